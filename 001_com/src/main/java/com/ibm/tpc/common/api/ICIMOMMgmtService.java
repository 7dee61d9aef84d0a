package com.ibm.tpc.common.api;

import java.util.ArrayList;

/**
 * Remote management interface for CIMOM data sources. Every method except getCIMOMIDforServiceURL
 * can also fail with TPCRemoteException, so callers must handle transport errors as well as server
 * errors.
 */
public interface ICIMOMMgmtService
{
   /**
    * Attempts to discover CIMOM connection information by looking for CIMOMs listening on the
    * default ports for non-secure and secure connections.
    *
    * @param ipList the array of IP addresses to look for CIMOMs
    * @param secure true if the connection is secure (HTTPS), false for non-secure connections (HTTP)
    * @return the async result identifying the status of this operation
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   TPCAsyncResult discoverCIMOMs(String ipList[], boolean secure )
      throws TPCRemoteException, TPCServerException;

   /**
    * Attempts to discover CIMOM connection information by looking for CIMOMs listening on the
    * default ports for non-secure and secure connections.
    *
    * @param ipList the array of IP addresses to look for CIMOMs
    * @param secure If true, the connection will be attempted securely(HTTPS). If false, it will be attempted as a non-secure connection (HTTP). If null, both secure and non-secure connections will be attempted.
    * @return the async result identifying the status of this operation
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   TPCAsyncResult discoverCIMOMs(String ipList[], Boolean secure )
      throws TPCRemoteException, TPCServerException;
    
   /**
    * Returns the currently configured CIMOM servers
    *
    * @return the configured CIMOM servers
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   CIMOM[] getCIMOMs()
      throws TPCRemoteException, TPCServerException;

   /**
    * Returns the list of IDs for the currently configured CIMOM servers
    *
    * @return the list of CIMOM IDs
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   String[] getCIMOMIDs() throws TPCRemoteException, TPCServerException;
   
   /**
    * Updates the currently stored CIMOM servers with this list of new CIMOM servers.
    *
    * @param cimoms the list of new CIMOM servers
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   void modifyCIMOMs(CIMOM[] cimoms)
      throws TPCRemoteException, TPCServerException;

   /**
    * Adds a new list of CIMOM servers
    *
    * @param cimoms the new CIMOM servers to add
    * @return the IDs of the added CIMOM servers
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   String[] addCIMOMs(CIMOM[] cimoms)
      throws TPCRemoteException, TPCServerException;

   /**
    * Deletes a list of CIMOM servers by their IDs
    *
    * @param cimomIDs the IDs of the CIMOM servers to delete
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   void deleteCIMOMs(String[] cimomIDs)
      throws TPCRemoteException, TPCServerException;

   /**
    * Tests connectivity to a list of CIMOM connections
    *
    * @param cimoms the list of CIMOMs to test connectivity for
    * @return the status of the tested CIMOM connection
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   CIMOMConnectionStatus[] testCIMOMConnection(CIMOM[] cimoms)
      throws TPCRemoteException, TPCServerException;

   /**
    * Tests connectivity to a list of CIMOM connections.  If any test fails, this method waits until
    * all tests finish before returning.
    *
    * @param cimoms the list of CIMOMs to test connectivity for
    * @return the status of the tested CIMOM connection
    * @throws TPCRemoteException thrown if a RMI error occurs
    * @throws TPCServerException thrown if the server fails
    */
   CIMOMConnectionStatus[] testCIMOMConnectionWait(CIMOM[] cimoms)
      throws TPCRemoteException, TPCServerException;

    /**
     *  Discover the managed devices of the specific CIMOMs, and the caller may
     *  use the Activity to check status of the discovery and, when it completes, find out
     *  the result.
     *
     *  @param cimomIDs the array of CIMOM IDs to fetch the devices for.
     *  @throws TPCRemoteException thrown if a RMI error occurs
     *  @throws TPCServerException thrown if the server fails
     *  @throws InvalidParameterException thrown if the CIMOM IDs is null.
     * @return the async result identifying the status of the discovery operation.
     */         
    TPCAsyncResult discoverDevicesFromCIMOM( String [] cimomIDs )
       throws TPCRemoteException, TPCServerException,
         InvalidParameterException, MissingParameterException;

    /**
     *  Get the managed storage devices for the given published CIMOM.
     *  
     *  @throws TPCRemoteException thrown if a RMI error occurs
     *  @throws TPCServerException thrown if the server fails
     *  @param cimomID the ID of the CIMOM to return managed storage devices from
     *  @return a list of managed storage devices
     */
   ArrayList getCIMOMtoDevices( String cimomID ) throws TPCRemoteException, TPCServerException;
   
   /**
    * Gets a CIMOMs id from it's service url
    * @param serviceURL the cimom url
    * @return the id of the CIMOM
    * @throws TPCServerException thrown if the server fails
    */
   int getCIMOMIDforServiceURL(String serviceURL) throws TPCServerException;
}
