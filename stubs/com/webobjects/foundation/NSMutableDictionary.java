/* Stand-in for WebObjects' NSMutableDictionary, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

public class NSMutableDictionary extends NSDictionary {
    public NSMutableDictionary() {
    }

    public NSMutableDictionary(int capacity) {
        // HashMap grows as needed; the capacity is only a hint.
    }

    /**
     * Stores null here; WebObjects' throws.
     */
    public void setObjectForKey(Object value, Object key) {
        put(key, value);
    }
}
