/* Stand-in for WebObjects' NSNotification, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

public class NSNotification {
    private String _name;
    private Object _object;

    /** No observer here reads the userInfo dictionary, so it is not kept. */
    public NSNotification(String name, Object object, NSDictionary userInfo) {
        _name = name;
        _object = object;
    }

    public String name() {
        return _name;
    }

    public Object object() {
        return _object;
    }
}
