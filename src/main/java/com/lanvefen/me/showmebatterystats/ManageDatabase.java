/*
 * Wraps one app-private SQLite database that is opened when the object is constructed and then
 * used by every method. A table of timed entries is created and counted here. Bookmark and site
 * helpers count, query and insert into BookmarksTBL and SitesTBL, checking for an existing Url
 * before each insert.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ManageDatabase {
    private String mDatabaseName = "FastChargePhoneDB";
    private Context mContext;
    private SQLiteDatabase mDatabase;

    public ManageDatabase(Context pContext) {
        mContext = pContext;
        // The database is opened at construction, so building this object touches the disk;
        // MODE_PRIVATE limits the file to this app.
        mDatabase = mContext.openOrCreateDatabase(mDatabaseName, Context.MODE_PRIVATE, null);
    }

    public SQLiteDatabase InitializeDatabase() {
        return mDatabase;
    }

    /**
     * IF NOT EXISTS lets this run on every start without failing once the table exists.
     */
    public void InitializeTables() {
        String createUserMadeSQL = "CREATE TABLE IF NOT EXISTS UserMadeTBL(id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT, time INTEGER, date VARCHAR(25));";
        mDatabase.execSQL(createUserMadeSQL);
    }

    public void InsertUserMade(long pTime, String pDate) {
        // NULL in the id slot lets AUTOINCREMENT pick the key; values bind by position, so they
        // must follow id, time, date.
        String insertSQL = "INSERT INTO UserMadeTBL VALUES(NULL,?,?)";
        mDatabase.execSQL(insertSQL, new Object[]{pTime, pDate});
    }

    public int CountUserMade() {
        // COUNT() returns exactly one row, so moveToFirst succeeds even on an empty table and the
        // result is then 0.
        Cursor c = mDatabase.rawQuery("Select COUNT() FROM UserMadeTBL", null);
        c.moveToFirst();
        int result = c.getInt(0);
        c.close();
        return result;
    }

    /**
     * Counts the rows a query returns by reading the cursor's size, then closes the cursor.
     */
    private int getRowCount(String sql, String[] args) {
        Cursor c = mDatabase.rawQuery(sql, args);
        int result = c.getCount();
        c.close();
        return result;
    }

    //  Bookmarks
    public int CountBookmarks() {
        return getRowCount("Select Url from BookmarksTBL", null);
    }

    //  Sites
    public int CountSites() {
        return getRowCount("Select Url from SitesTBL", null);
    }

    //  Page Bookmarks

    public boolean IsPageBookmarkExists(String pUrl) {
        // String.valueOf turns a null URL into the text "null", which is then matched literally.
        return getRowCount("Select Url from BookmarksTBL where Url = ?",
                new String[]{String.valueOf(pUrl)}) > 0;
    }

    public boolean InsertBookmark(String pURL, String pTitle, int pIsDefault) {
        // A URL that is already stored returns false and nothing is written.
        if (IsPageBookmarkExists(pURL))
            return false;
        else {
            // Positional insert, so the columns of BookmarksTBL must run Url, title, then the
            // IsDefault flag.
            String insertSQL = "INSERT INTO BookmarksTBL VALUES(?,?,?)";
            mDatabase.execSQL(insertSQL, new Object[]{pURL, pTitle, pIsDefault});
            return true;
        }
    }

    //  Sites

    public boolean IsSiteBookmarkExists(String pUrl) {
        return getRowCount("Select Url from SitesTBL where Url = ?",
                new String[]{String.valueOf(pUrl)}) > 0;
    }

    public boolean InsertSite(String pURL, String pTitle) {
        if (IsSiteBookmarkExists(pURL))
            return false;
        else {
            String insertSQL = "INSERT INTO SitesTBL VALUES(?,?)";
            mDatabase.execSQL(insertSQL, new Object[]{pURL, pTitle});
            return true;
        }
    }

    public boolean IsDefaultLink(String pURL) {
        // True only for a stored 1; a missing bookmark or any other stored value gives false.
        return (getDefaultValue(pURL) == 1);
    }

    public int getDefaultValue(String pURL) {
        if (IsPageBookmarkExists(pURL)) {
            Cursor cursor = mDatabase.rawQuery("Select IsDefault from BookmarksTBL where Url = ?",
                    new String[]{String.valueOf(pURL)});
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("IsDefault"));
                }
            } finally {
                cursor.close();
            }
        }
        return 0;
    }
}
