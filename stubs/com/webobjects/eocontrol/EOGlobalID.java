/* Stand-in for WebObjects' EOGlobalID, which can't be had here: each instance identifies one object. */
package com.webobjects.eocontrol;

/**
 * Concrete here; WebObjects' EOGlobalID is abstract.
 */
public class EOGlobalID {
}
