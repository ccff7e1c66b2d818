/* Stand-in for WebObjects' NSNotificationCenter, which can't be had here: only the members this project calls. */
package com.webobjects.foundation;

/**
 * Delivers posted notifications to the observers registered for their name
 * and object, in the order the observers were added.
 */
public class NSNotificationCenter {
    private static NSNotificationCenter _defaultCenter = new NSNotificationCenter();

    /** One { observer, selector, name, object } array per registration. */
    private NSMutableArray _observers = new NSMutableArray();

    public static NSNotificationCenter defaultCenter() {
        return _defaultCenter;
    }

    /** A null name or object matches any. */
    public void addObserver(Object observer, NSSelector selector, String name, Object object) {
        _observers.addObject(new Object[] { observer, selector, name, object });
    }

    public void postNotification(String name, Object object, NSDictionary userInfo) {
        NSNotification notification = new NSNotification(name, object, userInfo);
        // A copy, so that an observer may register others while this one is posted.
        Object[] observers = _observers.toArray();
        for (int i = 0; i < observers.length; i++) {
            Object[] observer = (Object[])observers[i];
            if ((observer[2] == null || observer[2].equals(name)) &&
                (observer[3] == null || observer[3] == object))
                ((NSSelector)observer[1]).invoke(observer[0], new Object[] { notification });
        }
    }
}
