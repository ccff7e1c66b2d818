/*
 * Serves as the base for the modal login, registration and change-password dialogs. It adds Cancel
 * and Ok actions, finds input widgets by a type-name tag, reads or clears their text, and
 * validates name and password with error dialogs. Subclasses override ok to validate and call the
 * server, then call this ok only on success, which hides the dialog and wipes its fields. On
 * failure they return false, so the dialog stays up with what was typed.
 */
package braletec.authentication.client;

import com.webobjects.eoapplication.EOAction;
import com.webobjects.eoapplication.EOComponentController;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EOModalDialogController;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eogeneration.EOWidgetController;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Abstract superclass of the authentication dialog controllers.
 * Provides convenience methods that simplify access to the values entered
 * into form fields bound to controllers that inherit from this class.
 *
 */
public abstract class AuthenticationController extends EOComponentController
   implements EOModalDialogController.ModalActions
{
    /**
     * Suffix appended to an identifier to form the tag that markWidgetController writes and
     * inputWidgetController searches for, so both rely on it matching.
     */
    private static final String _InputWidgetIdentifier = " input widget";

    public AuthenticationController(EOXMLUnarchiver unarchiver)
    {
        super(unarchiver);
    }

    protected String cancelLabel() {
        return EOUserInterfaceParameters.localizedString("Cancel");
    }
    
    /**
     * Builds Cancel and Ok, each sent through the controller hierarchy, and merges them with the
     * inherited defaults. Cancel's title comes from cancelLabel, so subclasses can rename it.
     */
    protected NSArray defaultActions() {
        NSMutableArray actions = new NSMutableArray();
        String title = cancelLabel();
        actions.addObject(EOAction.actionForControllerHierarchy("cancel",
                                                                 title,
                                                                 title,
                                                                 null, null,
                                                                 null,
                                                                 500,
                                                                 100,
                                                                 false));
        title = EOUserInterfaceParameters.localizedString("Ok");
        actions.addObject(EOAction.actionForControllerHierarchy("ok",
                                                                 title,
                                                                 title,
                                                                 null, null,
                                                                 null,
                                                                 500,
                                                                 110,
                                                                 false));
        return EOAction.mergedActions(actions, super.defaultActions());
    }
    
    /**
     * Only ok and cancel are enabled here; subclasses add their own action names and defer to this
     * for the rest.
     */
    public boolean canPerformActionNamed(String actionName) {
        return (actionName.equals("ok") ||
                actionName.equals("cancel"));
    }

    protected void markWidgetController(EOWidgetController widgetController,
                                        String identifier)
    {
        // Example: identifier "role" gives the type name "role input widget".
        widgetController.setTypeName(identifier +
                                     _InputWidgetIdentifier);
    }

    protected EOWidgetController inputWidgetController(String identifier,
                                                       boolean raiseIfNotFound)
    {
        // Searches the controller hierarchy for the widget controller whose typeName equals the
        // tagged identifier. It returns null when nothing matches unless raiseIfNotFound is set.
        EOWidgetController widgetController = (EOWidgetController)
            controllerWithKeyValuePair(1,
                                       null,
                                       "typeName",
                                       identifier + _InputWidgetIdentifier);
        if (raiseIfNotFound && widgetController == null)
            throw new IllegalStateException(
                "Can't find input widget controller for " + identifier);
        return widgetController;
    }

    protected String _valueFromInputFieldIfAvailable(String identifier,
						     String defaultValue)
    {
        // Used for optional fields: when no widget carries the tag, the caller's default comes
        // back instead of an exception.
        EOWidgetController controller = inputWidgetController(identifier, false);
        if (controller == null) 
            return defaultValue;

        // Assumes the tagged widget is a JTextField; any other widget type fails the cast.
        return ((JTextField)controller.widget()).getText();
    }

    protected String _valueFromInputField(String identifier)
    {
        EOWidgetController controller = inputWidgetController(identifier, true);
        return ((JTextField)controller.widget()).getText();
    }

    protected String _valueFromInputComboBox(String identifier)
    {
        EOWidgetController controller = inputWidgetController(identifier, true);
        // Assumes the tagged widget is a JComboBox and returns the string form of its selected
        // item.
        return ((JComboBox)controller.widget()).getSelectedItem().toString();
    }

    protected void _clearInputField(String identifier)
    {
        // Missing widgets are skipped, so dialogs that lack some of the shared fields can still
        // use _clearAllInputFields.
        EOWidgetController controller = inputWidgetController(identifier, false);
        if (controller != null)
            ((JTextField)controller.widget()).setText("");

    }

    protected void _clearAllInputFields()
    {
        // These are the fields shared by the dialogs. Subclasses override the method to add their
        // own, as the change-password dialog does for the old password.
        String[] identifiers = {"name", "password", "retypepassword" };

        for (int i = 0; i < identifiers.length; i++) {
            _clearInputField(identifiers[i]);
        }
    }

    protected String _name(boolean handleErrors) {
        String name = _valueFromInputField("name");
        // With handleErrors false the raw text, possibly empty, is returned for the server to
        // judge. With true an empty name shows an error and yields null.
        if (handleErrors && (name == null || name.length() == 0)) {
            EODialogs.runErrorDialog(null, EOUserInterfaceParameters.localizedString("You did not specify a name") +
                                     EOUserInterfaceParameters.localizedString("!"));
            return null;
        }
        return name;
    }
    
    protected String _password(boolean handleErrors) {
        String password = _valueFromInputField("password");
        if (handleErrors) {
            // When no retype field exists, the password itself is the fallback, so the comparison
            // passes and only the empty check applies.
            String verifyPassword = _valueFromInputFieldIfAvailable("retypepassword",
                                                                    password);
            // Mismatch is checked before emptiness. For example, "abc" and "abd" report two
            // different passwords, while two empty fields pass this step and fail the next.
            if ((password != null) &&
                (verifyPassword != null) &&
                !password.equals(verifyPassword)) {
                EODialogs.runErrorDialog(null,
                    EOUserInterfaceParameters.localizedString("You entered two different passwords") +
                    EOUserInterfaceParameters.localizedString("!"));
                return null;
            }
            if (password == null ||
                password.length() == 0) {
                EODialogs.runErrorDialog(null,
                    EOUserInterfaceParameters.localizedString("You did not specify a password") +
                    EOUserInterfaceParameters.localizedString("!"));    
                return null;
            }
        }    
        return password;
    }

    /**
    * Hides the dialog and clears its input fields. Subclasses validate
    * their input before calling this implementation.
    */
    public boolean ok()
    {
        makeInvisible();

        // Don't keep input text after the dialog
        // is first dismissed.
        _clearAllInputFields();

        // Returning true reports success, which subclasses pass on from their own ok.
        return true;
    }

    public void cancel()
    {
        // Cancel hides the dialog and wipes its fields without any server call.
        makeInvisible();
        _clearAllInputFields();
    }

// override of ModalActions methods
    public boolean modalDialogShouldClose() {
        // Dispatches to the overriding ok, which on success hides the dialog and clears its fields
        // through the base ok. The framework itself is never told to close the dialog.
        ok();

        //ok will keep dialog showing if there's an error
        return false;
    }
}
