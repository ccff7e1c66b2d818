/* Stand-in for WebObjects' EOSwingUtilities, which can't be had here: only the members this project calls. */
package com.webobjects.eointerface.swing;

public class EOSwingUtilities {
    public static void eventEnded() {
        // No work is deferred to the end of an event here, so nothing is pending to end.
    }
}
