/*
 * Grammar list tab backed by the history table, with its own tab key; each time it is shown again
 * it reloads the first page, so entries recorded by opening detail views appear.
 */
package com.telvolin.grammar.ui.tabs;

import android.os.Bundle;

import com.telvolin.grammar.R;
import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class HistoryFragment extends GrammarListFragment {

    @Override
    public String getTitleText() {
        return "HISTORY";
    }

    @Override
    public void prepareTable(Bundle savedInstanceState) {
        tableName = "TableHistory";
        tabKey ="TAB_B";
        super.prepareTable(savedInstanceState);
    }

    @Override
    public void onShownAgain() {
        super.onShownAgain();
        // Offset 0 with ten rows is the first page, the same query prepareTable built.
        query = getBaseActivity().getResources().getString(R.string.sql_n1, tableName,"0","10");
        loadGrammars(query);
    }
}
