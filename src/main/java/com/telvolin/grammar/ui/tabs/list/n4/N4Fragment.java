/*
 * Grammar list tab for the TableNpn4 table under TAB_F; the fields are set before
 * super.prepareTable because it builds the first query from tableName.
 */
package com.telvolin.grammar.ui.tabs.list.n4;

import android.os.Bundle;

import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class N4Fragment extends GrammarListFragment {
    @Override
    public String getTitleText() {
        return "JPLT N4";
    }

    @Override
    public void prepareTable(Bundle savedInstanceState) {
        tableName = "TableNpn4";
        tabKey ="TAB_F";
        super.prepareTable(savedInstanceState);
    }
}
