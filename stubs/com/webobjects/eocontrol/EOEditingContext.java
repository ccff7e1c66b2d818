/* Stand-in for WebObjects' EOEditingContext, which can't be had here: only the members this project calls. */
package com.webobjects.eocontrol;

public class EOEditingContext {
    private static EOObjectStore _defaultParentObjectStore;

    public static EOObjectStore defaultParentObjectStore() {
        return _defaultParentObjectStore;
    }

    public static void setDefaultParentObjectStore(EOObjectStore objectStore) {
        _defaultParentObjectStore = objectStore;
    }
}
