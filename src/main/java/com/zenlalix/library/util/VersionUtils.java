/*
 * Compares the running device's API level with Marshmallow's to gate newer API calls.
 */
package com.zenlalix.library.util;

import android.os.Build;

public class VersionUtils {

    /**
     * api >= 23(Android 6.0 marshmallow)
     */
    public static boolean isAtLeastMarshmallow(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
