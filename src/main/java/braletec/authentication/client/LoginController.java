/*
 * Drives the login dialog. Ok or the default action sends the typed name and password to the
 * server, Quit logs out and ends the application, and Register swaps this dialog for the
 * registration dialog.
 */
package braletec.authentication.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eogeneration.EOControllerFactory;
import com.webobjects.eogeneration.EOWidgetController;

/**
 * Controller for the login dialog.
 * The default action logs the user in.
 *
 */
public class LoginController extends AuthenticationController
    implements EOWidgetController.DefaultAction{
    public LoginController(EOXMLUnarchiver unarchiver)
    {
        super(unarchiver);
    }
    
    protected String cancelLabel() {
        return EOUserInterfaceParameters.localizedString("Quit");
    }

    public boolean canPerformActionNamed(String actionName) {
        return (actionName.equals("register") ||
                super.canPerformActionNamed(actionName));
    }

    public boolean ok()
    {
        // Passing false skips client-side checks, so empty values go straight to the server, whose
        // reply message is displayed.
        if (AuthenticationCenter.sharedAuthenticationCenter().loginUser(_name(false), _password(false)))
            return super.ok();

        return false;
    }

    public void cancel()
    {
        super.cancel();
        // logout does nothing when no user is authenticated, so quitting from the login dialog
        // goes straight on to quit.
        AuthenticationCenter.sharedAuthenticationCenter().logout();
        EOApplication.sharedApplication().quit();
    }

    public boolean register()
    {
        // The login dialog is hidden first; the registration dialog's cancel reopens the login
        // task.
        makeInvisible();
        EOControllerFactory.sharedControllerFactory().openModalDialogForTaskName("register");
        return true;
    }
    
    public void defaultAction()
    {
        ok();
    }
}
