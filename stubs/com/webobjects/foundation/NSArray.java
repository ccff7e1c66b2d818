/* Stand-in for WebObjects' NSArray, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Mutable through ArrayList, unlike WebObjects' immutable NSArray.
 */
public class NSArray extends ArrayList {
    public NSArray() {
    }

    public NSArray(Object[] objects) {
        super(Arrays.asList(objects));
    }

    public int count() {
        return size();
    }

    public Object objectAtIndex(int index) {
        return get(index);
    }

    /** A new mutable array holding the same objects. */
    public NSMutableArray mutableClone() {
        NSMutableArray clone = new NSMutableArray();
        clone.addAll(this);
        return clone;
    }
}
