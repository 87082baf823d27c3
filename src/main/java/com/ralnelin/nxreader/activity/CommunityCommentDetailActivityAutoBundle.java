/*
 * Moves a comment's text and its rid between an Intent and CommunityCommentDetailActivity. The
 * Builder stores both strings under "comment" and "commentRid". bind copies them back and throws
 * IllegalStateException if either key is absent.
 */
package com.ralnelin.nxreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Puts the required comment and commentRid into and out of extras for
 * CommunityCommentDetailActivity under the keys "comment" and "commentRid".
 */
public final class CommunityCommentDetailActivityAutoBundle {

  public static CommunityCommentDetailActivityAutoBundle.Builder createIntentBuilder(String comment, String commentRid) {
    return new CommunityCommentDetailActivityAutoBundle.Builder(comment, commentRid);
  }

  public static void bind(CommunityCommentDetailActivity target, Intent source) {
    // An intent without extras leaves the fields untouched instead of throwing.
    if (source.getExtras() == null) return;
    bind(target, source.getExtras());
  }

  public static void bind(CommunityCommentDetailActivity target, Bundle source) {
    // The keys are checked in order, so a bundle missing both reports only comment. If commentRid
    // alone is missing, comment has already been assigned when the exception is thrown.
    if (!source.containsKey("comment")) {
      throw new IllegalStateException("comment is required, but not found in the bundle.");
    }
    target.comment = source.getString("comment");
    if (!source.containsKey("commentRid")) {
      throw new IllegalStateException("commentRid is required, but not found in the bundle.");
    }
    target.commentRid = source.getString("commentRid");
  }

  public static final class Builder {

    final Bundle args;

    /**
     * Both keys are always written, even for null values, so an intent built here always passes
     * bind's key checks.
     */
    public Builder(String comment, String commentRid) {
      args = new Bundle();
      args.putString("comment", comment);
      args.putString("commentRid", commentRid);
    }

    public Intent createIntent(Context context) {
      Intent intent = new Intent(context, CommunityCommentDetailActivity.class);
      intent.putExtras(args);
      return intent;
    }
  }
}
