// Stand-in for the share SDK's UMShareAPI (does nothing): written from the app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * 分享 SDK 入口
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * 分享回调结果, 此处不处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
