/*
 * Carries the AuthorWorks argument of AuthorMoneyActivity in Bundles under the key "authorWorks".
 * Callers build the launch intent with createIntentBuilder, the activity reads the value back with
 * bind, and pack writes the field into a Bundle such as saved state.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorWorks;

public final class AuthorMoneyActivityAutoBundle {

    public static AuthorMoneyActivityAutoBundle.IntentBuilder createIntentBuilder(AuthorWorks authorWorks) {
        return new AuthorMoneyActivityAutoBundle.IntentBuilder(authorWorks);
    }

    /**
     * An intent with no extras leaves the target untouched, so authorWorks stays null and nothing
     * is thrown.
     */
    public static void bind(AuthorMoneyActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    /**
     * Throws only when the key is absent; a key stored with a null value passes and sets the field
     * to null.
     */
    public static void bind(AuthorMoneyActivity target, Bundle state) {
        if (!(state.containsKey("authorWorks"))) {
            throw new IllegalStateException("authorWorks is required, but not found in the bundle.");
        }
        target.authorWorks = (com.ralnelin.nxreader.been.AuthorWorks) state.getSerializable("authorWorks");
    }

    /**
     * Unlike the IntentBuilder constructor, which stores whatever it gets, pack throws on a null
     * field.
     */
    public static void pack(AuthorMoneyActivity source, Bundle state) {
        if (source.authorWorks == null) {
            throw new IllegalStateException("authorWorks must not be null.");
        }
        state.putSerializable("authorWorks", source.authorWorks);
    }

    public static final class IntentBuilder {

        final Bundle extras;

        public IntentBuilder(AuthorWorks authorWorks) {
            this.extras = new Bundle();
            extras.putSerializable("authorWorks", authorWorks);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, AuthorMoneyActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        /**
         * Adds the extras to an existing intent without setting its component, so the caller's
         * intent decides which screen opens.
         */
        public Intent fillIntent(Intent intent) {
            intent.putExtras(extras);
            return intent;
        }
    }
}
