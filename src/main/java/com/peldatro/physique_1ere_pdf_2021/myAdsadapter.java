/*
 * Shows a list of ad rows whose content comes from Firebase Realtime Database. Each bound row
 * reads the "myads" node keyed by its item's key, draws that node's image with Picasso and opens a
 * Play Store page for its package name on tap. The listener for each row is stored on its holder
 * so that `onViewRecycled` can detach it. Each bind also replaces the adapter-wide `myRef`, so
 * `addinstall` and `addViews` write under the row bound most recently. They need at least one bind
 * first, or `myRef` is still null.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class myAdsadapter extends RecyclerView.Adapter<myAdsadapter.MyHolder> {
    String key_current_ads, image_current_ads, packagename_current_ads, name_current_ads;
    View mview;
    int view_current_ads, install_current_ads;
    String myCurrentkey;
    int myViews, myInstall;
    DatabaseReference myadsRef;
    FirebaseDatabase database;
    DatabaseReference myRef;
    Context context;
    List<Listdata> listdata;
    String current_key;

    /**
     * `current_key` picks the group under "adsGroup" for `myRef`, and `listdata` supplies one key
     * per row. `context` is never set here and stays null.
     */
    public myAdsadapter(List<Listdata> listdata, String current_key) {
        this.listdata = listdata;
        this.current_key = current_key;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.myads_row, parent, false);
        return new MyHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        myCurrentkey = listdata.get(position).getKey();
        database = FirebaseDatabase.getInstance();
        // The path is adsGroup/<current_key>/<row key>. It is overwritten on every bind, so the
        // counter writers follow whichever row was bound last.
        myRef = database.getReference("adsGroup").child(current_key).child(myCurrentkey);
        myadsRef = database.getReference("myads").child(myCurrentkey);
        // The listener stays registered until the row is recycled, and fires again whenever the
        // node changes. Its results go into adapter-wide fields shared by all rows.
        holder.ref = myadsRef;
        holder.listener = myadsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                key_current_ads = dataSnapshot.getKey();
                name_current_ads = dataSnapshot.child("name").getValue(String.class);
                image_current_ads = dataSnapshot.child("image").getValue(String.class);
                packagename_current_ads = dataSnapshot.child("packagename").getValue(String.class);
                // This runs again each time the node changes, so the image is reloaded into this
                // row's own view on every update.
                Picasso.with(holder.itemView.getContext()).load(image_current_ads).into(holder.vimage);
                // Kept for this row alone: the adapter-wide fields hold whichever row loaded last.
                final String url = "http://play.google.com/store/apps/details?id=" + packagename_current_ads;
                // The click listener is replaced on each data change, so a tap always opens the
                // latest package name.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onViewRecycled(@NonNull MyHolder holder) {
        // `ref` and `listener` are set on every bind before a holder can be recycled. Removing
        // that exact pair keeps listeners from piling up on a reused holder, where an older one
        // could draw another ad's image into this row.
        holder.ref.removeEventListener(holder.listener);
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    /**
     * The holder keeps the reference and listener together because `removeEventListener` needs
     * both to detach the same registration.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        ImageView vimage;
        DatabaseReference ref;
        ValueEventListener listener;

        public MyHolder(View v) {
            super(v);

            vimage = v.findViewById(R.id.profile_image);


        }
    }

    /**
     * Overwrites "install" with the given value rather than adding to it. The target is the group
     * node from the latest bind.
     */
    public void addinstall(int myInstall) {

        myRef.child("install").setValue(myInstall);

    }

    /**
     * Overwrites "views" under the same node as `addinstall`, with the same need for an earlier
     * bind.
     */
    public void addViews(int myViews) {
        myRef.child("views").setValue(myViews);
    }
}
