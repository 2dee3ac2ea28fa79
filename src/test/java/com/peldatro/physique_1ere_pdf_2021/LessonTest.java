/*
 * Robolectric tests of what a tap on a lesson leads to. Usually that is the single screen with its
 * rendered PDF pages, but on the third start of the app it is the rating screen placed in front of
 * it. The start count in the season_id preferences decides which screen opens. The rating screen
 * writes a new value there: 4 after four stars, -2 after two stars, "later" or close, and it keeps
 * 3 after the rate button. Star ratings act after a delay, so tests advance the main looper by
 * fixed amounts.
 */
package com.peldatro.physique_1ere_pdf_2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.cours_de.physique_1ere_pdf_2021";

    /** Opens the first category from the home screen and taps its first lesson. */
    private static Intent tapFirstLesson() {
        // Category 0's first lesson is "Mouvement et forces", sent with cate_id 1, tabs_id 1 and
        // page_id 0.
        categories activity = HomeScreenTest.openCategory(0);
        HomeScreenTest.laidOut(activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpensFirstLesson(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("page_id", -1));
        assertEquals("Mouvement et forces", intent.getStringExtra("page_title"));
        assertEquals("Mécanique", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("cate_id", -1));
        assertEquals(1, intent.getIntExtra("tabs_id", -1));
    }

    /** The third start of the app, then a tap on a lesson: the rating screen. */
    private static rateAppActivity ratingScreen() {
        // Two launches here plus the one inside openCategory make three starts, a count of 3,
        // which routes the tap to rateAppActivity.
        HomeScreenTest.launch();
        HomeScreenTest.launch();
        Intent intent = tapFirstLesson();
        assertOpensFirstLesson(intent, rateAppActivity.class);
        return Robolectric.buildActivity(rateAppActivity.class, intent).setup().get();
    }

    /**
     * Reads the start counter, 0 when it has never been written.
     */
    private static int season(Context context) {
        return context.getSharedPreferences("season_id", Context.MODE_PRIVATE).getInt("season_id", 0);
    }

    private static String rateText(rateAppActivity rating) {
        return ((TextView) rating.findViewById(R.id.rate_text)).getText().toString();
    }

    @Test
    public void lessonTapOpensSingleWithEveryPageOfItsPdf() {
        Intent intent = tapFirstLesson();
        assertOpensFirstLesson(intent, single.class);
        single lesson = Robolectric.buildActivity(single.class, intent).setup().get();
        assertEquals("Mouvement et forces", lesson.getTitle().toString());
        LinearLayout pages = lesson.findViewById(R.id.pdf_pages);
        // The asset 1_1_1.pdf is expected to have two pages, giving one ImageView each.
        assertEquals(2, pages.getChildCount());
        // an A4 page of 595 points, rendered at twice its size
        assertEquals(1190, ((BitmapDrawable) ((ImageView) pages.getChildAt(1)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void fourStarsStoreFourThenOpenTheStorePageAndThank() {
        rateAppActivity rating = ratingScreen();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        // The rating is stored as soon as the stars change, before any delay runs.
        assertEquals(4, season(rating));
        // Nothing has started after 1400 ms, but the store opens by 1500 ms, so the store start is
        // delayed by an amount between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(rating).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(STORE, shadowOf(rating).getNextStartedActivity().getDataString());
        assertEquals(rating.getString(R.string.rating_text_thank), rateText(rating));
    }

    @Test
    public void twoStarsStoreMinusTwoAndThankWithoutStorePage() {
        rateAppActivity rating = ratingScreen();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(2);
        assertEquals(-2, season(rating));
        // With two stars, even a full 1500 ms starts nothing and only the thank-you text appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(rating).getNextStartedActivity());
        assertEquals(rating.getString(R.string.rating_text_thank), rateText(rating));
    }

    @Test
    public void laterAndCloseStoreMinusTwoAndOpenTheLesson() {
        rateAppActivity rating = ratingScreen();
        rating.findViewById(R.id.ratelater_btn).performClick();
        assertEquals(-2, season(rating));
        assertOpensFirstLesson(shadowOf(rating).getNextStartedActivity(), single.class);

        // Setting the count back to 3 shows that close writes -2 itself rather than keeping what
        // "later" had written.
        rating.getSharedPreferences("season_id", Context.MODE_PRIVATE).edit().putInt("season_id", 3).commit();
        rating.findViewById(R.id.close_page).performClick();
        assertEquals(-2, season(rating));
        assertOpensFirstLesson(shadowOf(rating).getNextStartedActivity(), single.class);
    }

    @Test
    public void rateButtonOpensTheLessonAndKeepsTheCount() {
        rateAppActivity rating = ratingScreen();
        // The rate button leaves the count at 3 and goes straight to the lesson.
        rating.findViewById(R.id.rating_btn).performClick();
        assertEquals(3, season(rating));
        assertOpensFirstLesson(shadowOf(rating).getNextStartedActivity(), single.class);
    }
}
