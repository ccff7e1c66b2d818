/* Stand-in for WebObjects' EORemoteStorageDefaults, which can't be had here: the defaults of a logged-in user. */
package com.webobjects.eoapplication.client;

import com.webobjects.eoapplication.EODefaults;

public class EORemoteStorageDefaults extends EODefaults {
}
