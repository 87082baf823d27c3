/*
 * Binds each chapter row to its name, its word count formatted through author_WordCountFormat, and
 * a lock icon shown only for locked chapters.
 */
package com.ralnelin.nxreader.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorMenu;

import java.util.List;

/**
 * 作品目录，锁定的章节显示锁图标
 */
public class AuthorMenuAdapter extends c_2<AuthorMenu> {

    public AuthorMenuAdapter(List<AuthorMenu> data) {
        super(R.layout.item_author_menu, data);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, AuthorMenu item) {
        TextView tvWordCount = holder.a(R.id.tv_WordCount);
        ((TextView) holder.a(R.id.tv_MenuName)).setText(item.getMenuName());
        // The context comes from the text view itself, so this adapter needs no Context of its
        // own.
        tvWordCount.setText(tvWordCount.getContext().getString(R.string.author_WordCountFormat, item.getWordCount()));
        // GONE rather than INVISIBLE, so unlocked rows leave no gap where the icon would be.
        holder.a(R.id.iv_Lock).setVisibility(item.isLock() ? View.VISIBLE : View.GONE);
    }
}
