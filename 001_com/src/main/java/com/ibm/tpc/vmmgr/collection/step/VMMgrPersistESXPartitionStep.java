/*
 * Persists the partition layout of the SCSI disks that back a hypervisor's filesystem volumes,
 * then refreshes each disk's capacity and free space in the disk history table. process reads the
 * SDK version from the parameter map and hands the work to one of two inner helpers; their logic
 * is the same, and they differ only in which VMware SDK package supplies the partition types. Each
 * helper joins volume extents to disks by canonical name, disks to partition info by device path,
 * and partition specs to block ranges by partition number. It builds one property container per
 * matched partition and merges in the database references of the volume and the disk. The list is
 * persisted first, then updateFreeSpaceInDiskHist writes the capacity and free space of the disks
 * it can resolve in one transaction, and then follow-on steps run with the same list. Disks whose
 * UUID is in the VM LUN UUID set get no partition rows and a free space of zero.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.DiskHist;
import com.ibm.tpc.infrastructure.database.sql.SqlDiskHist;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.HostFilesystemVolume;
import com.ibm.tpc.vmmgr.collection.object.HostScsiDisk;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.HostDiskPartitionAttributes;
import com.vmware.vim.HostDiskPartitionBlockRange;
import com.vmware.vim.HostDiskPartitionInfo;
import com.vmware.vim.HostScsiDiskPartition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Discovery step that turns the partition data gathered for one hypervisor into persisted
 * HostDiskPartitionAttributes containers and per-disk capacity rows. The version-specific work
 * lives in the inner helper classes, and the shared helpers are the two protected methods.
 */
public class VMMgrPersistESXPartitionStep extends VMMgrDiscoverStep {
    /**
     * Source name for the error traces. It is built from the class literal and not from
     * getClass(), so a subclass still reports this class name unless it assigns its own value.
     */
    protected String className = VMMgrPersistESXPartitionStep.class.getName();

    public VMMgrPersistESXPartitionStep(GenericProcessor pProcessor) {
        super(null,null,pProcessor);
    }

    /**
     * Same as the one-argument form, but it also hands a progress logger to the superclass. Both
     * helpers bracket each run with progressLogger entry and exit calls.
     */
    public VMMgrPersistESXPartitionStep(GenericProcessor pProcessor,IProgressLogger pProgressLogger) {
        super(null,null,pProcessor,pProgressLogger);
    }
    /**
     * Entry point of the step. It only picks the SDK-specific helper and returns that helper's
     * result, so all persistence, database updates and follow-on steps happen inside processVim.
     */
    public boolean process(String discoverRequest, Map pParameters) throws Exception {
        String methodName = "process";
        boolean mResult = false;
        if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY,this.getClass()
                .getName(),methodName,new Object[]{ discoverRequest, pParameters });
        // The version comes from the shared parameter map. Each helper reads it again from the
        // same map, so both agree as long as the map is not changed in between.
        int sdkVersion = VimHelper.getSDKVersion(pParameters);
        // The choice between the two inner helpers is made in instantiateVimHelper, which offers
        // the helpers for versions 200 and 250.
        VMMgrPersistESXPartitionStepVimIf vimHelper = this.instantiateVimHelper(sdkVersion);
        // Any exception from the helper passes straight through this method, so the exit trace
        // below is written only on success.
        mResult = vimHelper.processVim(discoverRequest,pParameters);
        if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT,this.getClass()
                .getName(),methodName,mResult);
        return mResult;
    }
    
    /**
     * Re-keys the HostScsiDisk containers from the parameter map by their canonical name. The
     * helpers match each volume extent's disk name against these keys.
     */
    protected Map getHostScsiDiskByCanonicalNameMap(Map pParameters) {
        Map mMap = new HashMap();
        // If the parameter is absent, the result is an empty map. Every extent lookup then misses
        // and only logs "No HostScsiDisk found", so no partition rows are produced.
        Map mOldMap = (Map)pParameters.get("PARAM_HOSTSCSIDISK_CONTAINER_MAP");
        if (mOldMap!=null) {
            Iterator bIt = mOldMap.values().iterator();
            while (bIt.hasNext()) {
                ObjectPropertyContainer mDisk = (ObjectPropertyContainer)bIt.next();
                // A disk with no canonical name property is stored under the null key, which
                // HashMap allows. If two disks share a canonical name, the later one in iteration
                // order replaces the earlier one.
                String mCanonicalName = (String)mDisk.getAllProperties().get(HostScsiDisk.CANONICALNAME.name());
                mMap.put(mCanonicalName,mDisk);
            }
        }
        return mMap;
    }
    
    /**
     * Computes the capacity and free space of every resolvable disk in 512-byte blocks and writes
     * them to the disk history table. Computation failures and database failures both surface as
     * DiscoveryException. Only the values of pHostScsiDiskMap are used here, so its keys do not
     * matter.
     */
    protected void updateFreeSpaceInDiskHist(HypervisorContainer pHypervisor,
            Map pParameters, Map pHostScsiDiskMap, Map pKeyReferences,
            Set pLunUuidSet)
            throws DiscoveryException {
        String methodName = "updateFreeSpaceInDiskHist";
        int sdkVersion = VimHelper.getSDKVersion(pParameters);
        if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO,this.getClass()
                .getName(),methodName,
                "Calculating capacity and free space in order to update CAPACITY and FREE_SPACE in T_STAT_DISH_HIST "+
                "for disks of hypervisor {0}",new Object[]{pHypervisor.getName()});
        
        // Holds disk id mapped to a two-element array of capacity and free space. Both are decimal
        // strings of 512-byte block counts, ready to be bound into the update statement.
        HashMap mDiskCapacityAndFreeSpaceMap = new HashMap();  
        
        try {
            Map mDiskCapacityMap    = new HashMap();
            // A null return from calculateDiskCapacity is the failure signal. Afterwards
            // mDiskCapacityMap is read as device name mapped to a Long byte count, and its keys
            // decide which disks are considered at all.
            if (VMMgrPersistESXHypervisorStep.calculateDiskCapacity(sdkVersion, pHypervisor, mDiskCapacityMap)==null) {
                if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR,this.className,methodName,
                        "Failed to get disks capacity by invoking VMMgrPersistESXHypervisorStep.calculateDiskCapacity() method.");
                throw new DiscoveryException("Failed to get disks capacity");
            }
            
            Map mDiskAllocatedSpaceMap   = new HashMap();
            // Long.MIN_VALUE is the failure signal here. The capacity map and the LUN UUID set are
            // passed in, and mDiskAllocatedSpaceMap is read afterwards as device name mapped to a
            // Long of allocated bytes.
            if (VMMgrPersistESXHypervisorStep.calculateTotalSectors(sdkVersion, pHypervisor,pParameters,
                    mDiskCapacityMap, pLunUuidSet, mDiskAllocatedSpaceMap)==Long.MIN_VALUE) {
                if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR,this.className,methodName,
                        "Failed to get disks allocated space by invoking VMMgrPersistESXHypervisorStep.calculateTotalSectors() method.");
                throw new DiscoveryException("Failed to get disks allocated space");
            }
            
            /*
             * Calculate capacity and free space in 512 byte blocks
             */
            // Create map: deviceName -> ObjectPropertyContainer HostScsiDisk
            Map mDiskMap = new HashMap(pHostScsiDiskMap.size());
            // The capacity and allocated-space maps are keyed by device name, so the disks are
            // re-indexed by DEVICENAME to look them up. If two disks share a device name, the
            // later one wins.
            Iterator bIt = pHostScsiDiskMap.values().iterator();
            while (bIt.hasNext()) {
                ObjectPropertyContainer bDisk = (ObjectPropertyContainer)bIt.next();
                // A disk without a DEVICENAME property ends up under the null key and can only
                // match a null capacity key.
                String bDeviceName = (String)bDisk.getAllProperties().get(HostScsiDisk.DEVICENAME.name());
                mDiskMap.put(bDeviceName,bDisk);
            }
            
            // iterate Disk and Lun specific data
            bIt = mDiskCapacityMap.keySet().iterator();
            // Disks are driven by the capacity map. A device with no disk container, no database
            // reference entry or no physical volume id is skipped silently, and no history row is
            // updated for it.
            while (bIt.hasNext()) {
                String bDeviceName = (String)bIt.next();
                // The disk container is needed to get its database reference key and its UUID for
                // the raw-mapped check.
                ObjectPropertyContainer bDisk = (ObjectPropertyContainer)mDiskMap.get(bDeviceName);
                if (bDisk!=null) {
                    // The references table holds the database keys that were assigned when the
                    // disk was persisted. Without it there is no DISK_ID to update, so the disk is
                    // skipped.
                    Hashtable mHostScsiDiskRef = (Hashtable)pKeyReferences.get(
                            VMMgrProcessor.getDBReferenceKey(bDisk));
                    if (mHostScsiDiskRef!=null) {
                        // The id is looked up under the lowercase column name,
                        // "physical_volume_id".
                        String bDiskId = (String)mHostScsiDiskRef.get("PHYSICAL_VOLUME_ID".toLowerCase());
                        if (bDiskId!=null) {
                            Long bCapacityBytesL = (Long)mDiskCapacityMap.get(bDeviceName);
                            // Integer division truncates. For example, 10,737,418,240 bytes become
                            // 20,971,520 blocks, and 1,000 bytes would become 1 block. A null map
                            // value would throw NullPointerException here, which the generic catch
                            // below wraps.
                            long bCapacity = bCapacityBytesL.longValue()/512;  // bytes to 512 bytes blocks
                            long bFreeSpace = bCapacity;
                            // If disk is "VM Raw Device Mapped", then Free Space is always 0
                            if ((bDisk.getAllProperties().get(HostScsiDisk.UUID.name())!=null) &&
                                pLunUuidSet.contains(bDisk.getAllProperties().get(HostScsiDisk.UUID.name()))) {
                                // A disk whose UUID is in the VM LUN UUID set reports zero free
                                // space, whatever its allocated-space entry says.
                                bFreeSpace = 0;
                            } else { 
                               // If a device has no allocated-space entry, free space stays equal
                               // to capacity, so the disk is reported as fully free.
                               Long bAllocatedSpaceBytesL = 
                               (Long)mDiskAllocatedSpaceMap.get(bDeviceName);
                               if (bAllocatedSpaceBytesL!=null) {
                                   long bAllocatedSpace = bAllocatedSpaceBytesL.longValue()/512; // bytes to 512 bytes blocks
                                   // Example: a capacity of 20,971,520 blocks and 6,291,456,000
                                   // allocated bytes give 12,288,000 allocated blocks, which
                                   // leaves 8,683,520 free blocks.
                                   bFreeSpace = bCapacity - bAllocatedSpace;
                                   // If allocated blocks exceed capacity, the difference is
                                   // negative. For example, capacity 100 and allocated 120 give
                                   // -20, which is stored as 0, so free space never goes below
                                   // zero.
                                   if (bFreeSpace<0) { 
                                       bFreeSpace = 0;
                                   }
                               }
                            }
                            // The key is the disk id. If two devices resolve to the same id, the
                            // later one in iteration order overwrites the earlier entry, so only
                            // one update is issued per id.
                            mDiskCapacityAndFreeSpaceMap.put(bDiskId, 
                                    new Object[]{Long.toString(bCapacity),Long.toString(bFreeSpace)});
                        }
                    }
                }
            }
            
        } catch (DiscoveryException discEx) {
            // A DiscoveryException is rethrown unchanged so that the generic handler below does
            // not wrap it a second time.
            throw discEx;
        } catch (Exception bEx) {
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR,this.className,methodName,
                    "Failed to calculate CAPACITY and FREE_SPACE in order to update T_STAT_DISH_HIST. " +
                    TraceHelper.getStackTraceMsg(bEx));
            // Every other failure, such as a ClassCastException from a map value or a
            // NullPointerException while unboxing, is logged with its stack trace and wrapped.
            throw new DiscoveryException(bEx);
        }
        
        // The typed empty array makes toArray return a String[] sized to the key set. It is built
        // only for the trace below, and an empty map gives an empty array.
        Object[] mDiskIDs = new String[0];
        mDiskIDs = mDiskCapacityAndFreeSpaceMap.keySet().toArray(mDiskIDs);
        if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO,this.getClass()
                .getName(),methodName,
                "Updating CAPACITY and FREE_SPACE in T_STAT_DISH_HIST for hypervisor {0} "+
                "for for disks having DISK_IDs {1}",new Object[]{pHypervisor.getName(),mDiskIDs});
        
        /*
         * Update CAPACITY and FREE_SPACE in T_STAT_DISK_HIST table for all VM hypervisor
         * data.
         */
        DBConnection conn = null;
        try {
            // The connection is acquired only after all values have been computed, so a
            // computation failure never opens one. The finally block closes it on every path.
            conn = ServiceUtils.getConnection();
            // Autocommit is turned off so that the updates for all disks commit together. If any
            // update fails, the rollback below also undoes the earlier ones in this batch.
            conn.setAutoCommit(false);
            Iterator bIt = mDiskCapacityAndFreeSpaceMap.keySet().iterator();
            while (bIt.hasNext()) {
                String bDiskId = (String)bIt.next();
                Object[] bVal = (Object[])mDiskCapacityAndFreeSpaceMap.get(bDiskId);
                String bCapacity  = (String)bVal[0];
                String bFreeSpace = (String)bVal[1];
                // Keys and values are added in the same column order, CAPACITY, FREE_SPACE and
                // DISK_ID, so each value sits at the same index as its column before both vectors
                // go to ComplexQuery.generateHashtable.
                Vector mHashKeys = new Vector();
                mHashKeys.add(DiskHist.getColumnInfo("CAPACITY"));
                mHashKeys.add(DiskHist.getColumnInfo("FREE_SPACE"));
                mHashKeys.add(DiskHist.getColumnInfo("DISK_ID"));
                Vector mHashValues = new Vector();
                mHashValues.add(bCapacity);
                mHashValues.add(bFreeSpace);
                mHashValues.add(bDiskId);
                Hashtable mQueryParams =
                    ComplexQuery.generateHashtable(mHashKeys, mHashValues);
                // One UPDATE is issued per disk id. If the map is empty, the loop does nothing and
                // the commit below covers an empty transaction.
                SqlDiskHist.sqlUpdate(conn, SqlDiskHist.updateCapacityAndFreeSpace, mQueryParams);
            }
            // The commit is reached only if every update succeeded. Until then, none of the
            // changes are visible as committed.
            conn.commit();
        } catch (Exception bEx) {
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR,this.className,methodName,
                    "Failed to update CAPACITY and FREE_SPACE in T_STAT_DISH_HIST. " +
                    TraceHelper.getStackTraceMsg(bEx));
            if (conn!=null) {
                try {
                    // A failing rollback is ignored so that the original exception is the one that
                    // gets wrapped and thrown.
                    conn.rollback();
                } catch (SQLException ignore) {
                }
            }
            // The wrapped exception propagates to processVim. There it is logged again and
            // rethrown, so processSteps never runs after a failed update.
            throw new DiscoveryException(bEx);            
        } finally {
            if (conn!=null) {
                try {
                    // Close errors are ignored, so they cannot replace an exception that is
                    // already propagating from the try block.
                    conn.close();
                } catch (SQLException ignore) {
                }
            }
        }         
    }

    
    /**
     * The array alternates between a version number and a helper class, giving two pairs: 200 and
     * 250. The inner helpers are non-static, so creating one needs an enclosing step instance, and
     * this one is passed along.
     */
    private VMMgrPersistESXPartitionStepVimIf instantiateVimHelper(int sdkVersion) {
        Object[] availableHepersForVersions = new Object[]{
                new Integer(200), VMMgrPersistESXPartitionStepVim200.class, 
                new Integer(250), VMMgrPersistESXPartitionStepVim250.class
        };
        // The cast assumes that whatever VimHelper.instantiateVimHelper returns implements
        // VMMgrPersistESXPartitionStepVimIf. Both listed classes do.
        return (VMMgrPersistESXPartitionStepVimIf)VimHelper.instantiateVimHelper(
                sdkVersion,availableHepersForVersions,this,traceLogger);
    }
    
    /**
     * Contract that both SDK-specific helpers fulfil, so process can call either one through a
     * single type.
     */
    public interface VMMgrPersistESXPartitionStepVimIf extends VimHelperIf {
        /**
         * Receives the same request id and parameter map as process, and its result becomes the
         * step's result.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception;
    }

    // ======================================== SDK version 250 VIM calls ==================================    
    public class VMMgrPersistESXPartitionStepVim250 
    extends VimHelper
    implements VMMgrPersistESXPartitionStepVimIf {
        /**
         * Version 250 path, using the com.vmware.vim25 partition types. It returns true only after
         * persisting, the disk history update and the follow-on steps have all finished. Every
         * failure leaves by exception, so this method never returns false.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            String methodName = "processVim";
            boolean mResult = false;
            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.entry(IRecordType.TYPE_ENTRY,this.getClass()
                    .getName(),methodName,new Object[]{ discoverRequest, pParameters });
            int sdkVersion = VimHelper.getSDKVersion(pParameters);
            // The matching exit call is in the finally block, so the progress logger is closed
            // even when the step throws.
            VMMgrPersistESXPartitionStep.this.progressLogger.entry();
            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
    
                // All inputs come from the shared parameter map. The volume map and the key
                // reference map are used without null checks, so both must be present. The
                // partition info map is needed as soon as one usable disk is found.
                HypervisorContainer mHypervisor = 
                    (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                Map mKeyReferences = 
                    (Map)pParameters.get("PARAM_DBREFERENCES");
                
                Map mHostDiskPartitionInfoMap = 
                    (Map)pParameters.get("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP");
                
                Map mHostFilesystemVolumeMap = 
                    (Map)pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
                
               // Extents name their disk by canonical name, so this map is the join from an extent
               // to its disk. The same map is passed to updateFreeSpaceInDiskHist later.
               Map mHostScsiDiskMap = getHostScsiDiskByCanonicalNameMap(pParameters);
               
               // determine VM lun uuids
               HashSet mLunUuidSet = new HashSet();
               // Fills mLunUuidSet, which is then used both to skip disks here and to force zero
               // free space later. A false return aborts the step before anything is persisted.
               if (!VMMgrPersistESXHypervisorStep.determineVMLunUuids(sdkVersion,pParameters,mLunUuidSet)) {
                   if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, this.getClass()
                           .getName(),methodName,"Failed to aquire VirtualMachines LunUUIDs. "+
                           mHypervisor.getName());
                   throw new DiscoveryException("Failed to aquire VirtualMachines LunUUIDs. "+
                           mHypervisor.getName()); 
               }
               
                // Accumulates containers across all volumes. The list is persisted once, after the
                // loops, and may be empty.
                List mDiskPartitionAttrList = new ArrayList();

                Iterator mVolumeIt = mHostFilesystemVolumeMap.values().iterator();
                while (mVolumeIt.hasNext()) {
                    ObjectPropertyContainer mHostFilesystemVolume = 
                        (ObjectPropertyContainer)mVolumeIt.next();
                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                            .getName(),methodName,"Processing HostFilesystemVolume of hypervisor {0}: {1}. ",
                            new Object[]{ mHypervisor.getName(), mHostFilesystemVolume });
                    String mHostFileystemVolumeName = 
                        (String)mHostFilesystemVolume.getAllProperties().get(HostFilesystemVolume.NAME.name());
                    
                    // retrieve the db references for the HostFilesystemVolume.
                    Hashtable mHostFilesystemVolumeRef =
                        (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mHostFilesystemVolume));
                    
                    // The EXTENT property must hold a vim25 HostScsiDiskPartition array. Any other
                    // type raises a ClassCastException, which the catch below logs and rethrows.
                    com.vmware.vim25.HostScsiDiskPartition[] mPartitions =
                        (com.vmware.vim25.HostScsiDiskPartition[])mHostFilesystemVolume.getAllProperties().get(
                                HostFilesystemVolume.EXTENT.name());
                    // A volume without extents produces no rows and is only logged.
                    if (mPartitions!=null) {
                        if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                .getName(),methodName,"HostScsiDiskPartitions to handle for volume. "+
                                new Object[]{mHypervisor,mHostFilesystemVolume,mPartitions});
                        // Each extent is handled on its own and adds every matching partition of
                        // its disk. If a disk appears in several extents, or under several
                        // volumes, its partitions are added again each time.
                        for (int bPartCtr=0; bPartCtr<mPartitions.length; bPartCtr++) {
                            String bDiskName = mPartitions[bPartCtr].getDiskName();
                            
                            // The lookup is by canonical name. A miss means the disk was not in
                            // PARAM_HOSTSCSIDISK_CONTAINER_MAP or had a different canonical name.
                            ObjectPropertyContainer bDisk = 
                                (ObjectPropertyContainer)mHostScsiDiskMap.get(bDiskName);
                            // A missing disk is only logged as an error. Processing continues with
                            // the next extent.
                            if (bDisk==null) {
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, this.getClass()
                                    .getName(),methodName,"No HostScsiDisk found for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDiskName});
                            } else if ((bDisk.getAllProperties().get(HostScsiDisk.UUID.name())!=null) &&
                                       mLunUuidSet.contains(bDisk.getAllProperties().get(HostScsiDisk.UUID.name()))) {
                                // Disks whose UUID is in the LUN UUID set produce no partition
                                // rows. Disks without a UUID always take the normal path.
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                        .getName(),methodName,"Found HostScsiDisk mapped as VM raw " +
                                        "disk, for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDisk});                                
                            } else {
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                        .getName(),methodName,"Found HostScsiDisk for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDisk}); 
                                // The device path joins the disk to its entry in the partition
                                // info map.
                                String mDevicePath = (String)bDisk.getAllProperties().get(HostScsiDisk.DEVICEPATH.name());
                                
                                // retrieve the db references for the HostScsiDisk.
                                Hashtable mHostScsiDiskRef = 
                                    (Hashtable)mKeyReferences.get(
                                        VMMgrProcessor.getDBReferenceKey(bDisk));
                                
                                // This map is keyed by device path. If there is no entry, the disk
                                // gets a warning and no rows.
                                com.vmware.vim25.HostDiskPartitionInfo mPartInfo =
                                    (com.vmware.vim25.HostDiskPartitionInfo)mHostDiskPartitionInfoMap.get(mDevicePath);
                                if (mPartInfo!=null) {
                                    // The block size defaults to 512 when the layout or its total
                                    // is missing. Otherwise the layout's reported block size is
                                    // used and stored with every row of this disk.
                                    int mBlockSize = 512;
                                    if ((mPartInfo.getLayout()!=null) && 
                                        (mPartInfo.getLayout().getTotal()!=null)) {
                                        mBlockSize = mPartInfo.getLayout().getTotal().getBlockSize();
                                    }
                                    // Layout block ranges and spec attributes describe the same
                                    // partitions in two arrays. They are joined by partition
                                    // number, not by array index, so a different order or length
                                    // between the arrays does not misalign them.
                                    com.vmware.vim25.HostDiskPartitionBlockRange[] mBlockRange = 
                                        mPartInfo.getLayout().getPartition();
                                    com.vmware.vim25.HostDiskPartitionAttributes[] mAttributes = 
                                        mPartInfo.getSpec().getPartition();
                                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                            .getName(),methodName,"Processing partition BlockRange and Attributes " +
                                            "for hypervisor {0}, devicePath {1} ",
                                        new Object[]{ mHypervisor.getName(), mDevicePath });
                                    
                                    // transform to a map.
                                    Map mBlockRangeMap = new HashMap();
                                    int i;
                                    // Maps partition number to its block range. If a partition
                                    // number appears twice, the later range replaces the earlier
                                    // one.
                                    for (i=0; i<mBlockRange.length; i++) {
                                        Integer bPart = mBlockRange[i].getPartition();
                                        mBlockRangeMap.put(bPart,mBlockRange[i]);
                                    }
                                    
                                    // The spec attributes drive the output: a block range with no
                                    // attribute entry produces nothing. If mAttributes is null,
                                    // the loop does not run at all.
                                    for (int bAttrCtr=0; ((mAttributes!=null) && (bAttrCtr<mAttributes.length)); 
                                        bAttrCtr++) {
                                        Integer bPartition = 
                                            new Integer(mAttributes[bAttrCtr].getPartition());
                                        com.vmware.vim25.HostDiskPartitionBlockRange bBlockRange =
                                            (com.vmware.vim25.HostDiskPartitionBlockRange)mBlockRangeMap.get(bPartition);
                                        // An attribute whose partition has no block range is
                                        // logged as a warning and skipped.
                                        if (bBlockRange!=null) {
                                            // Every value is stored as a string. Example: a range
                                            // from block 2048 to block 4194303 with block size 512
                                            // gives START "2048", END "4194303" and BLOCKSIZE
                                            // "512".
                                            ObjectPropertyContainer mCont = new ObjectPropertyContainer(
                                                    "HostDiskPartitionAttributes");
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.START.name(),
                                                    new Long(bBlockRange.getStart().getBlock()).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.END.name(),
                                                    new Long(bBlockRange.getEnd().getBlock()).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.BLOCKSIZE.name(),
                                                    new Integer(mBlockSize).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.DEVICENAME.name(),
                                                    mPartInfo.getDeviceName());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.PARTITION.name(),
                                                    bPartition.toString());    
                                            // Sector bounds come from the spec, while START and
                                            // END above come from the layout, so both views of the
                                            // same partition are kept.
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.STARTSECTOR.name(),
                                                    new Long(mAttributes[bAttrCtr].getStartSector()).toString());    
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.ENDSECTOR.name(),
                                                    new Long(mAttributes[bAttrCtr].getEndSector()).toString());    
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.TYPE.name(),
                                                    mAttributes[bAttrCtr].getType());                                           
                                            
                                            //add db references for HostFilesystemVolume and HostScsiDisk.
                                            if (mHostFilesystemVolumeRef!=null) {
                                                // The references are merged after the partition
                                                // properties, so a reference key with the same name
                                                // would overwrite a property. Disk references are
                                                // merged last and win over volume references on any
                                                // shared key.
                                                mCont.getAllProperties().putAll(mHostFilesystemVolumeRef);    
                                            }
                                            if (mHostScsiDiskRef!=null) {
                                                mCont.getAllProperties().putAll(mHostScsiDiskRef);    
                                            }                                            
                                            
                                            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXPartitionStep.this.className
                                                    ,methodName,"Adding HostDiskPartitionAttributes for " +
                                                    "hypervisor {0}: {1} ", 
                                                    new Object[]{mHypervisor.getName(),mCont});
                                            
                                            // Only containers that matched a block range are
                                            // added.
                                            mDiskPartitionAttrList.add(mCont);
                                        } else {
                                            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_WARNING, 
                                                    this.getClass().getName(),methodName,"No HostDiskPartitionBlock" +
                                                    "Range available for hypervisor {0}, partition {1} of Disk {2}. ",        
                                                    new Object[]{mHypervisor.getName(), bPartition, bDisk});                                    
                                        }
                                    }
                                } else {
                                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_WARNING, 
                                            this.getClass().getName(),methodName,"No HostDiskPartitionInfo " +
                                            "available for hypervisor {0}, Disk {1}. ",        
                                            new Object[]{mHypervisor.getName(), bDisk});
                                }
                            }
                        }
                    } else {
                        if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                .getName(),methodName,"No Partitions available for hypervisor {0}, HostFilesystemVolume {1}. ",        
                                new Object[]{mHypervisor.getName(),mHostFileystemVolumeName});
                    }
                }
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                        .getName(),methodName,"Persisting HostDiskPartitionAttributes of hypervisor {0}: {1}",
                        new Object[]{mHypervisor.getName(),mDiskPartitionAttrList});
    
                // Persisting comes first and also runs with an empty list. A failure here
                // propagates before the disk history update and the follow-on steps.
                persistDataWithProcessor(mDiskPartitionAttrList,discoverRequest,pParameters);
               
                // Store capacity and free space of each disk in T_STAT_DISK_HIST.
                updateFreeSpaceInDiskHist(mHypervisor, pParameters, mHostScsiDiskMap, 
                        mKeyReferences, mLunUuidSet);
    
                // Child steps receive the same container list. They are reached only if both
                // persisting and the disk history update succeeded.
                processSteps(discoverRequest,pParameters,mDiskPartitionAttrList);
                // The only place the result becomes true.
                mResult = true;
            } catch (DiscoveryException bEx) {
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR,
                        VMMgrPersistESXPartitionStep.this.className,methodName,"Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
                // This also covers the DiscoveryExceptions raised by the LUN UUID lookup and by
                // updateFreeSpaceInDiskHist. Other exception types propagate without this log
                // entry.
                throw bEx; 
            } catch (ClassCastException bEx) {
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR,
                        VMMgrPersistESXPartitionStep.this.className,methodName,"Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
                // Logged separately because the many casts of parameter and property values can
                // fail when the data does not match the expected vim25 types.
                throw bEx; 
            } finally {
                // Runs on every path. The exit trace records false whenever an exception left the
                // try block.
                VMMgrPersistESXPartitionStep.this.progressLogger.exit();
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.exit(IRecordType.TYPE_EXIT,this.getClass()
                        .getName(),methodName,mResult);
            }
            return mResult;
        }
    }

    // ======================================== SDK version 200 VIM calls ==================================    
    public class VMMgrPersistESXPartitionStepVim200 
    extends VimHelper
    implements VMMgrPersistESXPartitionStepVimIf {
        /**
         * Version 200 path, with the same flow as the version 250 helper but using the
         * com.vmware.vim types for extents, partition info, block ranges and attributes. A change
         * to the join or row-building logic needs to be made in both helpers.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            String methodName = "processVim";
            boolean mResult = false;
            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.entry(IRecordType.TYPE_ENTRY,this.getClass()
                    .getName(),methodName,new Object[]{ discoverRequest, pParameters });
            // Needed for the LUN UUID lookup below. updateFreeSpaceInDiskHist reads the same value
            // from the map itself.
            int sdkVersion = VimHelper.getSDKVersion(pParameters);
            VMMgrPersistESXPartitionStep.this.progressLogger.entry();
            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
    
                HypervisorContainer mHypervisor = 
                    (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                
                Map mKeyReferences = 
                    (Map)pParameters.get("PARAM_DBREFERENCES");
                
                Map mHostDiskPartitionInfoMap = 
                    (Map)pParameters.get("PARAM_HOSTDISKPARTITIONINFO_CONTAINER_MAP");
                
                Map mHostFilesystemVolumeMap = 
                    (Map)pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
    
                // Disks are keyed by canonical name because each extent's getDiskName is matched
                // against these keys.
                Map mHostScsiDiskMap = getHostScsiDiskByCanonicalNameMap(pParameters);
                
                // determine VM lun uuids
                HashSet mLunUuidSet = new HashSet();
                // A false return aborts the step with a DiscoveryException before any rows are
                // built or persisted.
                if (!VMMgrPersistESXHypervisorStep.determineVMLunUuids(sdkVersion,pParameters,mLunUuidSet)) {
                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, this.getClass()
                            .getName(),methodName,"Failed to aquire VirtualMachines LunUUIDs. "+
                            mHypervisor.getName());
                    throw new DiscoveryException("Failed to aquire VirtualMachines LunUUIDs. "+
                            mHypervisor.getName()); 
                }
                
                List mDiskPartitionAttrList = new ArrayList();
    
                Iterator mVolumeIt = mHostFilesystemVolumeMap.values().iterator();
                while (mVolumeIt.hasNext()) {
                    ObjectPropertyContainer mHostFilesystemVolume = 
                        (ObjectPropertyContainer)mVolumeIt.next();
                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                            .getName(),methodName,"Processing HostFilesystemVolume of hypervisor {0}: {1}. ",
                            new Object[]{ mHypervisor.getName(), mHostFilesystemVolume });
                    String mHostFileystemVolumeName = 
                        (String)mHostFilesystemVolume.getAllProperties().get(HostFilesystemVolume.NAME.name());
                    
                    // retrieve the db references for the HostFilesystemVolume.
                    Hashtable mHostFilesystemVolumeRef =
                        (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mHostFilesystemVolume));
                    
                    // Here the EXTENT property must be an array of
                    // com.vmware.vim.HostScsiDiskPartition. A vim25 array would fail this cast
                    // with a ClassCastException.
                    HostScsiDiskPartition[] mPartitions =
                        (HostScsiDiskPartition[])mHostFilesystemVolume.getAllProperties().get(
                                HostFilesystemVolume.EXTENT.name());
                    if (mPartitions!=null) {
                        if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                .getName(),methodName,"HostScsiDiskPartitions to handle for volume. "+
                                new Object[]{mHypervisor,mHostFilesystemVolume,mPartitions});
                        // As in the version 250 helper, every extent on a disk adds all of that
                        // disk's matching partitions.
                        for (int bPartCtr=0; bPartCtr<mPartitions.length; bPartCtr++) {
                            String bDiskName = mPartitions[bPartCtr].getDiskName();
                            
                            ObjectPropertyContainer bDisk = 
                                (ObjectPropertyContainer)mHostScsiDiskMap.get(bDiskName);
                            if (bDisk==null) {
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, this.getClass()
                                    .getName(),methodName,"No HostScsiDisk found for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDiskName});
                            } else if ((bDisk.getAllProperties().get(HostScsiDisk.UUID.name())!=null) &&
                                       mLunUuidSet.contains(bDisk.getAllProperties().get(HostScsiDisk.UUID.name()))) {
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                        .getName(),methodName,"Found HostScsiDisk mapped as VM raw " +
                                        "disk, for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDisk});                                
                            } else {
                                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                        .getName(),methodName,"Found HostScsiDisk for hypervisor {0}, disk {1}",
                                        new Object[]{mHypervisor.getName(), bDisk}); 
                                // The device path is the key into the partition info map built for
                                // this hypervisor.
                                String mDevicePath = (String)bDisk.getAllProperties().get(HostScsiDisk.DEVICEPATH.name());
                                
                                // retrieve the db references for the HostScsiDisk.
                                Hashtable mHostScsiDiskRef = 
                                    (Hashtable)mKeyReferences.get(
                                        VMMgrProcessor.getDBReferenceKey(bDisk));
                                
                                // The cast expects the com.vmware.vim type. A missing entry falls
                                // through to the warning branch and yields no rows.
                                HostDiskPartitionInfo mPartInfo =
                                    (HostDiskPartitionInfo)mHostDiskPartitionInfoMap.get(mDevicePath);
                                if (mPartInfo!=null) {
                                    // 512 is used only when the layout or its total is absent.
                                    int mBlockSize = 512;
                                    if ((mPartInfo.getLayout()!=null) && 
                                        (mPartInfo.getLayout().getTotal()!=null)) {
                                        mBlockSize = mPartInfo.getLayout().getTotal().getBlockSize();
                                    }
                                    HostDiskPartitionBlockRange[] mBlockRange = mPartInfo.getLayout().getPartition();
                                    HostDiskPartitionAttributes[] mAttributes = mPartInfo.getSpec().getPartition();
                                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                            .getName(),methodName,"Processing partition BlockRange and Attributes " +
                                            "for hypervisor {0}, devicePath {1} ",
                                        new Object[]{ mHypervisor.getName(), mDevicePath });
                                    
                                    // transform to a map.
                                    Map mBlockRangeMap = new HashMap();
                                    int i;
                                    // Indexes the block ranges by partition number, so the
                                    // attribute loop below can find each one without relying on
                                    // array order.
                                    for (i=0; i<mBlockRange.length; i++) {
                                        Integer bPart = mBlockRange[i].getPartition();
                                        mBlockRangeMap.put(bPart,mBlockRange[i]);
                                    }
                                    
                                    // A null attribute array stops the loop immediately, and the
                                    // disk then contributes no rows.
                                    for (int bAttrCtr=0; ((mAttributes!=null) && (bAttrCtr<mAttributes.length)); 
                                        bAttrCtr++) {
                                        Integer bPartition = 
                                            new Integer(mAttributes[bAttrCtr].getPartition());
                                        HostDiskPartitionBlockRange bBlockRange =
                                            (HostDiskPartitionBlockRange)mBlockRangeMap.get(bPartition);
                                        // Rows are built only for partitions present in both the
                                        // spec and the layout.
                                        if (bBlockRange!=null) {
                                           ObjectPropertyContainer mCont = new ObjectPropertyContainer(
                                                    "HostDiskPartitionAttributes");
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.START.name(),
                                                    new Long(bBlockRange.getStart().getBlock()).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.END.name(),
                                                    new Long(bBlockRange.getEnd().getBlock()).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.BLOCKSIZE.name(),
                                                    new Integer(mBlockSize).toString());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.DEVICENAME.name(),
                                                    mPartInfo.getDeviceName());
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.PARTITION.name(),
                                                    bPartition.toString());    
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.STARTSECTOR.name(),
                                                    new Long(mAttributes[bAttrCtr].getStartSector()).toString());    
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.ENDSECTOR.name(),
                                                    new Long(mAttributes[bAttrCtr].getEndSector()).toString());    
                                            mCont.addProperty(
                                                    com.ibm.tpc.vmmgr.collection.object.HostDiskPartitionAttributes.TYPE.name(),
                                                    mAttributes[bAttrCtr].getType());                                           
    
                                            //add db references for HostFilesystemVolume and HostScsiDisk.
                                            if (mHostFilesystemVolumeRef!=null) {
                                                // Volume references are copied into the row first.
                                                mCont.getAllProperties().putAll(mHostFilesystemVolumeRef);    
                                            }
                                            if (mHostScsiDiskRef!=null) {
                                                // Disk references are copied last, so on a key
                                                // shared with the volume references the disk's value
                                                // is kept.
                                                mCont.getAllProperties().putAll(mHostScsiDiskRef);    
                                            }                                              
                                            
                                            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXPartitionStep.this.className
                                                    ,methodName,"Adding HostDiskPartitionAttributes for " +
                                                    "hypervisor {0}: {1} ", 
                                                    new Object[]{mHypervisor.getName(),mCont});
                                            
                                            // Each completed container joins the list that is
                                            // persisted once after all volumes.
                                            mDiskPartitionAttrList.add(mCont);
                                        } else {
                                            if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_WARNING, 
                                                    this.getClass().getName(),methodName,"No HostDiskPartitionBlock" +
                                                    "Range available for hypervisor {0}, partition {1} of Disk {2}. ",        
                                                    new Object[]{mHypervisor.getName(), bPartition, bDisk});                                    
                                        }
                                    }
                                } else {
                                    if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_WARNING, 
                                            this.getClass().getName(),methodName,"No HostDiskPartitionInfo " +
                                            "available for hypervisor {0}, Disk {1}. ",        
                                            new Object[]{mHypervisor.getName(), bDisk});
                                }
                            }
                        }
                    } else {
                        if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                                .getName(),methodName,"No Partitions available for hypervisor {0}, HostFilesystemVolume {1}. ",        
                                new Object[]{mHypervisor.getName(), mHostFileystemVolumeName});
                    }
                }
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, this.getClass()
                        .getName(),methodName,"Persisting HostDiskPartitionAttributes of hypervisor {0}: {1}",
                        new Object[]{mHypervisor.getName(),mDiskPartitionAttrList});
    
                // Persisting runs before the disk history update. A failure stops the step before
                // either later call.
                persistDataWithProcessor(mDiskPartitionAttrList,discoverRequest,pParameters);
    
                // Store capacity and free space of each disk in T_STAT_DISK_HIST.
                updateFreeSpaceInDiskHist(mHypervisor, pParameters, mHostScsiDiskMap, 
                        mKeyReferences, mLunUuidSet);
    
                // Follow-on steps get the same containers. They run only after the disk history
                // transaction has committed.
                processSteps(discoverRequest,pParameters,mDiskPartitionAttrList);
                mResult = true;
            } catch (DiscoveryException bEx) {
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR,
                        VMMgrPersistESXPartitionStep.this.className,methodName,"Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
                throw bEx; 
            } catch (ClassCastException bEx) {
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR,
                        VMMgrPersistESXPartitionStep.this.className,methodName,"Discovery step failed. "+TraceHelper.getStackTraceMsg(bEx));
                // Rethrown after logging so that process and its callers see the original
                // ClassCastException.
                throw bEx;
            } finally {
                // Always closes the progress entry opened above, including when an exception is
                // propagating.
                VMMgrPersistESXPartitionStep.this.progressLogger.exit();
                if (GenericDiscoverStep.traceLogger.isLogging()) GenericDiscoverStep.traceLogger.exit(IRecordType.TYPE_EXIT,this.getClass()
                        .getName(),methodName,mResult);
            }
            return mResult;
        }
    }

}
