/*
 * Manages the grammar database file kept in the external data directory. ensureExists copies the
 * file from the app assets when it cannot be opened, and openDatabase opens it read-write into a
 * static handle that every instance shares. The query, match, insert and delete methods all run on
 * that handle, so openDatabase must come first, and close shuts the handle for all instances.
 * Match and delete statements splice in text values with their apostrophes doubled, while inserts
 * bind their values.
 */
package com.telvolin.grammar.data.source.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvolin.grammar.R;
import com.telvolin.grammar.config.Constants;
import com.telvolin.grammar.data.model.GrammarEntry;
import com.telvolin.grammar.log.LogUtils;

public class GrammarDatabase extends SQLiteOpenHelper implements Database {

	private final Context context;
	private static SQLiteDatabase database;

	public GrammarDatabase(Context context) {
		super(context, "nguphapdb.db", null, 1);
		this.context = context;
	}

	@Override
	public Cursor query(String query) {
		return database.rawQuery(query, null);
	}

	public Cursor findAnyInTable(String table, String[] clauses,
			String[] params) {
		// The resource format receives the table, the first field, the escaped first value and the
		// second field; the escaped second value is then appended in single quotes, so both arrays
		// need at least two elements.
		String cmd = context.getResources().getString(
				R.string.check_exits_anyone_in_table, table, clauses[0],
				escapeLiteral(params[0]), clauses[1])
				+ "'" + escapeLiteral(params[1]) + "'";
		LogUtils.log("findAnyOne" + cmd);
		return database.rawQuery(cmd, null);
	}

	public void ensureExists() {
		if (!databaseExists()) {
			this.getReadableDatabase().close();
			copyFromAssets();
		}
	}

	public void insertEntry(Object object, String table) {
		String cmd = "";
		// Objects other than GrammarEntry are ignored, and a null contents value throws
		// NullPointerException at the replace call.
		if (object instanceof GrammarEntry) {
			GrammarEntry grammar = (GrammarEntry) object;
			cmd = "INSERT INTO " + table + " (id_count,id,title,contents) "
					+ " values " + "(?,?,?,?)";
			// apostrophes in the contents are stored as small tildes
			database.execSQL(cmd, new Object[] {
					String.valueOf(grammar.getIdCount()),
					String.valueOf(grammar.getId()), grammar.getTitle(),
					grammar.getContents().replace("'", "\u02dc") });
		}
	}

	public void deleteAnyInTable(String table, String[] clauses, String[] params) {
		String cmd = context.getResources().getString(
				R.string.delete_anyone_in_table, table, clauses[0],
				escapeLiteral(params[0]), clauses[1])
				+ "'" + escapeLiteral(params[1]) + "'";
		database.execSQL(cmd);
	}

	private static String escapeLiteral(String value) {
		// Doubling apostrophes keeps them inside the SQL literal, so it's becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	public boolean databaseExists() {
		SQLiteDatabase checkDb = null;
		try {
			checkDb = SQLiteDatabase.openDatabase(Constants.dataDirectory
					+"/nguphapdb.db",
					null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
							| SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException exception) {
			// Database does not exist
		}
		if (checkDb != null) {
			checkDb.close();
		}
		return checkDb != null;
	}

	public void copyFromAssets() {
		new StorageSetup().copyAsset(this.context, "nguphapdb.db");
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}

	@Override
	public void openDatabase() {
		database = SQLiteDatabase.openDatabase(Constants.dataDirectory+"/nguphapdb.db",
				null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
