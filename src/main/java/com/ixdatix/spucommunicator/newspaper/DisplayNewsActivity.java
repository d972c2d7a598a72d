/*
 * Shows a two-column grid of newspaper entries, with three language tabs (Guj, Hindi, English),
 * News and Magazine labels, and a banner ad. onCreate finds the views and builds the grid, then
 * fills the shared newsList for the language index in `selected` through updateData, which always
 * ends by installing a fresh news adapter. Tapping a language tab changes `selected` and reruns
 * updateData, which restyles the tabs and replaces the list contents. The News and Magazine labels
 * only swap which adapter the RecyclerView uses and which label is white, and the back icon
 * finishes the activity with a slide animation.
 */
package com.ixdatix.spucommunicator.newspaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ixdatix.action.LoadAdView;
import com.ixdatix.adapter.DisplayMagazineAdapter;
import com.ixdatix.adapter.DisplayNewsAdapter;
import com.ixdatix.bean.MagazineBean;
import com.ixdatix.bean.NewsBean;
import com.ixdatix.spucommunicator.R;

import java.util.ArrayList;

public class DisplayNewsActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvToolbarTitle;
    private TextView tvGuj;
    private FrameLayout frmGuj;
    private TextView tvHindi;
    private FrameLayout frmHindi;
    private TextView tvEnglish;
    private FrameLayout frmEnglish;
    private RecyclerView rvData;
    /**
     * Adapter for the news grid. It stays null until updateNews first runs, and each updateNews
     * call replaces it with a new instance over newsList.
     */
    private DisplayNewsAdapter adapter;
    private AdView adView;

    private GridLayoutManager mLayoutManager;
    private ArrayList<NewsBean> newsList;
    private ArrayList<MagazineBean> magazineList;
    /**
     * Magazine adapter; every updateMagazine call builds a new one over magazineList.
     */
    private DisplayMagazineAdapter adapter1;
    private TextView tvNews;
    private TextView tvMagazine;
    private Toolbar toolbar;
    /**
     * Language tab index read by updateData: 0 picks the Guj tab and list, 1 the Hindi tab and
     * list, and any other value falls to the English branch. It starts at 0, only the three tab
     * listeners change it, and onCreate never reads savedInstanceState, so a recreated activity
     * starts on Guj again.
     */
    private int selected = 0;
    private String TAG = "DisplayNewsAct";
    /**
     * The same object as this, kept as the Context for color lookups, the layout manager, the
     * adapters and the ad loader.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_display_news2);
        // initVariables must come first, because updateData, reached through initComponents,
        // clears and fills newsList and would fail on a null list. initView and initComponents
        // both look up the views, so every view field is set before setListners attaches click
        // handlers to them.
        initVariables();
        initView();
        initComponents();
        setListners();
        // On a fresh instance selected is still 0 here, so this installs a second news adapter
        // right after the one updateData has already set. The else branch runs only if selected
        // were nonzero at this point.
        if (selected == 0) {
            updateNews();
        } else {
            updateMagazine();
        }
        // The ad request comes last and uses the AdView that only initView looks up.
        LoadAdView.loadAd(adView,activity);
    }

    /**
     * Creates both lists once. Later methods clear and refill newsList in place, and every adapter
     * is given these same list objects.
     */
    private void initVariables() {
        newsList = new ArrayList<>();
        magazineList = new ArrayList<>();
    }

    /**
     * Sets up the toolbar, binds the tab views and the grid, and ends by loading the current
     * language's list through updateData, so newsList must already exist.
     */
    private void initComponents() {
        initToolbar();
        tvNews = (TextView) findViewById(R.id.tvNews);
        tvMagazine = (TextView) findViewById(R.id.tvMagazine);
        frmGuj = (FrameLayout) findViewById(R.id.frmGuj);
        frmHindi = (FrameLayout) findViewById(R.id.frmHindi);
        frmEnglish = (FrameLayout) findViewById(R.id.frmEnglish);
        tvEnglish = (TextView) findViewById(R.id.tvEnglish);
        tvGuj = (TextView) findViewById(R.id.tvGuj);
        tvHindi = (TextView) findViewById(R.id.tvHindi);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(activity, 2);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        // adapter is still null at this point. The adapter that actually shows data is set by
        // updateData, through updateNews, on the next line.
        rvData.setAdapter(adapter);
        updateData();
    }


    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back icon and title are looked up inside the toolbar, which replaces the references
        // initView found across the whole layout.
        ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText("News Paper");

    }

    /**
     * Uses slide_left for both the entering and the exiting animation. It is called right after
     * finish() so that it applies to this activity's close.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_left, R.anim.slide_left);
    }

    /**
     * Attaches handlers to the back icon, the News and Magazine labels and the three language
     * tabs. It must run after the view lookups, or these fields would still be null.
     */
    private void setListners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() comes first so that the pending transition set next applies to this
                // activity closing.
                finish();
                overridePendingTransitionExit();
            }
        });

        tvNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps the adapter back to news for the current newsList. The language
                // selection and the list contents stay as they were.
                updateNews();
            }
        });


        tvMagazine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateMagazine();
            }
        });


        frmGuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each language tab sets its index and reloads. updateData then restyles all three
                // tabs and shows News, even if Magazine was showing. Tapping the tab that is
                // already selected rebuilds the same list and adapter again.
                selected = 0;
                updateData();
            }

        });

        frmHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = 1;
                updateData();
            }
        });
        frmEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = 2;
                updateData();
            }
        });

    }


    /**
     * Restyles the language tabs for selected, refills newsList with that language's entries, then
     * calls updateNews so the grid shows them. Example: with selected 1, the Hindi tab gets the
     * background color and white text, Guj and English get orange_500 text on the
     * unselected_gradient, and the list ends with 15 entries.
     */
    public void updateData() {
        // The list is emptied first so that a language switch replaces the entries rather than
        // appending to them. The clears inside each branch below repeat this.
        newsList.clear();
        // Each branch sets all three tabs, so whichever tab was highlighted before is reset. The
        // chosen tab gets the solid background color and white text, and the other two get
        // orange_500 text and the unselected_gradient drawable.
        if (selected == 0) {
            frmGuj.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
            tvGuj.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvHindi.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            tvEnglish.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            frmHindi.setBackgroundResource(R.drawable.unselected_gradient);
            frmEnglish.setBackgroundResource(R.drawable.unselected_gradient);
        } else if (selected == 1) {
            tvGuj.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            tvHindi.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvEnglish.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            frmHindi.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
            frmGuj.setBackgroundResource(R.drawable.unselected_gradient);
            frmEnglish.setBackgroundResource(R.drawable.unselected_gradient);

        } else {
            tvGuj.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            tvHindi.setTextColor(ContextCompat.getColor(activity, R.color.orange_500));
            tvEnglish.setTextColor(ContextCompat.getColor(activity, R.color.white));
            frmEnglish.setBackgroundColor(ContextCompat.getColor(activity, R.color.background));
            frmHindi.setBackgroundResource(R.drawable.unselected_gradient);
            frmGuj.setBackgroundResource(R.drawable.unselected_gradient);
        }

        // Uses the same branching as the styling above, so the highlighted tab always matches the
        // list that is loaded.
        if (selected == 0) {
            newsList.clear();

            // Each entry gives a display name, a drawable resource id, a site URL, a "0" or "1"
            // flag, and a last value equal to the language index as a string ("0" here). This
            // branch adds 26 entries in display order.
            newsList.add(new NewsBean("Divayabhaskar", R.drawable.divyabhashkar, "http://www.divyabhaskar.com", "1", "0"));
            newsList.add(new NewsBean("Sandesh", R.drawable.sandesh, "http://sandesh.com/","0", "0"));
            newsList.add(new NewsBean("Gujrat samachar", R.drawable.gujarat_smachar, "http://www.gujaratsamachar.com/","0", "0"));
            newsList.add(new NewsBean("Akila", R.drawable.akila_news, "http://www.akilanews.com/", "1", "0"));
            newsList.add(new NewsBean("Nobat", R.drawable.nobat, "http://nobat.com/","0", "0"));
            newsList.add(new NewsBean("SAMBHAAVNEWS", R.drawable.sambhav_news, "http://sambhaavnews.com/","0", "0"));
            newsList.add(new NewsBean("Aaj kaal", R.drawable.aaj_kal_news, "http://www.aajkaaldaily.com/","1", "0"));
            newsList.add(new NewsBean("Gujaratmitra", R.drawable.gujarat_mitra, "http://www.gujaratmitra.in/","0", "0"));
            newsList.add(new NewsBean("Gujarattoday", R.drawable.gujarat_today, "http://www.gujarattoday.in/", "1", "0"));
            newsList.add(new NewsBean("Navgujarat Samay", R.drawable.navgujarat_samay, "https://www.navgujaratsamay.com/", "1", "0"));
            newsList.add(new NewsBean("Sanjsamachar", R.drawable.sanj_samachar, "http://sanjsamachar.in/","0", "0"));
            newsList.add(new NewsBean("Sardargujrari", R.drawable.sardar_gurjari, "http://sardargurjari.com","0", "0"));
            newsList.add(new NewsBean("Mubaysamachar", R.drawable.mumbai_samachar, "http://www.bombaysamachar.com/", "1", "0"));
            newsList.add(new NewsBean("Pracharweekly", R.drawable.prachar, "http://pracharweekly.com/","0", "0"));
            newsList.add(new NewsBean("Gujrat times", R.drawable.gujarattimesusa, "http://gujarattimesusa.com/","0", "0"));
            newsList.add(new NewsBean("Sunvilla samachar", R.drawable.sun_villa, "http://www.sunvillasamachar.com/","0", "0"));
            newsList.add(new NewsBean("muslimsandesh", R.drawable.muslim_sandesh, "https://muslimsandesh.wordpress.com/","0", "0"));
            newsList.add(new NewsBean("Bhanvad", R.drawable.bhanvad, "http://gu.bhanvad.com/" ,"0", "0"));
            newsList.add(new NewsBean("Economic times", R.drawable.economic_times, "http://gujarati.economictimes.indiatimes.com/","0", "0"));
            newsList.add(new NewsBean("Chitralekha", R.drawable.chitralekha, "http://chitralekha.com","0", "0"));
            newsList.add(new NewsBean("Gujaratdarpan", R.drawable.gujarat_darpan, "http://gujaratdarpan.com/","0", "0"));
            newsList.add(new NewsBean("Abhiyaanmagazine", R.drawable.abhiyaan, "https://abhiyaanmagazine.com/","0", "0"));
            newsList.add(new NewsBean("Sadhanaweekly", R.drawable.sadhan_weekly, "http://www.sadhanaweekly.com/","0", "0"));
            newsList.add(new NewsBean("safari", R.drawable.safari, "http://guj.safari-india.com/","0", "0"));
            newsList.add(new NewsBean("Aarpar", R.drawable.aarpar, "http://aarpar.com/","0", "0"));
            newsList.add(new NewsBean("Feelings", R.drawable.feelings, "https://www.feelingsmultimedia.com/","0", "0"));

        } else if (selected == 1) {
            newsList.clear();
            // Fifteen entries, each ending in "1" to match selected == 1.
            newsList.add(new NewsBean("Web dunia", R.drawable.web_duniya, "http://hindi.webdunia.com/","0", "1"));
            newsList.add(new NewsBean("Dainik Bhashkar", R.drawable.ic_dainik, "https://www.bhaskar.com/","0", "1"));
            newsList.add(new NewsBean("Rajashthan Patrika", R.drawable.ic_rajasthan, "https://www.patrika.com/rajasthan-news/","0", "1"));
            newsList.add(new NewsBean("Dainik Jagaran", R.drawable.ic_jagaran, "https://www.jagran.com/","0", "1"));
            newsList.add(new NewsBean("Amar Ujala", R.drawable.ic_ujala, "https://www.amarujala.com/","0", "1"));

            newsList.add(new NewsBean("Hari Bhoomi", R.drawable.hari_bhoomi, "http://www.haribhoomi.com/", "0", "1"));
            newsList.add(new NewsBean("Hindi Milap", R.drawable.hindi_milap, "http://allindiannewspapers.com/milap/","0", "1"));
            newsList.add(new NewsBean("Lok Tej", R.drawable.lok_tej, "http://epaper.loktej.com/", "0", "1"));
            newsList.add(new NewsBean("Naiduniya", R.drawable.nai_duniya, "https://naidunia.jagran.com/","0", "1"));
            newsList.add(new NewsBean("Nava Bharat", R.drawable.nav_bharat, "http://www.navabharat.com/","0", "1"));
            newsList.add(new NewsBean("NavBharat Times", R.drawable.navbharat_times, "https://navbharattimes.indiatimes.com/", "0", "1"));
            newsList.add(new NewsBean("Prabhat Khabar", R.drawable.prabhat_khabar, "https://www.prabhatkhabar.com/", "0", "1"));
            newsList.add(new NewsBean("Pratah kal", R.drawable.pratha_kal, "https://pratahkal.com/","0", "1"));
            newsList.add(new NewsBean("Ranchi Express", R.drawable.ranchi_express, "http://ranchiexpress.com/","0", "1"));
            newsList.add(new NewsBean("Rastriya Sahara", R.drawable.rastriya_sahara, "http://www.rashtriyasahara.com/","0", "1"));


        } else {
            newsList.clear();
            // Thirty-six entries, each ending in "2". This list is also used for any selected
            // value other than 0 or 1.
            newsList.add(new NewsBean("vishwa gujarat", R.drawable.vishwa_gujarat, "https://vishwagujarat.com/", "0", "2"));
            newsList.add(new NewsBean("oneindia", R.drawable.one_india, "https://www.oneindia.com/", "0", "2"));
            newsList.add(new NewsBean("Egalnews", R.drawable.egal_news, "http://www.eaglenews.ph/","0", "2"));
            newsList.add(new NewsBean("Mid-day news", R.drawable.mid_day_news, "https://www.mid-day.com/", "1", "2"));
            newsList.add(new NewsBean("Westerntimes", R.drawable.western_times, "http://www.westerntimes.co.in/", "0", "2"));

            newsList.add(new NewsBean("News18", R.drawable.news_ehighteen, "http://www.news18.com/","0", "2"));
            newsList.add(new NewsBean("Zeenews", R.drawable.zeenews, "http://zeenews.india.com/","0", "2"));
            newsList.add(new NewsBean("Gujrat India", R.drawable.guajarat_india, "http://www.gujaratindia.com/","0", "2"));

            newsList.add(new NewsBean("navneetsamarpan", R.drawable.navneet_samarpan, "http://www.navneetsamarpan.com/", "0", "2"));
            newsList.add(new NewsBean("krushivigyan", R.drawable.krushivigyan, "http://www.krushivigyan.com/", "0", "2"));
            newsList.add(new NewsBean("Ahmedabad Mirror", R.drawable.amd_mirror, "http://ahmedabadmirror.indiatimes.com/", "1", "2"));

            newsList.add(new NewsBean("The Hindustan Times", R.drawable.the_hindustan_times, "https://www.hindustantimes.com/", "1", "2"));
            newsList.add(new NewsBean("The New Indian Express", R.drawable.the_new_indian_express, "http://www.newindianexpress.com/", "1", "2"));
            newsList.add(new NewsBean("\u00a0The Pioneer", R.drawable.dailypioneer, "https://www.dailypioneer.com/", "1", "2"));
            newsList.add(new NewsBean("The Sentinel", R.drawable.the_sentinel, "https://www.sentinelassam.com/", "1", "2"));
            newsList.add(new NewsBean("The Statesman", R.drawable.thestatesman, "https://www.thestatesman.com/", "1", "2"));
            newsList.add(new NewsBean("The Sunday Observer", R.drawable.sundayobserver, "http://www.sundayobserver.lk/", "1", "2"));
            newsList.add(new NewsBean("The Telegraph", R.drawable.telegraphindia, "https://www.telegraphindia.com/", "1", "2"));
            newsList.add(new NewsBean("The Times of India", R.drawable.timesofindiagroup, "https://timesofindia.indiatimes.com/","1", "2"));
            newsList.add(new NewsBean("The Tribune", R.drawable.tribuneindia, "https://www.tribuneindia.com/","1", "2"));
            newsList.add(new NewsBean("Accommodation Times", R.drawable.accommodationtimes, "https://accommodationtimes.com/","1", "2"));
            newsList.add(new NewsBean("Afternoon Dispatch & Courier", R.drawable.afternoondc, "http://www.afternoondc.in/epaper/default.aspx", "1", "2"));
            newsList.add(new NewsBean("Business Line", R.drawable.businessline, "https://www.thehindubusinessline.com/","1", "2"));

            newsList.add(new NewsBean("Business Standard", R.drawable.business_stand, "https://www.business-standard.com/","1", "2"));
            newsList.add(new NewsBean("Central Chronicle", R.drawable.centralchronicle, "http://www.centralchronicle.com/","1", "2"));
            newsList.add(new NewsBean("Daily Excelsior", R.drawable.dailyexcelsior, "http://www.dailyexcelsior.com/", "1", "2"));
            newsList.add(new NewsBean("Deccan Chronicle ", R.drawable.tribuneindia, "https://www.deccanchronicle.com/","1", "2"));
            newsList.add(new NewsBean("Economic Times", R.drawable.economic_times, "https://economictimes.indiatimes.com/", "1", "2"));
            newsList.add(new NewsBean("Greater Kashmir", R.drawable.greaterkashmir, "https://www.greaterkashmir.com/","1", "2"));
            newsList.add(new NewsBean("Indian Express ", R.drawable.indianexpress, "https://indianexpress.com/","1", "2"));
            newsList.add(new NewsBean("Kashmir Times ", R.drawable.kashmirtimes, "http://www.kashmirtimes.com","1", "2"));
            newsList.add(new NewsBean("Lokmat Times", R.drawable.lokmattimes, "http://www.lokmat.com/","1", "2"));
            newsList.add(new NewsBean("Star of Mysore", R.drawable.starofmysore, "https://starofmysore.com/","1", "2"));
            newsList.add(new NewsBean("The Asian Age ", R.drawable.asianage, "http://www.asianage.com/","1", "2"));
            newsList.add(new NewsBean("The Assam Tribune", R.drawable.assamtribune, "http://www.assamtribune.com/","1", "2"));
            newsList.add(new NewsBean("The Financial Express", R.drawable.the_financial_express, "https://www.financialexpress.com/","1", "2"));

        }
        // A new adapter is created on every language change instead of notifying the old one; a
        // language tab always shows News, so the News/Magazine labels are reset with it.
        updateNews();
    }

    /**
     * Each call sets a new adapter over the same newsList object, so the grid reflects the list as
     * it is now without any notify call. The News label turns white and Magazine turns
     * unselected_white to mark which view is active.
     */
    private void updateNews() {
        adapter = new DisplayNewsAdapter(activity, newsList);
        rvData.setAdapter(adapter);
        tvNews.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvMagazine.setTextColor(ContextCompat.getColor(activity, R.color.unselected_white));
    }

    /**
     * Mirrors updateNews for magazines: it sets a new adapter over magazineList and swaps the two
     * label colors the other way. It does not touch selected or newsList, so pressing News
     * afterwards shows the same language again.
     */
    private void updateMagazine() {
        adapter1 = new DisplayMagazineAdapter(activity, magazineList);
        rvData.setAdapter(adapter1);
        tvMagazine.setTextColor(ContextCompat.getColor(activity, R.color.white));
        tvNews.setTextColor(ContextCompat.getColor(activity, R.color.unselected_white));
    }

    /**
     * Looks up every view field once, including the AdView, which no other method finds.
     * initToolbar then re-reads ivBack and the title from inside the toolbar, and initComponents
     * re-reads the tab and grid views.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        tvGuj = (TextView) findViewById(R.id.tvGuj);
        frmGuj = (FrameLayout) findViewById(R.id.frmGuj);
        tvHindi = (TextView) findViewById(R.id.tvHindi);
        frmHindi = (FrameLayout) findViewById(R.id.frmHindi);
        tvEnglish = (TextView) findViewById(R.id.tvEnglish);
        frmEnglish = (FrameLayout) findViewById(R.id.frmEnglish);
        tvNews = (TextView) findViewById(R.id.tvNews);
        tvMagazine = (TextView) findViewById(R.id.tvMagazine);
        rvData = (RecyclerView) findViewById(R.id.rvData);
        adView = (AdView) findViewById(R.id.adView);
    }
}
