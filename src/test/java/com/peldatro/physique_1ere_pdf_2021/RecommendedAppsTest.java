package com.peldatro.physique_1ere_pdf_2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {
    private static final String IMAGE = "android.resource://com.cours_de.physique_1ere_pdf_2021/drawable/";
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    private static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return node;
    }

    @Before
    public void fill() {
        database.getReference("myads").setValue(node(
                "self", node("name", "Physique", "image", IMAGE + "pic_1_1", "packagename", "com.cours_de.physique_1ere_pdf_2021"),
                "chem", node("name", "Chimie", "image", IMAGE + "pic_1_2", "packagename", "com.example.chimie"),
                "math", node("name", "Maths", "image", IMAGE + "pic_2_1", "packagename", "com.example.maths")));
        database.getReference("adsGroup").child("self").setValue(node(
                "chem", node("install", 3, "views", 10),
                "math", node("install", 1, "views", 4)));
    }

    @After
    public void empty() {
        database.getReference("myads").setValue(null);
        database.getReference("adsGroup").setValue(null);
    }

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
            assertEquals("http://play.google.com/store/apps/details?id=" + packages[i], intent.getDataString());
        }
    }

    @Test
    public void countersAreWrittenUnderTheGroupRow() throws InterruptedException {
        MainActivity activity = HomeScreenTest.launch();
        myAdsadapter adapter = (myAdsadapter) recommended(activity).getAdapter();
        adapter.addViews(11);
        adapter.addinstall(4);
        final Map<String, Object> read = new HashMap<>();
        DatabaseReference row = database.getReference("adsGroup").child("self").child("math");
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
    }
}
