/*
 * Builds a fixed registry of mapper Class objects once per class loader and hands it out through
 * one shared instance. Class initialization first creates the empty static list, then runs the
 * private constructor through the singleton field, and the constructor appends every class literal
 * in source order. Callers get the instance with getPackage and read the list with
 * getMapperClasses. Both return the same objects on every call, so the list is state shared by all
 * users. Only Class objects are stored here, and no mapper is instantiated.
 */
package com.ibm.tpc.infrastructure.mapping;

import java.util.ArrayList;

/*******************************************************************************
 * <p>
 * Singleton holding the list of all known mapper classes.
 * </p>
 ******************************************************************************/
public class MapperPackage {

    //init vars
    private static ArrayList cMappers = new ArrayList();
    /**
     * This line must stay below the cMappers declaration. Static initializers run in textual
     * order, and the constructor invoked here appends to cMappers. If the two lines were swapped,
     * cMappers would still be null and class initialization would fail with a NullPointerException
     * wrapped in ExceptionInInitializerError. The JVM runs class initialization once and under a
     * lock, so the list is completely filled before any thread can get this instance back.
     */
    private static MapperPackage stMapperPackage = new MapperPackage();

    /***************************************************************************
     * get the MapperPackage singleton object
     * 
     * @return the MapperPackage singleton
     **************************************************************************/
    public static MapperPackage getPackage() {
        // Returns the instance created during class initialization. If nothing else has triggered
        // that initialization yet, this first call does it, so it may be where every listed mapper
        // class is first resolved. Every later call returns the identical object.
        return stMapperPackage;
    }

    /***************************************************************************
     * Constructor for this class
     **************************************************************************/
    private MapperPackage() {
        // Runs exactly once, from the static field initializer, because the constructor is private
        // and is invoked nowhere else in the class, so the static list is filled a single time. A
        // class literal resolves the named class without running its static initializer, so no
        // mapper code executes here. Any listed class absent at runtime makes MapperPackage's own
        // initialization fail with NoClassDefFoundError. Entries keep insertion order, and this
        // one is at index 0.
        cMappers.add(BladeXmlToDBMapper.class);
        cMappers.add(BladeXml2FcNodeIdXmlToDBMapper.class);
        cMappers.add(ControllerXml2FcNodeIdXmlToDBMapper.class);
        cMappers.add(ControllerXml2FcPortIdXmlToDBMapper.class);
        cMappers.add(ControllerXmlToDBMapper.class);
        cMappers.add(Device2FcPortIdXmlToDBMapper.class);
        cMappers.add(FcNodeXml2FcPortIdXmlToDBMapper.class);
        cMappers.add(FcNodeXmlToDBMapper.class);
        cMappers.add(FcPortXml2AttachedFcPortIdXmlToDBMapper.class);
        cMappers.add(FcPortXmlToDBMapper.class);
        cMappers.add(HeaderXmlToDBMapper.class);
        cMappers.add(InterconnectElementXml2BladeIdXmlToDBMapper.class);
        cMappers.add(InterconnectElementXml2FcPortIdXmlToDBMapper.class);
        cMappers.add(InterconnectElementXml2InterconnectElementIdXmlToDBMapper.class);
        cMappers.add(InterconnectElementXmlToDBMapper.class);
        cMappers.add(PeripheralEntityXml2FcNodeIdXmlToDBMapper.class);
        cMappers.add(PeripheralEntityXmlToDBMapper.class);
        cMappers.add(SanXml2InterconnectElementIdXmlToDBMapper.class);
        cMappers.add(SanXml2SanIdXmlToDBMapper.class);
        cMappers.add(SanXml2ZoneSetIdXmlToDBMapper.class);
        cMappers.add(SanXmlToDBMapper.class);
        // Entries are appended with no duplicate check, so a class listed twice would appear twice
        // and anyone iterating the list would meet it twice.
        cMappers.add(SLPToDBMapper.class);
        // Entries are grouped by name prefix rather than sorted, and position in the list is
        // nothing more than the order of these add calls. Moving a line changes the index of every
        // entry between its old and new place.
        cMappers.add(SMIS11CIM_TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11CIM_ChangerDeviceToDBMapper.class);
        cMappers.add(SMIS11CIM_LimitedAccessPortToDBMapper.class);
        cMappers.add(SMIS11CIM_PhysicalTapeToDBMapper.class);
        cMappers.add(SMIS11CIM_TapeDriveToDBMapper.class);
        cMappers.add(SMIS11CIM_FCPortSMLToDBMapper.class);
        cMappers.add(SMIS11CIM_ChassisToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_ChangerDeviceToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_ChassisToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_FCPortToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_LimitedAssessPortToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_PhysicalTapeToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_SoftwareIdentity2ChangerDeviceToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_SoftwareIdentity2DriveToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_SoftwareIdentity2TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_StorageMediaLocationToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_TapeDriveToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_TapeLibraryProductToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3584_TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3494_TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3583_TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3582_TapeLibraryToDBMapper.class);
        cMappers.add(SMIS11IBMTSSML3581_TapeLibraryToDBMapper.class);
        // Index 45: the 45 adds above precede this one.
        cMappers.add(SMISBspBlockManifestToDBMapper.class);
        cMappers.add(SMISBspCapabilitiesToDBMapper.class);
        cMappers.add(SMISCapabilityDataToDBMapper.class);
        cMappers.add(SMISCapabilityDataSMLToDBMapper.class);
        cMappers.add(SMISCIM_AdminDomainToDBMapper.class);
        cMappers.add(SMISCIM_ClassToDBMapper.class);
        cMappers.add(SMISCIM_ComponentToDBMapper.class);
        cMappers.add(SMISCIM_ComputerSystem_NodeToDBMapper.class);
        cMappers.add(SMISCIM_ComputerSystem_TopLevelToDBMapper.class);
        cMappers.add(SMISCIM_ContainedDomainToDBMapper.class);
        cMappers.add(SMISCIM_DiskDriveToDBMapper.class);
        cMappers.add(SMISCIM_FCPortToDBMapper.class);
        cMappers.add(SMISCIM_PhysicalMediaToDBMapper.class);
        cMappers.add(SMISCIM_PhysicalPackageToDBMapper.class);
        cMappers.add(SMISCIM_ProductToDBMapper.class);
        cMappers.add(SMISCIM_SoftwareIdentityToDBMapper.class);
        cMappers.add(SMISCIM_StorageCapabilitiesToDBMapper.class);
        cMappers.add(SMISCIM_StorageClientSettingDataToDBMapper.class);
        cMappers.add(SMISCIM_StorageExtentToDBMapper.class);
        cMappers.add(SMISCIM_StorageMediaLocationToDBMapper.class);
        cMappers.add(SMISCIM_StoragePoolToDBMapper.class);
        cMappers.add(SMISCIM_StorageSettingToDBMapper.class);
        cMappers.add(SMISCIM_StorageVolumeToDBMapper.class);
        cMappers.add(SMISCIM_SystemDeviceToDBMapper.class);
        cMappers.add(SMISCIM_StorageHardwareIDToDBMapper.class);
        // Index 70. The indices given in these comments follow from one add per line, starting at
        // 0 with the first add. Inserting or removing a line anywhere shifts every later index by
        // one.
        cMappers.add(SMISDataPathToDBMapper.class);
        cMappers.add(SMISIBMTSESS_ClusterToDBMapper.class);
        cMappers.add(SMISIBMTSESS_DiskDriveToDBMapper.class);
        cMappers.add(SMISIBMTSESS_PhysicalPackageToDBMapper.class);
        cMappers.add(SMISIBMTSESS_PrimordialStoragePoolToDBMapper.class);
        cMappers.add(SMISIBMTSESS_ProductToDBMapper.class);
        cMappers.add(SMISIBMTSESS_SoftwareIdentityToDBMapper.class);
        cMappers.add(SMISIBMTSESS_StorageExtentToDBMapper.class);
        cMappers.add(SMISIBMTSESS_StorageSystemDS6kToDBMapper.class);
        cMappers.add(SMISIBMTSESS_StorageSystemDS8kToDBMapper.class);
        cMappers.add(SMISIBMTSESS_StorageSystemESSToDBMapper.class);
        cMappers.add(SMISIBMTSESS_StorageSystemToDBMapper.class);
        cMappers.add(SMISIBMTSESS_V8PackToDBMapper.class);
        cMappers.add(SMISIBMTSESS_VolumeSpaceToDBMapper.class);
        cMappers.add(SMISIBMTSESS_VolumeToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_BackendControllerToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_BackendVolumeToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_ClusterToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_NodeToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_PrimordialStoragePoolToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_ProductToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_StoragePoolToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_StorageVolumeToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_BasedOnToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_StorageVolumeBackendVolumeViewToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_IOGroupToDbMapper.class);
        cMappers.add(SMIS12IBMTSSVC_BackendControllerToDBMapper.class);
        cMappers.add(SMIS12IBMTSSVC_ConcreteStoragePoolToDBMapper.class);
        cMappers.add(SMIS12IBMTSSVC_StorageHardwareIDToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_MirrorExtentToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_StorageVolumeCopyBackendVolumeViewToDBMapper.class);
        cMappers.add(SMISIBMTSSVC_MirrorExtentBasedOnToDBMapper.class);
        cMappers.add(SMISLSISSI_DiskDriveToDBMapper.class);
        cMappers.add(SMISLSISSI_PhysicalMediaToDBMapper.class);
        cMappers.add(SMISLSISSI_ProductToDBMapper.class);
        cMappers.add(SMISLSISSI_SoftwareIdentityToDBMapper.class);
        cMappers.add(SMISLSISSI_StorageProcessorSystemToDBMapper.class);
        cMappers.add(SMISLSISSI_StorageSystemToDBMapper.class);
        cMappers.add(SMISLSISSI_StorageVolumeToDBMapper.class);
        cMappers.add(SMISLSISSI_StoragePoolCapabilitiesToDBMapper.class);
        cMappers.add(SMISLSISSI_DriveFirmwareIdentityToDBMapper.class);
        cMappers.add(SMISHITACHI_StorageCapabilitiesToDBMapper.class);
        cMappers.add(SMISHITACHI_StorageSystemToDBMapper.class);
        cMappers.add(SMISHITACHI_StorageVolumeToDBMapper.class);
        cMappers.add(SMISHPXP_StorageVolumeToDBMapper.class);
        cMappers.add(SMISHPEMA_StorageVolumeToDBMapper.class);
        cMappers.add(SMISHPMSA_StorageVolumeToDBMapper.class);
        cMappers.add(SMISHPXP_StorageSystemToDBMapper.class);
        cMappers.add(SMISHPEVA_StorageVolumeToDBMapper.class);
        // Index 119.
        cMappers.add(SMISMaskingInfoToDBMapper.class);
        cMappers.add(SMISSwitchToDBMapper.class);
        cMappers.add(SystemXml2ControllerIdXmlToDBMapper.class);
        cMappers.add(SystemXmlToDBMapper.class);
        cMappers.add(ZoneAliasXml2ZoneMemberIdXmlToDBMapper.class);
        cMappers.add(ZoneAliasXmlToDBMapper.class);
        cMappers.add(ZoneMemberXmlToDBMapper.class);
        cMappers.add(ZoneSetXml2ZoneIdXmlToDBMapper.class);
        cMappers.add(ZoneSetXmlToDBMapper.class);
        cMappers.add(ZoneXml2FcPortIdXmlToDBMapper.class);
        cMappers.add(ZoneXml2ZoneAliasIdXmlToDBMapper.class);
        cMappers.add(ZoneXml2ZoneMemberIdXmlToDBMapper.class);
        cMappers.add(ZoneXmlToDBMapper.class);
        cMappers.add(SMISEMC_ComputerSystem_TopLevelToDBMapper.class);
        cMappers.add(SMISEMC_StorageVolumeToDBMapper.class);
        cMappers.add(SMISEMC_DiskDriveToDBMapper.class);
        cMappers.add(SMISEMC_SpareStoragePoolToDBMapper.class);
        cMappers.add(SMISFUJITSU_ProductToDBMapper.class);
        cMappers.add(SMISFUJITSU_ComputerSystemToDBMapper.class);
        cMappers.add(SMISFabric2SwitchToDBMapper.class);
        cMappers.add(SMISFabSWCapabilityDataToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ProductToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ClusterToDBMapper.class);
        cMappers.add(SMISIBMTSDS_StorageSystemToDBMapper.class);
        cMappers.add(SMISIBMTSDS_VolumeToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ExtentPoolToDBMapper.class);
        cMappers.add(SMISIBMTSDS_RankPoolToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ArrayExtentToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ArraySiteExtentToDBMapper.class);
        cMappers.add(SMISIBMTSDS_DiskExtentToDBMapper.class);
        cMappers.add(SMISIBMTSDS_DiskDriveToDBMapper.class);
        cMappers.add(SMISIBMTSDS_RankExtentToDBMapper.class);
        cMappers.add(SMISIBMTSDS_VolumeDistributionToDBMapper.class);
        cMappers.add(SMIS12IBMTSDS_VolumeToDBMapper.class);
        cMappers.add(SMIS12IBMTSESS_VolumeToDBMapper.class);
        cMappers.add(SMIS12IBMTSDS_StorageSettingToDBMapper.class);
        cMappers.add(SMISIBMTSDS_VirtualPoolToDBMapper.class);
        cMappers.add(SMISIBMTSDS_SEVolumeToDBMapper.class);
        cMappers.add(SMISIBMTSDS_SEVolumeXIVToDBMapper.class);
        cMappers.add(SMISIBMTSDS_PrimordialStoragePoolXIVToDBMapper.class);
        cMappers.add(SMISIBMTSDS_DiskExtentXIVToDBMapper.class);
        cMappers.add(SMISCIM_LogicalModuleToDBMapper.class);
        cMappers.add(SMISPort2PortToDBMapper.class);
        cMappers.add(SMISBlade2PortToDBMapper.class);
        cMappers.add(SMISPhyPeToDBMapper.class);
        cMappers.add(SMISCIM_LogicalPortGroupToDBMapper.class);
        cMappers.add(SMISPe2NodeToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ArrayPoolToDBMapper.class);
        cMappers.add(SMISIBMTSDS_ArraySitePoolToDBMapper.class);
        cMappers.add(SMISIBMTSDS_DiskDrivePackageToDBMapper.class);
        cMappers.add(SMISIBMTSDS_PrimordialStoragePoolToDBMapper.class);
        cMappers.add(SMISNode2PortToDBMapper.class);
        cMappers.add(SMISONTAP_DiskDriveToDBMapper.class);
        cMappers.add(SMISONTAP_StorageVolumeToDBMapper.class);
        cMappers.add(SMISONTAP_StorageSettingToDBMapper.class);
        cMappers.add(SMISONTAP_StorageCapabilitiesToDBMapper.class);
        cMappers.add(SMISONTAP_ConcreteExtentToDBMapper.class);
        cMappers.add(SMISONTAP_FlexVolExtentToDBMapper.class);
        cMappers.add(SMISONTAP_PlexExtentToDBMapper.class);
        cMappers.add(SMISONTAP_DiskExtentToDBMapper.class);
        cMappers.add(SMISCIM_ZoneSetToDBMapper.class);
        cMappers.add(SMISCIM_ZoneToDBMapper.class);
        cMappers.add(SMISCIM_NamedAddressCollectionToDBMapper.class);
        cMappers.add(SMISCIM_ZoneMembershipSettingDataToDBMapper.class);
        cMappers.add(SMISZSet2ZoneToDBMapper.class);
        cMappers.add(SMISZone2AliasToDBMapper.class);
        cMappers.add(SMISZone2MemberToDBMapper.class);
        cMappers.add(SMISAlias2MemberToDBMapper.class);
        cMappers.add(SMISONTAP_ComputerSystem_TopLevelToDBMapper.class);
        cMappers.add(SMISONTAP_DiskPrimordialPoolToDBMapper.class);
        cMappers.add(SMIS11CIM_PhysicalPackageToDBMapper.class);
        // Index 190. Because cMappers is a raw ArrayList, the compiler would accept any object
        // here, not only a Class. Every line in this constructor adds a class literal, so each
        // element is a Class only because each line is written that way.
        cMappers.add(PROPRIETARYVMWARE_HostSystemToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_DatastoreToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_FileInfoToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_HostDiskPartitionAttributesToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_HostFilesystemVolumeToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_HostMultipathInfoPathToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_VirtualDiskToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_VirtualEthernetCardToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_VirtualMachineToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_HostHostBusAdapterToDBMapper.class);
        cMappers.add(PROPRIETARYVMWARE_HostScsiDiskToDBMapper.class);
        // Index 201, the last of the first unbroken run of 202 adds.
        cMappers.add(PROPRIETARYVMWARE_PhysicalNicToDBMapper.class);

        // The blank line above separates these entries only in the source; they go onto the same
        // list right after index 201, so this one takes index 202.
        cMappers.add(SMISEMC_StorageCapabiltiesToDBMapper.class);
        cMappers.add(SMISTPD_StorageVolumeToDBMapper.class);
        cMappers.add(SMISHITACHI_StorageVolumeDiskExtentToDBMapper.class);
        cMappers.add(SMISHITACHI_LDEVExtentToDBMapper.class);
        cMappers.add(SMISHITACHI_DiskExtentToDBMapper.class);
        // Index 207. This class is registered like any other entry; nothing in the list marks it
        // or any other class differently.
        cMappers.add(NotPersistingDBMapper.class);
        cMappers.add(SMIS103IBMTSSVC_MaskingInfoToDBMapper.class);
        cMappers.add(SMISHITACHI_ImportedStorageExtentToDBMapper.class);
        cMappers.add(SMISTPD_SystemPackageToDBMapper.class);
        cMappers.add(SMISONTAP_DiskPhysicalPackageToDBMapper.class);
        cMappers.add(SMISONTAP_StorageHardwareIDToDBMapper.class);
        cMappers.add(SMISONTAP_RaidGroupExtentToDBMapper.class);
        cMappers.add(SMISLSISSI_StorageVolumeSettingToDBMapper.class);
        cMappers.add(SMISLSISSI_StoragePoolCompositeExtentToDBMapper.class);


        // CLI mappers for DS8K
        cMappers.add(CLIDS8K_ArraySitetoDiskGroupDBMapper.class);
        // Index 217. The add just above, under the heading comment, took index 216. Heading
        // comments only divide the source and leave no marker in the data, so the list cannot show
        // which group an entry came from.
        cMappers.add(CLIDS8K_ArrayToCacheMapper.class);
        cMappers.add(CLIDS8K_DataPathDBMapper.class);
        cMappers.add(CLIDS8K_DDMToPhysicalVolumeDBMapper.class);
        cMappers.add(CLIDS8K_DeviceAdapterToCacheMapper.class);
        cMappers.add(CLIDS8K_ExtPoolToStoragePoolDBMapper.class);
        cMappers.add(CLIDS8K_HostConnectToMaskingInfoDBMapper.class);
        cMappers.add(CLIDS8K_HostPortToPortDBMapper.class);
        cMappers.add(CLIDS8K_HostTypeToClientSettingDataDBMapper.class);
        cMappers.add(CLIDS8K_IOPortToPortDBMapper.class);
        cMappers.add(CLIDS8K_RanktoStorageExtentDBMapper.class);
        cMappers.add(CLIDS8K_ServerToRedundancyDBMapper.class);
        cMappers.add(CLIDS8K_StorageSubsystemDBMapper.class);
        cMappers.add(CLIDS8K_Vol2ExtentToDBMapper.class);
        cMappers.add(CLIDS8K_VolumeGroupToCacheMapper.class);
        cMappers.add(CLIDS8K_VolumesToDBMapper.class);
        cMappers.add(CLIDS8K_LSSToLSSDataDBMapper.class);

        // CLI mappers for SVC
        cMappers.add(CLISVC_ClusterToStorageSubsystemDBMapper.class);
        // Index 234. The add just above this line, the first under the SVC heading, took index
        // 233.
        cMappers.add(CLISVC6_ClusterToStorageSubsystemDBMapper.class);
        cMappers.add(CLISVC_NodeToRedundancyDBMapper.class);
        cMappers.add(CLISVC6_NodeToRedundancyDBMapper.class);
        cMappers.add(CLISVC64_PortToDBMapper.class);
        cMappers.add(CLISVC_MDiskgroupToStoragePoolDBMapper.class);
        cMappers.add(CLISVC6_MDiskgroupToStoragePoolDBMapper.class);
        cMappers.add(CLISVC_VDiskToStorageVolumeDBMapper.class);
        cMappers.add(CLISVC6_VDiskToStorageVolumeDBMapper.class);
        cMappers.add(CLISVC_MDiskToStorageExtentDBMapper.class);
        cMappers.add(CLISVC6_MDiskToStorageExtentDBMapper.class);
        cMappers.add(CLISVC_ControllerToBackendControllerDBMapper.class);
        cMappers.add(CLISVC_HostToMaskingInfoDBMapper.class);
        cMappers.add(CLISVC_MDiskExtentToVolume2ExtentDBMapper.class);
        cMappers.add(CLISVC_DatapathToDBMapper.class);
        cMappers.add(CLISVC_IOGroupToDBMapper.class);
        cMappers.add(CLISVC6_IOGroupToDBMapper.class);
        cMappers.add(CLISVC_FlashCopyMapper.class);
        cMappers.add(CLISVC6_LDiskToPhysicalVolumeDBMapper.class);
        // Index 252, closing a group of 20 adds.
        cMappers.add(CLISVC_MaskingInfo2IoGroupDBMapper.class);
       
        //XIV CLI Mappers
        cMappers.add(XIVCLI_ConfigGetToDBMapper.class);
        // Index 254. The first add under the XIV heading took index 253. Entries under a heading
        // need not share its prefix; what joins the list is exactly each class literal written,
        // whatever its name.
        cMappers.add(XIVCLI_VolumeToDBMapper.class);
        cMappers.add(XIVCLI_StoragePoolToDBMapper.class);
        cMappers.add(XIVCLI_DiskListToDBMapper.class);
        cMappers.add(XIVCLI_FCPortToDBMapper.class);        
        cMappers.add(NAPIXIV_HostListToMaskingInfoDBMapper.class);
        cMappers.add(NAPIXIV_AllMappingsListToDataPathDBMapper.class);
        cMappers.add(XIVCLI_StorageExtentToDBMapper.class);
        cMappers.add(XIVCLI_PhysicalVolume2ExtentToDBMapper.class);
        cMappers.add(XIVCLI_PrimordialStoragePoolToDBMapper.class);
        cMappers.add(XIVCLI_ModuleListToRedundancyDBMapper.class);

        //SONAS CLI - SSH Mappings
        cMappers.add(SONAS_StorageSubsystemDBMapper.class);
        // Index 265. The first add under the heading took index 264.
        cMappers.add(SONAS_HostDBMapper.class);
        cMappers.add(SONAS_FileSystemDBMapper.class);
        cMappers.add(SONAS_FilesetDBMapper.class);
        cMappers.add(SONAS_NSDToLogicalDiskDBMapper.class);
        cMappers.add(SONAS_QuotaDBMapper.class);
        cMappers.add(SONAS_ExportDBMapper.class);
        // Last entry, at index 271. Once the constructor returns, the list holds 272 Class
        // objects: 202 in the first run, then groups of 14, 17, 20, 11 and 8.
        cMappers.add(SONAS_RedundancyDBMapper.class);


        }

    /***************************************************************************
     * Gets the mapperClasses attribute of this MapperPackage object.
     * 
     * @return the mapperClasses value
     **************************************************************************/
    public ArrayList getMapperClasses() {
        // Hands back the static list itself, not a copy. An element added or removed by one caller
        // is seen by every other caller and by later calls. The raw type means elements come back
        // as Object and must be cast to Class. ArrayList has no synchronization of its own, so
        // concurrent changes made through this reference need coordination from outside.
        return cMappers;
    }
}
