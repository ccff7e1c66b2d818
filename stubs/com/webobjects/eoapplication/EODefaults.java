/* Stand-in for WebObjects' EODefaults, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

public class EODefaults {
    public void flushDefaultsToPersistentStore() {
        // Nothing is persistent in this process.
    }

    public void clearAllValues() {
        // No values are kept: nothing in this program sets one.
    }
}
