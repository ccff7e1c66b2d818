/*
 * Handles the change-password dialog: it requires the old password, checks the new one against its
 * retype, and asks the server to change it. The dialog is hidden and cleared only when the server
 * reports success.
 */
package braletec.authentication.client;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eoapplication.EOXMLUnarchiver;

/**
 * Controller for the change password dialog.
 *
 */
public class ChangePasswordController extends AuthenticationController {
    public ChangePasswordController(EOXMLUnarchiver unarchiver)
    {
        super(unarchiver);
    }

    /**
     * Adds the old-password field, which the shared list of identifiers leaves out.
     */
    protected void _clearAllInputFields() {
        super._clearAllInputFields();
        _clearInputField("oldpassword");
    }

    public boolean ok()
    {
        String oldPassword = _valueFromInputField("oldpassword");
        if (oldPassword == null ||
            oldPassword.length() == 0) {
            EODialogs.runErrorDialog(null,
                EOUserInterfaceParameters.localizedString("You did not specify your old password") +
                EOUserInterfaceParameters.localizedString("!"));
            return false;
        }
        
        String password = _password(true);
        if (password != null) {
            AuthenticationCenter authenticationCenter =
                AuthenticationCenter.sharedAuthenticationCenter();
            // changeUserPassword shows any server message itself; on a false result the dialog
            // stays open with its entries.
            if (authenticationCenter.changeUserPassword(oldPassword, password))
                return super.ok();
        } 

        return false;
    }
}
