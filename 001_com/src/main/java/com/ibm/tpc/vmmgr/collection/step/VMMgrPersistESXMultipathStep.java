/*
 * Builds one "HostMultipathInfoPath" property container for each path that the hypervisor reports
 * for each multipath logical unit, fills it with the database references of its disk and host bus
 * adapter plus target, LUN and path values, then persists the whole list and runs the follow-on
 * steps on it. process reads the SDK version from the parameter map and hands the work to one of
 * two inner helper classes through the shared processVim interface. The helpers use the enclosing
 * step's progress logger, class name, persistence and step chaining. Both helpers expect the
 * parameter map to hold the hypervisor container, the DB reference map and the disk and adapter
 * container maps under fixed string keys.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.HostScsiDisk;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VersionHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.HostMultipathInfoLogicalUnit;
import com.vmware.vim.HostMultipathInfoPath;
import com.vmware.vim25.HostScsiTopologyInterface;
import com.vmware.vim25.HostScsiTopologyLun;
import com.vmware.vim25.HostScsiTopologyTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class VMMgrPersistESXMultipathStep extends VMMgrDiscoverStep {

	/**
	 * Passed as the source class in the helpers' trace text records; their entry and exit records
	 * use the helper's own getClass().getName() instead.
	 */
	protected String className = VMMgrPersistESXMultipathStep.class.getName();

	/**
	 * Both constructors pass null for the first two superclass arguments. This one supplies no
	 * progress logger of its own, while processVim calls entry and exit on the inherited
	 * progressLogger.
	 */
	public VMMgrPersistESXMultipathStep(GenericProcessor pProcessor) {
		super(null, null, pProcessor);
	}

	/**
	 * Same as the one-argument constructor, but also hands a progress logger to the superclass,
	 * which the helpers then bracket their work with.
	 */
	public VMMgrPersistESXMultipathStep(GenericProcessor pProcessor, IProgressLogger pProgressLogger) {
		super(null, null, pProcessor, pProgressLogger);
	}

	/**
	 * Associates the HostMultipathInfoLogicalUnit data of a hypervisor with the logical units
	 * from HostScsiDisk and the HostHostBusAdapters, and persists the resulting multipath paths.
	 */
	@Override
	public boolean process(String discoverRequest, Map pParameters) throws Exception {
		String methodName = "process";
		boolean mResult = false;
		if(traceLogger.isLogging()){
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
					methodName, new Object [] {discoverRequest, pParameters});
		}
		// The SDK version is read from the same parameter map that the helper later reads, so both
		// work from one set of inputs.
		int sdkVersion = VimHelper.getSDKVersion(pParameters);
		VMMgrPersistESXMultipathStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		// The step's result is exactly the helper's result, and any exception from the helper
		// propagates unchanged through this method.
		mResult = vimHelper.processVim(discoverRequest, pParameters);

		if(traceLogger.isLogging()){
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
					mResult);
		}
		return mResult;
	}

	private VMMgrPersistESXMultipathStepVimIf instantiateVimHelper(int sdkVersion) {
		// Alternating pairs of SDK version and helper class are passed to
		// VimHelper.instantiateVimHelper to choose from. Passing this lets it create these
		// non-static inner classes, which need an enclosing instance.
		Object[] availableHepersForVersions = new Object [] {
				new Integer(200), VMMgrPersistESXMultipathStepVim200.class,
				new Integer(250), VMMgrPersistESXMultipathStepVim250.class
		};
		return (VMMgrPersistESXMultipathStepVimIf)VimHelper.instantiateVimHelper(sdkVersion, 
				availableHepersForVersions, this, traceLogger);
	}

	/**
	 * VIM 2.5 SDK specific implementation
	 */
	public class VMMgrPersistESXMultipathStepVim250 extends VimHelper implements VMMgrPersistESXMultipathStepVimIf {

		/**
		 * Walks every multipath logical unit of the hypervisor, matches it to its SCSI disk by LUN
		 * key, and emits one container per path of that unit. Target and LUN are parsed from the
		 * disk's canonical name in a 4.x or older layout. When parsing fails, they are taken from
		 * the hypervisor's SCSI topology. The list is then persisted and passed to the follow-on
		 * steps.
		 */
		@Override
		public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
			String methodName = "processVim";
			boolean mResult = false;
			if(GenericDiscoverStep.traceLogger.isLogging()){
				GenericDiscoverStep.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
						methodName, new Object [] {discoverRequest, pParameters});
			}
			// Paired with progressLogger.exit() in the finally block, so exit runs even when the
			// step throws.
			VMMgrPersistESXMultipathStep.this.progressLogger.entry();
			try {
				Router.getRouter().getRequest(discoverRequest).getScannerId();
				HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
				boolean is4Version = false;
				// Chooses the canonical-name layout below: 4.x names need at least four
				// colon-separated tokens, older ones at least three.
				if (VersionHelper.is4HypervisorVersion(mHypervisor)) {
					is4Version = true;
				}

				// mKeyReferences maps the key from VMMgrProcessor.getDBReferenceKey(container) to
				// a map of reference properties. These properties are copied into each path
				// container.
				Map mKeyReferences = (Map) pParameters.get("PARAM_DBREFERENCES");
				Map mDiskMap = (Map) pParameters.get("PARAM_HOSTSCSIDISK_CONTAINER_MAP");
				Map mAdapterMap = (Map) pParameters.get("PARAM_HOSTHOSTBUSADAPTER_CONTAINER_MAP");
				List /*<HostMultipathInfoPath>*/ mHostMultiPathInfoPath = new ArrayList();

				// A null array here skips all building. The empty list is still persisted and
				// passed on, and the method still returns true.
				com.vmware.vim25.HostMultipathInfoLogicalUnit[] /*<HostMultipathLun>*/mUnitMultiPath =
					(com.vmware.vim25.HostMultipathInfoLogicalUnit[])mHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_MULTIPATHINFO_LUN.name());
				
				//
				//1. Scan through all HostMultipathInfoLogicalUnit containers for a hypervisor
				//2. Retrieve the associated disk
				//3. Create a multipath container for the disk and all host bus adapter that refer to it
				//4. Persist these containers
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Preparing HostMultiPathInfoPaths from LogicalUnits for hypervisor {0}", new Object[] {mHypervisor});
				}

				if (mUnitMultiPath != null) {
					//Scan throuh all units and putput Path data as appropriate
					for (int bUnitPathCtr = 0; bUnitPathCtr < mUnitMultiPath.length; bUnitPathCtr++) {
						// The unit's LUN string is the key into the disk container map. A unit
						// with no matching disk is skipped with no log record.
						String bDiskKey = mUnitMultiPath[bUnitPathCtr].getLun();
						ObjectPropertyContainer mDisk = (ObjectPropertyContainer)mDiskMap.get(bDiskKey);
						if (mDisk != null) {//There must be a disk
							if (GenericDiscoverStep.traceLogger.isLogging()) {
								GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
										"Found HostScsiDisk with lun {0} for hypervisor {1}: {2}", 
										new Object[] {bDiskKey, mHypervisor.getName(), mDisk});
							}
							// Looked up once per logical unit and copied into every path of that
							// unit.
							Map /*<PersistentObject, PersistentObject>*/mDiskReferences = 
								(Map/*<PersistentObject, PersistentObject>*/) mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mDisk));
							com.vmware.vim25.HostMultipathInfoPath[] mVIMultipaths = mUnitMultiPath[bUnitPathCtr].getPath();
							if (mVIMultipaths != null) {
							 	//Each disk will likely have multiple paths(fiber channel)
								for (int bPathCtr = 0; bPathCtr < mVIMultipaths.length; bPathCtr++) {
									ObjectPropertyContainer mPath = new ObjectPropertyContainer("HostMultipathInfoPath");
									String bHostBusAdapterKey = mVIMultipaths[bPathCtr].getAdapter();

									// Each path names its adapter by key, and that key selects the
									// adapter container whose references are merged in below.
									ObjectPropertyContainer mAdapter = (ObjectPropertyContainer)mAdapterMap.get(bHostBusAdapterKey);

									Map/*<PersistentObject, PersistentObject>*/ mAdapterReferences =
										(Map/*<PersistentObject, PersistentObject>*/)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mAdapter));

									// Disk references are copied first and adapter references
									// second, so on a shared key the adapter's value replaces the
									// disk's (Map.putAll overwrites).
									if (mDiskReferences != null) {
										mPath.getAllProperties().putAll(mDiskReferences);
									}
									if (mAdapterReferences != null) {
										mPath.getAllProperties().putAll(mAdapterReferences);
									}

									String bCanonicalName = (String)mDisk.getAllProperties().get(HostScsiDisk.CANONICALNAME.name());
									String mTarget = null, mLun = null;
									// The canonical name is split on ':'. StringTokenizer treats
									// runs of colons as one delimiter and yields no empty tokens,
									// and a null name makes the constructor throw
									// NullPointerException.
									StringTokenizer bTokenizer = new StringTokenizer(bCanonicalName, ":");
									//Fiber channel on KVM will result in number of tokens being only 3
									//while its 4 for ESX 4.
									if (bTokenizer.countTokens() >= ((is4Version ? 4 : 3))) {
										if (is4Version) { //If we have seen a version 4.0+ Host environment
											// For a 4.x name such as "vmhba1:C0:T2:L5", the first
											// two tokens are skipped. Dropping the leading letter
											// of "T2" and "L5" gives target "2" and LUN "5", and
											// any tokens after the fourth are ignored.
											bTokenizer.nextToken();//scsi token
											bTokenizer.nextToken();
											//After remote host and port data, the next 
											//two values are always target and lun
											mTarget = bTokenizer.nextToken().substring(1);//0 prefixed, eg 022
											mLun = bTokenizer.nextToken().substring(1);//0 prefixed, eg 022
										}
										else {
											// For an older name such as "vmhba1:2:5", the first
											// token is skipped and the next two are taken as they
											// are: target "2", LUN "5".
											bTokenizer.nextToken();
											mTarget = bTokenizer.nextToken();
											mLun = bTokenizer.nextToken();
										}
									}
								 	if (mTarget != null) {
										mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.TARGET.name(), mTarget);
									}
									if (mLun != null) {
										mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.LUN.name(), mLun);
									}
									
									//KVM scenatio, where canonical name may not provide useful data
									if (mTarget == null || mLun == null || bTokenizer == null) {
										int aTarget=0, aLun=0;
										// The topology interfaces come from the hypervisor's
										// properties. Each nested loop also stops on a null array,
										// so missing topology data leaves the path without TARGET
										// and LUN.
										HostScsiTopologyInterface[] hostTopologyTargetIF = (HostScsiTopologyInterface []) mHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_HOSTSCSITOPOLOGYINTERFACE.name());
										for(int i = 0; hostTopologyTargetIF != null && i < hostTopologyTargetIF.length; i++){
											// Only interfaces whose adapter equals this path's
											// adapter key are searched, which ties the target and
											// LUN to this path's adapter.
											if(hostTopologyTargetIF[i].getAdapter().equals(bHostBusAdapterKey)){
												//HBA matches
												HostScsiTopologyTarget[] hostTopologyTargets = hostTopologyTargetIF[i].getTarget();
												for(int j = 0; hostTopologyTargets != null && j < hostTopologyTargets.length; j++){
													HostScsiTopologyLun[] hostTopologyLuns = hostTopologyTargets[j].getLun();
													for(int k = 0; hostTopologyLuns != null && k < hostTopologyLuns.length; k++){	
														// A topology LUN matches when its SCSI LUN equals
														// the disk's object value. Each match calls
														// addProperty again with the new numbers, so the
														// last match in loop order is what remains.
														if(hostTopologyLuns[k].getScsiLun().equals(mDisk.getObjValue())){
															//Device name matches, that's the target luns we want
															aLun = hostTopologyLuns[k].getLun();
															aTarget = hostTopologyTargets[j].getTarget();
															mLun = Integer.toString(aLun);
															mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.LUN.name(), mLun);
															mTarget = Integer.toString(aTarget);
															mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.TARGET.name(), mTarget);
														}
													}
												}
											}
										}
									}
									// PATH is the disk's raw canonical name, so every path of one
									// logical unit carries the same PATH value. The copied adapter
									// references, and any target and LUN from the topology lookup,
									// are what can differ between them.
									mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.PATH.name(), mDisk.getAllProperties().get(HostScsiDisk.CANONICALNAME.name()));
									if (GenericDiscoverStep.traceLogger.isLogging()) {
										GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
												"Adding HostMultipathInfoPath for hypervisor {0}: {1} ", 
												new Object[] {mHypervisor.getName(), mPath});
									}
									// The list gathers paths from all logical units, and it is
									// persisted once after the loop.
									mHostMultiPathInfoPath.add(mPath);
								}
							}
							else {
								// A unit with a disk but no path array adds nothing. An error
								// record is traced and the loop goes on to the next unit.
								if (GenericDiscoverStep.traceLogger.isLogging()) {
									GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
											"No HostMultipathInfoPath for hypervisor {0}. ", 
											new Object[] {mHypervisor.getName()});
								}
							}
						}
					}
				}
				else {
					// Missing logical-unit data is traced as an error, but the step does not fail.
					if (GenericDiscoverStep.traceLogger.isLogging()) {
						GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
								"No HostMultipathInfoLogicalUnit for hypervisor {0}. ", 
								new Object[] {mHypervisor.getName()});
					}
				}
				//Save data to DB.
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Persisting HostMultiPathInfoPaths for hypervisor {0}: {1}. ",
							new Object[] {mHypervisor.getName(), mHostMultiPathInfoPath});
				}
				// The list is persisted first and then handed to the follow-on steps.
				VMMgrPersistESXMultipathStep.this.persistDataWithProcessor(mHostMultiPathInfoPath, discoverRequest, pParameters);
				VMMgrPersistESXMultipathStep.this.processSteps(discoverRequest, pParameters, mHostMultiPathInfoPath);
				// Set only after persistence and the follow-on steps both return, so the finally
				// block traces false for any failure.
				mResult = true;

			}
			catch (DiscoveryException bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				// Each handler only traces the stack trace and rethrows the same exception, so the
				// caller sees the original type.
				throw bEx;
			} catch (ClassCastException bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} catch (Exception bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} finally {
				// Runs on both success and failure, closing the progress entry opened before the
				// try block.
				VMMgrPersistESXMultipathStep.this.progressLogger.exit();
				if(GenericDiscoverStep.traceLogger.isLogging()){
					GenericDiscoverStep.traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
							mResult);
				}
			}
			return mResult;
		}
	}

	/**
	 * VIM 2.0 SDK specific implementation
	 */
	public class VMMgrPersistESXMultipathStepVim200 extends VimHelper implements VMMgrPersistESXMultipathStepVimIf {

		/**
		 * Same flow as the 2.5 helper, but using the 2.0 SDK multipath types. It has no
		 * host-version check and no topology lookup: target and LUN come only from a canonical
		 * name of at least three tokens.
		 */
		@Override
		public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
			String methodName = "processVim";
			boolean mResult = false;
			if(GenericDiscoverStep.traceLogger.isLogging()){
				GenericDiscoverStep.traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(),
						methodName, new Object [] {discoverRequest, pParameters});
			}
			VMMgrPersistESXMultipathStep.this.progressLogger.entry();
			try {
				Router.getRouter().getRequest(discoverRequest).getScannerId();
				HypervisorContainer mHypervisor = 
					(HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");

				Map mKeyReferences = (Map) pParameters.get("PARAM_DBREFERENCES");
				Map mDiskMap = (Map) pParameters.get("PARAM_HOSTSCSIDISK_CONTAINER_MAP");
				Map mAdapterMap = (Map) pParameters.get("PARAM_HOSTHOSTBUSADAPTER_CONTAINER_MAP");
				List /*<HostMultipathInfoPath>*/ mHostMultiPathInfoPath = new ArrayList();

				// The property must hold an array of the 2.0 SDK type. Otherwise, the cast throws
				// ClassCastException, which is traced and rethrown below.
				HostMultipathInfoLogicalUnit[] /*<HostMultipathLun>*/mUnitMultiPath =
					(HostMultipathInfoLogicalUnit[])mHypervisor.getAllProperties().get(HostSystem.CONFIG_STORAGEDEVICE_MULTIPATHINFO_LUN.name());
				//
				//1. Scan through all HostMultipathInfoLogicalUnit containers for a hypervisor
				//2. Retrieve the associated disk
				//3. Create a multipath container for the disk and all host bus adapter that refer to it
				//4. Persist these containers
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Preparing HostMultiPathInfoPaths from LogicalUnits for hypervisor {0}", new Object[] {mHypervisor});
				}

				if (mUnitMultiPath != null) {
					//Scan throuh all units and putput Path data as appropriate
					for (int bUnitPathCtr = 0; bUnitPathCtr < mUnitMultiPath.length; bUnitPathCtr++) {
						String bDiskKey = mUnitMultiPath[bUnitPathCtr].getLun();
						// As in the 2.5 helper, a unit whose LUN key has no disk container is
						// skipped silently.
						ObjectPropertyContainer mDisk = (ObjectPropertyContainer)mDiskMap.get(bDiskKey);
						if (mDisk != null) {//There must be a disk
							if (GenericDiscoverStep.traceLogger.isLogging()) {
								GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
										"Found HostScsiDisk with lun {0} for hypervisor {1}: {2}", 
										new Object[] {bDiskKey, mHypervisor.getName(), mDisk});
							}
							Map /*<PersistentObject, PersistentObject>*/mDiskReferences = 
								(Map/*<PersistentObject, PersistentObject>*/) mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mDisk));
							HostMultipathInfoPath[] mVIMultipaths = mUnitMultiPath[bUnitPathCtr].getPath();
							if (mVIMultipaths != null) {
								//Each disk will likely have multiple paths(fiber channel)
								for (int bPathCtr = 0; bPathCtr < mVIMultipaths.length; bPathCtr++) {
									ObjectPropertyContainer mPath = new ObjectPropertyContainer("HostMultipathInfoPath");
									String bHostBusAdapterKey = mVIMultipaths[bPathCtr].getAdapter();

									ObjectPropertyContainer mAdapter = (ObjectPropertyContainer)mAdapterMap.get(bHostBusAdapterKey);

									Map/*<PersistentObject, PersistentObject>*/ mAdapterReferences =
										(Map/*<PersistentObject, PersistentObject>*/)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mAdapter));

									// Adapter references are applied after disk references, so the
									// adapter's value replaces the disk's on a shared key.
									if (mDiskReferences != null) {
										mPath.getAllProperties().putAll(mDiskReferences);
									}
									if (mAdapterReferences != null) {
										mPath.getAllProperties().putAll(mAdapterReferences);
									}

									String bCanonicalName = (String)mDisk.getAllProperties().get(HostScsiDisk.CANONICALNAME.name());
									String mTarget = null, mLun = null;
									StringTokenizer bTokenizer = new StringTokenizer(bCanonicalName, ":");
									// For "vmhba1:2:5", this gives target "2" and LUN "5". With
									// fewer than three tokens, the path is stored without TARGET
									// and LUN.
									if (bTokenizer.countTokens() >= 3) {
										bTokenizer.nextToken();
										mTarget = bTokenizer.nextToken();
										mLun = bTokenizer.nextToken();
									}
									if (mTarget != null) {
										mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.TARGET.name(), mTarget);
									}
									if (mLun != null) {
										mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.LUN.name(), mLun);
									}
									// Every path of the unit gets the disk's canonical name as
									// PATH, whether or not target and LUN were parsed.
									mPath.addProperty(com.ibm.tpc.vmmgr.collection.object.HostMultipathInfoPath.PATH.name(), mDisk.getAllProperties().get(HostScsiDisk.CANONICALNAME.name()));
									if (GenericDiscoverStep.traceLogger.isLogging()) {
										GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
												"Adding HostMultipathInfoPath for hypervisor {0}: {1} ", 
												new Object[] {mHypervisor.getName(), mPath});
									}
									mHostMultiPathInfoPath.add(mPath);
								}
							}
							else {
								if (GenericDiscoverStep.traceLogger.isLogging()) {
									GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
											"No HostMultipathInfoPath for hypervisor {0}. ", 
											new Object[] {mHypervisor.getName()});
								}
							}
						}
					}
				}
				else {
					if (GenericDiscoverStep.traceLogger.isLogging()) {
						GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
								"No HostMultipathInfoLogicalUnit for hypervisor {0}. ", 
								new Object[] {mHypervisor.getName()});
					}
				}
				//Save data to DB.
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_INFO, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Persisting HostMultiPathInfoPaths for hypervisor {0}: {1}. ",
							new Object[] {mHypervisor.getName(), mHostMultiPathInfoPath});
				}
				// Persistence runs first, then the follow-on steps receive the same list of
				// containers.
				VMMgrPersistESXMultipathStep.this.persistDataWithProcessor(mHostMultiPathInfoPath, discoverRequest, pParameters);
				VMMgrPersistESXMultipathStep.this.processSteps(discoverRequest, pParameters, mHostMultiPathInfoPath);
				// Reached only when both calls return without throwing.
				mResult = true;
			}
			catch (DiscoveryException bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				// Trace and rethrow unchanged, as in the 2.5 helper.
				throw bEx;
			} catch (ClassCastException bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} catch (Exception bEx) {
				if (GenericDiscoverStep.traceLogger.isLogging()) {
					GenericDiscoverStep.traceLogger.text(IRecordType.TYPE_ERROR, VMMgrPersistESXMultipathStep.this.className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} finally {
				// Closes the progress entry opened before the try block, on both success and
				// failure.
				VMMgrPersistESXMultipathStep.this.progressLogger.exit();
				if(GenericDiscoverStep.traceLogger.isLogging()){
					GenericDiscoverStep.traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName,
							mResult);
				}
			}
			return mResult;
		}
	}

	/**
	 * VMware SDK version specific implementations
	 */
	public interface VMMgrPersistESXMultipathStepVimIf extends VimHelperIf {
		/**
		 * Returns true once the paths are persisted and the follow-on steps have run. Failures are
		 * thrown rather than returned as false.
		 */
		public boolean processVim(String discoverRequest, Map pParameters) throws Exception;
	}
}
