package com.syrerio.itsrm.install;

import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.db2.DB2Util;
import com.installshield.database.runtime.ISDatabase;
import com.installshield.event.ISContext;
import com.syrerio.agentmgr.util.security.DESEncrypter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * These are static install-time helpers that log through ISMPInterface. Most report failure by
 * returning null or 0 instead of throwing.
 */
public class TPCUtility {
    public static boolean bDB2Initialized;
    public static int SAVED_LDAP_ID;
    public static int SAVED_LDAP_PW;
    public static int SAVED_LDAP_GRP;

    /**
     * Get TIP LDAP configuration
     *
     * @param context   reference to the installation context
     */
    public static void getTIPLDAPConfig(ISContext context) {
        ISMPInterface.LogEvent("dbg", "enter TPCUtililty::::getTIPLDAPConfig()");

        final String COMMAND_NAME = "getTIPLDAPConfig";
        String tipID = "";
        String tipPW = "";
        
        String command = "";
        String script = "";
        String line = null;
        String tipLoc = "";
        String[] args = new String[5];
        // position of the password in args, kept out of the log
        int pwIndex = -1;

        System.getProperty("java.io.tmpdir");
        try {
            String tpcLoc = System.getProperty("is.external.home");            
            if (tpcLoc == null) {
                ISMPInterface.LogEvent("err", "Cannot resolve is.external.home");
            } else {
                // A trailing "/." is stripped, so "/opt/x/." becomes "/opt/x" before the script
                // paths are built.
                if (tpcLoc.endsWith("/.")) {
                    tpcLoc = tpcLoc.substring(0, (tpcLoc.length() - 2));                    
                }
            }            

            // Retrieve TIP admin ID and password from the database
            tipID = context.getServices().getISDatabase().getVariableValue("varTIPUsrID").trim();  
            tipPW = context.getServices().getISDatabase().getVariableValue("varTIPUsrPW").trim();
            
            // Run the script that reads the LDAP configuration of TIP
            if (TPCUtility.getOSType() == 11) {
                /** Retrieve install location of TIP */
                tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLocWin").trim();
                //resolve template string
                tipLoc = context.getServices().resolveString(tipLoc);

                script = tpcLoc + File.separator + "tip" + File.separator + "scripts" 
                            + File.separator + COMMAND_NAME + ".bat";                
                args = new String[9];                
                args[0] = "cmd.exe";
                args[1] = "/c";
                // A lone quote before the script and another at the end wrap the whole command for
                // cmd /c. cmd strips one outer pair of quotes, so this keeps the quotes around
                // each argument, which may contain spaces.
                args[2] = "\"";
                args[3] = "\"" + script + "\"";
                args[4] = "\"" + tipID + "\"";
                args[5] = "\"" + tipPW + "\"";
                args[6] = "\"" + tipLoc + "\"";
                args[7] = "\"" + tpcLoc  + "\"";
                args[8] = "\"";
                // pwIndex must name the slot that holds tipPW. If the args are reordered, update
                // it, or the password is written to the log.
                pwIndex = 5;
            } else {
                tipLoc = context.getServices().getISDatabase().getVariableValue("varTIPInstallLoc").trim();
                //resolve template string
                tipLoc = context.getServices().resolveString(tipLoc);

                script = tpcLoc + File.separator + "tip"
                            + File.separator + "scripts" + File.separator + COMMAND_NAME + ".sh";                
                args = new String[5];
                // Run utility        
                args[0] = script;
                args[1] = tipID;
                args[2] = tipPW;
                args[3] = tipLoc;
                args[4] = tpcLoc;                        
                pwIndex = 2;
            }            
            
            command = "";
            for (int i = 0; i < args.length; i++) {
                // This builds a space-joined copy of args for the log, with the password slot
                // masked. For example: "script id ******** tipLoc tpcLoc ".
                command = command + (i == pwIndex ? "********" : args[i]) + " ";
            }             
            ISMPInterface.LogEvent("dbg", "TPCUtility::::getTIPLDAPConfig()...command: " 
                        + command);

            Runtime runtime = Runtime.getRuntime();
            Process p = runtime.exec(args);
            
            // drain the script output into the log
            BufferedReader b = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // The loop ends when the script closes its standard output. The exit status is not
            // consulted.
            while ((line = b.readLine()) != null) {
                ISMPInterface.LogEvent("dbg", line);
            }
        } catch (Exception e) {
            // Any exception, including a missing variable reaching trim(), is logged only. The
            // caller gets no signal.
            ISMPInterface.LogEvent("err", e.toString());
        }
    }
    
    /**
     * Try to decrypt the TIP WAS password so its readable to the admin.
     * 
     * @param context   reference to the installation context
     * @param password  password read from the DB
     * @return admin password
     */
    public static String decryptTIPWASPassword(ISContext context,
                                               String password) {
        
        ISMPInterface.LogEvent("dbg", 
                               "enter TPCUtililty::::decryptTIPWASPassword()");
        
        try {
            // Only values containing "xor" go to the decoder. Null and any other value are
            // returned unchanged.
            if ( (null == password) ||
                 (-1 == password.indexOf("xor")) ) {
                // Password was empty or not encoded
                ISMPInterface.LogEvent("dbg", 
                        "TPCUtility::::decryptTIPWASPassword()...Empty or non-decoded password.");    
                
                return password;
            }
            
            // Get the TIP installation location
            String tipLoc = context.getServices().getISDatabase().
                                    getVariableValue("varTIPInstallLoc").
                                    trim();
            //resolve template string
            tipLoc = context.getServices().resolveString(tipLoc);
            
            // Run the WAS password decoder
            String dirSeparator;
            // java.ext.dirs takes a path list, so the separator follows the platform: ';' when
            // getOSType() returns 11, ':' otherwise.
            if (11 == getOSType()) {
                dirSeparator = ";";
            } else {
                dirSeparator = ":";
            }
            
            String[] args = new String[] {
                    tipLoc + File.separator + "java" + File.separator
                            + "bin" + File.separator + "java",
                    "-Djava.ext.dirs=" + tipLoc + File.separator + "lib"
                            + dirSeparator + tipLoc + File.separator + "plugins",
                    "-cp",
                    "com.ibm.ws.runtime_6.1.0.jar",
                    "com.ibm.ws.security.util.PasswordDecoder",
                    password };
            
            // This is a log-only copy of args with the password replaced. qt quotes paths only in
            // this text; the exec arguments stay unquoted. Keep it in step with args.
            String command = qt(args[0]) + 
                    " -Djava.ext.dirs=" +  
                    qt(tipLoc + File.separator + "lib") + 
                    dirSeparator +
                    qt(tipLoc + File.separator + "plugins") + 
                    " -cp " +
                    "com.ibm.ws.runtime_6.1.0.jar " +
                    "com.ibm.ws.security.util.PasswordDecoder " +
                    "********";
            
            ISMPInterface.LogEvent("dbg", 
                                   "TPCUtility::::decryptTIPWASPassword()...Running: "
                                   + command);
            
            // Execute the WAS Security decoder
            Process decoder = Runtime.getRuntime().exec(args);
            
            // Process the command's return and return the admin password
            String results;
            BufferedReader input = new BufferedReader (new InputStreamReader(decoder.getInputStream()));

            while ( (results = input.readLine()) != null) {
                // The first output line containing "==" is taken as the answer. The text after the
                // last "==" is kept minus one extra character, then quotes are removed. For
                // example, 'decoded password == "abc"' becomes abc.
                if ( -1 != results.indexOf("==") ) {
                    // Found the password, parse it from the output and return
                    results = results.substring(results.lastIndexOf("==") + 3).
                                      replaceAll("\"", "");
                    
                    return results;
                }
            } 
        } catch (Exception e) {
            ISMPInterface.LogEvent("err", e.toString());
        }
        
        // Returns null when no output line holds "==" or when any step throws. This differs from a
        // non-encoded input, which comes back as is.
        return null;
    }
    
    /**
     * Adds quotes around the string if running in windows.
     */
    static String qt(String s) {
        String qt = (11 == getOSType()) ? "\"" : "";
        return qt + s + qt;
    }
    
    /**
     * Returns null when varTPCInstallLoc is unset, the properties file is missing or unreadable,
     * or decryption fails. If varTIPUsrPW is absent, it returns a three-slot array with every slot
     * null.
     */
    public static String[] getLDAPSavedVariables(ISDatabase isdb) {
        String[] ret = new String[3];
        ISMPInterface.LogEvent("dbg", "enter TPCUtility.getLDAPSavedVariables");

        String TPCInstallLoc = isdb.getVariableValue("varTPCInstallLoc");
        String sLDAPSavedAdmID = null;
        String sLDAPSavedAdmPW = null;
        String sLDAPSavedAdmGroup = null;

        if (TPCInstallLoc != null) {
            String propFile = TPCInstallLoc + File.separator + "config" + File.separator
                    + "InstallVariable.properties";

            try {
                if (!((new File(propFile)).exists()))
                    return null;
                
                FileInputStream fis = new FileInputStream(propFile);

                Properties p = new Properties();
                p.load(fis);
                fis.close();

                sLDAPSavedAdmID = p.getProperty("varTIPUsrID");
                sLDAPSavedAdmPW = p.getProperty("varTIPUsrPW");
                sLDAPSavedAdmGroup = p.getProperty("varTPCSUGrp");

                // All three slots are filled only when a saved password exists. A decryption
                // failure discards the ID and group as well.
                if (sLDAPSavedAdmPW != null) {
                    try {
                        sLDAPSavedAdmPW = DESEncrypter.decrypt(sLDAPSavedAdmPW);
                    } catch (Exception e) {
                        ISMPInterface.LogEvent("dbg",
                                " TPCUtility.... Unable to decrypt key" +
                                " - " + e.toString());
                        return null;
                    }

                    ret[SAVED_LDAP_ID] = sLDAPSavedAdmID;
                    ret[SAVED_LDAP_PW] = sLDAPSavedAdmPW;
                    ret[SAVED_LDAP_GRP] = sLDAPSavedAdmGroup;
                }
            } catch (FileNotFoundException fe) {
                ISMPInterface.LogEvent("dbg",
                        " TPCUtility...Can't read InstallVariable.properties" + fe.toString());
                return null;
            } catch (IOException io) {
                ISMPInterface.LogEvent("dbg",
                        " TPCUtility...Can't read InstallVariable.properties" + io.toString());
                return null;
            }

            return ret;
        }
        
        return null;
    }

    /**
     * Will query the database and get a count of the NAPI storage subsystems that
     * need to be migrated.
     * 
     */
    public int getNAPIMigrationCount(short sDBType,
                                      String strDBName,
                                      String strSchemaName,
                                      String strHostName,
                                      int iPortNumber,
                                      String strDBAdmin,
                                      String strPassword,
                                      String driverJar) throws SQLException {
        ISMPInterface.LogEvent("dbg", "Enter getNAPIMigrationCount");
        PreparedStatement ps = null;
        Connection dbCon = null;
        
        int migrationCount = 0;
        
        // Create the statement
        StringBuilder statement = new StringBuilder();
        statement.append("SELECT COUNT(1) FROM ");
        // Identifiers cannot be bound as statement parameters, so the schema name is placed into
        // the SQL text.
        statement.append(strSchemaName);
        statement.append(".T_RES_CIMKEY_SUBSYSTEM A, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_CIMOM2NAMESPACE B, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_REGISTERED_CIMOM C, ");
        statement.append(strSchemaName);
        statement.append(".T_RES_STORAGE_SUBSYSTEM D ");
        statement.append("WHERE ");
        statement.append("A.CIM_NAMESPACE_ID = B.CIM_NAMESPACE_ID AND ");
        statement.append("C.REG_CIMOM_ID = B.CIMOM_ID AND ");
        statement.append("D.SUBSYSTEM_ID = A.SUBSYSTEM_ID AND ");
        statement.append("D.OS_TYPE IN (25,36,21)");
        
        // Only sDBType 0 runs the query. Any other type returns 0.
        if (0 == sDBType) {
            // DB2Util.initialize is called only while bDB2Initialized is false.
            if (!bDB2Initialized) {                
                DB2Util.initialize(null);                
            }
            
            // Get a connection to DB2
            dbCon = DB2Util.getDB2Connection(strDBName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);

            // A null connection leaves the count at 0.
            if (null != dbCon) {
                // Run the query
                try {
                    ps = dbCon.prepareStatement(statement.toString());
                    ResultSet rs = ps.executeQuery();

                    // COUNT returns a single row, so one next() is enough.
                    if (rs.next()) {
                        migrationCount = rs.getInt(1);
                    }
                } catch (SQLException e) {
                    ISMPInterface.LogEvent("dbg", 
                                           "getNAPIMigrationCount: Got exception: " + e.getMessage());
                    ISMPInterface.LogEvent("dbg", 
                                           "getNAPIMigrationCount SQLException: " + e.getStackTrace());
                } finally {
                    if (null != ps) {
                        try {
                            ps.close();
                        } catch (Exception e) {                  
                        }
                    }
                }
            }
        }
        
        ISMPInterface.LogEvent("dbg", "getNAPIMigrationCount: Returning " + migrationCount);
                
        return migrationCount;
    }
}
