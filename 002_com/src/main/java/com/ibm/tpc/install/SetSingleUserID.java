package com.ibm.tpc.install;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Wizard action that copies one user ID and password, taken from a single password panel, into the
 * other password panels whose check boxes are ticked.
 */
public class SetSingleUserID extends WizardAction 
{
    // Database Selection
    static int DB2   = 1;
    static int CLOUDSCAPE = 2;
    
	private int iDatabase = DB2; 
    private boolean bDatabaseOnly = false; 
    

     
    /**
     * accessor for the selected Database
     */
    int getDatabase()
    {
        return iDatabase;
    }
    
    /**
     * mutator for the selected database
     */
    void setDatabase(int iDatabase)
    {
        this.iDatabase = iDatabase;
    }
    
    /**
     * mutator for the db only indicator.
     */
    public void setDatabaseOnly(boolean bDatabaseOnly)
    {
        this.bDatabaseOnly = bDatabaseOnly;
    }
 
    /**
     * accessor for the db only indicator.
     */
    public boolean getDatabaseOnly()
    {
        return bDatabaseOnly;
    }

     

    /**
     * This overrides WizardAction and performs the necessary logic when
     * the wizard state changes.
     *
     * @param event an instance of WizardBeanEvent used to obtain context 
     *             information.
     */
    public void execute(WizardBeanEvent event) 
    {
        // All locals start as null and are filled from wizard beans below. The method never checks
        // those beans for null.
        String     strDBName       = null,
                   strDB2Choice    = null, 
                   strPasswordBean = null,
                   strUserID       = null,
                   strPassword     = null;
        
        // Four flags, one per target panel. Index 0 is SANPassword1, 1 is WASPassword, 2 is
        // comPassword and 3 is beanNetViewPasswordPanel. The array is replaced by the check box
        // state before it is read.
        boolean []   bCheckBoxSelected     = {false, false, false, false};
        		
        /*
         * If the Database name is present, set the database name to the
         * database name in the DB page.
         */
        if (getWizardTree().getBean("beanDBName").isActive())
        {
            // The active bean is the source of the database name and the other bean is
            // overwritten. The name therefore always flows from the page the user can see into the
            // hidden one.
            strDBName = ((PasswordIdPanel)getWizardTree().getBean("beanDBName")).getDbName();

            ((PasswordIdPanel)getWizardTree().getBean("SANPassword1")).setDbName(strDBName);
            ((PasswordIdPanel)getWizardTree().getBean("SANPassword1")).setDbNameField(strDBName);
        }
        else
        {
            strDBName = ((PasswordIdPanel)getWizardTree().getBean("SANPassword1")).getDbName();

            ((PasswordIdPanel)getWizardTree().getBean("beanDBName")).setDbName(strDBName);
            ((PasswordIdPanel)getWizardTree().getBean("beanDBName")).setDbNameField(strDBName);            
        }
   
       
        // If we are only doing the DB then we have no other changes to make.
        // leave.
        if (getDatabaseOnly())
        {
            // This return comes after the database name sync, so the name is copied even in
            // database-only mode.
            return;
        }
        
            
        // Determine which DB type was chosen.
        strDB2Choice = resolveString("$W(dbChoice.choice)");
        
        // Any choice other than "cloudscape", including a different case, selects DB2. A null
        // choice would throw here.
        if (strDB2Choice.equals("cloudscape"))
        {
            setDatabase(CLOUDSCAPE);    
        }
        else
        {
            setDatabase(DB2);    
        }
      
        // Determine what the base Password panel is.        
        if (getDatabase() == DB2)
        {
            strPasswordBean = "DBPassword";
        }
        else 
        {
            strPasswordBean = "WASPassword";
        }
        
        // Get UserID and Password.

        strUserID   = ((PasswordIdPanel)getWizardTree().getBean(strPasswordBean)).getUserID();            
        // The source panel depends on the database. DB2 reads from DBPassword and Cloudscape reads
        // from WASPassword.
        strPassword = ((PasswordIdPanel)getWizardTree().getBean(strPasswordBean)).getPassword();            
 
        // The array this returns needs at least four entries, because indexes 0 to 3 are read
        // below.
        bCheckBoxSelected = ((EnableSingleUserID)getWizardTree().getBean("beanEnableSingleUserID")).getCheckBoxSelected();
        
        // With DB2 as the source, copy the user ID and password to the checked panels.
        if (getDatabase() == DB2)
        {
            // The SAN and WAS panels are only filled in under DB2. Under Cloudscape, WASPassword
            // is itself the source.
            if (bCheckBoxSelected[0])
            {
                ((PasswordIdPanel)getWizardTree().getBean("SANPassword1")).setUserID(strUserID);            
                ((PasswordIdPanel)getWizardTree().getBean("SANPassword1")).setPassword(strPassword);            
            }
            
            if (bCheckBoxSelected[1])
            {
                ((PasswordIdPanel)getWizardTree().getBean("WASPassword")).setUserID(strUserID);            
                ((PasswordIdPanel)getWizardTree().getBean("WASPassword")).setPassword(strPassword);            
            }
        }
        
        // Do the common area.
       
        if (bCheckBoxSelected[2])
        {
            ((PasswordIdPanel)getWizardTree().getBean("comPassword")).setPassword(strPassword);            
        }
        
        // The common and NetView panels receive only the password, never the user ID. This applies
        // for either database.
        if (bCheckBoxSelected[3])
        {
            ((PasswordIdPanel)getWizardTree().getBean("beanNetViewPasswordPanel")).setPassword(strPassword);            
        }
            
    }
}
