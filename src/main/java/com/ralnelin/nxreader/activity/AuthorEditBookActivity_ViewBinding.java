/*
 * Binds an AuthorEditBookActivity to its layout. The cover image and the two writing fields are
 * stored on the activity. The cover area and the submit button each get a debounced listener that
 * calls onViewClick. unbind clears all of this and may run only once.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.widget.WriteLayout;

public class AuthorEditBookActivity_ViewBinding<T extends AuthorEditBookActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept only so unbind can detach their listeners.
     */
    private View viewWebface;
    private View viewSubmit;

    @UiThread
    public AuthorEditBookActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mIvWebface = Utils.findRequiredViewAsType(source, R.id.iv_Webface, "field 'mIvWebface'", ImageView.class);
        target.mWlDetail = Utils.findRequiredViewAsType(source, R.id.wl_Detail, "field 'mWlDetail'", WriteLayout.class);
        target.mWlDeputyDetail = Utils.findRequiredViewAsType(source, R.id.wl_DeputyDetail, "field 'mWlDeputyDetail'", WriteLayout.class);
        View view;
        // The cover area has no field on the activity, so it is looked up just to receive the
        // click listener.
        view = Utils.findRequiredView(source, R.id.layout_Webface, "method 'onViewClick'");
        viewWebface = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Submit goes to the same onViewClick method, which tells the two apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onViewClick'");
        viewSubmit = view;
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
        // A second unbind throws here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvWebface = null;
        target.mWlDetail = null;
        target.mWlDeputyDetail = null;

        viewWebface.setOnClickListener(null);
        viewWebface = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        // Clearing target last is what the guard above relies on.
        this.target = null;
    }
}
