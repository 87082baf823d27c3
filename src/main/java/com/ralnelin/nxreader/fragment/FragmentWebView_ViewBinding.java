/*
 * Binds three views of a FragmentWebView from its layout into the fragment's fields when
 * constructed, and clears them in unbind. The constructor must run on the UI thread with the
 * inflated root as source. unbind may be called only once: it nulls target, so a second call
 * throws.
 */
package com.ralnelin.nxreader.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.nxreader.R;
import com.ralnelin.nxreader.widget.TransitionProgress;
import com.ralnelin.nxreader.widget.X5ObserveWebView;

public class FragmentWebView_ViewBinding<T extends FragmentWebView> implements Unbinder {
    protected T target;

    @UiThread
    public FragmentWebView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
        target.webViewProgress = Utils.findRequiredViewAsType(source, R.id.tp_webView_progress, "field 'webViewProgress'", TransitionProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.webView = null;
        target.webViewProgress = null;

        this.target = null;
    }
}
