/* Stand-in for WebObjects' EOController, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

/**
 * A node of the controller hierarchy, with its actions.
 */
public class EOController {
    private EOController _supercontroller;
    private NSMutableArray _subcontrollers = new NSMutableArray();
    private String _typeName;
    private NSArray _additionalActions = new NSArray();
    private EODisplayGroup _displayGroup;

    public EOController() {
    }

    /**
     * Reads "typeName", and "additionalActionNames": one hierarchy action for
     * each name, placed before the Cancel action.
     */
    public EOController(EOXMLUnarchiver unarchiver) {
        _typeName = unarchiver.decodeStringForKey("typeName", null);
        NSArray names = unarchiver.decodeArrayForKey("additionalActionNames", new NSArray());
        NSMutableArray actions = new NSMutableArray();
        for (int i = 0; i < names.count(); i++) {
            String name = (String)names.objectAtIndex(i);
            String title = EODisplayUtilities.displayLabelForString(name);
            actions.addObject(EOAction.actionForControllerHierarchy(name, title, title, null, null, null,
                                                                    500, 50, false));
        }
        _additionalActions = actions;
    }

    public EOController supercontroller() {
        return _supercontroller;
    }

    /** A copy, so that callers may add and remove while they go through it. */
    public NSArray subcontrollers() {
        return new NSArray(_subcontrollers.toArray());
    }

    public void addSubcontroller(EOController controller) {
        controller.removeFromSupercontroller();
        controller._supercontroller = this;
        _subcontrollers.addObject(controller);
    }

    public void removeFromSupercontroller() {
        if (_supercontroller != null)
            _supercontroller._subcontrollers.remove(this);
        _supercontroller = null;
    }

    public void dispose() {
        NSArray subcontrollers = subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++)
            ((EOController)subcontrollers.objectAtIndex(i)).dispose();
    }

    public String typeName() {
        return _typeName;
    }

    public void setTypeName(String typeName) {
        _typeName = typeName;
    }

    public NSArray additionalActions() {
        return _additionalActions;
    }

    public void setAdditionalActions(NSArray actions) {
        _additionalActions = actions;
    }

    protected NSArray defaultActions() {
        return new NSArray();
    }

    public NSArray actions() {
        return EOAction.mergedActions(defaultActions(), additionalActions());
    }

    public boolean canPerformActionNamed(String actionName) {
        return false;
    }

    /**
     * The first subcontroller, at any depth, of <code>controllerClass</code>
     * (null: any) whose no-argument method <code>key</code> returns a value
     * equal to <code>value</code>.
     */
    public EOController controllerWithKeyValuePair(int flags, Class controllerClass, String key, Object value) {
        // This stub ignores flags and searches only the subcontrollers, depth first, never the
        // controller itself; in WebObjects the flags choose which controllers are enumerated.
        NSArray subcontrollers = subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++) {
            EOController controller = (EOController)subcontrollers.objectAtIndex(i);
            if ((controllerClass == null || controllerClass.isInstance(controller)) &&
                value.equals(new NSSelector(key, null).invoke(controller, null)))
                return controller;
            controller = controller.controllerWithKeyValuePair(flags, controllerClass, key, value);
            if (controller != null)
                return controller;
        }
        return null;
    }

    public boolean isConnected() {
        // Always false in this stub, whereas WebObjects' EOController reports whether the
        // controller is currently connected.
        return false;
    }

    protected void _raiseBecauseOfIllegalPropertyChange(String property, Object value, boolean whenConnected) {
        throw new IllegalStateException("Can't change " + property +
                                        (whenConnected ? " of a connected controller" : ""));
    }

    /** Its own display group, else its supercontroller's. */
    public EODisplayGroup displayGroup() {
        if (_displayGroup == null && _supercontroller != null)
            return _supercontroller.displayGroup();
        return _displayGroup;
    }

    public void setDisplayGroup(EODisplayGroup displayGroup) {
        _displayGroup = displayGroup;
    }
}
