/*
 * Runs raw queries on a Database and either maps each row to a GrammarEntry or only counts the
 * rows.
 */
package com.telvolin.grammar.data.source.db;

import android.database.Cursor;

import com.telvolin.grammar.data.model.GrammarEntry;

import java.util.ArrayList;
import java.util.List;

public class GrammarQueryImpl implements GrammarQuery {

	Database database;

	public GrammarQueryImpl(Database database) {
		this.database = database;
	}

	@Override
	public List<GrammarEntry> select(String command) {
		List<GrammarEntry> data = new ArrayList<GrammarEntry>();
		Cursor cursor = database.query(command);
		while (cursor.moveToNext()) {
			GrammarEntry entry = new GrammarEntry();
			// The column layout is picked from the query text: naming TableLike or TableHistory
			// means four columns starting with the id count, and otherwise three columns starting
			// with the id.
			if (command.contains("TableLike") || command.contains("TableHistory")) {
				entry.setIdCount(Integer.valueOf(cursor.getString(0)));
				entry.setId(Integer.valueOf(cursor.getString(1)));
				entry.setTitle(cursor.getString(2));
				entry.setContents(cursor.getString(3));
			} else {
				entry.setId(Integer.valueOf(cursor.getString(0)));
				entry.setTitle(cursor.getString(1));
				entry.setContents(cursor.getString(2));
			}
			data.add(entry);
		}
		cursor.close();
		return data;
	}

	@Override
	public int count(String command) {
		// Counts by walking every row, with the list serving only as the counter.
		List<GrammarEntry> data = new ArrayList<GrammarEntry>();
		Cursor cursor = database.query(command);
		while (cursor.moveToNext()) {
			data.add(new GrammarEntry());
		}
		cursor.close();
		return data.size();
	}
}
