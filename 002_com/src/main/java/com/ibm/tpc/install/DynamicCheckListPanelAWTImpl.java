/*
 * AWT rendering of the check-list panel. Each time the panel is entered, it rebuilds its contents
 * from the bean's item list, saved check array and captions. The layout has an optional caption
 * and explanation area on top, a scrolling column of checkboxes in the middle, and Select All and
 * Deselect All buttons below. Checkbox and button events update a check array shared by reference
 * with the bean and push the new selected count to the bean, which controls the wizard's stopped
 * state. On exit the check array goes back to the bean so it can rebuild the selected item names.
 */
package com.ibm.tpc.install;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputPanelAWTImpl;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DynamicCheckListPanelAWTImpl extends UserInputPanelAWTImpl
    implements ItemListener, ActionListener
{
    private String[] availCLItemList = null;
    private int nAvailItems = 0;
    /**
     * Selected count read on entry; the event handlers work with their own local copy instead.
     */
    private int nSelHosts = 0;
    private boolean captionAvail = false;
    private boolean criteriaAvail = false;
    private String chklistCaption = null;
    private String chklistCriteria = null;
    private String selectAllCaption = null;
    private String deselectAllCaption = null;
    private GridBagLayout gridBag = null;
    private GridBagConstraints gbc = null;
    private Checkbox itemCBList[] = null;
    /**
     * The same array object the bean returns from getSaveChecked, so changes made here are visible
     * to the bean.
     */
    private boolean[] bChecked = null;
    private Button selectAll = null;
    private Button deselectAll = null;
    private boolean isInitialized = true;


    public void initialize(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::initialize()");
        super.initialize(evt);
        isInitialized = true;
    }

    private void setupUIPanel()
    {
        try
        {
            // Clears components from any earlier entry so repeated visits do not stack duplicate
            // controls.
            removeAll();

            availCLItemList = getDynamicCheckListPanel().getAvailCLItemList();
            nAvailItems = getDynamicCheckListPanel().getNumAvailCLItems();
            logEvent(this, "dbg", "nAvailItems = " + nAvailItems);
            // Reuses the bean's saved array instead of creating a new one, so earlier check marks
            // come back. It must already hold at least nAvailItems entries, because
            // createCheckboxChoiceUI indexes it directly.
            bChecked = getDynamicCheckListPanel().getSaveChecked();

            chklistCaption = resolveString(getDynamicCheckListPanel().getChklistCaption());
            // A non-empty resolved caption turns on the info area at the top.
            if (chklistCaption.compareTo("") != 0  &&  chklistCaption.length() > 0)
                captionAvail = true;
            logEvent(this, "dbg", "chklistCaption = " + chklistCaption);

            chklistCriteria = resolveString(getDynamicCheckListPanel().getChklistCriteria());
            if (chklistCriteria.compareTo("") != 0  &&  chklistCriteria.length() > 0)
                criteriaAvail = true;
            logEvent(this, "dbg", "chklistCriteria = " + chklistCriteria);

            selectAllCaption = resolveString(getDynamicCheckListPanel().getSelectAllCaption().trim());
            // An empty caption after trimming and resolving falls back to the shared localized
            // SELECT_ALL text.
            if (selectAllCaption.compareTo("") == 0  ||  selectAllCaption.length() == 0)
                selectAllCaption = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "SELECT_ALL");

            deselectAllCaption = resolveString(getDynamicCheckListPanel().getDeselectAllCaption().trim());
            if (deselectAllCaption.compareTo("") == 0  ||  deselectAllCaption.length() == 0)
                deselectAllCaption = LocalizedStringResolver.resolve("com.ibm.tpc.install.resources.CommonInstallResources", "DESELECT_ALL");


            setLayout(new BorderLayout());
            // The info area is added only when there is a caption or an explanation to show.
            if (captionAvail  ||  criteriaAvail)
                add(createInfoTextUI(), BorderLayout.NORTH);
            add(createCheckboxChoiceUI(), BorderLayout.CENTER);
            add(createButtonChoiceUI(), BorderLayout.SOUTH);
        }
        catch (Exception exc)
        {
            // Any exception is only printed, so the panel may be left partly built.
            exc.printStackTrace();
        }
    }


    // selecting check list items
    public void itemStateChanged(ItemEvent ev)
    {
        // Starts from the bean's count rather than recounting the checks. It then adjusts the
        // count by one for the checkbox that fired, clamped to the range 0 to nAvailItems.
        int nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        Object source = ev.getItemSelectable();

        for (int i=0; i<nAvailItems; i++)
        {
            // The checkbox that fired is found by object identity.
            if (source == itemCBList[i])
            {
                 if (ev.getStateChange() == ItemEvent.DESELECTED)
                {
                    bChecked[i] = false;
                    if (nSelHosts > 0)
                        nSelHosts--;
                    else
                        nSelHosts = 0;
                }
                else
                {
                    bChecked[i] = true;
                    if (nSelHosts < nAvailItems)
                        nSelHosts++;
                    else
                        nSelHosts = nAvailItems;
                }

                break;
            }
        }
        // Writing the count back refreshes the wizard's stopped state. Example: with 3 items and 1
        // selected, checking another gives 2 and the wizard stays released; unchecking both then
        // gives 0 and stops it.
        getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
    }


    public void actionPerformed(ActionEvent ae)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::actionPerformed()");

        int nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        Object source = ae.getActionCommand();

        // Matches by reference. An AWT Button with no action command reports its label, and that
        // is the same String object given to the button in createButtonChoiceUI.
        if (source == selectAllCaption)
        {
            logEvent(this, "dbg", "Select All is pressed.");
            for (int i=0; i<nAvailItems; i++)
            {
                itemCBList[i].setState(true);
                bChecked[i] = true;
            }
            // AWT Checkbox.setState raises no item event, so the count is set here directly in one
            // call.
            nSelHosts = nAvailItems;
            getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        }
        else if (source == deselectAllCaption)
        {
            logEvent(this, "dbg", "Unselect All is pressed.");
            for (int i=0; i<nAvailItems; i++)
            {
                itemCBList[i].setState(false);
                bChecked[i] = false;
            }
            nSelHosts = 0;
            getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        }

        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::actionPerformed()..." +
                                 "nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }


    public void propertyChanged(java.lang.String propertyName)
    {
        super.propertyChanged(propertyName);
    }


    public void entering(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::entering()");

        // Writing the bean's count back to itself makes the bean refresh the wizard's stopped
        // state on each entry, before the panel is rebuilt.
        nSelHosts = getDynamicCheckListPanel().getNumSelCLItems();
        getDynamicCheckListPanel().setNumSelCLItems(nSelHosts);
        setupUIPanel();
        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::entering()..." +
                                 "nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }


    public void exiting(WizardBeanEvent evt)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanelSwingImpl.java::exiting()");
        // Hands the check array to the bean so it can rebuild its selected names. This relies on
        // the bean's count matching the true entries, which the event handlers keep in step.
        getDynamicCheckListPanel().updateSelectedCLItemList(bChecked);
        logEvent(this, "dbg", "Exiting DynamicCheckListPanelSwingImpl.java::exiting()..." +
                                 "nSelHosts = " + getDynamicCheckListPanel().getNumSelCLItems());
    }


    private DynamicCheckListPanel getDynamicCheckListPanel()
    {
        // This implementation must only be attached to a DynamicCheckListPanel, or this cast
        // fails.
        return (DynamicCheckListPanel) getPanel();
    }


    /**
     * Places the caption on top as a label, with the explanation below it in a read-only, two-row
     * text area with a light grey background.
     */
    private Component createInfoTextUI()
    {
        Panel tPane = new Panel(new BorderLayout());
        Label tLabel;

        if (captionAvail)
        {
            tLabel = new Label(chklistCaption);
            tPane.add(tLabel, BorderLayout.NORTH);
        }
        if (criteriaAvail)
        {
            TextArea textArea = new TextArea(chklistCriteria, 2, 1, TextArea.SCROLLBARS_NONE);
            textArea.setEditable(false);
            textArea.setBackground(new Color(240,240,240));
            textArea.setForeground(new Color(0,0,0));
            tPane.add(textArea, BorderLayout.CENTER);
        }
        return tPane;
    }


    private Component createCheckboxChoiceUI()
    {
        Panel cbPanel = new Panel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // Each checkbox takes a full row anchored at the top left. The final spacer gets all the
        // extra weight, so the boxes stay packed at the top.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipadx = 1;
        gbc.weightx  = 0.5;
        gbc.weighty  = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // Checkboxes are created anew on each entry, taking their first state from bChecked and
        // this class as listener.
        itemCBList = new Checkbox[nAvailItems];
        for (int i=0; i<nAvailItems; i++)
        {
            itemCBList[i] = new Checkbox(availCLItemList[i]);
            if (bChecked[i])
                itemCBList[i].setState(true);
            else
                itemCBList[i].setState(false);

            cbPanel.add(itemCBList[i], gbc);
            itemCBList[i].addItemListener(this);
        }

        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        Panel spacer = new Panel();
        cbPanel.add(spacer, gbc);

        // The grid sits in a ScrollPane so that long item lists can scroll.
        ScrollPane scrollPane = new ScrollPane();
        scrollPane.add(cbPanel);
        scrollPane.setEnabled(true);
        scrollPane.setVisible(true);

        return scrollPane;
    }


    private Component createButtonChoiceUI()
    {
        Panel bPane = new Panel(new FlowLayout());

        // Buttons are labelled with the caption strings themselves, which actionPerformed relies
        // on to tell them apart.
        Button selectAll = new Button(selectAllCaption);
        selectAll.setEnabled(true);
        bPane.add(selectAll);
        selectAll.addActionListener(this);

        Button deselectAll = new Button(deselectAllCaption);
        deselectAll.setEnabled(true);
        bPane.add(deselectAll);
        deselectAll.addActionListener(this);

        return bPane;
    }
}
