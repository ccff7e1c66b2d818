/* Stand-in for WebObjects' EOAssociation, which can't be had here: only the members this project calls. */
package com.webobjects.eointerface;

import com.webobjects.foundation.NSMutableDictionary;

/**
 * Binds aspects of a user interface object to keys of display groups.
 */
public abstract class EOAssociation {
    private Object _object;
    /** One { display group, key } array per bound aspect. */
    private NSMutableDictionary _bindings = new NSMutableDictionary();

    public EOAssociation(Object object) {
        _object = object;
    }

    public Object object() {
        return _object;
    }

    public void bindAspect(String aspect, EODisplayGroup displayGroup, String key) {
        _bindings.setObjectForKey(new Object[] { displayGroup, key }, aspect);
    }

    /** The display group bound to <code>aspect</code>, or null. */
    protected EODisplayGroup displayGroupForAspect(String aspect) {
        Object[] binding = (Object[])_bindings.objectForKey(aspect);
        return (binding == null) ? null : (EODisplayGroup)binding[0];
    }

    /** The key bound to <code>aspect</code>, or null. */
    protected String keyForAspect(String aspect) {
        Object[] binding = (Object[])_bindings.objectForKey(aspect);
        return (binding == null) ? null : (String)binding[1];
    }

    public abstract void establishConnection();

    public void breakConnection() {
        // Nothing is connected here; a subclass that connects stops it.
    }
}
