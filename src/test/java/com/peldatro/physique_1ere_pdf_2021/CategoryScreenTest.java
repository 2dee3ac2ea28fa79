/*
 * Robolectric tests of the category screen reached from the home list. They cover which tabs show,
 * which lessons each tab lists and with what picture, how the drawer switches categories and
 * closes on back, what the drawer and toolbar entries start, and how CustomAdapter fills a
 * ListView. Each test reaches the screen through HomeScreenTest.openCategory, which goes through
 * the real launcher and tap, so the extras are the ones the home screen builds. Shared helpers
 * check rows, share intents and the drawer's slide.
 */
package com.peldatro.physique_1ere_pdf_2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {
    /**
     * Held without a scheme so that each check adds its own: the rating entry expects http, and
     * the shared text expects https.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.cours_de.physique_1ere_pdf_2021";

    /**
     * Compares a row's text and the drawable resource its image was created from, as recorded by
     * Robolectric's drawable shadow.
     */
    private static void assertRow(View row, String title, int picture) {
        assertEquals(title, ((TextView) row.findViewById(R.id.row_textview)).getText().toString());
        assertEquals(picture, shadowOf(((ImageView) row.findViewById(R.id.row_imageview)).getDrawable()).getCreatedFromResId());
    }

    /** The screen's title, and its lessons with one picture each. */
    private static void assertShows(categories activity, String title, int lessons, int... pictures) {
        // The title is read from the support action bar, so the screen must have set its toolbar
        // as the action bar.
        assertEquals(title, activity.getSupportActionBar().getTitle().toString());
        // The list is laid out first, because a RecyclerView has no child rows until it is
        // measured and laid out.
        RecyclerView list = HomeScreenTest.laidOut(activity.findViewById(R.id.recyclerView));
        String[] titles = activity.getResources().getStringArray(lessons);
        assertEquals(titles.length, list.getChildCount());
        // pictures is read in step with the titles, so it must hold at least one id per lesson.
        for (int i = 0; i < titles.length; i++) assertRow(list.getChildAt(i), titles[i], pictures[i]);
    }

    private static void assertSharesStoreLink(Activity activity) {
        // Takes the next recorded start off Robolectric's queue, so each call checks a single
        // start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE));
    }

    /** Runs the drawer's slide frame by frame, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // Runs 60 frames of 16 ms, just under one second of looper time. Each frame calls
        // computeScroll, which is what steps the drawer's slide forward.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static Menu drawerMenu(categories activity) {
        return ((NavigationView) activity.findViewById(R.id.activity_main_nav_view)).getMenu();
    }

    @Test
    public void categoryWithTabsShowsTabsAndTheChosenTabsLessons() {
        // Home row 0 opens "Mécanique", which has two tabs.
        categories activity = HomeScreenTest.openCategory(0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Exercices", tabs.getTabAt(1).getText().toString());
        // The first tab's first lesson uses pic_1_1_1 and its second lesson uses pic_1_1.
        assertShows(activity, "Mécanique", R.array.categories_1_1, R.drawable.pic_1_1_1, R.drawable.pic_1_1);
        tabs.getTabAt(1).select();
        assertShows(activity, "Mécanique", R.array.categories_1_2, R.drawable.pic_1_2, R.drawable.pic_1_2);
    }

    @Test
    public void categoryWithoutTabsHidesTheTabBar() {
        categories activity = HomeScreenTest.openCategory(1);
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertShows(activity, "Électricité", R.array.categories_2_1, R.drawable.pic_2_1, R.drawable.pic_2_1);
    }

    @Test
    public void drawerListsEveryCategoryAndSwitchesToTheChosenOne() {
        categories activity = HomeScreenTest.openCategory(0);
        Menu menu = drawerMenu(activity);
        String[] names = activity.getResources().getStringArray(R.array.btn_listview);
        // Drawer item ids equal category indices 0 to n-1, so findItem(i) gives the i-th name.
        for (int i = 0; i < names.length; i++) assertEquals(names[i], menu.findItem(i).getTitle().toString());
        DrawerLayout drawer = activity.findViewById(R.id.activity_main_drawer_layout);
        // Opening without animation makes the drawer open at once, so only the close has to be
        // settled.
        drawer.openDrawer(GravityCompat.START, false);
        // Acts as a tap on the second category; the drawer then closes and the screen reloads
        // without tabs.
        menu.performIdentifierAction(1, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertShows(activity, names[1], R.array.categories_2_1, R.drawable.pic_2_1, R.drawable.pic_2_1);
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        categories activity = HomeScreenTest.openCategory(0);
        DrawerLayout drawer = activity.findViewById(R.id.activity_main_drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer, and the second back finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerPreferencesOpenHomeRatingShareAndMoreApps() {
        categories activity = HomeScreenTest.openCategory(0);
        Menu menu = drawerMenu(activity);
        // Negative ids are the drawer's preference entries: -1 goes home, -2 opens the store page
        // over http, -3 shares, and -4 lists the developer's apps.
        menu.performIdentifierAction(-1, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(-2, 0);
        assertEquals("http://" + STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(-3, 0);
        assertSharesStoreLink(activity);
        menu.performIdentifierAction(-4, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.developper_name),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // back on this screen, its tabs still show this category
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // After those four starts, the same activity still switches tabs within category 0.
        assertShows(activity, "Mécanique", R.array.categories_1_2, R.drawable.pic_1_2, R.drawable.pic_1_2);
    }

    @Test
    public void optionsMenuOpensConsentOptionsPrivacyPolicyAndShare() {
        categories activity = HomeScreenTest.openCategory(0);
        // The options menu is read from the toolbar, which holds the inflated items.
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(activity.getString(R.string.settings), options.findItem(R.id.menuSettings).getTitle().toString());
        // About opens the privacy policy URL, share sends the store link, and settings shows the
        // consent options dialog.
        activity.onOptionsItemSelected(options.findItem(R.id.menuAbout));
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(options.findItem(R.id.menushare));
        assertSharesStoreLink(activity);
        activity.onOptionsItemSelected(options.findItem(R.id.menuSettings));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent != null && consent.isShowing());
    }

    @Test
    public void customAdapterGivesAListViewOneRowPerTitle() {
        // A plain Activity hosts the ListView, so CustomAdapter is tested apart from the app's
        // screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] titles = activity.getResources().getStringArray(R.array.categories_2_1);
        ListView list = new ListView(activity);
        // Two titles with two pictures in matching positions should give exactly two rows.
        list.setAdapter(new CustomAdapter(activity, titles, new Integer[] {R.drawable.pic_2_1, R.drawable.pic_1_2}));
        // Measuring with 0 specs and laying out at 1080 by 1920 makes the ListView create its
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), titles[0], R.drawable.pic_2_1);
        assertRow(list.getChildAt(1), titles[1], R.drawable.pic_1_2);
    }
}
