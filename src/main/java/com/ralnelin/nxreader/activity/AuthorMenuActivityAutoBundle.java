/*
 * Carries the AuthorWorks argument to AuthorMenuActivity. The Builder puts it into a Bundle under
 * the key authorWorks and then into an Intent for that activity; bind reads it back into the
 * activity's field, and pack writes the field into a Bundle.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorWorks;

public final class AuthorMenuActivityAutoBundle {

  public static AuthorMenuActivityAutoBundle.Builder createIntentBuilder(AuthorWorks authorWorks) {
    return new AuthorMenuActivityAutoBundle.Builder(authorWorks);
  }

  public static void bind(AuthorMenuActivity target, Intent source) {
    // An intent without extras leaves the field unset instead of throwing.
    if (source.getExtras() == null) return;
    bind(target, source.getExtras());
  }

  public static void bind(AuthorMenuActivity target, Bundle source) {
    // A bundle without the key fails at once rather than leaving the field null.
    if (!source.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) source.getSerializable("authorWorks");
  }

  public static void pack(AuthorMenuActivity source, Bundle target) {
    if (source.authorWorks == null) {
      throw new IllegalStateException("authorWorks must not be null.");
    }
    target.putSerializable("authorWorks", source.authorWorks);
  }

  public static final class Builder {

    final Bundle args;

    public Builder(AuthorWorks authorWorks) {
      args = new Bundle();
      args.putSerializable("authorWorks", authorWorks);
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, AuthorMenuActivity.class);
      intent.putExtras(args);
      return intent;
    }

    public Intent fillIntent(Intent intent) {
      intent.putExtras(args);
      return intent;
    }
  }
}
