/*
 * Grants security roles to groups while the product is installed. install first fills the
 * connection fields from installer variables through getDataBaseInfo, then opens a database
 * connection with TPCUtility. It then works through ten role kinds. Each kind has a pair of
 * installer variables: a flag that says whether to update it, and the name of the group to assign.
 * The okStatus field is overwritten by each update that runs. replace simply reruns install, while
 * uninstall only sets the environment system property and logs it.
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

public class UpdateSecurityRoles extends ProductAction  {

      /**
       * Starts true and is overwritten by each role update that runs, so after install it holds
       * only the result of the last update tried. If no flag is set, it keeps its earlier value,
       * including one left by an earlier run on the same instance.
       */
      private boolean okStatus = true;

      public void setOkStatus(boolean okStatus) {
          this.okStatus = okStatus;
      }

      public boolean getOkStatus() {
          return okStatus;
      }

      /**
       * The shown code never changes this value, so setDBConnection always receives 0 as the
       * database type.
       */
      private byte  aDbType=0 ;
      private String aHost="";
      private String aDbPort ="";
      private String aDriverName="";
      private String aDatabase="";
      private String aSchema = "";
      private String aDbUser="";
      private String aDbPassWord="";
      private String aDbAdmin="";
      private String aDbAdminPW="";


      public void install(ProductActionSupport prodactsupport) throws ProductException
      {
         logEvent(this,"dbg","ENTRY execute "+this.getClass().getName());

         TPCUtility tpcUtility = new TPCUtility();
         try
         {

           // System properties are process-wide, so this value stays in place for the rest of the
           // installer JVM after install returns. uninstall sets the same value.
           System.setProperty("tpc.environment","TPC Installer");

           logEvent(this, "dbg", "System Variable tpc.environment set to: " + System.getProperty("tpc.environment") );

           // Must run before setDBConnection. Until it runs, the connection fields still hold
           // their empty-string defaults, and those would be passed on instead.
           getDataBaseInfo();

           // The fourth argument is passed as null. The values given are the host, port, database,
           // schema, user and password just resolved.
           tpcUtility.setDBConnection( aDbType,
                                       aHost,
                                       aDbPort,
                                       null,
                                       aDatabase,
                                       aSchema,
                                       aDbUser,
                                       aDbPassWord);

           logEvent(this,"dbg","Information - UpdateSecurityRoles::install()  - Connect Database");

           String aGroup=null;
           boolean flag=false;

           // TPC Superuser Role
           flag=resolveString("$V(varUpdateTPCSUGrp)").equalsIgnoreCase("true");

           // The flag is true only when the variable resolves to "true" in any letter case. For
           // example, "TRUE" or "True" run this block, while "yes" or an empty value skip it. The
           // other nine blocks below follow the same pattern, each with its own variable pair.
           if(flag)
           {
              aGroup=resolveString("$V(varTPCSUGrp)");
              // Each call passes two role constants, the resolved group name and the local-group
              // type. The result goes only to okStatus and to checkStatus, so a failed update does
              // not stop the later role blocks from running.
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.SUPERUSER,TPCRoleChecker.TPC_SUPERUSER ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.TPC_SUPERUSER, aGroup);
           }

           // check if to add Administrator
           flag=resolveString("$V(varUpdateTPCAdmGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Administrator
              aGroup=resolveString("$V(varTPCAdmGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.TPC_ADMIN,TPCRoleChecker.TPC_ADMINISTRATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.TPC_ADMINISTRATOR, aGroup);
           }

           // chech if to add Data Administrator
           flag=resolveString("$V(varUpdateDataAdmGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Data Administrator
              aGroup=resolveString("$V(varDataAdmGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.DATA_ADMIN,TPCRoleChecker.DATA_ADMINISTRATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.DATA_ADMINISTRATOR, aGroup);
           }

           // chech if to add  Data Operator
           flag=resolveString("$V(varUpdateDataOpGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Data Operatort
              aGroup=resolveString("$V(varDataOpGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.DATA_VIEWER,TPCRoleChecker.DATA_OPERATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.DATA_OPERATOR, aGroup);
           }

           // chech if to add Disk Administrator
           flag=resolveString("$V(varUpdateDiskAdmGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Disk Administrator
              aGroup=resolveString("$V(varDiskAdmGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.DISK_ADMIN,TPCRoleChecker.DISK_ADMINISTRATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.DISK_ADMINISTRATOR, aGroup);
           }

           // chech if to add Disk Operator
           flag=resolveString("$V(varUpdateDiskOpGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Disk Operator
              aGroup=resolveString("$V(varDiskOpGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.DISK_VIEWER,TPCRoleChecker.DISK_OPERATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.DISK_OPERATOR, aGroup);
           }

           // chech if to add Fabric Administrator
           flag=resolveString("$V(varUpdateFabricAdmGrp)").equalsIgnoreCase("true");
          
           if(flag)
           {
              // Group Fabric Administrator
              aGroup=resolveString("$V(varFabricAdmGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_ADMIN,TPCRoleChecker.FABRIC_ADMINISTRATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.FABRIC_ADMINISTRATOR, aGroup);
           }

           // chech if to add Fabric Operator
           flag=resolveString("$V(varUpdateFabricOpGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Fabric Operator
              aGroup=resolveString("$V(varFabricOpGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.FABRIC_VIEWER,TPCRoleChecker.FABRIC_OPERATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.FABRIC_OPERATOR, aGroup);
           }

           // chech if to add Tape Administrator
           flag=resolveString("$V(varUpdateTapeAdmGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Tape Administrator
              aGroup=resolveString("$V(varTapeAdmGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_ADMIN,TPCRoleChecker.TAPE_ADMINISTRATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.TAPE_ADMINISTRATOR, aGroup);
           }

           // chech if to add Tape Operator
           flag=resolveString("$V(varUpdateTapeOpGrp)").equalsIgnoreCase("true");

           if(flag)
           {
              // Group Tape Operator
              aGroup=resolveString("$V(varTapeOpGrp)");
              okStatus =tpcUtility.updateSecRoles(TPCRoleChecker.TAPE_VIEWER,TPCRoleChecker.TAPE_OPERATOR ,aGroup,TPCGroupData.LOCAL_GROUP) ;
              checkStatus(okStatus, TPCRoleChecker.TAPE_OPERATOR, aGroup);
           }

           // The finally block calls this again. That second call ends the connection when a
           // SilentInstallException leaves the update sequence early, and any exception it throws
           // is discarded.
           tpcUtility.terminateDBConnection();

         }
         catch (SilentInstallException cmdException) {
             // The error is logged and not rethrown, so install returns normally to its caller.
             // Exceptions of any other type are not caught here; they leave install once the
             // finally block has run.
             logEvent(this,"err","Error - UpdateSecurityRoles::install() failed.");
             logEvent(this,"err",cmdException);
         }
         finally {
             // close the database connection
             try {
                tpcUtility.terminateDBConnection();
             }
             catch (Exception ignore) {}
         }
         logEvent(this,"dbg","EXIT execute "+this.getClass().getName());
       }

       /**
        * Only writes a log entry: at "dbg" level with the role and group on success, or at "err"
        * level on failure. It does not change okStatus or stop the role sequence.
        */
       private void checkStatus(boolean status, String role, String groupName) {
           if (status) {
               logEvent(this,"dbg","Information - UpdateSecurityRoles::updateSecRoles() succeed " + role + ":" + groupName);
           }
           else {
               logEvent(this,"err","Information - UpdateSecurityRoles::updateSecRoles() failed "+ role + ":" + groupName);
           }
       }

       /**
        * Reruns the whole install. That reconnects to the database and reapplies every role whose
        * flag variable is currently "true".
        */
       public void replace(ProductAction action, ProductActionSupport support) throws ProductException {
           install(support);
       }

       /**
        * No roles are removed here. The only effect is that the environment property is set the
        * same way install sets it, and then logged.
        */
       public void uninstall(ProductActionSupport prodactsupport) throws ProductException {
           System.setProperty("tpc.environment","TPC Installer");

           logEvent(this, "dbg", "System Variable tpc.environment set to: " + System.getProperty("tpc.environment"));
       }

       /**
        * method for getting the database informations *
        */
       private void getDataBaseInfo(){
                           
           logEvent(this,"dbg","Information - UpdateSecurityRoles::getDataBaseInfo()");

           // Each field is read through a $V(...) installer variable and overwrites the field's
           // previous value. The driver, admin user and admin password are stored along with the
           // values install passes to setDBConnection.
           aHost=resolveString("$V(varDBHost)");
           aDbPort =resolveString("$V(varDBPort)");
           aDriverName=resolveString("$V(varDBDriver)");
           aDatabase=resolveString("$V(varDBName)");
           aSchema = resolveString("$V(varDBSchm)");
           aDbUser=resolveString("$V(varDBUsrID)");
           aDbPassWord=resolveString("$V(varDBUsrPW)");
           aDbAdmin=resolveString("$V(varDBAdmUsr)");
           aDbAdminPW=resolveString("$V(varDBAdmPW)");
       }


       /**
        * Bundles the role checker, utility, exception and action classes into the installer so
        * they can be loaded at install time. All four putClass calls share one try block, so an
        * IOException from one is logged and skips the calls after it.
        */
       public void build(ProductBuilderSupport builder) {
           super.build(builder);

           // Make sure the class is available during install time.

           try {
               builder.putClass(TPCRoleChecker.class.getName());
               builder.putClass(TPCUtility.class.getName());
               builder.putClass(SilentInstallException.class.getName());
               builder.putClass(this.getClass().getName());
           }
           catch (IOException e) {
               builder.logEvent(this,"err",e);
           }
       }

}
