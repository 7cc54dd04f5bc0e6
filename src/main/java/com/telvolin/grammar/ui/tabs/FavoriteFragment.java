/*
 * Grammar list tab backed by the bookmark table: it points the shared list logic at that table and
 * its own tab key, and reloads the first page every time the tab is shown again.
 */
package com.telvolin.grammar.ui.tabs;

import android.os.Bundle;

import com.telvolin.grammar.R;
import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class FavoriteFragment extends GrammarListFragment {
    @Override
    public void prepareTable(Bundle savedInstanceState) {
        tableName = "TableLike";
        tabKey ="TAB_A";
        // Both fields must be set before this call, because the base prepareTable builds the
        // first-page query from tableName and runs it at once.
        super.prepareTable(savedInstanceState);

    }

    @Override
    public String getTitleText() {
        return "FAVORITE";
    }


    @Override
    public void onShownAgain() {
        super.onShownAgain();
        // Shown again, it reloads from offset 0, ten rows, so removed bookmarks disappear.
        query = getBaseActivity().getResources().getString(R.string.sql_n1, tableName,"0","10");
        loadGrammars(query);
    }
}
