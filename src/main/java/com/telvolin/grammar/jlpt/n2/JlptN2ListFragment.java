/*
 * Grammar list for N2 that sets table TableNpn2 and key TAB_D, one of ActionBarHost's stack keys,
 * before the base prepareTable runs.
 */
package com.telvolin.grammar.jlpt.n2;

import android.os.Bundle;

import com.telvolin.grammar.ui.tabs.list.base.GrammarListFragment;

public class JlptN2ListFragment extends GrammarListFragment {

	@Override
	public String getTitleText() {
		// ActionBarHost's setTitle shows this upper-cased.
		return "JPLT N2";
	}

	@Override
	public void prepareTable(Bundle savedInstanceState) {
		tableName = "TableNpn2";
		tabKey = "TAB_D";
		super.prepareTable(savedInstanceState);
	}

}
