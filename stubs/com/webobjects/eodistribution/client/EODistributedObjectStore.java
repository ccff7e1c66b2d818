/* Stand-in for WebObjects' EODistributedObjectStore, which can't be had here: the server's session runs in this process. */
package com.webobjects.eodistribution.client;

import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.foundation.NSSelector;

public class EODistributedObjectStore extends EOObjectStore {
    private Object _session;

    public EODistributedObjectStore(Object session) {
        _session = session;
    }

    /**
     * Calls the public method <code>methodName</code> of the session, the one
     * key path served.
     */
    public Object invokeStatelessRemoteMethodWithKeyPath(String keyPath, String methodName,
                                                         Class[] parameterTypes, Object[] arguments) {
        if (!"session".equals(keyPath))
            throw new IllegalArgumentException("No object at key path " + keyPath);
        return new NSSelector(methodName, parameterTypes).invoke(_session, arguments);
    }

    public void invalidateAllObjects() {
        // Nothing is cached on this side.
    }
}
