package com.ibm.tpc.common.api;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SSHKey;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>
 * Provides high-level management operations for NAPIs
*/
public interface INAPIMgmtService
{
    /**
     * gets the currently configured NAPI servers
     *
     * @return the configured NAPI servers
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    NAPI[] getNAPIs()
       throws TPCRemoteException, TPCServerException;


    /**
     * gets a list of all currently known NAPI server IDs
     *
     * @return the list of currently known NAPI server IDs
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    String[] getNAPIIDs()
       throws TPCRemoteException, TPCServerException;

    /**
     * updates the currently stored NAPI servers with this list of new NAPI servers.
     * <li>for SVC/Storwize/XIV devices, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>clusterPropertyList</li>
     *  <li>sshPrivateKeyName (For SVC/Storwize devices configured for CLI connectivity. ignored for other types of devices)</li>
     *  <li>sshUseKey (For SVC/Storwize devices using CLI connectivity only. In this case, set it to true. ignored for other types of devices)</li>
     *  <li>sshPassphrase (ignored for non-SVC/Storwize devices)</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * <li>for IFS devices, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>sshPrivateKeyName</li>
     *  <li>sshUseKey</li>
     *  <li>sshPassphrase</li>
     *  <li>connectionType (ignored for other types of devices)</li>
     *  <li>discoveryEnabled</li>
     * </li>
     * <li>for NAPI devices (/except/ SVC/Storwize), the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType (it may be set to NAPI or NAPI + CLI, but *not* CLI alone)</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>deviceSerialNumber (For ESS devices configured for ESSNI connectivity. ignored for other types of devices)</li>
     *  <li>sshPrivateKeyName (ignored for non-SVC/Storwize devices)</li>
     *  <li>sshUseKey (ignored for non-SVC/Storwize devices)</li>
     *  <li>sshPassphrase (ignored for non-SVC/Storwize devices)</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * <li>for CIMOM connectivity, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType</li>
     *  <li>dataSourceIPAddress (in this context, the m/c hosting CIMOM)</li>
     *  <li>dataSourcePort (CIMOM server connection port)</li>
     *  <li>dataSourceUsername (CIMOM server user)</li>
     *  <li>dataSourcePassword (CIMOM server pswd)</li>
     *  <li>deviceSerialNumber (e.g. ESS/SVC/DS5K serial #)</li>
     *  <li>providerType</li>
     *  <li>connectionProtocol</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * Clients are recommended to modify devices by first calling the getter methods from this API.
     * Then, modifying the attributes requiring change and setting them via setter methods.
     * Finally, calling this API with a single element array (i.e. single CIMOM).
     *
     * @param napis the list of new NAPI servers
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    void modifyNAPIs(NAPI[] napis)
       throws TPCRemoteException, TPCServerException;

    /**
     * adds a new list of NAPI servers and will return the NAPI serverIDs for the newly created NAPI servers.
     *
     * <li>for SVC/Storwize/XIV devices, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>clusterPropertyList</li>
     *  <li>sshPrivateKeyName (For SVC/Storwize devices configured for CLI connectivity. ignored for other types of devices)</li>
     *  <li>sshUseKey (For SVC/Storwize devices using CLI connectivity only. In this case, set it to true. ignored for other types of devices)</li>
     *  <li>sshPassphrase (ignored for non-SVC/Storwize devices)</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * <li>for IFS devices, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>sshPrivateKeyName</li>
     *  <li>sshUseKey</li>
     *  <li>sshPassphrase</li>
     *  <li>connectionType (ignored for other types of devices)</li>
     *  <li>discoveryEnabled</li>
     * </li>
     * <li>for NAPI devices (/except/ SVC/Storwize), the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType (it may be set to NAPI or NAPI + CLI, but *not* CLI alone)</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     *  <li>deviceSerialNumber (For ESS devices configured for ESSNI connectivity. ignored for other types of devices)</li>
     *  <li>sshPrivateKeyName (ignored for non-SVC/Storwize devices)</li>
     *  <li>sshUseKey (ignored for non-SVC/Storwize devices)</li>
     *  <li>sshPassphrase (ignored for non-SVC/Storwize devices)</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * <li>for CIMOM connectivity, the following attributes of the device must be set:
     *  <li>deviceType</li>
     *  <li>displayName</li>
     *  <li>connectionType</li>
     *  <li>dataSourceIPAddress (in this context, the m/c hosting CIMOM)</li>
     *  <li>dataSourcePort (CIMOM server connection port)</li>
     *  <li>dataSourceUsername (CIMOM server user)</li>
     *  <li>dataSourcePassword (CIMOM server pswd)</li>
     *  <li>deviceSerialNumber (e.g. ESS/SVC/DS5K serial #)</li>
     *  <li>providerType</li>
     *  <li>connectionProtocol</li>
     *  <li>discoveryEnabled<li>
     * </li>
     * To add a device, clients are recommended to create a default device type of NAPI (for example) and
     * then follow the same steps as modifyNAPIs().
     *
     * @param napis the new NAPI servers to add
     * @return the IDs of the added NAPI servers
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    String[] addNAPIs(NAPI[] napis)
       throws TPCRemoteException, TPCServerException;
    

    /**
     * deletes a list of NAPI servers by their IDs
     *
     * @param napiIDs the IDs of the NAPI servers to delete
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    void deleteNAPIs(String[] napiIDs)
       throws TPCRemoteException, TPCServerException;

    /**
     * Test the connectivity of a list of NAPI servers in *parallel*.
     * <li>For SVC/Storwize/XIV devices, the following basic attributes must be set:
     *  <li>deviceType</li>
     *  <li>connectionType</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     * </li>
     * <li>If the device is SVC/Storwize and its connection type = CLI, then:
     *  <li>sshPrivateKeyName</li>
     *  <li>sshUseKey = if a key is used for connectivity, then it has to be requested</li>
     *  <li>sshPassphrase may be set or not</li>
     * </li>
     * For SVC/Storwize devices, if the connection type = CLI and if there is a non-null passphrase input by
     * the user (which may be null or a string), then pick it up.
     * <li>For IFS devices, the following attributes must be set:
     *  <li>deviceType (IFS)</li>
     *  <li>connectionType (ignored)</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort (ignored)</li>
     *  <li>dataSourceUsername (maps to IFS user's repl cluster access user)</li>
     *  <li>dataSourcePassword (maps to IFS user's repl cluster access user pswd)</li>
     *  <li>sshPrivateKeyName</li>
     *  <li>sshUseKey = if a key is used for connectivity, then it has to be requested</li>
     *  <li>sshPassphrase may be set or not</li>
     * </li>
     * <li>
     * For NAPI devices (/except/ SVC/Storwize), the following attributes must be set:
     *  <li>deviceType</li>
     *  <li>connectionType (NAPI or NAPI + CLI)</li>
     *  <li>dataSourceIPAddress</li>
     *  <li>dataSourcePort</li>
     *  <li>dataSourceUsername</li>
     *  <li>dataSourcePassword</li>
     * </li>
     * <li>
     * For CIMOM connectivity, the following attributes must be set:
     *  <li>deviceType = STOM</li>
     *  <li>connectionType = CIMOM</li>
     *  <li>dataSourceIPAddress (in this context, the m/c hosting CIMOM)</li>
     *  <li>dataSourcePort (CIMOM server's connection port, may not be known during addition)</li>
     *  <li>dataSourceUsername (CIMOM server user)</li>
     *  <li>dataSourcePassword (CIMOM server pswd)</li>
     *  <li>deviceSerialNumber (e.g. ESS/SVC/DS5K serial #, may not be known during addtion)</li>
     *  <li>providerType (may not be known during addition)</li>
     *  <li>connectionProtocol (may not be known during addition)</li>
     * </li>
     * <li>
     * In the case of DS8K, if additional primary controller information is supplied, then set:
     * <li>dataSourceIPAddress2 (if available)</li>
     * </li>
     * For NAPI, clients are recommended to create a default device type of NAPI (for example) and
     * then follow the same steps as modifyNAPIs().
     *
     * @param napis the list of NAPI servers to test connectivity from
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     * @return the status of the tested NAPI connection
     */
    SSConnectionInfoStatus[] testSSConnection(NAPI[] napis)
       throws TPCRemoteException, TPCServerException;

    /**
     * For get related methods, the client must first get the NAPI objects using either of
     * getNAPIs(), getNAPIIDs(), findNAPI() or getNAPIIDforURL(). 
     */    
    
    /**
     * for a given NAPI ID, get the associated list of subsystem storage devices.
     *
     * @param napiID the NAPI ID to retrieve the associated subsystem storage devices
     * @return the list of associated subsystem storage devices IDs
     * @throws TPCRemoteException thrown by TPC RMI objects to wrap OS or JVM/network errors
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    public  ArrayList<String[]> getNAPItoDevices( String napiID )
           throws TPCRemoteException, TPCServerException;

    /**
     * Discover the managed devices of NAPIs currently known, and the caller may check the status of
     * Activity to check discovery status.
     *
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     * @return the async result identifying the status of the discovery operation.
     */
    TPCAsyncResult discoverDevicesFromNAPI() throws TPCServerException;

    /**
     *  Discover the managed devices of the specific NAPIs, and the caller uses the 
     *  TPCActivityHandle to find out when it completes.
     *
     *  @param napis the array of NAPI servers to return storage devices from
     *  @throws TPCServerException thrown by server to indicate there is an error in the server
     *  @return the async result identifying the status of the discovery operation.
     */
    TPCAsyncResult discoverDevicesFromNAPI(NAPI[] napis) throws TPCServerException;

    /**
     * gets a NAPI id from its url. Clients can derive this by using the
     * NAPI.getServiceURL() API.
     *
     * @param URL the NAPI url
     * @return the id of the NAPI
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    public int  getNAPIIDforURL( String URL )
           throws TPCServerException;

    /**
     * gets a NAPI from its id.
     *
     * @param id the NAPI id
     * @return the NAPI
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
     public NAPI findNAPI(String id) throws TPCServerException;

    /**
     * Uploads the SSH key to the database.
     *
     * @param key the key details
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     * @throws MissingParameterException thrown when the key name or the content is not set
     * @throws InvalidParameterException thrown when the key name is empty or the key name has incorrect length or the key name has invalid characters
     * @return status message
     */
    String uploadSSHKey(SSHKey key) throws MissingParameterException, InvalidParameterException, TPCServerException;

    /**
     * Removes the SSH key from the database.
     *
     * @param keyName the key name
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     * @throws MissingParameterException thrown when the key name is not set
     * @throws InvalidParameterException thrown when the key name is empty or the key name has incorrect length or the key name has invalid characters
     * @return status message
     */
    String removeSSHKey(String keyName) throws MissingParameterException, InvalidParameterException, TPCServerException;

    /**
     * The utility method which fetches the CIM users of a given SVC device
     *
     * @param napi the NAPI device
     * @return an array of CIM users
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    String[] getSVC5CIMUsers( NAPI napi ) 
            throws TPCServerException;
    
    /**
     * Populates the NAPI id for all the napis passed in as parameter, the napis passed in as parameter should be already there in the DB
     *
     * @param napis the NAPIs whose ids are to be populated
     * @return the list of populated NAPIs
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    List<NAPI> populateNAPIIDs(NAPI[] napis) throws TPCServerException;
    
    /**
     * Fetches the SoNAS users for the given device. It is declared like getSVC5CIMUsers and
     * reports server errors only through TPCServerException.
     */
    String[] getSoNASUsers(NAPI napi)
            throws TPCServerException;

    
    /**
     * The utility method which fetches the IFS console IP
     *
     * @param napi the IFS device
     * @return the console ip as String 
     * @throws TPCServerException thrown by server to indicate there is an error in the server
     */
    public String getIFSConsoleIP(NAPI napi) throws TPCServerException;    
}
