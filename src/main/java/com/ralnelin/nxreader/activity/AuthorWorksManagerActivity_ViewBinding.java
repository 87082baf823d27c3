/*
 * Binds an AuthorWorksManagerActivity to its layout. The header, the count texts and the publish
 * and money rows are stored on the activity. The detail, menu, draft, publish and money rows each
 * get a debounced listener that calls onLayoutClick. unbind clears all of this and may run only
 * once.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;

public class AuthorWorksManagerActivity_ViewBinding<T extends AuthorWorksManagerActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View viewDetailEdit;
    private View viewMenu;
    private View viewDraftMenu;
    private View viewPublish;
    private View viewMoney;

    @UiThread
    public AuthorWorksManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvDraftMenu = Utils.findRequiredViewAsType(source, R.id.tv_DraftMenu, "field 'mTvDraftMenu'", TextView.class);
        target.mIvWebface = Utils.findRequiredViewAsType(source, R.id.iv_Webface, "field 'mIvWebface'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'mTvName'", TextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_Detail, "field 'mTvDetail'", TextView.class);
        target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_CollectCount, "field 'mTvCollectCount'", TextView.class);
        target.mTvPageViewCount = Utils.findRequiredViewAsType(source, R.id.tv_PageViewCount, "field 'mTvPageViewCount'", TextView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_CommentCount, "field 'mTvCommentCount'", TextView.class);
        target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_Menu, "field 'mTvMenu'", TextView.class);
        View view;
        // The detail, menu and draft rows have no field on the activity; they are looked up only
        // to receive the click listener.
        view = Utils.findRequiredView(source, R.id.layout_DetailEdit, "method 'onLayoutClick'");
        viewDetailEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_Menu, "method 'onLayoutClick'");
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_DraftMenu, "method 'onLayoutClick'");
        viewDraftMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        // The publish and money rows are both stored on the activity and given the listener.
        view = Utils.findRequiredView(source, R.id.layout_Publish, "field 'mLayoutPublish' and method 'onLayoutClick'");
        target.mLayoutPublish = Utils.castView(view, R.id.layout_Publish, "field 'mLayoutPublish'", RelativeLayout.class);
        viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_Money, "field 'mLayoutMoney' and method 'onLayoutClick'");
        target.mLayoutMoney = Utils.castView(view, R.id.layout_Money, "field 'mLayoutMoney'", RelativeLayout.class);
        viewMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayoutClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so this guard catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDraftMenu = null;
        target.mIvWebface = null;
        target.mTvName = null;
        target.mTvDetail = null;
        target.mTvCollectCount = null;
        target.mTvPageViewCount = null;
        target.mTvCommentCount = null;
        target.mTvMenu = null;
        target.mLayoutPublish = null;
        target.mLayoutMoney = null;

        // The listeners are removed so the views no longer call back into the activity.
        viewDetailEdit.setOnClickListener(null);
        viewDetailEdit = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewDraftMenu.setOnClickListener(null);
        viewDraftMenu = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewMoney.setOnClickListener(null);
        viewMoney = null;

        this.target = null;
    }
}
