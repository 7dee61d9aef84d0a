/*
 * Builds the external-process request that assigns volumes to hosts on the two SVC subsystem types
 * listed here. getEPInfo checks each operation, turns it into numbered task properties in an
 * ordered map, records post-process data and caches each volume, then wraps the map in an
 * SVCControlExternalProcess. The two convert hooks share taskCount with getEPInfo: it is reset
 * before conversion, incremented once per task, used as the key suffix, and its final value is
 * passed on as the task total. The remaining overrides supply the SVC rules for host names, host
 * types and WWPNs per host.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolAssignmentOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SVCVolAssignmentOp extends VolAssignmentOpStrategy
{
    // supported operations
    protected static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS = 
    {DiskManagerConstants.ControlOperation.VOL_ASSIGN};
    
    // supported storage types
    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.SVC4 ,StorageSubsystemType.SVC5 };
    /**
     * Count of device tasks written for the current request; it also serves as the numeric suffix
     * of every key of the task being written.
     */
    protected int taskCount = 0;
    /**
     * Host name length limit reported by getHostnameMaxLength and so applied by validateHostName.
     */
    public static short SVC_5_MAX_NAME_SIZE = 15;
    protected static final int MAXIMUM_UNIQUE_HOST_NAME_RETRIES = 1000;

    
    @Override
	public List<DiskManagerConstants.ControlOperation> getSupportedOps() 
    {
        return Arrays.asList(SUPPORTED_OPS);
    }   

    @Override
	public List<StorageSubsystemType> getSupportedTypes() 
    {
        return Arrays.asList( SUPPORTED_TYPES );
    }

    
    @Override
	public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData)
    {
        // The post-process shares cPostProcessDataForSubsystem, the map getEPInfo fills; opData is
        // not consulted.
        return new SVCVolAssignmentPostProcess(cPostProcessDataForSubsystem);
    }


    @Override
	protected BasicExternalProcess getEPInfo(Token pToken,
			List<? extends  DiskManagerOperation> pOpData)
			throws TPCServerException, InvalidParameterException,
			MissingParameterException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,"(Token pToken, List<? extends DiskManagerOperation> pOpData)",new Object[] {pToken , pOpData});
		// LinkedHashMap is used for retaining order while iterating.
		LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();

		SVCControlExternalProcess mReturn = null;
		try {
			// Without this reset, a second call on the same instance would keep numbering from the
			// previous request's count.
			taskCount = 0;
			// pOpData should be homogeneous and will have the same device
			// connection
			NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();

			for (int i = 0; i < pOpData.size(); i++) 
			{
				DiskManagerOperation bOD = pOpData.get(i);

				// Any element of another type stops the build, and the exception carries that
				// element's index.
				if( ! (bOD instanceof SVCVolAssignmentOD))
				{
					throw new InvalidParameterException( i , new TPCMessage( "HWN020003E",new String[]{"instance type"}));
				}
				bOD.validatePreExecution( DiskManagerConstants.ControlOperation.VOL_ASSIGN );
 
				SVCVolAssignmentOD volAssnOD = (SVCVolAssignmentOD) bOD;
				convertToEPProps(volAssnOD, propsMap);
				SVCPoolModificationOp.getPostProcessData(bOD, cPostProcessDataForSubsystem);
				// Each volume is cached twice, under its volume ID and then under its element
				// name, so a later lookup by either key finds it.
				cacheVolumeForSubsystem( volAssnOD.getVolumeID(), volAssnOD.getStorageVolume(), bOD.getStorageSubsystem().getSubsystemId());
				// Also cache the volume by its display name
				int subsystemId = volAssnOD.getStorageSubsystem().getSubsystemId();
				cacheVolumeForSubsystem( volAssnOD.getStorageVolume().getElementName(), volAssnOD.getStorageVolume(), subsystemId);			
			}
			// At this point taskCount equals the number of tasks added across all operations.
			mReturn = new SVCControlExternalProcess(pToken, mAPI,
					DiskManagerConstants.ControlOperation.VOL_ASSIGN , taskCount);
			mReturn.setPostProcessData(cPostProcessDataForSubsystem);
			mReturn.setOpsData(propsMap);	
		} finally {
			// Exit is logged in every case; mReturn is still null if an exception was thrown.
			mLTH.exit(mReturn);
		} 
        return  mReturn;  
    }

	@Override
	protected void convertToAssignHostEPProps(String volume,String volumeGroup, String volumeGroupType, String host,
			String hostType, String hostID,String hostGroup, ArrayList<String> wwpns,	Integer lun,Set<String> subsystemPorts, String ssDisplayName,
			Map<String, String> propsMap,boolean isChangeHostTypeNeeded) 
	{
		// One assign task per WWPN; with taskCount at 0 and two WWPNs this writes tasks 1 and 2,
		// each repeating volume, host and display name with its own WWPN. An empty list writes
		// nothing.
		for( String wwpn : wwpns)
		{
			 taskCount++;
			 String taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
			 propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.VOL_ASSIGN.toString());
			 String vdiskIdKey = ExternalProcessUtil.buildKey("task_assign_host_vdisk_id", taskCount);
			 propsMap.put(vdiskIdKey, volume );
			 String hostIdKey = ExternalProcessUtil.buildKey("task_assign_host_host_id", taskCount);
			 propsMap.put(hostIdKey, host);
			 // The host type goes under a create-host key, and only when the stored type differs.
			 if (isChangeHostTypeNeeded) 
			 {
				 String hostTypeKey = ExternalProcessUtil.buildKey("task_create_host_hosttype", taskCount);
				 propsMap.put(hostTypeKey, hostType );				
			 }			
			 String nameKey = ExternalProcessUtil.buildKey("task_create_vdisk_display_name", taskCount);
			 String hbaWWPNsKey = ExternalProcessUtil.buildKey("task_assign_host_hbawwpns", taskCount);
			 propsMap.put(hbaWWPNsKey, wwpn );
			 
			 propsMap.put(nameKey, ssDisplayName);    		  		 		 
		}		
	}
	
	@Override
	protected void convertToCreateHostEPProps(String host, String hostType, String wwpn, String ssDisplayName, 
			Map<String, String> propsMap) 
	{
		// A single host-create task carrying one WWPN, numbered like the assign tasks.
		taskCount++;
		String taskKey = ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount);
		propsMap.put(taskKey, ExternalProcessConstants.NapiOperation.HOST_CREATE.toString());
		String hostNameKey = ExternalProcessUtil.buildKey( "task_create_host_hostname", taskCount);
		propsMap.put( hostNameKey, host );
		String hbaWWPNsKey = ExternalProcessUtil.buildKey( "task_create_host_hbawwpns", taskCount);
		propsMap.put(hbaWWPNsKey, wwpn );
		String hostTypeKey = ExternalProcessUtil.buildKey( "task_create_host_hosttype", taskCount);
		propsMap.put(hostTypeKey, hostType );
		String nameKey = ExternalProcessUtil.buildKey("task_create_vdisk_display_name", taskCount);	
		propsMap.put(nameKey, ssDisplayName);
	}
	

    // Incase, if any storage subsystem supports modify volume group operation, 
    // then additional properties for post process will get added here.
	@Override
	protected void addAdditionalProps(VolumeAssignmentOD volAssignOD, Set<String> postProcessHosts, String volume, LinkedHashMap<String, String> propsMap, DBHelper dbHelper) {
		// SVC adds no extra properties.
		return;
	}

	@Override
	protected void initProvisioningUtils() 
	{		
		// The SVC utilities are what isChangeHostTypeNeeded uses to translate the stored host
		// type.
		provisioningUtils = new SVCProvisioningUtils();
	}
	
	@Override
	protected short getHostnameMaxLength()
	{
		return SVC_5_MAX_NAME_SIZE;
	}
	
	@Override
	public boolean validateHostName(String name)
	{
		
		boolean isValidName = false;
		// Null or empty is invalid; otherwise a case-insensitive "host" prefix (e.g. "HostA") is
		// rejected; anything else is checked by validateName against the 15-character limit.
		if((null==name) ||(name.length()==0) )
		{
			isValidName = false;
		}
		else if (name.toLowerCase(Locale.US).startsWith("host"))
		{
			// Checked here rather than in validateName as this applies only to host names
			return false;
		}
		
		else
		{
			isValidName = validateName(name, getHostnameMaxLength());
		}       	
		return isValidName;
	}
	
	@Override
	public String addTPCHostnamePrefix(String name)
	{
		// Prefixing is off unless configured; with it on and the default prefix, "web01" becomes
		// "TPC_web01" while "TPC_web01" stays unchanged, the prefix test being case-sensitive.
		boolean check = DiskManagerConfigSvc.getBooleanConfigValue("Configuration.HostnameTPCHandlingEnabled", false);
		String prefix = DiskManagerConfigSvc.getConfigValue("Configuration.HostnameTPCHandlingPrefix", "TPC_");
		if(!check)
		{
			return name;
		}    	
		else if(!name.startsWith(prefix))
		{
			name = prefix + name;
			return name;
		}
		else
		{
			return name;
		}   	
	}

	@Override
	protected boolean isChangeHostTypeNeeded(DBHelper dbHelper, String hostName,String wwpn, int subsystemId, String hostType)
	{	
		// No stored host type means no change; a stored "[generic]" becomes "generic", is mapped
		// by the provisioning utilities, and then compared to hostType ignoring case.
		String dbHostType = dbHelper.getHostType( hostName, wwpn, subsystemId);
		if( dbHostType != null )
		{   
			// Brackets around the stored host type are removed before comparing
			dbHostType = dbHostType.replace("[", "");
			dbHostType = dbHostType.replace("]", "");
			dbHostType = provisioningUtils.getHostType( dbHostType );
			if(!(dbHostType.equalsIgnoreCase( hostType ) ))
			{
				return true;
			} 
		}
		return false;
	}
	
	@Override
	protected boolean useOneWWPNPerHost()
	{
		// With the setting absent or false, one WWPN per host is used; only true allows several.
		boolean check = DiskManagerConfigSvc.getBooleanConfigValue("Configuration.UseMultipleWWPNsPerHost", false);
		if(check)
		{
			return false;
		}
		return true;
	}		
}
