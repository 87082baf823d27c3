// Stand-in for the request framework's async task base: written from the app's calls.
package com.minggo.pluto.f;

import android.os.AsyncTask;

/**
 * 异步任务基类, 子类实现 doInBackground / onPostExecute
 */
public abstract class d<P, G, R> extends AsyncTask<P, G, R> {

    /**
     * 开始执行任务
     */
    @SafeVarargs
    public final void d(P... params) {
        execute(params);
    }
}
