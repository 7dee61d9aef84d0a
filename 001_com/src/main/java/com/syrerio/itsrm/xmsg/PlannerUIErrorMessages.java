/*
 * Supplies the planner's user-interface error, warning and informational texts as a
 * java.util.ListResourceBundle keyed by string constants. A caller names a message by one of the
 * public PLNMSG_ constants and looks it up through the ResourceBundle API. The inherited lookup
 * calls getContents to read the key/text pairs in the private static contents table. Many texts
 * carry numbered placeholders such as {0} and {1}, which the bundle returns unchanged, so the
 * caller must supply arguments in index order when it formats them. No per-instance state exists;
 * every lookup reads the same static table.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle means only getContents has to be written. The base class turns
 * the returned pairs into its lookup map the first time a key is requested.
 * ResourceBundle.getBundle can locate this class by its fully qualified name, and locale-suffixed
 * sibling classes with the same base name would act as translations.
 */
public class PlannerUIErrorMessages extends ListResourceBundle
{
	/** COPYRIGHT Constant
   		@constant
   	**/
	public static final String COPYRIGHT = "Tivoli Storage Productivity Center";
   	
	/**
	 * The ListResourceBundle machinery calls this when it builds its lookup table. Each inner
	 * array must hold a String key followed by its value. A null key or value in any pair makes
	 * that load throw a NullPointerException. When a key appears twice, the later pair replaces
	 * the earlier one in the map.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy, so every call, from any
		// instance, yields the same table object.
		return contents;
	}
   	
   	/**
   	 * Holds this class's fully qualified name, which is the form ResourceBundle.getBundle expects
   	 * as a base name for a class-backed bundle. The compiler does not check the string against the
   	 * class, so it has to be edited by hand if the class is renamed or moved to another package.
   	 */
   	public static final String CLASS_NAME = "com.syrerio.itsrm.xmsg.PlannerUIErrorMessages";

    /**
    @messages UI Error messages 
    	@messages.quickRef UI Error messages 
    **/
    public static final String PLNMSG_PoolFailNoSubsystem = "PLNMSG_PoolFailNoSubsystem";
    /**
     * Each key constant's value repeats its own name, and the lookup matches on that string. A
     * change to the string alone silently detaches the key from its text in the table below. This
     * key's text takes no arguments.
     */
    public static final String PLNMSG_PlanFailNoSubsystem = "PLNMSG_PlanFailNoSubsystem";
    public static final String PLNMSG_PlanFailNoComputer = "PLNMSG_PlanFailNoComputer";
    public static final String PLNMSG_PlanFailNoComputerVolume = "PLNMSG_PlanFailNoComputerVolume";
    /**
     * The text for this key takes no arguments and reports that no volume was supplied as input.
     */
    public static final String PLNMSG_PlanFailNoVolume = "PLNMSG_PlanFailNoVolume";
    public static final String PLNMSG_PoolFailVolumeSelectedAlready = "PLNMSG_PoolFailVolumeSelectedAlready";
    public static final String PLNMSG_PlanFailVolumeSelectedAlready = "PLNMSG_PlanFailVolumeSelectedAlready";
    /**
     * The text takes no arguments. Unlike the neighbouring volume messages, it names a missing
     * subsystem or computer.
     */
    public static final String PLNMSG_PlanFailNoSubsystemComputer = "PLNMSG_PlanFailNoSubsystemComputer";
    /**
     * The text takes {0} as the required space and {1} as the available space, both in MB. For
     * example, arguments 5000 and 3000 produce "The total required space (5000 MB) exceeds the
     * total available space (3000 MB)", followed by the fixed explanation.
     */
    public static final String PLNMSG_PlanFailExceededFreeSpace = "PLNMSG_PlanFailExceededFreeSpace";
    public static final String PLNMSG_PlanFailInsufficientLUN = "PLNMSG_PlanFailInsufficientLUN";
    /**
     * {0} is the requested total size in MB. The text states that the value must be positive and a
     * multiple of 100; the bundle only carries this wording, and enforcing the rule is left to the
     * caller. For example, 250 fits the failure case and 300 does not.
     */
    public static final String PLNMSG_PlanFailInvalidTotalSize = "PLNMSG_PlanFailInvalidTotalSize";
    /**
     * {0} is the minimum volume size in MB. The text uses the same positive, multiple-of-100
     * wording as the total-size and maximum-size keys.
     */
    public static final String PLNMSG_PlanFailInvalidMinSize = "PLNMSG_PlanFailInvalidMinSize";
    /**
     * {0} is the maximum volume size in MB. The wording matches the minimum-size key, so a caller
     * can pick either key with a single argument.
     */
    public static final String PLNMSG_PlanFailInvalidMaxSize = "PLNMSG_PlanFailInvalidMaxSize";
    /**
     * The text takes five arguments in this order: total GB, number of volumes, resulting
     * per-volume GB, allowed minimum GB and allowed maximum GB. For example, 1000 GB over 4
     * volumes gives 250 GB for {2}; the caller computes that value, not the bundle.
     */
    public static final String PLNMSG_PlanFailInvalidSize = "PLNMSG_PlanFailInvalidSize";
    /**
     * {0} is the host that has only one Fibre Channel port.
     */
    public static final String PLNMSG_PlanFailSinglePort = "PLNMSG_PlanFailSinglePort";
    /**
     * {0} names the hosts and {1} the storage subsystems, both as plural lists in the text.
     */
    public static final String PLNMSG_PlanFailCommonFabrics = "PLNMSG_PlanFailCommonFabrics";
    /**
     * {0} is a single host and {1} a single storage subsystem; the text requires at least two
     * common fabrics between them.
     */
    public static final String PLNMSG_PlanFailNoTwoCommonFabrics = "PLNMSG_PlanFailNoTwoCommonFabrics";
    /**
     * {0} is the requested path count, which the text says must be even for the redundant fabric
     * option. For example, 3 fits the failure case and 4 does not.
     */
    public static final String PLNMSG_PlanFailRedundantPaths = "PLNMSG_PlanFailRedundantPaths";
    /**
     * {0} is the host that lacks an adapter. The text also asks the user to choose another host.
     */
    public static final String PLNMSG_PlanFailNoHBA = "PLNMSG_PlanFailNoHBA";
    /**
     * {0} is the storage subsystem that has no volumes identified for planning use.
     */
    public static final String PLNMSG_PlanFailVolumeSelected = "PLNMSG_PlanFailVolumeSelected";
    /**
     * {0} is the host without a supported multipath driver.
     */
    public static final String PLNMSG_PlanFailNoMultipathDriver = "PLNMSG_PlanFailNoMultipathDriver";
    /**
     * The text takes four arguments: {0} host, {1} subsystem, {2} requested paths and {3}
     * available paths. For example, a host and subsystem with 4 requested and 2 available read "4
     * paths were requested but there are only 2 paths available".
     */
    public static final String PLNMSG_PlanFailInsufficientPaths = "PLNMSG_PlanFailInsufficientPaths";
    /**
     * {0} is the requested path count. The text states a minimum of four paths for virtual disks
     * under the redundant fabric option.
     */
    public static final String PLNMSG_PlanFailMinimumSVCPaths = "PLNMSG_PlanFailMinimumSVCPaths";
    /**
     * {0} is the fabric, {1} the zone count the plan would produce and {2} the configured maximum.
     * The text is meant for the case where {1} is larger than {2}.
     */
    public static final String PLNMSG_PlanFailExceedMaxZones = "PLNMSG_PlanFailExceedMaxZones";
    /**
     * {0} is the storage subsystem. The text names two causes: no probe, or no fixed block
     * formatted pools.
     */
    public static final String PLNMSG_PlanFailNoStoragePool = "PLNMSG_PlanFailNoStoragePool";
    /**
     * The text takes no arguments. It points the user either to running performance monitoring or
     * to choosing the space-only workload profile.
     */
    public static final String PLNMSG_PlanFailNoPerfData = "PLNMSG_PlanFailNoPerfData";
    /**
     * {0} is the computer whose agent is down-level. This key and
     * PLNMSG_PlanFailAIXSDDPCMAgentVersion share wording but state different minimum versions.
     */
    public static final String PLNMSG_PlanFailAgentVersion = "PLNMSG_PlanFailAgentVersion";
    /**
     * The generic fallback text. It takes no arguments.
     */
    public static final String PLNMSG_PlanFailUnknownError = "PLNMSG_PlanFailUnknownError";
	/**
	 * {0} is the fabric that already has an active zone set. The text asks the user to pick the
	 * option that reuses it.
	 */
	public static final String PLNMSG_PlanFailMcDataFabricActiveZoneSet = "PLNMSG_PlanFailMcDataFabricActiveZoneSet";
	/**
	 * {0} is the host on which the multipath driver version is unsupported.
	 */
	public static final String PLNMSG_PlanFailUnsupportedHpSddVersion = "PLNMSG_PlanFailUnsupportedHpSddVersion";
	/**
	 * {0} is the computer whose probe was incomplete.
	 */
	public static final String PLNMSG_PlanFailIncompleteProbe = "PLNMSG_PlanFailIncompleteProbe";
	/**
	 * {0} is the Linux host whose multipath setup does not support the selected mode.
	 */
	public static final String PLNMSG_PlanFailUnsupportedLinuxMultiPathMode = "PLNMSG_PlanFailUnsupportedLinuxMultiPathMode";
	/**
	 * {0} is the computer. The text mirrors PLNMSG_PlanFailAgentVersion with a higher required
	 * version.
	 */
	public static final String PLNMSG_PlanFailAIXSDDPCMAgentVersion = "PLNMSG_PlanFailAIXSDDPCMAgentVersion";
	/**
	 * {0} is the required mirroring memory and {1} the available mirroring memory, both in KB
	 * rather than the MB used by the space messages.
	 */
	public static final String PLNMSG_PlanFailExceededIogroupMemory = "PLNMSG_PlanFailExceededIogroupMemory";
	/**
	 * The text takes no arguments and covers the case where no subsystem could be found for
	 * planning.
	 */
	public static final String PLNMSG_PlanFailSSUndetectable = "PLNMSG_PlanFailSSUndetectable";
	/**
	 * {0} is the primary, secondary or tertiary subsystem that is not registered with the
	 * replication server.
	 */
	public static final String PLNMSG_SubsystemNotRegisteredToTPCR = "PLNMSG_SubsystemNotRegisteredToTPCR";
	/**
	 * {0} is the subsystem whose type is not supported for replication.
	 */
	public static final String PLNMSG_SubsystemNotSupportedForReplication = "PLNMSG_SubsystemNotSupportedForReplication";
	/**
	 * The text takes no arguments and concerns mixing virtualized and non-virtualized volumes in
	 * one session.
	 */
	public static final String PLNMSG_ReplicationSessionNotAllowed = "PLNMSG_ReplicationSessionNotAllowed";
	/**
	 * The text takes three arguments: {0} session type, {1} subsystem and {2} subsystem type.
	 */
	public static final String PLNMSG_ReplicationSessionNotAllowedBySubsystemType ="PLNMSG_ReplicationSessionNotAllowedBySubsystemType";
	/**
	 * {0} is the session type and {1} the subsystem whose copy pair limit was reached.
	 */
	public static final String PLNMSG_ReplicationSessionNotAllowedBySubsystemLimitReached ="PLNMSG_ReplicationSessionNotAllowedBySubsystemLimitReached";
	/**
	 * {0} is the unsupported replication session type.
	 */
	public static final String PLNMSG_ReplicationSessionTypeNotSupported ="PLNMSG_ReplicationSessionTypeNotSupported";
	/**
	 * {0} is the property file whose format was rejected.
	 */
	public static final String PLNMSG_InvalidFormatInLSSPropertyFile ="PLNMSG_InvalidFormatInLSSPropertyFile";
	/**
	 * The text takes no arguments.
	 */
	public static final String PLNMSG_NamespaceUnavailableInLSS ="PLNMSG_NamespaceUnavailableInLSS";
	/**
	 * {0} is appended after the fixed sentence, so a caller can pass extra detail there.
	 */
	public static final String PLNMSG_UnableToProvisionSuitableTarget ="PLNMSG_UnableToProvisionSuitableTarget";
	/**
	 * {0} is the secondary SRG that is empty or has no valid elements.
	 */
	public static final String PLNMSG_EmptyOrNoValidElementInSecondarySRG ="PLNMSG_EmptyOrNoValidElementInSecondarySRG";
	/**
	 * {0} is the tertiary SRG; otherwise the text matches the secondary SRG message.
	 */
	public static final String PLNMSG_EmptyOrNoValidElementInTertiarySRG ="PLNMSG_EmptyOrNoValidElementInTertiarySRG";
	/**
	 * The text has no leading message identifier and no arguments. It is a reminder about
	 * licensing rather than a failure report.
	 */
	public static final String PLNMSG_ReplicationLicenseMsg ="PLNMSG_ReplicationLicenseMsg";
	public static final String PLNMSG_ReplicationManagerNotInstalled ="PLNMSG_ReplicationManagerNotInstalled";
	/**
	 * The text takes no arguments and serves as the fallback internal error for the replication
	 * planner.
	 */
	public static final String PLNMSG_ResiliencyPlannerInternalError ="PLNMSG_ResiliencyPlannerInternalError";
	/**
	 * {0} is the session name that already exists; the text shows it inside parentheses.
	 */
	public static final String PLNMSG_DuplicateReplicationSessionName ="PLNMSG_DuplicateReplicationSessionName";
	/**
	 * {0} is the location of the planner log that the user is told to check.
	 */
	public static final String PLNMSG_SubsystemsRejected ="PLNMSG_SubsystemsRejected";
	public static final String PLNMSG_TPRejected ="PLNMSG_TPRejected";
	/**
	 * The text takes no arguments and covers both a subsystem that does not allow provisioning on
	 * volumes and the case where no subsystem was selected.
	 */
	public static final String PLNMSG_NoSubsystemVolumes ="PLNMSG_NoSubsystemVolumes";
	/**
	 * This is the virtual disk counterpart of PLNMSG_NoSubsystemVolumes, with the same two cases
	 * and no arguments.
	 */
	public static final String PLNMSG_NoSubsystemVirtualDisks ="PLNMSG_NoSubsystemVirtualDisks";
	/**
	 * The text takes no arguments. Together with the next key, it reports a resource kind that
	 * does not match the plan type.
	 */
	public static final String PLNMSG_VirtualDisksNotValidForVolumePlan ="PLNMSG_VirtualDisksNotValidForVolumePlan";
	public static final String PLNMSG_VolumesNotValidForVirtualDiskPlan ="PLNMSG_VolumesNotValidForVirtualDiskPlan";
	/**
	 * The text takes no arguments and has no leading message identifier. It is informational about
	 * a size adjustment.
	 */
	public static final String PLNMSG_VolumeSizeAdjusted ="PLNMSG_VolumeSizeAdjusted";



	/**
	 * The texts of the first two FlashCopy keys take no arguments and state FlashCopy rules.
	 */
	public static final String PLNMSG_FLASH_COPY_MESSAGE_1 = "PLNMSG_FLASH_COPY_MESSAGE_1";
	public static final String PLNMSG_FLASH_COPY_MESSAGE_2 = "PLNMSG_FLASH_COPY_MESSAGE_2";
	/**
	 * {0} is the session ID and {1} the volume name. The count of twelve is fixed in the text, not
	 * passed as an argument.
	 */
	public static final String PLNMSG_FLASH_COPY_MESSAGE_3 = "PLNMSG_FLASH_COPY_MESSAGE_3";
	/**
	 * {0} is the session ID and {1} the volume name, for a volume that already has a target role.
	 */
	public static final String PLNMSG_FLASH_COPY_MESSAGE_4 = "PLNMSG_FLASH_COPY_MESSAGE_4";
	/**
	 * {0} is the session ID and {1} the volume name, for a volume that already has a continuous
	 * copy source role.
	 */
	public static final String PLNMSG_CONTINUOUS_MESSAGE_5 = "PLNMSG_CONTINUOUS_MESSAGE_5";
	/**
	 * The text takes no arguments, unlike the three preceding role messages.
	 */
	public static final String PLNMSG_GLOBAL_MIRROR_MESSAGE_6 = "PLNMSG_GLOBAL_MIRROR_MESSAGE_6";
	public static final String PLNMSG_CONNECTIVITY_MESSAGE_7 = "PLNMSG_CONNECTIVITY_MESSAGE_7";
	/**
	 * {0} is the pool on which repository capacity must be configured.
	 */
	public static final String PLNMSG_TSE_VOLUME_CONFIG = "PLNMSG_TSE_VOLUME_CONFIG";

	/**
	 * Each UNACCEPTABLE_EXPL key takes {0} as the resource name and {1} as the reason text, which
	 * is inserted after a double dash. For example, a pool named P1 with reason R reads "The
	 * storage pool P1 is unacceptable due to -- R." Each VALID_CANDIDATE key takes only {0}.
	 */
	public static final String PLNMSG_SS_UNACCEPTABLE_EXPL = "PLNMSG_SS_UNACCEPTABLE_EXPL";
	public static final String PLNMSG_SS_VALID_CANDIDATE = "PLNMSG_SS_VALID_CANDIDATE";
	public static final String PLNMSG_POOL_UNACCEPTABLE_EXPL = "PLNMSG_POOL_UNACCEPTABLE_EXPL";
	public static final String PLNMSG_POOL_VALID_CANDIDATE = "PLNMSG_POOL_VALID_CANDIDATE";
	public static final String PLNMSG_SVC_UNACCEPTABLE_EXPL = "PLNMSG_SVC_UNACCEPTABLE_EXPL";
	/**
	 * The texts for this and the remaining candidate keys have no leading message identifier. They
	 * explain why a resource was or was not considered, rather than reporting a plan failure.
	 */
	public static final String PLNMSG_SVC_VALID_CANDIDATE = "PLNMSG_SVC_VALID_CANDIDATE";
	public static final String PLNMSG_MDISKGROUP_UNACCEPTABLE_EXPL = "PLNMSG_MDISKGROUP_UNACCEPTABLE_EXPL";
	public static final String PLNMSG_MDISKGROUP_VALID_CANDIDATE = "PLNMSG_MDISKGROUP_VALID_CANDIDATE";
	public static final String PLNMSG_IOGROUP_UNACCEPTABLE_EXPL = "PLNMSG_IOGROUP_UNACCEPTABLE_EXPL";
	public static final String PLNMSG_IOGROUP_VALID_CANDIDATE = "PLNMSG_IOGROUP_VALID_CANDIDATE";

	/**
	 * The text takes three arguments: {0} what was being planned, {1} storage pool and {2} storage
	 * subsystem.
	 */
	public static final String PLNMSG_LSSVolumeLimitReached ="PLNMSG_LSSVolumeLimitReached";
	/**
	 * {0} is the session name and {1} the SRG; both are shown in parentheses in the text.
	 */
	public static final String PLNMSG_SRGExtendResiliencyNotRequired ="PLNMSG_SRGExtendResiliencyNotRequired";
	/**
	 * The text takes no arguments and warns that final names may differ at execution time.
	 */
	public static final String PLNMSG_VolumeNameIsPotential ="PLNMSG_VolumeNameIsPotential";
	/**
	 * {0} lists pools and {1} lists subsystems. This is the plural-input form of
	 * PLNMSG_LSSVolumeLimitReached.
	 */
	public static final String PLNMSG_LSSssVolumeLimitReached ="PLNMSG_LSSssVolumeLimitReached";

	/**
	 * {0} is the item being planned and {1} the subsystem for which the configured LSS range is
	 * not valid.
	 */
	public static final String PLNMSG_LSSRangeBad ="PLNMSG_LSSRangeBad";
	
	public static final String PLNMSG_CLUSTER_PARTNERSHIP_DO_NOT_EXIST ="PLNMSG_CLUSTER_PARTNERSHIP_DO_NOT_EXIST";
	public static final String PLNMSG_CONNECTIVITY_REPLN_PATH_DO_NOT_EXIST ="PLNMSG_CONNECTIVITY_REPLN_PATH_DO_NOT_EXIST";
	
	/**
	 * {0} is the input volume that can no longer be found on its subsystem.
	 */
	public static final String PLNMSG_InputVolumeNotDetectable ="PLNMSG_InputVolumeNotDetectable";
	/**
	 * {0} is the input virtual disk that can no longer be found.
	 */
	public static final String PLNMSG_InputVDiskNotDetectable ="PLNMSG_InputVDiskNotDetectable";
	/**
	 * The text takes no arguments and explains which space-efficient volume kinds may take part in
	 * replication.
	 */
	public static final String PLNMSG_ConflictingThinProvisioningProfileWithResiliency ="PLNMSG_ConflictingThinProvisioningProfileWithResiliency";
	/**
	 * {0} lists the input volumes that are space-efficient. The text ends with this list after a
	 * colon.
	 */
	public static final String PLNMSG_ExtendResiliencyForThinProvisionedVolumes = "PLNMSG_ExtendResiliencyForThinProvisionedVolumes";
	/**
	 * {0} is the virtual disk that already has mirroring enabled.
	 */
	public static final String PLNMSG_VDiskAlreadyHasMirroring = "PLNMSG_VDiskAlreadyHasMirroring";
	
	/**
	 * The text takes no arguments and has no leading identifier. It tells the user that the
	 * planner chooses fabrics from port selection.
	 */
	public static final String PLNMSG_InputFabricsIgnored ="PLNMSG_InputFabricsIgnored";
	/**
	 * {0} is the IO group and {1} the virtual disk.
	 */
	public static final String PLNMSG_IOGroupHasInappropriateConnectivity = "PLNMSG_IOGroupHasInappropriateConnectivity";
	/**
	 * {0} lists the subsystems that were left out because their backends are not all configured or
	 * detectable.
	 */
	public static final String PLNMSG_BackendsUnconfigured = "PLNMSG_BackendsUnconfigured";
	/**
	 * {0} is the volume ID and {1} the volume name.
	 */
	public static final String PLNMSG_VolumeDefinedInSnapshotRole = "PLNMSG_VolumeDefinedInSnapshotRole";
	/**
	 * {0} is the volume ID and {1} the volume name, for a volume that cannot be a source.
	 */
	public static final String PLNMSG_VolumeCannotBeInSnapshotRole = "PLNMSG_VolumeCannotBeInSnapshotRole";
	/**
	 * The text takes no arguments and has no leading identifier.
	 */
	public static final String PLNMSG_ReplicationManagerManagesSnapshots = "PLNMSG_ReplicationManagerManagesSnapshots";
	/**
	 * {0} is the total space requirement in MB that no single pool can satisfy.
	 */
	public static final String PLNMSG_CannotSatisfySnapshotInSinglePool = "PLNMSG_CannotSatisfySnapshotInSinglePool";
	public static final String PLNMSG_VolumesMustBeInSamePool = "PLNMSG_VolumesMustBeInSamePool";
	public static final String PLNMSG_UnableToFindSourceVolumeInExistingSnap = "PLNMSG_UnableToFindSourceVolumeInExistingSnap";
	/**
	 * {0} is the space requirement in MB. The text names two causes: not enough space in the
	 * session's pool, or input volumes outside that pool.
	 */
	public static final String PLNMSG_VolumesMustBeInSessionPool = "PLNMSG_VolumesMustBeInSessionPool";
	public static final String PLNMSG_VolumesAlreadyDefinedInSnapshot= "PLNMSG_VolumesAlreadyDefinedInSnapshot";
	/**
	 * {0} is the volume ID and {1} the volume name. This text carries no leading identifier.
	 */
	public static final String PLNMSG_ContinuousVolumeAlreadyDefinedInSnapshotRole= "PLNMSG_ContinuousVolumeAlreadyDefinedInSnapshotRole";
	public static final String PLNMSG_VolumesMustBeInSameSessionPool = "PLNMSG_VolumesMustBeInSameSessionPool";

	/**
	 * The text takes no arguments and states the minimum subsystem count for this session type.
	 */
	public static final String PLNMSG_MGMRequire3DS8KSubsystems = "PLNMSG_MGMRequire3DS8KSubsystems";

   /**
    * Pairs each key constant with its display text in the bundle's default language. The order of
    * rows has no effect on lookup, because the base class loads them into a map. Each row must
    * keep the key first and the text second, since getContents hands the table straight to that
    * loading code.
    */
   private static final Object contents[][] = {
    {PLNMSG_PoolFailNoSubsystem, "HWNLM0700E Storage pool recommendations cannot be given because a storage subsystem is not selected as input." },
    {PLNMSG_PlanFailNoSubsystem, "HWNLM0701E The selected planner cannot occur because a storage subsystem is not selected as input." },
    {PLNMSG_PlanFailNoComputer, "HWNLM0702E The selected planner cannot occur because a computer is not selected as input." },
	{PLNMSG_PlanFailNoComputerVolume, "HWNLM0703E The selected planner(s) cannot occur because a computer and/or volume is not selected as input." },
	{PLNMSG_PlanFailNoVolume, "HWNLM0704E The selected planner cannot occur because a volume is not selected as input." },
	{PLNMSG_PoolFailVolumeSelectedAlready, "HWNLM0705E Storage pool recommendation can not be done because there is already a storage volume selected as input." },
	{PLNMSG_PlanFailVolumeSelectedAlready, "HWNLM0706E The selected planner cannot occur because there is already a volume selected as input." },
	{PLNMSG_PlanFailNoSubsystemComputer, "HWNLM0707E The selected planner(s) cannot occur because a subsystem or computer is not selected as input." },
	{PLNMSG_PlanFailExceededFreeSpace, "HWNLM0708E The total required space ({0} MB) exceeds the total available space ({1} MB) considering all planner inputs. This could be due to insufficient space in the selected storage subsystem's controller(s) or pool(s), or the selected RAID level does not have enough free space or in case of SVC there is insufficient IO group memory configuration." },
	{PLNMSG_PlanFailInsufficientLUN, "HWNLM0709E The storage cannot be assigned to the specified hosts due to insufficient LUN addresses." },
	{PLNMSG_PlanFailInvalidTotalSize, "HWNLM0710E The specified total size to be allocated ({0} MB) is invalid. It must be positive and an integral multiple of 100." },
	{PLNMSG_PlanFailInvalidMinSize, "HWNLM0711E The specified minimum volume size ({0} MB) is invalid. It must be positive and an integral multiple of 100." },
	{PLNMSG_PlanFailInvalidMaxSize, "HWNLM0712E The specified maximum volume size ({0} MB) is invalid. It must be positive and an integral multiple of 100." },
	{PLNMSG_PlanFailInvalidSize, "HWNLM0713E The total capacity requested is {0} GB for {1} number of volumes. The individual volume size comes out to be {2} GB, which is invalid. The allowed minimum size is {3} GB and the allowed maximum size is {4} GB per volume for the given subsystem(s)." },
	{PLNMSG_PlanFailSinglePort, "HWNLM0714E Host {0} does not have multipath support because it only has one Fibre Channel port." },
	{PLNMSG_PlanFailCommonFabrics, "HWNLM0715E There are no common fabrics that have the minimum number of required paths between hosts {0} and storage subsystems {1}." },
	{PLNMSG_PlanFailNoTwoCommonFabrics, "HWNLM0716E There needs to be at least two common fabrics between host {0} and storage subsystem {1} in order to use the redundant fabric option." },
	{PLNMSG_PlanFailRedundantPaths, "HWNLM0718E The number of paths specified was {0}, but the redundant fabric option requires the number of paths to be an even number of paths." },
	{PLNMSG_PlanFailNoHBA, "HWNLM0719E Host {0} does not have a Host Bus Adapter (HBA) installed. Please select a host with a HBA installed and try again." },
	{PLNMSG_PlanFailVolumeSelected, "HWNLM0720E The Plan failed to generate due to storage subsystem {0} not having any volumes identified for Planning use. Please select another storage subsystem and try again." },
	{PLNMSG_PlanFailNoMultipathDriver, "HWNLM0721E A supported multipath driver is not installed on host {0}." },
	{PLNMSG_PlanFailInsufficientPaths, "HWNLM0722E There is an insufficient number of Fibre Channel paths between host {0} and storage subsystem {1}. {2} paths were requested but there are only {3} paths available." },
	{PLNMSG_PlanFailMinimumSVCPaths, "HWNLM0723E The number of paths specified was {0}, but the redundant fabric option requires the minimum number of paths for virtual disks to be four paths or more." },
	{PLNMSG_PlanFailExceedMaxZones, "HWNLM0724E The number of zones in fabric {0} will be {1}. This is larger than the {2} maximum number of zones specified." },
	{PLNMSG_PlanFailNoStoragePool, "HWNLM0725E Storage pool data does not exist for storage subsystem {0}. This is either due to not running a storage subsystem probe or not having any fixed block formatted storage pools on the subsystem." },
	{PLNMSG_PlanFailNoPerfData, "HWNLM0726E Performance data does not exist for input storage subsystem(s) for the given date range. Either run a TPC Performance Monitor against the given storage subsystem(s) or under the Capacity Planner, select the 'Space Only' Workload Profile option." },
	{PLNMSG_PlanFailAgentVersion, "HWNLM0727E Data Agent on computer {0} is at a down-level version. In order for the Path Planner to proceed, the Data Agent must be at version 3.3 or higher." },
	{PLNMSG_PlanFailUnknownError, "HWNLM0728E An unexpected internal error occurred. Please contact IBM customer technical support." },
	{PLNMSG_PlanFailMcDataFabricActiveZoneSet, "HWNLM0729E The resulting SAN Planner actions include creating a zoneset on McData fabric {0}. Since there is already an active zone set, please select the 'Use active zone set' option under the Zone Planner and try again." },
	{PLNMSG_PlanFailUnsupportedHpSddVersion, "HWNLM0730E SDD version 1.6.2.3 installed on HP host {0} is not supported by TPC."},
	{PLNMSG_PlanFailIncompleteProbe, "HWNLM0731E The computer probe for computer {0} was incomplete. Please attempt another computer probe and try again."},
	{PLNMSG_PlanFailUnsupportedLinuxMultiPathMode, "HWNLM0732E DM-Multipath installed on Linux host {0} does not support the selected Multipath mode." },
	{PLNMSG_PlanFailAIXSDDPCMAgentVersion, "HWNLM0733E Data Agent on computer {0} is at a down-level version. In order for the Path Planner to proceed, the Data Agent must be at version 4.1 or higher." },
	{PLNMSG_PlanFailExceededIogroupMemory, "HWNLM0734E The total required IO Group mirroring memory ({0} KB) for vdisk mirroring creation exceeds total available mirroring memory ({1} KB) available." },
	{PLNMSG_PlanFailSSUndetectable, "HWNLM0735E Could not find any subsystem for planning. It is possible that the given subsystems are not detectable." },
	{PLNMSG_SubsystemNotRegisteredToTPCR, "HWNLM0736E The primary, secondary or tertiary storage subsystem {0} that you specified is not registered with the TPC-R server."},
	{PLNMSG_SubsystemNotSupportedForReplication, "HWNLM0737E Storage Subsystem {0} is not a supported type for replication operations."},
	{PLNMSG_ReplicationSessionNotAllowed, "HWNLM0738E Replication session with a combination of virtualized and non-virtualized storage volumes in not supported."},
	{PLNMSG_ReplicationSessionNotAllowedBySubsystemType, "HWNLM0739E Replication session type {0} is not allowed for the supplied subsystem {1} of type{2}."},
	{PLNMSG_ReplicationSessionNotAllowedBySubsystemLimitReached, "HWNLM0740E Limit reached : Number of copy pairs for Replication session type {0} for the supplied subsystem {1}."},
	{PLNMSG_ReplicationSessionTypeNotSupported, "HWNLM0741E Replication session type {0} is not supported."},
	{PLNMSG_InvalidFormatInLSSPropertyFile, "HWNLM0742E Format of LSS Property File {0} is invalid."},
	{PLNMSG_NamespaceUnavailableInLSS, "HWNLM0743E Namespace in specified LSS is not available."},
	{PLNMSG_UnableToProvisionSuitableTarget, "HWNLM0744E Unable to find suitable placement for replication storage volumes. {0} "},
	{PLNMSG_EmptyOrNoValidElementInSecondarySRG, "HWNLM0745E Secondary SRG {0} is either empty or does not contain any valid elements for replication related resource provisioning." },
	{PLNMSG_EmptyOrNoValidElementInTertiarySRG, "HWNLM0746E Tertiary SRG {0} is either empty or does not contain any valid elements for replication related resource provisioning." },
	{PLNMSG_ReplicationLicenseMsg, "Please ensure that proper Replication license and device feature codes are enabled, otherwise the plan execution will fail." },
	{PLNMSG_ReplicationManagerNotInstalled, "HWNLM0748E Replication Manager is not installed."},
	{PLNMSG_ResiliencyPlannerInternalError, "HWNLM0749E Replication Planner Internal Error."},
	{PLNMSG_DuplicateReplicationSessionName, "HWNLM0750E Replication session with the specified name ( {0} ) already exists. Please use a different name." },
	{PLNMSG_SubsystemsRejected, "HWNLM0751E The subsystem(s) provided do not satisfy the input criteria given to the SAN Planner. Please check the SAN planner log at {0} for more information." },
	{PLNMSG_TPRejected, "HWNLM0752E The subsystem(s) provided in the input do not satisfy the given Thin Provisioning criteria." },
	{PLNMSG_NoSubsystemVolumes, "HWNLM0753E The subsystem(s) provided in the input do not allow provisioning on volumes or no subsystems were selected." },
	{PLNMSG_NoSubsystemVirtualDisks, "HWNLM0754E The subsystem(s) provided in the input do not allow provisioning on virtual disks or no subsystems were selected." },
	{PLNMSG_VirtualDisksNotValidForVolumePlan, "HWNLM0755E The selected virtual disk(s) cannot be added in a plan for volumes." },
	{PLNMSG_VolumesNotValidForVirtualDiskPlan, "HWNLM0756E The selected volume(s) cannot be added in a plan for virtual disks." },
	{PLNMSG_VolumeSizeAdjusted, "The volume size has been slightly adjusted to meet subsystem requirement." },
	{PLNMSG_FLASH_COPY_MESSAGE_1, "If a FlashCopy source has multiple targets, an IncrementalFlashCopy relationship can be established with one and only one target."},
	{PLNMSG_FLASH_COPY_MESSAGE_2, "IncrementalFlashCopy is not available with FlashCopy SE."},
	{PLNMSG_FLASH_COPY_MESSAGE_3, "Input Volume is already in source role for 12 Flash Copy Sessions, ID = {0}, Volume Name = {1}."},
	{PLNMSG_FLASH_COPY_MESSAGE_4, "Input Volume is already in a target role of Flash Copy Session(s), ID = {0}, Volume Name = {1}."},
	{PLNMSG_CONTINUOUS_MESSAGE_5, "Input Volume is already in a source role of Continuous Copy Session(s), ID = {0}, Volume Name = {1}."},
	{PLNMSG_GLOBAL_MIRROR_MESSAGE_6, "Input Volume is already in a target role of Flash Copy Session(s)."},
	{PLNMSG_CONNECTIVITY_MESSAGE_7, "Ensure connectivity between source and target (direct or through fabric)."},
	{PLNMSG_TSE_VOLUME_CONFIG, "For TSE volumes, please ensure that the Repository Capacity is configured and available on the pool {0}." },	
	{PLNMSG_SS_UNACCEPTABLE_EXPL, "The storage subsystem {0} is unacceptable due to -- {1}." },	
	{PLNMSG_SS_VALID_CANDIDATE, "The storage subsystem {0} is a valid candidate subsystem, thus it is considered during planning." },
	{PLNMSG_POOL_UNACCEPTABLE_EXPL, "The storage pool {0} is unacceptable due to -- {1}." },	
	{PLNMSG_POOL_VALID_CANDIDATE, "The storage pool {0} is a valid candidate storage pool, thus it is considered during planning." },
	{PLNMSG_SVC_UNACCEPTABLE_EXPL, "The SVC {0} is unacceptable due to -- {1}." },	
	{PLNMSG_SVC_VALID_CANDIDATE, "The SVC {0} is a valid candidate subsystem, thus it is considered during planning." },
	{PLNMSG_MDISKGROUP_UNACCEPTABLE_EXPL, "The mdiskgroup {0} is unacceptable due to -- {1}." },
	{PLNMSG_MDISKGROUP_VALID_CANDIDATE, "The mdiskgroup {0} is a valid candidate mdiskgroup, thus it is considered during planning." },
	{PLNMSG_IOGROUP_UNACCEPTABLE_EXPL, "The iogroup {0} is unacceptable due to -- {1}." },	
	{PLNMSG_IOGROUP_VALID_CANDIDATE, "The iogroup {0} is a valid candidate iogroup, thus it is considered during planning." },
	{PLNMSG_LSSVolumeLimitReached, "HWNLM0776E Unable to plan for {0} due to reaching the maximum limit of volumes on the LSS(es) within storage pool {1} on storage subsystem {2}." },
	{PLNMSG_SRGExtendResiliencyNotRequired, "HWNLM0777E Replication session with the specified name ( {0} ) associated with SRG ( {1} ) has required replication and does not require extension." },
	{PLNMSG_VolumeNameIsPotential, "The volume/vdisk name may be different during plan execution based on the name availability and/or subsystem limitation." },
	{PLNMSG_LSSssVolumeLimitReached, "HWNLM0779E Unable to recommend plan due to reaching the maximum limit of volumes on the LSS(es) within storage pool(s) {0} on storage subsystem(s) {1}." },
	{PLNMSG_LSSRangeBad, "HWNLM0780E Unable to recommend plan since the LSS range specified in the LSSRange.properties file is not valid for {0} on storage subsystem {1}." },
	{PLNMSG_CLUSTER_PARTNERSHIP_DO_NOT_EXIST, "HWNLM0781E No cluster partnership exists between source subsystem {0} and target subsystem {0}." },
	{PLNMSG_CONNECTIVITY_REPLN_PATH_DO_NOT_EXIST, "HWNLM0782E No connectivity path exists between source subsystem {0} and target subsystem {0}." },
	{PLNMSG_InputVolumeNotDetectable, "HWNLM0783E The selected input volume {0} is missing from the storage subsystem." },
	{PLNMSG_InputVDiskNotDetectable, "HWNLM0784E The selected input virtual disk {0} is missing from the SVC." },
	{PLNMSG_ConflictingThinProvisioningProfileWithResiliency, "HWNLM0785E Provisioning with replication can not be achieved with Extent Space Efficient(ESE) or Track Space Efficient(TSE) volumes. Extent Space Efficient volumes are not allowed in copy sets and Track Space Efficient volumes are valid only in the target role of a FlashCopy session or the Journal role of a Global Mirror or Metro Global Mirror session." },
	{PLNMSG_ExtendResiliencyForThinProvisionedVolumes,"HWNLM0786E Replication can not be extended to Extent Space Efficient(ESE) or Track Space Efficient(TSE) source volumes. Extent Space Efficient volumes are not allowed in copy sets and Track Space Efficient volumes are valid only in the target role of a FlashCopy session or the Journal role of a Global Mirror or Metro Global Mirror session. One or more selected input volumes are either ESE or TSE : {0}."},
	{PLNMSG_VDiskAlreadyHasMirroring, "HWNLM0787E vDisk Mirroring is already enabled for the input vdisk {0}." },
	{PLNMSG_InputFabricsIgnored, "Fabric selection is based on planner selection of the host port(s) and the subsystem port(s) and not by the fabric(s) selected by the user." },
	{PLNMSG_IOGroupHasInappropriateConnectivity, "HWNLM0789E The IO group {0} for virtual disk {1} does not have appropriate connectivity to the host(s) selected in the plan." },
	{PLNMSG_BackendsUnconfigured, "HWNLM0790E Not considering Subsystem(s): {0} because not all of its backend subsystems are configured into this TPC or some are currently undetectable. This is unacceptable when an input RAID level is specified or a workload profile other than space-only is selected." },
    {PLNMSG_VolumeDefinedInSnapshotRole, "HWNLM0791E The input volume you specified is already defined as a snapshot copy volume of a snapshot copy session, volume ID = {0}, volume name = {1}."},
	{PLNMSG_VolumeCannotBeInSnapshotRole, "HWNLM0792E The input volume you specified cannot be defined as a source volume in a replication session, ID = {0}, volume name = {1}."},
	{PLNMSG_ReplicationManagerManagesSnapshots, "Replication Manager is used to manage snapshot copy sessions."},
	{PLNMSG_CannotSatisfySnapshotInSinglePool, "HWNLM0794E The total space requirement ({0} MB) cannot be met within a single storage pool for the replication session. This could be due to insufficient space in the selected storage subsystem's pool(s), or because the storage subsystem's pool(s) do not meet the requirements of the Planner input." },
	{PLNMSG_VolumesMustBeInSamePool, "HWNLM0796E The input volumes you specified must be within a single storage pool for the replication session."},
	{PLNMSG_UnableToFindSourceVolumeInExistingSnap, "HWNLM0797E Volumes could not be created or used in the source pool of the existing snapshot copy session."},
	{PLNMSG_VolumesMustBeInSessionPool, "HWNLM0798E The total space requirement ({0} MB) cannot be met within the storage pool of the existing replication session. This could be due to insufficient space in the storage pool of the existing replication session, or because the input volumes you specified are not within the storage pool of the existing replication session." },
	{PLNMSG_VolumesAlreadyDefinedInSnapshot, "HWNLM0799E The input volumes you specified are aleady defined in an existing snapshot copy session."},
	{PLNMSG_ContinuousVolumeAlreadyDefinedInSnapshotRole, "The input volume you specified is already defined as a snapshot copy volume of a snapshot copy session, volume ID = {0}, volume name = {1}."},
	{PLNMSG_VolumesMustBeInSameSessionPool, "HWNLM0801E The input volumes you specified are not within the storage pool of the existing replication session."},
	{PLNMSG_MGMRequire3DS8KSubsystems, "HWNLM0802E For Metro Global Mirror session type, please provide at least three DS8000 subsystems in the input."}
   };
}
