/*
 * Tests of the settings screen opened from the main screen's settings button: list summaries
 * follow the chosen entry, the date dialog saves the year, month and day that the main screen then
 * shows, and the date summary's format follows the default locale.
 */
package jp.gr.java_conf.diet_helper.setting;

import static jp.gr.java_conf.diet_helper.MainActivityTest.open;
import static jp.gr.java_conf.diet_helper.MainActivityTest.settings;
import static jp.gr.java_conf.diet_helper.MainActivityTest.store;
import static jp.gr.java_conf.diet_helper.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import jp.gr.java_conf.diet_helper.MainActivity;
import jp.gr.java_conf.diet_helper.R;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Captured per test instance and restored after each test, since one test changes the JVM-wide
     * default locale.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @SuppressWarnings("deprecation")
    @Test
    public void listSummariesShowTheChosenEntries() {
        Setting setting = open(R.id.btn_setting, Setting.class);
        ListPreference diet = (ListPreference) setting.findPreference("diet");
        assertEquals(diet.getEntries()[0], diet.getSummary());
        // Calls the change listener directly; the value "3" is expected to show entries[2] as the
        // summary.
        diet.getOnPreferenceChangeListener().onPreferenceChange(diet, "3");
        assertEquals(diet.getEntries()[2], diet.getSummary());

        ListPreference gender = (ListPreference) setting.findPreference("gender");
        // Before any choice, the gender summary reads 未設定.
        assertEquals("未設定", gender.getSummary());
        gender.getOnPreferenceChangeListener().onPreferenceChange(gender, "2");
        assertEquals("男性", gender.getSummary());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void dateDialogStoresTheTargetDateThatTheMainScreenShows() {
        DatePickerPreference date = (DatePickerPreference) open(R.id.btn_setting, Setting.class).findPreference("DatePicker");
        date.onClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(2027, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(date.getContext());
        assertEquals(2027, pref.getInt("DatePicker_Year", 0));
        assertEquals(3, pref.getInt("DatePicker_Month", 0));
        assertEquals(15, pref.getInt("DatePicker_Day", 0));

        settings("1", "3");
        // Settings and one record, whose date does not matter here, are stored before the main
        // screen is built.
        store(0L, 60f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("目標日：2027年3月15日", text(main, R.id.target_date));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void dateSummaryFollowsTheLocale() {
        Setting setting = open(R.id.btn_setting, Setting.class);
        DatePickerPreference date = (DatePickerPreference) setting.findPreference("DatePicker");
        Locale.setDefault(Locale.JAPAN);
        // The summary is checked after getView, which rebuilds it with the locale in effect at
        // that call.
        date.getView(null, new LinearLayout(setting));
        assertEquals("現在の目標日：2012年 1月 1日", date.getSummary());
        Locale.setDefault(Locale.US);
        // The same stored date, now in the US pattern with padded fields.
        date.getView(null, new LinearLayout(setting));
        assertEquals("現在の目標日：2012/ 1 /  1", date.getSummary());
    }
}
