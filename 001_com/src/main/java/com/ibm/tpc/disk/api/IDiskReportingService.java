/*
 * Declares queries over subsystems, ports, I/O groups, extents, physical volumes, pools and
 * volumes, plus reads and writes of pool STAR settings and STAR backend type tables. Most queries
 * go in two steps. A getXForY method returns the keys of the children of one parent, filtered by
 * an attribute HashMap. A getXAttributes method then takes those keys, usually with a list of
 * attribute names, and returns an array of attribute maps. The lookups at the end turn numeric OS,
 * port, vendor and model codes into names.
 */
package com.ibm.tpc.disk.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

import java.util.HashMap;
import java.util.Hashtable;

/** Reports over the storage subsystems, pools and volumes in the repository. */
public interface IDiskReportingService
{
    /** The external keys of the subsystems whose columns have the given values (all when empty). */
    String[] getStorageSubsystems(HashMap attributes) throws TPCServerException, InvalidParameterException;

    /**
     * Takes keys as returned by getStorageSubsystems; attribList names the values wanted in the
     * returned maps.
     */
    HashMap[] getStorageSubsystemAttributes(String[] subsystemIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getStorageSubsystemAggrInfo(String[] subsystemIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getPortsForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getPortAttributes(String[] portIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getIOGroupsForSVC(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getIOGroupAttributes(String[] ioGroupKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Unlike most key listings here, this one and getPhysicalVolumesForSubsystem declare
     * TPCRemoteException and not MissingParameterException.
     */
    String[] getExtentsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException;

    HashMap[] getExtentAttributes(String[] extentKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getPhysicalVolumesForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException;

    HashMap[] getPhysicalVolumeAttributes(String[] physicalVolumeKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getStoragePoolsForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getStoragePoolAttributes(String[] poolIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Values to set are typed as Integer keyed by name, while getStoragePoolAttributes returns
     * untyped maps.
     */
    boolean setStoragePoolAttributes(String[] poolIDs, HashMap<String, Integer> attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap<String, Integer>[] getStoragePoolSTARAttributes(String[] poolIDs) throws TPCServerException, InvalidParameterException, MissingParameterException;

    boolean setStoragePoolSTARAttributes(String[] poolIDs, HashMap<String, Integer> attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The three delete methods name a backend type by String, while the getSTARBackend methods
     * return tables keyed by Integer.
     */
    boolean deleteSTARBackendType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    boolean deleteSTARBackendDiskType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    boolean deleteSTARBackendRAIDType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Takes a Hashtable, which throws NullPointerException on a null key or value at put, so
     * callers must leave out attributes they do not set rather than store null.
     */
    boolean setSTARBackendDiskType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    boolean setSTARBackendRAIDType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    boolean setSTARBackendType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Each returned entry maps attribute names to values, the same shape of map that the matching
     * set method takes as a Hashtable.
     */
    HashMap<Integer, HashMap<String, Object>> getSTARBackendDiskTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap<Integer, HashMap<String, Object>> getSTARBackendRAIDTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap<Integer, HashMap<String, Object>> getSTARBackendTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getStorageVolumesForPool(String poolID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    String[] getStorageVolumesForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getStorageVolumeAttributes(String[] storageVolumeIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap[] getStorageVolumeAssignments(String[] storageVolumeIDs, HashMap filters) throws TPCServerException, InvalidParameterException, MissingParameterException;

    HashMap getHostInfo(String subsystemID, HashMap filters, boolean includeVolumes) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The returned HostType numbers and descriptions are what assignStorageVolumesToWWPNs takes as
     * hostType and hostTypeDescription.
     */
    HostType[] getHostTypes(String subsystemID) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * The range depends on the pool and on three int redundancy and reservation settings;
     * getDefaultSupportedVolumeSizeRange asks for a range with only the pool given.
     */
    long[] getSupportedVolumeSizeRange(String storagePoolID, int dataRedundancy, int packageRedundancy, int deltaReservation)
        throws TPCServerException, InvalidParameterException, MissingParameterException;

    long[] getDefaultSupportedVolumeSizeRange(String storagePoolID) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Turns a numeric OS code into its name; the next three methods do the same for port types,
     * vendor IDs and model IDs.
     */
    String getOSNameFromOSType(int osType) throws TPCRemoteException, TPCServerException;

    String getPortNameFromPortType(int portType) throws TPCRemoteException, TPCServerException;

    String getVendorNameFromID(int vendorID) throws TPCRemoteException, TPCServerException;

    String getModelNameFromID(int modelID) throws TPCRemoteException, TPCServerException;
}
