/*
 * Grammar list tab for the TableNpn5 table under TAB_G; the fields are set before
 * super.prepareTable because it builds the first query from tableName.
 */
package com.telvolin.grammar.ui.tabs.list.n5;

import android.os.Bundle;

import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class N5Fragment extends GrammarListFragment {
    @Override
    public String getTitleText() {
        return "JPLT N5";
    }

    @Override
    public void prepareTable(Bundle savedInstanceState) {
        tableName = "TableNpn5";
        tabKey ="TAB_G";
        super.prepareTable(savedInstanceState);
    }
}
