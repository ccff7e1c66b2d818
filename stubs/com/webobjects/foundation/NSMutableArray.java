/* Stand-in for WebObjects' NSMutableArray, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

public class NSMutableArray extends NSArray {
    public NSMutableArray() {
    }

    public void addObject(Object object) {
        add(object);
    }
}
