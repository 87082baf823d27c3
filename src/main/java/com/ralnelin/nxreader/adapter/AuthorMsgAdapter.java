/*
 * Binds each author message row to its title, its content and its send time, which is given in
 * milliseconds and shown as year-month-day hour:minute in the device locale.
 */
package com.ralnelin.nxreader.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorMsg;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 作者消息列表
 */
public class AuthorMsgAdapter extends c_2<AuthorMsg> {
    /**
     * Reused for every row instead of built per bind; SimpleDateFormat keeps mutable state, so
     * sharing it relies on binding happening on one thread.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public AuthorMsgAdapter(Context context, List<AuthorMsg> data) {
        super(R.layout.item_author_msg, data);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, AuthorMsg item) {
        ((TextView) holder.a(R.id.tv_Title)).setText(item.title);
        ((TextView) holder.a(R.id.tv_Content)).setText(item.content);
        ((TextView) holder.a(R.id.tv_Time)).setText(timeFormat.format(item.getAddTime()));
    }
}
