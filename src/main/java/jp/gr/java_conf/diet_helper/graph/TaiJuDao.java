/*
 * Reads and writes weight records on a database that the caller opens and closes; the DAO closes
 * only its cursors. save relies on the table's unique date to replace a day's row, and both
 * finders build TaiJu objects through read.
 */
package jp.gr.java_conf.diet_helper.graph;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import static jp.gr.java_conf.diet_helper.MainActivity.COLUMNS;
import static jp.gr.java_conf.diet_helper.MainActivity.COLUMN_DATE;
import static jp.gr.java_conf.diet_helper.MainActivity.COLUMN_WEIGHT;
import static jp.gr.java_conf.diet_helper.MainActivity.TABLE_NAME;

/**
 * 体重の記録の読み書き
 */
public class TaiJuDao {

    private final SQLiteDatabase db;

    public TaiJuDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 記録が1件でもあるか
     */
    public boolean exists() {
        return DatabaseUtils.queryNumEntries(db, TABLE_NAME) > 0;
    }

    /**
     * その日の記録を保存する。同じ日の記録があれば置き換える
     */
    public void save(TaiJu taiJu) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WEIGHT, taiJu.getWeight());
        values.put(COLUMN_DATE, taiJu.getDate());
        // replaceOrThrow deletes any row with the same date before inserting, and on SQL errors it
        // throws instead of returning -1.
        db.replaceOrThrow(TABLE_NAME, null, values);
    }

    /**
     * 保存した日付と完全に一致する記録を返す。なければnull
     */
    public TaiJu find(long date) {
        // Matches the exact millisecond value, so find(1001) misses a row stored at 1000.
        Cursor c = db.query(TABLE_NAME, COLUMNS, COLUMN_DATE + " = ?",
                new String[] { String.valueOf(date) }, null, null, COLUMN_DATE);
        TaiJu taiJu = null;
        if (c.moveToFirst()) {
            taiJu = read(c);
        }
        c.close();
        return taiJu;
    }

    /**
     * すべてのデータを日付の古い順に取得する
     */
    public List<TaiJu> findAll() {
        final List<TaiJu> list = new ArrayList<TaiJu>();
        Cursor c = db.query(TABLE_NAME, COLUMNS, null, null, null, null, COLUMN_DATE);
        // The cursor starts before the first row, so moveToNext visits every row in ascending date
        // order.
        while (c.moveToNext()) {
            list.add(read(c));
        }
        c.close();
        return list;
    }

    private static TaiJu read(Cursor c) {
        TaiJu taiJu = new TaiJu();
        // Columns are looked up by name, so COLUMNS must include both the date and the weight.
        taiJu.setDate(c.getLong(c.getColumnIndex(COLUMN_DATE)));
        taiJu.setWeight(c.getFloat(c.getColumnIndex(COLUMN_WEIGHT)));
        return taiJu;
    }
}
