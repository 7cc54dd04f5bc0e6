/*
 * Declares querying entries, inserting into a named table, and deleting or testing rows matched by
 * parallel field and value arrays.
 */
package com.telvolin.grammar.data.source.db;

import com.telvolin.grammar.data.model.GrammarEntry;

import java.util.List;

public interface GrammarDao {
	List<GrammarEntry> select(String command);

	void insert(Object object, String table);

	void delete(String table, String[] fields, String[] values);
	
	Boolean exists(String table, String[] fields, String[] values);
}
