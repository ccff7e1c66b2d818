/* Stand-in for WebObjects' EOTextFieldController, which can't be had here: only the members this project calls. */
package com.webobjects.eogeneration;

import com.webobjects.eoapplication.EOController;
import com.webobjects.eoapplication.EOXMLUnarchiver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class EOTextFieldController extends EOWidgetController {
    public EOTextFieldController() {
    }

    public EOTextFieldController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
    }

    /** Enter in the field calls the nearest supercontroller that has a default action. */
    protected JComponent newWidget() {
        JTextField textField = new JTextField(15);
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                for (EOController controller = supercontroller(); controller != null;
                     controller = controller.supercontroller())
                    if (controller instanceof DefaultAction) {
                        ((DefaultAction)controller).defaultAction();
                        return;
                    }
            }
        });
        return textField;
    }
}
