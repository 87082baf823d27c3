/*
 * Moves the extras of AuthorWriteActivity between an Intent and the activity. The Builder always
 * stores the AuthorMenu under "menu" and adds "lastMenuName" and "editMode" only when their
 * setters are called. bind then copies each key that is present onto the activity's fields.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.nxreader.been.AuthorMenu;

/**
 * Carries the extras of AuthorWriteActivity: the required AuthorMenu under "menu", and the
 * optional "lastMenuName" (null when absent) and "editMode" (false when absent).
 */
public final class AuthorWriteActivityAutoBundle {

  public static AuthorWriteActivityAutoBundle.Builder createIntentBuilder(AuthorMenu menu) {
    return new AuthorWriteActivityAutoBundle.Builder(menu);
  }

  public static void bind(AuthorWriteActivity target, Intent source) {
    // An intent without extras leaves the fields untouched instead of throwing.
    if (source.getExtras() == null) return;
    bind(target, source.getExtras());
  }

  public static void bind(AuthorWriteActivity target, Bundle source) {
    if (!source.containsKey("menu")) {
      throw new IllegalStateException("menu is required, but not found in the bundle.");
    }
    target.menu = (AuthorMenu) source.getSerializable("menu");
    // The optional keys are copied only when present. A missing lastMenuName stays null, and a
    // missing editMode keeps its default false, which opens the screen in draft mode.
    if (source.containsKey("lastMenuName")) {
      target.lastMenuName = source.getString("lastMenuName");
    }
    if (source.containsKey("editMode")) {
      target.editMode = source.getBoolean("editMode");
    }
  }

  public static final class Builder {

    final Bundle args;

    public Builder(AuthorMenu menu) {
      args = new Bundle();
      args.putSerializable("menu", menu);
    }

    /**
     * Passing null still writes the key, so bind later copies a null name.
     */
    public Builder lastMenuName(String lastMenuName) {
      args.putString("lastMenuName", lastMenuName);
      return this;
    }

    public Builder editMode(boolean editMode) {
      args.putBoolean("editMode", editMode);
      return this;
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, AuthorWriteActivity.class);
      intent.putExtras(args);
      return intent;
    }
  }
}
