/*
 * Runs the registration dialog. The first time it is shown, it asks the server for role names and
 * extra keys and adds a combo box and text fields for them. Ok validates name, password and each
 * extra value before sending them to the server. Success hides the dialog through the base class,
 * and cancel returns the user to the login dialog.
 */
package braletec.authentication.client;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EODisplayUtilities;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eogeneration.EOControllerFactory;
import com.webobjects.eogeneration.EOTextFieldController;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import braletec.authentication.common.RegistrationInfo;

/**
 * Controller for the registration dialog.
 * If the server returns registration roles, the user
 * chooses a role during registration.
 * <p>
 * A text field is added for each additional registration key
 * returned by the server.
 *
 */
public class RegistrationController extends AuthenticationController {
    /**
     * Cleared on first display, so server lookups and field creation happen once per controller,
     * not each time the dialog reappears.
     */
    private boolean _initializeAdditionalControllers = true;
    /**
     * True only when the server returned at least one role. Ok then reads the role combo box;
     * otherwise it sends null.
     */
    private boolean _rolesRequired = false;
    /**
     * Kept so that ok reads back exactly the keys the fields were built for.
     */
    private NSArray _additionalKeys = null;
        
    public RegistrationController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
    }

    // Adds the role and additional key fields the first time the dialog
    // becomes visible.
    protected void componentDidBecomeVisible() {
        super.componentDidBecomeVisible();

        if (_initializeAdditionalControllers) {
            _initializeAdditionalControllers = false;
            AuthenticationCenter authenticationCenter =
                AuthenticationCenter.sharedAuthenticationCenter();

            NSArray roles = authenticationCenter._registrationRoles();
            if (roles != null && roles.count() > 0) {
                _rolesRequired = true;
                ComboBoxController comboBoxController = new ComboBoxController();
                // The widget is not bound to data; ok reads its selection directly through the
                // role tag.
                comboBoxController.setSuppressesAssociation(true);
                comboBoxController.setTitles(roles);
                comboBoxController.setLabel(EOUserInterfaceParameters.localizedString("Role"));
                addSubcontroller(comboBoxController);
                // Tags it "role input widget", the name that _valueFromInputComboBox("role") looks
                // up.
                markWidgetController(comboBoxController, "role");
            }


            _additionalKeys = authenticationCenter._registrationAdditionalKeys();
            // A null or empty array adds no fields.
            if (_additionalKeys != null) {
                int count = _additionalKeys.count();
                for (int i = 0; i < count; i++) {
                    final String key = (String)_additionalKeys.objectAtIndex(i);
                    EOTextFieldController textFieldController = new EOTextFieldController();
                    textFieldController.setSuppressesAssociation(true);
                    textFieldController.setLabel(EODisplayUtilities.displayLabelForString(key));
                    addSubcontroller(textFieldController);
                    // Each field is tagged with its key, so ok can fetch its text with
                    // _valueFromInputField(key).
                    markWidgetController(textFieldController, key);
                }
            }
        }
    }

    public void cancel() {
        super.cancel();
        EOControllerFactory.sharedControllerFactory().openModalDialogForTaskName("login");
    }

    public boolean ok() {
        // Checks run in order: name, password, then each extra key in server order. The first
        // failure shows its own error and stops.
        String name = _name(true);

        if (name != null) {
            String password = _password(true);

            if (password != null) {
                NSMutableDictionary additionalKeyValuePairs = null;
                if (_additionalKeys != null) {
                    int count = _additionalKeys.count();
                    // Stays null when the server gave no key array, so RegistrationInfo then gets
                    // no dictionary.
                    additionalKeyValuePairs = new NSMutableDictionary(count);
                    for (int i = 0; i < count; i++) {
                        final String key = (String)_additionalKeys.objectAtIndex(i);
                        final String value = _valueFromInputField(key);
                        // Every extra value is required: an empty field aborts registration and
                        // keeps the dialog open.
                        if (value == null || value.length() == 0) {
                            EODialogs.runErrorDialog(null,
                                EOUserInterfaceParameters.localizedString("You did not specify a value for") +
                                " " +
                                EODisplayUtilities.displayLabelForString(key) +
                                EOUserInterfaceParameters.localizedString("!"));
                            return false;
                        }
                        additionalKeyValuePairs.setObjectForKey(value, key);
                    }
                }

                RegistrationInfo registrationInfo =
                    new RegistrationInfo(name,
                                        password,
                                        (_rolesRequired ? _valueFromInputComboBox("role") : null),
                                        additionalKeyValuePairs);
                // registerNewUser displays any server message; only success runs the base ok.
                if (AuthenticationCenter.sharedAuthenticationCenter().registerNewUser(registrationInfo))
                    return super.ok();
            }
        }
        
        return false;
    }
}
