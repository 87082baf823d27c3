/*
 * Binds each royalty row by copying the title, time and amount strings of AuthorMoney into three
 * text views as they are, with no formatting.
 */
package com.ralnelin.nxreader.adapter;

import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorMoney;

import java.util.List;

/**
 * 作品稿费列表
 */
public class AuthorMoneyAdapter extends c_2<AuthorMoney> {

    public AuthorMoneyAdapter(List<AuthorMoney> data) {
        super(R.layout.item_author_money, data);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, AuthorMoney item) {
        ((TextView) holder.a(R.id.tv_Title)).setText(item.title);
        ((TextView) holder.a(R.id.tv_Time)).setText(item.time);
        ((TextView) holder.a(R.id.tv_Money)).setText(item.money);
    }
}
