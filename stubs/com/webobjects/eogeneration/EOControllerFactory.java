/* Stand-in for WebObjects' EOControllerFactory, which can't be had here: builds controllers from the XML views in the resources. */
package com.webobjects.eogeneration;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EOController;
import com.webobjects.eoapplication.EOFrameController;
import com.webobjects.eoapplication.EOModalDialogController;
import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EOControllerFactory {
    private static EOControllerFactory _sharedControllerFactory = new EOControllerFactory();

    public static EOControllerFactory sharedControllerFactory() {
        return _sharedControllerFactory;
    }

    public void invalidateRules() {
        // No rules are cached here: each task's view is read anew.
    }

    /**
     * Builds the controllers of the resource named after the task: each
     * element's class is its className attribute, else its tag's; child
     * elements become its subcontrollers.
     */
    public EOController controllerForTaskName(String task) {
        try {
            return _controllerForElement(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/" + task + ".xml")).getDocumentElement());
        } catch (Exception exception) {
            throw new IllegalArgumentException("Can't build the view of task " + task, exception);
        }
    }

    private EOController _controllerForElement(Element element) throws Exception {
        String tag = element.getTagName();
        Class controllerClass = element.hasAttribute("className") ? Class.forName(element.getAttribute("className"))
            : tag.equals("MODALDIALOGCONTROLLER") ? EOModalDialogController.class
            : tag.equals("TEXTFIELDCONTROLLER") ? EOTextFieldController.class
            : tag.equals("COMBOBOXCONTROLLER") ? EOComboBoxController.class : null;
        if (controllerClass == null)
            throw new IllegalArgumentException("No controller class for " + tag);
        EOController controller = (EOController)controllerClass.getConstructor(new Class[] { EOXMLUnarchiver.class })
            .newInstance(new Object[] { new EOXMLUnarchiver(element) });
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                controller.addSubcontroller(_controllerForElement((Element)children.item(i)));
        return controller;
    }

    /** Opens the task's dialog in the application and disposes of it once it is closed. */
    public void openModalDialogForTaskName(String task) {
        EOModalDialogController dialog = (EOModalDialogController)controllerForTaskName(task);
        EOApplication.sharedApplication().addSubcontroller(dialog);
        dialog.makeVisible();
        dialog.removeFromSupercontroller();
        dialog.dispose();
    }

    /**
     * Opens the main window, titled with the session's user; when no user is
     * logged in, the login dialog over it, as the server's rules would.
     */
    public void activateDefaultControllers() {
        String user = (String)((EODistributedObjectStore)EOEditingContext.defaultParentObjectStore())
            .invokeStatelessRemoteMethodWithKeyPath("session", "user", null, null);
        EOFrameController frame = new EOFrameController((user != null) ? user : "Not logged in");
        EOApplication.sharedApplication().addSubcontroller(frame);
        frame.makeVisible();
        if (user == null)
            openModalDialogForTaskName("login");
    }
}
