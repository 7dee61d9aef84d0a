/*
 * Works out which storage-array LUN backs a hypervisor SCSI disk by deriving its serial number and
 * subsystem serial number and writing them back into the disk's property container. process reads
 * the disk, the set of locally owned device names and the hypervisor details from the parameter
 * map, and calls correlateDisk only when that set exists and lacks the disk's device name.
 * correlateDisk matches the trimmed vendor and model against a regex table, invokes the chosen
 * per-array method by reflection, then stores the table's storage system type. Each per-array
 * method rejects hypervisors older than 3.5.0, then slices the UUID or decodes inquiry,
 * alternate-name or durable-name bytes fetched through a VimIf helper picked by SDK version.
 * Failures go to the job logger that process stores, so process must run before any correlation
 * method.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.log.Level;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.collection.object.HostScsiDisk;
import com.ibm.tpc.vmmgr.collection.object.VMMgrProcessResult;
import com.ibm.tpc.vmmgr.collection.util.HexConverter;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

/**
 * Runs as one step of the hypervisor correlation probe and handles one disk per process call.
 */
public class VMMgrProbeESXDiskLUNIdentProcess extends
		VMMgrProbeGenericDiskCorrelationProcess {
	/**
	 * Job logger taken from the current request in process; logDiskCorrelationFailed and
	 * oldHypervisorVersion write to it, so it is null until process has run.
	 */
	private ILogger mJobLogger = null;

	/**
	 * Registers this process twice under the same description, once for each
	 * vendor/product/version triple, so either kind of scanner can select it.
	 */
	public static com.ibm.tpc.vmmgr.VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		return (new com.ibm.tpc.vmmgr.VMMgrDiscoverProcess.RegistrationData[] {
				new com.ibm.tpc.vmmgr.VMMgrDiscoverProcess.RegistrationData(
						"PROCESS_PROBE_HYPERVISOR_CORRELATION", "VMware, Inc.",
						"esx", "3.0.1"),

				new com.ibm.tpc.vmmgr.VMMgrDiscoverProcess.RegistrationData(
						"PROCESS_PROBE_HYPERVISOR_CORRELATION", "VMware, Inc.",
						"VC", "2.0.1")
					
		});
	}

	/**
	 * Uses the same description string as the registration data and marks the instance as not the
	 * main process.
	 */
	public VMMgrProbeESXDiskLUNIdentProcess() {
		this("PROCESS_PROBE_HYPERVISOR_CORRELATION", false);
	}

	/**
	 * Constructs a new instance of VMMgrProbeESXDiskLUNIdentProcess
	 * 
	 * @param pDescription
	 *            The description.
	 * @param pIsMainProcess
	 *            The boolean flag telling whether this is the main process.
	 */
	public VMMgrProbeESXDiskLUNIdentProcess(String pDescription,
			boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);

	}

	/**
	 * Main process algorithm Implementation
	 * 
	 * @param pRequest
	 *            The request object to be processed.
	 * @param pParameters
	 *            The process parameter list.
	 * @return TPCResult the result object to be returned after process.
	 * @throws ParameterException
	 */
	@Override
	public TPCResult process(Request pRequest, Map pParameters)
			throws ParameterException {
		// The trace entry and exit records bracket the whole method, including the finally block.
		String methodName = "process";
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
					methodName, new Object[] { pRequest, pParameters });
		}
		// rc starts unset and is always given 0 or 1 in the finally block below.
		TPCResult mResult = new TPCResult();
		mJobLogger = pRequest.getJobLogger();
		boolean mStatus = false;
		VMMgrProcessor mProcessor = null;
		
		try {

			// Created before any parameter is read, so the finally block shuts it down on every
			// path, including a missing or mistyped parameter.
			mProcessor = new VMMgrProcessor(pRequest.getScannerId());

			// The owned-disk set, the disk container and the hypervisor container are all optional
			// lookups; a missing disk container throws a NullPointerException on the next line,
			// which the catch below turns into rc 1.
			Set mLocalDeviceNameSet = (Set) pParameters.get("PARAM_OWNED_DISKS_DEVICENAME_SET");
			ObjectPropertyContainer mHostScsiDisk = (ObjectPropertyContainer) pParameters.get("PARAM_HOST_SCSI_DISK");
			// The device name is the key checked against the owned-disk set.
			String mDeviceName = (String)mHostScsiDisk.getAllProperties().get(HostScsiDisk.DEVICENAME.name());
			String hypervisorName = null;
			String hypervisorVersion = null;
			HypervisorContainer hypervisorContainer = (HypervisorContainer) pParameters
					.get("PARAM_HYPERVISOR_CONTAINER");
			if (hypervisorContainer != null) {
				hypervisorName = hypervisorContainer.getName();
				hypervisorVersion = hypervisorContainer.getVersion();
			}

			
			// Correlation runs only when the set exists and does not hold this device name; a null
			// set sends every disk to the local-disk branch. Example: set {"vmhba0:0:0"} with
			// device "vmhba1:0:3" is correlated, while device "vmhba0:0:0" is logged as local.
			if (mLocalDeviceNameSet!=null && !mLocalDeviceNameSet.contains(mDeviceName)) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName,
							"Finding LUN identification for disk " + mDeviceName + " of hypervisor "
									+ hypervisorName);
				}
				// The SDK version read from the parameters chooses the Vim200 or Vim250 helper
				// inside correlateDisk.
				correlateDisk(mHostScsiDisk, hypervisorName, hypervisorVersion, VimHelper.getSDKVersion(pParameters));
			} else {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName,
							"Disk  " + mDeviceName + " is local disk for hypervisor " + hypervisorName);
				}				
			}

			// Reached only if nothing above threw, so an unsupported vendor still counts as
			// success; only exceptions give rc 1.
			mStatus = true;
		} catch (Exception bEx) {
			if (traceLogger.isLogging()) {
				traceLogger
						.text(IRecordType.TYPE_ERROR, getClass().getName(),
								methodName,
								"LUN disk identification process failed "
										+ TraceHelper.getStackTraceMsg(bEx));
			}
		} finally {
			// rc 0 means the step completed and 1 means an exception was caught; the error detail
			// appears only in the trace log.
			mResult.setRc(mStatus ? 0 : 1);
			if (mProcessor != null) {
				mProcessor.shutdown();
			}
			if (traceLogger.isLogging()) {
				traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(),
						methodName, mResult);
			}
		}
		// Runs after the finally block, so the result is published back to the caller's parameter
		// map on success and on caught failure alike.
		pParameters.put("PARAM_PROCESS_RESULT", new VMMgrProcessResult(mResult));
		return mResult;
	}

	/**
	 * Returns false only when no table row matches vendor and model; reflective lookup or
	 * invocation errors propagate as exceptions to process.
	 */
	private boolean correlateDisk(ObjectPropertyContainer hostScsiDisk,
			String hypervisorName, String hypervisorVersion, int sdkVersion) throws Exception {
		boolean retval = true;
		Map props = hostScsiDisk.getAllProperties();
		String uuid = (String) props.get(HostScsiDisk.UUID.name());
		String vendor = (String) props.get(HostScsiDisk.VENDOR.name());
		String model = (String) props.get(HostScsiDisk.MODEL.name());
		String deviceName = (String) props.get(HostScsiDisk.DEVICENAME.name());

		vendor = trim(vendor);
		model = trim(model);

		// Each row: vendor pattern, model patterns..., method name, storage
		// system type, standard vendor name, standard model name
		String types[][] = {

				{ "EMC", "SYM.*", "correlateDisk_EMC_SYMMETRIX",
						Short.toString((short) 11), null,
						null },

				{ "DGC", ".*", "correlateDisk_EMC_CLARIION",
						Short.toString((short) 32), null,
						null },

				{ "IBM", "3542.*", "3552.*", "1722.*", "1742.*", "1815.*",
						"1724.*", "1814.*", "1710.*", "1740.*", "1812.*",
						"3560.*", "1818.*", "MPP_Virtual_Disk.*",
						"correlateDisk_IBM_3542",
						Short.toString((short) 15), null, null },

				{ "IBM", "7091.*", "7900.*", "correlateDisk_IBM_3542",
						Short.toString((short) 37), null, null },

				{ "IBM", "2105.*", "correlateDisk_IBM_2105",
						Short.toString((short) 12), null, null },

				{ "IBM", "2145.*", "2076.*", "4939.*", "2072.*", "2071.*",
						"correlateDisk_IBM_SVC",
						Short.toString((short) 21), null, null },

				{ "IBM", "2107.*", "correlateDisk_IBM_2107_1750",
						Short.toString((short) 25), null, null },

				{ "IBM", "1750.*", "correlateDisk_IBM_2107_1750",
						Short.toString((short) 27), null, null },

				{ "IBM", "2810.*", "correlateDisk_XIV_2810",
						Short.toString((short) 36), null, null },

				{ "IBM", "2812.*", "correlateDisk_XIV_2812",
						Short.toString((short) 36), null, null },

				{ "HITACHI.*", "3380-.*", "3390-.*", "OPEN-.*", "DF.*",
						"correlateDisk_HITACHI",
						Short.toString((short) 14), null, null },

				{ "HP.*", "3380-.*", "3390-.*", "OPEN-.*",
						"correlateDisk_HITACHI",
						Short.toString((short) 14), null, null },

				{ "3PAR.*", "VV.*", "InServ.*", "correlateDisk_3PAR_VV",
						Short.toString((short) 31), null,
						null },

				{ "COMPAQ.*", "HSV.*", "correlateDisk_COMPAQ_HP_EVA",
						Short.toString((short) 18), null,
						null },

				{ "DEC.*", "HSV.*", "correlateDisk_COMPAQ_HP_EVA",
						Short.toString((short) 18), null,
						null },

				{ "HP.*", "HSV.*", "correlateDisk_COMPAQ_HP_EVA",
						Short.toString((short) 18), null,
						null }

		};

		// Each row holds the vendor regex at index 0, model regexes at 1 to length-5, then the
		// method name, storage system type, standard vendor name and standard model name in its
		// last four slots. Every row ends with two nulls, so only the storage system type is
		// written after a match.
		String methodToInvoke = null;
		String storageSystemType = null;
		String vendorStandardName = null;
		String modelStandardName = null;
		// The loop never breaks, so when several rows match, the last matching row decides the
		// method and type.
		for (int i = 0; i < types.length; i++) {
			boolean matched = false;
			String info[] = types[i];
			// For a six-entry row such as the one with vendor "DGC", pozMethod is 2, so index 1 is
			// the only model pattern and indexes 2 to 5 hold method, type and the two names.
			int pozMethod = info.length - 4;
			String vendorPattern = info[0];
			// String.matches needs the whole trimmed value to match. trim turns a null vendor into
			// "", which fails every vendor pattern in the table, while an empty model still
			// matches ".*".
			if (vendor != null
					&& (vendorPattern == null || vendor.matches(vendorPattern))) {
				// A row with no model pattern at all would match on vendor alone; every row in the
				// table has at least one.
				if (pozMethod > 1) {
					matched = false;
					// Any single model pattern in the row is enough; a null pattern accepts any
					// non-null model.
					for (int j = 1; j < pozMethod; j++) {
						String modelPattern = info[j];
						if (model != null
								&& (modelPattern == null || model
										.matches(modelPattern))) {
							matched = true;
							break;
						}
					}
				} else {
					matched = true;
				}
			}
			if (matched) {
				methodToInvoke = info[pozMethod];
				storageSystemType = info[pozMethod + 1];
				vendorStandardName = info[pozMethod + 2];
				modelStandardName = info[pozMethod + 3];
			}
		}
		// A null method name means no row matched, which leads to the warning below and a false
		// return.
		retval = (methodToInvoke != null);

		if (retval) {

			// Built only after a match, so unsupported disks never create an SDK helper.
			VimIf vimHelper = instantiateVimHelper(sdkVersion);

			// getDeclaredMethod searches only the runtime class, and needs exactly these five
			// parameter types; every per-array method below has this signature. Private targets
			// are callable because the caller is this same class.
			Method method = getClass().getDeclaredMethod(methodToInvoke,
					new Class[] { String.class,
							ObjectPropertyContainer.class, String.class,
							String.class, VimIf.class });
			// An exception thrown inside the target comes back wrapped in
			// InvocationTargetException and propagates to process, although most targets catch
			// their own errors and only log them.
			method.invoke(this, new Object[] { uuid,
					hostScsiDisk, hypervisorName, hypervisorVersion, vimHelper });

			// Adjust Storage System Type, Vendor and/or Model, when needed.
			if (storageSystemType != null) {
				// Overwrites any earlier STORAGE_SYSTEM_TYPE with the row's type string, for
				// example "32" for the row whose vendor pattern is "DGC".
				hostScsiDisk.addProperty(
						HostScsiDisk.STORAGE_SYSTEM_TYPE.name(),
						storageSystemType);
			}
			if (vendorStandardName != null) {
				hostScsiDisk.addProperty(HostScsiDisk.VENDOR.name(),
						vendorStandardName);
			}

			if (modelStandardName != null) {
				hostScsiDisk.addProperty(HostScsiDisk.MODEL.name(),
						modelStandardName);
			}
		}

		// Logged as a warning in the trace only; the job log is not told about unmatched disks.
		if (!retval) {
			if (traceLogger.isLogging()) {
				traceLogger.text(
						com.syrerio.sanmgmt.logging.IRecordType.TYPE_WARN,
						getClass().getName(),
						"correlateDisk",
						"Correlation not supported for this device "
								+ deviceName
								+ ". This device is possibly a local disk. Vendor: "
								+ vendor + ", model: " + model
								+ ", for hypervisor " + hypervisorName);
			}
		}

		return retval;
	}

	/**
	 * Takes the serials from fixed positions of the UUID text, so the UUID must be at least 42
	 * characters long.
	 */
	private void correlateDisk_IBM_SVC(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {

		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		// The version check comes first; for an old hypervisor the disk is left untouched and only
		// the version warning is logged.
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_IBM_SVC")) {
			return;
		}

		// Characters 10 to 27 (18 characters) become the subsystem serial and 28 to 41 (14
		// characters) the serial. A short or null UUID throws here and the catch logs the
		// correlation failure.
		try {
			// Subsystem serial and serial are fixed hex ranges of the UUID
			String subSerial = uuid.substring(10, 28);
			String serial = uuid.substring(28, 42);
			hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(), serial);
			hostScsiDisk.addProperty(
					HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);

		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(com.syrerio.sanmgmt.logging.IRecordType.TYPE_ERROR,
								getClass().getName(), "correlateDisk_IBM_SVC","ESX disk correlation failed "
														+ ex);
			}
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_IBM_SVC");
		}
	}

	/**
	 * Unlike the other UUID-slicing methods, this one passes both ranges through
	 * HexConverter.hexToAscii before storing them.
	 */
	private void correlateDisk_IBM_2105(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_IBM_2105")) {
			return;
		}

		try {
			// Six hex characters at 10 to 15 are converted and then prefixed with "1" to form the
			// serial; ten hex characters at 16 to 25 form the subsystem serial.
			String serial = uuid.substring(10, 16);
			serial = HexConverter.hexToAscii(serial);
			serial = "1".concat(serial);
			String subSerial = uuid.substring(16, 26);
			subSerial = HexConverter.hexToAscii(subSerial);
			// Both properties are written only after both conversions succeed, since any exception
			// above skips these calls.
			hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(), serial);
			hostScsiDisk.addProperty(
					HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);

		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(com.syrerio.sanmgmt.logging.IRecordType.TYPE_ERROR, getClass()
								.getName(), "correlateDisk_IBM_2105",
						"ESX disk correlation failed " + ex);
			}
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_IBM_2105");
		}

	}

	private void correlateDisk_IBM_3542(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_IBM_3542")) {
			return;
		}

		// Characters 10 to 17 (8) are the subsystem serial and 18 to 41 (24) the serial; the UUID
		// must reach index 41.
		try {
			// Subsystem serial and serial are fixed hex ranges of the UUID
			String subSerial = uuid.substring(10, 18);
			String serial = uuid.substring(18, 42);
			hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(), serial);
			hostScsiDisk.addProperty(
					HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);
		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(com.syrerio.sanmgmt.logging.IRecordType.TYPE_ERROR,
							getClass().getName(), "correlateDisk_IBM_3542",
							"ESX disk correlation failed " + ex);
			}
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_IBM_3542");
		}

	}

	private void correlateDisk_3PAR_VV(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_3PAR_VV")) {
			return;
		}

		// The serial is characters 10 to 25 (16), and the subsystem serial is the last four of
		// those, characters 22 to 25. Example: serial "0123456789ABCDEF" gives subsystem serial
		// "CDEF".
		try {

			// Subsystem serial and serial are fixed hex ranges of the UUID
			String subSerial = uuid.substring(22, 26);
			String serial = uuid.substring(10, 26);
			hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(), serial);
			hostScsiDisk.addProperty(
					HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);

		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_ERROR, getClass()
								.getName(), "correlateDisk_3PAR_VV",
						"ESX disk correlation failed " + ex);
			}
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_3PAR_VV");
		}

	}

	private void correlateDisk_EMC_SYMMETRIX(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_EMC_SYMMETRIX")) {
			return;
		}

		try {
			/*
			 * First try to extract the data from page 0x83 and the standard
			 * inquiry data if available.
			 */
			byte[] standardInquiry = (byte[]) hostScsiDisk.getAllProperties()
					.get(HostScsiDisk.STANDARDINQUIRY.name());
			// Despite the variable name, this is the whole data of the alternate name with
			// namespace id 5, used from offset 0.
			byte[] pag83BytesLessFirst4 = vimHelper
					.extractAsByteArrayFromAlternateName(hostScsiDisk, 5);

			// Both branches below yield a subsystem serial of "00" plus ten characters, so the two
			// sources give values of the same width.
			String subSerial, serialNum;
			/*
			 * serial and subSerial should be extracted from respectively
			 * standardInquiry and alternateName, as long as these properties
			 * are available, otherwise use the old logic....
			 */
			if (standardInquiry == null || standardInquiry.length < 129
					|| pag83BytesLessFirst4 == null
					|| pag83BytesLessFirst4.length <= 0) {

				/*
				 * If page 0x83 or standard inquiry data is missing, fall back
				 * to fixed positions of the UUID.
				 */
				subSerial = "00" + uuid.substring(10, 20);

				// Six hex characters at 22 to 27 are turned into text by hexToAscii to form the
				// serial.
				String serialNumHex = uuid.substring(22, 28);
				serialNum = HexConverter.hexToAscii(serialNumHex);

			} else {

				/*
				 * Subsystem serial: bytes 124 to 128 of the standard inquiry.
				 * Serial: at most the first 16 bytes of page 0x83, represented
				 * in hex format.
				 */
				subSerial = "00"
						+ HexConverter.byteArrayToHexUC(standardInquiry, 124,
								5);

				// Caps the serial at 16 bytes, that is at most 32 hex characters; shorter data is
				// used in full.
				int nnn = pag83BytesLessFirst4.length;
				if (nnn > 16) {
					nnn = 16;
				}
				serialNum = HexConverter.byteArrayToHexUC(
						pag83BytesLessFirst4, 0, nnn);
			}
			// Reached on either branch, so both properties are always written unless an exception
			// occurred.
			hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(), serialNum);
			hostScsiDisk.addProperty(HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);
		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(com.syrerio.sanmgmt.logging.IRecordType.TYPE_ERROR,
								getClass().getName(),
								"correlateDisk_EMC_SYMMETRIX",
								"ESX disk correlation failed "
										+ ex);
			}
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_EMC_SYMMETRIX");
		}

	}

	/**
	 * The subsystem serial and serial come from independent sources; both must be found or a
	 * failure is logged.
	 */
	private void correlateDisk_EMC_CLARIION(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_EMC_CLARIION")) {
			return;
		}

		// Starts as true so that a caught exception and a missing value both end in the failure
		// log below.
		boolean failed = true;
		try {

			String subSerial = null, serialNum = null;

			// Try first possibility: check if the info is available through
			// AlternateName data (new interfaces)...
			subSerial = vimHelper.extractAsStringFromAlternateName(
					hostScsiDisk, "SERIALNUM");

			// If "SERIALNUM" was not available then begin fallback
			if (subSerial == null || subSerial.trim().length() == 0) {
				// Fallback used only when the SERIALNUM alternate name is missing or blank:
				// fourteen bytes at 161 to 174 read as ISO-8859-1 text, which needs at least 175
				// bytes.
				byte[] standardInquiry = (byte[]) hostScsiDisk
						.getAllProperties().get(
								HostScsiDisk.STANDARDINQUIRY.name());

				if (standardInquiry != null && standardInquiry.length >= 175) {
					subSerial = convertByteArrayToString(standardInquiry, 161,
							14);
				}

			}

			// Serial from the page 0x83 durable name
			byte[] pag83BytesLessFirst4 = null;
			pag83BytesLessFirst4 = vimHelper
					.extractAsByteArrayFromDurableName(hostScsiDisk);

			// Needs more than four bytes so that both the length byte at index 3 and at least one
			// identifier byte exist.
			if (pag83BytesLessFirst4 != null && pag83BytesLessFirst4.length > 4) {
				// byte 3 gives the identifier length
				int nnn = pag83BytesLessFirst4[3] & 0xFF;
				// The & 0xFF above makes the length 0 to 255, and this cap keeps it inside the
				// array. Example: 20 bytes with a length byte of 32 gives 16, so bytes 4 to 19 are
				// converted.
				if (nnn > pag83BytesLessFirst4.length - 4) {
					nnn = pag83BytesLessFirst4.length - 4;
				}
				// removing 4 first bytes
				serialNum = HexConverter.byteArrayToHexUC(pag83BytesLessFirst4,
						4, nnn);
			}

			// if we finally have two usable values, we keep them
			if (subSerial != null && serialNum != null) {
				// Both values are trimmed before being stored; a blank subsystem serial from the
				// fallback is still stored as "".
				hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(),
						serialNum.trim());
				hostScsiDisk.addProperty(
						HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(),
						subSerial.trim());
				failed = false;
			}
		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(com.syrerio.sanmgmt.logging.IRecordType.TYPE_ERROR,
					getClass().getName(), "correlateDisk_EMC_CLARIION",
					"ESX disk correlation failed " + ex);
			}
		}

		if (failed) {
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_EMC_CLARIION");
		}
	}

	/**
	 * Serves both the 2107 and 1750 table rows; they share this method but get different storage
	 * system types.
	 */
	private void correlateDisk_IBM_2107_1750(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {

		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_IBM_2107_1750")) {
			return;
		}

		boolean failed = true;
		try {
			// The "SERIALNUM" alternate name holds subsystem serial and serial
			String combinedSerial;
			combinedSerial = vimHelper.extractAsStringFromAlternateName(
					hostScsiDisk, "SERIALNUM");

			// At least 11 characters are needed; any characters past index 10 are ignored.
			if (combinedSerial != null && combinedSerial.length() >= 11) {
				// Example: "ABCDEFG1234XYZ" gives subsystem serial "ABCDEFG" (characters 0 to 6)
				// and serial "1234" (characters 7 to 10), each trimmed.
				String subSerial = combinedSerial.substring(0, 7);
				subSerial = subSerial.trim();
				String serial = combinedSerial.substring(7, 11);
				serial = serial.trim();
				hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(),
						serial);
				hostScsiDisk.addProperty(
						HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(), subSerial);
				failed = false;
			}
		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_ERROR,
						getClass().getName(),
						"correlateDisk_IBM_2107_1750",
						"ESX disk correlation failed " + ex);
			}
		}
		if (failed) {
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_IBM_2107_1750");
		}

	}

	/**
	 * Wrapper that only supplies its own name for logging; the shared logic is in
	 * correlateDisk_XIV.
	 */
	private void correlateDisk_XIV_2810(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		correlateDisk_XIV(uuid, hostScsiDisk, hypervisorName, hypervisorVersion, vimHelper, "correlateDisk_XIV_2810");
	}

	/**
	 * Same as the 2810 wrapper except for the logging name.
	 */
	private void correlateDisk_XIV_2812(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {
		correlateDisk_XIV(uuid, hostScsiDisk, hypervisorName, hypervisorVersion, vimHelper, "correlateDisk_XIV_2812");
	}

	/**
	 * loggingMethod labels trace and job-log messages so failures can be told apart per model.
	 */
	private void correlateDisk_XIV(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper, String loggingMethod) {

		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, loggingMethod)) {
			return;
		}

		boolean failed = true;
		try {
			// Subsystem serial and serial are read from the durable name text
			byte[] page0x83BytesDurableName = null;
			page0x83BytesDurableName = vimHelper
					.extractAsByteArrayFromDurableName(hostScsiDisk);

			if (page0x83BytesDurableName != null) {
				// Decodes the durable name bytes with the platform default charset, then reads
				// fixed character positions from that text.
				String strDurableName = new String(page0x83BytesDurableName);
				if (strDurableName != null && strDurableName.length() >= 11) {
					// The first two characters are kept as they are and characters 2 to 6 are
					// passed to HexConverter.convertHexToDecimal with a width of 5; the
					// concatenation is the subsystem serial.
					String subSerial = strDurableName.substring(0, 2)
							+ HexConverter.convertHexToDecimal(strDurableName
									.substring(2, 7), 5);

					// Everything from character 7 to the end is the serial, so an 11-character
					// name gives a 4-character serial.
					String serial = strDurableName.substring(7);

					hostScsiDisk.addProperty(
							HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(),
							subSerial);
					hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(),
							serial);
					failed = false;
				}
			}
		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(),
						loggingMethod,
						"XIV disk correlation failed " + ex);
			}
		}
		if (failed) {
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					loggingMethod);
		}

	}

	private void correlateDisk_HITACHI(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {

		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_HITACHI")) {
			return;
		}

		boolean failed = true;
		try {
			// Subsystem serial and serial are read from the alternate name
			// with namespace id 5
			byte[] combinedSerial;

			// Alternate name with namespace id 5; bytes 16 to 23 hold the two serials as text.
			combinedSerial = vimHelper
					.extractAsByteArrayFromAlternateName(hostScsiDisk, 5);

			// Requires 24 bytes so that both four-byte slices fit; shorter data ends in the
			// failure log.
			if (combinedSerial != null && combinedSerial.length >= 24) {

				// Bytes 16 to 19 give the subsystem serial and 20 to 23 the serial, each read as
				// ISO-8859-1 text and trimmed.
				String subSerial = convertByteArrayToString(combinedSerial, 16,
						4, true);
				String serial = convertByteArrayToString(combinedSerial, 20, 4,
						true);

				// convertByteArrayToString returns null when its conversion throws, so a null here
				// means that decoding failed.
				if (subSerial != null && serial != null) {

					hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(),
							serial);
					hostScsiDisk.addProperty(
							HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(),
							subSerial);
					failed = false;

				}

			}

		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(),
						"correlateDisk_HITACHI",
						"ESX disk correlation failed " + ex);
			}
		}

		if (failed) {
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_HITACHI");
		}

	}

	private void correlateDisk_COMPAQ_HP_EVA(String uuid,
			ObjectPropertyContainer hostScsiDisk, String hypervisorName,
			String hypervisorVersion, VimIf vimHelper) {

		String deviceName = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.DEVICENAME.name()));
		String vendor = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.VENDOR.name()));
		String model = trim((String) hostScsiDisk.getAllProperties().get(
				HostScsiDisk.MODEL.name()));
		if (oldHypervisorVersion(hypervisorName, hypervisorVersion, deviceName,
				vendor, model, "correlateDisk_COMPAQ_HP_EVA")) {
			return;
		}

		boolean failed = true;
		try {

			// Subsystem serial: bytes 130 to 137 of the standard inquiry;
			// serial from the page 0x83 durable name

			byte[] standardInquiry = (byte[]) hostScsiDisk.getAllProperties()
					.get(HostScsiDisk.STANDARDINQUIRY.name());
			byte[] pag83BytesLessFirst4;
			pag83BytesLessFirst4 = vimHelper
					.extractAsByteArrayFromDurableName(hostScsiDisk);

			// Needs 138 inquiry bytes for the range 130 to 137, and more than four durable-name
			// bytes for the header plus data.
			if (standardInquiry != null && standardInquiry.length >= 138
					&& pag83BytesLessFirst4 != null
					&& pag83BytesLessFirst4.length > 4) {
				// byte 3 gives the identifier length
				int nnn = pag83BytesLessFirst4[3] & 0xFF;

				// Unlike the other durable-name methods, an out-of-range length is not capped: a
				// length below 6 or larger than the remaining bytes skips correlation and logs a
				// failure.
				if (nnn >= 6 && nnn <= pag83BytesLessFirst4.length - 4) {

					// Eight inquiry bytes give 16 hex characters for the subsystem serial; the
					// serial is nnn bytes starting after the four-byte header.
					String subSerial = HexConverter.byteArrayToHexUC(
							standardInquiry, 130, 8);
					// removing 4 first bytes
					String serialNum = HexConverter.byteArrayToHexUC(
							pag83BytesLessFirst4, 4, nnn);

					hostScsiDisk.addProperty(
							HostScsiDisk.SUBSYSTEM_SERIAL_NUMBER.name(),
							subSerial.trim());
					hostScsiDisk.addProperty(HostScsiDisk.SERIALNUMBER.name(),
							serialNum.trim());
					failed = false;
				}

			}

		} catch (Exception ex) {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(),
						"correlateDisk_COMPAQ_HP_EVA",
						"ESX disk correlation failed " + ex);
			}
		}

		if (failed) {
			logDiskCorrelationFailed(hypervisorName, deviceName, vendor, model,
					"correlateDisk_COMPAQ_HP_EVA");
		}

	}
	
	/**
	 * Reads bytes as ISO-8859-1, which maps each byte to one character, so the text has exactly as
	 * many characters as bytes taken. Returns null for a null array or when the conversion throws.
	 */
	private String convertByteArrayToString(byte[] bytes, int offset,
			int length, boolean trim) {
		String charsetName = "ISO-8859-1";
		String rez = null;
		if (bytes != null) {
			// Some checks of input parameters
			if (offset < 0)
				offset = 0;
			// A negative or oversized length means the whole array. If offset plus length still
			// runs past the end, the String constructor throws, which is logged here and yields
			// null.
			if (length < 0 || length > bytes.length)
				length = bytes.length;

			try {
				rez = new String(bytes, offset, length, charsetName);
				if (trim) {
					rez = rez.trim();
				}
			} catch (Exception ex) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_ERROR, getClass()
							.getName(), "convertByteArrayToString",
							"Exception when converting byte array to string: "
									+ ex);
				}
			}
		}
		return rez;
	}

	/**
	 * Same conversion without trimming.
	 */
	private String convertByteArrayToString(byte[] bytes, int offset, int length) {
		return convertByteArrayToString(bytes, offset, length, false);
	}

	/**
	 * A length of -1 makes the main overload take every byte from offset 0.
	 */
	private String convertByteArrayToString(byte[] bytes) {
		return convertByteArrayToString(bytes, 0, -1, false);
	}

	/**
	 * Maps null to "", so callers can compare and log the result without null checks.
	 */
	private static String trim(String str) {
		return (str != null ? str.trim() : "");
	}

	/**
	 * Sends the same message id and arguments twice: as a warning to the per-request job logger
	 * and as info to the message logger.
	 */
	private void logDiskCorrelationFailed(String hypervisorName, String deviceName,
			String vendor, String model, String loggingMethod) {
		mJobLogger.message(Level.WARN, getClass(),
				loggingMethod, "BTAVM2210E", new Object[] { deviceName, vendor, model, hypervisorName});
		msgLogger.message(Level.INFO, getClass(),
				loggingMethod, "BTAVM2210E", new Object[] { deviceName, vendor, model, hypervisorName});

	}

	/**
	 * Returns true, after logging a warning, when the hypervisor version sorts before "3.5.0"; a
	 * null version is never treated as old.
	 */
	private boolean oldHypervisorVersion(String hypervisorName, String hypervisorVersion,
			String deviceName, String vendor, String model, String loggingMethod) {
		boolean isOld = false;
		// Plain lexicographic string comparison. Example: "3.0.1" versus "3.5.0" differs first at
		// '0' against '5', so the result is negative and the host counts as old.
		if (hypervisorVersion != null
				&& hypervisorVersion.compareTo("3.5.0") < 0) {
			mJobLogger.message(Level.WARN, getClass(),
					loggingMethod, "BTAVM2215W", new Object[] {
							deviceName, vendor, model, hypervisorName });
			msgLogger
					.message(Level.INFO, getClass(), loggingMethod, "BTAVM2215W",
							new Object[] { deviceName, vendor, model, hypervisorName });
			isOld = true;
		}
		return isOld;

	}

	/**
	 * Internal interface used for defining specific behaviour that needs to be
	 * implemented by specific VI versions.
	 * 
	 */
	public interface VimIf extends VimHelperIf {

		/**
		 * Lookups by namespace text or by namespace id within the disk's ALTERNATENAME array, plus
		 * raw data of its DURABLENAME; every method returns null when nothing matches.
		 */
		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace);

		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId);

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace);

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId);

		public byte[] extractAsByteArrayFromDurableName(
				ObjectPropertyContainer hostScsiDisk);

	}

	/**
	 * SDK version 200 implementation of "Vim" dependent methods
	 * 
	 */
	public class Vim200 extends VimHelper implements VimIf {

		/**
		 * Matches the first alternate name of the older SDK type whose namespace equals the
		 * argument, ignoring case.
		 */
		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace) {
			Object[] info = (Object[]) hostScsiDisk.getAllProperties().get(
					HostScsiDisk.ALTERNATENAME.name());
			// The property must be an Object[]; entries of other types are skipped by the
			// instanceof test.
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i] instanceof com.vmware.vim.ScsiLunDurableName
							&& namespace
									.equalsIgnoreCase(((com.vmware.vim.ScsiLunDurableName) info[i])
											.getNamespace())) {
						return ((com.vmware.vim.ScsiLunDurableName) info[i])
								.getData();
					}
				}
			}
			return null;
		}

		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId) {
			Object[] info = (Object[]) hostScsiDisk.getAllProperties().get(
					HostScsiDisk.ALTERNATENAME.name());
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					// (byte) namespaceId & 0xFF keeps the low eight bits as 0 to 255, so 5
					// compares as 5 and 300 as 44.
					if (info[i] instanceof com.vmware.vim.ScsiLunDurableName
							&& ((com.vmware.vim.ScsiLunDurableName) info[i])
									.getNamespaceId() == ((byte) namespaceId
									& 0xFF)) {
						return ((com.vmware.vim.ScsiLunDurableName) info[i])
								.getData();
					}
				}
			}
			return null;
		}

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace) {
			// Text form of the same match, using the enclosing instance's whole-array ISO-8859-1
			// conversion; null when no entry matches.
			byte[] byteArray = extractAsByteArrayFromAlternateName(
					hostScsiDisk, namespace);
			return VMMgrProbeESXDiskLUNIdentProcess.this.convertByteArrayToString(byteArray);
		}

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId) {
			byte[] byteArray = extractAsByteArrayFromAlternateName(
					hostScsiDisk, namespaceId);
			return VMMgrProbeESXDiskLUNIdentProcess.this.convertByteArrayToString(byteArray);
		}

		/**
		 * Returns the data of DURABLENAME only when it is of the older SDK type; anything else
		 * gives null.
		 */
		public byte[] extractAsByteArrayFromDurableName(
				ObjectPropertyContainer hostScsiDisk) {
			byte[] rez = null;
			Object durableName = hostScsiDisk.getAllProperties().get(
					HostScsiDisk.DURABLENAME.name());

			if (durableName != null
					&& durableName instanceof com.vmware.vim.ScsiLunDurableName) {
				rez = ((com.vmware.vim.ScsiLunDurableName) durableName)
						.getData();
			}

			return rez;
		}

	}

	/**
	 * SDK version 250 implementation of "Vim" dependent methods
	 * 
	 */
	public class Vim250 extends VimHelper implements VimIf {

		/**
		 * Same lookup logic as Vim200, but against the vim25 SDK types, so disks built from that
		 * SDK are recognised.
		 */
		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace) {
			Object[] info = (Object[]) hostScsiDisk.getAllProperties().get(
					HostScsiDisk.ALTERNATENAME.name());
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i] instanceof com.vmware.vim25.ScsiLunDurableName
							&& namespace
									.equalsIgnoreCase(((com.vmware.vim25.ScsiLunDurableName) info[i])
											.getNamespace())) {
						return ((com.vmware.vim25.ScsiLunDurableName) info[i])
								.getData();
					}
				}
			}
			return null;
		}

		public byte[] extractAsByteArrayFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId) {
			Object[] info = (Object[]) hostScsiDisk.getAllProperties().get(
					HostScsiDisk.ALTERNATENAME.name());
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i] instanceof com.vmware.vim25.ScsiLunDurableName
							&& ((com.vmware.vim25.ScsiLunDurableName) info[i])
									.getNamespaceId() == ((byte) namespaceId
									& 0xFF)) {
						return ((com.vmware.vim25.ScsiLunDurableName) info[i])
								.getData();
					}
				}
			}
			return null;
		}

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, String namespace) {
			byte[] byteArray = extractAsByteArrayFromAlternateName(
					hostScsiDisk, namespace);
			return VMMgrProbeESXDiskLUNIdentProcess.this.convertByteArrayToString(byteArray);
		}

		public String extractAsStringFromAlternateName(
				ObjectPropertyContainer hostScsiDisk, int namespaceId) {
			byte[] byteArray = extractAsByteArrayFromAlternateName(
					hostScsiDisk, namespaceId);
			return VMMgrProbeESXDiskLUNIdentProcess.this.convertByteArrayToString(byteArray);
		}

		public byte[] extractAsByteArrayFromDurableName(
				ObjectPropertyContainer hostScsiDisk) {
			byte[] rez = null;
			Object durableName = hostScsiDisk.getAllProperties().get(
					HostScsiDisk.DURABLENAME.name());

			if (durableName != null
					&& durableName instanceof com.vmware.vim25.ScsiLunDurableName) {
				rez = ((com.vmware.vim25.ScsiLunDurableName) durableName)
						.getData();
			}

			return rez;
		}

	}

	/**
	 * Flat list of alternating SDK version and helper class, read in pairs: 200 pairs with Vim200
	 * and 250 with Vim250.
	 */
	private static Object[] availableHepersForVersions = { new Integer(200),
			Vim200.class, new Integer(250), Vim250.class };

	/**
	 * Vim200 and Vim250 are inner classes, so creating them reflectively needs an enclosing
	 * instance, which is passed here along with the trace logger.
	 */
	private VimIf instantiateVimHelper(int sdkVersion) {

		return (VimIf) VimHelper.instantiateVimHelper(sdkVersion,
				availableHepersForVersions, VMMgrProbeESXDiskLUNIdentProcess.this,
				traceLogger);
	}

}
