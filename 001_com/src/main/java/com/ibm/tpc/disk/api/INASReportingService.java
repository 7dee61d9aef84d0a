/*
 * Declares navigation and reporting over NAS storage: clusters and their nodes, NSDs, pools, file
 * systems, filesets, quotas and exports. A getXForY method returns the keys of the items related
 * to one parent, filtered by an attribute HashMap. A getXAttributes method turns a key array into
 * an array of attribute maps. Unlike the disk reports, the attribute getters take no attribute
 * name list, and every method declares TPCRemoteException.
 */
package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.HashMap;

/** Reports over NAS file systems and shares. */
public interface INASReportingService
{
    /**
     * Starting point of the navigation: a subsystem key leads to its clusters, and each cluster
     * leads to its nodes, file systems and exports.
     */
    String[] getClustersForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getClusterAttributes(String[] clusterIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getNodesForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getNodeAttributes(String[] nodeIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * NSDs can be reached from three parents, the subsystem, a pool or a file system, and each
     * form returns keys for getNSDAttributes.
     */
    String[] getNSDsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getNSDsForPool(String poolID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getNSDsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getNSDAttributes(String[] nsdIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Pools and file systems can each be listed from the other, and getFilesystemsForNSD leads
     * back from an NSD to its file systems.
     */
    String[] getPoolsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getPoolsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getPoolAttributes(String[] poolIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getFilesystemsForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getFilesystemsForPool(String poolID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getFilesystemsForNSD(String nsdID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getFilesystemAttributes(String[] filesystemIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Filesets are listed only per file system, quotas per subsystem or file system, and exports
     * per cluster or file system.
     */
    String[] getFilesetsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getFilesetAttributes(String[] filesetIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getQuotasForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getQuotasForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Quota keys from either getQuotasForSubsystem or getQuotasForFilesystem feed this one
     * attribute getter.
     */
    HashMap[] getQuotaAttributes(String[] quotaIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getExportsForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getExportsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getExportAttributes(String[] exportIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;
}
