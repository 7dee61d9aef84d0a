package com.ibm.tpc.infrastructure.mapping;

/**
 * Constants accepted by mappers
 * 
 */
public class MapperConstants {

	/**
	 * Blocks instantiation, since the class holds only static keys. All fields are compile-time
	 * String constants, so the compiler copies their values into each class that reads them. After
	 * changing a value, recompile every user, or it keeps the old text.
	 */
	private MapperConstants(){
    	
    }
	
	/**
	 * The source and target keys differ in one word only, and both values end in the plural
	 * "vdisk_ids".
	 */
	public static final String REF_SOURCE_FCMAP= "ref_fcmap_source_vdisk_ids";
	public static final String REF_TARGET_FCMAP= "ref_fcmap_target_vdisk_ids";
    public static final String REF_FIRMWARE= "ref_firmware";
    
    /**
     * Provider service URL
     */
    public static final String REF_SERVICEURL = "ref_serviceurl";
    
    /**
     * Namespace of the child(s)
     */
    public static final String REF_NAMESPACE = "ref_namespace";
    
    /**
     * Namespace ID of the parent
     */
    public static final String REF_NSPACE_ID = "ref_nspace_id";
    
    /**
     * Parent toplevelsystem id
     */
    public static final String REF_TOPLEVELSYSTEM_ID = "ref_toplevelsystem_id";
    
    /**
     * Parent toplevelsystem name
     */
    public static final String REF_TOPLEVELSYSTEM_NAME = "ref_toplevelsystem_name";
    /**
     * Companions of REF_TOPLEVELSYSTEM_NAME, holding the name format and a cimom-to-namespace id
     * of the same parent.
     */
    public static final String REF_TOPLEVELSYSTEM_NAMEFORMAT = "ref_toplevelsystem_nameformat";
    public static final String REF_TOPLEVELSYSTEM_CIMOM2NAMESPACEID = "ref_toplevelsystem_cimom2namespaceid";
    
    /**
     * Parent location ID
     */
    public static final String REF_TAPE_LOCATION_ID = "ref_tape_location_id";
    
    /**
     * Parent device ID
     */
    public static final String REF_DEVICE_ID = "ref_device_id";
    
    /**
     * Parent node ID
     */
    public static final String REF_NODE_ID = "ref_node_id";
    
    /**
     * Parent system names ID
     */
    public static final String REF_SYSTEM_NAMES_ID = "ref_system_names_id";
    
    /**
     * Parent system name
     */
    public static final String REF_SYSTEM_NAME = "ref_system_name";
    
    /**
     * Parent masking info ID
     */
    public static final String REF_MASKINGINFO_ID = "ref_masking_info_id";
    
    /**
     * Parent instance ID
     */
    public static final String REF_INSTANCE_ID = "ref_instance_id";
    
    /**
     * Parent name
     */
    public static final String REF_NAME = "ref_name";
    
    /**
     * Parent name format
     */
    public static final String REF_NAME_FORMAT = "ref_name_format";
    
    /**
     * Parent tag
     */
    public static final String REF_TAG = "ref_tag";
    
    public static final String REF_STORAGEPOOL_ID = "ref_storagepool_id";
    /**
     * The trailing colon is part of this key, as it is for REF_IO_GROUP_ID and REF_HOST_ID. The
     * same text without the colon is a different key, so refer to the constant rather than a
     * literal.
     */
    public static final String REF_COMPUTED_STORAGEPOOL_ID = "ref_computed_storagepool_id:";   
    
    public static final String REF_STORAGEVOLUME_ID = "ref_storagevolume_id";
    public static final String REF_STORAGEEXTENT_ID = "ref_storageextent_id";
    public static final String REF_REFERENCED_TOPLEVELSYSTEM_ID = "ref_referenced_toplevelsystem_id";
    public static final String REF_DISKGROUP_ID = "ref_diskgroup_id";
    public static final String REF_IO_GROUP_ID = "ref_io_group_id:";
    public static final String REF_HOST_ID = "ref_host_id:";
    public static final String REF_SWITCH_WWN = "ref_switch_wwn";
    public static final String REF_BACKENDCONTROLLER_ID = "ref_backendcontroller_id";
    
    /**
     * Parent Class Name
     */
    public static final String REF_CLASSNAME = "ref_classname";
    
    /**
     * Parent Super Class
     */
    public static final String REF_SUPERCLASS = "ref_superclass";
    
    /**
     * Parent Original CIM class Name
     */
    public static final String REF_ORIGINALCIMCLASSNAME = "ref_originalcimclassname";
    
    /**
     * Parent port ID. An ID with the format: parentType, parentID.
     */
    public static final String REF_PORT_ID = "ref_port_id";
    
    /**
     * Array of ref_port_id
     */
    public static final String REF_MULTIPLE_PORT_IDS = "ref_multiple_port_ids";
    
    public static final String REF_PHYSICALVOLUME_ID = "ref_physicalvolume_id";
    /**
     * The value associated with this key is generally the auto_id of the parent when mapping a default PhysicalMedia of
     * a StorageVolumeVDisk, as we don't have any ID's with the format (deviceidtype, systemnames_id)
     */
    public static final String REF_PHYSICALVOLUME_SYSTEM_NAMES_ID = "ref_physicalvolume_system_names_id";
    /**
     * The value associated with this key is the DeviceID of the parent PhysicalVolume
     */
    public static final String REF_PHYSICALVOLUME_DEVICE_ID = "ref_physicalvolume_device_id";
    
    /**
     * The number of data disks in the array
     */
    public static final String REF_NUMOFDATADISKS = "ref_numofdatadisks";
    
    /**
     * Unique ID for DSA Availability Profile
     */
    public static final String REF_SETTING_DATA_ID="ref_setting_data_id";
    
    /**
     * Distinct from REF_STORAGEPOOL_ID and REF_COMPUTED_STORAGEPOOL_ID, and each names its own
     * entry.
     */
    public static final String REF_STORAGEPOOL_CLASS_ID =  "ref_storagepool_class_id";
    
    /**
     * The ElementName of the parent instance    
     */
    public static final String REF_LSI_ELEMENT_NAME = "ref_lsi_element_name";
    
    /**
     * The Tag of the parent cartridge
     */
    public static final String REF_CARTRIDGE_TAG = "ref_cartridge_tag";
    
    /**
     * The Tape Library ID, which is a part of the parent of the cartridge
     */
    public static final String REF_TAPE_LIBRARY_ID = "ref_tape_library_id";
    
    /**
     * The Connected Fabric WWN
     */
    public static final String REF_FABRIC_WWN = "ref_fabric_wwn";

    /**
     * FabricSwitchCapability Data
     */
    public static final String REF_FABSW_CAPABILITY_DATA = "ref_fabsw_capability_data";
    
    /**
     * The ID of the connected Fabric
     */
    public static final String REF_FABRIC_ID = "ref_fabric_id";

    /**
     * The vendor id of the product
     */
    public static final String REF_VENDOR_ID = "ref_vendor_id";

    /**
     * The Unique model id of the product within its vendor
     */
    public static final String REF_MODEL_ID = "ref_model_id";
    
    public static final String REF_SERIAL_NUM = "ref_serial_num";
    
    public static final String REF_SWITCH_BLADE_ID="ref_switch_blade_id";
    
    /**
     * StoragePool.RAID
     */
    public static final String REF_RANKPOOL_RAID="ref_rankpool_raid";
    
    /**
     * A separate key from REF_RANKPOOL_RAID, so a value stored under one is not found under the
     * other.
     */
    public static final String REF_RANKPOOL_RAID_STRING="ref_rankpool_raid_string";
    
    public static final String REF_ZSET_ID = "ref_zset_id";
    public static final String REF_ZONE_ID = "ref_zone_id";
    public static final String REF_ALIAS_ID = "ref_alias_id";
    public static final String REF_MEMBER_ID = "ref_member_id";

    /**
     * The Primordial status of the parent instance    
     */
    public static final String REF_STORAGEPOOL_PRIMORDIAL = "ref_storagepool_primordial";

    /**
     * The id of a primordial parent storage pool
     */
    public static final String REF_STORAGEPOOL_PRIMORDIAL_ID = "ref_storagepool_primordial_id";

    public static final String REF_MIRROREXTENT_ID = "ref_mirrorextent_id";

    /**
    * The Extent Type of the parent instance    
    */
    public static final String REF_RANKPOOL_EXTENTTYPE = "ref_rankpool_extenttype";
    
    public static final String REF_DSARRAY_DEVICEID="ref_dsarray_deviceid";
    
    public static final String REF_SUBSYSTEM_MIGRATED = "ref_subsystem_migrated";

    public static final String REF_SPARE_DISK = "ref_spare_disk";  
    
    /**
     * Capability ID.
     * The value associated with this key is the CapabilityID of a ProtocolEndPoint.
     */
    public static final String REF_CAPABILITY_ID = "ref_capability_id";

    /**
     * This is only the text of a method signature. Editing it renames no method, and it has to be
     * kept in step with the method by hand.
     */
    public static final String PERSIST_METHOD_NAME = "persist(DBConnection pConn, Hashtable pParams, String pScanID)";
    
    public static final String REF_CLUSTER_ID = "ref_cluster_id";
    
    public static final String REF_FS_ID = "ref_fs_id";
    
    public static final String REF_REMOTE_FS_INFO="ref_remote_fs_info";

     /*
     * TopLevelSystemInternalID
     */
    public static final String UNIQUEIDXML = "UniqueIdXml";
    
    /**
     * Paired with TOUNIQUEIDXML as the two-ended forms of UNIQUEIDXML, in the same mixed-case,
     * unprefixed style.
     */
    public static final String FROMUNIQUEIDXML = "FromUniqueIdXml";
    
    public static final String TOUNIQUEIDXML = "ToUniqueIdXml";

    /**
     * The EAEngine connection identifier
     */
    public static final String REF_NAPI_ID = "ref_napi_id";

    /**
     * The url used for accessing the device through the EAEngine.
     */
    public static final String EM_URL = "em_url";

    /**
     * For when an object doesn't have a valid reference field and we want to clear it in SMS
     */
    public static final String CLEAREDREFERENCE = "-1";

    /**
     * The keys from here to CIMKEYENCRYPTIONGROUPID have no "ref_" prefix, unlike the
     * parent-reference keys above.
     */
    public static final String CIMNAMESPACEID = "cimnamespaceid";
    
    //VolumeTemplate Attribute
    public static final String CREATIONCLASSNAMEID = "creationclassnameid";
    public static final String INSTANCEID = "instanceid";
    public static final String ACTIVE = "active";
    public static final String ELEMENTNAME = "elementname";
    public static final String CIMKEYZONEID = "cimkeyzoneid";
    public static final String CIMKEYALIASID = "cimkeyaliasid";
    public static final String CIMKEYZONEMEMBERID = "cimkeyzonememberid";
    /**
     * The value uses the short form "zset", as REF_ZSET_ID does.
     */
    public static final String CIMKEYZONESETID = "cimkeyzsetid";
    /**
     * Unlike the lower-case attribute keys around it, this value is mixed case.
     */
    public static final String sAutoID = "autoID";
    /**
     * The value has no "cimkey" prefix even though the name does. REF_CIMKEYENCRYPTIONGROUPID
     * below likewise drops it and adds only "ref_".
     */
    public static final String CIMKEYENCRYPTIONGROUPID = "encryptiongroupid";

    public static final String REF_ISENCRYPTED = "ref_isencrypted";
    public static final String REF_CIMKEYENCRYPTIONGROUPID = "ref_encryptiongroupid";
    
    /**
     * These state values are mixed-case words. The short names FORCEDQ and QUIESCINGE hold
     * "ForcedQuiescing" and "QuiescingException".
     */
    public static final String SI_STATE_FENCED = "Fenced";
    public static final String SI_STATE_FORCEDQ = "ForcedQuiescing";
    public static final String SI_STATE_OFFLINE = "Offline";
    public static final String SI_STATE_ONLINE =  "Online";
    public static final String SI_STATE_QUIESCING = "Quiescing";
    public static final String SI_STATE_QUIESCINGE = "QuiescingException";
    public static final String SI_STATE_RESUMING = "Resuming";
    
    public static final String SMIS_VERSION = "smis_version";
}
