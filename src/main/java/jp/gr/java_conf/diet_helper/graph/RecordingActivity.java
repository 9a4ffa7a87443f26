/*
 * Records today's weight: onCreate sets today to the current date with the time dropped and shows
 * it, and save parses the typed weight and stores it under that date through TaiJuDao before
 * closing the screen.
 */
package jp.gr.java_conf.diet_helper.graph;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.util.Date;

import jp.gr.java_conf.diet_helper.MainActivity;
import jp.gr.java_conf.diet_helper.R;

/**
 * 今日の体重を記録する画面
 */
public class RecordingActivity extends Activity {

    /** 今日のローカル時刻0時 */
    private Date today = new Date();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording);
        // MainActivityと同じく時間を消す
        try {
            // On ParseException, today keeps its time of day, and the stored key then differs from
            // a midnight key.
            today = MainActivity.format.parse(MainActivity.format.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.txv_id)).setText(MainActivity.format.format(today));
    }

    /**
     * 保存ボタン: 入力された体重を今日の記録として保存し、メイン画面に戻る
     */
    public void save(View v) {
        TaiJu taiJu = new TaiJu();
        taiJu.setDate(today.getTime());
        // Empty or non-numeric input throws here; the toast is shown, nothing is written and the
        // screen stays open.
        try {
            taiJu.setWeight(Float.parseFloat(((EditText) findViewById(R.id.edit_weight)).getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "体重を数字で入力してください", Toast.LENGTH_SHORT).show();
            return;
        }
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        // A second save on the same day replaces the earlier row.
        new TaiJuDao(db).save(taiJu);
        db.close();
        finish();
    }
}
