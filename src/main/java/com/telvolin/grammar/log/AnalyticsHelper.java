package com.telvolin.grammar.log;

import android.app.Activity;

/**
 * Records screen visits. No analytics service is reachable, so each visit goes to LogUtils.
 */
public class AnalyticsHelper {
    public static void trackStart(Activity activity) {
        // JobsTest looks for "trackStart MainActivity" after an "obj:" prefix under the LogUtils
        // tag, so keep this wording.
        LogUtils.log("trackStart " + activity.getClass().getSimpleName());
    }

    public static void trackEnd(Activity activity) {
        LogUtils.log("trackEnd " + activity.getClass().getSimpleName());
    }
}
