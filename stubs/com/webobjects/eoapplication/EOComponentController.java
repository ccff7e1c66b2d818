/* Stand-in for WebObjects' EOComponentController, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

import com.webobjects.foundation.NSArray;

import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A controller with a Swing component: by default a panel holding the
 * components of its component subcontrollers, one a row.
 */
public class EOComponentController extends EOController {
    private JComponent _component;

    public EOComponentController() {
    }

    public EOComponentController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
    }

    /** Made once, by newComponent. */
    public JComponent component() {
        if (_component == null)
            _component = newComponent();
        return _component;
    }

    protected JComponent newComponent() {
        JPanel panel = new JPanel(new GridLayout(0, 1, 4, 4));
        NSArray subcontrollers = subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++)
            if (subcontrollers.objectAtIndex(i) instanceof EOComponentController)
                panel.add(((EOComponentController)subcontrollers.objectAtIndex(i)).component());
        return panel;
    }

    /** Once the component is made, a new subcontroller's component is added to it. */
    public void addSubcontroller(EOController controller) {
        super.addSubcontroller(controller);
        if (_component != null && controller instanceof EOComponentController) {
            _component.add(((EOComponentController)controller).component());
            Window window = SwingUtilities.getWindowAncestor(_component);
            if (window != null)
                window.pack();
        }
    }

    protected void componentDidBecomeVisible() {
        NSArray subcontrollers = subcontrollers();
        for (int i = 0; i < subcontrollers.count(); i++)
            if (subcontrollers.objectAtIndex(i) instanceof EOComponentController)
                ((EOComponentController)subcontrollers.objectAtIndex(i)).componentDidBecomeVisible();
    }

    /** Hides the window holding the component, if any. */
    public void makeInvisible() {
        Window window = (_component == null) ? null : SwingUtilities.getWindowAncestor(_component);
        if (window != null)
            window.setVisible(false);
    }
}
