/*
 * Wizard panel bean that holds a list of selectable items, the names and count of the chosen ones,
 * and the captions shown around them; separate AWT, Swing and console classes draw it. The UI
 * implementation reads the available items and the saved check states. It reports each count
 * change through setNumSelCLItems, and on leaving it passes its check array to
 * updateSelectedCLItemList, which rebuilds the selected name list. The selected count decides
 * whether the wizard UI is stopped, so leaving is allowed only while at least one item is chosen.
 */
package com.ibm.tpc.install;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputPanel;
import com.installshield.wizardx.panels.UserInputPanelAWTImpl;
import com.installshield.wizardx.panels.UserInputPanelConsoleImpl;
import com.installshield.wizardx.panels.UserInputPanelSwingImpl;

import java.io.IOException;

public class DynamicCheckListPanel extends UserInputPanel
{
    private String chklistCaption = null;
    private String chklistCriteria = null;
    private String selectAllCaption = null;
    private String deselectAllCaption = null;
    private String[] availCLItemList = null;
    private String[] selCLItemList = null;
    /**
     * Kept in step with availCLItemList.length by its setter and getter.
     */
    private int numAvailCLItems = 0;
    /**
     * Number of checked items; every change also updates the wizard's stopped state.
     */
    private int numSelCLItems = 0;
    /**
     * Check state per available item, as last handed over by the UI. It is null until
     * updateSelectedCLItemList runs.
     */
    private boolean[] saveChecked;

    public DynamicCheckListPanel()
    {
        setDescription("");
        setChklistCaption("");
        setChklistCriteria("");
        setSelectAllCaption("$L(com.ibm.tpc.install.resources.CommonInstallResources, SELECT_ALL)");
        setDeselectAllCaption("$L(com.ibm.tpc.install.resources.CommonInstallResources, DESELECT_ALL)");
        // numSelCLItems is still 0 at this point, so the constructor always takes the second
        // branch and sets the value 5.
        if (numSelCLItems > 0)
            setNavigationOptions(7);
        else
            setNavigationOptions(5);
    }

    public String getChklistCaption()
    {
        return chklistCaption;
    }

    public String getChklistCriteria()
    {
        return chklistCriteria;
    }

    public String getDeselectAllCaption()
    {
        return deselectAllCaption;
    }

    public String getSelectAllCaption()
    {
        return selectAllCaption;
    }

    /*
     * public void setChklistCaption(String caption)
     * caption : caption text shown above the check list
     */
    public void setChklistCaption(String caption)
    {
        chklistCaption = caption;
        propertyChanged("chklistCaption");
    }

    public void setChklistCriteria(String criteria)
    {
        chklistCriteria = criteria;
        propertyChanged("chklistCriteria");
    }

    public void setDeselectAllCaption(String caption)
    {
        deselectAllCaption = caption;
        propertyChanged("deselectAllCaption");
    }

    public void setSelectAllCaption(String caption)
    {
        selectAllCaption = caption;
        propertyChanged("selectAllCaption");
    }

    /*
     * public boolean[] getSaveChecked()
     * Returns the boolean list indicating
     * which check list items have been checked.
     */
    public boolean[] getSaveChecked()
    {
        return saveChecked;
    }

    public boolean queryExit(WizardBeanEvent evt)
    {
        // Leaving is allowed only when at least one item is selected, and in that case the UI is
        // also marked not stopped.
        if (numSelCLItems > 0)
        {
            getWizard().getUI().setStopped(false);
            return true;
        }
        else
            return false;
    }

    /**
     * The availCLItemList is the list of items
     * that can be checked.
     */
    public void setAvailCLItemList(String[] cList)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanel.java::setAvailCLItemList()");
        availCLItemList = cList;
        // Sets the count from the array length; a null list throws NullPointerException here.
        setNumAvailCLItems(availCLItemList.length);
        logEvent(this, "dbg", "numAvailCLItems = " + getNumAvailCLItems());
    }

    public String[] getAvailCLItemList()
    {
        // Recomputes the count on every read, so getNumAvailCLItems is current after this call.
        // The list must have been set first.
        setNumAvailCLItems(availCLItemList.length);
        return availCLItemList;
    }

    public void setNumAvailCLItems(int nCLItems)
    {
        numAvailCLItems = nCLItems;
    }

    public int getNumAvailCLItems()
    {
        return numAvailCLItems;
    }

    /**
     * The selCLItemList is the list of items
     * that have been selected from the availCLItemList.
     */
    public void setSelCLItemList(String[] cList)
    {
        logEvent(this, "dbg", "Inside DynamicCheckListPanel.java::setSelCLItemList()");
        selCLItemList = cList;
        setNumSelCLItems(selCLItemList.length);
        logEvent(this, "dbg", "numSelCLItems = " + getNumSelCLItems());
    }

    public String[] getSelCLItemList()
    {
        return selCLItemList;
    }

    public void setNumSelCLItems(int nCLItems)
    {
        numSelCLItems = nCLItems;
        // Every count change, whether from the UI or from setSelCLItemList, refreshes the wizard's
        // stopped state.
        refreshNavStates();
    }

    public int getNumSelCLItems()
    {
        return numSelCLItems;
    }

    /*
     * public void updateSelectedCLItemList(boolean[] bChecked)
     * This method will update the selected check list items.
     *
     * bChecked is a boolean list containing all the check list
     * items and whether or not the item is checked.
     */
    public void updateSelectedCLItemList(boolean[] bChecked)
    {
        // Sizes the result from the current count, so that count must match the true entries in
        // bChecked. bChecked needs at least numAvailCLItems entries. Items are copied in list
        // order, and the loop stops once the array is full. Example: items A, B, C with checks
        // false, true, true and a count of 2 give B, C.
        int j=0;
        String[] selCLList = new String[numSelCLItems];

        for (int i=0; i<numAvailCLItems; i++)
        {
            if (bChecked[i])
            {
                selCLList[j++] = availCLItemList[i];
                if (j == numSelCLItems)
                    break;
            }
        }
        // Resets the count to the array length, which equals the current count, and refreshes the
        // navigation state.
        setSelCLItemList(selCLList);
        // Keeps the same array so the UI can restore its check marks when the panel is next
        // entered.
        saveChecked = bChecked;
    }

    public void build(WizardBuilderSupport builder)
    {
        super.build(builder);

        try
        {
            // Registers the three UI implementations, their base classes and the bean info so the
            // wizard can load them at run time.
            builder.putClass(DynamicCheckListPanelAWTImpl.class.getName());
            builder.putClass(DynamicCheckListPanelConsoleImpl.class.getName());
            builder.putClass(DynamicCheckListPanelSwingImpl.class.getName());
            builder.putClass(UserInputPanelAWTImpl.class.getName());
            builder.putClass(UserInputPanelConsoleImpl.class.getName());
            builder.putClass(UserInputPanelSwingImpl.class.getName());
            builder.putClass(DynamicCheckListPanelBeanInfo.class.getName());
            builder.putClass(getClass().getName());
        }
        catch(IOException io)
        {
            builder.logEvent(this, "dbg", "Caught exception: " + io);
            builder.logEvent(this, "err", io);
        }

    }

    /**
     * Stops the wizard UI when nothing is selected and releases it otherwise.
     */
    private void refreshNavStates()
    {
        if (numSelCLItems > 0)
            getWizard().getUI().setStopped(false);
        else
            getWizard().getUI().setStopped(true);
    }

}
