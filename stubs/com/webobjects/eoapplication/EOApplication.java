/* Stand-in for WebObjects' EOApplication, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

/**
 * The root of the controller hierarchy. A new instance becomes the shared one.
 */
public class EOApplication extends EOController {
    private static EOApplication _sharedApplication;
    private EODefaults _defaults;
    private boolean _quitsOnLastWindowClose = true;

    public EOApplication() {
        _sharedApplication = this;
    }

    public static EOApplication sharedApplication() {
        return _sharedApplication;
    }

    public EODefaults defaults() {
        return _defaults;
    }

    public void setDefaults(EODefaults defaults) {
        _defaults = defaults;
    }

    public boolean quitsOnLastWindowClose() {
        return _quitsOnLastWindowClose;
    }

    public void setQuitsOnLastWindowClose(boolean quitsOnLastWindowClose) {
        _quitsOnLastWindowClose = quitsOnLastWindowClose;
    }

    public void refreshData() {
        // Nothing is fetched here, so there is nothing to refresh.
    }

    /** There are no document windows here. */
    public boolean hasEditedDocuments() {
        return false;
    }

    /** There are no document windows here, so all is saved. */
    public boolean saveAll() {
        return true;
    }

    public void quit() {
        System.exit(0);
    }
}
