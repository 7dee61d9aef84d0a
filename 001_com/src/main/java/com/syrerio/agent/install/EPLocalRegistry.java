package com.syrerio.agent.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import com.syrerio.agent.install.resources.EPLocalRegistryResources;

/**
 * This class is used to maintain an endpoint install registry file
 * named ep.reg under the tivoli subdirectory of the program directory.
 * Endpoint install entries can be added, updated, deleted and listed.
 *
 */
public class EPLocalRegistry {
    
    private static final String COPYRIGHT = 
           "\n\nLicensed Materials - Property of Acme Systems\n" +
           "(C)Copyright Acme Systems 2004.\n"+
           "All Rights Reserved.\n"+
           "US Government Users Restricted Rights - Use, duplication \n"+
           "or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
    
    private static final String SEP = File.separator;

    boolean aix = false;                 /* AIX has shared OS install */
    boolean migration = false;           /* On AIX, migrate obsolete reg info */

    // Endpoint registry file name and its fully qualified path
    String strEPRegFileName = "ep.reg";
    String strEPRegFQFileName;

    // Character separator for data in the registry file
    static char cRegDataSep = '|';

    /** Constructor
     * Endpoint registry file is located in /opt/tivoli or /usr/tivoli on unix;
     * in the tivoli subdirectory of the program files directory on Windows.
     */
    public EPLocalRegistry() {
        setProgramDir();
    }

    /** Used internally when merging differint endpoint registries.
     * @param programDir contains install directory for /opt or /usr
     */
    private EPLocalRegistry(String programDir) {
        setEPRegFQFileName(programDir);
    }

    /** Set the registry file.
     * @param programDir the path to Tivoli installation.
     * @return the file name of the ep.reg.
     */
    private String setEPRegFQFileName(String programDir) {
        // Append tivoli to the program files directory
        String dir = programDir + SEP + "tivoli";
        // Append the registry file name to the directory
        strEPRegFQFileName = dir + SEP + strEPRegFileName;
        return strEPRegFQFileName;
    }

    /**
     * Adds the passed information to the endpoint local registry
     * @param strEPName         name of the endpoint
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @param iState            endpoint install state
     * @param bUpgrade          upgrade flag
     * @return                  index of the endpoint entry in the registry
     */
    protected long addEPEntry(String strEPName, String strInstallLoc, String strEPVersion, int iState, boolean bUpgrade) {
        // Retrieve the entries under the passed install location
        // Validate if the Endpoint data can be added to the registry
        EPLocalRegistryData[] epLocRegistryDataArray = getEPEntries(-1, strInstallLoc, null);

        // We don't have any entries with the same install location Add new entry
        if (epLocRegistryDataArray.length == 0) {
            
            // The array is re-read unfiltered here because the lookup above only returned entries
            // for this location; the new ID must avoid every ID in the whole file.
            epLocRegistryDataArray = readEPLocalReistryData();
            
            // Sort the data array
            Arrays.sort(epLocRegistryDataArray, new EPLocalRegistryDataComparator());
            
            // Create a new EPLocalRegistryData object
            EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();
            
            if (epLocRegistryDataArray.length > 0) {
                // Create an ep id for the new entry
                int i;
                // The first ID is taken as the lowest ID not carried by any sorted entry. For
                // stored IDs 0, 1, 3 this yields 2; for 0, 1, 2 the loop ends and the
                // next step yields 3. This assumes the comparator orders entries by ID.
                long lNext = 0;
                for (i = 0; i < epLocRegistryDataArray.length; i++) {
                    // An ID that appears on several entries is counted once, so for IDs 0, 0, 1
                    // the chosen ID is 2.
                    if (epLocRegistryDataArray[i].lEP_ID < lNext) continue;
                    if (lNext != epLocRegistryDataArray[i].lEP_ID) {
                        // Found index that is unique
                        epLocRegistryData.lEP_ID = lNext;
                        break;
                    }
                    lNext++;
                }
    
                // Reached only when every distinct ID was consecutive, so the next counted ID is
                // the next free ID.
                if (i == epLocRegistryDataArray.length) {
                    // All the previous entries have unique index, use next index
                    epLocRegistryData.lEP_ID = lNext;
                }
            }
            else {
                // An empty or missing registry starts numbering at 0.
                epLocRegistryData.lEP_ID = 0;
            }
            
            epLocRegistryData.strEPName = strEPName;
            epLocRegistryData.strInstallLoc = strInstallLoc;
            epLocRegistryData.strEPVersion = strEPVersion;
            epLocRegistryData.iState = iState;

            // Increase the size of the entry array to insert the entry
            EPLocalRegistryData[] epLocRegistryDataArray2 = new EPLocalRegistryData[epLocRegistryDataArray.length+1];

            // Copy the existing entry in to the existing array
            int i;
            for (i = 0; i < epLocRegistryDataArray.length; i++) {
                epLocRegistryDataArray2[i] = epLocRegistryDataArray[i];
            }

            // Append the new entry data at the end of array
            epLocRegistryDataArray2[i] = epLocRegistryData;

            // Sort the data array
            Arrays.sort(epLocRegistryDataArray2, new EPLocalRegistryDataComparator());

            // Write the data array into the file
            if (writeEPLocalRegistryData(epLocRegistryDataArray2)) {
                // The returned ID is the one written; -1 signals that the file could not be
                // written.
                return epLocRegistryData.lEP_ID;
            }
            else {
                return -1;
            }
        }
        // An entry with the same install location already exists
        else {
            // Since the entries are stored with versions in ascending order,
            // we will retrieve the last entry
            int iIndex = epLocRegistryDataArray.length-1;

            // Check if the existing version is latest compared to the passed info
            if (EPLocalRegistryDataComparator.compareVersion(strEPVersion, epLocRegistryDataArray[iIndex].strEPVersion) < 0) {
                // A lower version than the latest stored for this location is refused rather than
                // added alongside it.
                System.out.println(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("HIGHER_VER_EXIST"));
                return -1;
            }
            else {
                // An equal or higher version replaces the latest entry only when upgrade is
                // allowed; otherwise the add is refused with a message.
                if (bUpgrade) {
                    // Update the existing entry
                    if (updateEPEntry(epLocRegistryDataArray[iIndex].lEP_ID, strEPName, strInstallLoc, strEPVersion, iState)) {
                        // Return success
                        return epLocRegistryDataArray[iIndex].lEP_ID;
                    }
                    else {
                        //return failure
                        return -1;
                    }
                }
                else {
                    System.out.println(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("EARLIER_OR_SAME_VER_EXIST"));
                    return -1;
                }
            }
        }
    }

    /**
     * Updates the passed information of endpoint local registry
     * @param lEP_ID            endpoint entry id in the registry
     * @param strEPName         name of the endpoint
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @param iState            endpoint install state
     * @return                  success/failure
     */
    protected boolean updateEPEntry(long lEP_ID, String strEPName, String strInstallLoc, String strEPVersion, int iState) {

        // Variable to flag entry updation status
        boolean bEPEntryUpdated = false;

        // Validate if the Endpoint entry ID exists in the registry file
        EPLocalRegistryData[] epLocRegistryDataArray = getEPAllEntries(lEP_ID, strInstallLoc);

        // Since the passed entry ID doesn't exist in the file return
        if (epLocRegistryDataArray.length == 0) {
            // Nothing matched the given ID and location, so there is nothing to update.
            System.out.println(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("NO_ENTRY_IN_REG"));
            return false;
        }
        else {
            // Since the entries are stored with versions in ascending order,
            // we will retrieve the last entry
            int iIndex = epLocRegistryDataArray.length-1;
            
            // An ID of -1 means "look up by location"; it is replaced with the ID of the latest
            // matching entry so the rewrite loop below can match entries by ID.
            if (lEP_ID == - 1) lEP_ID = epLocRegistryDataArray[iIndex].lEP_ID;

            // Can't update earlier version
            if ((strEPVersion != null) && (EPLocalRegistryDataComparator.compareVersion(strEPVersion, epLocRegistryDataArray[iIndex].strEPVersion) < 0)) {
                // Only a supplied version is checked; a null version keeps the stored one and
                // skips this check.
                System.out.println(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("HIGHER_VER_EXIST"));
                return false;
            }
            else {
                // Create a new EPLocalRegistryData object
                EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();
                // The entry keeps its existing ID; every field passed as null, or a state of -1,
                // inherits its stored value.
                epLocRegistryData.lEP_ID = epLocRegistryDataArray[iIndex].lEP_ID;
                if (strEPName == null) epLocRegistryData.strEPName = epLocRegistryDataArray[iIndex].strEPName;
                else epLocRegistryData.strEPName = strEPName;
                if (strInstallLoc == null) epLocRegistryData.strInstallLoc = epLocRegistryDataArray[iIndex].strInstallLoc;
                else epLocRegistryData.strInstallLoc = strInstallLoc;
                if (strEPVersion == null) epLocRegistryData.strEPVersion = epLocRegistryDataArray[iIndex].strEPVersion;
                else epLocRegistryData.strEPVersion = strEPVersion;
                if (iState == -1) epLocRegistryData.iState = epLocRegistryDataArray[iIndex].iState;
                else epLocRegistryData.iState = iState;

                // The full file is re-read because the rewrite must keep every other entry; the
                // array above held only the matches.
                epLocRegistryDataArray = readEPLocalReistryData();
                Vector vctEPLocalRegData = new Vector();
                
                // Copy the existing entry information
                int iLen = epLocRegistryDataArray.length;
                // The loop relies on the sorted order keeping all entries with one ID next to each
                // other, so "last of the run" can be found by looking at i+1.
                for (int i = 0; i < iLen; i++) {

                    // Check if we have to remove all the entries with the same entry id
                    // If so remove all the entry(s) with the supplied entry id
                    if (iState == 2) {
                        // Copy all the other entries
                        if (epLocRegistryDataArray[i].lEP_ID != lEP_ID) {
                            vctEPLocalRegData.add(epLocRegistryDataArray[i]);
                        }
                        // Check if the current entry is the last of multiple entries
                        // if so, add the modified entry 
                        if (epLocRegistryDataArray[i].lEP_ID == lEP_ID) {
                            // With state 2 all older entries of this ID are dropped and only the
                            // merged entry is written, placed where the last entry of the run was.
                            if ((i == iLen - 1) || ((i < iLen - 1) && epLocRegistryDataArray[i+1].lEP_ID != lEP_ID)) {
                                // If we have removed all the previous entries and
                                // this is the last entry. Lets add the modified entry.
                                vctEPLocalRegData.add(epLocRegistryData);
                                // Setting this flag is what makes the file get rewritten below.
                                bEPEntryUpdated = true;
                            }
                        }
                    }
                    // Check if the current entry is the last of multiple entries
                    // if so, add the modified entry 
                    else if ((epLocRegistryDataArray[i].lEP_ID == lEP_ID)
                            && ((i == iLen - 1) || ((i < iLen - 1) && epLocRegistryDataArray[i+1].lEP_ID != lEP_ID))) {
                        // Checking to see if the Versions are different
                        // If they are the same, then remove the old entry and then
                        // Add back the entry.
                        if (EPLocalRegistryDataComparator.compareVersion(epLocRegistryDataArray[i].strEPVersion, strEPVersion) != 0) {
                            // The old latest entry is kept only when its version differs from the
                            // passed one, so a new version adds a history line while the same
                            // version is replaced in place. A null passed version is handed to
                            // compareVersion as is.
                            vctEPLocalRegData.add(epLocRegistryDataArray[i]);
                        }
                        // Add the modified entry
                        vctEPLocalRegData.add(epLocRegistryData);
                        // Only the last entry of the run is replaced; earlier entries of the same
                        // ID stay as they are.
                        bEPEntryUpdated = true;
                    }
                    else {
                        // Entries of other IDs, and earlier entries of the same ID, pass through
                        // unchanged.
                        vctEPLocalRegData.add(epLocRegistryDataArray[i]);
                    }
                }

                // Write the data into the file if the entry updated
                if (bEPEntryUpdated) {
                    // The vector is written back in the order it was built, which follows the
                    // sorted read order.
                    return writeEPLocalRegistryData(EPLocalRegistryData.toArray(vctEPLocalRegData.toArray()));
                }
                else {
                    // No entry with the ID was found in the re-read, so the file is left as it is
                    // and success is reported.
                    return true;
                }
            }
        }
    }

    /**
     * Deletes the passed information from endpoint local registry
     * @param lEP_ID            endpoint entry id in the registry
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @return                  success/failure
     */
    protected boolean deleteEPEntry(long lEP_ID, String strInstallLoc, String strEPVersion) {

        // Validate if the Endpoint entry ID exists in the registry file
        EPLocalRegistryData[] epLocRegistryDataArray = readEPLocalReistryData();
        // The location and version parameters play no part in which entries are removed; every
        // entry with the ID goes.
        Vector vctEPLocalRegData = new Vector();
        
        // Variable to flag entry delte status
        boolean bEPEntryDeleted = false;

        // Copy the existing entry information
        for (int i = 0; i < epLocRegistryDataArray.length; i++) {

            // Remove the existing entry(s) with the supplied entry id
            if (lEP_ID == epLocRegistryDataArray[i].lEP_ID) {

                // Dont add this entry at all
                bEPEntryDeleted = true;
            }
            else {
                vctEPLocalRegData.add(epLocRegistryDataArray[i]);
            }
        }

        // Write the data into the file if the entry deleted
        if (bEPEntryDeleted) {
            // The file is rewritten only when at least one entry was removed.
            return writeEPLocalRegistryData(EPLocalRegistryData.toArray(vctEPLocalRegData.toArray()));
        }
        else {
            // Deleting an ID that is not present counts as success and leaves the file unchanged.
            return true;
        }
    }

    /**
     * Returns the entry ID corresponding to the given install location
     * @param strInstallLoc     endpoint installation location
     * @return                  Endpoint entry id in the registry
     */
    public long getEP_ID(String strInstallLoc) {
        // Only the last entry of each ID is considered, so this returns the ID of the first ID
        // group whose latest entry is at this location.
        EPLocalRegistryData epLocRegistryData = getEPEntry(-1, strInstallLoc, null);
        if (epLocRegistryData != null) return epLocRegistryData.lEP_ID;
        else return -1;
    }

    /**
     * Returns the entry corresponding to the given entry ID
     * @param lEP_ID            endpoint entry ID
     * @return                  Endpoint registry entry corresponding to the passed entry ID
     */
    public EPLocalRegistryData getEPEntry(long lEP_ID) {
        return getEPEntry(lEP_ID, null, null);
    }

    /**
     * Returns the entry corresponding to the given install location
     * specified in destination
     * @param strInstallLoc     install location
     * @return                  Endpoint registry entry of latest version
     *                            corresponding to the passed install location
     */
    public EPLocalRegistryData getEPEntry(String strInstallLoc) {
        return getEPEntry(-1, strInstallLoc, null);
    }

    /**
     * Returns the registry entry corresponding to the given EP ID/install location/version
     * @param lEP_ID            endpoint entry ID
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @return                  Endpoint registry entry corresponding to the passed info
     */
    private EPLocalRegistryData getEPEntry(long lEP_ID, String strInstallLoc, String strEPVersion) {
        // State -1 matches any state; false restricts the result to the last, latest, entry of
        // each ID.
        return getEPEntry(lEP_ID, strInstallLoc, strEPVersion, -1, false);
    }

    /**
     * Returns the first entry corresponding to the given EP ID/install location/version/state
     * @param lEP_ID            endpoint entry ID
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @param iState            endpoint install state
     * @param bAllEntries       set to true to consider all matching entries
     * @return                  Endpoint registry entry corresponding to the passed info
     */
    private EPLocalRegistryData getEPEntry(long lEP_ID, String strInstallLoc, String strEPVersion, int iState, boolean bAllEntries) {

        // Retrieve the entries matching the passed info
        EPLocalRegistryData[] epLocRegistryData = getEPEntries(lEP_ID, strInstallLoc, strEPVersion, iState, bAllEntries);

        if (epLocRegistryData.length> 0) {
            // With several matches the first in sorted order is returned.
            return epLocRegistryData[0];
        }
        else {
            return null;
        }
    }

    /**
     * Returns the entries corresponding to the given EP ID/install location/version
     * @param lEP_ID            endpoint entry ID
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @return                  array of Endpoint registry entries corresponding to the passed info
     */
    public EPLocalRegistryData[] getEPEntries(long lEP_ID, String strInstallLoc, String strEPVersion) {
        return getEPEntries(lEP_ID, strInstallLoc, strEPVersion, -1, false);
    }

    /**
     * Returns all entries corresponding to the given EP ID/install location
     * @param lEP_ID            endpoint entry ID
     * @param strInstallLoc     endpoint installation location
     * @return                  array of Endpoint registry entries corresponding to the passed info
     */
    private EPLocalRegistryData[] getEPAllEntries(long lEP_ID, String strInstallLoc) {
        // Unlike the other lookups, this returns every entry of the ID, not only its latest, so
        // callers can take the last element as the newest.
        return getEPEntries(lEP_ID, strInstallLoc, null, -1, true);
    }

    /**
     * Returns all the endpoint entries in the registry
     * @return                  array of all Endpoint registry entries
     */

    private EPLocalRegistryData[] getEPEntries() {
        return readEPLocalReistryData();
    }

    /**
     * Returns the entries corresponding to the given EP ID/install location/version/state
     * @param lEP_ID            endpoint entry ID
     * @param strInstallLoc     endpoint installation location
     * @param strEPVersion      endpoint version
     * @param iState            endpoint install state
     * @param bAllEntries       set to true to return all matching entries,
     *                          otherwise only the last entry of each entry ID
     * @return                  array of Endpoint registry entries corresponding to the passed info
     */
    private EPLocalRegistryData[] getEPEntries(long lEP_ID, String strInstallLoc, String strEPVersion, int iState, boolean bAllEntries) {

        // Declared an array to return the entry for the passed install location
        EPLocalRegistryData[] epLocRegistryDataArray = readEPLocalReistryData();
        Vector vctEPLocalRegData = new Vector();

    // Retrieve Entries for the passed endpoint
        int iEPLocRegDataArrLen = epLocRegistryDataArray.length;
        for (int i = 0;i < iEPLocRegDataArrLen;i++) {
            // -1 and null act as wildcards. Unless all entries are wanted, an entry matches only
            // when it is the last of its run of equal IDs, which in the sorted array is its
            // highest version. Locations are compared by canonical path after trimming the
            // argument.
            if (((lEP_ID == -1) || (epLocRegistryDataArray[i].lEP_ID == lEP_ID))
                && (bAllEntries || (i >= epLocRegistryDataArray.length - 1)
                     || (epLocRegistryDataArray[i].lEP_ID != epLocRegistryDataArray[i+1].lEP_ID))
                && ((strInstallLoc == null) || (compareFilePath(epLocRegistryDataArray[i].strInstallLoc, strInstallLoc.trim()) == 0))
                && ((strEPVersion == null) ||(EPLocalRegistryDataComparator.compareVersion(epLocRegistryDataArray[i].strEPVersion,strEPVersion) == 0))
                && ((iState == -1) || (epLocRegistryDataArray[i].iState == iState))) {
                // Record matches the required info. Add to the list
                vctEPLocalRegData.add(epLocRegistryDataArray[i]);
            }
        }

        // Always returns an array, empty when nothing matches.
        return EPLocalRegistryData.toArray(vctEPLocalRegData.toArray());
    }


    /** Read endpoint data from the registry file ep.reg.
     * Data is read in to EPLocalRegistryData object, 
     * which is a convenient data handler.
     * 
     * @return An array of data transfer objects.
     *         If the registry file does not exist, return an empty array;
     *         if it cannot be read, return null.
     */
    private EPLocalRegistryData[] readEPLocalReistryData() {
        // A null return on read failure reaches callers that use .length directly and so throw a
        // NullPointerException.
        Vector vctEPLocalRegData = new Vector();

        // If then entry registry file does not exist return empty array
        if (!(new File(strEPRegFQFileName)).exists()) return new EPLocalRegistryData[0];

        // Setup data structure
        BufferedReader bufRead = null;
        try {
            // The file can vanish between the existence check and the open, hence this separate
            // catch.
            bufRead = new BufferedReader(new FileReader(strEPRegFQFileName));
        } catch (FileNotFoundException e) {
            System.out.println(e);
            return null;
        }
        String strInput = null;
        EPLocalRegistryData epLocRegistryData = new EPLocalRegistryData();

        // A line the parser rejects with an exception is reported and skipped, so one bad line
        // does not lose the rest of the registry.
        try{
            // Read the file one line at a time
            while ((strInput = bufRead.readLine()) != null) {

                // We dont want to halt the program just because of one bad entry
                try {
                    // Parse the line read and get the name/values
                    epLocRegistryData = EPLocalRegistryData.toEPLocalRegistryData(strInput);
                } catch (Exception e) {
                    // If the parser returns null instead of throwing, the check below drops that
                    // line as well.
                    System.out.println(e.getMessage());
                    continue;
                }

                // Add the line record to the Array
                if (epLocRegistryData != null) vctEPLocalRegData.add(epLocRegistryData);
            }
        } catch(IOException ioe) {
            // A read error discards everything already read and returns null, after closing the
            // reader.
            System.out.println(ioe);
            try{
                // Close the buffer stream
                bufRead.close();
            } catch(IOException ioe2) {
                System.out.println(ioe2);
            }
            return null;
        }

        // Close the buffer stream
        try{
            bufRead.close();
        } catch(IOException ioe) {
            System.out.println(ioe);
        }

        EPLocalRegistryData[] epLocRegistryDataArray =  EPLocalRegistryData.toArray(vctEPLocalRegData.toArray());
        // Every caller relies on this sorted order: grouped IDs, versions ascending within an ID.
        Arrays.sort(epLocRegistryDataArray, new EPLocalRegistryDataComparator());
        return epLocRegistryDataArray;
    }

    /**
     * Writes the array of EP registry data to the registry file. In the process, 
     * the existing entry is treated as backup.
     * @param epLocRegistryData one or more entries to the registry
     * @return                  true for success
     */
    private boolean writeEPLocalRegistryData(EPLocalRegistryData[] epLocRegistryData ) {
        // Back up file name
        String strEPRegFQBakFileName = strEPRegFQFileName.substring(0, strEPRegFQFileName.length() - 3) + "bak";

        // Create the backup file
        File  fileEPLocRegBak =  new File(strEPRegFQBakFileName);
    
        // If the backup file already exists, delete it
        if (fileEPLocRegBak.exists()) if (!fileEPLocRegBak.delete()) return false;

    // If the backup file doesn't exists, create it from the existing ep.reg file 
        File  fileEPLocReg =  new File(strEPRegFQFileName);
        // The current file is renamed to the backup rather than copied, so if writing below fails,
        // no ep.reg exists until the backup is restored.
        if (fileEPLocReg.exists()) {
            // Backup the existing ep.reg file
            if (!fileEPLocReg.renameTo(fileEPLocRegBak)) {
                return false;
            }
        }

        // If the directory does not exist, create it.
        if (!(new File(fileEPLocReg.getParent())).exists()) {
            // On the first write the tivoli directory may not exist yet.
            if (!createDir(fileEPLocReg.getParent())) return false;
        }

        // Now write the array information into endpoint registry file
        PrintWriter printWriter = null;
        try {
            // FileWriter truncates or creates ep.reg, which was just moved aside.
            printWriter = new PrintWriter(new FileWriter(strEPRegFQFileName));
        } catch(IOException ioe) {
            System.out.println(ioe);
            return false;
        } 

        // Write errors from PrintWriter are not reported, so success is returned even if output
        // was lost.
        for (int i = 0; i < epLocRegistryData.length; i++) {
            // Print the entry to the file
            printWriter.println(EPLocalRegistryData.toRegFileString(epLocRegistryData[i]));
        }

        // Close the writer
        printWriter.close();

    // On AIX migrate the /opt registry and its backup to /usr, then remove the /opt files.
        if (aix && migration) {
            // The backup object is recreated because renameTo leaves the old File pointing at the
            // old path, which is the one to copy from.
            fileEPLocRegBak = new File(strEPRegFQBakFileName);
            // From here on this instance points at /usr, so later reads and writes use the
            // migrated location.
            setEPRegFQFileName("/usr");
            strEPRegFQBakFileName = strEPRegFQFileName.substring(0, strEPRegFQFileName.length() - 3) + "bak";
            File fileEPLocRegUsr = new File(strEPRegFQFileName);
            File fileEPLocRegBakUsr = new File(strEPRegFQBakFileName);
            // The copy results are not checked before the /opt originals are deleted.
            copyFile(fileEPLocReg, fileEPLocRegUsr);
            fileEPLocReg.delete();
            copyFile(fileEPLocRegBak, fileEPLocRegBakUsr);
            fileEPLocRegBak.delete();
            // Migration runs only once, on the first write after construction.
            migration = false;
        }

        // Reaching here means the main file was written; migration copy failures do not change the
        // result.
        return true;
    }


    /** Derermine the program directory according to the platform type.
     * 
     */
    private void setProgramDir() {

        // Get the OS version from the system property
        String strOSName = System.getProperty("os.name");
        // programDir stays null if the Windows lookup fails or the OS is not matched, giving a
        // path that begins with "null".
        String programDir = null;

        // Run the appropriate program file command to get the program files directory
        // using the windows command set
        if (strOSName.startsWith("Windows")) {
            // The Program Files directory is read from cmd's "set ProgramFiles" output, whose
            // first line has the form name=value.
            try {
                // Run the command which will extract the program files directory
                // from environment variables
                String strCommand = "set ProgramFiles";

                // Prepare to Execute the command
                Process process = Runtime.getRuntime().exec("cmd /C \"" + strCommand + "\"");

                // Get the stdout from the output stream
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                // Wait for the process to execute
                process.waitFor();

                // Read the output from the process
                String strInput = bufReader.readLine();

                // Extract the program files directory out of the result
                int iPos = -1;
                // Everything after the first '=' is the directory. A null first line throws and
                // leaves programDir null.
                if ((iPos = strInput.indexOf('=')) != -1) programDir = strInput.substring(iPos+1);
                
            } catch (Exception e) {
                System.out.println(e);
            }
        }
        else if (strOSName.startsWith("SunOS") || strOSName.startsWith("HP") || strOSName.startsWith("Linux")) {
            // Default directory for Unix Installation is /opt
            programDir = "/opt";
        }
        else if (strOSName.startsWith("AIX")) {
            // On AIX, check for the existence of the ep.reg in either /opt or /usr.
            // If the file exists in both, merge the information but include the unique records
            // from the /opt version.
            // If the file exists in only one location, all other operations will use that location.
            aix = true;
            // setEPRegFQFileName is used here only to build candidate paths; its field side effect
            // is overwritten at the end of this method.
            if (new File(setEPRegFQFileName("/usr")).exists()) {
                programDir = "/usr";
                // When both files exist, /opt entries for locations absent from /usr are merged
                // into /usr. The /opt file is left in place.
                if (new File(setEPRegFQFileName("/opt")).exists()) mergeEPEntries("/opt", "/usr");
            }
            else if (new File(setEPRegFQFileName("/opt")).exists()) {
                programDir = "/opt";
                // Only /opt exists: it is used now and moved to /usr on the next write.
                migration = true;
            }
            else programDir = "/usr";
        }

        // Set the endpoint registry file name according to the new program directory
        setEPRegFQFileName(programDir);
    }

    /**
     * Main method
     * 
     */
    public static void main(String args[]) throws Exception {
        // The registry location is resolved in the constructor, so on AIX a merge may run before
        // any option is parsed.
        EPLocalRegistry epLocalRegistry = new EPLocalRegistry();

        // Main Variables declaration
        char cAction = 'l';
        long lEP_ID = -1;
      String strEPName = null;
        String strInstallLoc = null;
      String strEPVersion = null;
      int iState = -1;
        boolean bUpgrade = true;

        // Iterate through the command line options
        for (int i=0;i<args.length;i++){
            // Each action flag stores its own letter, so the last action flag given wins; 'l' is
            // the default and matches no case, so no flags means nothing happens.
            if(args[i].equals("-A"))            cAction = args[i].charAt(1);
            else if(args[i].equals("-U"))       cAction = args[i].charAt(1);
            else if(args[i].equals("-D"))       cAction = args[i].charAt(1);
            else if(args[i].equals("-I"))       cAction = args[i].charAt(1);
            else if(args[i].equals("-L"))       cAction = args[i].charAt(1);
            else if(args[i].equals("-i"))       lEP_ID = Long.parseLong(getNextArg(args, i));
         else if(args[i].equals("-n"))       strEPName = getNextArg(args, i);
         else if(args[i].equals("-l"))       strInstallLoc = getNextArg(args, i);
         else if(args[i].equals("-v"))       strEPVersion = getNextArg(args, i);
            else if(args[i].equals("-s"))       iState = Integer.parseInt(getNextArg(args, i));
            else if(args[i].equals("-u"))       {
                // Only an explicit 0 turns upgrade off; a missing value makes parseInt throw.
                if(Integer.parseInt(getNextArg(args, i))==0) bUpgrade = false;
            }
        }

        // Perform appropriate operation on endpoint installation registry based on the passed action
        switch(cAction) {
         case 'A' :
                    // Handle the passed action
                    if (epLocalRegistry.addEPEntry(strEPName, strInstallLoc, strEPVersion, iState, bUpgrade) == -1) {
                       // Failures surface as exceptions so the process ends with a nonzero status.
                       throw new Exception(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("ADD_FAILURE"));
                    }
                    break;
         case 'U' :
                    // Handle the passed action
                    if (!epLocalRegistry.updateEPEntry(lEP_ID, strEPName, strInstallLoc, strEPVersion, iState)) {
                       throw new Exception(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("UPDATE_FAILURE"));
                    }
                    break;
         case 'D' :
                    // Handle the passed action
                    if (!epLocalRegistry.deleteEPEntry(lEP_ID, strInstallLoc, strEPVersion)) {
                       throw new Exception(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("DELETE_FAILURE"));
                    }
                    break;
         case 'I' :
                    // Handle the passed action
                    System.out.println(epLocalRegistry.getEP_ID(strInstallLoc));
                    break;
         case 'L' :
                    // Handle the passed action
                    EPLocalRegistryData[] epLocRegistryData = epLocalRegistry.getEPEntries();
                    print(epLocRegistryData);
                    break;
        }
    }

    /**
     * Gets the next argument from the argument array 
     * which does not contain any other option separator
     * @param strParams  array of strings which has to be parsed for the next argument
     * @param iIndex     index of the current argument
     * @return An        argument string without any separator
     */
    private static String getNextArg(String[] strParams, int iIndex) {
        // A missing value or one that starts with '-' yields null, so "-l -v 1" leaves the
        // location null.
        if (strParams.length <= iIndex+1) return null;
        if (strParams[iIndex+1].startsWith("-")) return null;
        else return strParams[iIndex+1].trim();
    }

    /**
     * Prints the EP entries on the output stream
     * @param epLocRegistryData Endpoint registry  entry to be printed
     */
    private static void print(EPLocalRegistryData[] epLocRegistryData) {
        System.out.println("--------------------------------------------------------------------------------------");
        System.out.println(ResourceBundle.getBundle(EPLocalRegistryResources.class.getName()).getString("LIST_ENTRIES"));
        System.out.println("--------------------------------------------------------------------------------------");
        for (int i = 0; i < epLocRegistryData.length; i++) {
            System.out.println(EPLocalRegistryData.toString(epLocRegistryData[i]));
        }
        System.out.println("--------------------------------------------------------------------------------------");
    }


    /** Create a directory.
     * If the directory already exists, return true. If not, create a directory with par-ent.
     * @param  strDirName Names of the directory path. Only absolution path is expected.
     * @return True if directory creation successful, false otherwise.
     */
    private boolean createDir(String strDirName) {
        File fileDir = new File(strDirName);
        if (!fileDir.exists()) {
            // getParent returns null for a root or relative name with no parent, which makes this
            // constructor throw; hence absolute paths are expected.
            File fileDirParent = new File(fileDir.getParent());
            if (!fileDirParent.exists()) {
                // Parents are created recursively from the top down.
                if (!createDir(fileDir.getParent())) return false; //Create the parent dir
            }
            // We aer ready to create the direcotry
            try {
                if(fileDir.mkdir()) return true; // Directory created successfully
                else return false;
            } catch (Exception e) {
                System.out.println(e);
                return false;
            }
        }
        return true;
    }

    /** Compare two paths  by canonical name. 
     */
    int compareFilePath(String strFile1, String strFile2) {
        try {
            // Canonical form lets differing spellings of one path, such as trailing separators or
            // "..", compare equal.
            return (new File(strFile1).getCanonicalPath().compareTo((new File(strFile2).getCanonicalPath())));
        } catch (Exception e) {
            System.out.println(e);
            // An error is reported as "not equal", so the entry simply does not match.
            return -1;
        }
    }



    /** Add non-duplicate entries in the source file to the target file.
     * 
     * @param srcDir  Directory which contains the source registry file
     * @param destDir Directory which contains the target registry file
     */
    private void mergeEPEntries(String srcDir, String destDir) {
        // The private constructor points each instance straight at one directory without platform
        // detection, so no nested merge or migration runs.
        EPLocalRegistry regIn = new EPLocalRegistry(srcDir);
        EPLocalRegistry regOut = new EPLocalRegistry(destDir);

        EPLocalRegistryData[] data = regIn.readEPLocalReistryData();

        for (int i = 0; i < data.length; i++) {
            // Only add entries whose install location is not yet in the target
            if (regOut.getEPEntry(data[i].strInstallLoc) == null) {
                // The add picks a new ID for the target, so source IDs are not kept.
                regOut.addEPEntry(data[i].strEPName, data[i].strInstallLoc, 
                        data[i].strEPVersion, data[i].iState, false);
            }
        }
    }

    /** Copy a file character by character.
     * 
     * @param src  Source file.
     * @param dest  Target file.
     */
    private void copyFile(File src, File dest) {
        FileReader in = null;
        try {
            in = new FileReader(src);
        } catch (FileNotFoundException fnf) {
            // An open failure is only reported; the copy loop below then runs with a null reader
            // or writer.
            System.out.println("Unable to open file: " + src.getAbsolutePath());
        }
        FileWriter out = null;
        try {
            createDir(dest.getParent());
            out = new FileWriter(dest);
        } catch (IOException ioe) {
            System.out.println("Unable to open file: " + dest.getAbsolutePath());
        }

        int c;
        // A character copy through the default charset, sufficient for the text registry.
        try {
            while ((c = in.read()) != -1) out.write(c);
        } catch (IOException ioe) {
            System.out.println("Unable to copy file " + src.getAbsolutePath() 
                    + " to " + dest.getAbsolutePath());
        } finally {
            try {
                // If closing the reader throws, the writer is not closed.
                in.close();
                out.close();
            } catch (IOException ioe) {
            }
        }
    }
}
