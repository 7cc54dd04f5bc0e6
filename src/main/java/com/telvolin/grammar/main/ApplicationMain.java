package com.telvolin.grammar.main;

import android.app.Application;

import com.telvolin.grammar.data.source.db.Database;
import com.telvolin.grammar.data.source.db.GrammarDatabase;
import com.telvolin.grammar.data.source.db.StorageSetup;

public class ApplicationMain extends Application {
    private Database database;

    /**
     * If the first open throws, ensureExists is called and the open is retried once. A failed
     * copy or a second failure escapes onCreate and ends the process.
     */
    private void initDatabase() {
        (new StorageSetup()).createDirectory();

        database = new GrammarDatabase(this);
        try {

            database.openDatabase();

        } catch (Exception unableToOpen) {
            database.ensureExists();
            database.openDatabase();
        }
    }

    public Database getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initDatabase();
    }
}
