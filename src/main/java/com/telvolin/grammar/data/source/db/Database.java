/*
 * Declares raw querying, opening and an existence check for a database.
 */
package com.telvolin.grammar.data.source.db;

import android.database.Cursor;

public interface Database {
	Cursor query(String command);
	void openDatabase();
	void ensureExists();
}
