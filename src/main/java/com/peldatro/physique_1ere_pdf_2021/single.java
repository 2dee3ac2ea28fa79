/*
 * Shows one lesson as a vertical column of page images. The intent extras give a category, a tab
 * and a 0-based position, which together pick a PDF asset. Each page of that PDF is rendered to a
 * bitmap at twice its size and appended to the column in page order. An error while opening,
 * parsing or rendering is logged, and the pages added before it stay shown.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * One lesson: every page of its PDF, the asset <cate_id>_<tabs_id>_<row>.pdf, where row is the
 * 1-based position (page_id is 0-based).
 */
public class single extends AppCompatActivity {
    /**
     * Filled from the intent extras in onCreate; an int extra that is absent reads as 0.
     */
    int cate_id, tabs_id, page_id;
    String page_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single);
        Bundle extra = getIntent().getExtras();
        cate_id = extra.getInt("cate_id");
        tabs_id = extra.getInt("tabs_id");
        page_id = extra.getInt("page_id");
        page_title = extra.getString("page_title");
        setTitle(page_title);

        LinearLayout pages = findViewById(R.id.pdf_pages);
        // The position is made 1-based here: cate_id 1, tabs_id 1 and page_id 0 give "1_1_1.pdf".
        String asset = cate_id + "_" + tabs_id + "_" + (page_id + 1) + ".pdf";
        // PDFBox needs its resource loader initialised before any document is loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        // Try-with-resources closes the document and the stream even on failure, and the document
        // stays open for the whole rendering loop.
        try (InputStream in = getAssets().open(asset); PDDocument document = PDDocument.load(in)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                page.setAdjustViewBounds(true);
                // Scale 2 turns an A4 page, 595 points wide, into a bitmap 1190 pixels wide.
                page.setImageBitmap(renderer.renderImage(i, 2));
                pages.addView(page);
            }
        } catch (IOException e) {
            Log.e("single", "cannot show " + asset, e);
        }
    }
}
