package braletec.authentication.common;

import com.webobjects.foundation.NSDictionary;

/**
 * What a new user enters to register: a name, a password, a role (if the
 * server offers roles) and a value for each additional registration key.
 *
 */
public class RegistrationInfo
{
    /**
     * Set only by the constructor; nothing here checks the values for null or emptiness.
     */
    private String _name;
    private String _password;
    private String _role;
    private NSDictionary _additionalKeyValuePairs;

    /**
     * @param role the chosen role, or <code>null</code> if no role is offered
     * @param additionalKeyValuePairs the values by additional key, or
     *        <code>null</code> if there are no additional keys
     */
    public RegistrationInfo(String name, String password, String role, NSDictionary additionalKeyValuePairs) {
        _name = name;
        _password = password;
        _role = role;
        _additionalKeyValuePairs = additionalKeyValuePairs;
    }

    public String name() {
        return _name;
    }

    public String password() {
        return _password;
    }

    public String role() {
        return _role;
    }

    /**
     * The dictionary given to the constructor, not a copy, so later changes the caller makes to it
     * show here.
     */
    public NSDictionary additionalKeyValuePairs() {
        return _additionalKeyValuePairs;
    }
}
