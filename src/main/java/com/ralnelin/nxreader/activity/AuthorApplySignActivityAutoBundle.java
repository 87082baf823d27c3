/*
 * Moves the AuthorWorks that AuthorApplySignActivity needs between an Intent and the activity. A
 * caller builds the intent with createIntentBuilder(works).createIntent(context), which stores the
 * works as a Serializable under "authorWorks". The activity reads it back through bind, which
 * throws when that key is missing.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorWorks;

/**
 * Puts the required AuthorWorks into and out of extras for AuthorApplySignActivity under the key
 * "authorWorks".
 */
public final class AuthorApplySignActivityAutoBundle {

  public static AuthorApplySignActivityAutoBundle.Builder createIntentBuilder(AuthorWorks authorWorks) {
    return new AuthorApplySignActivityAutoBundle.Builder(authorWorks);
  }

  public static void bind(AuthorApplySignActivity target, Intent source) {
    // An intent without extras leaves authorWorks untouched instead of throwing.
    if (source.getExtras() == null) return;
    bind(target, source.getExtras());
  }

  public static void bind(AuthorApplySignActivity target, Bundle source) {
    // Only the key is checked, not the value, so a null AuthorWorks given to the Builder passes
    // this check and leaves the field null.
    if (!source.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) source.getSerializable("authorWorks");
  }

  public static final class Builder {

    final Bundle args;

    public Builder(AuthorWorks authorWorks) {
      args = new Bundle();
      args.putSerializable("authorWorks", authorWorks);
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, AuthorApplySignActivity.class);
      intent.putExtras(args);
      return intent;
    }
  }
}
