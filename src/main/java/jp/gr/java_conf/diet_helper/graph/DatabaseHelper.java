/*
 * Opens the SQLite file that holds the weight records and, on first open, creates its one table,
 * using column names taken from MainActivity.
 */
package jp.gr.java_conf.diet_helper.graph;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.gr.java_conf.diet_helper.MainActivity;

/**
 * 体重の記録を保存するデータベース
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "diet_helper.db";
    /**
     * onUpgrade is empty, so raising this number would keep the existing table and its rows
     * unchanged.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 1日1件: 日付(その日の0時のミリ秒)が重複しない
        db.execSQL("CREATE TABLE " + MainActivity.TABLE_NAME + " ("
                + MainActivity.COLUMN_WEIGHT + " REAL NOT NULL, "
                + MainActivity.COLUMN_DATE + " INTEGER NOT NULL UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
