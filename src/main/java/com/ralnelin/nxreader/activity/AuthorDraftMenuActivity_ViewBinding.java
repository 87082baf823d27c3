/*
 * Binds an AuthorDraftMenuActivity to its layout. It stores the loading view, refresh layout, list
 * and bottom bar on the activity. The select-all and delete text views are both stored and given
 * debounced listeners that call onClick. unbind nulls the fields, detaches the listeners and may
 * run only once.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;

public class AuthorDraftMenuActivity_ViewBinding<T extends AuthorDraftMenuActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are kept so unbind can remove their listeners.
     */
    private View viewSelectAction;
    private View viewDel;

    @UiThread
    public AuthorDraftMenuActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_Menu, "field 'mRvMenu'", RecyclerView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_Bottom, "field 'mLayoutBottom'", LinearLayout.class);
        View view;
        // Each view is found once and then used twice: cast into the activity field and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_SelectAction, "field 'mTvSelectAction' and method 'onClick'");
        target.mTvSelectAction = Utils.castView(view, R.id.tv_SelectAction, "field 'mTvSelectAction'", TextView.class);
        viewSelectAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_Del, "field 'mTvDel' and method 'onClick'");
        target.mTvDel = Utils.castView(view, R.id.tv_Del, "field 'mTvDel'", TextView.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so this guard catches a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadingView = null;
        target.mSwipeRefreshLayout = null;
        target.mRvMenu = null;
        target.mLayoutBottom = null;
        target.mTvSelectAction = null;
        target.mTvDel = null;

        // The listeners are removed so the views no longer call back into the activity.
        viewSelectAction.setOnClickListener(null);
        viewSelectAction = null;
        viewDel.setOnClickListener(null);
        viewDel = null;

        this.target = null;
    }
}
