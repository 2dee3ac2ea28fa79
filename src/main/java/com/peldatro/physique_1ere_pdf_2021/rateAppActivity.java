/*
 * Shows a rating screen that is opened with page and category extras. Every exit passes those
 * extras on unchanged to `single`. A rating of 3.5 or more stores 4 in the "season_id" preference
 * and, after a 1.5 s delay, opens this app's Play Store page. A lower rating stores -2 and only
 * shows thanks. "Rate later" and close both store -2 and leave. The rating button leaves without
 * writing the preference, since a rating has already stored its value. `recyclerviewadapter` reads
 * the same preference and sends users here only while it holds 3.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class rateAppActivity extends AppCompatActivity {
    ProgressBar progressBar;
    RatingBar ratingBar;
    TextView txtRatingValue, rate_text;
    Button rating_btn, ratelater_btn;
    Intent received, newintent;
    int cate_id, tabs_id, page_id;
    String page_title, cate_title;
    ImageButton close_page;
    SharedPreferences.Editor editor;
    SharedPreferences mySharedPreferences;
    int season_id;
    /** Runs the delayed outcome of the latest rating alone. */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
        received = getIntent();
        // `getExtras()` must not be null here. Missing int extras read as 0, and missing string
        // extras read as null.
        cate_id = received.getExtras().getInt("cate_id");
        page_id = received.getExtras().getInt("page_id");
        tabs_id = received.getExtras().getInt("tabs_id");
        page_title = received.getExtras().getString("page_title");
        cate_title = received.getExtras().getString("title");
        // The file name and the key are both "season_id". `recyclerviewadapter` reads this same
        // file and key.
        mySharedPreferences = getSharedPreferences("season_id", Context.MODE_PRIVATE);
        editor = mySharedPreferences.edit();

        ratingBar = findViewById(R.id.ratingBar);
        rate_text = findViewById(R.id.rate_text);
        progressBar = findViewById(R.id.progressBar);
        txtRatingValue = findViewById(R.id.txtRatingValue);
        ratelater_btn = findViewById(R.id.ratelater_btn);
        rating_btn = findViewById(R.id.rating_btn);
        close_page = findViewById(R.id.close_page);


        // The spinner stays hidden until a rating is chosen.
        progressBar.setVisibility(View.INVISIBLE);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // The checks cover 0.5 to 5 in half steps, and those values compare exactly as floats.
            // For example, 3.0 calls `is_not_rated` and 3.5 calls `is_rated`, so the split is at
            // 3.5. Any other value calls neither helper and leaves the spinner showing.
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                ratingBar.setClickable(false);
                // The bar stays editable until the delayed step locks it. A new rating within 1.5
                // s replaces the pending outcome.
                ratingBar.setIsIndicator(false);
                progressBar.setVisibility(View.VISIBLE);
                if (v == 0.5 || v == 1) {

                    is_not_rated();

                }
                if (v == 2 || v == 1.5) {

                    is_not_rated();

                }
                if (v == 2.5 || v == 3) {

                    is_not_rated();

                }
                if (v == 3.5) {
                    is_rated();

                }
                if (v == 4 || v == 4.5) {

                    is_rated();

                }
                if (v == 5) {
                    is_rated();

                }

            }
        });
        ratelater_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // `commit` writes synchronously, so -2 is stored before the next screen opens.
                editor.putInt("season_id", -2);

                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }

        });
        close_page.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Close does exactly what "rate later" does: it stores -2 and returns to `single`.
                editor.putInt("season_id", -2);

                editor.commit();
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }

        });
        rating_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // This exit leaves the preference alone; the rating helpers have already stored 4
                // or -2.
                newintent = new Intent(rateAppActivity.this, single.class);
                newintent.putExtra("page_id", page_id);
                newintent.putExtra("page_title", page_title);
                newintent.putExtra("title", cate_title);
                newintent.putExtra("cate_id", cate_id);
                newintent.putExtra("tabs_id", tabs_id);
                startActivity(newintent);
            }

        });

    }

    /**
     * Stores 4 at once. After 1500 ms it opens the store and then moves the screen to its thanked
     * state. In that state the bar is locked, the rating button is visible and "rate later" is
     * hidden.
     */
    private void is_rated() {

        editor.putInt("season_id", 4);
        editor.commit();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String my_package = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL is built from `getPackageName()`, so it always points to this installed
                // app's own listing.
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + my_package));
                startActivity(intent);
                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);

            }
        }, 1500);

    }

    /**
     * Stores -2 and, after the same 1500 ms delay, reaches the same thanked screen state as
     * `is_rated`. It does not open the store.
     */
    private void is_not_rated() {

        editor.putInt("season_id", -2);
        editor.commit();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                rating_btn.setVisibility(View.VISIBLE);
                rate_text.setText(getString(R.string.rating_text_thank));
                ratingBar.setIsIndicator(true);
                ratelater_btn.setVisibility(View.GONE);

            }
        }, 1500);

    }
}
