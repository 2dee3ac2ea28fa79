/*
 * Robolectric tests of the home screen, plus launch helpers that the other test classes share.
 * launch starts MainActivity from the manifest's launcher intent, and laidOut gives a RecyclerView
 * a 1080 by 1920 frame so its rows exist. openCategory taps a home row and starts the categories
 * screen with the intent that row produced. The tests check the home list entries, the start
 * counter in shared preferences, and the extras of a category intent.
 */
package com.peldatro.physique_1ere_pdf_2021;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Starts the launcher activity of the manifest, as Android does. */
    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher no longer resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start and resume, and idling afterwards runs whatever those steps
        // posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // A spec of 0 means UNSPECIFIED with size 0, so the fixed layout bounds that follow decide
        // the visible area.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps home entry row and gives the intent it starts. */
    private static Intent tapEntry(MainActivity home, int row) {
        // The row must be within the laid-out frame, or getChildAt returns null.
        laidOut(home.findViewById(R.id.recyclerView_btn)).getChildAt(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps home entry row and starts what it asks for. */
    static categories openCategory(int row) {
        Intent intent = tapEntry(launch(), row);
        // The category screen is built from the very intent the tap recorded, so its extras match
        // what the home row sent.
        categories activity = Robolectric.buildActivity(categories.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherStartsTheHomeListWithEveryCategory() {
        MainActivity activity = launch();
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerView_btn));
        String[] names = activity.getResources().getStringArray(R.array.btn_listview);
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.row_textview)).getText().toString());
        }
    }

    @Test
    public void eachStartCountsInTheSeasonFile() {
        // Each launch adds one to season_id in the season_id preferences file: from the default 0,
        // two launches give 2.
        launch();
        MainActivity activity = launch();
        assertEquals(2, activity.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0));
    }

    @Test
    public void tapOnAnEntryOpensItsCategory() {
        MainActivity home = launch();
        Intent intent = tapEntry(home, 1);
        assertEquals(categories.class.getName(), intent.getComponent().getClassName());
        // cate_id is the row index plus one (row 1 gives 2), and tabs_id starts at 0.
        assertEquals(2, intent.getIntExtra("cate_id", -1));
        assertEquals(0, intent.getIntExtra("tabs_id", -1));
        assertEquals(home.getResources().getStringArray(R.array.btn_listview)[1], intent.getStringExtra("title"));
    }
}
