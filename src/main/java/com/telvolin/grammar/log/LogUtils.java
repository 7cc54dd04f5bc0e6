/*
 * Writes the string form of any object to the error log while enabled is true.
 */
package com.telvolin.grammar.log;

import android.util.Log;

public class LogUtils {
    private static boolean enabled = true;
    public static void log(Object obj){
        if(enabled){
            Log.e("LogUtils", "obj:"+obj);
        }
    }

}
