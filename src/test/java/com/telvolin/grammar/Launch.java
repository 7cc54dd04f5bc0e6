/*
 * Starts the app from its launcher intent with native graphics and follows the splash to the
 * activity it starts. Then it prints the toolbar title, the drawer rows with their counts and the
 * visible list's text rows, and saves the window as a PNG. Each activity is built from its
 * intent's component name, so the path follows the manifest and the splash without naming classes.
 * Every frame advances the main looper by 16 ms and draws the window into a bitmap of its size.
 */
package com.telvolin.grammar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a device would and prints what its main screen shows: run by README's start
 * command (mvn -q test -Dtest=Launch); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // as on a device, where leaked cursors are reported only under StrictMode
        dalvik.system.CloseGuard.setEnabled(false);
        // The package manager resolves the activity the manifest marks as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        Intent next = null;
        // Up to 1000 frames, 16 s of clock, wait for the splash to start the next activity; if
        // none starts, next stays null and start(next) throws.
        for (int frame = 0; next == null && frame < 1000; frame++) {
            draw(splash);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity main = start(next);
        // Sixty frames give about a second of looper clock, with 5 ms of real time slept between
        // them.
        for (int frame = 0; frame < 60; frame++) {
            draw(main);
            Thread.sleep(5);
        }
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        System.out.println("Drawer:");
        ViewGroup sections = main.findViewById(R.id.sections);
        // Header rows are plain TextViews printed in brackets, and section rows, found through
        // section_text, are printed indented with their count; any other child is skipped.
        for (int i = 0; i < sections.getChildCount(); i++) {
            View row = sections.getChildAt(i);
            if (row instanceof TextView) {
                System.out.println("  [" + ((TextView) row).getText() + "]");
            } else if (row.findViewById(R.id.section_text) != null) {
                TextView count = row.findViewById(R.id.section_notification);
                System.out.println("    " + ((TextView) row.findViewById(R.id.section_text)).getText()
                        + "  " + count.getText());
            }
        }
        // Hidden fragments in the container are passed over; if no visible list exists, shown
        // returns null and the loop below throws.
        ListView list = shown(main.findViewById(R.id.frame_container));
        System.out.println("Rows on screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only TextView children are printed; other row views are skipped.
            if (list.getChildAt(i) instanceof TextView) {
                System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
            }
        }
        // A fresh frame is drawn for the screenshot, and target/ is resolved against the working
        // directory.
        Bitmap screen = draw(main);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // takes the activity through create, start and resume before it is returned.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** One frame: the clock moves on 16 ms and the window is drawn. */
    private static Bitmap draw(Activity activity) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();
        // Before the first layout the decor can measure 0 by 0, and createBitmap rejects zero
        // sizes, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static ListView shown(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Returns the first visible child that holds base_list_view.
            if (child.getVisibility() == View.VISIBLE && child.findViewById(R.id.base_list_view) != null) {
                return child.findViewById(R.id.base_list_view);
            }
        }
        return null;
    }
}
