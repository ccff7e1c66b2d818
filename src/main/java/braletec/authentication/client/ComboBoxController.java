package braletec.authentication.client;

import com.webobjects.eoapplication.EOXMLUnarchiver;
import com.webobjects.eogeneration.EOComboBoxController;
import com.webobjects.eointerface.EOAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.EOValueSelectionAssociation;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Controller which configures a combo box with a static list
 * of titles.
 * 
 */
public class ComboBoxController extends EOComboBoxController
{
    /**
     * Specifies an array of titles available in the combo box.
     * Titles will appear in the menu in the order listed in the
     * array.
     */
    public static String TitlesParameter = "titles";

    /** Titles from which to choose. */
    private NSMutableArray _titles;
    
    public ComboBoxController() {
    }
    
    public ComboBoxController(EOXMLUnarchiver unarchiver) {
        super(unarchiver);
        // A missing titles parameter decodes to null, which means the combo box starts with no
        // choices.
        setTitles(unarchiver.decodeArrayForKey(TitlesParameter, null));
    }

    /**
     * Updates the combo box's possible choices.
     * Calls disposeAssociations to reconnect the controller to its widget.
     *
     * @param titles the titles of the possible choices. Pass
     *        <code>null</code> to remove all choices.
     */
    public void setTitles(NSArray titles) {
        // Titles cannot change once the controller is connected to its widget; doing so raises an
        // exception.
        if (isConnected())
            _raiseBecauseOfIllegalPropertyChange(TitlesParameter, null, true);
        
        // The array is copied, so later changes to the caller's array do not affect the choices
        // shown.
        _titles = (titles == null) ? null : titles.mutableClone();
        // Associations are dropped so that they are rebuilt against the new titles.
        disposeAssociations();
    }
 
    public NSArray titles() {
        return _titles;
    }

    /**
     * Overrides {@link EOComboBoxController#titlesDisplayGroup
     * titlesDisplayGroup} to return <code>null</code>, since the titles
     * come from a static list.
     */
    public EODisplayGroup titlesDisplayGroup() {
        // Returning null means the choices come only from _titles, which newWidget adds directly.
        return null;
    }

    protected JComponent newWidget() {
        JComboBox comboBox = (JComboBox)super.newWidget();
        // Items are added in array order, so the order of the titles array is the order in the
        // menu.
        if (_titles != null) {
            int c = _titles.count();
            for (int i = 0; i < c; i++) {
                comboBox.addItem(_titles.objectAtIndex(i));
            }
        }
        return comboBox;
    }

    /**
     * Overrides {@link EOComboBoxController#newAssociation
     * newAssociation} to use a new {@link EOValueSelectionAssociation}
     * to connect combo box items to the controller's display group.
     */
    protected EOAssociation newAssociation(JComponent widget,
                                           EODisplayGroup displayGroup,
                                           String enabledKey,
                                           EODisplayGroup enabledDisplayGroup)
    {
        final EOValueSelectionAssociation association =
            new EOValueSelectionAssociation(widget);
        // The selected title is bound to the display group under valueKey, and the enabled state
        // is bound separately.
        association.bindAspect("selectedTitle", displayGroup, valueKey());
        association.bindAspect("enabled", enabledDisplayGroup, enabledKey);
        return association;
    }
}
