/*
 * Shows one grammar entry taken from the fragment arguments, keeps the toolbar bookmark icon in
 * step with whether that entry is in the bookmark table, and records the visit in the history
 * table. onCreateView must load the arguments before anything reads grammar, and must build the
 * DAO before the icon check and the history write. Choosing favourite either deletes the matching
 * bookmark row or appends a new one, and both paths set the icon and invalidate the options menu.
 */
package com.telvolin.grammar.ui.tabs.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.data.source.db.GrammarDao;
import com.telvolin.grammar.data.source.db.GrammarDaoImpl;
import com.telvolin.grammar.log.LogUtils;
import com.telvolin.grammar.main.BaseSearchFragment;

import java.util.List;

public class GrammarDetailFragment extends BaseSearchFragment {
    private TextView contentView;
    private GrammarEntry grammar;
    /**
     * The same table FavoriteFragment lists.
     */
    private String tableName = "TableLike";
    private GrammarDao repository;
    /**
     * Static, so one value is shared by every instance; the list fragment writes it just before
     * opening a detail view, and getTitleText reads it.
     */
    public static String title = "JPLT N1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater activityInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup rootView = (ViewGroup) activityInflater.inflate(R.layout.fragment_grammar_detail,
                container, false);
        contentView = (TextView) rootView.findViewById(R.id.tv_contents);
        // Must come first: the toolbar title below and every later step read grammar.
        loadArguments();
        getCompatActivity().setToolbarTitle(grammar.getTitle());
        // Created before updateBookmarkIcon and recordHistory, both of which query it.
        repository = new GrammarDaoImpl(getBaseActivity());
        updateBookmarkIcon();
        recordHistory();
        return rootView;
    }


    @Override
    public void onFavoriteSelected() {
        super.onFavoriteSelected();
        // A bookmark is matched on both id and title, with the id passed as text.
        if (repository.exists(tableName, new String[]{"id", "title"}, new String[]{grammar.getId() + "", grammar.getTitle()})) {
            repository.delete(tableName, new String[]{"id", "title"}, new String[]{grammar.getId() + "", grammar.getTitle()});
            getCompatActivity().setMenuIcon(R.drawable.ic_far_line);
        } else {
            // The new row's idCount is one more than that of the last row the select-all query
            // returns, or 0 for an empty table; for example, a last idCount of 4 gives 5.
            List<GrammarEntry> bookmarks = repository.select(getBaseActivity().getResources().getString(R.string.sql_all, tableName));
            GrammarEntry grammarEntry;
            if (bookmarks.size() != 0) {
                grammarEntry = bookmarks.get(bookmarks.size() - 1);
                grammarEntry = new GrammarEntry(grammarEntry.getIdCount() + 1, this.grammar.getId(), this.grammar.getTitle(), this.grammar.getContents());
            } else {
                grammarEntry = new GrammarEntry(0, this.grammar.getId(), this.grammar.getTitle(), this.grammar.getContents());
            }
            repository.insert(grammarEntry, tableName);
            getCompatActivity().setMenuIcon(R.drawable.ic_far_line_ac);
        }
        getCompatActivity().invalidateOptionsMenu();
    }

    private void loadArguments() {
        grammar = (GrammarEntry) getArguments().getSerializable("BUNDLE_GRAMMAR_DETAIL");
        LogUtils.log("grammarObj" + grammar.getContents());
        this.contentView.setText(grammar.getContents());

    }

    private void updateBookmarkIcon() {
        // Active icon when a matching row exists, outline icon otherwise; invalidateOptionsMenu
        // then redraws the menu with it.
        if (repository.exists(tableName, new String[]{"id", "title"}, new String[]{grammar.getId() + "", grammar.getTitle()})) {
            getCompatActivity().setMenuIcon(R.drawable.ic_far_line_ac);
        } else {
            getCompatActivity().setMenuIcon(R.drawable.ic_far_line);
        }
        getCompatActivity().invalidateOptionsMenu();
    }

    private void recordHistory() {
        // A row is written only on the first visit, so reopening the same entry adds no duplicate
        // history row.
        if (!repository.exists("TableHistory", new String[]{"id", "title"}, new String[]{grammar.getId() + "", grammar.getTitle()})) {

            List<GrammarEntry> historyList = repository.select(getBaseActivity().getResources().getString(R.string.sql_all, "TableHistory"));
            GrammarEntry grammarEntry;
            // idCount is numbered like bookmarks: three rows whose last idCount is 2 give 3, an
            // empty table gives 0.
            grammarEntry=new GrammarEntry(historyList.size()!=0?historyList.get(historyList.size()-1).getIdCount()+1 : 0, this.grammar.getId(), this.grammar.getTitle(), this.grammar.getContents());
            repository.insert(grammarEntry, "TableHistory");
        }

    }


    @Override
    public String getTitleText() {
        return GrammarDetailFragment.title;
    }
}
