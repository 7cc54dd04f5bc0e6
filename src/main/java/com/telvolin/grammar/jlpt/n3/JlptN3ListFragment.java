/*
 * Grammar list for N3 that sets table TableNpn3 and key TAB_E, one of ActionBarHost's stack keys,
 * before the base prepareTable runs.
 */
package com.telvolin.grammar.jlpt.n3;

import android.os.Bundle;

import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class JlptN3ListFragment extends GrammarListFragment {

	@Override
	public String getTitleText() {
		// ActionBarHost's setTitle shows this upper-cased.
		return "JPLT N3";
	}

	@Override
	public void prepareTable(Bundle savedInstanceState) {
		tableName = "TableNpn3";
		tabKey = "TAB_E";
		super.prepareTable(savedInstanceState);
	}

}
