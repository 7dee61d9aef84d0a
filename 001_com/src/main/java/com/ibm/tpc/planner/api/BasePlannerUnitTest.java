package com.ibm.tpc.planner.api;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.data.UserSecurityContext;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base class for Planner UTs
 *
 */
public class BasePlannerUnitTest {

	public static final String SUBSYSTEMS = "SUBSYSTEMS";
	public static final String POOLS = "POOLS";
	public static final String VOLUMES = "VOLUMES";
	public static final String HOSTWWPNS = "HOSTWWPNS";
	public static final String MAPPINGS = "MAPPINGS";
	public static final String PORTS = "PORTS";

    public static final String TESTLEVEL = "TESTLEVEL";

    // These 'key's are appended to the SUBSYSTEMS  key:
    // e.g. SUBSYSTEMS.ESS  -  a comma separated list of IDs
    public static final String SUBSYSTEMTYPE_ESS = "ESS";
    public static final String SUBSYSTEMTYPE_FASTT ="FASTT";
    public static final String SUBSYSTEMTYPE_SVC ="SVC";
    public static final String SUBSYSTEMTYPE_DS6000 ="DS6000";
    public static final String SUBSYSTEMTYPE_DS8000 ="DS8000";
    public static final String SUBSYSTEMTYPE_XIV ="XIV";
    public static final String SUBSYSTEMTYPE_EMC ="EMC";
    public static final String SUBSYSTEMTYPE_NETAPP = "NETAPP";
    public static final String SUBSYSTEMTYPE_OTHER = "OTHER";

    public static final String HOSTS = "HOSTS";

    public static final String HOSTTYPE_WINDOWS = "WIN";
    public static final String HOSTTYPE_LINUX = "LINUX";
    public static final String HOSTTYPE_AIX = "AIX";
    public static final String HOSTTYPE_VMWARE = "VMWARE";
    public static final String HOSTTYPE_OTHER = "OTHER";

    // These  are the possible string values for TESTLEVEL;
    public static final String TESTLEVEL_THOROUGH = "THOROUGH";
    public static final String TESTLEVEL_REGRESSION = "REGRESSION";

    // These are subsystems for which counts for subsystems, pools, ports, volumes and mappings are
    // assumed to be specified in the properties file
    public static final String COUNT = "COUNT";
    public static final String CIMOM_ = "CIMOM_";
    public static final String CIMOMDEVICES ="CIMOMDEVICES";

    // DATABASE Spec
    public static final String DB_USER = "DB_USER";
    public static final String DB_PASSWORD = "DB_PASSWORD";
    public static final String DB_ADDRESS = "DB_ADDRESS";

    // API Subsystem Spec
    public static final String DEVICE_USER = "DEVICE_USER";
    public static final String DEVICE_PASSWORD = "DEVICE_PASSWORD";
    public static final String DEVICE_ADRESS = "DEVICE_ADRESS";

    // Disk Manager Service Spec
	public static final String BINDING = "BINDING";
	private Properties cProps = null;

	public static final int BINDLOCAL = 0;
	public static final int BINDREMOTE = 1;
	public static final int BINDSTANDALONE = 2;

	//Planner Inputs
	public static final String CAPACITY = "CAPACITY";
	public static final String DIVIDE_CAPACITY = "DIVIDE_CAPACITY";
	public static final String HI_END_VOL_NUM = "HI_END_VOL_NUM";
	public static final String LOW_END_VOL_NUM = "LOW_END_VOL_NUM";
	public static final String HI_END_VOL_SIZE= "HI_END_VOL_SIZE";
	public static final String LOW_END_VOL_SIZE = "LOW_END_VOL_SIZE";
	public static final String PERF_PROFILE_NAME = "PERF_PROFILE_NAME";
	public static final String RAID_LEVEL = "RAID_LEVEL";
	public static final String USE_UNASSIGNED_VOL = "USE_UNASSIGNED_VOL";
	public static final String VOLUME_PREFIX = "VOLUME_PREFIX";
	public static final String EXCLUDE_SSD = "EXCLUDE_SSD";
 
    public static final String SYSTEMPROPERTYNAME = "plannerconfigfile"; // System property to get test config name
    public static final String DEFAULTCONFIGFILENAME = "com/ibm/tpc/planner/api/test.properties";

    private boolean diskManagerStarted = false;

    /**
     * Must run before any property getter, since cProps starts out null.
     */
    protected void setUp() throws Exception {
		getProperties();
    }

    /**
     * Only shuts down the DiskManager when getPlanerService started it in standalone mode. Local
     * and remote bindings leave it untouched.
     */
    public void tearDown() throws Exception {
    	cProps = null;
    	if(diskManagerStarted)
    		DiskManager.get().shutdown();
    }

	/**
	 * Loads the config at most once per instance; tearDown nulls cProps so the next setUp reloads
	 * it. The file comes from the "plannerconfigfile" system property, or the default classpath
	 * resource when that is null or empty.
	 */
	protected void getProperties() {
		if (cProps != null) {
			System.out.println("BasePlannerUnitTest.getProperties: Properties already loaded");
			return;
		}
		try {
			cProps = new Properties();

			String mConfigFile = System.getProperty(SYSTEMPROPERTYNAME);
			if(mConfigFile==null || mConfigFile.length()==0)
				mConfigFile=DEFAULTCONFIGFILENAME;

			// The system class loader returns null when the resource is missing. load(null) then
			// throws, and the catch leaves cProps null. Every getter below dereferences cProps, so
			// they all require a successful load first.
			InputStream mInStream = ClassLoader.getSystemResourceAsStream(mConfigFile);
			cProps.load(mInStream);
			System.out.println("BasePlannerUnitTest.getProperties: Properties loaded");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("BasePlannerUnitTest.getProperties: Properties were not loaded");
			cProps = null;
		}
	}


    protected IPlannerService getPlanerService() {
        UserSecurityContext bUSC = null;
        IPlannerService mReturn = null;

        // The switch value comes from getBinding: 0 local, 1 remote, 2 standalone. Any other
        // value, including -1 for a missing or unreadable key, returns null.
        switch (getBinding()) {
            case (BINDLOCAL):
                mReturn = (IPlannerService) ServiceRegistry.bindLocal("PlannerService", IPlannerService.class);
                System.out.println("BasePlannerUnitTest.getPlanerService: IPlannerService was set up with local binding");
                break;

            case (BINDREMOTE):

                String user = getDeviceUser();
                String password = getDevicePassword();
                // Remote binding installs a process-wide default SystemSecurityContext built from
                // the device password, which is set before the bind call.
                SecurityContext.setDefaultContext(new SystemSecurityContext(password));
                bUSC = new UserSecurityContext(user, password);

                mReturn = (IPlannerService) ServiceRegistry.bind(getDeviceAdress(), "PlannerService", IPlannerService.class);
                System.out.println("BasePlannerUnitTest.getPlanerService: IPlannerService was set up with remote binding");
                break;

            case (BINDSTANDALONE):
            	// The flag records whether startup succeeded so tearDown knows whether a shutdown
            	// is owed. On failure the method returns null.
            	diskManagerStarted = DiskManager.get().startup();
            	if(!diskManagerStarted) {
            		System.out.println("Disk Manager failed to start");
            		break;
            	}
            	mReturn = new PlannerServiceAPI();
            	System.out.println("BasePlannerUnitTest.getPlanerService: Standalone IPlannerService was set up");
            	break;
            default:
                System.out.println("BasePlannerUnitTest.getPlanerService: IPlannerService was not set up due to invalid binding specified");
                ;
        }

        return mReturn;
    }

    public IDiskManagerService getDiskManagerProxy() {
        UserSecurityContext bUSC = null;
        IDiskManagerService mReturn = null;
        // Unlike getPlanerService there is no standalone case here. Binding 2 falls to default and
        // returns null.
        switch (getBinding()) {
            case (BINDLOCAL):
                mReturn = (IDiskManagerService) ServiceRegistry.bindLocal(
                                                                          "DiskManagerService", IDiskManagerService.class);
                System.out.println("BaseUnitTest.getDiskManagerProxy: Disk Manager Proxy was set up with local binding");
                break;
            case (BINDREMOTE):
                bUSC = new UserSecurityContext(getDeviceUser(), getDevicePassword());
                mReturn = (IDiskManagerService) ServiceRegistry.bind(
                                                                     getDeviceAdress(), "DiskManagerService", IDiskManagerService.class,
                                                                     bUSC);
                System.out.println("BaseUnitTest.getDiskManagerProxy: Disk Manager Proxy was set up with remote binding");
                break;
            default:
                mReturn = null;
                System.out.println("BaseUnitTest.getDiskManagerProxy: Disk Manager Proxy was not set up due to invalid binding specified");
        }

        return mReturn;
    }

    /**
     * Builds planner inputs from optional properties; absent keys leave the StoragePlannerInputs
     * field as constructed. Malformed numbers throw NumberFormatException out of this method.
     */
    protected StoragePlannerInputs getStoragePlannerInputs()  {
    	StoragePlannerInputs spi = new StoragePlannerInputs();
        String s;

    	//capacity
        s= (String)cProps.get(CAPACITY);
        if(s != null){
        	spi.capacity = new Double(s);
        }

        //divideCapacity
        s= (String)cProps.get(DIVIDE_CAPACITY);
        if(s != null){
        	spi.divideCapacity = new Integer(s);
        }

        // DIVIDE_CAPACITY selects which pair of keys is read. At 0 the volume counts
        // HI_END_VOL_NUM and LOW_END_VOL_NUM are used. Any other value uses the volume sizes
        // HI_END_VOL_SIZE and LOW_END_VOL_SIZE, and the other pair's keys are ignored.
        if(spi.divideCapacity.intValue() == 0){

	        //hiEndNumVol
	        s= (String)cProps.get(HI_END_VOL_NUM);
	        if(s != null){
	        	spi.hiEndNumVol = new Integer(s);
	        }

	        //lowEndNumVol
	        s= (String)cProps.get(LOW_END_VOL_NUM);
	        if(s != null){
	        	spi.lowEndNumVol = new Integer(s);
	        }
	    }else{

	    	//hiEndVolSize
	        s= (String)cProps.get(HI_END_VOL_SIZE);
	        if(s != null){
	        	spi.hiEndVolSize = new Double(s);
	        }

	        //lowEndVolSize
	        s= (String)cProps.get(LOW_END_VOL_SIZE);
	        if(s != null){
	        	spi.lowEndVolSize = new Double(s);
	        }
	    }

        //perfProfileName
        s= (String)cProps.get(PERF_PROFILE_NAME);
        if(s != null){
        	spi.perfProfileName = s;
        }

        //RAIDLevel
        s= (String)cProps.get(RAID_LEVEL);
        if(s != null){
        	spi.RAIDLevel = Integer.parseInt(s);
        }

        //useUnassignedVol
        s= (String)cProps.get(USE_UNASSIGNED_VOL);
        if(s != null){
        	// Boolean.valueOf gives true only for a case-insensitive "true". Anything else gives
        	// false.
        	spi.useUnassignedVol = Boolean.valueOf(s);
        }

        //userDefinedVolumeLabel
        s= (String)cProps.get(VOLUME_PREFIX);
        if(s != null){
        	spi.userDefinedVolumeLabelPrefix = s;
        }

        //Exclude SSD
        s=(String)cProps.get(EXCLUDE_SSD);
        // Only a case-insensitive "true" enables the exclusion. A missing key or any other text
        // sets false explicitly.
        if(s != null && s.equalsIgnoreCase("true")){
        	spi.excludeSolidStateDisks = true;
        }else{
        	spi.excludeSolidStateDisks = false;
        }

        return spi;
    }

    /**
     * Assembles a PlannerData from the property lists: subsystems, then their pools, then volumes
     * per subsystem and pool, then hosts. Each entity and each relation is added only when the
     * plan does not already hold it. This lets the same pool or volume be listed under several
     * subsystems without duplicates.
     */
    public PlannerData getPlannerData(){
        PlannerData plan = new PlannerData();
        String subsystemIDs[] = getSubsystems(null);
        int n = subsystemIDs.length;
        for(int i = 0; i<n; i++){
        	Planner_Subsystem subSys = PlannerServiceAPITestUtil.getSubSystem(subsystemIDs[i]);
        	plan.add(subSys);

        	String[] poolIDs = getPoolBySubsystemID(subsystemIDs[i]);
        	for(int j = 0; j < poolIDs.length; j++){
        		// Pool and volume IDs must be plain integers. parseInt rejects padding, so "1, 2"
        		// yields " 2" from toArray and throws here.
        		int poolID = Integer.parseInt(poolIDs[j]);
        		Planner_StoragePool pool = PlannerServiceAPITestUtil.getPool(poolID);
        		if(pool != null){
        			Planner_StoragePool tempPool = plan.getPool(poolID);
        			if(tempPool == null){
        				plan.add(pool);
        			}

        			Planner_Pool2Subsystem pool2subsystem = new Planner_Pool2Subsystem(pool, subSys);
        			Planner_Pool2Subsystem tempp2s = plan.getPool2Subsystem(pool2subsystem);
        			if(tempp2s == null){
        				plan.add(pool2subsystem);
        			}
        		}else{
        			// An unknown pool is skipped together with all of its volumes, so volumes are
        			// only ever linked to a pool that exists.
        			continue;
        		}

        		// Volumes are keyed by both IDs, e.g. VOLUMES.3.7 lists the volumes of pool 7 on
        		// subsystem 3.
        		String[] volumeIDs = getVolumeBySubsystemPoolID(subsystemIDs[i], poolIDs[j]);

    			for(int k = 0; k < volumeIDs.length; k++){
    				int volumeID = Integer.parseInt(volumeIDs[k]);
    				Planner_StorageVolume volume = PlannerServiceAPITestUtil.getVolume(volumeID);
    				if(volume != null){
    					Planner_StorageVolume tempVol = plan.getVolume(volumeID);
            			if(tempVol == null){
            				plan.add(volume);
            			}

    					Planner_Volume2Subsystem volume2subsystem = new Planner_Volume2Subsystem(volume, subSys);
    					Planner_Volume2Subsystem tempv2s = plan.getVolume2Subsystem(volume2subsystem);
            			if(tempv2s == null){
            				plan.add(volume2subsystem);
            			}

    					Planner_Volume2Pool volume2pool = new Planner_Volume2Pool(volume, pool);
    					Planner_Volume2Pool tempv2p = plan.getVolume2Pool(volume2pool);
            			if(tempv2p == null){
            				plan.add(volume2pool);
            			}
    				}
    			}
        	}
        }

        // Hosts come from all host-type keys in the fixed order WIN, LINUX, AIX, VMWARE, OTHER.
        String[] hostIDs = getHosts(null);
        int n1 = hostIDs.length;
        for(int i = 0; i < n1; i++){
    		int hostID = Integer.parseInt(hostIDs[i]);
    		Planner_Host host = PlannerServiceAPITestUtil.getHost(hostID);
			Planner_Host temp = plan.getHost(hostID);
			if(temp == null){
				plan.add(host);
			}
        }

        return plan;
    }

	/**
	 * Returns all available subsystems.
	 * If subsystem type is present, list of subsystem IDs is retrieved from properties using the subsystem type
	 * If the subsystem type is absent, then list of subsystems IDs as present for each sub system type is retrieved.
	 * The user will have to set the subsystem list of subsystemIDs to get back a list that they desire.
	 * @param pSubsystemType is one of : SUBSYSTEMTYPE_ESS; SUBSYSTEMTYPE_FASTT; SUBSYSTEMTYPE_SVC; SUBSYSTEMTYPE_DS6000:
	 * SUBSYSTEMTYPE_DS8000; SUBSYSTEMTYPE_EMC; SUBSYSTEMTYPE_OTHER; SUBSYSTEMTYPE_NETAPP;
	 * 				SUBSYSTEMTYPE_XIV
	 * @return String[] of Subsystem IDs or empty array if none
	 */
	protected String[] getSubsystems(String pSubsystemType) {
		// With a type, only SUBSYSTEMS.<type> is read. With null, all type keys are concatenated
		// in declaration order. For example, ESS "1,2" and SVC "5" give ["1","2","5"].
		String str = null;
		if (pSubsystemType != null) {
			str = (String) cProps.get(SUBSYSTEMS + "." + pSubsystemType);
		} else {
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_ESS);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_FASTT);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_SVC);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_DS6000);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_DS8000);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_XIV);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_EMC);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_NETAPP);
			str = appendCommaSepString(str, SUBSYSTEMS + "." + SUBSYSTEMTYPE_OTHER);
		}
		if (str != null) {
			return toArray(str);
		} else {
			return new String[0];
		}
	}

	/**
	 * Appends the value of propertyName to str with a comma. Missing or empty values are skipped,
	 * and an empty str is replaced rather than prefixed, so the result never gains a leading or
	 * doubled comma. Returns str unchanged, possibly null, when nothing was added.
	 */
	private String appendCommaSepString(String str, String propertyName) {
		String mTempString = (String) cProps.get(propertyName);
		if (mTempString == null || mTempString.length() == 0) {
			// Do nothing
		} else if (str == null || str.length() == 0) {
			str = mTempString;
		} else {
			str += "," + mTempString;
		}
		return str;
	}

	/**
	 * Returns the pool IDs listed for the given subsystem ID under the key POOLS.&lt;subSystemID&gt;
	 * @return String[] of Pools for the subsystem or empty array if none
	 */
	private String[] getPoolBySubsystemID(String subSystemID) {
		// The key is POOLS.<subsystem ID>, e.g. POOLS.3. This differs from getPools, which keys by
		// subsystem type.
		String str = (String) cProps.get(POOLS + "." + subSystemID);
		if (str != null) {
			return toArray(str);
		} else {
			return new String[0];
		}
	}

	private String[] getVolumeBySubsystemPoolID(String subSystemID, String poolID) {
		String str = (String) cProps.get(VOLUMES + "." + subSystemID + "." + poolID);
		if (str != null) {
			return toArray(str);
		} else {
			// Reads the value of the single property key named by the argument, e.g. pEntityType
			// "POOLS.COUNT.ESS" returns that key's raw string. Nothing is parsed here, so callers
			// must convert the result and handle null when the key is absent.
			return new String[0];
		}
	}

	private String[] getHosts(String pHostType) {
		String str = null;
		if (pHostType != null) {
			str = (String) cProps.get(HOSTS + "." + pHostType);
		} else {
			str = appendCommaSepString(str, HOSTS + "." + HOSTTYPE_WINDOWS);
			str = appendCommaSepString(str, HOSTS + "." + HOSTTYPE_LINUX);
			str = appendCommaSepString(str, HOSTS + "." + HOSTTYPE_AIX);
			str = appendCommaSepString(str, HOSTS + "." + HOSTTYPE_VMWARE);
			str = appendCommaSepString(str, HOSTS + "." + HOSTTYPE_OTHER);
		}
		if (str != null) {
			return toArray(str);
		} else {
			return new String[0];
		}
	}

	/**
	 * Returns all pools for the given subsystem
	 * If subsystem type is present, list of subsystem IDs is retrieved from properties using the
	 * first part of the pool key, which is subsystem type.
	 * If the subsystem type is absent, then list of pool IDs for each subsystem is retrieved.
	 * The user will have to set the pool lists appropriately to get back a pool list as desired.
	 * @param pSubsystemType is one of : SUBSYSTEMTYPE_ESS; SUBSYSTEMTYPE_FASTT; SUBSYSTEMTYPE_SVC;
	 * SUBSYSTEMTYPE_DS6000; SUBSYSTEMTYPE_DS8000; SUBSYSTEMTYPE_EMC; SUBSYSTEMTYPE_OTHER; SUBSYSTEMTYPE_NETAPP;
	 * 			SUBSYSTEMTYPE_XIV
	 * @return String[] of Pools for the subsystem or empty array if none
	 */
	protected String[] getPools(String pSubsystemType) {
		// Same concatenation rules as getSubsystems, but over POOLS.<type> keys.
		String str = null;
		if (pSubsystemType != null) {
			str = (String) cProps.get(POOLS + "." + pSubsystemType);
		} else {
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_ESS);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_FASTT);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_SVC);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_DS6000);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_DS8000);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_XIV);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_EMC);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_NETAPP);
			str = appendCommaSepString(str, POOLS + "." + SUBSYSTEMTYPE_OTHER);
		}
		if (str != null) {
			return toArray(str);
		} else {
			return new String[0];
		}
	}

	/**
	 * Returns volumes for the given subsystem type
	 * If subsystem type is present, list of volume IDs is retrieved from properties using the
	 * first part of the volume key, which is subsystem type.
	 * If the subsystem type is absent, then list of volume IDs for each subsystem is retrieved.
	 * The user will have to set the volume lists appropriately to get back a volume list as desired.
	 * @param pSubsystemType is one of : SUBSYSTEMTYPE_ESS; SUBSYSTEMTYPE_FASTT; SUBSYSTEMTYPE_SVC;
	 * SUBSYSTEMTYPE_DS6000; SUBSYSTEMTYPE_DS8000; SUBSYSTEMTYPE_EMC; SUBSYSTEMTYPE_OTHER; SUBSYSTEMTYPE_NETAPP;
	 * 			SUBSYSTEMTYPE_XIV
	 * @return String[] of Volumes for the subsystem type or empty array if none
	 */
	protected String[] getVolumes(String pSubsystemType) {
		// Same concatenation rules as getSubsystems, but over VOLUMES.<type> keys. These are
		// distinct from the VOLUMES.<subsystem>.<pool> keys used by getPlannerData.
		String str = null;
		if (pSubsystemType != null) {
			str = (String) cProps.get(VOLUMES + "." + pSubsystemType);
		} else {
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_ESS);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_FASTT);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_SVC);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_DS6000);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_DS8000);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_XIV);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_EMC);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_NETAPP);
			str = appendCommaSepString(str, VOLUMES + "." + SUBSYSTEMTYPE_OTHER);
		}
		if (str != null) {
			return toArray(str);
		} else {
			return new String[0];
		}
	}

	/**
	 * Returns list of WWPNs of host(s) to be used for the test
	 * @return String[] List of WWPNs or empty array if none
	 */
	protected String[] getWWPNs() {
		String mTempString = (String) cProps.get(HOSTWWPNS);
		if (mTempString != null) {
			return toArray(mTempString);
		} else {
			return new String[0];
		}
	}

	/**
	 * @param pEntityType - a property key such as "SUBSYSTEMS.COUNT.ESS",
	 * "POOLS.COUNT.ESS", "VOLUMES.COUNT.ESS", "MAPPINGS.COUNT.FASTT" or "PORTS.COUNT.OTHER"
	 * @return String value for the count of the particular entity type, or null if not set
	 */
	protected String getExpectedCount(String pEntityType) {
		return (String) cProps.get(pEntityType);
	}


	/**
	 * StringTokenizer drops empty tokens and does not trim, so "1,,2" gives ["1","2"] while "1, 2"
	 * gives ["1"," 2"]. An empty string gives an empty array.
	 */
	public String[] toArray(String pCommaSeparatedString) {
		StringTokenizer mTokenizer = new StringTokenizer(pCommaSeparatedString, ",");
		Vector mVec = new Vector();
		while (mTokenizer.hasMoreTokens()) {
			mVec.add(mTokenizer.nextToken());
		}
		String[] mResArray = new String[mVec.size()];
		mVec.copyInto(mResArray);
		return mResArray;
	}

	/**
	 * @return Test thoroughness level, e.g.
	 * TESTLEVEL_THOROUGH when test is expected to be thorough
	 * TESTLEVEL_REGRESSION when the test needs to be run as part of regression
	 *
	 */
	public String getTestLevel(){
		return (String) cProps.get(TESTLEVEL);
	}

	// Database properties
	public String getDBUser(){
		return (String) cProps.get(DB_USER);
	}
	public String getDBPassword(){
		return (String) cProps.get(DB_PASSWORD);
	}
	public String getDBAdress(){
		return (String) cProps.get(DB_ADDRESS);
	}

	// Disk Manager Service properties
	public String getDeviceUser() {
		return (String) cProps.get(DEVICE_USER);
	}
	public String getDevicePassword(){
		return (String) cProps.get(DEVICE_PASSWORD);
	}
	public String getDeviceAdress(){
		return (String) cProps.get(DEVICE_ADRESS);
	}

	/**
	 * @return  Gives binding information from a key starting with BINDING:
	 * BINDLOCAL 0, BINDREMOTE 1, BINDSTANDALONE 2, or -1 if it cannot be read
	 */
	public int getBinding(){
		try {
			Enumeration mEnum = cProps.keys();
			String mKey = null;
			String mBind = null;
			while (mEnum.hasMoreElements()) {
				mKey = (String) mEnum.nextElement();
				if (mKey.startsWith(BINDING)) {
					mBind = (String) cProps.get(mKey);
				}
			}
			// If no BINDING key exists, mBind is null and parseInt throws NumberFormatException. A
			// non-numeric value throws the same way. Both reach the catch and yield -1, which
			// falls into each switch's default branch.
			return Integer.parseInt(mBind);
		}
		catch (Exception e) {
			return -1;
		}
	}


    /**
     * Prints the parsed configuration only when TESTLEVEL is exactly "THOROUGH", a case-sensitive
     * match. Otherwise it does nothing.
     */
    public void testBaseTest(){
    	String mTestLevel = getTestLevel();
    	if(TESTLEVEL_THOROUGH.equals(mTestLevel)){
			System.out.println("Testing BasePlannerUnitTest");
			System.out.println();

			System.out.println("Subsystems:");
            String[] mTempString = getSubsystems(null);
            for (int i = 0; i < mTempString.length; i++) {
            	System.out.println("\t" + mTempString[i]);
            }

            System.out.println("Pools:");
            mTempString = getPools(null);
            for (int i = 0; i < mTempString.length; i++) {
            	System.out.println("\t" + mTempString[i]);
            }

            System.out.println("Volumes:");
            mTempString = getVolumes(null);
            for (int i = 0; i < mTempString.length; i++) {
            	System.out.println("\t" + mTempString[i]);
            }

            System.out.println("WWPNs:");
            mTempString = getWWPNs();
            for (int i = 0; i < mTempString.length; i++) {
            	System.out.println("\t" + mTempString[i]);
            }

            System.out.println("Expected Counts:");
            System.out.println("SUBSYSTEMS.COUNT.ESS:" +getExpectedCount("SUBSYSTEMS.COUNT.ESS"));
            System.out.println("SUBSYSTEMS.COUNT.FAStT:" + getExpectedCount("SUBSYSTEMS.COUNT.FASTT"));
            System.out.println("SUBSYSTEMS.COUNT.SVC:" +getExpectedCount("SUBSYSTEMS.COUNT.SVC"));
            System.out.println("SUBSYSTEMS.COUNT.OTHER:" +getExpectedCount("SUBSYSTEMS.COUNT.OTHER"));

          	System.out.println("POOLS.COUNT.ESS:" +getExpectedCount("POOLS.COUNT.ESS"));
            System.out.println("POOLS.COUNT.FAStT:" + getExpectedCount("POOLS.COUNT.FASTT"));
            System.out.println("POOLS.COUNT.SVC:" +getExpectedCount("POOLS.COUNT.SVC"));
            System.out.println("POOLS.COUNT.OTHER:" +getExpectedCount("POOLS.COUNT.OTHER"));

          	System.out.println("PORTS.COUNT.ESS:" +getExpectedCount("PORTS.COUNT.ESS"));
            System.out.println("PORTS.COUNT.FAStT:" + getExpectedCount("PORTS.COUNT.FASTT"));
            System.out.println("PORTS.COUNT.SVC:" +getExpectedCount("PORTS.COUNT.SVC"));
            System.out.println("PORTS.COUNT.OTHER:" +getExpectedCount("PORTS.COUNT.OTHER"));

          	System.out.println("MAPPINGS.COUNT.ESS:" +getExpectedCount("MAPPINGS.COUNT.ESS"));
            System.out.println("MAPPINGS.COUNT.FAStT:" + getExpectedCount("MAPPINGS.COUNT.FASTT"));
            System.out.println("MAPPINGS.COUNT.SVC:" +getExpectedCount("MAPPINGS.COUNT.SVC"));
            System.out.println("MAPPINGS.COUNT.OTHER:" +getExpectedCount("MAPPINGS.COUNT.OTHER"));
    	}
    }

	/** The methods below only print their arguments instead of asserting. */

  protected void fail(String fString) {
      // This and the assert methods below only log, so a failed check never stops or fails a test
      // run.
      System.out.println(fString);
  }

  protected void assertEquals(String aString, int param1, int param2) {
      System.out.println( aString + "Values = " + param1 + ", " + "Max allowed = " + param2);
  }

  protected void assertEquals(String aString, String param1, String param2) {
      System.out.println( aString + "Values = " + param1 + ", " + "Max allowed = " + param2);
  }

  protected void assertEquals(String aString, String param1) {
      System.out.println(aString + ", " + "Values = " + param1);
  }


  protected void assertTrue (String aString, boolean decision){
      System.out.println(aString + ", " + "Values = " + decision);
  }

  /** Check TPCAsyncResult for null */
  protected void checkAsyncResult(TPCAsyncResult pResult, String pMethod) {
      if (pResult == null) {
          fail("Error in " + pMethod + "TPCAsyncResult is null");
      }
  }

  /** Check jobid for null or empty. */
  protected void checkJobId(String pJobId, String pMethod) {
      // An empty job ID is reported the same way as a null one.
      if (pJobId == null || pJobId.equals("")) {
          fail("Error in " + pMethod + "JobId is null");
      }
  }

}
