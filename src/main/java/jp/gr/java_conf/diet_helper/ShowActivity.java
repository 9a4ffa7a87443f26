/*
 * Shows every stored weight record as a graph: onCreate reads all records oldest first through
 * TaiJuDao and passes the list to the GraphView.
 */
package jp.gr.java_conf.diet_helper;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import jp.gr.java_conf.diet_helper.graph.DatabaseHelper;
import jp.gr.java_conf.diet_helper.graph.GraphView;
import jp.gr.java_conf.diet_helper.graph.TaiJuDao;

/**
 * 体重の記録をグラフで表示する画面
 */
public class ShowActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show);
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        ((GraphView) findViewById(R.id.graph_view)).setRecords(new TaiJuDao(db).findAll());
        // findAll copies the rows into a list first, so closing the database here leaves the
        // view's data intact.
        db.close();
    }
}
