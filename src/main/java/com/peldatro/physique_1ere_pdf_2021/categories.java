/*
 * Shows the item list of one category, with tabs for its sub-lists and a navigation drawer for
 * switching category. onCreate reads cate_id, tabs_id and title from the launching intent and
 * builds the toolbar, drawer and navigation view; then settabs fills the tabs and calls
 * setRecyclerView, which finds string and drawable resources by names built from the category and
 * tab numbers. Selecting a tab rebuilds the list for that tab, and picking a category in the
 * drawer reruns settabs at tab 0. Drawer entries with negative ids open home, rating, sharing and
 * the developer's store page.
 */
package com.peldatro.physique_1ere_pdf_2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class categories extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    TabLayout tabLayout;
    private RecyclerView recyclerView;
    int arrayID_tabs,tab_id, cate_id, arrayID, arrayID_btn;
    String[] text_id,tabs_id,btn_id;
    Integer[] image_id;
    String title_text;
    SharedPreferences sharedPreferences;
    int season_id;
    SharedPreferences.Editor editor;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // These are the default preferences, not the season_id file MainActivity uses, so this
        // count is separate; apply writes in the background, and a first open reads 0 and stores
        // 1.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        season_id = sharedPreferences.getInt("season_id",0);
        season_id++;
        editor = sharedPreferences.edit();
        editor.putInt("season_id",season_id);
        editor.apply();
        tabLayout = findViewById(R.id.tabLayout);
        Intent intent = getIntent();
        // getExtras returns null when the intent carries no extras, and getInt then throws, so
        // callers must supply them; a missing int key reads as 0.
        Bundle extra = intent.getExtras();
        cate_id = extra.getInt("cate_id");
        tab_id = extra.getInt("tabs_id");
        title_text = extra.getString("title");

        // configureToolBar must run before configureDrawerLayout, since the toggle is built from
        // the toolbar field, and configureNavigationView must run before the options menu is
        // created, because that fills navigationView's menu.
        configureToolBar();
        configureDrawerLayout();
        configureNavigationView();
        settabs(tab_id,cate_id);

        // The listener is attached after settabs, so the tab selection made in onCreate does not
        // fire it; the first list comes from settabs' own setRecyclerView call.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setRecyclerView(tab.getPosition(),cate_id);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadBannerAd();
    }
    private void  settabs(int tabID,int cateID) {
        tabLayout.removeAllTabs();

        // The tabs array is found by name from the category number: cateID 3 looks for
        // tabs_listview_3, and a result of 0 means no such array, so the category shows no tab
        // bar.
        arrayID_tabs    = getResources().getIdentifier("tabs_listview_"+cateID, "array", getPackageName());
        if (arrayID_tabs==0)
        {
            tabLayout.setVisibility(View.GONE);
        }
        else
        {
            tabLayout.setVisibility(View.VISIBLE);
            tabs_id  = getResources().getStringArray(arrayID_tabs);
            for (int i=0; i < tabs_id.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabs_id[i]));
            }
            // getTabAt returns null when tabID is not below the tab count, so tabID must be a
            // valid tab index.
            tabLayout.getTabAt(tabID).select();
        }
        // This runs in both branches, so a category without tabs still gets its list, built from
        // tabID.
        setRecyclerView(tabID,cateID);
    }

    private void setRecyclerView(int j,int cate_id) {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Tab positions start at 0 but resource names start at 1: cate_id 2 with tab 0 gives j =
        // 1, the array categories_2_1 and the images pic_2_1_1, pic_2_1_2 and so on.
        j= j+1;
        arrayID = getResources().getIdentifier("categories_"+cate_id+"_"+j, "array", getPackageName());
        // Unlike the tabs lookup, this one is not checked, so a missing categories array makes
        // getStringArray throw.
        text_id   = getResources().getStringArray(arrayID);

        image_id= new Integer[text_id.length];
        for (int i=0; i < text_id.length; i++){
            image_id[i] = getResources().getIdentifier("pic_" + cate_id + "_" + j + "_" + (i + 1), "drawable", getPackageName());
            // When the per-item drawable is missing, the tab-wide pic_<cate>_<j> is used instead;
            // if that is missing too, the entry stays 0.
            if (image_id[i]==0) {
                image_id[i] = getResources().getIdentifier("pic_" + cate_id + "_" + j, "drawable", getPackageName());
            }
        }
        // The adapter gets the 1-based j, not the tab position.
        RecyclerView.Adapter recyclerViewadapter =new recyclerviewadapter(this,text_id,image_id,cate_id,j,title_text);
        recyclerView.setAdapter(recyclerViewadapter);

    }
    public  void loadBannerAd()
    {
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
    /**
     * Inflates menu_main (Settings, About, Share) into the options menu passed in, and fills the
     * navigation drawer's menu. Drawer item ids 0..n-1 index btn_listview, and ids -1 to -4 are
     * dispatched in onNavigationItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        Menu submenu = navigationView.getMenu();

        int i = 0;

        arrayID_btn = getResources().getIdentifier("btn_listview", "array", getPackageName());
        btn_id  = getResources().getStringArray(arrayID_btn);
        // Each item's id is its index in btn_listview, which onNavigationItemSelected uses to read
        // the title back and to work out the category.
        for (i=0; i < btn_id.length; i++) {
            submenu.add( Menu.NONE,i,Menu.FIRST, btn_id[i]);
        }
        SubMenu preferencesMenu = submenu.addSubMenu(Menu.NONE,   1, Menu.FIRST, "Preferences");

        preferencesMenu.add(Menu.NONE,   -1, Menu.FIRST, getString(R.string.home_app)).setIcon(R.drawable.ic_baseline_home_24);
        preferencesMenu.add(Menu.NONE,   -2, Menu.FIRST, getString(R.string.rate_app)).setIcon(R.drawable.ic_grade_black_24dp);
        preferencesMenu.add(Menu.NONE,   -3, Menu.FIRST, getString(R.string.share)).setIcon(R.drawable.ic_menu_share);
        preferencesMenu.add(Menu.NONE,   -4, Menu.FIRST, getString(R.string.more_apps)).setIcon(R.drawable.ic_android_black_24dp);
        return true;
    }
    //handle back button press
    @Override
    public void onBackPressed() {
        //close navigation menu if its open
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    //handle top navigation bar button clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, including any id outside the three
        // cases.
        switch (item.getItemId()) {
            case R.id.menuSettings:
                adsSetting();
                break;
            case R.id.menuAbout:
                privacyPolicy();
                break;
            case R.id.menushare:
                shareApps();
                break;

        }
        return true;
    }

    //handle top navbar
    private void configureToolBar() {
        toolbar = findViewById( R.id.toolbar );
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is read right after setSupportActionBar, so it is the toolbar's
        // action bar, titled with the intent's title extra.
        actionBar.setTitle(title_text);
    }
    //handle left hamburger navbar
    private void configureDrawerLayout() {
        drawerLayout = findViewById( R.id.activity_main_drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(

                this,drawerLayout,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close

        );
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toggle icon to match whether the drawer starts open.
        toggle.syncState();
    }
    //listen for navigation drawer item clicks
    private void configureNavigationView() {
        navigationView = findViewById( R.id.activity_main_nav_view);
        navigationView.setNavigationItemSelectedListener( this );
    }

    //when item in navigation is selected
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Negative ids are the Preferences entries, and ids of zero and up are category items.
        if (menuItem.getItemId() < 0) {
            switch (menuItem.getItemId()) {
                case -1:
                    homepage();
                    break;
                case -2:
                    rateApps();
                    break ;
                case -3:
                    shareApps();
                    break ;
                case -4:
                    moreApps();
                    break ;
            }
        } else                             {
            // A drawer id is a 0-based index into btn_listview, while category numbers start at 1:
            // id 0 gives the title btn_listview[0] and cate_id 1, then settabs(0, 1) loads
            // tabs_listview_1 and categories_1_1.
            cate_id = menuItem.getItemId();
            title_text   = getResources().getStringArray(R.array.btn_listview)[cate_id];
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(title_text);
            cate_id = cate_id +1;
            settabs(0,cate_id);
        }
        // The drawer closes for every item, after its action has been started.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void shareApps() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String packname = getPackageName();
        String appname = getString(R.string.app_name);
        shareIntent.setType( "text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,appname);
        String shareMessage= "\n" + appname + "\n" + "\n";
        // The shared text wraps the app name in blank lines and adds a store link built from this
        // package name.
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + packname +" \n" +"\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "share using"));
    }
    private void rateApps() {
        String packname = getPackageName();
        Intent rateint=new Intent(Intent.ACTION_VIEW);
        rateint.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packname));
        startActivity(rateint);
    }
    private void homepage() {
        // Opens MainActivity with a plain explicit intent and does not finish this activity.
        Intent homeint=new Intent(this,MainActivity.class);
        startActivity(homeint);
    }
    private void privacyPolicy(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(browserIntent);
    }
    private void moreApps(){
        // The developer page link is built from the developper_name string resource.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.developper_name)));
        startActivity(browserIntent);
    }

    private void adsSetting() {
        // Shows the consent privacy options form, and formError is not acted on when the form is
        // dismissed.
        UserMessagingPlatform.showPrivacyOptionsForm(this, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
            }
        });
    }
}
