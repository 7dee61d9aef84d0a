package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.ICIMOMMgmtService;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.INAPIMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.api.napi.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SSHKey;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.api.IDiskCollectionService;
import com.ibm.tpc.disk.api.IDiskConfigurationService;
import com.ibm.tpc.disk.api.IDiskManagamentService;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.IDiskReportingService;
import com.ibm.tpc.disk.api.IDiskSVCConfigurationService;
import com.ibm.tpc.disk.api.INASReportingService;
import com.ibm.tpc.disk.api.PoolModificationData;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.collection.DiskCIMScanner;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.disk.common.util.thread.DiskThreadManager;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.perf.discovery.PmBspDiscoverApi;
import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.cim.CIMObjectPath;

/**
 * 
 * This class represents the Disk Manager service interface to all TPC infrastructure components.
 *
 */
public class DiskManager 
 implements IDiskReportingService, IDiskConfigurationService, 
            IDiskSVCConfigurationService, IDiskCollectionService,
            IDiskManagamentService, ICIMOMMgmtService,
            IJobMgmtService, INAPIMgmtService, INASReportingService, IDiskManagerService
{
   /** Singleton instance of disk manager */
   private static DiskManager stSingletongInstance = null;
   
   /** Reference to job agent. */
   private IJobMgmtService cJobManagement = null;  

   /** current service status */
   public Status cStatus = new Status(5, 6);
   
   /** reference to collection operations class */
   private DiskCollectionOperations cCollOps = null;
   
   /** reference to configuration operations class */
   private DiskConfigurationOperations cConfOps = null;
   
   /** reference to reporting operations class */
   private DiskReportingOperations cRepOps = null;
   
   /** reference to management operations class */
   private DiskManagamentOperations cMgmtOps = null;
   
   /** reference to disk CIM scanner */
   private DiskCIMScanner cDiskScanner = null;
   
   /** reference to NAS reporting operations class */
   private NASReportingOperations cNasRepOps = null;   
   
   /**
    * The one instance is built when the class loads, so get() never returns null. All operation
    * fields stay null until startup() runs.
    */
   static
     {
       stSingletongInstance = new DiskManager();
     }
   
   /**
    * Constructor for DiskManager
    */
   private DiskManager()
     {      
     }
   
   /**
    * Returns reference to singleton
    * @return instance of DiskManager
    */
   public static DiskManager get()
     {
       // The instance exists before startup(). Any delegating method called before startup(), or
       // after a failed startup, reaches a null operations field and throws NullPointerException.
       return stSingletongInstance; 
     }
   
   /**
    * Create the specified storage volumes in the specified storage pools.
    * @param sizes the sizes of the volumes to create.
    * @param storagePoolIDs IDs of the storage pools in which to create storage volumes.
    * @param volumeNames names of the volumes.
    * @param goal creation goal settings.
    */
   public TPCAsyncResult createStorageVolumes(long[] sizes, String[] storagePoolIDs, String[] volumeNames, HashMap goal) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.createStorageVolumes(sizes, storagePoolIDs, volumeNames, goal);
     }

   /**
    * Create the specified storage volumes.
    * @param pOpData The data for the operation to be executed.
    */
   public TPCAsyncResult createStorageVolumes (List <VolumeModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.createStorageVolumes(pOpData);
     }

   
   /**
    * Delete specified storage volumes.
    * @param storageVolumeIDs the IDs of the volumes to delete
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult deleteStorageVolumes(String[] storageVolumeIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       // This overload passes false, so a failing RM connection is not ignored.
       return deleteStorageVolumes(storageVolumeIDs, false);
     }
   
   /**
    * Delete specified storage volumes.
    * @param storageVolumeIDs the IDs of the volumes to delete
    * @param ignoreFailingRMConnect whether a failing RM connection is ignored
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult deleteStorageVolumes(String[] storageVolumeIDs, boolean ignoreFailingRMConnect) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.deleteStorageVolumes(storageVolumeIDs, ignoreFailingRMConnect);
     }

   
   /**
    * Assign the specified storage volumes to the specified WWPN host ports.
    * @param storageVolumeIDs the IDs of the volumes to assign
    * @param subsystemPortIDs the IDs of the subsystem ports
    * @param deviceNumbers the device numbers
    * @param hostWWPNs the WWPNs of the hosts
    * @param hostType the host type
    * @param hostTypeDescription the host type description
    * @param hostNames the host names
    * @param activities the activities
    * @param force force flag
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult assignStorageVolumesToWWPNs(String[] storageVolumeIDs, String[] subsystemPortIDs, String[] deviceNumbers, String[] hostWWPNs, int hostType, String hostTypeDescription, String[] hostNames, String[] activities, boolean force) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.assignStorageVolumesToWWPNs(storageVolumeIDs, subsystemPortIDs, deviceNumbers, hostWWPNs, hostType, hostTypeDescription, hostNames, activities, force);
     }
   
	   /**
	    * Assign volumes specified in the VolumeAssignmentData objects to the specified hosts. 
	    * @param pOpData the data for the operation to be executed
	    * @return the asynchronous result of the operation
	    */
	    public TPCAsyncResult assignStorageVolumesToWWPNs (List <VolumeAssignmentData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
	      {
	        return cConfOps.assignStorageVolumesToWWPNs(pOpData);
	      }
   
   /**
    * Unassign the specified storage volumes from the specified WWPN host ports.
    * @param storageVolumeIDs the IDs of the volumes to unassign
    * @param hostWWPNs the WWPNs of the hosts to unassign the volumes from
    * @param pUnMappingMode the volume mapping mode to be used
    * @param force force flag
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] storageVolumeIDs, String[] hostWWPNs, int pUnMappingMode, boolean force) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.unassignStorageVolumesFromWWPNs(storageVolumeIDs, hostWWPNs, pUnMappingMode, force);
     }
   
   
   /**
    * Change the set of storage extents making up a storage pool.
    * @param storagePoolID the ID of the pool to reconfigure.
    * @param storageExtentIDsToAdd the IDs of the extents to add to the pool.
    * @param storageExtentIDsToRemove the IDs of the extents to remove from the pool.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult modifyStoragePoolSize(String storagePoolID, String[] storageExtentIDsToAdd, String[] storageExtentIDsToRemove) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.modifyStoragePoolSize(storagePoolID, storageExtentIDsToAdd, storageExtentIDsToRemove);
     }
   
   /**
    * Change the set of storage extents making up storage pools.
    * @param pOpData The data for the operation to be executed.
    */
   public TPCAsyncResult modifyStoragePoolSize (List <PoolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.modifyStoragePoolSize(pOpData);
     }   

   
   /**
    * Modify the configured size of the specified storage volume.
    * @param storageVolumeID the ID of the volume to modify.
    * @param newSize the new volume size.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult modifyStorageVolumeSize(String storageVolumeID, long newSize) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.modifyStorageVolumeSize(storageVolumeID, newSize);
     }

   /**
    * Modify the configured size of the specified storage volumes.
    * @param pOpData The data for the operation to be executed.
    */
   public TPCAsyncResult modifyStorageVolumeSize (List <VolumeModificationData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.modifyStorageVolumeSize(pOpData);
     }
   

   /**
    * Unassign the specified storage volumes from the specified hosts. 
    * @param storageVolumeIDs the IDs of the volumes to unassign.
    * @param hostWWPNs the WWPNs of the hosts to unassign the volumes from
    * @param force force flag
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] storageVolumeIDs, String[] hostWWPNs, boolean force) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.unassignStorageVolumesFromWWPNs(storageVolumeIDs, hostWWPNs, force);
     }
   
   /**
    * Unassign volumes specified in the VolumeAssignmentData objects from the specified hosts. 
    * @param pOpData the data for the operation to be executed
    * @return the asynchronous result of the operation
    */
    public TPCAsyncResult unassignStorageVolumesFromWWPNs (List <VolumeAssignmentData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
      {
        return cConfOps.unassignStorageVolumesFromWWPNs(pOpData);
      }
   
   
    /**
     * Delete the specified storage subsystems.
     * @param subsystemIDs the IDs of the subsystems to delete.
     * @param checkRM whether a check is to be performed on whether the subsystem is still managed.
     * @return the results of the deletion
     */
     public TPCResult[] deleteStorageSubsystems (String[] subsystemIDs, boolean checkRM) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.deleteStorageSubsystems(subsystemIDs, checkRM);
       }
     
     /**
      * Delete the specified storage subsystems.
      * @param subsystemIDs the IDs of the subsystems to delete.
      * @return the results of the deletion
      */
     public TPCResult[] deleteStorageSubsystems(String[] subsystemIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.deleteStorageSubsystems(subsystemIDs);
       }

     /**
      * Remove the specified storage volumes from the database. 
      * @param pVolumeAutoIDs the Auto IDs of the volumes to remove
      * @return the result of the operation
      */
     public TPCResult removeStorageVolumesFromDB (int [] pVolumeAutoIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.removeStorageVolumesFromDB (pVolumeAutoIDs);
       }

     /**
      * Remove the specified physical volumes from the database. 
      * @param pPhyVolumeAutoIDs the Auto IDs of the volumes to remove
      * @return the result of the operation
      */
     public TPCResult removePhysicalVolumesFromDB (int [] pPhyVolumeAutoIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.removePhysicalVolumesFromDB(pPhyVolumeAutoIDs);
       }

     /**
      * Remove the specified storage pools from the database. 
      * @param pPoolAutoIDs the Auto IDs of the pools to remove
      * @return the result of the operation
      */
     public TPCResult removeStoragePoolsFromDB (int [] pPoolAutoIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.removeStoragePoolsFromDB(pPoolAutoIDs);
       }
     
     /**
      * Remove the specified ports from the database. 
      * @param pPortAutoIDs the Auto IDs of the ports to remove
      * @return the result of the operation
      */
     public TPCResult removePortsFromDB (int [] pPortAutoIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
       {
         return cMgmtOps.removePortsFromDB(pPortAutoIDs);
       }
     
	/**
	* Create the specified SVC VDisks. Elements with the same index in the arrays describe one VDisk.
	* @param sizes the sizes of the VDisks
	* @param svcMDiskGroupIDs the IDs of the MDisk groups
	* @param svcVDiskNames the names of the VDisks
	* @param formatOnCreate whether the VDisks are formatted on creation
	* @param virtualizationType the virtualization type
	* @param ioGroup the IO group
	* @param svcMDiskIDs the IDs of the MDisks
	* @return the asynchronous result of the operation
    */
   public TPCAsyncResult createSVCVDisks (long [] sizes, String [] svcMDiskGroupIDs, String [] svcVDiskNames, 
                                     boolean formatOnCreate, int virtualizationType, int ioGroup, String [] svcMDiskIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.createSVCVDisks(sizes, svcMDiskGroupIDs, svcVDiskNames, 
           formatOnCreate, virtualizationType, ioGroup, svcMDiskIDs);
     }
     
   /**
	* Create the specified SVC VDisks. Elements with the same index in the arrays describe one VDisk.
	* @param sizes the sizes of the VDisks
	* @param svcMDiskGroupIDs the IDs of the MDisk groups
	* @param svcVDiskNames the names of the VDisks
	* @param formatOnCreate whether the VDisks are formatted on creation
	* @param virtualizationType the virtualization type
	* @param ioGroup the IO group
	* @param svcMDiskIDs the IDs of the MDisks
	* @param realSizes the real sizes of the VDisks
	* @param warningSizes the warning sizes of the VDisks
	* @param autoexpand whether the VDisks are auto expanded
	* @param grainSizes the grain sizes of the VDisks
	* @return the asynchronous result of the operation
    */
   public TPCAsyncResult createSVCVDisks (long [] sizes, String [] svcMDiskGroupIDs, String [] svcVDiskNames, 
                                     boolean formatOnCreate, int virtualizationType, int ioGroup, String [] svcMDiskIDs,
                                     long [] realSizes, short [] warningSizes, 
                                     boolean autoexpand, short [] grainSizes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.createSVCVDisks(sizes, svcMDiskGroupIDs, svcVDiskNames, 
           formatOnCreate, virtualizationType, ioGroup, svcMDiskIDs, realSizes, warningSizes, autoexpand, grainSizes);
     }
   
   /**
    * Add a copy to the VDisks specified with the input data.
    * @param pOpData A list of objects, each one of which holds information related to a single VDisk.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult addCopyToVDisk(List <SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.addCopyToVDisk(pOpData);
     }
   
   
   /**
    * Split a copy from the VDisks specified with the input data.
    * @param pOpData A list of objects, each one of which holds information about a particular operation.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult splitCopyFromVDisk(List <SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.splitCopyFromVDisk(pOpData);
     }
   
   /**
    * Modify the VDisks specified with the input data.
    * @param pOpData A list of objects, each one of which holds information about a particular operation.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult changeVDisk(List <SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cConfOps.changeVDisk(pOpData);
     }

   /**
    * Return storage subsystems matching the specified attributes.
    * @param attributes a HashMap of subsystem attribute key-value pairs to query on.
    * @return an array of subsystem IDs.
    */
   public String[] getStorageSubsystems(HashMap attributes) throws TPCServerException, InvalidParameterException
     {
       return cRepOps.getStorageSubsystems(attributes);
     }
   
   /**
    * Return attributes for specified subsystems.
    * @param subsystemIDs the IDs of the subsystems for which the attributes are requested.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the storage subsystem specified by
    *         the respective index in the input parameter (subsystemIDs).
    */
   public HashMap[] getStorageSubsystemAttributes(String[] subsystemIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageSubsystemAttributes(subsystemIDs, attribList);
     }

   /**
    * Return storage ports for a specified storage subsystem matching the specified attributes.
    * @param subsystemID the ID of the subsystem for which the ports are to be returned.
    * @param attributes a HashMap of port attribute key-value pairs to query on.
    * @return an array of subsystem port keys.
    */
   public String[] getPortsForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getPortsForSubsystem(subsystemID, attributes);
     }
   
   /**
    * Return attributes for specified storage ports.
    * @param portIDs the port keys to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the port specified by
    *         the respective index in the input parameter (portIDs).
    */
   public HashMap[] getPortAttributes(String[] portIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getPortAttributes(portIDs, attribList);
     }
   
   /**
    * Return IO groups for an SVC matching the specified attributes.
    * @param subsystemID the ID of the subsystem for which the IO groups are to be returned.
    * @param attributes a HashMap of IO group attribute key-value pairs to query on.
    * @return an array of IO group keys.
    */
   public String[] getIOGroupsForSVC(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getIOGroupsForSVC(subsystemID, attributes);
     }
   
   /**
    * Return extents for the specified subsystem matching the specified attributes.
    * @param subsystemID the ID of the subsystem for which the extents should be returned.
    * @param attributes a HashMap of extent attribute key-value pairs to query on.
    * @return an array of extent keys.
    */
   public String[] getExtentsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException
     {
       return cRepOps.getExtentsForSubsystem(subsystemID, attributes);
     }

   /**
    * Return attributes for specified extents.
    * @param extentKeys the extent keys to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the extent specified by
    *         the respective index in the input parameter (extentKeys).
    */
   public HashMap[] getExtentAttributes(String[] extentKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getExtentAttributes(extentKeys, attribList);
     }
   
   /**
    * Return physical volumes for a specified storage subsystem matching the specified attributes.
    * @param subsystemID the subsystem ID for which the physical volumes are to be returned.
    * @param attributes a HashMap of physical volume attribute key-value pairs to query on.
    * @return an array of physical volume keys.
    */
   public String[] getPhysicalVolumesForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException
     {
       return cRepOps.getPhysicalVolumesForSubsystem(subsystemID, attributes);
     }
   
   /**
    * Return attributes for specified physical volumes.
    * @param physicalVolumeKeys the physical volume keys to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the physical volume specified by
    *         the respective index in the input parameter (physicalVolumeKeys).
    */                          
   public HashMap[] getPhysicalVolumeAttributes(String[] physicalVolumeKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getPhysicalVolumeAttributes(physicalVolumeKeys, attribList);
     }
   
   /**
    * Return attributes for specified IO groups.
    * @param ioGroupKeys the IO group keys to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the IO group specified by
    *         the respective index in the input parameter (ioGroupKeys).
    */ 
   public HashMap[] getIOGroupAttributes(String[] ioGroupKeys, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getIOGroupAttributes(ioGroupKeys, attribList);
     }

   /**
    * Determine storage pools belonging to the specified subsystem
    * @param subsystemID the ID of the subsystem for which the storage pools should be looked up.
    * @param attributes a HashMap of pool attribute key-value pairs to query on.
    * @return an array of storage pool keys.
    */
   public String[] getStoragePoolsForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStoragePoolsForSubsystem(subsystemID, attributes);
     }
   
   /**
    * Return attributes for specified storage pools.
    * @param poolIDs the pool keys to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the storage pool specified by
    *         the respective index in the input parameter (poolIDs).
    */
   public HashMap[] getStoragePoolAttributes(String[] poolIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStoragePoolAttributes(poolIDs, attribList);
     }
   
   /**
    * Sets attributes for the specified storage pools.
    * @param poolIDs the storage pools to set the values for
    * @param attribList a map of attribute names (key) to attribute values (value)
    * @return true if set was successful
    */
   public boolean setStoragePoolAttributes(String[] poolIDs, HashMap<String, Integer> attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.setStoragePoolAttributes(poolIDs, attribList);
   }
   
   /**
    * Gets STAR attributes for specified storage pools.
    * @param poolIDs the pool keys to be processed.
    * @return an array of HashMaps, each of which contains a STAR attribute map for the storage pool specified by
    *         the respective index in the input parameter (poolIDs).
    */
   public HashMap<String, Integer>[] getStoragePoolSTARAttributes(String[] poolIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.getStoragePoolSTARAttributes(poolIDs);
   }
   
   /**
    * Sets STAR attributes for the specified storage pools.
    * @param poolIDs the storage pools to set the values for
    * @param attribList a map of attribute names (key) to attribute values (value)
    * @return true if set was successful
    */
   public boolean setStoragePoolSTARAttributes(String[] poolIDs, HashMap<String, Integer> attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.setStoragePoolSTARAttributes(poolIDs, attribList);
   }
   
   /**
    * Deletes a backend type
    * @param type String - type name
    * @return true if operation was successful
    */
   public boolean deleteSTARBackendType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.deleteSTARBackendType(type);
   }
   
   /**
    * Deletes a backend disk type
    * @param type String - type name
    * @return true if operation was successful
    */
   public boolean deleteSTARBackendDiskType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.deleteSTARBackendDiskType(type);
   }
   
   /**
    * Deletes a backend RAID Type
    * @param type String - type name
    * @return true if operation was successful
    */
   public boolean deleteSTARBackendRAIDType(String type) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {    
     return cRepOps.deleteSTARBackendRAIDType(type);
   }
   
   /**
    * Creates a backend disk type or updates an existing one
    * @param attributes attributes for the STAR backend disk type settings
    * @return true if operation was successful
    */
   public boolean setSTARBackendDiskType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.setSTARBackendDiskType(attributes);
   }
   
   /**
    * Creates a backend RAID type or updates an existing one
    * @param attributes attributes for the STAR backend RAID type settings
    * @return true if operation was successful
    */
   public boolean setSTARBackendRAIDType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.setSTARBackendRAIDType(attributes);
   }
   
   /**
    * Creates a backend type or updates an existing one
    * @param attributes attributes for the STAR backend type settings
    * @return true if operation was successful
    */
   public boolean setSTARBackendType(Hashtable<String, Object> attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.setSTARBackendType(attributes);
   }
   
   /**
    * Gets the backend disk types
    * @return a map of disk type ID to its attributes
    */
   public HashMap<Integer, HashMap <String, Object>> getSTARBackendDiskTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.getSTARBackendDiskTypes();
   }
   
   /**
    * Gets the backend RAID types
    * @return a map of RAID type ID to its attributes
    */
   public HashMap<Integer, HashMap <String, Object>> getSTARBackendRAIDTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.getSTARBackendRAIDTypes();
   }
   
   /**
    * Gets the backend types
    * @return a map of type ID to its attributes
    */
   public HashMap<Integer, HashMap <String, Object>> getSTARBackendTypes() throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException
   {
     return cRepOps.getSTARBackendTypes();
   }
   
   /**
    * Return volumes configured for a specified storage pool.
    * @param poolID the ID of the storage pool for which to return the storage volumes
    * @param attributes a HashMap of storage volume attribute key-value pairs to query on.
    * @return an array of storage volume IDs.
    */
   public String[] getStorageVolumesForPool(String poolID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageVolumesForPool(poolID, attributes);
     }
   
   /**
    * Return volumes configured for a subsystem.
    * @param subsystemID the ID of the subsystem to return the storage volumes from
    * @param attributes a HashMap of storage volume attribute key-value pairs to query on.
    * @return an array of storage volume IDs.
    */
   public String[] getStorageVolumesForSubsystem(String subsystemID, HashMap attributes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageVolumesForSubsystem(subsystemID, attributes);
     }

   /**
    * Return attributes for specified storage volumes.
    * @param storageVolumeIDs the storage volume IDs to be processed.
    * @param attribList a list of attribute names.
    * @return an array of HashMaps, each of which contains attribute key-value pairs for the storage volume specified by
    *         the respective index in the input parameter (storageVolumeIDs).
    */
   public HashMap[] getStorageVolumeAttributes(String[] storageVolumeIDs, String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageVolumeAttributes(storageVolumeIDs, attribList);
     }
   
   /**
    * Returns the port/host assignments for the specified storage volumes.
    * @param storageVolumeIDs the IDs of the volumes for which assignments are to be returned
    * @param filters filters for the assignment attributes
    * @return the assignments of the volumes
    */
   public HashMap[] getStorageVolumeAssignments(String[] storageVolumeIDs, HashMap filters) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageVolumeAssignments(storageVolumeIDs, filters);
     }
   
   /**
    * Returns host information for the specified subsystem.
    * @param subsystemID the ID of the subsystem
    * @param Filters a HashMap of host attribute key-value pairs to query on.
    * @param IncludeVolumes whether volumes are included
    * @return the host information
    */
   public HashMap getHostInfo(String subsystemID, HashMap Filters, boolean IncludeVolumes) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getHostInfo(subsystemID, Filters, IncludeVolumes);
     }

   /**
    * Return an Array of all host types supported by the specified Storage Subsystem
    * @param subsystemID the ID of the subsystem
    * @return	An Array of all supported Host Types for that SubSystem 
    */
   public HostType[] getHostTypes(String subsystemID) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getHostTypes(subsystemID);
     }

   /**
    * Gets the range of supported volume sizes for the specified storage pool.
    * @param storagePoolID the ID of the storage pool
    * @param dataRedundancy the data redundancy
    * @param packageRedundancy the package redundancy
    * @param deltaReservation the delta reservation
    * @return the supported volume size range
    */
   public long[] getSupportedVolumeSizeRange(String storagePoolID,
                                             int dataRedundancy, int packageRedundancy,
                                             int deltaReservation) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getSupportedVolumeSizeRange(storagePoolID, 
                                                  dataRedundancy, packageRedundancy,
                                                  deltaReservation);
     }
   
   /**
    * Gets the default range of supported volume sizes for the specified storage pool.
    * @param storagePoolID the ID of the storage pool
    * @return the default supported volume size range
    */
   public long[] getDefaultSupportedVolumeSizeRange(String storagePoolID) throws TPCServerException, InvalidParameterException, MissingParameterException
   {
       return cRepOps.getDefaultSupportedVolumeSizeRange(storagePoolID);
   }   
   
   /**
    * Return aggregated information for the specified storage subsystems.
    * @param subsystemIDs the IDs of the storage subsystems
    * @param attribList the attributes to be returned
    * @return an array of HashMaps, each of which corresponds to a subsystem in the input parameter (subsystemIDs).
    */
   public HashMap[] getStorageSubsystemAggrInfo(String[] subsystemIDs,String[] attribList) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cRepOps.getStorageSubsystemAggrInfo(subsystemIDs,attribList);       
     }   
   
   /**
    * Discover storage subsystems from the specified CIMOMs.
    * @param cimomIDs The list of IDs of CIMOMs.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult discoverStorageSubsystems(String[] cimomIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cCollOps.discoverStorageSubsystems(cimomIDs);       
     }
   
   /**
    * Discover devices from the specified CIMOMs.
    * @param cimomIDs The list of IDs of CIMOMs.
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult discoverDevicesFromCIMOM(String[] cimomIDs) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
       
       return mCM.discoverDevicesFromCIMOM(cimomIDs);
     }   
   
   /**
    * Probe the specified storage subsystems.
    * @param subsystemIDs the IDs of the storage subsystems to probe
    * @param collectionType the collection type
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult probeStorageSubsystems(String[] subsystemIDs, Integer collectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       // A null collectionType throws NullPointerException when it is unboxed, before the call is
       // delegated.
       return cCollOps.probeStorageSubsystems(subsystemIDs, collectionType.intValue());
     }  
   
   /**
    * Probe the specified storage subsystems.
    * @param subsystemIDs the IDs of the storage subsystems to probe
    * @param collectionType the collection type
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult probeStorageSubsystems(String[] subsystemIDs, int collectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cCollOps.probeStorageSubsystems(subsystemIDs, collectionType);
     }   
   
   /**
    * Probe a single storage volume.
    * @param pSubsystemID the ID of the subsystem
    * @param pVolumeID the ID of the volume
    * @param pCollectionType the collection type
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult probeStorageVolume (String pSubsystemID, String pVolumeID, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cCollOps.probeStorageVolume(pSubsystemID, pVolumeID, pCollectionType);
     }
   
   /**
    * Probe a single Storage Processor Complex of a subsystem.
    * @param pSubsystemID the ID of the subsystem
    * @param pSPC the path of the Storage Processor Complex
    * @param pCollectionType the collection type
    * @return the asynchronous result of the operation
    */
   public TPCAsyncResult probeSingleSPC(String pSubsystemID, CIMObjectPath pSPC, int pCollectionType) throws TPCServerException, InvalidParameterException, MissingParameterException
     {
       return cCollOps.probeSingleSPC(pSubsystemID, pSPC, pCollectionType);
     }   
      
   /** 
    * Return the role and license maps for the service methods.
    * @return an array of two maps: index 0 maps method names to the required role,
    *         index 1 maps method names to the required license.
    */   
   public Hashtable[] getRoleAndLicenseMaps ()
     {      
       // New tables are built on every call, so callers may change the returned maps without
       // affecting later calls. Keys are bare method names, so one entry covers every overload of
       // that name.
       Hashtable roleMap = new Hashtable();
       Hashtable licenseMap = new Hashtable();
       
       // IDiskReportingService methods
       addMethodAuthorization (roleMap, "getDefaultSupportedVolumeSizeRange",      TPCRoleChecker.DISK_VIEWER);
       // Each method name gets a role entry and a license entry. A name added to only one map has
       // no requirement in the other.
       addMethodLicenseReq (licenseMap, "getDefaultSupportedVolumeSizeRange",      TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getExtentAttributes",                     TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getExtentAttributes",                     TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getExtentsForSubsystem",                  TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getExtentsForSubsystem",                  TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getHostInfo",                             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getHostInfo",                             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getHostTypes",                            TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getHostTypes",                            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getIOGroupAttributes",                    TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getIOGroupAttributes",                    TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getIOGroupsForSVC",                       TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getIOGroupsForSVC",                       TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getModelNameFromID",                      TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getModelNameFromID",                      TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getOSNameFromOSType",                     TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getOSNameFromOSType",                     TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getPhysicalVolumeAttributes",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPhysicalVolumeAttributes",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getPhysicalVolumesForSubsystem",          TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPhysicalVolumesForSubsystem",          TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getPortAttributes",                       TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPortAttributes",                       TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getPortNameFromPortType",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPortNameFromPortType",                 TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getPortsForSubsystem",                    TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPortsForSubsystem",                    TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStoragePoolAttributes",                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStoragePoolAttributes",                TPCLUMInfoChecker.TPCDEVICEBM);
       
       // Setters and deletes require DISK_ADMIN. Getters need only DISK_VIEWER. All of them need
       // the same device license.
       addMethodAuthorization (roleMap, "getStoragePoolSTARAttributes",            TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq    (licenseMap, "getStoragePoolSTARAttributes",         TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "setStoragePoolAttributes",                TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "setStoragePoolAttributes",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "setStoragePoolSTARAttributes",            TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "setStoragePoolSTARAttributes",         TPCLUMInfoChecker.TPCDEVICEBM);

       addMethodAuthorization (roleMap, "getSTARBackendDiskTypes",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq    (licenseMap, "getSTARBackendDiskTypes",              TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getSTARBackendRAIDTypes",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq    (licenseMap, "getSTARBackendRAIDTypes",              TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getSTARBackendTypes",                     TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq    (licenseMap, "getSTARBackendTypes",                  TPCLUMInfoChecker.TPCDEVICEBM);
       
       addMethodAuthorization (roleMap, "deleteSTARBackendType",                   TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "deleteSTARBackendType",                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "deleteSTARBackendRAIDType",               TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "deleteSTARBackendRAIDType",            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "deleteSTARBackendDiskType",               TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "deleteSTARBackendDiskType",            TPCLUMInfoChecker.TPCDEVICEBM);
       
       addMethodAuthorization (roleMap, "setSTARBackendType",                      TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "setSTARBackendType",                   TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "setSTARBackendRAIDType",                  TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "setSTARBackendRAIDType",               TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "setSTARBackendDiskType",                  TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq    (licenseMap, "setSTARBackendDiskType",               TPCLUMInfoChecker.TPCDEVICEBM);  
       
       addMethodAuthorization (roleMap, "getStoragePoolsForSubsystem",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStoragePoolsForSubsystem",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageSubsystemAggrInfo",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageSubsystemAggrInfo",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageSubsystemAttributes",           TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageSubsystemAttributes",           TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageSubsystems",                    TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageSubsystems",                    TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageVolumeAssignments",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageVolumeAssignments",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageVolumeAttributes",              TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageVolumeAttributes",              TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageVolumesForPool",                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageVolumesForPool",                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getStorageVolumesForSubsystem",           TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getStorageVolumesForSubsystem",           TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getSupportedVolumeSizeRange",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getSupportedVolumeSizeRange",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getVendorNameFromID",                     TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getVendorNameFromID",                     TPCLUMInfoChecker.TPCDEVICEBM);

       // IDiskConfigurationService methods
       addMethodAuthorization (roleMap, "assignStorageVolumesToWWPNs",             TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "assignStorageVolumesToWWPNs",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "createStorageVolumes",                    TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "createStorageVolumes",                    TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "deleteStorageVolumes",                    TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "deleteStorageVolumes",                    TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "modifyStoragePoolSize",                   TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "modifyStoragePoolSize",                   TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "modifyStorageVolumeSize",                 TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "modifyStorageVolumeSize",                 TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "unassignStorageVolumesFromWWPNs",         TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "unassignStorageVolumesFromWWPNs",         TPCLUMInfoChecker.TPCDEVICEBM);       
       
       // IDiskSVCConfigurationService methods
       addMethodAuthorization (roleMap, "createSVCVDisks",                         TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "createSVCVDisks",                         TPCLUMInfoChecker.TPCDEVICEBM);
       
       // IDiskCollectionService methods
       addMethodAuthorization (roleMap, "discoverStorageSubsystems",               TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "discoverStorageSubsystems",               TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "probeStorageSubsystems",                  TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "probeStorageSubsystems",                  TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "testStorageSubsystems",                   TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "testStorageSubsystems",                   TPCLUMInfoChecker.TPCDEVICEBM);

       // IDiskManagementService methods
       addMethodAuthorization (roleMap, "deleteStorageSubsystems",                 TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "deleteStorageSubsystems",                 TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "removePhysicalVolumesFromDB",             TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "removePhysicalVolumesFromDB",             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "removePortsFromDB",                       TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "removePortsFromDB",                       TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "removeStoragePoolsFromDB",                TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "removeStoragePoolsFromDB",                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "removeStorageVolumesFromDB",              TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "removeStorageVolumesFromDB",              TPCLUMInfoChecker.TPCDEVICEBM);
       
       // ICIMOMMgmtService methods
       addMethodAuthorization (roleMap, "addCIMOMs",                               TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "addCIMOMs",                               TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "deleteCIMOMs",                            TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "deleteCIMOMs",                            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "discoverCIMOMs",                          TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "discoverCIMOMs",                          TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "discoverDevicesFromCIMOM",                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "discoverDevicesFromCIMOM",                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getCIMOMIDs",                             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getCIMOMIDs",                             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getCIMOMs",                               TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getCIMOMs",                               TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getCIMOMtoDevices",                       TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getCIMOMtoDevices",                       TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "modifyCIMOMs",                            TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "modifyCIMOMs",                            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "testCIMOMConnection",                     TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "testCIMOMConnection",                     TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "testCIMOMConnectionWait",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "testCIMOMConnectionWait",                 TPCLUMInfoChecker.TPCDEVICEBM);

       // Disk performance methods
       addMethodAuthorization (roleMap, "getChildCompIds",                         TPCRoleChecker.DISK_VIEWER);
       // The performance methods check TPCDISKBM rather than TPCDEVICEBM.
       addMethodLicenseReq (licenseMap, "getChildCompIds",                         TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getDiskCompIdsWithExcData",               TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getDiskCompIdsWithExcData",               TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getDiskCompIdsWithPerfData",              TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getDiskCompIdsWithPerfData",              TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getDiskCounterList",                      TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getDiskCounterList",                      TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getDiskMetricList",                       TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getDiskMetricList",                       TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getExcDataForDiskComponents",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getExcDataForDiskComponents",             TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getExcDataForSubsystems",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getExcDataForSubsystems",                 TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getParentCompIds",                        TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getParentCompIds",                        TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getPerfDataForDiskComponents",            TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPerfDataForDiskComponents",            TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getPerfDataForSubsystems",                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getPerfDataForSubsystems",                TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getSubsystemIdsWithExcData",              TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getSubsystemIdsWithExcData",              TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getSubsystemIdsWithPerfData",             TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getSubsystemIdsWithPerfData",             TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getThresholdReport",                      TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getThresholdReport",                      TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getTimeRangesWithExcDataForDiskComponents", TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getTimeRangesWithExcDataForDiskComponents", TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getTimeRangesWithExcDataForSubsystems",   TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getTimeRangesWithExcDataForSubsystems",   TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getTimeRangesWithPerfDataForDiskComponents", TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getTimeRangesWithPerfDataForDiskComponents", TPCLUMInfoChecker.TPCDISKBM);
       addMethodAuthorization (roleMap, "getTimeRangesWithPerfDataForSubsystems",  TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getTimeRangesWithPerfDataForSubsystems",  TPCLUMInfoChecker.TPCDISKBM);

       //IJobMgmtService methods
       addMethodAuthorization (roleMap, "cancelJob",                               TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "cancelJob",                               TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getJobStatus",                            TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getJobStatus",                            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getLog",                                  TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getLog",                                  TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "waitForJobToComplete",                    TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "waitForJobToComplete",                    TPCLUMInfoChecker.TPCDEVICEBM);

       // getAPIVersion needs no role; put directly since addMethodAuthorization rejects role 0
       roleMap.put ("getAPIVersion",                                               new Integer (TPCRoleChecker.NO_ROLE));
       // The role entry above bypasses addMethodAuthorization, which throws on role 0. The license
       // entry still goes through the normal helper.
       addMethodLicenseReq (licenseMap, "getAPIVersion",                           TPCLUMInfoChecker.TPCDEVICEBM);

       //INAPIMgmtService methods
       addMethodAuthorization (roleMap, "getNAPIs",                                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getNAPIs",                                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getNAPIIDs",                              TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getNAPIIDs",                              TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "modifyNAPIs",                             TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "modifyNAPIs",                             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "addNAPIs",                                TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "addNAPIs",                                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "deleteNAPIs",                             TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "deleteNAPIs",                             TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "testSSConnection",                        TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "testSSConnection",                        TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getNAPItoDevices",                        TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getNAPItoDevices",                        TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "discoverDevicesFromNAPI",                 TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "discoverDevicesFromNAPI",                 TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getNAPIIDforURL",                         TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getNAPIIDforURL",                         TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "findNAPI",                                TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "findNAPI",                                TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "getSVC5CIMUsers",                         TPCRoleChecker.DISK_VIEWER);
       addMethodLicenseReq (licenseMap, "getSVC5CIMUsers",                         TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "uploadSSHKey",                            TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "uploadSSHKey",                            TPCLUMInfoChecker.TPCDEVICEBM);
       addMethodAuthorization (roleMap, "removeSSHKey",                            TPCRoleChecker.DISK_ADMIN);
       addMethodLicenseReq (licenseMap, "removeSSHKey",                            TPCLUMInfoChecker.TPCDEVICEBM);
       
       // dispatch requires superuser
       addMethodAuthorization (roleMap, "dispatch",                   TPCRoleChecker.SUPERUSER);
       // dispatch is the only method that requires SUPERUSER.
       addMethodLicenseReq (licenseMap, "dispatch",                          TPCLUMInfoChecker.TPCDEVICEBM);

       //INASReportingService methods
       addMethodAuthorization (roleMap, "getClustersForSubsystem",                 TPCRoleChecker.DATA_VIEWER);
       // The NAS reporting methods check data roles and the TPCDATABM license, not the disk ones.
       addMethodLicenseReq    (licenseMap, "getClustersForSubsystem",              TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getClusterAttributes",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getClusterAttributes",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNodesForCluster",                      TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNodesForCluster",                   TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNodeAttributes",                       TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNodeAttributes",                    TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNSDsForSubsystem",                     TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNSDsForSubsystem",                  TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNSDsForPool",                          TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNSDsForPool",                       TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNSDsForFilesystem",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNSDsForFilesystem",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getNSDAttributes",                        TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getNSDAttributes",                     TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getPoolsForSubsystem",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getPoolsForSubsystem",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getPoolsForFilesystem",                   TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getPoolsForFilesystem",                TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getPoolAttributes",                       TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getPoolAttributes",                    TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesystemsForCluster",                TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesystemsForCluster",             TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesystemsForPool",                   TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesystemsForPool",                TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesystemsForNSD",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesystemsForNSD",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesystemAttributes",                 TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesystemAttributes",              TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesetsForFilesystem",                TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesetsForFilesystem",             TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getFilesetAttributes",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getFilesetAttributes",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getQuotasForSubsystem",                   TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getQuotasForSubsystem",                TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getQuotasForFilesystem",                  TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getQuotasForFilesystem",               TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getQuotaAttributes",                      TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getQuotaAttributes",                   TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getExportsForCluster",                    TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getExportsForCluster",                 TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getExportsForFilesystem",                 TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getExportsForFilesystem",              TPCLUMInfoChecker.TPCDATABM);
       addMethodAuthorization (roleMap, "getExportAttributes",                     TPCRoleChecker.DATA_VIEWER);
       addMethodLicenseReq    (licenseMap, "getExportAttributes",                  TPCLUMInfoChecker.TPCDATABM);
       
       // Return result
       return new Hashtable[] {roleMap, licenseMap};
     }
   
      
   /**
    * Adds an entry to a map, associating the specified method name to the specified required role.
    * @param pRoleMap a non-null Map
    * @param pMethodName the non-null name of the method
    * @param pRole the required role, must not be 0
    */
   private static void addMethodAuthorization (Map pRoleMap, String pMethodName, int pRole)
     {
       // A role of 0 is rejected here, so a no-role entry must be put into the map directly. put
       // replaces any earlier entry with the same name, so a duplicate name keeps only the last
       // role.
       if ((pRoleMap == null) || (pMethodName == null) || (pRole == 0))
         throw new IllegalArgumentException();
       
       // Add to map
       pRoleMap.put (pMethodName, new Integer (pRole));
     }
   
   /**
    * Adds an entry to a map, associating the specified method name to the specified required license.
    * @param pLicenseMap a non-null Map
    * @param pMethodName the non-null name of the method
    * @param pRole the required license, must not be 0
    */
   private static void addMethodLicenseReq (Map pLicenseMap, String pMethodName, int pRole)
     {
       // Same checks as addMethodAuthorization. pRole holds the license value here. A repeated
       // name overwrites the earlier license.
       if ((pLicenseMap == null) || (pMethodName == null) || (pRole == 0))
         throw new IllegalArgumentException();
       
       // Add to map
       pLicenseMap.put (pMethodName, new Integer (pRole));
     }
   
   public String  getDescription()
     {
       return "Service providing disk management capabilities (disk configuration information, disk control, disk monitoring)";
   }

   public String  getName()
     {
       return "DiskManagerService";
   }

   public String  getLocalizedName(Locale pLocale)
     {
       return getName();
   }

   public String  getLocalizedDescription(Locale pLocale)
     {
       return getDescription();
   }

   public String  getStats()
   {
     return "OK";
   }

   public String   getVersion()
     {
       return("4.2.2.143");
     }

   public boolean remove()
   {
     // Always false. This service does not support removal.
     return false;
   }

   public boolean restore()
   {
     // Always false. No state is restored.
     return false;
   }

   public boolean saveState()
   {
     // Always false. No state is saved.
     return false;
   }

  public Status getStatus() {
    // Returns the live Status object, not a copy. Callers see later run-status changes made by
    // startup() and shutdown().
    return cStatus;
  }

  public boolean shutdown()
    {
      // mReturn stays null if any step throws, so exit is traced with null and the exception
      // propagates to the caller.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "shutdown", null);
      Boolean mReturn = null;
      try
      {
        //checking status to proceed with shutdown (8 = running)
        if (  cStatus.getRunStatus() != 8 )
        {
          // Shutdown only proceeds from run status 8. A second call, or a call during startup,
          // returns false without doing anything.
          mLTH.traceWarning ("Disk Manager not in status \"running\".");
          mReturn = new Boolean(false);
          return mReturn.booleanValue();
        }

        // Status 11 is set before the steps run. If a step throws, the status stays at 11 and
        // never reaches 10, so a later shutdown() is refused.
        cStatus.setRunStatus( 11 );
        
        //stopping operations classes
        mLTH.traceInfo ("Initiating operations shutdown...");
        // Only the configuration, collection and reporting operations get a shutdown notice. The
        // management and NAS operations objects are left as they are.
        cConfOps.handleServiceShutdown();
        cCollOps.handleServiceShutdown();
        cRepOps.handleServiceShutdown();
        
        //stopping DiskCIMScanner
        mLTH.traceInfo ("DiskCIMScanner shutdown...");
        // This dereferences the scanner created in startup(). It is reachable only after a startup
        // that got past scanner creation, because status 8 is set after that point.
        cDiskScanner.shutdown();
        
        //stopping external processes
        mLTH.traceInfo ("ExternalProcessMgr shutdown...");
        ExternalProcessMgr.getInstance().shutdown();
        
        //Disk Threads shutdown
        mLTH.traceInfo("Shutting down pools...");
        // Thread pools are stopped after the scanner and external processes, so those components
        // stop before their pools go away.
        DiskThreadManager.shutdown();
        
        //finish all requests with CIMOMs with pending deletion
        mLTH.traceInfo("cleanup CIMOMs with pending deletion");
        // Pending CIMOM deletions are finished here, and again at startup, so a deletion is
        // completed even if shutdown fails before reaching this line.
        CIMOMManager.getCIMOMManager().cleanupPendingCIMOMDeletions();        
        
        //set status
        cStatus.setRunStatus( 10 );      
        mReturn = new Boolean(true);

        mLTH.traceInfo("DiskManager with version" + getVersion() + "stopped successfully.");
        
        return mReturn.booleanValue();
        
      } finally
      {
        mLTH.exit(mReturn);
      }
   }

   public boolean startup()
    {
      // Any exception during startup is caught below. It sets run status 2 and returns false
      // instead of propagating.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "startup", null);
      Boolean mReturn = null;
      try
      {
        //check status (9 = starting, 8 = running)
        if ( (cStatus.getRunStatus() == 9) ||
             (cStatus.getRunStatus() == 8 )                )
        {
          // Startup is refused while starting (9) or running (8). It is allowed from any other
          // state, including 2 after a failed start, in which case every component is recreated.
          mLTH.traceWarning ("Disk Manager already in status \"starting\" or \"running\".");
          mReturn = new Boolean(false);
          return mReturn.booleanValue();
        }
        
        mLTH.traceInfo ("Disk Manager version " + getVersion() + " is starting...");
        
        //setting status to starting
        cStatus.setInstallStatus(5);
        // Status 9 is set early, so a concurrent startup() call sees "starting" and backs off. The
        // check and the set are not atomic.
        cStatus.setRunStatus(9);

        //load initial config
        DiskManagerConfigSvc.get().checkDefaultConfig();
        
        //finish all requests with CIMOMs with pending deletion
        mLTH.traceInfo("cleanup CIMOMs with pending deletion");
        // Pending CIMOM deletions are completed before the scanner and operations exist, so no new
        // work touches CIMOMs that are being removed.
        CIMOMManager.getCIMOMManager().cleanupPendingCIMOMDeletions();
        
        //staring DiskCIMScanner
        mLTH.traceInfo ("Staring DiskCIMScanner...");
        // The scanner is created before the operations classes. shutdown() relies on this field
        // being non-null.
        cDiskScanner = new DiskCIMScanner();

        //creating operation classes
        mLTH.traceInfo ("Creating operations classes...");
        // Each operations object receives this instance. Once assigned, they replace the null
        // fields that the delegating methods dereference.
        cCollOps = new DiskCollectionOperations(this);
        cRepOps = new DiskReportingOperations(this);
        cConfOps = new DiskConfigurationOperations(this);
        cMgmtOps = new DiskManagamentOperations(this);
        cNasRepOps = new NASReportingOperations(this);
        
        //set job management service going
        mLTH.traceInfo("Bind to FabricManagerService for job management (log methods)...");
        // The getLog methods use this binding. If the bind fails, the exception aborts startup
        // with status 2.
        cJobManagement = (IJobMgmtService) ServiceRegistry.bindLocal ("FabricManagerService", IJobMgmtService.class);
        
        // Register PM BSP processes
        mLTH.traceInfo ("Register PM BSP processes...");
        PmBspDiscoverApi.installAllProcesses();

        // Set status of pending collections
        clearCollectionStatus ();

        // Running status is set only after every step, including clearCollectionStatus, has
        // completed. The boolean result of clearCollectionStatus is not checked, so a failed reset
        // does not stop startup.
        cStatus.setRunStatus(8);
        mLTH.traceInfo ("Register PM BSP processes...");

        mReturn = new Boolean(true);
        mLTH.traceInfo("Disk Manager version " + getVersion() + " started successfully.");
        
      } catch (Exception pEx)
      {
        mLTH.traceError ("Disk Manager version " + getVersion() + " failed to start.", pEx);
        // Components created before the failure stay assigned. A later startup() overwrites them.
        cStatus.setRunStatus(2);
        mReturn = new Boolean(false);
      } finally
      {
        mLTH.exit(mReturn);
      }
      // mReturn is always set by either the success path or the catch, so unboxing it here cannot
      // hit null.
      return mReturn.booleanValue();
    }

  /**
   * Discover CIMOMs using the specified directory agents.
   * @param DAs the directory agents
   * @param localSubnet whether the local subnet is searched
   */
  public TPCAsyncResult discoverCIMOMs (String[] DAs, Boolean localSubnet) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();

    // A null localSubnet throws NullPointerException when it is unboxed.
    return mCM.discoverCIMOMs (DAs, localSubnet.booleanValue());
  }

  /**
   * Discover CIMOMs using the specified directory agents.
   * @param DAs the directory agents
   * @param localSubnet whether the local subnet is searched
   */
  public TPCAsyncResult discoverCIMOMs (String[] DAs, boolean localSubnet) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();

    return mCM.discoverCIMOMs (DAs, localSubnet);
  }

  public CIMOM[] getCIMOMs () throws TPCServerException{
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    // Returns CIMOMs without their passwords.
    return mCM.getCIMOMsWithoutPW ();
  }

  public TPCResult testDeviceStatus (String pServiceUrl, String pDeviceID) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.testDeviceStatus(pServiceUrl, pDeviceID);    
  }

  public String[] getCIMOMIDs() throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.getCIMOMIDs();    
  }

  /**
   * Modify the specified CIMOMs.
   * @param cimoms the CIMOMs to modify
   */
  public void modifyCIMOMs(CIMOM[] cimoms) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    mCM.modifyCIMOMs(cimoms);
  }

  /**
   * Add the specified CIMOMs.
   * @param cimoms the CIMOMs to add
   * @return the IDs of the added CIMOMs
   */
  public String[] addCIMOMs(CIMOM[] cimoms) throws TPCServerException {
     CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
     return mCM.addCIMOMs(cimoms);
  }

   /**
    * Delete the specified CIMOMs.
    * @param cimomIDs the IDs of the CIMOMs to delete.
    */
  public void deleteCIMOMs(String[] cimomIDs) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    mCM.deleteCIMOMs(cimomIDs);
  }

  public CIMOMConnectionStatus[] testCIMOMConnection (CIMOM[] cimoms) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.testCIMOMConnection(cimoms);
  }

  public CIMOMConnectionStatus[] testCIMOMConnectionWait (CIMOM[] cimoms) throws TPCServerException {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.testCIMOMConnectionWait(cimoms);
  }

    // IJobMgmtService methods

    /**
     * Returns the job status as TPCAsyncResult.
     */
    public TPCAsyncResult getJobStatus(String pJobId) {
      // Job status is read from ServiceUtils, not from the bound job management service.
      return ServiceUtils.getJobStatus(pJobId);
    }


    public TPCAsyncResult waitForJobToComplete(String pJobId) {
      return ServiceUtils.waitForJobToComplete(pJobId);
    }

    public void cancelJob(String pJobId) {
      ServiceUtils.cancelJob(pJobId);
    }

  /**
  * Returns a job log, read through the job management service.
  *
  * @param  name name of the log
  * @param  direction read direction
  * @param  position position within the log
  * @param  linesDesired number of lines to return
  * @return the log response
  **/
  public ReadLogResponse getLog(String name, byte direction, LogFilePos position,
                                  int linesDesired) throws TPCRemoteException{
    // All four getLog overloads follow the same pattern. A TPCRuntimeException is rethrown
    // unchanged. Any other RuntimeException, including a NullPointerException when startup never
    // bound cJobManagement, is wrapped as a TPCServerException with message HWN021503E.
    LogTraceHelper mLTH =
            LogTraceHelper.entry(this, "getLog", new Object [] {name, new Byte (direction), position, new Integer (linesDesired)});
    ReadLogResponse logResponse = new ReadLogResponse();

    try {
      mLTH.traceDMInvokation(new Object [] {name, new Byte (direction), position, new Integer (linesDesired)});
      // The placeholder ReadLogResponse created above is replaced by the service's result. It is
      // returned only if the call succeeds.
      logResponse = cJobManagement.getLog(name, direction, position, linesDesired);
      return logResponse;

    } catch (TPCRuntimeException pEx) {
      mLTH.traceError ("TPCRuntimeException during Disk Manager service method execution.", pEx);
      throw pEx;
    } catch (RuntimeException pEx) {
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);      
    } finally {
      // The return is traced with null and the exit runs on every path, whether the call returns
      // or throws.
      mLTH.traceDMReturn(null);
      mLTH.exit(null);
    }
  }

  /**
  * Returns a job log, read through the job management service.
  *
  * @param  name name of the log
  * @param  direction read direction
  * @param  position position within the log
  * @param  search text to search for
  * @param  linesDesired number of lines to return
  * @return the log response
  **/
  public ReadLogResponse getLog(String name, byte direction, LogFilePos position,
                                  String search, int linesDesired) throws TPCRemoteException{
    // Same wrapping rules as the first getLog, with the search text added to the trace and the
    // call.
    LogTraceHelper mLTH =
            LogTraceHelper.entry(this, "getLog", new Object [] {name, new Byte (direction), position, search, new Integer (linesDesired)});
    ReadLogResponse logResponse = new ReadLogResponse();

    try {
      mLTH.traceDMInvokation(new Object [] {name, new Byte (direction), position, search, new Integer (linesDesired)});
      logResponse = cJobManagement.getLog(name, direction, position, search, linesDesired);
      return logResponse;

    } catch (TPCRuntimeException pEx) {
      mLTH.traceError ("TPCRuntimeException during Disk Manager service method execution.", pEx);
      throw pEx;
    } catch (RuntimeException pEx) {
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);      
    } finally {
      mLTH.traceDMReturn(null);
      mLTH.exit(null);
    }
  }

  /**
  * Returns a job log of the specified agent, read through the job management service.
  *
  * @param  agentID the agent ID
  * @param  name name of the log
  * @param  direction read direction
  * @param  position position within the log
  * @param  linesDesired number of lines to return
  * @return the log response
  **/
   public ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position,
                                  int linesDesired) throws TPCRemoteException{
     // Same wrapping rules as the first getLog, with the agent ID added as the first argument.
     LogTraceHelper mLTH =
             LogTraceHelper.entry(this, "getLog", new Object [] {new Integer (agentID), name, new Byte (direction), position, new Integer (linesDesired)});
     ReadLogResponse logResponse = new ReadLogResponse();

     try {
      mLTH.traceDMInvokation(new Object [] {new Integer (agentID), name, new Byte (direction), position, new Integer (linesDesired)});
      logResponse = cJobManagement.getLog(agentID, name, direction, position, linesDesired);
      return logResponse;

     } catch (TPCRuntimeException pEx) {
      mLTH.traceError ("TPCRuntimeException during Disk Manager service method execution.", pEx);
      throw pEx;
     } catch (RuntimeException pEx) {
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);      
     } finally {
      mLTH.traceDMReturn(null);
      mLTH.exit(null);
     }
   }

  /**
  * Returns a job log of the specified agent, read through the job management service.
  *
  * @param  agentID the agent ID
  * @param  name name of the log
  * @param  direction read direction
  * @param  position position within the log
  * @param  search text to search for
  * @param  linesDesired number of lines to return
  * @return the log response
  **/
   public ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position,
                                  String search, int linesDesired) throws TPCRemoteException{
     // Same wrapping rules as the first getLog, with both the agent ID and the search text passed
     // through.
     LogTraceHelper mLTH =
             LogTraceHelper.entry(this, "getLog", new Object [] {new Integer (agentID), name, new Byte (direction), position, search, new Integer (linesDesired)});
     ReadLogResponse logResponse = new ReadLogResponse();

     try {
      mLTH.traceDMInvokation(new Object [] {new Integer (agentID), name, new Byte (direction), position, search, new Integer (linesDesired)});
      logResponse = cJobManagement.getLog(agentID, name, direction, position, search, linesDesired);
      return logResponse;

     } catch (TPCRuntimeException pEx) {
      mLTH.traceError ("TPCRuntimeException during Disk Manager service method execution.", pEx);
      throw pEx;
     } catch (RuntimeException pEx) {
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);      
     } finally {
      mLTH.traceDMReturn(null);
      mLTH.exit(null);
     }
   }

   public static void registerSubsystemDataInUse(String pSubsystemID) {
     // These static helpers go through the singleton. Before startup, cMgmtOps is null and the
     // call throws NullPointerException.
     DiskManager.get().cMgmtOps.registerSubsystemDataInUse(pSubsystemID);
   }
   
   public static void deregisterSubsystemDataInUse(String pSubsystemID) {
     DiskManager.get().cMgmtOps.deregisterSubsystemDataInUse(pSubsystemID);
   }
   
   public static boolean checkSubsystemDataInUse(String pSubsystemID) throws IDParseException, EntityNotFoundException {
     // The ID parse and lookup exceptions come from the management operations and propagate
     // unchanged.
     return DiskManager.get().cMgmtOps.checkSubsystemDataInUse(pSubsystemID);
   }

  public String getOSNameFromOSType(int pOsType) throws  TPCRemoteException, TPCServerException {
    return cRepOps.getOSNameFromOSType(pOsType);
  }

  public String getPortNameFromPortType(int pPortType) throws  TPCRemoteException, TPCServerException {
    return cRepOps.getPortNameFromPortType(pPortType);
  }

  public String getVendorNameFromID(int pVendorID) throws  TPCRemoteException, TPCServerException {
    return cRepOps.getVendorNameFromID(pVendorID);
  }

  public String getModelNameFromID(int pModelID) throws  TPCRemoteException, TPCServerException {
    return cRepOps.getModelNameFromID(pModelID);
  }

  public ArrayList getCIMOMtoDevices(String pCIMOM_URL) throws TPCRemoteException, TPCServerException{
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.getCIMOMtoDevices (pCIMOM_URL);
  }

  private boolean clearCollectionStatus ()
  {
    // Returns true only if the update runs and the connection closes without error. A failure to
    // close turns an otherwise successful run into false.
    LogTraceHelper mLTH = LogTraceHelper.entry (this, "clearCollectionStatus", null);
    boolean mResult = false;

    // Get connection to database.
    DBConnection con = ServiceUtils.getConnection();
    // With no connection, nothing is updated and false is returned. startup() goes on regardless.
    if (con == null)
    {
      mLTH.traceError ("No DB connection received", null);
      mLTH.exit (new Boolean (false));
      return false;
    }

    // Reset the status of collections left running.
    String mUpdateSQL = "UPDATE " + TResStorageSubsystemTable.getTablename() +
      " SET " + "PROBE_STATUS" + " = '" + 
      "1" + "', " +
      "COLLECTION_STATUS" + " = " + 
      9 +
      " WHERE " + "PROBE_STATUS" + " LIKE '%" + 
      "0" + "%'";

    // The statement contains only fixed text and the table name, so no caller data goes into the
    // SQL.
    mLTH.traceHigh (mUpdateSQL);

    // Execute the query.
    try {
        // The LIKE '%0%' pattern matches every PROBE_STATUS containing the character 0, not only
        // values equal to it. Each matching row gets PROBE_STATUS '1' and COLLECTION_STATUS 9. The
        // Hashtable passed is empty because the statement has no parameters.
        int mNumberUpdated = ComplexQuery.sqlUpdate (con, mUpdateSQL, new Hashtable ());
        mLTH.traceInfo ("Cleared running status from " + mNumberUpdated + " storage subsystem records.");
        mResult = true;
    } catch (Exception e) {
      mLTH.traceError ("Error cleaning collection status. Query issued: " + mUpdateSQL, e);
      mResult = false;
    } finally {
      try {
        // con is non-null at this point, since the null case returned earlier. The check only
        // guards the close.
        if (con != null) {
          con.close();
        }
      } catch (Exception mE) {
        mLTH.traceError ("Error closing DB connection: ", mE);
        mResult = false;
      }
    }

    mLTH.exit (new Boolean (mResult));
    return mResult;
  }

  /*
   * INAPIMgmtService methods
   */

  public String[] addNAPIs(NAPI[] clis) throws TPCRemoteException, TPCServerException
    {
      NAPIManager mCM = NAPIManager.getNAPIManager ();
      return mCM.addNAPIs(clis);
    }

  public void deleteNAPIs(String[] cliURLs) throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    mCM.deleteNAPIs(cliURLs);
  }

  /**
   * Discover storage subsystems from all registered NAPIs
   * @return the asynchronous result of the operation
   */
  public TPCAsyncResult discoverDevicesFromNAPI() throws TPCServerException {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.discoverDevicesFromNAPI();
  }

  /**
   * Discover storage subsystems from the specified NAPIs
   * @param napis the NAPIs to discover from
   * @return the asynchronous result of the operation
   */
  public TPCAsyncResult discoverDevicesFromNAPI(NAPI[] napis) throws TPCServerException {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.discoverDevicesFromNAPI(napis);
  }

  public String[] getNAPIIDs() throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.getNAPIIDs();
  }

  public NAPI[] getNAPIs() throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    // Returns NAPIs without their passwords.
    return mCM.getNAPIsWithoutPW();
  }

  public ArrayList<String[]> getNAPItoDevices(String pcli_url) throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.getNAPItoDevices(pcli_url);
  }

  public void modifyNAPIs(NAPI[] clis) throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    mCM.modifyNAPIs(clis);
  }

  public SSConnectionInfoStatus[] testSSConnection(NAPI[] ss) throws TPCRemoteException, TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.testSSConnection(ss);
  }

  public int getCIMOMIDforServiceURL(String pUrl) throws TPCServerException
  {
    CIMOMManager mCM = CIMOMManager.getCIMOMManager ();
    return mCM.getCIMOMIDforServiceURL(pUrl);
  }

  public int getNAPIIDforURL(String pUrl) throws TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.getNAPIIDforURL(pUrl);
  }

  public NAPI findNAPI(String pUrl) throws TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.findNAPI(pUrl);
  }
  
  public String[] getSVC5CIMUsers(NAPI napi) throws TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.getSVC5CIMUsers(napi);
  }

  public List<NAPI> populateNAPIIDs(NAPI[] napis) throws TPCServerException
  {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    return mCM.populateNAPIIDs(napis);
  }

  /**
   * Tests the connection to the specified storage subsystems.
   *
   * @param ssKeys the keys of the storage subsystems
   * @return the connection status of each subsystem
   */
  public SSConnectionInfoStatus[] testStorageSubsystems(String[] ssKeys) throws TPCRemoteException, TPCServerException{
      // The role and license maps control access to testStorageSubsystems under that name.
      return cCollOps.testStorageSubsystems(ssKeys);
  }


  /**
   * Uploads an SSH key
   *
   * @param pKey the key to upload
   * @return the result of the upload
   */
  public String uploadSSHKey (SSHKey pKey) throws MissingParameterException, InvalidParameterException, TPCServerException {
    NAPIManager mCM = NAPIManager.getNAPIManager ();
    // The role map requires DISK_ADMIN for uploadSSHKey and removeSSHKey.
    return mCM.uploadSSHKey(pKey);
  }
  
  /**
   * Removes an SSH key
   *
   * @param pKeyName the name of the key to remove
   * @return the result of the removal
   */
  public String removeSSHKey (String pKeyName) throws MissingParameterException, InvalidParameterException, TPCServerException {
	  NAPIManager mCM = NAPIManager.getNAPIManager ();
	  return mCM.removeSSHKey(pKeyName);
  }
  
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	//** INASReportingService
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Return clusters associated with the specified storage subsystem
   * @param subsystemID key of the subsystem for which to return the associated clusters
   * @param attributes a HashMap of cluster attribute key-value pairs to query on.
   * @return an array of cluster IDs.
   */
  public String[] getClustersForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      // Every INASReportingService method delegates to cNasRepOps. All of them throw
      // NullPointerException before startup() has run.
      return cNasRepOps.getClustersForSubsystem(subsystemID, attributes);
  }
  
  /** 
   * Return attributes for specified clusters.
   * @param clusterIDs list of cluster IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified clusters.
   */
  public HashMap[] getClusterAttributes(String[] clusterIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getClusterAttributes(clusterIDs);
  }
  
  /** 
   * Return nodes associated with the specified cluster
   * @param clusterID the cluster for which to return the associated nodes
   * @param attributes a HashMap of node attribute key-value pairs to query on.
   * @return an array of node IDs.
   */
  public String[] getNodesForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNodesForCluster(clusterID, attributes);
  }
  
  /**  
   * Return attributes for specified nodes.
   * @param nodeIDs list of node IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified nodes.
   */
  public HashMap[] getNodeAttributes(String[] nodeIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNodeAttributes(nodeIDs);
  }
  
  /** 
   * Return network shared disks associated with the specified storage subsystem
   * @param subsystemID the subsystem for which to return the associated network shared disks
   * @param attributes a HashMap of network shared disk attribute key-value pairs to query on.
   * @return an array of network shared disk IDs.
   */
  public String[] getNSDsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNSDsForSubsystem(subsystemID, attributes);
  }
  
  /** 
   * Return network shared disks associated with the specified storage pool
   * @param poolID the storage pool for which to return the associated network shared disks
   * @param attributes a HashMap of network shared disk attribute key-value pairs to query on.
   * @return an array of network shared disk IDs.
   */
  public String[] getNSDsForPool(String poolID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNSDsForPool(poolID, attributes);
  }
  
  /** 
   * Return network shared disks associated with the specified filesystem
   * @param filesystemID the filesystem for which to return the associated network shared disks
   * @param attributes a HashMap of network shared disk attribute key-value pairs to query on.
   * @return an array of network shared disk IDs.
   */
  public String[] getNSDsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNSDsForFilesystem(filesystemID, attributes);
  }
  
  /**   
   * Return attributes for specified network shared disks.
   * @param nsdIDs list of network shared disk IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified network shared disks.
   */
  public HashMap[] getNSDAttributes(String[] nsdIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getNSDAttributes(nsdIDs);
  }
  
  /** 
   * Return pools associated with the specified storage subsystem
   * @param subsystemID the subsystem for which to return the associated pools
   * @param attributes a HashMap of pool attribute key-value pairs to query on.
   * @return an array of pool IDs.
   */
  public String[] getPoolsForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getPoolsForSubsystem(subsystemID, attributes);
  }
  
  /** 
   * Return pools associated with the specified filesystem
   * @param filesystemID the filesystem for which to return the associated pools
   * @param attributes a HashMap of pool attribute key-value pairs to query on.
   * @return an array of pool IDs.
   */
  public String[] getPoolsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getPoolsForFilesystem(filesystemID, attributes);
  }
  
  /**    
   * Return attributes for specified storage pools.
   * @param poolIDs an array of pool IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified pools.
   */
  public HashMap[] getPoolAttributes(String[] poolIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getPoolAttributes(poolIDs);
  }
  
  /** 
   * Return file systems associated with the specified cluster
   * @param clusterID the cluster for which to return the associated file systems
   * @param attributes a HashMap of file system attribute key-value pairs to query on.
   * @return an array of file system IDs.
   */
  public String[] getFilesystemsForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesystemsForCluster(clusterID, attributes);
  }
  
  /** 
   * Return file systems associated with the specified storage pool
   * @param poolID the storage pool for which to return the associated file systems
   * @param attributes a HashMap of file system attribute key-value pairs to query on.
   * @return an array of file system IDs.
   */
  public String[] getFilesystemsForPool(String poolID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesystemsForPool(poolID, attributes);
  }
  
  /** 
   * Return file systems associated with the specified network shared disk
   * @param nsdID the network shared disk for which to return the associated file systems
   * @param attributes a HashMap of file system attribute key-value pairs to query on.
   * @return an array of file system IDs.
   */
  public String[] getFilesystemsForNSD(String nsdID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesystemsForNSD(nsdID, attributes);
  }
  
  /**    
   * Return attributes for specified file systems.
   * @param filesystemIDs an array of file system IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified file systems.
   */
  public HashMap[] getFilesystemAttributes(String[] filesystemIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesystemAttributes(filesystemIDs);
  }
  
  /** 
   * Return file sets associated with the specified file system
   * @param filesystemID the file system for which to return the associated file sets
   * @param attributes a HashMap of file set attribute key-value pairs to query on.
   * @return an array of file set IDs.
   */
  public String[] getFilesetsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesetsForFilesystem(filesystemID, attributes);
  }
  
  /**      
   * Return attributes for specified file sets.
   * @param filesetIDs an array of file set IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified file sets.
   */
  public HashMap[] getFilesetAttributes(String[] filesetIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getFilesetAttributes(filesetIDs);
  }
  
  /** 
   * Return quotas associated with the specified subsystem
   * @param subsystemID the subsystem for which to return the associated quotas
   * @param attributes a HashMap of quota attribute key-value pairs to query on.
   * @return an array of quota IDs.
   */
  public String[] getQuotasForSubsystem(String subsystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getQuotasForSubsystem(subsystemID, attributes);
  }
  
  /** 
   * Return quotas associated with the specified file system
   * @param filesystemID the file system for which to return the associated quotas
   * @param attributes a HashMap of quota attribute key-value pairs to query on.
   * @return an array of quota IDs.
   */
  public String[] getQuotasForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getQuotasForFilesystem(filesystemID, attributes);
  }
  
  /**       
   * Return attributes for specified quotas.
   * @param quotaIDs an array of quota IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified quotas.
   */
  public HashMap[] getQuotaAttributes(String[] quotaIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getQuotaAttributes(quotaIDs);
  }
  
  /** 
   * Return exports associated with the specified cluster
   * @param clusterID the cluster for which to return the associated exports
   * @param attributes a HashMap of export attribute key-value pairs to query on.
   * @return an array of export IDs.
   */
  public String[] getExportsForCluster(String clusterID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getExportsForCluster(clusterID, attributes);
  }
  
  /**
   * Return exports associated with the specified file system
   * @param filesystemID the file system for which to return the associated exports
   * @param attributes a HashMap of export attribute key-value pairs to query on.
   * @return an array of export IDs.
   */
  public String[] getExportsForFilesystem(String filesystemID, HashMap attributes) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
      return cNasRepOps.getExportsForFilesystem(filesystemID, attributes);
  }
  
  /**       
   * Return attributes for specified exports.
   * @param exportIDs an array of export IDs for which to return information
   * @return an array of HashMaps having the attributes of the specified exports.
   */
   public HashMap[] getExportAttributes(String[] exportIDs) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException{
       return cNasRepOps.getExportAttributes(exportIDs);
   }

   ///////////////////////////////////////////////////////////////////////////////////////////////////////////
   /// END INASReportingService
   ///////////////////////////////////////////////////////////////////////////////////////////////////////////
   
   /**
   * Returns a list of SoNAS users
   * @param napi Filled in napi with target info and credentials
   * @return the user names
   */
   public String[] getSoNASUsers(NAPI napi) throws TPCServerException
   {
      NAPIManager mCM = NAPIManager.getNAPIManager ();
      // getSoNASUsers and getIFSConsoleIP have no entries in the role or license maps.
      return mCM.getSoNASUsers(napi);
   }
   
   /**
   * Returns the IFS console IP address
   * @param napi Filled in napi with target info
   * @return String
   */
   public String getIFSConsoleIP(NAPI napi) throws TPCServerException
   {
     NAPIManager mCM = NAPIManager.getNAPIManager ();
     return mCM.getIFSConsoleIP(napi);
   }
   
}
