package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Puts the required url into and out of extras for WebViewActivity under the key
 * "EXTRA_UMENG_PAGE_URL", the key the push receiver sets directly.
 */
public final class WebViewActivityAutoBundle {

  public static WebViewActivityAutoBundle.Builder createIntentBuilder() {
    return new WebViewActivityAutoBundle.Builder();
  }

  public static void bind(WebViewActivity target, Intent source) {
    // An intent without extras leaves url untouched instead of throwing.
    if (source.getExtras() == null) return;
    bind(target, source.getExtras());
  }

  public static void bind(WebViewActivity target, Bundle source) {
    if (!source.containsKey("EXTRA_UMENG_PAGE_URL")) {
      throw new IllegalStateException("url is required, but not found in the bundle.");
    }
    target.url = source.getString("EXTRA_UMENG_PAGE_URL");
  }

  public static final class Builder {

    final Bundle args;

    public Builder() {
      args = new Bundle();
    }

    public Builder url(String url) {
      args.putString("EXTRA_UMENG_PAGE_URL", url);
      return this;
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtras(args);
      return intent;
    }
  }
}
