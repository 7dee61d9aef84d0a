/*
 * Assigns security roles to groups in the product database during install or replace, with every
 * group passed as LOCAL_GROUP. install sets the tpc.environment property and loads connection
 * values from installer variables through getDataBaseInfo. It then opens a TPCUtility connection
 * and checks ten update flags in turn. Each flag that is true resolves its group variable and
 * calls updateSecRoles with a fixed pair of role constants. Every result is logged by checkStatus
 * and stored in okStatus, and the connection is closed in finally whatever happens.
 */
package com.ibm.tpc.install;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.itsrm.install.SilentInstallException;
import com.syrerio.itsrm.install.TPCUtility;
import com.syrerio.sanmgmt.middleware.data.TPCGroupData;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.io.IOException;

/**
 * Subclass of InstallShield's ProductAction: build runs when the installer is packaged, and
 * install, replace or uninstall run on the target machine.
 */
public class UpdateSecurityRoles extends ProductAction
{
  /**
   * Starts true and is overwritten by each role update that runs, so after install it holds only
   * the last attempted update's result; if no flag is set it keeps whatever value it had before.
   */
  private boolean okStatus = true;
  public void setOkStatus(boolean okStatus)
  {
      this.okStatus = okStatus;
  }

  public boolean getOkStatus()
  {
      return okStatus;
  }

  /**
   * Database type code passed unchanged to setDBConnection; nothing in this class assigns it, so
   * it stays 0.
   */
  private byte aDbType = 0;
  /**
   * Connection fields are filled by getDataBaseInfo from installer variables; install must call
   * that method before setDBConnection or these are still empty strings.
   */
  private String aHost = "";
  private String aDbPort = "";
  private String aDriverName = "";
  private String aDatabase = "";
  private String aSchema = "";
  private String aDbUser = "";
  private String aDbPassWord = "";
  private String aDbAdmin = "";
  private String aDbAdminPW = "";

  public void install(ProductActionSupport support) throws ProductException
  {
        logEvent(this, "dbg", "ENTRY execute " + getClass().getName());

        TPCUtility tpcUtility = new TPCUtility();
        String resolvedGroupName = null;
        boolean updateFlag = false;
        try
        {
            // Set before any database work so the property is already in place for the TPCUtility
            // calls that follow; uninstall sets the same value.
            System.setProperty("tpc.environment","TPC Installer");
            logEvent(this, "dbg", "System Variable " + "tpc.environment" + " set to: " + System.getProperty("tpc.environment"));

            getDataBaseInfo();
	        // Opens the connection that every updateSecRoles call below relies on; it is closed at
	        // the end of the try and again in finally.
	        tpcUtility.setDBConnection(aDbType, aHost, aDbPort, null, aDatabase, aSchema, aDbUser, aDbPassWord);
	
	        logEvent(this, "dbg", "Information - UpdateSecurityRoles::install()  - Connect Database");

            //Superuser
            updateFlag = (resolveString("$V(varUpdateTPCSUGrp)")).equalsIgnoreCase("true");
            // Each block runs only when its flag variable resolves to "true" in any letter case,
            // e.g. "TRUE" or "True"; any other text, including an empty value, skips that role.
            // Here SUPERUSER and TPC_SUPERUSER are sent with the group resolved from varTPCSUGrp.
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varTPCSUGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.SUPERUSER, TPCRoleChecker.TPC_SUPERUSER, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                // Logging only: a false result is recorded at err level but does not stop the
                // blocks after it.
                checkStatus(okStatus, TPCRoleChecker.TPC_SUPERUSER, resolvedGroupName);
            }

            //Administrator
            updateFlag = (resolveString("$V(varUpdateTPCAdmGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varTPCAdmGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.TPC_ADMIN, TPCRoleChecker.TPC_ADMINISTRATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.TPC_ADMINISTRATOR, resolvedGroupName);
            }

            //Data Administrator
            updateFlag = (resolveString("$V(varUpdateDataAdmGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varDataAdmGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.DATA_ADMIN, TPCRoleChecker.DATA_ADMINISTRATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.DATA_ADMINISTRATOR, resolvedGroupName);
            }

            //Data Operator
            updateFlag = (resolveString("$V(varUpdateDataOpGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varDataOpGrp)");
                // The operator blocks pass a *_VIEWER constant as the first argument and the
                // *_OPERATOR constant as the second, as with DATA_VIEWER and DATA_OPERATOR here;
                // checkStatus is given the *_OPERATOR constant.
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.DATA_VIEWER, TPCRoleChecker.DATA_OPERATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.DATA_OPERATOR, resolvedGroupName);
            }

            //Disk Administrator
            updateFlag = (resolveString("$V(varUpdateDiskAdmGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varDiskAdmGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.DISK_ADMIN, TPCRoleChecker.DISK_ADMINISTRATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.DISK_ADMINISTRATOR, resolvedGroupName);
            }

            //Disk Operator
            updateFlag = (resolveString("$V(varUpdateDiskOpGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varDiskOpGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.DISK_VIEWER, TPCRoleChecker.DISK_OPERATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.DISK_OPERATOR, resolvedGroupName);
            }

            //Fabric Administrator
            updateFlag = (resolveString("$V(varUpdateFabricAdmGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varFabricAdmGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_ADMIN, TPCRoleChecker.FABRIC_ADMINISTRATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.FABRIC_ADMINISTRATOR, resolvedGroupName);
            }

            //Fabric Operator
            updateFlag = (resolveString("$V(varUpdateFabricOpGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varFabricOpGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_VIEWER, TPCRoleChecker.FABRIC_OPERATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.FABRIC_OPERATOR, resolvedGroupName);
            }

            //Tape Administrator
            updateFlag = (resolveString("$V(varUpdateTapeAdmGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varTapeAdmGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_ADMIN, TPCRoleChecker.TAPE_ADMINISTRATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.TAPE_ADMINISTRATOR, resolvedGroupName);
            }

            //Tape Operator
            updateFlag = (resolveString("$V(varUpdateTapeOpGrp)")).equalsIgnoreCase("true");
            if (updateFlag)
            {
                resolvedGroupName = resolveString("$V(varTapeOpGrp)");
                okStatus = tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_VIEWER, TPCRoleChecker.TAPE_OPERATOR, resolvedGroupName, TPCGroupData.LOCAL_GROUP);
                checkStatus(okStatus, TPCRoleChecker.TAPE_OPERATOR, resolvedGroupName);
            }

            // Closes the connection on the normal path; finally repeats the call and swallows any
            // exception, so a second close cannot raise anything out of install.
            tpcUtility.terminateDBConnection();
        }
        catch (SilentInstallException e)
        {
            // Only SilentInstallException is caught, so install returns normally after logging it;
            // any other exception leaves install once finally has closed the connection.
            logEvent(this, "err", "Error - UpdateSecurityRoles::install() failed.");
            logEvent(this, "err", e);
        }
        finally
        {
            try { tpcUtility.terminateDBConnection(); } catch (Exception lEx) {}
        }

        logEvent(this, "dbg", "EXIT execute " + getClass().getName());
    }//end of install()



    /**
     * Method to check a status of assigning a role to a user group
     *
     * @param status	a status of the role assignment. If status is true, the operation is
     * successful, otherwise fail.
     * @param role      the requested role.
     * @param groupName	the security group for the requested role.
     *
     */
    private void checkStatus(boolean status, String role, String groupName)
    {
        // Reports success at dbg and failure at err, both followed by the role, a colon and the
        // group name, so a failed tape operator update logs the TAPE_OPERATOR value, ":" and the
        // resolved group.
        if (status)
            logEvent(this, "dbg", "Information - UpdateSecurityRoles::updateSecRoles() succeed " + role + ":" + groupName);
        else
            logEvent(this, "err", "Information - UpdateSecurityRoles::updateSecRoles() failed " + role + ":" + groupName);
    }

    public void replace(ProductAction oldAction,ProductActionSupport support) throws ProductException
    {
        // Replacing an installed copy reruns the full install, so role updates are applied again
        // with the current variable values.
        this.install(support);
    }

	public void uninstall(ProductActionSupport support) throws ProductException
	{
			// Uninstall only sets the environment property and logs it; it does not touch any role
			// assignment.
			System.setProperty("tpc.environment","TPC Installer");
			logEvent(this, "dbg", "System Variable " + "tpc.environment" + " set to: " + System.getProperty("tpc.environment"));
	}
    
    private void getDataBaseInfo()
    {
        // Log DATABASE INFORMATION
        
        logEvent(this, "dbg", "Information - UpdateSecurityRoles::getDataBaseInfo()");
        // Each field is overwritten on every call with the current value of its $V(...) installer
        // variable.
        aHost = resolveString("$V(varDBHost)");
        aDbPort = resolveString("$V(varDBPort)");
        aDriverName = resolveString("$V(varDBDriver)");
        aDatabase = resolveString("$V(varDBName)");
        aSchema = resolveString("$V(varDBSchm)");
        aDbUser = resolveString("$V(varDBUsrID)");
        aDbPassWord = resolveString("$V(varDBUsrPW)");
        aDbAdmin = resolveString("$V(varDBAdmUsr)");
        aDbAdminPW = resolveString("$V(varDBAdmPW)");
    }

    //Build the neccessary files 
    public void build(ProductBuilderSupport support)
    {
        // Registers the classes install depends on with the builder; an IOException from putClass
        // is logged and the build carries on.
        super.build(support);
        try
        {
            support.putClass(TPCRoleChecker.class.getName());
            support.putClass(TPCUtility.class.getName());
            support.putClass(SilentInstallException.class.getName());
            support.putClass(this.getClass().getName());
        }
        catch (IOException E)
        {
            support.logEvent(this, "err", E);
        }
    }
}
