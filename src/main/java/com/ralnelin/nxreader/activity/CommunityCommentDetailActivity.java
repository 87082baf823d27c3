/*
 * Shows one comment; AutoBundle copies the text and its rid from the intent, and only the text is
 * displayed.
 */
package com.ralnelin.nxreader.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralnelin.nxreader.R;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

/**
 * 圈子评论详情，由评论通知打开，展示评论内容
 */
public class CommunityCommentDetailActivity extends BaseActivity {
    @AutoBundleField
    String comment;
    @AutoBundleField
    String commentRid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_comment_detail);
        // bind must run before the text is used, since it fills comment from the extras.
        AutoBundle.bind(this);

        TextView tv_Comment = findViewById(R.id.tv_Comment);
        tv_Comment.setText(comment);
    }
}
