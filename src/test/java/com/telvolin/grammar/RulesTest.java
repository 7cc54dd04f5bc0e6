/*
 * Tests the rules the jobs rest on: bookmark toggling and numbering, history kept once per
 * grammar, and when the favourite item shows. It also covers search scoped to the current tab with
 * quotes in the text, the load view, a blank badge for counts below one, quote handling in the
 * DAO, and the back-to-exit window. The tests use the Screens helpers and read tables directly,
 * with idCount giving the id_count of the row with a given id.
 */
package com.telvolin.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.data.source.db.GrammarDao;
import com.telvolin.grammar.data.source.db.GrammarDaoImpl;
import com.telvolin.grammar.drawer.TabItem;
import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

import org.junit.Test;

import java.security.Permission;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends Screens {

    private MenuItem favourite() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.id_far);
    }

    private int idCount(String table, int id) {
        // The row must exist: if none matches, moveToNext returns false and getInt throws.
        try (Cursor cursor = app().getDatabase().query("SELECT id_count FROM " + table + " WHERE id = " + id)) {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }

    private void back() {
        main.onBackPressed();
        frames(30);
    }

    @Test
    public void bookmarkToggledTwiceLeavesNoRowAndNextOneCountsOn() {
        startMain();
        tapRow(0);
        // The first and second rows are bookmarked, so TableLike holds two rows, and the entry
        // with id 2, bookmarked second, carries id_count 1.
        main.onOptionsItemSelected(favourite());
        back();
        tapRow(1);
        main.onOptionsItemSelected(favourite());
        assertEquals(1, idCount("TableLike", 2));
        back();
        tapRow(0);
        frames(2);
        // Reopening the first entry shows it already bookmarked; toggling it again removes its row
        // and leaves only id 2, so one row remains.
        assertEquals(R.drawable.ic_far_line_ac, shadowOf(favourite().getIcon()).getCreatedFromResId());
        main.onOptionsItemSelected(favourite());
        frames(2);
        assertEquals(R.drawable.ic_far_line, shadowOf(favourite().getIcon()).getCreatedFromResId());
        assertEquals(1, rows("TableLike"));
    }

    @Test
    public void grammarOpenedTwiceIsRecordedOnce() {
        startMain();
        // Row 2 is opened twice and row 3 once, giving two history rows, not three; the row for id
        // 4, reached through row 3, carries id_count 1.
        tapRow(2);
        back();
        tapRow(2);
        back();
        tapRow(3);
        assertEquals(2, rows("TableHistory"));
        assertEquals(1, idCount("TableHistory", 4));
    }

    @Test
    public void favouriteItemShowsOnlyOnDetail() {
        startMain();
        // The favourite item is hidden on the list, shown on a detail and hidden again after back.
        assertFalse(favourite().isVisible());
        tapRow(0);
        assertTrue(favourite().isVisible());
        back();
        assertFalse(favourite().isVisible());
    }

    @Test
    public void searchQueriesOnlyTheCurrentTabAndKeepsQuotesInTheText() {
        startMain();
        SearchView searchView = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().getItem(1).getActionView();
        // The N1 tab is shown, so only its titles are searched, and one of them matches.
        searchView.setQuery("ばかり", false);
        frames(2);
        Cursor suggestions = searchView.getSuggestionsAdapter().getCursor();
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        // Column 1 of the suggestion cursor holds the title.
        assertEquals("〜んばかりに", suggestions.getString(1));
        // A query holding a single quote still runs and matches nothing in N1.
        searchView.setQuery("it's", false);
        frames(2);
        assertEquals(0, searchView.getSuggestionsAdapter().getCount());
    }

    @Test
    public void loadViewShowsUntilTheFirstPageArrives() {
        startMain();
        GrammarListFragment list = (GrammarListFragment) shown();
        View loadView = list.getView().findViewById(R.id.loadView);
        // The load view shows as soon as the load starts; two frames later it is gone, and this
        // first page of TableNpn2 gives the adapter 5 entries.
        list.loadGrammars("SELECT * FROM TableNpn2 LIMIT 0, 10");
        assertEquals(View.VISIBLE, loadView.getVisibility());
        frames(2);
        assertEquals(View.GONE, loadView.getVisibility());
        assertEquals(5, list().getAdapter().getCount());
    }

    @Test
    public void countBelowOneLeavesTheBadgeBlank() {
        startMain();
        // A new TabItem built on main has its own badge: it shows 3 and turns blank at 0.
        TabItem tab = new TabItem(main, true, true);
        TextView badge = tab.getView().findViewById(R.id.section_notification);
        tab.setCount(3);
        assertEquals("3", badge.getText().toString());
        tab.setCount(0);
        assertEquals("", badge.getText().toString());
    }

    @Test
    public void quotesSurviveExistsAndDelete() {
        // The DAO works on the application's database without an activity being started.
        GrammarDao dao = new GrammarDaoImpl(app());
        String[] fields = {"id", "title"};
        String[] values = {"99", "it's"};
        // Both the title and the contents hold a single quote, and exists must still find the row
        // by id and title.
        dao.insert(new GrammarEntry(0, 99, "it's", "a'b"), "TableLike");
        assertTrue(dao.exists("TableLike", fields, values));
        try (Cursor row = app().getDatabase().query("SELECT contents FROM TableLike")) {
            row.moveToNext();
            assertEquals("a\u02dcb", row.getString(0));
        }
        dao.delete("TableLike", fields, values);
        assertFalse(dao.exists("TableLike", fields, values));
    }

    @Test
    public void secondBackInsideTheWindowEndsTheApp() {
        startMain();
        // The first back arms the exit window, and the second, sent with no frames between, falls
        // inside it.
        main.onBackPressed();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything so the manager can be installed and later replaced;
        // checkExit throws, so System.exit(0) surfaces as a SecurityException that carries the
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so the following tests run without the trapping manager.
            System.setSecurityManager(previous);
        }
        // The activity is already finishing when exit is called, since the exception cuts
        // onBackPressed short at that call.
        assertTrue(main.isFinishing());
    }
}
