/*
 * Robolectric tests of the recommended apps strip on the home screen, which reads from a Firebase
 * Realtime Database. Before each test, myads is filled with three apps and adsGroup/self lists two
 * of them with install and view counters; after each test both roots are cleared. The tests check
 * that the strip shows the group's two apps with images, and that a tap opens each app's store
 * page. They also check that myAdsadapter writes counters under a group row and that a record
 * without counters still shows. Finally, a recycled row must follow its new app, and a destroyed
 * home must drop its adapter.
 */
package com.peldatro.physique_1ere_pdf_2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {
    /**
     * An android.resource URI prefix, so Picasso loads the app's own drawables instead of remote
     * images.
     */
    private static final String IMAGE = "android.resource://com.cours_de.physique_1ere_pdf_2021/drawable/";
    /**
     * One database instance is shared by the fill and clear steps and by every test.
     */
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    /**
     * Builds a map from alternating keys and values: node("views", 4) gives {views=4}. Keys must
     * be Strings, and an odd count throws on the missing last value.
     */
    private static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return node;
    }

    @Before
    public void fill() {
        // myads holds three apps keyed self, chem and math, and each carries a name, an image URI
        // and a package name.
        database.getReference("myads").setValue(node(
                "self", node("name", "Physique", "image", IMAGE + "pic_1_1", "packagename", "com.cours_de.physique_1ere_pdf_2021"),
                "chem", node("name", "Chimie", "image", IMAGE + "pic_1_2", "packagename", "com.example.chimie"),
                "math", node("name", "Maths", "image", IMAGE + "pic_2_1", "packagename", "com.example.maths")));
        // Group rows are keyed by myads keys and hold the install and view counters.
        database.getReference("adsGroup").child("self").setValue(node(
                "chem", node("install", 3, "views", 10),
                "math", node("install", 1, "views", 4)));
    }

    @After
    public void empty() {
        // Writing null deletes the node, so no test sees data left by another.
        database.getReference("myads").setValue(null);
        database.getReference("adsGroup").setValue(null);
    }

    /**
     * Waits until the first two rows have images, up to 50 rounds. Each round sleeps 100 ms of
     * real time for Picasso's threads, then advances the looper 250 ms, so the wait lasts at most
     * about five seconds of real time.
     */
    private RecyclerView recommended(MainActivity activity) throws InterruptedException {
        RecyclerView list = HomeScreenTest.laidOut(activity.findViewById(R.id.rview));
        shadowOf(Looper.getMainLooper()).idle();
        // Picasso decodes on its own threads, then delivers on the main looper
        for (int i = 0; i < 50 && !(imageShown(list, 0) && imageShown(list, 1)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return list;
    }

    private static boolean imageShown(RecyclerView list, int row) {
        // A non-null drawable means Picasso has delivered that row's image.
        return ((ImageView) list.getChildAt(row).findViewById(R.id.profile_image)).getDrawable() != null;
    }

    @Test
    public void homeShowsEachAppOfTheGroupWithItsImage() throws InterruptedException {
        MainActivity activity = HomeScreenTest.launch();
        RecyclerView list = recommended(activity);
        assertEquals(activity.getString(R.string.apps_recommended), ((TextView) activity.findViewById(R.id.apps_recommended)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertTrue(imageShown(list, 0) && imageShown(list, 1));
    }

    @Test
    public void eachRowOpensItsOwnAppsStorePage() throws InterruptedException {
        MainActivity activity = HomeScreenTest.launch();
        RecyclerView list = recommended(activity);
        String[] packages = {"com.example.chimie", "com.example.maths"};
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Each row opens the store page of the package its own myads record names.
            assertEquals("http://play.google.com/store/apps/details?id=" + packages[i], intent.getDataString());
        }
    }

    @Test
    public void countersAreWrittenUnderTheGroupRow() throws InterruptedException {
        MainActivity activity = HomeScreenTest.launch();
        myAdsadapter adapter = (myAdsadapter) recommended(activity).getAdapter();
        // The test expects these calls to set views to 11 and install to 4 under
        // adsGroup/self/math.
        adapter.addViews(11);
        adapter.addinstall(4);
        final Map<String, Object> read = new HashMap<>();
        DatabaseReference row = database.getReference("adsGroup").child("self").child("math");
        // Reads the row once; the value arrives on the main looper, which the idle below runs.
        row.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read.put("views", snapshot.child("views").getValue(Integer.class));
                read.put("install", snapshot.child("install").getValue(Integer.class));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, read.get("views"));
        assertEquals(4, read.get("install"));
        // the group changed twice, and still lists each app once
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rview)).getAdapter().getItemCount());
    }

    @Test
    public void aGroupRecordWithoutCountersStillShows() throws InterruptedException {
        // Replaces math's group record with one holding views only, without an install count.
        database.getReference("adsGroup").child("self").child("math").setValue(node("views", 4));
        assertEquals(2, recommended(HomeScreenTest.launch()).getChildCount());
    }

    @Test
    public void aRecycledRowFollowsOnlyItsNewApp() throws InterruptedException {
        // Adds self to the group, so three apps are listed and position 2 is expected to be self.
        database.getReference("adsGroup").child("self").child("self").setValue(node("install", 1, "views", 1));
        MainActivity activity = HomeScreenTest.launch();
        RecyclerView list = recommended(activity);
        View first = list.getChildAt(0);
        // one row wide and no cache: scrolling to the last app recycles the first row for it
        list.setItemViewCacheSize(0);
        // A list one pixel wide with no view cache keeps one row at a time, so scrolling reuses
        // the first row's view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1, 1920);
        list.scrollBy(1000, 0);
        assertSame(first, list.findViewHolderForAdapterPosition(2).itemView);
        // Changing chem, the first row's former app, must not redirect the recycled row, which
        // still opens self's store page.
        database.getReference("myads").child("chem").child("name").setValue("Chimie 2");
        shadowOf(Looper.getMainLooper()).idle();
        first.performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.cours_de.physique_1ere_pdf_2021",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aClosedHomeLetsGoOfItsRowsAndTheGroup() throws InterruptedException {
        // Built without the launcher intent, so the home can be driven through pause, stop and
        // destroy.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = recommended(home.get());
        home.pause().stop().destroy();
        // A group change after destroy must not refill the strip: after idling, the list has no
        // adapter.
        database.getReference("adsGroup").child("self").child("chem").child("views").setValue(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getAdapter());
    }
}
