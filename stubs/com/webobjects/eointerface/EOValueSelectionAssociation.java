/* Stand-in for WebObjects' EOValueSelectionAssociation, which can't be had here: only the members this project calls. */
package com.webobjects.eointerface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Binds the selected title of a combo box ("selectedTitle") and whether it is
 * enabled ("enabled").
 */
public class EOValueSelectionAssociation extends EOAssociation {
    private ActionListener _listener;

    public EOValueSelectionAssociation(Object comboBox) {
        super(comboBox);
    }

    /**
     * Selects the bound title, then writes each title the user selects back
     * to the display group.
     */
    public void establishConnection() {
        final JComboBox comboBox = (JComboBox)object();
        final EODisplayGroup displayGroup = displayGroupForAspect("selectedTitle");
        final String key = keyForAspect("selectedTitle");
        if (displayGroup != null && key != null) {
            comboBox.setSelectedItem(displayGroup.selectedObjectValueForKey(key));
            _listener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    displayGroup.setSelectedObjectValue(comboBox.getSelectedItem(), key);
                }
            };
            comboBox.addActionListener(_listener);
        }
        EODisplayGroup enabledDisplayGroup = displayGroupForAspect("enabled");
        String enabledKey = keyForAspect("enabled");
        if (enabledDisplayGroup != null && enabledKey != null)
            comboBox.setEnabled(Boolean.TRUE.equals(enabledDisplayGroup.selectedObjectValueForKey(enabledKey)));
    }

    public void breakConnection() {
        if (_listener != null)
            ((JComboBox)object()).removeActionListener(_listener);
        _listener = null;
    }
}
