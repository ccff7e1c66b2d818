/* Stand-in for WebObjects' EOComboBoxController, which can't be had here: only the members this project calls. */
package com.webobjects.eogeneration;

import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eointerface.EODisplayGroup;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class EOComboBoxController extends EOWidgetController {
    public EOComboBoxController() {
    }

    public EOComboBoxController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
    }

    /** The display group whose objects are the titles; there is none here. */
    public EODisplayGroup titlesDisplayGroup() {
        return null;
    }

    protected JComponent newWidget() {
        return new JComboBox();
    }
}
