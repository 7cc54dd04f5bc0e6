/*
 * Declares entry selection and row counting for a raw query string.
 */
package com.telvolin.grammar.data.source.db;

import com.telvolin.grammar.data.model.GrammarEntry;

import java.util.List;

public interface GrammarQuery {
	List<GrammarEntry> select(String command);
	int count(String command);
}
