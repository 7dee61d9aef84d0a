/*
 * Static helpers for the storage planner. They split subsystem ids of the form type-model-serial
 * at their first two dashes and classify the type part as one of three known controller types or
 * as generic. They read over-allocation and XIV locking settings from a named thin-provisioning
 * profile, falling back to 200 or "N/A" when no profile is named, none is found or the lookup
 * throws. They also fetch a pool's supported volume size range and round a requested size to it.
 * Tracing goes through one shared static logger, each call guarded by a null check and
 * isLogging().
 */
package com.ibm.tpc.planner.storage;

import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfileDBHelper;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Arrays;

public class SpaceOnlyPlannerUtil {
	private static final String className = SpaceOnlyPlannerUtil.class.getName();
	private static ILogger traceLogger = null;

	static {
		// The logger is looked up once at class load; every use below checks it for null first.
		traceLogger = LogManagerFactory. getTraceLogger("san.AdvPlannerTraceLogger");
	}
	
	/**
	 * Expects an id already split by validateEssId, so element 0 is the type part.
	 */
	public static boolean isSupportedSubsystem(String[] essinfo) {
		return isSupportedSubsystem(essinfo[0]);
	}
	
	/**
	 * The answer does not depend on the id; a null id splits into three nulls and still returns
	 * true.
	 */
	public static boolean isSupportedSubsystem(String strEssId) {
		String sysType;
		String[] essInfo = validateEssId(strEssId);
		sysType = (essInfo[0] != null) ? essInfo[0] : strEssId;
		return true;	// all subsystems are supported
	}
	
	public static int getControllerType(String[] essinfo) {
		return getControllerType(essinfo[0]);
	}
	
	/**
	 * Matching is exact and case-sensitive: "DS8000" gives 1, "ds8000" or any unlisted type gives
	 * -1.
	 */
	public static int getControllerType(String sysType) {
		int controller_type = -1;
		
		if (sysType.equals("ESS")) controller_type = 0;
		else if (sysType.equals("DS8000")) controller_type = 1;
		else if (sysType.equals("DS6000")) controller_type = 2;
		
		return controller_type;
	}
	
	public static boolean isGenericController(String strEssId) {
		String sysType;
		// Falls back to the whole string when it has no dash, so "ABC-M1-S1" and "ABC" both test
		// the type "ABC" and count as generic.
		String[] essInfo = validateEssId(strEssId);
		sysType = (essInfo[0] != null) ? essInfo[0] : strEssId;
		int controller_type = getControllerType(sysType);
		
		return (controller_type == -1);
	}
	
	public static boolean isGenericController(String[] essinfo) {
		int controller_type = getControllerType(essinfo[0]);
		
		return (controller_type == -1);
	}
	
	/**
	 * Space-only mode depends solely on an exact, case-sensitive match of the performance profile
	 * name; the name must be non-null.
	 */
	public static boolean isSpaceOnlyMode(StoragePlannerInputs spinput) {
		
		if(spinput.perfProfileName.equals("PERF_PROF6_NAME"))
			return true;
		return false;
	}

	public static boolean isXIVController(String ssname) {
		final String methodName = "isXIVController";
		
	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			}
		}
		
		boolean isXIVController = false;
		if (ssname != null){
			// For "XIV-S1" the split yields type "XIV", model null and serial "S1", so the check
			// below passes.
			String[] ssinfo = SpaceOnlyPlannerUtil.mapEssIdToEss(ssname);
			// ssinfo[0] is null when ssname has no dash, which makes this comparison
			// return false.
			if ("XIV".equalsIgnoreCase(ssinfo[0]))	
				isXIVController = true;
		}
		else{
			if (traceLogger != null) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
							"Storage Subsystem name does not exist");
				}
			}
		}

	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			}
		}
		
		return isXIVController;
	}
	
	public static int getOverAllocationBound(StoragePlannerInputs spinput) {
		final String methodName = "getOverAllocationBound";
		// The default of 200 is returned when no profile is named, none is found, or the lookup
		// throws.
		int overAllocationBound = 200;
		
	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			}
		}
		
		if (spinput.thinProvisioningProfileName != null) {
			ThinProvisioningProfile tpProfile = null;
			try {
				tpProfile = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(traceLogger, spinput.thinProvisioningProfileName);
				if (tpProfile == null) {
					if (traceLogger != null) {
						if (traceLogger.isLogging()) {
							traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
									"Could not obtain thin-provisioning profile");
						}
					}
				}
				else overAllocationBound = tpProfile.getOverAllocationBound();
			}
			catch (Exception e) {
				if (traceLogger != null) {
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
								"Could not retrieve overalllocation bound");
					}
				}
			}
		}
		else {
			if (traceLogger != null) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
							"No thin-provisioning profile specified");//always non-thin-provisioned. 
				}						
			}			
		}
		
	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			}
		}
		
		return overAllocationBound;
	}
	
	public static String getLockingMode(StoragePlannerInputs spinput) {
		final String methodName = "getLockingMode";
		// "N/A" is kept when no profile is named, the profile has no XIV settings, its locking
		// behaviour is neither recognised value, or any exception occurs (a failed cast included).
		String lockingMode = "N/A";
		
	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			}
		}
		
		if (spinput.thinProvisioningProfileName != null) {
			ThinProvisioningProfile tpProfile = null;
			try {
				tpProfile = ThinProvisioningProfileDBHelper.getThinProvisioningProfile(traceLogger, spinput.thinProvisioningProfileName);
				if (tpProfile == null) {
					if (traceLogger != null) {
						if (traceLogger.isLogging()) {
							traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
									"Could not obtain thin-provisioning profile");
						}
					}
				}
				else {
					XIVThinProvisioningArgs args = (XIVThinProvisioningArgs)tpProfile.getThinProvisioningArgs4Subsystem("XIV");
					if (args != null) {
						String profileLockingMode = args.lockingBehavior;
						// "Read-only" matches in any case and becomes "read_only"; "no_io" passes
						// through in lower case.
						if (profileLockingMode.equalsIgnoreCase("Read-only"))
							lockingMode = "read_only";
						else if (profileLockingMode.equalsIgnoreCase("no_io"))
							lockingMode = "no_io";
					}
					else {
						if (traceLogger != null) {
							if (traceLogger.isLogging()) {
								traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
										"No XIV settings in the thin-provisioning profile. Proceeding as N/A");
							}
						}						
					}
				}
			}
			catch (Exception e) {
				if (traceLogger != null) {
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
								"Could not retrieve locking behaviour");
					}
				}
			}
		}
		else {
			if (traceLogger != null) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
							"No thin-provisioning profile specified");//always non-thin-provisioned. 
				}						
			}			
		}
		
	    if (traceLogger != null) {
			if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			}
		}

		return lockingMode;
	}
	
	public static String[] mapEssIdToEss(String strEssId) {
		// If validateEssId throws, the assignment never happens and this fresh three-element array
		// is returned with all nulls.
		String[] astrRet = new String[3];
		try {
			astrRet = validateEssId (strEssId);
		}
		catch (Exception exc) {
			astrRet[0] = astrRet[1] = astrRet[2] = null;
		}
		return astrRet;
	}
	
	public static String[] validateEssId (String strEssId) {
		String strType = null;
		String strModel = null;
		String strSerial = null;
		int iIdx = -1;
		boolean bErr = false;
		// Splits at the first dash into type and remainder, then the remainder at its first dash
		// into model and serial: "DS8000-M1-S1" gives {"DS8000", "M1", "S1"}. With no dash, or a
		// null id, all three are null.
		if (strEssId != null && (iIdx = strEssId.indexOf('-')) != -1) {
			strType = strEssId.substring (0, iIdx);
			strSerial = strEssId.substring (iIdx + 1);
		}
		else {
			bErr = true;
		}
		if (!bErr && (iIdx = strSerial.indexOf('-')) != -1) {
			strModel = strSerial.substring (0, iIdx);
			strSerial = strSerial.substring (iIdx + 1);
		}
		else {
			// With only one dash the model stays null and the serial keeps the whole remainder,
			// e.g. "XIV-S1" gives {"XIV", null, "S1"}.
			bErr = true;
		}
		return new String[] {strType, strModel, strSerial };
	}
	
	public static String mapEssToEssId (String strType, String strModel, String strSerial) {
		String strRet = null;
		try {
			// Joins the parts with dashes, inverting validateEssId for three non-null dash-free
			// parts; a null part appears as the text "null".
			strRet = strType + '-' + strModel + '-' + strSerial;
		} catch (Exception exc) {}
		return strRet;
	}

	public static long validateGenericVolSize (short sType, long lSize, boolean bSectors) {
		long lRetVal = 0;
		
		if (bSectors)
			lRetVal = validateGenericVolSize (sType, lSize);
		else
			//convert to sectors, re-check
			lRetVal = validateGenericVolSize (sType, (lSize + 512L - 1)/512L);
			
		return lRetVal;
	}
	
	//return the validated sector count
	public static long validateGenericVolSize (short sType, long lSize) {
		long lRetVal = lSize;
		long lMinSz = 100000000L;

		return lRetVal;
	}
	
	public static void validateGenericRaidType (short sRaidType) {
	}
	
	public static long[] getDefaultSupportedVolumeSizeRange( String poolID ) {
		long[] bSizesSupported = null;
		try {
			// The returned array holds minimum, maximum and increment at indexes 0 to 2, as
			// checkVolumeSize reads them.
			bSizesSupported = DiskManager.get().getDefaultSupportedVolumeSizeRange(poolID);
			// An invalid -1 entry is only logged; the array is still returned as is.
			if ( bSizesSupported[0] == -1 || bSizesSupported[1] == -1
					|| bSizesSupported[2] == -1) {
				if (traceLogger != null) {
		    	    if (traceLogger.isLogging()) {
		    		  traceLogger.text(IRecordType.TYPE_INFO, className, "getDefaultSupportedVolumeSizeRange", "getSupportedSizeRage returned an invalid value for poolID: " + poolID );
		    	    }
		    	}
			}
			// make sure size increment is never 0 (should be min 1)
			if ( bSizesSupported[2] == 0 )
				bSizesSupported[2] = 1;
		} catch (Exception e) {
			// If retrieval fails before an array is obtained, only a log entry is written and null
			// is returned.
			if (traceLogger != null) {
	    	    if (traceLogger.isLogging()) {
	    	    	traceLogger.text(IRecordType.TYPE_INFO, className, 
	    	    			"getDefaultSupportedVolumeSizeRange", 
	    	    			"Error in retrieving supported volume size range of poolID: " + poolID );
	    	    }
	    	}
		}
		return bSizesSupported;
	}

	public long checkVolumeSize( long pSize, long[] pSizesSupported ){
		// Bounds are inclusive; a size outside them gives -1.
		if( pSize < pSizesSupported[0] || pSize > pSizesSupported[1])
			return - 1;
		if( pSizesSupported[2] != -2){
			if( pSize % pSizesSupported [2] == 0)
				return pSize;
			else {
				// Rounds up to the next multiple of the increment: size 10 with increment 4 gives
				// (10 + 3) / 4 * 4 = 12.
				long bFinalSize = ((pSize + (pSizesSupported[2] - 1))/pSizesSupported[2]) * pSizesSupported[2];
				return bFinalSize;
			}
		}
		else {
			// An increment of -2 means entries from index 3 onward list the allowed sizes; they
			// are copied so sorting leaves the caller's array unchanged.
			long[] bSupportedSizes = new long[pSizesSupported.length - 3];
			System.arraycopy(pSizesSupported, 3, bSupportedSizes, 0, bSupportedSizes.length);
			Arrays.sort(bSupportedSizes);
			for( int i = 0; i < bSupportedSizes.length ; i++){
				// Returns the smallest listed size at least as large as the request: list {8, 4,
				// 16} and size 5 sort to {4, 8, 16} and give 8. If none is large enough, -1 is
				// returned.
				if( bSupportedSizes[i] >= pSize)
					return bSupportedSizes[i];
			}
		}
		return -1;
	}
}
