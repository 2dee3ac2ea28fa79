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

    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void launcherStartsTheHomeListWithEveryCategory() {
        MainActivity activity = launch();
        RecyclerView list = laidOut(activity.findViewById(R.id.recyclerView_btn));
        String[] names = activity.getResources().getStringArray(R.array.btn_listview);
        assertEquals(names.length, list.getChildCount());
        assertEquals(names[1], ((TextView) list.getChildAt(1).findViewById(R.id.row_textview)).getText().toString());
    }
}
