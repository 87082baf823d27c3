/*
 * Keeps chapters and drafts in the local author_menu table of nxreader.db, one row per AuthorMenu,
 * with the id as primary key. Every method opens the writable database through the shared helper
 * in ReaderApplication, so the application must have been created first. toValues and findOne
 * convert between the object and its columns, storing the lock flag as 1 or 0.
 */
package com.ralnelin.nxreader.data.author;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnelin.nxreader.been.AuthorMenu;
import com.ralnelin.nxreader.common.ReaderApplication;

import java.util.List;

/**
 * 本地保存的作者目录（草稿）
 */
public class AuthorMenuDao {

    private static final String TABLE = "author_menu";

    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version without filling onUpgrade
            // leaves the old table as it is.
            super(context, "nxreader.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, book_id TEXT, book_name TEXT, encrypt_id TEXT,"
                    + " menu_name TEXT, menu_content TEXT, word_count INTEGER, edit_time INTEGER, lock INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public void release() {
            close();
        }
    }

    private static SQLiteDatabase db() {
        return ReaderApplication.getInstance().getHelper().getWritableDatabase();
    }

    /**
     * 删除服务器列表中已不存在的目录
     */
    public static void syncMenus(Context context, List<AuthorMenu> menus) {
        // Builds one placeholder per id, so three menus give id NOT IN (?,?,?) with their ids as
        // arguments, and no id is spliced into the SQL.
        String[] ids = new String[menus.size()];
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = menus.get(i).getId();
            marks.append(i == 0 ? "?" : ",?");
        }
        // An empty list passes a null where clause, which deletes every row of the table.
        db().delete(TABLE, ids.length == 0 ? null : "id NOT IN (" + marks + ")", ids.length == 0 ? null : ids);
    }

    public static AuthorMenu findById(Context context, String id) {
        return findOne("id = ?", new String[]{id}, null);
    }

    /**
     * 最近编辑的目录
     */
    public static AuthorMenu findLatest(Context context) {
        // A null selection, descending edit_time order and a limit of 1 return the newest row, or
        // null when the table is empty.
        return findOne(null, null, "edit_time DESC");
    }

    public static void insert(Context context, AuthorMenu menu) {
        // A plain insert never replaces a row with the same id; SQLiteDatabase.insert reports that
        // conflict by returning -1 instead of throwing.
        db().insert(TABLE, null, toValues(menu));
    }

    public static void update(Context context, AuthorMenu menu) {
        // Changes nothing when no row has this id.
        db().update(TABLE, toValues(menu), "id = ?", new String[]{menu.getId()});
    }

    public static void save(Context context, AuthorMenu menu) {
        // Replaces on conflict, so this inserts a new id or overwrites the row that already has
        // the same id.
        db().insertWithOnConflict(TABLE, null, toValues(menu), SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static AuthorMenu findOne(String selection, String[] args, String orderBy) {
        // The limit string 1 fetches at most one row, and try-with-resources closes the cursor on
        // every return path.
        try (Cursor c = db().query(TABLE, null, selection, args, null, null, orderBy, "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            AuthorMenu menu = new AuthorMenu();
            // Each lookup by column name throws if that column is missing from the cursor.
            menu.setId(c.getString(c.getColumnIndexOrThrow("id")));
            menu.setBookId(c.getString(c.getColumnIndexOrThrow("book_id")));
            menu.setBookName(c.getString(c.getColumnIndexOrThrow("book_name")));
            menu.setEncryptId(c.getString(c.getColumnIndexOrThrow("encrypt_id")));
            menu.setMenuName(c.getString(c.getColumnIndexOrThrow("menu_name")));
            menu.setMenuContent(c.getString(c.getColumnIndexOrThrow("menu_content")));
            menu.setWordCount(c.getInt(c.getColumnIndexOrThrow("word_count")));
            menu.setEditTime(c.getLong(c.getColumnIndexOrThrow("edit_time")));
            // Any stored value other than 1, 0 included, reads as unlocked.
            menu.setLock(c.getInt(c.getColumnIndexOrThrow("lock")) == 1);
            return menu;
        }
    }

    private static ContentValues toValues(AuthorMenu menu) {
        ContentValues values = new ContentValues();
        values.put("id", menu.getId());
        values.put("book_id", menu.getBookId());
        values.put("book_name", menu.getBookName());
        values.put("encrypt_id", menu.getEncryptId());
        values.put("menu_name", menu.getMenuName());
        values.put("menu_content", menu.getMenuContent());
        values.put("word_count", menu.getWordCount());
        values.put("edit_time", menu.getEditTime());
        values.put("lock", menu.isLock() ? 1 : 0);
        return values;
    }
}
