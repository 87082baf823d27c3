/*
 * Carries the AuthorHome argument of AuthorWorksManagerActivity in Bundles under the key
 * "mAuthorHome". createIntentBuilder starts a launch intent, bind reads the value back into the
 * activity, and pack writes the field into a Bundle such as saved state.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorHome;

public final class AuthorWorksManagerActivityAutoBundle {

    public static AuthorWorksManagerActivityAutoBundle.IntentBuilder createIntentBuilder(AuthorHome mAuthorHome) {
        return new AuthorWorksManagerActivityAutoBundle.IntentBuilder(mAuthorHome);
    }

    /**
     * Without extras the target is left as it is, so mAuthorHome stays null and no exception is
     * raised.
     */
    public static void bind(AuthorWorksManagerActivity target, Intent intent) {
        if (intent.getExtras() != null) {
            bind(target, intent.getExtras());
        }
    }

    /**
     * Fails only on a missing key; a key that holds null is accepted and sets the field to null.
     */
    public static void bind(AuthorWorksManagerActivity target, Bundle state) {
        if (!(state.containsKey("mAuthorHome"))) {
            throw new IllegalStateException("mAuthorHome is required, but not found in the bundle.");
        }
        target.mAuthorHome = (com.ralnelin.nxreader.been.AuthorHome) state.getSerializable("mAuthorHome");
    }

    /**
     * pack throws on a null field, although the IntentBuilder constructor stores a null argument
     * without a check.
     */
    public static void pack(AuthorWorksManagerActivity source, Bundle state) {
        if (source.mAuthorHome == null) {
            throw new IllegalStateException("mAuthorHome must not be null.");
        }
        state.putSerializable("mAuthorHome", source.mAuthorHome);
    }

    public static final class IntentBuilder {

        final Bundle extras;

        public IntentBuilder(AuthorHome mAuthorHome) {
            this.extras = new Bundle();
            extras.putSerializable("mAuthorHome", mAuthorHome);
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, AuthorWorksManagerActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        /**
         * Puts the extras on a caller's intent but leaves its component alone, so the caller's
         * intent decides which screen opens.
         */
        public Intent fillIntent(Intent intent) {
            intent.putExtras(extras);
            return intent;
        }
    }
}
