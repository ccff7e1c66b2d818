/* Stand-in for WebObjects' EOModalDialogController, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal dialog: its component above one button for each action of the
 * controllers in its hierarchy.
 */
public class EOModalDialogController extends EOComponentController {
    /** Implemented by the subcontroller that decides whether a close request closes the dialog. */
    public interface ModalActions {
        boolean modalDialogShouldClose();
    }

    private String _label;
    private JDialog _dialog;

    public EOModalDialogController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
        _label = unarchiver.decodeStringForKey("label", null);
    }

    /** Shows the dialog and returns once it is hidden. */
    public void makeVisible() {
        if (_dialog == null) {
            _dialog = new JDialog((Frame)null, _label, true);
            _dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            _dialog.addWindowListener(new WindowAdapter() {
                public void windowOpened(WindowEvent event) {
                    componentDidBecomeVisible();
                }

                public void windowClosing(WindowEvent event) {
                    NSArray subcontrollers = subcontrollers();
                    for (int i = 0; i < subcontrollers.count(); i++)
                        if (subcontrollers.objectAtIndex(i) instanceof ModalActions &&
                            !((ModalActions)subcontrollers.objectAtIndex(i)).modalDialogShouldClose())
                            return;
                    _dialog.setVisible(false);
                }
            });
            JPanel buttons = new JPanel();
            NSArray actions = _hierarchyActions(this);
            for (int i = 0; i < actions.count(); i++) {
                final EOAction action = (EOAction)actions.objectAtIndex(i);
                JButton button = new JButton(action.actionTitle());
                button.setEnabled(action.canPerformAction(this));
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        action.performAction(EOModalDialogController.this);
                    }
                });
                buttons.add(button);
            }
            _dialog.getContentPane().add(component(), BorderLayout.CENTER);
            _dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            _dialog.pack();
            _dialog.setLocationRelativeTo(null);
        }
        _dialog.setVisible(true);
    }

    /** The merged actions of <code>controller</code> and all controllers under it. */
    private static NSArray _hierarchyActions(EOController controller) {
        NSArray actions = controller.actions();
        NSArray subcontrollers = controller.subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++)
            actions = EOAction.mergedActions(actions, _hierarchyActions((EOController)subcontrollers.objectAtIndex(i)));
        return actions;
    }

    public void dispose() {
        super.dispose();
        if (_dialog != null)
            _dialog.dispose();
    }
}
