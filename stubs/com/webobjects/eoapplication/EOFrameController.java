/* Stand-in for WebObjects' EOFrameController, which can't be had here: only the members this project calls. */
package com.webobjects.eoapplication;

import com.webobjects.foundation.NSArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * A main window whose menu bar holds the application's additional actions:
 * a menu for the first part of each description path, an item for the rest.
 */
public class EOFrameController extends EOComponentController {
    private String _title;
    private JFrame _frame;

    public EOFrameController(String title) {
        _title = title;
    }

    public void makeVisible() {
        if (_frame == null) {
            final EOApplication application = EOApplication.sharedApplication();
            JMenuBar menuBar = new JMenuBar();
            NSArray actions = application.additionalActions();
            for (int i = 0; i < actions.count(); i++) {
                final EOAction action = (EOAction)actions.objectAtIndex(i);
                String path = action.descriptionPath();
                String menuTitle = path.substring(0, path.indexOf('/'));
                JMenu menu = null;
                for (int j = 0; j < menuBar.getMenuCount(); j++)
                    if (menuBar.getMenu(j).getText().equals(menuTitle))
                        menu = menuBar.getMenu(j);
                if (menu == null)
                    menu = menuBar.add(new JMenu(menuTitle));
                JMenuItem item = menu.add(path.substring(path.indexOf('/') + 1));
                item.setAccelerator(action.keyStroke());
                item.setEnabled(action.canPerformAction(application));
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        action.performAction(application);
                    }
                });
            }
            _frame = new JFrame(_title);
            _frame.setJMenuBar(menuBar);
            _frame.getContentPane().add(component());
            _frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent event) {
                    if (application.quitsOnLastWindowClose())
                        application.quit();
                }
            });
            _frame.setSize(400, 300);
        }
        _frame.setVisible(true);
    }

    public void dispose() {
        super.dispose();
        if (_frame != null)
            _frame.dispose();
    }
}
