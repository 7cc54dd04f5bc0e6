/*
 * Base fragment for list screens with a search box in the action bar. onActivityCreated hides the
 * optional load view, may turn on the options menu, and then calls prepareTable, where subclasses
 * start their work. onCreateOptionsMenu builds a SearchView on the action bar's themed context and
 * adds it as an always-shown menu item. Typing forwards each non-empty query to
 * onQueryTextChanged. Tapping a suggestion reads the id and the two text columns from the
 * adapter's cursor, builds a GrammarEntry from them and passes it to onSuggestionClick.
 */
package com.telvolin.grammar.main;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.config.Constants;
import com.telvolin.grammar.custom.view.LoadView;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.drawer.ActionBarHost;
import com.telvolin.grammar.home.MainActivity;
import com.telvolin.grammar.log.LogUtils;
import com.telvolin.grammar.ui.tabs.list.SuggestionCursorAdapter;

public abstract class BaseSearchFragment extends Fragment implements Constants {

    /**
     * Suggestion clicks read rows through this adapter, so it must be set, and must hold the
     * suggestion cursor, before the first suggestion is tapped.
     */
    public SuggestionCursorAdapter adapter;


    protected int loadNum = 10;

    /**
     * These are the three columns onSuggestionClick looks up by name, so any cursor given to the
     * adapter needs all three.
     */
    public final String[] suggestionColumns = new String[]{
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_TEXT_2,
    };

    protected ListView listView;

    protected TextView textView;

    protected LoadView loadView;

    protected MenuItem searchMenuItem;

    protected SearchView searchView;

    /**
     * Each subclass supplies its own title string.
     */
    public abstract String getTitleText();

    /**
     * Activity results are dropped here; a subclass must override this to handle them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView must be non-null by now; the null check lets layouts without a loadView id still
        // work.
        loadView = (LoadView) getView().findViewById(R.id.loadView);
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }

        // Subclasses that return false from isBookmarkable switch the option on at creation.
        if (!isBookmarkable()) {
            setHasOptionsMenu(true);
        }
        prepareTable(savedInstanceState);
    }

    /**
     * Runs once the view and the load view are ready; list fragments start their first query here.
     */
    public void prepareTable(Bundle savedInstanceState) {
    }

    /**
     * The cast throws unless the host activity is a FullscreenActivity; onCreateOptionsMenu relies
     * on it for the support action bar.
     */
    public FullscreenActivity getBaseActivity() {
        return (FullscreenActivity) getActivity();
    }


    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public ActionBarHost getCompatActivity() {
        return (ActionBarHost) getActivity();
    }

    public void onFavoriteSelected() {

    }

    private void setupSearchView(SearchView searchView) {
        searchView.setQueryHint(getString(R.string.menu_search_hint));

        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.white));
        // A threshold of 1 lets suggestions appear after a single typed character.
        searchTextView.setThreshold(1);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // An empty query, for example after the box is cleared, is not passed to the hook;
                // returning false lets the view show any suggestions.
                if (query.length() > 0) {
                    onQueryTextChanged(query);
                }
                return false;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter is expected to return its cursor already moved to the tapped row, so
                // the reads below take that row's values.
                Cursor c = (Cursor) adapter.getItem(position);
                int id = c.getInt(c.getColumnIndex(BaseColumns._ID));
                String val1 = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                String val2 = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
                GrammarEntry searchGrammarEntry = new GrammarEntry(id, val1, val2);
                BaseSearchFragment.this.onSuggestionClick(searchGrammarEntry);
                // Returning true marks the click as handled, so the SearchView does not run its
                // own default action.
                return true;
            }
        });
    }

    public void onQueryTextChanged(String query) {

    }

    public void onSuggestionClick(GrammarEntry gram) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Building on the action bar's themed context makes the view match the bar's styling.
        searchView = new SearchView(getBaseActivity().getSupportActionBar().getThemedContext());

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        setupSearchView(searchView);

        // The item gets group 0, id 0 and order 1, and holds the SearchView as its action view,
        // shown in the bar at all times.
        searchMenuItem = menu.add(0, 0, 1, R.string.search_src_text);
        searchMenuItem.setIcon(android.R.drawable.ic_menu_search);
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public void setSearchVisible(boolean visible) {
        LogUtils.log("Open Slide" + visible);
        // While isBookmarkable returns true, a request to show returns early and never sets the
        // flag; a request to hide always clears it.
        if (visible) {
            if (isBookmarkable()) {
                return;
            }
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    /**
     * With this default of true, the menu is not enabled at creation and setSearchVisible(true)
     * does nothing; subclasses return false to get search.
     */
    public boolean isBookmarkable() {
        return true;
    }


    /**
     * No-op hook that subclasses can override.
     */
    public void onShownAgain() {

    }

    /**
     * Defaults to false; subclasses that offer search override it.
     */
    public boolean hasSearch() {
        return false;
    }
}
