/* Stand-in for WebObjects' EOUserInterfaceParameters, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

public class EOUserInterfaceParameters {
    /** There are no localization tables here, so a string stands for itself. */
    public static String localizedString(String string) {
        return string;
    }
}
