/*
 * Orders the clip files in the edit folder by modification time, newest first, for the local clips
 * list.
 */
package com.zenlalix.audiwo.ui.fragment;

import java.io.File;
import java.util.Comparator;

class RingtoneFileComparator implements Comparator {
    final LocalRingtoneFragment fragment;

    RingtoneFileComparator(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLastModified((File) lhs, (File) rhs);
    }

    // Newest files first
    public int compareByLastModified(File file1, File file2) {
        // Only the sign of the difference is returned, so no long is cut down to int. For example,
        // file2 at 5000 and file1 at 3000 gives 2000, so file1 sorts after file2.
        long diff = file2.lastModified() - file1.lastModified();
        return diff > 0L ? 1 : diff == 0L ? 0 : -1;
    }

    @Override
    public boolean equals(Object other) {
        return true;
    }
}
