package com.ibm.tpc.install;

import com.installshield.wizard.WizardBean;

/**
 * Wizard panel whose check boxes choose the panels that take the single user ID and password:
 * 0 SANPassword1, 1 WASPassword, 2 comPassword, 3 beanNetViewPasswordPanel (see SetSingleUserID).
 */
public class EnableSingleUserID extends WizardBean
{
    /**
     * All four are unchecked by default. Index order is as in the class comment.
     */
    private boolean[] checkBoxSelected = {false, false, false, false};

    public boolean[] getCheckBoxSelected()
    {
        return checkBoxSelected;
    }

    public void setCheckBoxSelected(boolean[] checkBoxSelected)
    {
        // Stored as given. Callers index four entries.
        this.checkBoxSelected = checkBoxSelected;
    }
}
