/*
 * Robolectric tests of the main screen, plus static helpers that GraphTest and SettingTest import:
 * today builds the day key, store writes a record, settings writes preferences, and open starts a
 * screen through a main-screen button. Each test stores what it needs first and builds
 * MainActivity afterwards, because the screen's text is checked straight after setup.
 */
package jp.gr.java_conf.diet_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import jp.gr.java_conf.diet_helper.graph.DatabaseHelper;
import jp.gr.java_conf.diet_helper.graph.TaiJu;
import jp.gr.java_conf.diet_helper.graph.TaiJuDao;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Today's key, made as MainActivity.onResume makes it. */
    public static long today() throws Exception {
        // Formatting and then parsing with the same format drops the time of day, giving the same
        // value that RecordingActivity saves.
        return MainActivity.format.parse(MainActivity.format.format(new Date())).getTime();
    }

    /**
     * Opens and closes its own database; storing the same date again replaces that day's weight.
     */
    public static void store(long date, float weight) {
        Context context = RuntimeEnvironment.getApplication();
        TaiJu taiJu = new TaiJu();
        taiJu.setDate(date);
        taiJu.setWeight(weight);
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        new TaiJuDao(db).save(taiJu);
        db.close();
    }

    /**
     * Saves gender and diet with fixed values 30 and 170 under key_a and key_h; commit writes
     * synchronously, so the next activity reads them.
     */
    public static void settings(String gender, String diet) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("gender", gender).putString("key_a", "30").putString("key_h", "170")
                .putString("diet", diet).commit();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the main screen's button and starts the activity that it asks for. */
    public static <T extends Activity> T open(int button, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The click only records the started intent; it is read back here and used to build the
        // target, so that activity receives the same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void showsBasalMetabolismIdealIntakeAndTodaysWeight() throws Exception {
        settings("1", "3");
        // A record dated today fills edit_weight and enables btn_show.
        store(today(), 60f);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.Basal_metabolism) + "1402Kcal", text(activity, R.id.result1));
        assertEquals(activity.getString(R.string.Ideal_calorie) + "1612Kcal", text(activity, R.id.result2));
        assertEquals("目標日：2012年1月1日", text(activity, R.id.target_date));
        assertEquals("60.0", text(activity, R.id.edit_weight));
        assertTrue(activity.findViewById(R.id.btn_show).isEnabled());
    }

    @Test
    public void menUseTheirConstantsAndLevelEightIsOnePointNine() throws Exception {
        settings("2", "8");
        // A record one day (86,400,000 ms) earlier still yields both results, but edit_weight
        // stays empty, since that field shows only today's record.
        store(today() - 86400000L, 60f);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.Basal_metabolism) + "1538Kcal", text(activity, R.id.result1));
        assertEquals(activity.getString(R.string.Ideal_calorie) + "2230Kcal", text(activity, R.id.result2));
        assertEquals("", text(activity, R.id.edit_weight));
    }

    @Test
    public void missingSettingsOrRecordsAskForThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.alart1), text(activity, R.id.result1));
        assertEquals(activity.getString(R.string.alart2), text(activity, R.id.result2));
        assertEquals(activity.getString(R.string.setting_exp), text(activity, R.id.target_date));
        assertFalse(activity.findViewById(R.id.btn_show).isEnabled());

        // With settings but no records, result1 switches to the no-record message and btn_show
        // stays disabled.
        settings("1", "3");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.no_rec), text(activity, R.id.result1));
        assertFalse(activity.findViewById(R.id.btn_show).isEnabled());
    }
}
