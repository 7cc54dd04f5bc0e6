/*
 * Forwards each data operation to a GrammarDatabase it creates from the given context, turning
 * cursors into results and closing them.
 */
package com.telvolin.grammar.data.source.db;

import android.content.Context;
import android.database.Cursor;

import com.telvolin.grammar.data.model.GrammarEntry;

import java.util.ArrayList;
import java.util.List;

public class GrammarDaoImpl implements GrammarDao {
	GrammarDatabase helper;

	public GrammarDaoImpl(Context context) {
		helper = new GrammarDatabase(context);
	}

	@Override
	public Boolean exists(String table, String[] fields, String[] values) {
		Cursor cursor = helper.findAnyInTable(table, fields, values);
		// This is true when the match cursor holds at least one row.
		Boolean found = cursor.moveToNext();
		cursor.close();
		return found;
	}

	@Override
	public List<GrammarEntry> select(String query) {
		List<GrammarEntry> data = new ArrayList<GrammarEntry>();
		Cursor cursor = helper.query(query);
		while (cursor.moveToNext()) {
			GrammarEntry entry = new GrammarEntry();
			// Only the first column is read, as the id count. A non-numeric or null value there
			// throws NumberFormatException, and the entry's other fields stay unset.
			entry.setIdCount(Integer.valueOf(cursor.getString(0)));
			data.add(entry);
		}
		cursor.close();
		return data;
	}

	@Override
	public void insert(Object object, String table) {
		helper.insertEntry(object, table);
	}

	@Override
	public void delete(String table, String[] fields, String[] values) {
		helper.deleteAnyInTable(table, fields, values);
	}

}
