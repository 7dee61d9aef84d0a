/*
 * Declares the remote operations of the VM manager service as an IService: defining, changing,
 * listing and testing VMware datasources, listing the hypervisors of datasources, starting
 * discovery and probe runs that answer with a TPCAsyncResult, following or cancelling such runs by
 * job ID, and reading log files from a position. The datasource and run methods declare TPC remote
 * and server exceptions.
 */
package com.ibm.tpc.vmmgr.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.TPCVersion;
import com.ibm.tpc.common.api.vmware.VMWareConnectionStatus;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

/**
 * The VM manager service: its VMware datasources (VirtualCenter, ESX hosts), discovery and probe of
 * their hypervisors, the jobs and logs of those runs.
 */
public interface IVMManagerService extends IService
{
    TPCVersion getAPIVersion() throws TPCRemoteException;

    /**
     * Takes whole datasource objects and returns strings, while deleteDatasources and the lookup
     * overload take datasource hosts as strings.
     */
    String[] addVMWareDatasources(VMWareDatasource[] ds) throws TPCServerException, TPCRemoteException;

    void deleteDatasources(String[] dsHosts) throws TPCRemoteException, TPCServerException;

    void modifyDatasources(VMWareDatasource[] ds) throws TPCRemoteException, TPCServerException;

    VMWareDatasource[] getVMwareDatasources() throws TPCRemoteException, TPCServerException;

    VMWareDatasource[] getVMwareDatasources(String[] dsHosts) throws TPCRemoteException, TPCServerException;

    VMWareConnectionStatus[] testConnection(VMWareDatasource[] dss) throws TPCRemoteException, TPCServerException;

    VMWareHypervisor[] getHypervisorsForDatasources(String[] datasourceIDs) throws TPCRemoteException, TPCServerException;

    /**
     * Both run methods also declare InvalidParameterException and MissingParameterException for
     * the IDs they are given.
     */
    TPCAsyncResult discoverHypervisors(String[] datasourceIDs)
            throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult probeHypervisors(String[] hypervisorIDs)
            throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The job methods take the job ID as a String and declare no checked exceptions.
     */
    TPCAsyncResult getJobStatus(String pJobId);

    TPCAsyncResult waitForJobToComplete(String pJobId);

    void cancelJob(String pJobId);

    /**
     * The four getLog overloads differ only in an optional agent ID and an optional search string;
     * each reads pLinesDesired lines from the position in the byte direction given.
     */
    ReadLogResponse getLog(String pName, byte pDirection, LogFilePos position, int pLinesDesired) throws TPCRemoteException;

    ReadLogResponse getLog(String pName, byte pDirection, LogFilePos position, String pSearch, int pLinesDesired) throws TPCRemoteException;

    ReadLogResponse getLog(int pAgentID, String pName, byte pDirection, LogFilePos position, int pLinesDesired) throws TPCRemoteException;

    ReadLogResponse getLog(int pAgentID, String pName, byte pDirection, LogFilePos position, String pSearch, int pLinesDesired)
            throws TPCRemoteException;
}
