/*
 * Stores and checks boolean flags in one private preferences file. The file is opened again on
 * each call, so a flag saved by put is seen by contains through any Context of the same app.
 */
package demo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store on the app's SharedPreferences.
 */
public class SPUtils {
    /** Name of the preferences file that holds the stored keys. */
    private static final String FILE_NAME = "share_data";

    /**
     * Stores the value under the key. Written with commit, so it is in the preferences when this
     * returns.
     */
    public static void put(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /** Whether a value is stored under the key. */
    public static boolean contains(Context context, String key) {
        // True for any value stored under the key, including false, so it tells only whether the
        // key was ever written.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).contains(key);
    }
}
