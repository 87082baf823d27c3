/*
 * Passes the required AuthorWorks to AuthorDraftMenuActivity under the key "authorWorks". The
 * builder puts it into a Bundle on the intent, and bind reads it back into the activity field.
 * pack writes it into saved state.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorWorks;

public final class AuthorDraftMenuActivityAutoBundle {
  public static DraftMenuIntentBuilder createIntentBuilder(AuthorWorks authorWorks) {
    return new DraftMenuIntentBuilder(authorWorks);
  }

  /**
   * An intent without extras leaves the field unset instead of throwing.
   */
  public static void bind(AuthorDraftMenuActivity target, Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  /**
   * A bundle without the key throws. A key that is present but null is accepted and assigns null.
   */
  public static void bind(AuthorDraftMenuActivity target, Bundle state) {
    if (!state.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) state.getSerializable("authorWorks");
  }

  /**
   * pack rejects a null field, so saved state always carries the work.
   */
  public static void pack(AuthorDraftMenuActivity target, Bundle state) {
    if (target.authorWorks == null) {
      throw new IllegalStateException("authorWorks must not be null.");
    }
    state.putSerializable("authorWorks", target.authorWorks);
  }

  public static final class DraftMenuIntentBuilder {
    final Bundle mBundle = new Bundle();

    public DraftMenuIntentBuilder(AuthorWorks authorWorks) {
      mBundle.putSerializable("authorWorks", authorWorks);
    }

    public Intent toIntent(Context context) {
      Intent intent = new Intent(context, AuthorDraftMenuActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    /**
     * applyTo adds the same extra to an existing intent, keeping its original target.
     */
    public Intent applyTo(Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
