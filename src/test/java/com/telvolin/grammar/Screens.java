/*
 * Base of both UI test classes. Before each test, AsyncTasks run at once on the calling thread and
 * cursor leak reports are turned off. After each test, the application's database is closed and
 * its file deleted, so the next application start copies it again. startMain must run before
 * frames and the view helpers, since they all read main. Time moves only through frames, 16 ms of
 * main-looper clock each with a draw after it, so every wait is counted in frames.
 */
package com.telvolin.grammar;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolin.grammar.config.Constants;
import com.telvolin.grammar.data.source.db.GrammarDatabase;
import com.telvolin.grammar.home.MainActivity;
import com.telvolin.grammar.main.ApplicationMain;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app as a user would: starts MainActivity, draws frames, taps drawer sections and
 * list rows. Each test starts from the bundled database, copied afresh on start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    protected MainActivity main;

    @Before
    public void runTasksInPlace() {
        dalvik.system.CloseGuard.setEnabled(false);
        // With an inline executor, each AsyncTask's background work runs within the call that
        // starts it, not on another thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void dropDatabase() {
        ((GrammarDatabase) app().getDatabase()).close();
        // Removing the file makes the next application start copy the bundled database again
        // rather than reuse one changed by this test.
        new File(Constants.dataDirectory, "nguphapdb.db").delete();
    }

    protected static ApplicationMain app() {
        return (ApplicationMain) RuntimeEnvironment.getApplication();
    }

    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five frames let the first list page load and lay out before any rows are read.
        frames(5);
        return main;
    }

    /** Moves the clock on in 16 ms frames, drawing the window after each. */
    protected void frames(int count) {
        View decor = main.getWindow().getDecorView();
        // The canvas is sized once per call from the decor, and createBitmap throws on a zero
        // width or height, so the window must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    protected DrawerLayout drawerLayout() {
        return (DrawerLayout) main.findViewById(R.id.drawer_layout);
    }

    protected String title() {
        return String.valueOf(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }

    /** The drawer row whose title is given. */
    protected View section(String title) {
        ViewGroup sections = (ViewGroup) main.findViewById(R.id.sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            // Rows without section_text, such as the header, give null and are skipped.
            TextView text = sections.getChildAt(i).findViewById(R.id.section_text);
            if (text != null && text.getText().toString().equals(title)) {
                return sections.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + title);
    }

    /** Opens the drawer, taps the section and waits for the drawer to close. */
    protected void select(String title) {
        drawerLayout().openDrawer(GravityCompat.START);
        // Forty frames, 640 ms of clock, let the drawer finish opening.
        frames(40);
        View row = section(title);
        // A down then an up at 0,0 go through the row's own touch handling, unlike performClick.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        frames(40);
    }

    protected Fragment shown() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in manager order, skipping any null entries in
            // the list.
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    protected ListView list() {
        return shown().getView().findViewById(R.id.base_list_view);
    }

    /** Taps the row at the position of the shown list. */
    protected void tapRow(int position) {
        ListView list = list();
        // The position counts child views on screen, not adapter positions, so only visible rows
        // can be tapped.
        list.getChildAt(position).performClick();
        frames(30);
    }

    protected int rows(String table) {
        // Counts every row of the table, and the table name goes into the SQL as given.
        try (Cursor cursor = app().getDatabase().query("SELECT * FROM " + table)) {
            return cursor.getCount();
        }
    }
}
