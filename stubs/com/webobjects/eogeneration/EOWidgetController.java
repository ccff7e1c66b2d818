/* Stand-in for WebObjects' EOWidgetController, which can't be had here: only the members this project calls. */
package com.webobjects.eogeneration;

import com.webobjects.eoapplication.EOComponentController;
import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eointerface.EOAssociation;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A controller of one labelled widget, connected to the display group by an
 * association unless that is suppressed.
 */
public abstract class EOWidgetController extends EOComponentController {
    /** Implemented by a supercontroller that acts when Enter is pressed in a widget. */
    public interface DefaultAction {
        void defaultAction();
    }

    private String _label;
    private String _valueKey;
    private String _enabledKey;
    private boolean _suppressesAssociation;
    private JComponent _widget;
    private EOAssociation _association;

    public EOWidgetController() {
    }

    public EOWidgetController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
        _label = unarchiver.decodeStringForKey("label", null);
        _valueKey = unarchiver.decodeStringForKey("valueKey", null);
        _enabledKey = unarchiver.decodeStringForKey("enabledKey", null);
        _suppressesAssociation = unarchiver.decodeBooleanForKey("suppressesAssociation", false);
    }

    public void setLabel(String label) {
        _label = label;
    }

    public void setSuppressesAssociation(boolean suppressesAssociation) {
        _suppressesAssociation = suppressesAssociation;
    }

    public String valueKey() {
        return _valueKey;
    }

    /** Made once by newWidget, then connected to the display group, if any. */
    public JComponent widget() {
        if (_widget == null) {
            _widget = newWidget();
            EODisplayGroup displayGroup = displayGroup();
            if (!_suppressesAssociation && displayGroup != null) {
                _association = newAssociation(_widget, displayGroup, _enabledKey, displayGroup);
                if (_association != null)
                    _association.establishConnection();
            }
        }
        return _widget;
    }

    protected abstract JComponent newWidget();

    /** A subclass that binds its widget makes the association; none here. */
    protected EOAssociation newAssociation(JComponent widget, EODisplayGroup displayGroup,
                                           String enabledKey, EODisplayGroup enabledDisplayGroup) {
        return null;
    }

    /** Connected once the widget is made. */
    public boolean isConnected() {
        return _widget != null;
    }

    public void disposeAssociations() {
        if (_association != null)
            _association.breakConnection();
        _association = null;
    }

    /** The label left of the widget. */
    protected JComponent newComponent() {
        JPanel panel = new JPanel(new GridLayout(1, 2, 4, 4));
        panel.add(new JLabel(_label));
        panel.add(widget());
        return panel;
    }
}
