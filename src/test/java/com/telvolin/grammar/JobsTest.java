/*
 * Checks each job of the app end to end through Robolectric, using the per-test setup, frame clock
 * and helpers of Screens to start MainActivity, open drawer sections and tap list rows. Each test
 * begins from the bundled database, which is copied again on application start, so counts such as
 * 12 rows in TableNpn1 and an empty TableHistory hold at the start of every test. The tests read
 * the UI through the toolbar title, the drawer rows and the visible fragment's list. They read
 * side effects straight from database tables or from log tags.
 */
package com.telvolin.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.telvolin.grammar.config.Constants;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.home.MainActivity;
import com.telvolin.grammar.setting.Settings;
import com.telvolin.grammar.splash.SplashActivity;
import com.telvolin.grammar.ui.tabs.list.GrammarDetailFragment;
import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** One test for each job of the app, through the app as it starts. */
public class JobsTest extends Screens {

    @Test
    public void startCopiesTheDatabaseAndSplashOpensMain() {
        // The database file exists before any activity is built, so the copy happens while the
        // application starts, before SplashActivity runs.
        assertTrue(new File(Constants.dataDirectory, "nguphapdb.db").exists());
        assertEquals(12, rows("TableNpn1"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Runs 16 ms frames until the splash starts an activity, up to 400 frames (6.4 s of
        // clock); if none starts, next stays null and the assertion below throws a
        // NullPointerException.
        for (int frame = 0; next == null && frame < 400; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // Draws the splash window after each tick, as a device would between frames.
            splash.getWindow().getDecorView().draw(new android.graphics.Canvas());
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerListsSectionsWithCountsAndSwitchesSection() {
        startMain();
        // MainActivity opens on the JPLT N1 section.
        assertEquals("JPLT N1", title());
        ViewGroup sections = (ViewGroup) main.findViewById(R.id.sections);
        // The first child of the sections container is a plain header TextView, not a section row,
        // which is why section() finds rows through R.id.section_text.
        assertEquals("Account", ((TextView) sections.getChildAt(0)).getText().toString());
        // Each badge shows its level's row count: 12 for N1, matching rows("TableNpn1") in the
        // first test, and 5 for N5.
        assertEquals("12", ((TextView) section("JPLT N1").findViewById(R.id.section_notification)).getText().toString());
        assertEquals("5", ((TextView) section("JPLT N5").findViewById(R.id.section_notification)).getText().toString());
        // The log is cleared first, so the trackStart entry asserted at the end must be written
        // again after the switch; the expected message carries an obj: prefix ahead of the text
        // AnalyticsHelper hands to LogUtils.
        ShadowLog.clear();
        select("JPLT N3");
        // Selecting a section closes the drawer, sets the title and shows that section's list.
        assertFalse(drawerLayout().isDrawerOpen(main.findViewById(R.id.drawer)));
        assertEquals("JPLT N3", title());
        assertEquals("〜ようにする", ((TextView) list().getChildAt(0)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.equals("obj:trackStart MainActivity")));
    }

    @Test
    public void levelListShowsTenRowsThenLoadsTheNext() {
        startMain();
        ListView list = list();
        // Eleven entries for a first page of ten rows; once the last page has loaded, the count
        // equals the table's 12 rows with nothing extra.
        assertEquals(11, list.getAdapter().getCount());
        // Binding row 9, the last of the first page, asks for the next page, and two frames let
        // that load finish.
        list.getAdapter().getView(9, null, list);
        frames(2);
        assertEquals(12, list.getAdapter().getCount());
        // Item 11 is the twelfth and last row of TableNpn1.
        assertEquals("〜をよそに", ((GrammarEntry) list.getAdapter().getItem(11)).getTitle());
        // with no page left, the rows' view type must lie below the type count
        assertTrue(list.getAdapter().getItemViewType(0) < list.getAdapter().getViewTypeCount());
    }

    @Test
    public void tappingATitleOpensItsDetailAndRecordsHistory() {
        startMain();
        // Row 1 is the second title of the N1 list.
        tapRow(1);
        assertTrue(shown() instanceof GrammarDetailFragment);
        assertEquals("〜いかんによらず", title());
        assertTrue(((TextView) shown().getView().findViewById(R.id.tv_contents)).getText().toString().startsWith("Meaning: regardless of"));
        // Opening a detail writes one row to TableHistory, which starts empty.
        assertEquals(1, rows("TableHistory"));
    }

    @Test
    public void favouriteItemBookmarksTheGrammar() {
        startMain();
        tapRow(0);
        MenuItem favourite = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.id_far);
        assertTrue(favourite.isVisible());
        main.onOptionsItemSelected(favourite);
        frames(2);
        assertEquals(1, rows("TableLike"));
        // The icon is checked on the item read again from the toolbar menu, so the check holds
        // whether or not the menu is rebuilt after the toggle.
        favourite = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.id_far);
        // ic_far_line_ac is the bookmarked icon; RulesTest expects ic_far_line once the bookmark
        // is removed.
        assertEquals(R.drawable.ic_far_line_ac, shadowOf(favourite.getIcon()).getCreatedFromResId());
    }

    @Test
    public void favoritesAndHistoryReloadWhenShownAgain() {
        startMain();
        select("FAVORITE");
        // An empty favourites list shows the tv_list_view message view instead of rows.
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.tv_list_view).getVisibility());
        select("HISTORY");
        // History is also empty until a detail is opened.
        assertEquals(0, list().getChildCount());
        select("JPLT N2");
        tapRow(0);
        // Opening the first N2 detail records it in history, and the favourite tap bookmarks it;
        // both lists must show it when shown again, not only when first created.
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.id_far));
        select("FAVORITE");
        assertEquals("〜にもかかわらず", ((TextView) list().getChildAt(0)).getText().toString());
        select("HISTORY");
        assertEquals("〜にもかかわらず", ((TextView) list().getChildAt(0)).getText().toString());
    }

    @Test
    public void searchSuggestsTitlesAndOpensTheTappedOne() {
        startMain();
        // The search item is the second entry of the toolbar menu, found by position rather than
        // by id.
        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().getItem(1);
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("ずくめ", false);
        frames(2);
        // Two frames after the query is set, the suggestions adapter holds the single matching
        // title.
        assertEquals(1, searchView.getSuggestionsAdapter().getCount());
        AutoCompleteTextView text = searchView.findViewById(R.id.search_src_text);
        // Calls the item listener directly with position 0, as a tap on the first suggestion,
        // passing null views; 30 frames then let the detail open.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        frames(30);
        assertTrue(shown() instanceof GrammarDetailFragment);
        assertEquals("〜ずくめ", title());
    }

    @Test
    public void backReturnsFromDetailThenArmsTheExit() {
        startMain();
        tapRow(0);
        // The first back pops the detail and restores the list and its title.
        main.onBackPressed();
        frames(30);
        assertEquals("JPLT N1", title());
        assertTrue(shown() instanceof GrammarListFragment);
        // On the list, a single back only shows the exit toast and does not finish; RulesTest
        // covers a second press inside the window.
        main.onBackPressed();
        assertEquals("Nhấn back một lần nữa để thoát ứng dụng!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsShowsItsLayoutAndIsRegistered() throws Exception {
        // getActivityInfo throws NameNotFoundException for an activity missing from the manifest,
        // so the assertNotNull also checks registration.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertNotNull(settings.getPackageManager().getActivityInfo(new ComponentName(settings, Settings.class), 0));
        ViewGroup content = (ViewGroup) settings.findViewById(android.R.id.content);
        // The first child of the content frame is expected to be the layout's title text.
        assertEquals("Settings", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void mainRequestsAnInterstitialAndListsLoadTheirBanner() {
        ShadowLog.clear();
        startMain();
        // InterstitialAd.loadAd calls onAdLoaded at once when a listener is set, so starting
        // MainActivity is enough to log "loaded" under this tag.
        assertTrue(ShadowLog.getLogsForTag("FB center ads").stream().anyMatch(log -> log.msg.contains("loaded")));
        // The list fragment's layout holds a Google AdView under the id adView.
        assertTrue(shown().getView().findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void headerClickClosesTheDrawer() {
        startMain();
        // Forty frames, 640 ms of clock, let the drawer finish opening before the header is
        // tapped.
        drawerLayout().openDrawer(main.findViewById(R.id.drawer));
        frames(40);
        main.findViewById(R.id.user_photo).performClick();
        frames(40);
        assertFalse(drawerLayout().isDrawerOpen(main.findViewById(R.id.drawer)));
    }
}
