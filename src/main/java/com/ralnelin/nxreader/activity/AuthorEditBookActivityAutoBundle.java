/*
 * Passes the required AuthorWorks to AuthorEditBookActivity under the key "authorWorks". The
 * builder places it in the intent extras, bind copies it into the activity field, and pack writes
 * it to saved state.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorWorks;

public final class AuthorEditBookActivityAutoBundle {
  public static EditBookIntentBuilder createIntentBuilder(AuthorWorks authorWorks) {
    return new EditBookIntentBuilder(authorWorks);
  }

  /**
   * With no extras this returns quietly and leaves authorWorks unset.
   */
  public static void bind(AuthorEditBookActivity target, Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  /**
   * A missing key throws. A key that is present but null still assigns null.
   */
  public static void bind(AuthorEditBookActivity target, Bundle state) {
    if (!state.containsKey("authorWorks")) {
      throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
    }
    target.authorWorks = (AuthorWorks) state.getSerializable("authorWorks");
  }

  /**
   * A null work fails fast rather than saving state without it.
   */
  public static void pack(AuthorEditBookActivity target, Bundle state) {
    if (target.authorWorks == null) {
      throw new IllegalStateException("authorWorks must not be null.");
    }
    state.putSerializable("authorWorks", target.authorWorks);
  }

  public static final class EditBookIntentBuilder {
    final Bundle mBundle = new Bundle();

    public EditBookIntentBuilder(AuthorWorks authorWorks) {
      mBundle.putSerializable("authorWorks", authorWorks);
    }

    public Intent toIntent(Context context) {
      Intent intent = new Intent(context, AuthorEditBookActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    /**
     * applyTo adds the extra to a caller's intent without changing its target.
     */
    public Intent applyTo(Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
