/*
 * Binds an AuthorApplySignActivity to its layout: the constructor looks up the detail, planned
 * word count and contact fields by id and stores them on the activity. It also attaches a
 * debounced click listener to the submit button that forwards to onViewClick. unbind reverses both
 * steps and may run only once after construction.
 */
package com.ralnelin.nxreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.widget.WriteLayout;

public class AuthorApplySignActivity_ViewBinding<T extends AuthorApplySignActivity> implements Unbinder {
    protected T target;

    /**
     * The submit button is kept here so that unbind can detach its click listener later.
     */
    private View viewSubmit;

    @UiThread
    public AuthorApplySignActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mWlDetail = Utils.findRequiredViewAsType(source, R.id.wl_Detail, "field 'mWlDetail'", WriteLayout.class);
        target.mEtPlanWordCount = Utils.findRequiredViewAsType(source, R.id.et_PlanWordCount, "field 'mEtPlanWordCount'", EditText.class);
        target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_Contact, "field 'mEtContact'", EditText.class);
        View view;
        // The button has no field on the activity, so it is looked up only to receive the
        // listener.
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
        // target is nulled at the end of unbind, so a second call fails here instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWlDetail = null;
        target.mEtPlanWordCount = null;
        target.mEtContact = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
