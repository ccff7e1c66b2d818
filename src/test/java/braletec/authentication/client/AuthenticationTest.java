/*
 * Tests the authentication client by driving its dialog controllers against a server.Session and
 * checking both the controllers' results and the session's state. Before each test, start() builds
 * a new session with two roles and one additional registration key, and installs it as the default
 * parent object store. It also starts a Swing timer that records every option pane's message and
 * answers it, so that modal panes opened inside ok() or logout() return instead of blocking. Tests
 * type into the widgets, call ok() or the shared center directly, then compare _messages and the
 * session. After each test, stop() logs out, disposes every window and stops the timer on the
 * event thread.
 */
package braletec.authentication.client;

import static org.junit.Assert.*;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOController;
import com.webobjects.eoapplication.client.EOClientApplicationSupport;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.eogeneration.EOControllerFactory;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSNotificationCenter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import braletec.authentication.common.RegistrationInfo;
import server.Session;

/**
 * Runs the jobs of the authentication client against a server.Session, with
 * the dialogs built from the shipped views as the program builds them.
 */
public class AuthenticationTest {
    /**
     * Replaced in registrationWithoutRolesHasNoRoleField, which also installs the new session as
     * the store so that later controllers see it.
     */
    private Session _session;
    /** The messages of the option panes that showed. */
    private List _messages = new ArrayList();
    /** The option pressed in an option pane that offers options. */
    private String _answer;
    /**
     * Its listener runs on the event thread, so it keeps firing inside a modal pane's nested event
     * loop; that is how a pane opened during ok() gets answered.
     */
    private Timer _panes;
    /**
     * A shared instance whose state outlives each test, which is why stop() logs out before the
     * next test starts.
     */
    private AuthenticationCenter _center = AuthenticationCenter.sharedAuthenticationCenter();

    @Before
    public void start() {
        // The two roles fill the registration's role combo box, and "emailAddress" becomes a
        // required field, as the registration tests rely on.
        _session = new Session(new NSArray(new Object[] { "User", "Administrator" }),
                               new NSArray(new Object[] { "emailAddress" }));
        // Editing contexts made after this take the new session's store as their parent, so it
        // must come before any controller is made.
        EOEditingContext.setDefaultParentObjectStore(new EODistributedObjectStore(_session));
        // In the stub, constructing EOApplication makes it the shared application, so each test
        // starts with a fresh root controller.
        NSNotificationCenter.defaultCenter().postNotification("EOApplicationWillStart", new EOApplication(), null);
        // Watches for option panes: keeps each message and presses the chosen option.
        _panes = new Timer(50, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                Window[] windows = Window.getWindows();
                // Each showing dialog whose content pane's first component is a JOptionPane is
                // treated as an option pane.
                for (int i = 0; i < windows.length; i++)
                    if (windows[i].isShowing() && windows[i] instanceof JDialog &&
                        ((JDialog)windows[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane)((JDialog)windows[i]).getContentPane().getComponent(0);
                        _messages.add(pane.getMessage());
                        // Setting the value closes the pane's dialog. With no options (a plain
                        // message), 0 stands for OK. With options, the value must equal one of
                        // their titles, so _answer must be set beforehand; otherwise
                        // showOptionDialog returns CLOSED_OPTION.
                        pane.setValue((pane.getOptions() == null) ? (Object)Integer.valueOf(0) : _answer);
                    }
            }
        });
        _panes.start();
    }

    @After
    public void stop() throws Exception {
        // Logging out first leaves the center without a user for the next test; the login dialog
        // this may bring back is disposed just below.
        _center.logout();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    windows[i].dispose();
            }
        });
        // Runs once a login dialog closed above has returned and its launch sequence has ended.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Stopped only now, so any pane raised while the closed dialogs finish is still
                // answered.
                _panes.stop();
            }
        });
    }

    /** The showing window of that title, once the event thread has run what is queued. */
    private static Window showing(final String title) throws Exception {
        // A one-element array lets the Runnable hand its result back, since a captured local must
        // be final.
        final Window[] found = new Window[1];
        // invokeAndWait first runs everything already queued, such as a window shown with
        // invokeLater, so a window opened by the step under test is found. If several windows
        // share the title, the last one in getWindows order wins; if none does, null is returned.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++)
                    if (windows[i].isShowing() && title.equals((windows[i] instanceof Frame) ?
                            ((Frame)windows[i]).getTitle() : ((Dialog)windows[i]).getTitle()))
                        found[0] = windows[i];
            }
        });
        return found[0];
    }

    /**
     * The task's controller is made by the factory, and its first subcontroller is taken as the
     * dialog. The registration tests cast it further to RegistrationController.
     */
    private static AuthenticationController dialog(String task) {
        return (AuthenticationController)EOControllerFactory.sharedControllerFactory()
            .controllerForTaskName(task).subcontrollers().objectAtIndex(0);
    }

    private static JTextField field(AuthenticationController controller, String identifier) {
        // The cast requires a text field; the role widget is a JComboBox and is set separately.
        return (JTextField)controller.inputWidgetController(identifier, true).widget();
    }

    /** Types the values into the fields of the same identifiers. */
    private static void type(AuthenticationController controller, String[] identifiers, String[] values) {
        // values must be at least as long as identifiers, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < identifiers.length; i++)
            field(controller, identifiers[i]).setText(values[i]);
    }

    /** Registers a user in the session, not logged in. */
    private void register(String name, String password) {
        // Goes through the session directly, so the dialog's checks and the emailAddress key are
        // skipped. Registering leaves the new user current, as
        // registrationAsksRoleAndAdditionalKeysThenLogsIn shows, so clearUser resets that.
        _session.registerUserWithRegistrationInfo(new RegistrationInfo(name, password, "User", null));
        _session.clearUser();
    }

    private void registerAndLogin(String name, String password) {
        register(name, password);
        assertTrue(_center.loginUser(name, password));
    }

    @Test
    public void startOpensMainWindowWithDisabledToolsAndLoginDialog() throws Exception {
        // Launches the client as the program is launched, with the center's class name as the
        // argument.
        EOClientApplicationSupport.main(new String[] { "braletec.authentication.client.AuthenticationCenter" });
        assertNotNull(showing("Login"));
        JMenu tools = ((JFrame)showing("Not logged in")).getJMenuBar().getMenu(0);
        assertEquals("Tools", tools.getText());
        assertEquals("Logout", tools.getItem(0).getText());
        assertEquals("Change Password...", tools.getItem(1).getText());
        // With no user, both Tools items are disabled.
        assertFalse(tools.getItem(0).isEnabled() || tools.getItem(1).isEnabled());
    }

    @Test
    public void enterInLoginDialogLogsInAndRebuildsWindows() throws Exception {
        register("alice", "secret");
        AuthenticationController login = dialog("login");
        type(login, new String[] { "name", "password" }, new String[] { "alice", "secret" });
        // Firing the password field's action stands for pressing Enter; it logs in without ok()
        // being called.
        field(login, "password").postActionEvent();
        assertTrue(_center.isUserAuthenticated());
        // After login, the main window is rebuilt with the user's name as its title, and its Tools
        // items are enabled.
        JMenu tools = ((JFrame)showing("alice")).getJMenuBar().getMenu(0);
        assertTrue(tools.getItem(0).isEnabled() && tools.getItem(1).isEnabled());
        assertNull(showing("Login"));
    }

    @Test
    public void loginRefusesWrongPasswordAndSecondLogin() {
        register("alice", "secret");
        AuthenticationController login = dialog("login");
        type(login, new String[] { "name", "password" }, new String[] { "alice", "wrong" });
        assertFalse(login.ok());
        // _messages lists pane messages in the order they showed; toString gives "[a, b]".
        assertEquals("[Wrong name or password!]", _messages.toString());
        assertFalse(_center.isUserAuthenticated());
        assertTrue(_center.loginUser("alice", "secret"));
        // A second login while one user is authenticated must throw IllegalStateException.
        try {
            _center.loginUser("alice", "secret");
            fail("a second login was taken");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void registrationAsksRoleAndAdditionalKeysThenLogsIn() throws Exception {
        RegistrationController registration = (RegistrationController)dialog("register");
        // Called by hand because the dialog is never shown; the role and additional-key widgets
        // are looked up only after it.
        registration.componentDidBecomeVisible();
        ((JComboBox)registration.inputWidgetController("role", true).widget()).setSelectedItem("Administrator");
        type(registration, new String[] { "name", "password", "retypepassword", "emailAddress" },
             new String[] { "bob", "pw", "pw", "bob@example.com" });
        // A successful ok() both registers and logs in, which the checks below confirm through the
        // session, the center and the window title.
        assertTrue(registration.ok());
        assertEquals("bob", _session.user());
        assertTrue(_center.isUserAuthenticated());
        assertNotNull(showing("bob"));
    }

    @Test
    public void registrationRefusesEmptyKeyDifferentPasswordsAndTakenName() {
        register("alice", "secret");
        RegistrationController registration = (RegistrationController)dialog("register");
        registration.componentDidBecomeVisible();
        // Three refusals in turn: first emailAddress is empty; then it is filled but the passwords
        // differ; then the passwords match, but "alice" was already registered. Each refusal adds
        // one message.
        type(registration, new String[] { "name", "password", "retypepassword" },
             new String[] { "alice", "pw", "pw" });
        assertFalse(registration.ok());
        field(registration, "emailAddress").setText("a@example.com");
        field(registration, "retypepassword").setText("other");
        assertFalse(registration.ok());
        field(registration, "retypepassword").setText("pw");
        assertFalse(registration.ok());
        assertEquals("[You did not specify a value for Email Address!, You entered two different passwords!,"
                     + " This name is already taken!]", _messages.toString());
        assertFalse(_center.isUserAuthenticated());
    }

    @Test
    public void registrationWithoutRolesHasNoRoleField() {
        // A session with no roles and no keys, installed before the dialog is made so the dialog
        // is built from it.
        _session = new Session(new NSArray(), new NSArray());
        EOEditingContext.setDefaultParentObjectStore(new EODistributedObjectStore(_session));
        RegistrationController registration = (RegistrationController)dialog("register");
        registration.componentDidBecomeVisible();
        // With no roles, no role widget exists, and ok() below succeeds without an email address.
        assertNull(registration.inputWidgetController("role", false));
        type(registration, new String[] { "name", "password", "retypepassword" }, new String[] { "carol", "pw", "pw" });
        assertTrue(registration.ok());
        assertEquals("carol", _session.user());
    }

    @Test
    public void changePasswordChangesIt() {
        registerAndLogin("alice", "secret");
        AuthenticationController changePassword = dialog("changePassword");
        type(changePassword, new String[] { "oldpassword", "password", "retypepassword" },
             new String[] { "secret", "new", "new" });
        assertTrue(changePassword.ok());
        assertEquals("[Your password has been changed!]", _messages.toString());
        // Checked against the session itself, so the new password is proven to be stored, not
        // merely accepted by the dialog.
        assertTrue(_session.authenticateUserWithNameAndPassword("alice", "new").operationSuccessful());
    }

    @Test
    public void changePasswordRefusesMissingAndWrongOldPassword() {
        registerAndLogin("alice", "secret");
        AuthenticationController changePassword = dialog("changePassword");
        // The first ok() has an empty old password and the second a wrong one; both are refused,
        // and the old password still works afterwards.
        type(changePassword, new String[] { "password", "retypepassword" }, new String[] { "new", "new" });
        assertFalse(changePassword.ok());
        field(changePassword, "oldpassword").setText("wrong");
        assertFalse(changePassword.ok());
        assertEquals("[You did not specify your old password!, Your old password is wrong!]", _messages.toString());
        assertTrue(_session.authenticateUserWithNameAndPassword("alice", "secret").operationSuccessful());
    }

    @Test
    public void logoutClearsUserAndBringsBackLoginDialog() throws Exception {
        registerAndLogin("alice", "secret");
        _center.logout();
        assertFalse(_center.isUserAuthenticated());
        assertNull(_session.user());
        // Logout brings back both the login dialog and the main window titled "Not logged in".
        assertNotNull(showing("Login"));
        assertNotNull(showing("Not logged in"));
    }

    @Test
    public void logoutWithEditedDocumentsCancelsOrDiscards() {
        // Constructing this subclass makes it the shared application in place of the one from
        // start(), so logout finds edited documents and asks "Save all changes?".
        new EOApplication() {
            public boolean hasEditedDocuments() {
                return true;
            }
        };
        registerAndLogin("alice", "secret");
        // Cancel keeps the user logged in; "Don't Save" then logs out. Each attempt shows the pane
        // once, hence two messages.
        _answer = "Cancel";
        _center.logout();
        assertTrue(_center.isUserAuthenticated());
        _answer = "Don't Save";
        _center.logout();
        assertFalse(_center.isUserAuthenticated());
        assertEquals("[Save all changes?, Save all changes?]", _messages.toString());
    }

    @Test
    public void comboBoxBindsSelectedTitleToValueKey() {
        // The "colors" task yields the ComboBoxController itself, not a parent holding it.
        ComboBoxController combo = (ComboBoxController)EOControllerFactory.sharedControllerFactory()
            .controllerForTaskName("colors");
        EODisplayGroup displayGroup = new EODisplayGroup();
        // The display group is set before widget() is called, so the new combo box starts on
        // "Blue".
        displayGroup.setSelectedObjectValue("Blue", "color");
        combo.setDisplayGroup(displayGroup);
        JComboBox comboBox = (JComboBox)combo.widget();
        assertEquals(3, comboBox.getItemCount());
        assertEquals("Red", comboBox.getItemAt(0));
        assertEquals("Blue", comboBox.getSelectedItem());
        // Choosing an item writes its title back to the display group under "color".
        comboBox.setSelectedItem("Green");
        assertEquals("Green", displayGroup.selectedObjectValueForKey("color"));
    }

    @Test(expected = IllegalStateException.class)
    public void comboBoxTitlesCannotChangeOnceConnected() {
        ComboBoxController combo = (ComboBoxController)EOControllerFactory.sharedControllerFactory()
            .controllerForTaskName("colors");
        // The test treats making the widget as connecting the controller, after which setTitles
        // must throw IllegalStateException.
        combo.widget();
        combo.setTitles(new NSArray(new Object[] { "Black" }));
    }
}
