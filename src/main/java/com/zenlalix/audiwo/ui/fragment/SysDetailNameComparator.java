/*
 * Orders SysDetail entries by name in descending string order: the arguments are swapped, so "B"
 * sorts before "A".
 */
package com.zenlalix.audiwo.ui.fragment;

import com.zenlalix.audiwo.model.SysDetail;

import java.util.Comparator;

class SysDetailNameComparator implements Comparator {
    final AudioListFragment listFragment;

    SysDetailNameComparator(AudioListFragment fragment) {
        listFragment = fragment;
    }

    public int compare(Object lhs, Object rhs) {
        return compareByName((SysDetail) lhs, (SysDetail) rhs);
    }

    public int compareByName(SysDetail lhs, SysDetail rhs) {
        // Both names must be non-null, and any object that is not a SysDetail fails the cast in
        // compare.
        return rhs.getName().compareTo(lhs.getName());
    }
}
