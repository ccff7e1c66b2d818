/* Stand-in for WebObjects' EODisplayUtilities, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

public class EODisplayUtilities {
    /** A label for a key: "emailAddress" becomes "Email Address". */
    public static String displayLabelForString(String string) {
        StringBuffer label = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (i == 0)
                c = Character.toUpperCase(c);
            else if (Character.isUpperCase(c))
                label.append(' ');
            label.append(c);
        }
        return label.toString();
    }
}
