/*
 * Swing view of a dynamic check-list wizard panel that rebuilds itself from the
 * DynamicCheckListPanel bean each time it is entered. It shows an optional caption and criteria
 * text, one checkbox per available item in a scroll pane, and Select All and Deselect All buttons.
 * Checked state lives in the bChecked array taken from the bean, while the selected-item count
 * lives in the bean itself; checkbox item events and both buttons keep the two up to date. On
 * exit, bChecked is handed back to the bean through updateSelectedCLItemList.
 */
package com.ibm.tpc.install;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DynamicCheckListPanelSwingImpl extends UserInputPanelSwingImpl
          			implements ItemListener, ActionListener {
    /**
     * Item labels come from the bean in setupUIPanel. nAvailItems bounds every loop over
     * itemCBList and bChecked, so both arrays from the bean must hold at least that many entries.
     */
    private String[] availCLItemList = null;

    private int nAvailItems = 0;    // number of available check list items
    private int nSelHosts = 0;      // number of selected check list items

    private boolean captionAvail = false;
    private boolean criteriaAvail = false;

    private String chklistCaption = null;  // caption for the check list
    private String chklistCriteria = null;  // criteria for the check list

    private String selectAllCaption = null;     // caption for the select all button
    private String deselectAllCaption = null;   // caption for the deselect all button

    private GridBagLayout gridBag = null;
    private GridBagConstraints gbc = null;

    private JCheckBox[] itemCBList = null;  // items in the check list
    private boolean[] bChecked = null;      // indicate the check list items which are checked

    private JButton selectAll = null;
    private JButton deselectAll = null;

    private boolean selAllClicked = false;
    private boolean deselAllClicked = false;

    private boolean isInitialized = false;

    public void initialize(WizardBeanEvent event) {
	    logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::initialize()");
        super.initialize(event);

        isInitialized = true;
    }

    private void setupUIPanel() {
        try {
            // setupUIPanel runs on every entering, so the old components are removed before the
            // layout is rebuilt from the current bean values.
            removeAll();        // clear the former layout

            availCLItemList = getDynamicCheckListPanel().getAvailCLItemList();
            nAvailItems = getDynamicCheckListPanel().getNumAvailCLItems();
	        logEvent(this, "dbg","nAvailItems = " + nAvailItems);

            bChecked = getDynamicCheckListPanel().getSaveChecked();

            // get the caption string
            chklistCaption = resolveString(getDynamicCheckListPanel().getChklistCaption());
            // Both conditions test for the empty string; a non-empty caption sets captionAvail,
            // which decides whether the info area and its label are added.
            if (chklistCaption.compareTo("") != 0
                    	&& chklistCaption.length() > 0) {
                captionAvail = true;
            }
	        logEvent(this, "dbg", "chklistCaption = " + chklistCaption);

            // get the criteria text
            chklistCriteria = resolveString(getDynamicCheckListPanel().getChklistCriteria());
            if (chklistCriteria.compareTo("") != 0
                    	&& chklistCriteria.length() > 0) {
                criteriaAvail = true;
            }
	        logEvent(this, "dbg", "chklistCriteria = " + chklistCriteria);

            // get the "Select All" caption
            selectAllCaption = resolveString(getDynamicCheckListPanel().getSelectAllCaption().trim());
            // The caption from the getter is trimmed before resolving, so a caption of only spaces
            // falls back to the SELECT_ALL entry of CommonInstallResources.
            if (selectAllCaption.compareTo("") == 0
                    	|| selectAllCaption.length() == 0) {
                // Use the default value if no Select All caption exists
                selectAllCaption = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "SELECT_ALL");
            }

            // get the "Deselect All" caption
            deselectAllCaption = resolveString(getDynamicCheckListPanel().getDeselectAllCaption().trim());
            if (deselectAllCaption.compareTo("") == 0
                    	|| deselectAllCaption.length() == 0) {
                // Use the default value if no Deselect All caption exists
                deselectAllCaption = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "DESELECT_ALL");
            }

            // Layout for the panel
            this.setLayout(new BorderLayout());
            this.setBackground(new Color(204, 204, 204));

            // Add the text caption & criteria on top
            if (captionAvail || criteriaAvail) {
                this.add(createInfoTextUI(), BorderLayout.NORTH);
            }

            // Add the checkbox choices in the center
            this.add(createCheckboxChoiceUI(), BorderLayout.CENTER);

            // Place the selectAll / deselectAll buttons on the bottom
            this.add(createButtonChoiceUI(), BorderLayout.SOUTH);
        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Finds the checkbox that fired by scanning itemCBList, updates its bChecked slot, and moves
     * the bean's selected count by one, clamped to 0..nAvailItems. For example, with 5 items and a
     * stored count of 5, a further selection keeps the count at 5. A source not in the list leaves
     * the count unchanged, but it is still written back.
     */
    public void itemStateChanged(ItemEvent e)
    {
        int nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        Object source = e.getItemSelectable();

        for (int i = 0; i < nAvailItems; i++) {
            if (source == itemCBList[i]) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    bChecked[i] = false;
                    nSelHosts = nSelHosts > 0 ? nSelHosts-1 : 0;
                }
                else {    // Selected
                    bChecked[i] = true;
                    nSelHosts = nSelHosts < nAvailItems ? nSelHosts+1 : nAvailItems;
                }
                break;
            }
        }
        getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
    }

    public void actionPerformed(ActionEvent e) {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::actionPerformed()");

        int nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        Object source = e.getActionCommand();
        // A JButton's action command defaults to its label text, so the command is compared with
        // the caption strings to tell the two buttons apart; the comparison is by reference and
        // matches because the command is the same String object given to the button.
        if (source == selectAllCaption) {
            logEvent(this, "dbg", "Select All is pressed.");
            for (int i = 0; i < nAvailItems; i++) {
                // setSelected fires itemStateChanged for each box whose state actually changes,
                // adjusting the count one step at a time; the assignment after the loop then sets
                // the count to nAvailItems regardless.
                itemCBList[i].setSelected(true);
                bChecked[i] = true;
            }
            nSelHosts = nAvailItems;
            getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        }
        else if (source == deselectAllCaption) {
            logEvent(this, "dbg", "Unselect All is pressed.");
            for (int i = 0; i < nAvailItems; i++) {
                itemCBList[i].setSelected(false);
                bChecked[i] = false;
            }
            nSelHosts = 0;
            getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        }

        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::actionPerformed()"
                + "...nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }

    public void propertyChanged(String propertyName) {
        super.propertyChanged(propertyName);
    }

    public void entering(WizardBeanEvent event) {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::entering()");

        // Reads the bean's count and writes the same value back, then rebuilds the panel.
        nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        setupUIPanel();

        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::entering()"
                + "...nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }

    public void exiting(WizardBeanEvent event) {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::exiting()");

        // bChecked holds the state the handlers have updated since entering, and the bean turns it
        // into its selected list.
        getDynamicCheckListPanel().updateSelectedCLItemList(bChecked);

        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::exiting()"
                + "...nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }

    private DynamicCheckListPanel getDynamicCheckListPanel() {
        return( (DynamicCheckListPanel) getPanel() );
    }

    private JComponent createInfoTextUI() {
        JPanel tPane = new JPanel(new BorderLayout());

        if (captionAvail == true) {
            JLabel tLabel = new JLabel(chklistCaption);
            tPane.add(tLabel, BorderLayout.NORTH);
        }

        if (criteriaAvail == true) {
            // AWT TextArea sized 2 rows by 1 column, read-only and without scrollbars, showing the
            // criteria text below the caption label.
            TextArea textArea = new TextArea(chklistCriteria, 2, 1, TextArea.SCROLLBARS_NONE);
            textArea.setEditable(false);
            textArea.setBackground(new Color(240, 240, 240));
            textArea.setForeground(new Color(  0,   0,   0));
            tPane.add(textArea, BorderLayout.CENTER);
        }

        return tPane;
    }

    private JComponent createCheckboxChoiceUI() {
        // display the checklist items in a blank JScrollPane
        JPanel cbPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each checkbox ends its row and the
        // boxes stack in one column anchored at the top left.
        gbc.gridwidth = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 1;
        gbc.weightx = 0.5;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // Put all checkbox items together
        itemCBList = new JCheckBox[nAvailItems];
        // The initial selection mirrors bChecked, and each listener is added after setSelected, so
        // building the list does not trigger itemStateChanged.
        for (int i = 0; i < nAvailItems; i++) {
            itemCBList[i] = new JCheckBox(availCLItemList[i]);
            if (bChecked[i] == true) {
                itemCBList[i].setSelected(true);
            }
            else {
                itemCBList[i].setSelected(false);
            }

            cbPanel.add(itemCBList[i], gbc);

            itemCBList[i].addItemListener(this);
        }

        // Add a JPanel at the end of all the JCheckBoxes
        gbc.fill = GridBagConstraints.BOTH;
        // The trailing spacer takes all leftover space (weights 1.0), so the checkboxes stay
        // packed at the top of the scroll pane instead of spreading out.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        JPanel spacer = new JPanel();
        cbPanel.add(spacer, gbc);

        JScrollPane scrollPane = new JScrollPane(cbPanel);
        scrollPane.setEnabled(true);
        scrollPane.setVisible(true);

        return scrollPane;
    }

    private JComponent createButtonChoiceUI() {

        // The panel for action buttons : Select All, Deselect All
        JPanel bPane = new JPanel(new FlowLayout());

        // (1) Select All button
        JButton selectAll = new JButton(selectAllCaption);
        selectAll.setEnabled(true);
        bPane.add(selectAll);
        // These buttons are local, and their labels double as the action commands that
        // actionPerformed matches against selectAllCaption and deselectAllCaption.
        selectAll.addActionListener(this);

        // (2) Deselect All button
        JButton deselectAll = new JButton(deselectAllCaption);
        deselectAll.setEnabled(true);
        bPane.add(deselectAll);
        deselectAll.addActionListener(this);

        return bPane;
    }
}
