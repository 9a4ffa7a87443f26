/*
 * Tests of the graph package through TaiJuDao and the screens, reusing MainActivityTest's helpers:
 * lookup and ordering in the DAO, saving and same-day replacement from RecordingActivity, rejected
 * input, and the list that ShowActivity passes to GraphView.
 */
package jp.gr.java_conf.diet_helper.graph;

import static jp.gr.java_conf.diet_helper.MainActivityTest.open;
import static jp.gr.java_conf.diet_helper.MainActivityTest.store;
import static jp.gr.java_conf.diet_helper.MainActivityTest.text;
import static jp.gr.java_conf.diet_helper.MainActivityTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import jp.gr.java_conf.diet_helper.MainActivity;
import jp.gr.java_conf.diet_helper.R;
import jp.gr.java_conf.diet_helper.ShowActivity;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    /**
     * A new connection to the test application's database, which sees the rows written by store
     * and by the activities.
     */
    private static TaiJuDao dao() {
        return new TaiJuDao(new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
    }

    /**
     * Opens RecordingActivity through btn_edit, types the weight and calls save with null, which
     * works because save does not use its View.
     */
    private static RecordingActivity save(String weight) {
        RecordingActivity activity = open(R.id.btn_edit, RecordingActivity.class);
        ((EditText) activity.findViewById(R.id.edit_weight)).setText(weight);
        activity.save(null);
        return activity;
    }

    @Test
    public void daoFindsOnlyTheExactDayAndListsInDateOrder() {
        TaiJuDao dao = dao();
        assertFalse(dao.exists());
        // Stored out of date order, so the list order checked below comes from the query's sort.
        store(3000L, 62f);
        store(1000L, 60f);
        assertTrue(dao.exists());
        assertEquals(60f, dao.find(1000L).getWeight(), 0f);
        // One millisecond off the stored date finds nothing.
        assertNull(dao.find(1001L));
        List<TaiJu> all = dao.findAll();
        assertEquals(2, all.size());
        assertEquals(1000L, all.get(0).getDate());
        assertEquals(3000L, all.get(1).getDate());
    }

    @Test
    public void recordsTodaysWeightAndReplacesItTheSameDay() throws Exception {
        RecordingActivity activity = save("62.5");
        // A valid save finishes the screen.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.format.format(today()), text(activity, R.id.txv_id));
        assertEquals(62.5f, dao().find(today()).getWeight(), 0f);

        // Same day again: there is still one row, and the main screen shows the newer weight as
        // 61.0.
        save("61");
        assertEquals(1, dao().findAll().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.btn_show).isEnabled());
        assertEquals("61.0", text(main, R.id.edit_weight));
    }

    @Test
    public void emptyWeightStoresNothing() {
        // Empty text fails to parse, so the screen stays open, nothing is stored and the toast
        // asks for a number.
        RecordingActivity activity = save("");
        assertFalse(activity.isFinishing());
        assertFalse(dao().exists());
        assertEquals("体重を数字で入力してください", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAllRecordsInDateOrder() {
        store(2000L, 61f);
        store(3000L, 59f);
        store(1000L, 60f);
        ShowActivity activity = open(R.id.btn_show, ShowActivity.class);
        // records is package-private and is read directly because this test shares GraphView's
        // package.
        List<TaiJu> records = ((GraphView) activity.findViewById(R.id.graph_view)).records;
        assertEquals(3, records.size());
        assertEquals(1000L, records.get(0).getDate());
        assertEquals(2000L, records.get(1).getDate());
        assertEquals(3000L, records.get(2).getDate());
    }
}
