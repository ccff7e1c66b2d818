/* Stand-in for WebObjects' EOAction, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

import java.awt.event.InputEvent;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action shown as a button or a menu item. An object action is sent to
 * its object; a controller hierarchy action to the first controller of the
 * hierarchy that can perform it.
 */
public class EOAction {
    private String _actionName;
    private String _descriptionPath;
    private String _actionTitle;
    private KeyStroke _keyStroke;
    private int _categoryPriority;
    private int _actionPriority;
    /** The object an object action is sent to; null for a hierarchy action. */
    private Object _object;

    private EOAction(String actionName, String descriptionPath, String actionTitle, KeyStroke keyStroke,
                     int categoryPriority, int actionPriority, Object object) {
        _actionName = actionName;
        _descriptionPath = descriptionPath;
        _actionTitle = actionTitle;
        _keyStroke = keyStroke;
        _categoryPriority = categoryPriority;
        _actionPriority = actionPriority;
        _object = object;
    }

    /**
     * Both icons are dropped in this stub, unlike WebObjects' EOAction, which keeps them for the
     * button or menu item.
     */
    public static EOAction actionForObject(String actionName, String descriptionPath, String actionTitle,
                                           Icon smallIcon, Icon icon, KeyStroke keyStroke,
                                           int categoryPriority, int actionPriority, Object object) {
        return new EOAction(actionName, descriptionPath, actionTitle, keyStroke,
                            categoryPriority, actionPriority, object);
    }

    public static EOAction actionForControllerHierarchy(String actionName, String descriptionPath,
                                                        String actionTitle, Icon smallIcon, Icon icon,
                                                        KeyStroke keyStroke, int categoryPriority,
                                                        int actionPriority, boolean isCentralAction) {
        return new EOAction(actionName, descriptionPath, actionTitle, keyStroke,
                            categoryPriority, actionPriority, null);
    }

    /** Control and Shift with the key. */
    public static KeyStroke keyStrokeWithKeyCodeAndShiftModifier(int keyCode) {
        return KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
    }

    /**
     * The actions of <code>actions</code>, then those of <code>otherActions</code>
     * whose names the first lack, sorted by category then action priority.
     */
    public static NSArray mergedActions(NSArray actions, NSArray otherActions) {
        NSMutableArray merged = actions.mutableClone();
        for (int i = 0; i < otherActions.count(); i++) {
            EOAction action = (EOAction)otherActions.objectAtIndex(i);
            boolean named = false;
            for (int j = 0; j < actions.count(); j++)
                named |= ((EOAction)actions.objectAtIndex(j)).actionName().equals(action.actionName());
            if (!named)
                merged.addObject(action);
        }
        Collections.sort(merged, new Comparator() {
            public int compare(Object first, Object second) {
                EOAction a = (EOAction)first, b = (EOAction)second;
                return (a._categoryPriority != b._categoryPriority) ?
                    a._categoryPriority - b._categoryPriority : a._actionPriority - b._actionPriority;
            }
        });
        return merged;
    }

    public String actionName() {
        return _actionName;
    }

    public String descriptionPath() {
        return _descriptionPath;
    }

    public String actionTitle() {
        return _actionTitle;
    }

    public KeyStroke keyStroke() {
        return _keyStroke;
    }

    /**
     * An object action asks its object's canPerformActionNamed, if it has one;
     * a hierarchy action needs a controller under <code>root</code> that can.
     */
    public boolean canPerformAction(EOController root) {
        if (_object == null)
            return _controllerPerforming(root) != null;
        try {
            return ((Boolean)new NSSelector("canPerformActionNamed", new Class[] { String.class })
                    .invoke(_object, new Object[] { _actionName })).booleanValue();
        } catch (RuntimeException exception) {
            if (exception.getCause() instanceof NoSuchMethodException)
                return true;
            throw exception;
        }
    }

    public void performAction(EOController root) {
        Object target = (_object != null) ? _object : _controllerPerforming(root);
        if (target != null)
            new NSSelector(_actionName, null).invoke(target, null);
    }

    /** The first controller under <code>controller</code>, itself included, depth first, that can perform this. */
    private EOController _controllerPerforming(EOController controller) {
        if (controller.canPerformActionNamed(_actionName))
            return controller;
        NSArray subcontrollers = controller.subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++) {
            EOController performing = _controllerPerforming((EOController)subcontrollers.objectAtIndex(i));
            if (performing != null)
                return performing;
        }
        return null;
    }
}
