package braletec.authentication.client;

import com.webobjects.eoapplication.EOAction;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOController;
import com.webobjects.eoapplication.EODefaults;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eoapplication.EOUserInterfaceParameters;
import com.webobjects.eoapplication.client.EORemoteStorageDefaults;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOObjectStore;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.eogeneration.EOControllerFactory;
import com.webobjects.eointerface.swing.EOSwingUtilities;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSNotification;
import com.webobjects.foundation.NSNotificationCenter;
import com.webobjects.foundation.NSSelector;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import braletec.authentication.common.AuthenticationInfo;
import braletec.authentication.common.RegistrationInfo;

/**
 * This class defines the client-side director of the user authentication
 * process. It is responsible for displaying any user authentication messages
 * returned by the server, such as messages indicating
 * that a password could not be changed because the old password was
 * incorrect.
 * <p>
 * This class also posts {@link #UserLoggedInNotification} and {@link
 * #UserLoggedOutNotification} notifications when user authentication
 * information changes. A user is logged in following a successful invocation
 * of {@link #loginUser loginUser} or {@link #registerNewUser registerNewUser}.
 * A user is logged out following a successful invocation of {@link #logout
 * logout}.
 *
 */
public class AuthenticationCenter
{
    /**
     * Name given to notifications posted after a user logs in. The new
     * notification's <code>object</code> is this object. The notification does
     * not contain a <code>userInfo</code> dictionary.
     */
    public static final String UserLoggedInNotification =
        "AuthenticationUserLoggedIn";

    /**
     * Name given to notifications posted after a user logs out. The new
     * notification's <code>object</code> is this object. The notification does
     * not contain a <code>userInfo</code> dictionary.
     */
    public static final String UserLoggedOutNotification =
        "AuthenticationUserLoggedOut";

    /**
     * Created lazily by sharedAuthenticationCenter; every dialog controller goes through that one
     * instance. Its check-then-set is not synchronized, so it relies on first use happening on a
     * single thread.
     */
    private static AuthenticationCenter _sharedInstance = null;
    /**
     * Non-null exactly while a user is logged in. It is set only in _userAuthenticated and cleared
     * only in logout, and both run under this object's lock.
     */
    private EOGlobalID _userGlobalID = null;

    /**
     * Adds the Logout and Change Password actions on application start.
     *
     * @param notification the EOApplicationWillStart notification
     */
    public static void _applicationWillStart(NSNotification notification)
    {
        // Specify that the application sets defaults.
        EOApplication application = EOApplication.sharedApplication();
        // Plain defaults are installed until a user logs in; performLaunchSequence swaps in remote
        // storage defaults once a user is known.
        application.setDefaults(new EODefaults());
        AuthenticationCenter authenticationCenter = sharedAuthenticationCenter();

        // Merge Logout and Change Password menu items into the Tools menu.
        NSMutableArray actions = new NSMutableArray();
        String title = EOUserInterfaceParameters.localizedString("Logout");
        // The menu path is the localized "Tools" title plus "/" plus the item title, which places
        // the item inside the Tools menu. Priority 120 and sort order 1000 put Logout before
        // Change Password (1010).
        actions.addObject(EOAction.actionForObject("logout", 
                EOUserInterfaceParameters.localizedString("Tools") + "/"
                + title,
                title,
                null, null,
                EOAction.keyStrokeWithKeyCodeAndShiftModifier(
                                            KeyEvent.VK_L),
                120,
                1000,
                authenticationCenter));

        // The trailing localized "..." appears only in the menu path, not in the action's short
        // title.
        title = EOUserInterfaceParameters.localizedString("Change Password");
        actions.addObject(EOAction.actionForObject("changePassword", 
                EOUserInterfaceParameters.localizedString("Tools") + "/"
                + title +
                EOUserInterfaceParameters.localizedString("..."),
                title,
                null, null,
                null,
                120,
                1010,
                authenticationCenter));
        
        // Merging keeps any additional actions the application already has rather than replacing
        // them.
        application.setAdditionalActions(EOAction.mergedActions(
                                             application.additionalActions(),
                                             actions));
    }

    /**
     * Every remote call in this class goes through this store. It throws IllegalStateException
     * unless the default parent object store is an EODistributedObjectStore, which is how a client
     * talks to its server.
     */
    public static EODistributedObjectStore distributedObjectStore()
    {
        EOObjectStore objectStore =
            EOEditingContext.defaultParentObjectStore();
        // The null test is redundant with instanceof but harmless; either failure produces the
        // same exception.
        if (objectStore == null || !(objectStore instanceof
                                     EODistributedObjectStore)) {
            throw new IllegalStateException(
                "Default parent object store needs to be an " +
                "EODistributedObjectStore");
        }

        return (EODistributedObjectStore)objectStore;
    }

    public static AuthenticationCenter sharedAuthenticationCenter()
    {
        if (_sharedInstance == null)
            _sharedInstance = new AuthenticationCenter();

        return _sharedInstance;
    }
    
    private AuthenticationCenter()
    {
    }

    /**
     * This is synchronized so that it reads _userGlobalID consistently with the synchronized login
     * and logout methods.
     */
    public synchronized boolean isUserAuthenticated()
    {
        return (_userGlobalID != null);
    }

    public synchronized EOGlobalID userGlobalID()
    {
        return _userGlobalID;
    }

    /**
     * Configures the EOApplication instance with user-level defaults
     * as configured by {@link #_userAuthenticated _userAuthenticated}
     * or {@link #logout logout}, then reactivates default controllers.
     */
    protected void performLaunchSequence()
    {
        // Rebuilds the whole user interface for the current login state. It runs after every login
        // and logout.
        EOApplication application = EOApplication.sharedApplication();
        boolean quitsOnLastWindowClose = 
            application.quitsOnLastWindowClose();
        // Quit-on-last-close is turned off while every window is torn down, since disposing the
        // last controller would otherwise quit the application. The saved setting is restored at
        // the end.
        application.setQuitsOnLastWindowClose(false);
        
        NSArray subcontrollers = application.subcontrollers();
        int count = subcontrollers.count();
        // Subcontrollers are removed from the end backwards, so removing one does not shift the
        // indexes still to be visited.
        for (int i = count - 1; i >= 0; i--) {
            EOController controller = (EOController)
                subcontrollers.objectAtIndex(i);
            controller.removeFromSupercontroller();
            controller.dispose();
        }
        EOControllerFactory factory =
            EOControllerFactory.sharedControllerFactory();
        // Rules are invalidated so that controllers are generated again for the new user rather
        // than reused from the previous one.
        factory.invalidateRules();
        
        // Cached objects are discarded so that no data fetched under the previous user's session
        // survives into the next one.
        distributedObjectStore().invalidateAllObjects();
        application.refreshData();
        
        // A logged-in user gets remote storage defaults, which are kept on the server for that
        // user. Without a user, local in-memory defaults are used.
        application.setDefaults(
            (_userGlobalID != null) ?
            new EORemoteStorageDefaults() :
            new EODefaults());
        // The logged-in notification is posted here, after the data reset. The logged-out
        // notification is instead posted in logout, before this method runs.
        if (_userGlobalID != null)
            NSNotificationCenter.defaultCenter().postNotification(UserLoggedInNotification, this, null);

        factory.activateDefaultControllers();
        application.setQuitsOnLastWindowClose(quitsOnLastWindowClose);
        EOSwingUtilities.eventEnded();
    }
    
    /**
     * Delays invocation of {@link #performLaunchSequence performLaunchSequence} using invokeLater().
     */
    private void _performLaunchSequenceDelayed()
    {
        // End the current event before scheduling the launch sequence.
        EOSwingUtilities.eventEnded();

        // Call performLaunchSequence from the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
                // This runs later on the event dispatch thread, after the dialog action that
                // triggered it has returned.
                public void run() {
                    performLaunchSequence();
                }
            });
    }

    /**
     * Displays any message contained in <code>info</code>.
     *
     * @param info the authentication result information
     */
    private void _displayAuthenticationInfoMessage(AuthenticationInfo info)
    {
        // A null message shows no dialog at all. The message text is used as a localization key
        // before "!" is appended.
        String message = info.message();
        if (message != null) {
            message =
                EOUserInterfaceParameters.localizedString(message) +
                EOUserInterfaceParameters.localizedString("!");
            
            // The dialog type follows the operation result: success shows an information dialog,
            // failure shows an error dialog.
            if (info.operationSuccessful())
                EODialogs.runInformationDialog(null, message);
            else
                EODialogs.runErrorDialog(null, message);
        }
    }

    /**
     * Saves the user global ID in <code>info</code>, and configures the
     * EOApplication instance with user-level defaults.
     *
     * @param info the user authentication result information
     * @return <code>true</code> if the user was authenticated,
     *         <code>false</code> otherwise.
     * @throws IllegalStateException if a user is already authenticated
     */
    private boolean _userAuthenticated(AuthenticationInfo info)
    {
        // A second login is rejected; the user must log out first. This check comes before the
        // server response is even inspected.
        if (_userGlobalID != null)
            throw new IllegalStateException("Only one user can authenticate at a time");

        // The server's message is shown whether the login succeeded or failed.
        _displayAuthenticationInfoMessage(info);
        if (info.operationSuccessful()) {
            // A successful result that carries no global ID leaves _userGlobalID null and returns
            // false, so the user counts as not logged in.
            _userGlobalID = info.userGlobalID();
            if (_userGlobalID != null) {
                _performLaunchSequenceDelayed();
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a new user.
     *
     * @param registrationInfo information for the new user
     * @return the result of {@link #_userAuthenticated _userAuthenticated}:
     *         <code>true</code> if the user was authenticated, and
     *         <code>false</code> otherwise.
     */
    public synchronized boolean registerNewUser(RegistrationInfo registrationInfo)
    {
        // This is a stateless call to the session's registerUserWithRegistrationInfo method.
        return _userAuthenticated((AuthenticationInfo)
            distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
                "session",
                "registerUserWithRegistrationInfo",
                new Class[] { RegistrationInfo.class },
                new Object[] { registrationInfo }));
    }

    /**
     * Logs in an existing user.
     *
     * @param name the user's name
     * @param password the user's password
     * @return <code>true</code> if the user was authenticated,
     *         <code>false</code> otherwise.
     */
    public synchronized boolean loginUser(String name, String password)
    {
        // The signature array declares two String parameters, name and password, for the server's
        // authenticateUserWithNameAndPassword method.
        return _userAuthenticated((AuthenticationInfo)
            distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
                "session",
                "authenticateUserWithNameAndPassword",
                new Class[] { String.class, String.class },
                new Object[] { name, password }));
    }

    /**
     * Changes the password of an existing user.
     *
     * @param oldPassword the user's old password
     * @param newPassword the user's new password
     * @return <code>true</code> if old password was correct and the password
     *         was changed, <code>false</code> otherwise.
     */
    public synchronized boolean changeUserPassword(String oldPassword,
						   String newPassword)
    {
        // This does not change the login state; it only reports the outcome to the user and
        // returns it.
        AuthenticationInfo info = (AuthenticationInfo)
            distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
                "session",
                "changePassword",
                new Class[] { String.class, String.class },
                new Object[] { oldPassword, newPassword });

        _displayAuthenticationInfoMessage(info);
        return info.operationSuccessful();
    }

    /**
     * Returns the list of roles from which a user may select during
     * registration.
     * 
     * @return an array containing zero or more role names. If no roles are
     *         are returned from the server, the user is not prompted to choose
     *         a role during registration.
     */
    NSArray _registrationRoles() {
        // Null or an empty array means no role prompt will be shown. See RegistrationController.
        return (NSArray)
            distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
                "session",
                "registrationRoles",
                null, null);
    }

    /**
     * Returns the list of additional keys to be used when registering users.
     * The controller creates a text field to prompt the user for each additional
     * key.
     */
    NSArray _registrationAdditionalKeys() {
        // Each returned key becomes one required text field in the registration dialog.
        return (NSArray)
            distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
                "session",
                "registrationAdditionalKeys",
                null, null);
    }

    /**
     * If the EOApplication instance has edited documents, prompts the user to
     * save them. Then resets the user defaults, sets the user to
     * <code>null</code>, and posts a {@link #UserLoggedOutNotification}.
     */
    public synchronized void logout()
    {
        // Does nothing if no user is logged in.
        if (isUserAuthenticated()) {
            boolean logout;

            EOApplication application = EOApplication.sharedApplication();
            if (application.hasEditedDocuments()) {
                // Choosing Save logs out only if saveAll succeeds. Choosing Don't Save logs out
                // and discards the changes. Any other result, such as cancelling the dialog, keeps
                // the user logged in.
                int operation = EODialogs.runChooseOperationDialog(
                    EOUserInterfaceParameters.localizedString("Logout"),
                    EOUserInterfaceParameters.localizedString("Save all changes") +
                    EOUserInterfaceParameters.localizedString("?"),
                    EOUserInterfaceParameters.localizedString("Save"),
                    EOUserInterfaceParameters.localizedString("Don't Save"));

                switch (operation) {
                case 0:
                    logout = application.saveAll();
                    break;
                case 1:
                    logout = true;
                    break;
                default:
                    logout = false;
                }
            } else
                logout = true;

            if (logout) {
                // The user's defaults are flushed to the store before being cleared. Otherwise
                // clearing them would lose any settings not yet written, and the next user would
                // see the old values.
                EODefaults defaults = application.defaults();
                if (defaults != null) {
                    // Persist the user's defaults before clearing them.
                    defaults.flushDefaultsToPersistentStore();
                    defaults.clearAllValues();
                }

                if (_userGlobalID != null) {
                    // The server session's user is cleared before the local ID is set to null and
                    // the notification is posted.
                    distributedObjectStore().invokeStatelessRemoteMethodWithKeyPath(
				 "session", "clearUser", null, null);
                    _userGlobalID = null;
                    NSNotificationCenter.defaultCenter().postNotification(UserLoggedOutNotification, this, null);
                    _performLaunchSequenceDelayed();
                }
            }
        }
    }

    /**
     * Presents the change password dialog for the authenticated user.
     */
    public void changePassword()
    {
        EOControllerFactory.sharedControllerFactory().openModalDialogForTaskName("changePassword");
    }

    /**
     * Returns <code>true</code> if the action is logout or changePassword and
     * the user is authenticated, and <code>false</code> otherwise.
     */
    public boolean canPerformActionNamed(String actionName)
    {
        // Logout and Change Password are enabled only while a user is logged in. Every other
        // action name is refused.
        if (actionName.equals("logout") ||
            actionName.equals("changePassword"))
            return isUserAuthenticated();
        else
            return false;
    }

    static {
        // This is registered when the class loads. The class therefore has to be loaded before
        // EOApplicationWillStart is posted, or _applicationWillStart never runs.
        NSNotificationCenter.defaultCenter().addObserver(
            AuthenticationCenter.class,
            new NSSelector("_applicationWillStart", new Class[] { NSNotification.class }),
            "EOApplicationWillStart",
            null);
    }
}
