/*
 * Turns each text_id entry into one list row by inflating the row layout and putting that
 * position's text and image into its TextView and ImageView.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Each row pairs text_id[i] with image_id[i], so image_id needs at least as many entries as
 * text_id or getView throws ArrayIndexOutOfBoundsException.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private Activity context;
    private String[] text_id;
    private Integer[] image_id;

    public CustomAdapter(Activity baseContext, String[] text_id, Integer[] image_id) {
        // Handing text_id to ArrayAdapter makes getCount return text_id.length, which sets the
        // positions getView is asked for.
        super(baseContext, R.layout.row, text_id);
        this.context = baseContext;
        this.text_id = text_id;
        this.image_id = image_id;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the passed-in view is not reused; with a null
        // parent the root's layout params are not taken from the list.
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(R.layout.row, null, true);
        TextView textView = rowView.findViewById(R.id.row_textview);
        ImageView imageView = rowView.findViewById(R.id.row_imageview);
        textView.setText(text_id[position]);
        imageView.setImageResource(image_id[position]);
        return rowView;
    }
}
