/*
 * Binds each help row by putting the item's title and content strings into two text views, with
 * the item_help layout for every row.
 */
package com.ralnelin.nxreader.adapter;

import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.HelpItem;

import java.util.List;

/**
 * 帮助列表
 */
public class HelpAdapter extends c_2<HelpItem> {

    public HelpAdapter(List<HelpItem> data) {
        super(R.layout.item_help, data);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, HelpItem item) {
        ((TextView) holder.a(R.id.tv_Title)).setText(item.title);
        ((TextView) holder.a(R.id.tv_Content)).setText(item.content);
    }
}
