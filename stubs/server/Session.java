/* Stand-in for the server application's session, which can't be had here: a small working replacement that keeps its users in memory. */
package server;

import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import braletec.authentication.common.AuthenticationInfo;
import braletec.authentication.common.RegistrationInfo;

/**
 * Registers, logs in and changes the password of users; the client calls
 * its public methods by name.
 */
public class Session {
    private NSArray _roles;
    private NSArray _additionalKeys;
    /** One { password, global ID, registration info } array per user name. */
    private NSMutableDictionary _users = new NSMutableDictionary();
    /** The logged-in user's name, or null. */
    private String _user;

    public Session(NSArray roles, NSArray additionalKeys) {
        _roles = roles;
        _additionalKeys = additionalKeys;
    }

    public AuthenticationInfo authenticateUserWithNameAndPassword(String name, String password) {
        Object[] user = (Object[])_users.objectForKey(name);
        if (user == null || !user[0].equals(password))
            return new AuthenticationInfo(false, "Wrong name or password", null);
        _user = name;
        return new AuthenticationInfo(true, null, (EOGlobalID)user[1]);
    }

    /** Keeps the new user and logs it in. */
    public AuthenticationInfo registerUserWithRegistrationInfo(RegistrationInfo registrationInfo) {
        if (_users.objectForKey(registrationInfo.name()) != null)
            return new AuthenticationInfo(false, "This name is already taken", null);
        if (_roles.count() > 0 && !_roles.contains(registrationInfo.role()))
            return new AuthenticationInfo(false, "Unknown role", null);
        EOGlobalID globalID = new EOGlobalID();
        _users.setObjectForKey(new Object[] { registrationInfo.password(), globalID, registrationInfo },
                               registrationInfo.name());
        _user = registrationInfo.name();
        return new AuthenticationInfo(true, null, globalID);
    }

    public AuthenticationInfo changePassword(String oldPassword, String newPassword) {
        if (_user == null)
            return new AuthenticationInfo(false, "No user is logged in", null);
        Object[] user = (Object[])_users.objectForKey(_user);
        if (!user[0].equals(oldPassword))
            return new AuthenticationInfo(false, "Your old password is wrong", null);
        user[0] = newPassword;
        return new AuthenticationInfo(true, "Your password has been changed", (EOGlobalID)user[1]);
    }

    public NSArray registrationRoles() {
        return _roles;
    }

    public NSArray registrationAdditionalKeys() {
        return _additionalKeys;
    }

    public void clearUser() {
        _user = null;
    }

    /** The logged-in user's name, or null. */
    public String user() {
        return _user;
    }
}
