/*
 * Lists one button row per string in `text_id`. A tap opens `categories` with that label as the
 * title, a 1-based category id and tab 0.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class recycler_btn extends RecyclerView.Adapter<recycler_btn.MyHolder>{
    Context context ;
     String[] text_id ;
     Integer[] image_id ;
     Intent newintent ;

    /**
     * `context` must be able to start activities, because every click launches one from it.
     */
    public recycler_btn(Context context , String[] text_id ) {
        this.context = context;
        this.text_id = text_id;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
       LayoutInflater layoutInflater= LayoutInflater.from(parent.getContext());
       View listItem = layoutInflater.inflate(R.layout.row_btn , parent , false);
        return new MyHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        myHolder.vname.setText(text_id[position]) ;

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newintent = new Intent (context , categories.class);
                // The category id is the position plus one. For example, the first row sends 1 and
                // the third sends 3.
                newintent.putExtra("cate_id",position+1 );
                newintent.putExtra("tabs_id", 0);
                newintent.putExtra("title", text_id[position]);
                context.startActivity(newintent);

            }
        });





    }
    @Override
    public int getItemCount() {

        // The row count follows `text_id`, so that array must not be null.
        return text_id.length;
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname ;

        public MyHolder(@NonNull View v) {
            super(v);
            vname = v.findViewById(R.id.row_textview) ;

        }
    }
}
