/*
 * One static check for use before touching a fragment's host; the order of its tests avoids
 * calling isFinishing on a null activity.
 */
package com.zenlalix.audiwo.util;

import android.support.v4.app.Fragment;

public class ActivityUtils {

    /**
     * A fragment is ready while it is added to an activity that is not finishing.
     */
    public static boolean isReady(Fragment fragment) {
        return fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }
}
