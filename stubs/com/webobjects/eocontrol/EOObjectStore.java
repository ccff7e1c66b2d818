/* Stand-in for WebObjects' EOObjectStore, which can't be had here: only the members this project calls. */
package com.webobjects.eocontrol;

public abstract class EOObjectStore {
    public abstract void invalidateAllObjects();
}
