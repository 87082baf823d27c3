/*
 * Sets and clears the three view fields of an AuthorMoneyActivity. The constructor finds each view
 * by id under source and stores it in the target, and it fails if a view is missing or has the
 * wrong type. unbind sets the same fields to null and drops the target.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;

public class AuthorMoneyActivity_ViewBinding<T extends AuthorMoneyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthorMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'mLoadingView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvMenu = Utils.findRequiredViewAsType(source, R.id.rv_Menu, "field 'mRvMenu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingView = null;
    target.mSwipeRefreshLayout = null;
    target.mRvMenu = null;

    this.target = null;
  }
}
