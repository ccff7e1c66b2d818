package braletec.authentication.common;

import com.webobjects.eocontrol.EOGlobalID;

/**
 * The server's answer to a login, registration or change of password:
 * whether it succeeded, a message for the user, and the global ID of the
 * user who is now logged in.
 *
 */
public class AuthenticationInfo
{
    /**
     * Set only by the constructor; with no setters, an answer never changes once made.
     */
    private boolean _operationSuccessful;
    private String _message;
    private EOGlobalID _userGlobalID;

    /**
     * @param operationSuccessful whether the operation succeeded
     * @param message the message to show the user, or <code>null</code>
     * @param userGlobalID the authenticated user's global ID, or
     *        <code>null</code> if no user was authenticated
     */
    public AuthenticationInfo(boolean operationSuccessful, String message, EOGlobalID userGlobalID) {
        _operationSuccessful = operationSuccessful;
        _message = message;
        _userGlobalID = userGlobalID;
    }

    public boolean operationSuccessful() {
        return _operationSuccessful;
    }

    public String message() {
        return _message;
    }

    /**
     * Checked separately from operationSuccessful: nothing here ties a null ID to a failed
     * operation.
     */
    public EOGlobalID userGlobalID() {
        return _userGlobalID;
    }
}
