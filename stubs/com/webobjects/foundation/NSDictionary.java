/* Stand-in for WebObjects' NSDictionary, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

import java.util.HashMap;

public class NSDictionary extends HashMap {
    public Object objectForKey(Object key) {
        return get(key);
    }
}
