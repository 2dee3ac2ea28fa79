/*
 * Runs the home screen: it counts launches in preferences, lists the top-level buttons from the
 * btn_listview array, loads a banner ad and shows a horizontal row of recommended entries read
 * from Firebase. A one-time query on myads finds the records whose packagename equals this app's
 * package, and each match's key names a group under adsGroup that gets a lasting listener, stored
 * in groupListeners. Every group listener writes into the shared list and rebuilds the row's
 * adapter over it, and onDestroy detaches those listeners by the same keys.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    DatabaseReference myRef,adsGroup;
    RecyclerView recyclerView_ads;
    List<Listdata> list;
    Listdata listdata;
    FirebaseDatabase database;
    Userdetails userdetails;
    String mypackagename_id,child_key;
    String current_key;
    TextView apps_recommended;
    Integer tview, tinstall;
    private RecyclerView recyclerView;
    int arrayID;
    String[] text_id;
    int season_id;
    SharedPreferences mySharedPreferences;
    private ProgressBar pgsBar;
    private int i = 0;
    int status = 0;
    Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /** The lasting listener of each group read below, removed in onDestroy. */
    Map<String, ValueEventListener> groupListeners = new HashMap<>();


    String  name = "com.co", apps = "urs_de",  error = ".physique_1ere_pdf_2021";




    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // crash on purpose when running under a different package name
        if ((getPackageName().compareTo(name+apps+error) != 0))
        {
            String mm = null;
            byte[] bytes = mm.getBytes();
        }
        recyclerView = findViewById(R.id.recyclerView_btn);
        // This is a preferences file named season_id, apart from the default preferences where
        // categories keeps its own count, so the two counts are kept separately; a first launch
        // reads the default 0 and stores 1, and commit writes synchronously before the layout work
        // goes on.
        mySharedPreferences = getSharedPreferences("season_id", Context.MODE_PRIVATE);
        season_id = mySharedPreferences.getInt("season_id",0);
        season_id++;
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("season_id",season_id);
        editor.commit();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        // getIdentifier returns 0 when no btn_listview array exists, and getStringArray(0) then
        // throws Resources.NotFoundException, so the array must be defined.
        arrayID = getResources().getIdentifier("btn_listview", "array", getPackageName());
        text_id   = getResources().getStringArray(arrayID);

        recycler_btn recyclerBtnAdapter = new recycler_btn(this,text_id);
        recyclerView.setAdapter(recyclerBtnAdapter);

        loadBannerAd();

        GDPR.updateConsentStatus(this);
        recyclerView_ads = findViewById(R.id.rview);
        database = FirebaseDatabase.getInstance();
        myRef=database.getReference("myads");
        adsGroup =database.getReference("adsGroup");
        mypackagename_id =getApplicationContext().getPackageName();
        list=new ArrayList<>();
        // equalTo on the packagename child returns only the myads children whose packagename
        // matches exactly; the single-value listener fires once and is then removed, so later
        // changes to myads are not seen.
        myRef.orderByChild("packagename").equalTo(mypackagename_id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    current_key= snapshot1.getKey();
                    final String group_key = current_key;
                    // Unlike the outer read, this listener stays attached until onDestroy and fires
                    // again on every change in the group. Every group appends to the same list, and
                    // each firing first takes out the entries that this group's last firing added.
                    groupListeners.put(group_key, adsGroup.child(group_key).addValueEventListener(new ValueEventListener() {
                        final List<Listdata> group_list = new ArrayList<>();
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // removeAll compares with equals, which Listdata inherits from Object,
                            // so only the very objects this group added last time are taken out,
                            // even when another group holds entries with equal values; removing
                            // before clearing matters, since clearing first would leave the old
                            // entries in list.
                            list.removeAll(group_list);
                            group_list.clear();
                            for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                                // A fresh Listdata per child keeps each entry a distinct object,
                                // while the listdata, userdetails and child_key fields are
                                // overwritten for every child.
                                listdata=new Listdata();
                                userdetails=snapshot1.getValue(Userdetails.class);
                                child_key = snapshot1.getKey();

                                // Both getters return Integer, null where the record lacks install
                                // or views; setInstall and setView take int, so a missing value
                                // counts as 0.
                                tinstall=userdetails.getInstall();
                                tview=userdetails.getView();

                                listdata.setKey(child_key);
                                listdata.setInstall(tinstall == null ? 0 : tinstall);
                                listdata.setView(tview == null ? 0 : tview);
                                // Adding to both lists keeps group_list an exact record of what
                                // this group put into the shared list, for the next firing to
                                // remove.
                                list.add(listdata);
                                group_list.add(listdata);
                                // The heading text is set only when the group has at least one
                                // child; an empty group leaves it as the layout defines it.
                                apps_recommended = findViewById( R.id.apps_recommended);
                                apps_recommended.setText(getText(R.string.apps_recommended));
                            }
                            // group_key is this group's own key: the current_key field holds
                            // whichever key the outer loop assigned last.
                            myAdsadapter adapter = new myAdsadapter(list,group_key);
                            // Each firing replaces the layout manager, animator and adapter, so
                            // the row shows the whole shared list, entries of every group, under
                            // the adapter made by whichever group fired last.
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);
                            recyclerView_ads.setLayoutManager(horizontalLayoutManager);
                            recyclerView_ads.setItemAnimator(new DefaultItemAnimator());
                            recyclerView_ads.setAdapter(adapter);
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    }));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Stops following the groups, and lets the recommended rows release their own listeners.
     */
    @Override
    protected void onDestroy() {
        // Each stored listener is removed from the same adsGroup child it was attached to; until
        // this runs they keep firing and touching this activity's views.
        for (Map.Entry<String, ValueEventListener> group : groupListeners.entrySet()) {
            adsGroup.child(group.getKey()).removeEventListener(group.getValue());
        }
        recyclerView_ads.setAdapter(null);
        super.onDestroy();
    }
    /**
     * Loads a default AdRequest into the adView banner; every listener callback is empty, so a
     * load's success or failure does not change the screen.
     */
    private void loadBannerAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
