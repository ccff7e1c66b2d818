/* Stand-in for WebObjects' EODialogs, which can't be had here: option pane dialogs. */
package com.webobjects.eoapplication;

import javax.swing.JOptionPane;

public class EODialogs {
    public static void runInformationDialog(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void runErrorDialog(String title, String message) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Offers the two operations and Cancel.
     *
     * @return 0 or 1 for the operation chosen, -1 for Cancel or a closed dialog
     */
    public static int runChooseOperationDialog(String title, String message,
                                               String firstOperation, String secondOperation) {
        String[] options = { firstOperation, secondOperation,
                             EOUserInterfaceParameters.localizedString("Cancel") };
        int operation = JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
                                                     JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        return (operation == 0 || operation == 1) ? operation : -1;
    }
}
