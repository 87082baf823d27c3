/*
 * Shows the author home list, picking a layout for each row from the row's item type and binding
 * each type its own way in convert. Banner and notice rows share bindSubjects. It puts a
 * horizontal or vertical nested list inside the row and gives it a SubjectAdapter over that row's
 * subject list. Clicks inside a nested row go to the listener set by
 * setOnNestedChildClickListener, together with the outer row's holder. The image loader is shared
 * by the outer and nested adapters and shows the default book drawable while loading and on error.
 */
package com.ralnelin.nxreader.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.a.a.c_2;
import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.been.AuthorHome;
import com.ralnelin.nxreader.been.AuthorHomeSubject;
import com.ralnelin.nxreader.image.ImageLoader;
import com.ralnelin.nxreader.listener.AuthorHomeListener;

import java.util.List;

/**
 * 作者首页列表，行类型取自 AuthorHome.getItemType()：0 轮播图，1 作品，2 新建作品，3 提醒。
 * 轮播图和提醒是内嵌列表，其中的点击交给 AuthorHomeListener，带上外层行的 holder。
 * holder 类写全名：在 c_2 的子类里，e 指的是继承来的监听接口 c_2.e。
 */
public class AuthorHomeAdapter extends c_2<AuthorHome> {
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * gets nested clicks; while null, nested clicks are dropped here.
     */
    private AuthorHomeListener mListener;

    public AuthorHomeAdapter(Context context, List<AuthorHome> data) {
        // getLayoutId returns its own layout for types 0 to 3 and defers to the superclass for any
        // other value.
        super(R.layout.item_author_home_works, data);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    public void setOnNestedChildClickListener(AuthorHomeListener listener) {
        mListener = listener;
    }

    @Override
    protected int getDataViewType(int position) {
        // The row kind comes from the data item, so whoever builds the list decides it through
        // AuthorHome.setItemType.
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_author_home_banner;
            case 1:
                return R.layout.item_author_home_works;
            case 2:
                return R.layout.item_author_home_create;
            case 3:
                return R.layout.item_author_home_notice;
        }
        return super.getLayoutId(viewType);
    }

    @Override
    protected void convert(com.chad.library.a.a.e holder, AuthorHome item) {
        // Switches on the same item type that getDataViewType returned; a type outside 0 to 3
        // binds nothing.
        switch (item.getItemType()) {
            case 0:
                bindSubjects(holder, R.id.rv_Banner, LinearLayoutManager.HORIZONTAL,
                        R.layout.item_author_home_subject, R.id.layout_Banner, item.bannerList);
                break;
            case 1:
                imageLoader.display(holder.a(R.id.iv_Webface), item.webface);
                ((TextView) holder.a(R.id.tv_Name)).setText(item.bookName);
                ((TextView) holder.a(R.id.tv_Info)).setText(
                        context.getString(R.string.author_WorksInfoFormat, item.wordCount, item.menuCount));
                // The cover, the manage button and the write button are the three ids set up for
                // clicks in a works row.
                addOnClickListener(holder, R.id.iv_Webface);
                addOnClickListener(holder, R.id.btn_Manager);
                addOnClickListener(holder, R.id.btn_Write);
                break;
            case 2:
                addOnClickListener(holder, R.id.layout_CreateWorks);
                break;
            case 3:
                bindSubjects(holder, R.id.rv_Notice, LinearLayoutManager.VERTICAL,
                        R.layout.item_author_home_notice_row, R.id.layout_Notice, item.noticeList);
                break;
        }
    }

    /**
     * 给行内的列表装上内嵌适配器
     */
    private void bindSubjects(com.chad.library.a.a.e holder, int listId, int orientation, int rowLayoutId,
                              int clickId, List<AuthorHomeSubject> subjects) {
        RecyclerView rv = holder.a(listId);
        // The layout manager is set only once per RecyclerView, so a recycled row keeps the
        // orientation chosen at its first bind.
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
        // A new nested adapter is built on every bind, so it holds the current item's list and
        // holder rather than those of an earlier row that used this recycled view.
        rv.setAdapter(new SubjectAdapter(rowLayoutId, clickId, subjects, holder));
    }

    /**
     * 轮播图或提醒的一行，点击 clickId 时回调 mListener
     */
    private class SubjectAdapter extends c_2<AuthorHomeSubject> {
        /**
         * Id of the view in each nested row that is set up for clicks, layout_Banner for banner
         * rows or layout_Notice for notice rows.
         */
        private final int clickId;

        SubjectAdapter(int layoutResId, int clickId, List<AuthorHomeSubject> data,
                       final com.chad.library.a.a.e parent) {
            super(layoutResId, data);
            this.clickId = clickId;
            a(new c_2.c() {
                @Override
                public void a(c_2 adapter, View view, int position) {
                    // Passes the outer row's holder, not a nested one, so the listener learns
                    // which outer row holds the list and which inner position was tapped.
                    if (mListener != null) {
                        mListener.onNestedChildClick(parent, view, position);
                    }
                }
            });
        }

        @Override
        protected void convert(com.chad.library.a.a.e holder, AuthorHomeSubject item) {
            ((TextView) holder.a(R.id.tv_Title)).setText(item.title);
            // 提醒行没有图片
            ImageView ivBanner = holder.a(R.id.iv_Banner);
            // When ivBanner is null no image is loaded, so one convert serves both the banner and
            // the notice row layouts.
            if (ivBanner != null) {
                imageLoader.display(ivBanner, item.webface);
            }
            addOnClickListener(holder, clickId);
        }
    }
}
