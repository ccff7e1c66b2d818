/* Stand-in for WebObjects' Java Client launcher, which can't be had here: starts the program against server.Session in this process. */
package com.webobjects.eoapplication.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.eogeneration.EOControllerFactory;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSNotificationCenter;

import javax.swing.SwingUtilities;

import server.Session;

/**
 * Usage: EOClientApplicationSupport class... The system properties "roles"
 * and "additionalKeys" (comma-separated, empty for none) set what the
 * session offers at registration.
 */
public class EOClientApplicationSupport {
    public static void main(String[] args) throws ClassNotFoundException {
        EOEditingContext.setDefaultParentObjectStore(new EODistributedObjectStore(
            new Session(_list("roles", "User,Administrator"), _list("additionalKeys", "emailAddress"))));
        new EOApplication();
        // Loading a class runs its static block, which may observe the start.
        for (int i = 0; i < args.length; i++)
            Class.forName(args[i]);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                NSNotificationCenter.defaultCenter().postNotification("EOApplicationWillStart",
                                                                      EOApplication.sharedApplication(), null);
                EOControllerFactory.sharedControllerFactory().activateDefaultControllers();
            }
        });
    }

    private static NSArray _list(String property, String defaultValue) {
        String[] values = System.getProperty(property, defaultValue).split(",");
        NSMutableArray list = new NSMutableArray();
        for (int i = 0; i < values.length; i++)
            if (values[i].trim().length() > 0)
                list.addObject(values[i].trim());
        return list;
    }
}
