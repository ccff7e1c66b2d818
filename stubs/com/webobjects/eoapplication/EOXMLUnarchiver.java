/* Stand-in for WebObjects' EOXMLUnarchiver, which can't be had here: reads the attributes of one XML element. */
package com.webobjects.eoapplication;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.w3c.dom.Element;

public class EOXMLUnarchiver {
    private Element _element;

    public EOXMLUnarchiver(Element element) {
        _element = element;
    }

    public String decodeStringForKey(String key, String defaultValue) {
        return _element.hasAttribute(key) ? _element.getAttribute(key) : defaultValue;
    }

    public boolean decodeBooleanForKey(String key, boolean defaultValue) {
        return _element.hasAttribute(key) ? Boolean.valueOf(_element.getAttribute(key)).booleanValue() : defaultValue;
    }

    /** A comma-separated value, each part trimmed. */
    public NSArray decodeArrayForKey(String key, NSArray defaultValue) {
        if (!_element.hasAttribute(key))
            return defaultValue;
        String[] values = _element.getAttribute(key).split(",");
        NSMutableArray array = new NSMutableArray();
        for (int i = 0; i < values.length; i++)
            array.addObject(values[i].trim());
        return array;
    }
}
