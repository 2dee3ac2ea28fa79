/*
 * Lists the pages of one category, showing `text_id[i]` with `image_id[i]` on rows with
 * alternating backgrounds. A tap opens `rateAppActivity` while the stored "season_id" equals 3,
 * and `single` otherwise. Both targets receive the row position as `page_id`, along with the
 * category id, tab id and title. `image_id` must be at least as long as `text_id`.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class recyclerviewadapter extends RecyclerView.Adapter<recyclerviewadapter.MyHolder> {
    Context context ;
    String[] text_id ;
    Integer[] image_id ;
    int cate_id ;
    Intent newintent ;
    String title ;
    int tabs_id ;
    SharedPreferences mySharedPreferences;
    int season_id ;
    public recyclerviewadapter(Context context , String[] text_id , Integer[] image_id , int cate_id , int tabs_id, String title) {
        this.context = context;
        this.text_id = text_id;
        this.image_id = image_id;
        this.cate_id = cate_id;
        this.tabs_id = tabs_id;
        this.title = title ;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.row , parent , false);
        return new MyHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        // The preference is read at bind time, with a default of 0, into an adapter-wide field. A
        // click therefore uses the value read at the latest bind of any row, not a fresh read.
        mySharedPreferences = context.getSharedPreferences("season_id" , Context.MODE_PRIVATE);
        season_id = mySharedPreferences.getInt("season_id" , 0);
        myHolder.vname.setText(text_id[position]);
        myHolder.vimage.setImageResource(image_id[position]);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `rateAppActivity` overwrites this value with 4 or -2. After that, this branch
                // stops firing until something stores 3 again.
                if (season_id==3){
                    newintent = new Intent (context , rateAppActivity.class);
                    // `page_id` is the 0-based row position, unlike the 1-based `cate_id` used in
                    // `recycler_btn`.
                    newintent.putExtra("page_id", position);
                    newintent.putExtra("page_title", text_id[position]);
                    newintent.putExtra("title", title);
                    newintent.putExtra("cate_id",cate_id );
                    newintent.putExtra("tabs_id",tabs_id );
                    context.startActivity(newintent);
                }
                else{
                    newintent = new Intent (context , single.class);
                    newintent.putExtra("page_id", position);
                    newintent.putExtra("page_title", text_id[position]);
                    newintent.putExtra("title", title);
                    newintent.putExtra("cate_id",cate_id );
                    newintent.putExtra("tabs_id",tabs_id );
                    context.startActivity(newintent);

                }

            }
        });

        // Odd positions are grey and even ones are white. Both branches set a colour because
        // holders are reused, and a recycled row would otherwise keep its previous colour.
        if ((position % 2 ) == 1){
            myHolder.itemView.setBackgroundColor(Color.parseColor("#e2e6ea"));
        }else{
            myHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes from `text_id` alone, so a shorter `image_id` fails when binding a
        // row past its end.
        return text_id.length ;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname ;
        ImageView vimage ;

        public MyHolder(@NonNull View v) {
            super(v);
            vname = v.findViewById (R.id.row_textview);
            vimage = v.findViewById (R.id.row_imageview);

        }
    }
}
