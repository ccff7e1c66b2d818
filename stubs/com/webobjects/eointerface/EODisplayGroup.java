/* Stand-in for WebObjects' EODisplayGroup, which can't be had here: its selected object is a dictionary. */
package com.webobjects.eointerface;

import com.webobjects.foundation.NSMutableDictionary;

public class EODisplayGroup {
    private NSMutableDictionary _selectedObject = new NSMutableDictionary();

    public Object selectedObjectValueForKey(String key) {
        return _selectedObject.objectForKey(key);
    }

    public void setSelectedObjectValue(Object value, String key) {
        _selectedObject.setObjectForKey(value, key);
    }
}
