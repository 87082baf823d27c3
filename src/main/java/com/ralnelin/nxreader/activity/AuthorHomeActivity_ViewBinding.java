/*
 * Connects AuthorHomeActivity to its layout: it finds the recycler view and the bottom bar by id
 * and stores them in the activity's fields. Bottom-bar clicks go to onViewClick through a listener
 * that drops rapid repeat clicks. unbind reverses this by clearing both fields and the listener.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;

public class AuthorHomeActivity_ViewBinding<T extends AuthorHomeActivity> implements Unbinder {
  protected T target;

  private View viewLayoutBottom;

  @UiThread
  public AuthorHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_Home, "field 'mRvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_Bottom, "field 'mLayoutBottom' and method 'onViewClick'");
    target.mLayoutBottom = Utils.castView(view, R.id.layout_Bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener again.
    viewLayoutBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvHome = null;
    target.mLayoutBottom = null;

    viewLayoutBottom.setOnClickListener(null);
    viewLayoutBottom = null;

    this.target = null;
  }
}
