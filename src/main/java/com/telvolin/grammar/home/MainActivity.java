/*
 * Builds the main screen's navigation drawer and requests a full-screen ad at start. The
 * onCreateContent override takes the database that ApplicationMain opened and wraps it in a
 * GrammarQueryImpl. It uses that wrapper to count rows in each of the five level tables, and each
 * count is set on its level tab. It then adds an account group and a level group, with headers and
 * separators, and last starts loading an interstitial ad that shows itself as soon as it arrives.
 * The activity registers itself as the host's item listener, but its onItemClicked does nothing.
 */
package com.telvolin.grammar.home;

import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telvolin.grammar.R;
import com.telvolin.grammar.data.source.db.GrammarQuery;
import com.telvolin.grammar.data.source.db.GrammarQueryImpl;
import com.telvolin.grammar.drawer.ActionBarHost;
import com.telvolin.grammar.drawer.Callback;
import com.telvolin.grammar.drawer.ImageSlot;
import com.telvolin.grammar.drawer.TabItem;
import com.telvolin.grammar.main.ApplicationMain;
import com.telvolin.grammar.ui.tabs.FavoriteFragment;
import com.telvolin.grammar.ui.tabs.HistoryFragment;
import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;
import com.telvolin.grammar.jlpt.n2.JlptN2ListFragment;
import com.telvolin.grammar.jlpt.n3.JlptN3ListFragment;
import com.telvolin.grammar.ui.tabs.list.n4.N4Fragment;
import com.telvolin.grammar.ui.tabs.list.n5.N5Fragment;

public class MainActivity extends ActionBarHost implements Callback{

    /**
     * Built in onCreateContent and kept as fields; the five level tabs also carry a row count from
     * their table.
     */
    TabItem favoriteTab;
    TabItem historyTab;
    TabItem n1Tab;
    TabItem n2Tab;
    TabItem n3Tab;
    TabItem n4Tab;
    TabItem n5Tab;

    ImageSlot profile;

    private AdView bannerAd ;
    /**
     * Replaced on every loadInterstitialAd call; the listener calls show on whatever instance this
     * field holds when loading finishes.
     */
    private InterstitialAd interstitialAd;

    private ApplicationMain application;
    /**
     * Created in onCreateContent before any tab is built, since every level tab's setCount needs
     * it.
     */
    private GrammarQuery queryRunner;

    /**
     * Creates a new interstitial for the placement id in the inters_ad string resource, attaches a
     * listener, then starts an asynchronous load; apart from showing, the listener callbacks only
     * write to the log.
     */
    private void loadInterstitialAd(){
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.inters_ad));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FB center ads",
                        "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load is only logged and is not retried, so the screen simply carries on
                // without the ad.
                Log.e("FB center ads", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FB center ads", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FB center ads", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB center ads", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB center ads", "Interstitial ad dismissed.");
            }
        });
        // Load the interstitial ad
        interstitialAd.loadAd();

    }
    /**
     * Waits five seconds, sets the profile image from the background thread, then posts
     * loadProfile to the UI thread.
     */
    Thread profileThread=new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(5000);
                profile.setImage(getResources().getDrawable(R.drawable.photo));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadProfile();
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt during the sleep skips both the image update and loadProfile.
                e.printStackTrace();
            }
        }
    });
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The cast needs the app's Application object to be an ApplicationMain, whose onCreate has
        // already opened the database.
        application = (ApplicationMain)getApplication();
        queryRunner = new GrammarQueryImpl(application.getDatabase());
        // Routes the host's item clicks to onItemClicked below, which ignores them.
        itemListener = this;

        favoriteTab = createTab("TAB_A", "FAVORITE", getResources().getDrawable(R.drawable.ic_left_bookmark), getResources().getDrawable(R.drawable.ic_left_bookmark_ac), new FavoriteFragment());
        historyTab = createTab("TAB_B", "HISTORY", getResources().getDrawable(R.drawable.ic_left_history), getResources().getDrawable(R.drawable.ic_left_history_ac), new HistoryFragment());
        // Each level tab pairs a distinct tag, TAB_C to TAB_G, with its own fragment and gets
        // setCount with whatever count returns for that level's table; for example, N1 counts
        // TableNpn1.
        n1Tab = createTab("TAB_C", "JPLT N1", getResources().getDrawable(R.drawable.ic_left_n1), getResources().getDrawable(R.drawable.ic_left_n1_ac), new GrammarListFragment()).setCount(queryRunner.count("SELECT * FROM TableNpn1"));
        n2Tab = createTab("TAB_D", "JPLT N2", getResources().getDrawable(R.drawable.ic_left_n2), getResources().getDrawable(R.drawable.ic_left_n2_ac), new JlptN2ListFragment()).setCount(queryRunner.count("SELECT * FROM TableNpn2"));
        n3Tab = createTab("TAB_E", "JPLT N3", getResources().getDrawable(R.drawable.ic_left_n3), getResources().getDrawable(R.drawable.ic_left_n3_ac), new JlptN3ListFragment()).setCount(queryRunner.count("SELECT * FROM TableNpn3"));
        n4Tab = createTab("TAB_F", "JPLT N4", getResources().getDrawable(R.drawable.ic_left_n4), getResources().getDrawable(R.drawable.ic_left_n4_ac), new N4Fragment()).setCount(queryRunner.count("SELECT * FROM TableNpn4"));
        n5Tab = createTab("TAB_G", "JPLT N5", getResources().getDrawable(R.drawable.ic_left_n5), getResources().getDrawable(R.drawable.ic_left_n5_ac), new N5Fragment()).setCount(queryRunner.count("SELECT * FROM TableNpn5"));

        // The drawer follows this call order: the Account header, favorites, a separator, history,
        // then the Level header and the five levels from N1 to N5, each followed by a separator.
        addHeader("Account");
        addTab(favoriteTab);
        addSeparator();
        addTab(historyTab);
        addHeader("Level");
        addTab(n1Tab);
        addSeparator();
        addTab(n2Tab);
        addSeparator();
        addTab(n3Tab);
        addSeparator();
        addTab(n4Tab);
        addSeparator();
        addTab(n5Tab);
        addSeparator();

        // Load interstitial ad
        loadInterstitialAd();

    }

    @Override
    protected void onDestroy() {
        // The null check lets destroy run only when a banner was created, before the base class
        // tears the activity down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(ImageSlot imageSlot) {

    }

}
