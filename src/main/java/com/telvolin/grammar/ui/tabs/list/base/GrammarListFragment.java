/*
 * Base list screen for grammar tables. It loads the first ten rows of tableName on a background
 * task, shows them through GrammarAdapter, and fetches further pages through load when the adapter
 * asks. Subclasses set tableName and tabKey, then call prepareTable, which builds and runs the
 * first-page query. Typing in the search box runs a LIKE query on the same table and fills the
 * suggestion dropdown rather than the list, and tapping either a row or a suggestion opens the
 * detail fragment under this tab's key. The query field is shared by loading, paging and search,
 * and each path rewrites it before use.
 */
package com.telvolin.grammar.ui.tabs.list.base;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telvolin.grammar.R;
import com.telvolin.grammar.adapter.PagingAdapter;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.data.source.db.GrammarQuery;
import com.telvolin.grammar.data.source.db.GrammarQueryImpl;
import com.telvolin.grammar.log.LogUtils;
import com.telvolin.grammar.main.ApplicationMain;
import com.telvolin.grammar.main.BaseSearchFragment;
import com.telvolin.grammar.ui.tabs.list.GrammarAdapter;
import com.telvolin.grammar.ui.tabs.list.GrammarDetailFragment;
import com.telvolin.grammar.ui.tabs.list.SuggestionCursorAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GrammarListFragment extends BaseSearchFragment implements View.OnClickListener,
        PagingAdapter.Loader<GrammarEntry> {

    /**
     * Key of the tab the detail fragment opens in; subclasses replace it.
     */
    protected String tabKey ="TAB_C";
    /**
     * Rewritten by prepareTable, load and searchGrammars before it is run.
     */
    protected String query = "SELECT * FROM TableNpn1 LIMIT 0, 10";
    private ApplicationMain appMain;
    private GrammarAdapter grammarAdapter;
    protected String tableName = "TableNpn1";
    /**
     * Set in loadGrammars and read by both task classes on a background thread, so paging and
     * search rely on a list load having run first.
     */
    private GrammarQuery grammarSource;


    private GrammarAdapter.OnGrammarClickListener itemClickListener = new GrammarAdapter.OnGrammarClickListener() {
        @Override
        public void onGrammarClick(GrammarEntry grammar) {
            openGrammar(grammar);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater activityInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup rootView = (ViewGroup) activityInflater.inflate(R.layout.fragment_grammar_one, container,
                false);
        this.listView = (ListView) rootView.findViewById(R.id.base_list_view);
        listView.setDividerHeight((int) getBaseActivity().getResources().getDimension(R.dimen.padding_standart_normal_notification));
        textView = (TextView) rootView.findViewById(R.id.tv_list_view);
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return rootView;
    }


    /**
     * Called by the adapter for the next page. The offset is the number of rows the adapter
     * already holds: after two pages of 10, offset 20 fetches rows 21 to 30.
     */
    @Override
    public void load(PagingAdapter.Callback<GrammarEntry> callback) {

        query = getBaseActivity().getResources().getString(R.string.sql_n1, tableName, String.valueOf(grammarAdapter.loadedCount()), "10");
        new CallbackQueryTask(callback).execute(query);
    }

    @Override
    public void onSuggestionClick(GrammarEntry grammarEntry) {
        super.onSuggestionClick(grammarEntry);
        openGrammar(grammarEntry);
    }


    @Override
    public boolean hasSearch() {
        return false;
    }


    @Override
    public boolean isBookmarkable() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "JPLT N1";
    }


    @Override
    public void onQueryTextChanged(String query) {
        super.onQueryTextChanged(query);
        LogUtils.log("query.length()" + query.length());
        // Any length passes this test, so every change, including clearing the box, starts a
        // search.
        if (query.length() >= 0) {
            searchGrammars(query);
        }
    }


    @Override
    public void prepareTable(Bundle savedInstanceState) {
        super.prepareTable(savedInstanceState);
        // Offset 0 with ten rows, the first page.
        query = getBaseActivity().getResources().getString(R.string.sql_n1, tableName,"0","10");
        loadGrammars(query);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * An empty result shows the empty-state text and empties any existing adapter. Otherwise a new
     * adapter, built on a copy of the rows, replaces the old one on the list.
     */
    private void showGrammars(List<GrammarEntry> grammars) {
        loadView.hideLoading(true, "");
        if (grammars.size() == 0) {
            textView.setVisibility(View.VISIBLE);
            if (grammarAdapter != null) {
                grammarAdapter.clear();
                grammarAdapter.notifyDataSetChanged();
            }
        } else {
            if (grammarAdapter != null) {
                grammarAdapter.clear();
            }
            // This fragment is the adapter's loader, so further pages come through load.
            grammarAdapter = new GrammarAdapter(getMainActivity(), new ArrayList<>(grammars), loadNum, this, itemClickListener);
            grammarAdapter.notifyDataSetChanged();
            this.listView.setAdapter(grammarAdapter);
            textView.setVisibility(View.GONE);
        }

    }

    public void loadGrammars(String query) {
        // The query source is rebuilt on each call from the application's database.
        appMain = (ApplicationMain) getCompatActivity().getApplication();
        grammarSource = new GrammarQueryImpl(appMain.getDatabase());
        (new QueryTask(getActivity(), "LOADLIST")).execute(query);
    }

    /**
     * Results go to the suggestion dropdown, not the list, and the loading indicator is not shown
     * for a search.
     */
    private void searchGrammars(String query) {
        // quotes are doubled so the search text stays inside the SQL string literal
        this.query = "SELECT * FROM " + tableName + " WHERE title LIKE '%" + query.replace("'", "''") + "%'";
        (new QueryTask(getActivity(), "SEARCH")).execute(this.query);
    }

    private void openGrammar(GrammarEntry grammar) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_GRAMMAR_DETAIL", grammar);
        // Written before opening so that the new detail fragment's getTitleText returns this
        // title.
        GrammarDetailFragment.title = grammar.getTitle();
        LogUtils.log("TAB ----" + tabKey);
        getCompatActivity().openFragment(tabKey, GrammarDetailFragment.title, new GrammarDetailFragment(), bundle, true, true);
    }


    /**
     * Runs one SELECT off the main thread and routes the result by mode, LOADLIST to the list and
     * any other mode to the suggestions. The context is held weakly, so once it has been
     * garbage-collected the task does nothing with its result.
     */
    private class QueryTask extends AsyncTask<String, Void, List<GrammarEntry>> {

        private boolean cancelled = false;

        private WeakReference<Context> contextRef;
        private String mode;

        public QueryTask(Context context, String mode) {

            super();
            contextRef = new WeakReference<>(context);
            this.mode = mode;

        }

        private boolean isContextAlive() {
            return contextRef.get() != null;
        }

        protected List<GrammarEntry> queryInBackground(String... params) {
            // A cleared weak reference stays cleared, so the null returned here also fails the
            // check in deliverResult and never reaches showGrammars.
            if (!isContextAlive())
                return null;
            String sql = params[0];
            return grammarSource.select(sql);
        }

        protected void deliverResult(List<GrammarEntry> results) {
            if (isContextAlive() && !cancelled) {
                if (mode.equals("LOADLIST")) {
                    showGrammars(results);
                } else {
                    showSuggestions(results);
                }
            }
        }

        @Override
        protected List<GrammarEntry> doInBackground(String... arg0) {
            return this.queryInBackground(arg0);
        }

        @Override
        protected void onPostExecute(List<GrammarEntry> results) {
            this.deliverResult(results);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only list loads show the spinner, and showGrammars hides it.
            if (!mode.equals("SEARCH")) {

                loadView.showLoading("");

            }
        }

    }

    /**
     * Fetches one page for the paging adapter, hands its callback a copy of the rows, then
     * refreshes the list.
     */
    private class CallbackQueryTask extends
            AsyncTask<String, Void, List<GrammarEntry>> {

        private PagingAdapter.Callback<GrammarEntry> callback;

        public CallbackQueryTask(PagingAdapter.Callback<GrammarEntry> callback) {
            this.callback = callback;
        }

        protected List<GrammarEntry> queryInBackground(String... params) {
            String sql = params[0];
            return grammarSource.select(sql);
        }

        protected void deliverResult(List<GrammarEntry> results) {
            super.onPostExecute(results);
            callback.onResult(new ArrayList<>(results));
            grammarAdapter.notifyDataSetChanged();
        }

        @Override
        protected List<GrammarEntry> doInBackground(String... arg0) {
            return this.queryInBackground(arg0);
        }

        @Override
        protected void onPostExecute(List<GrammarEntry> results) {
            this.deliverResult(results);
        }

    }

    /**
     * Each entry becomes one cursor row of id, title and contents in that order;
     * MatrixCursor.addRow needs suggestionColumns to have the same column count. An empty result
     * gives an empty cursor, which empties the dropdown.
     */
    private void showSuggestions(List<GrammarEntry> listSearch) {
        MatrixCursor c = new MatrixCursor(suggestionColumns);
        LogUtils.log("listSearch.size()" + listSearch.size());
        if(listSearch.size()!=0) {
            for (int i = 0; i < listSearch.size(); i++) {
                LogUtils.log(listSearch.get(i).getTitle());
                String[] data = {String.valueOf(listSearch.get(i).getId()), listSearch.get(i).getTitle(), listSearch.get(i).getContents()};
                c.addRow(data);
            }
        }
        // A new adapter is attached to the search view on every search.
        this.adapter = new SuggestionCursorAdapter(getActivity(), c);
        searchView.setSuggestionsAdapter(adapter);
        adapter.changeCursor(c);
        adapter.notifyDataSetChanged();



    }

}
