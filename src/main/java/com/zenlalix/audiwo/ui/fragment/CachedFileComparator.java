package com.zenlalix.audiwo.ui.fragment;

import java.io.File;
import java.util.Comparator;

/**
 * Raw Comparator: elements are cast to File, so anything else throws ClassCastException.
 */
class CachedFileComparator implements Comparator {
    final DownloadedItemFragment fragment;

    CachedFileComparator(DownloadedItemFragment paramDownloadedItemFragment) {
        this.fragment = paramDownloadedItemFragment;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareByLastModified((File) paramObject1, (File) paramObject2);
    }

    // Newest files first
    public int compareByLastModified(File paramFile1, File paramFile2) {
        // Only the sign is kept. File1 at 1000 ms and file2 at 2000 ms gives 1000, so 1, and file2
        // sorts first.
        long l = paramFile2.lastModified() - paramFile1.lastModified();
        return l > 0L ? 1 : l == 0L ? 0 : -1;
    }

    @Override
    public boolean equals(Object paramObject) {
        return true;
    }
}
