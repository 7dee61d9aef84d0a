/*
 * Fills in a discovered datastore's property container and hands it to the processor to be
 * persisted. The properties added are the filesystem type, the volume's database references, the
 * host use count, the mount point on the current hypervisor, the directory and file counts, and an
 * optional timestamp. process reads the SDK version from the parameters and picks one of two inner
 * helpers through instantiateVimHelper. It then delegates to that helper's processVim. The two
 * helpers run the same sequence, one against the com.vmware.vim types and one against the
 * com.vmware.vim25 types. All inputs arrive in the parameters map under fixed string keys, and the
 * datastore container is changed in place.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.DatastoreHostMount;
import com.vmware.vim.DatastoreInfo;
import com.vmware.vim.FileInfo;
import com.vmware.vim.FolderFileInfo;
import com.vmware.vim.HostDatastoreBrowserSearchResults;
import com.vmware.vim.NasDatastoreInfo;
import com.vmware.vim.VmfsDatastoreInfo;

import java.util.Hashtable;
import java.util.Map;

public class VMMgrPersistESXFilesystemStep extends VMMgrDiscoverStep {

	/**
	 * Used as the class name in the error traces of both catch blocks. Other trace calls use
	 * getClass().getName(), which inside the inner helpers yields the inner class name instead.
	 */
	protected String className = VMMgrPersistESXFilesystemStep.class.getName();
		
	/**
	 * Both constructors pass null for the two leading superclass arguments and supply only the
	 * processor, plus the progress logger in the second form.
	 */
	public VMMgrPersistESXFilesystemStep(GenericProcessor pProcessor) {
		super(null,null,pProcessor);
	}

	public VMMgrPersistESXFilesystemStep(GenericProcessor pProcessor, IProgressLogger pProgressLogger) {
		super(null,null,pProcessor,pProgressLogger);
	}

	/**
	 *	Persists all HOSTMOUNT relevant information of an ESX Server
	 */	
	public boolean process(String discoverRequest, Map parameters) throws Exception {
	    // The boolean result comes entirely from the chosen helper. An exception from
	    // getSDKVersion or from processVim leaves this method before the exit trace is written.
	    final String methodName = "process";
		boolean mResult = false;
		if (traceLogger.isLogging()) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), 
					methodName, new Object[]{discoverRequest, parameters});
		}
		int sdkVersion = VimHelper.getSDKVersion(parameters);
		VMMgrPersistESXFilesystemStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
		mResult = vimHelper.processVim(discoverRequest, parameters);
		if (traceLogger.isLogging()) {
			traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
		}
		return mResult;
	}

    /**
     * The array holds alternating pairs of an SDK version and a helper class. Passing this
     * supplies the enclosing instance that constructing these non-static inner classes requires.
     */
    private VMMgrPersistESXFilesystemStepVimIf instantiateVimHelper(int sdkVersion) {
        Object[] availableHepersForVersions = {
        		new Integer (200), VMMgrPersistESXFilesystemStepVim200.class,
        		new Integer (250), VMMgrPersistESXFilesystemStepVim250.class,
        };
        
        return (VMMgrPersistESXFilesystemStepVimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
    }
	

	/**
	 * Handles SDK 250 data. It names every VIM type with its full com.vmware.vim25 package because
	 * the imports bind the short names to the com.vmware.vim types used by the 200 helper.
	 */
	public class VMMgrPersistESXFilesystemStepVim250 extends VimHelper implements VMMgrPersistESXFilesystemStepVimIf{
		
		public boolean processVim(String discoverRequest, Map pParameters) {
		    final String methodName = "processVim";
				
			boolean mResult = false;
			if (traceLogger.isLogging()) {
				traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), 
						methodName, new Object[]{discoverRequest, pParameters});
			}
			
			progressLogger.entry();
			     
			try {
				(Router.getRouter().getRequest(discoverRequest)).getScannerId();
			
				// Each input is read by a fixed key. A missing key yields null, and the
				// NullPointerException that follows is not caught here, though the finally block
				// still closes the progress entry.
				HypervisorContainer mHypervisor = 
						(HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
				Map mKeyReferences = (Map) pParameters.get("PARAM_DBREFERENCES");
				
				Map mHostFilesystemVolumeMap = 
						(Map) pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
			
				// this is the information retrieved from the API.
				ObjectPropertyContainer mDatastore = 
						(ObjectPropertyContainer) pParameters.get("PARAM_DATASTORE_CONTAINER");
				
				// determine some filesystem attributes.
				com.vmware.vim25.DatastoreInfo mDSInfo = (com.vmware.vim25.DatastoreInfo)
						mDatastore.getAllProperties().get(Datastore.INFO.name());
				
				// besides VMFS, a datastore may be a NAS filesystem.
				if (mDSInfo instanceof com.vmware.vim25.VmfsDatastoreInfo) {
					// FILESYSTEM_TYPE is set only for VMFS or NAS info. Any other subtype leaves
					// the property unset and only writes an error trace. A missing INFO property
					// gives a null mDSInfo, which lands in the else branch and fails when its name
					// is read.
					mDatastore.addProperty(Datastore.FILESYSTEM_TYPE.name(), "FILESYSTEM_TYPE_VMFS");
				} else if (mDSInfo instanceof com.vmware.vim25.NasDatastoreInfo) {
					mDatastore.addProperty(Datastore.FILESYSTEM_TYPE.name(), "FILESYSTEM_TYPE_NAS");
				} else {
					// exotic filesystem, unknown.
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), 
								methodName, 
								"Unknown DatastoreInfo {0} with Classname for hypervisor {1}", 
								new Object[] {
									mDSInfo.getName(), 
									mDSInfo.getClass().getName(), 
									mHypervisor.getName() });
					}
				}
			
				// for correlation we need the relevant HostFilesystemVolume of the VIM API
				String mVolumeName = mDSInfo.getName();
				// The datastore info name is the key into the volume map. If no volume of that
				// name exists, this is null and is still passed to getDBReferenceKey below.
				ObjectPropertyContainer mHostFilesystemVolume = 
					(ObjectPropertyContainer) mHostFilesystemVolumeMap.get(mVolumeName);
	
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Found HostFilesystemVolume {0} for hypervisor {1} : {2}", 
							new Object[] { mVolumeName, 
								mHypervisor.getName(),
								mHostFilesystemVolume }); 
				}
			
				// attach the DBKEY of the Volume to the datastore.
				Hashtable mVolumeDBReferences = 
						(Hashtable) mKeyReferences.get(
								VMMgrProcessor.getDBReferenceKey(mHostFilesystemVolume));
				// The volume's references are copied into the datastore's own property map. Any
				// key already there is overwritten by the volume's value.
				if (mVolumeDBReferences != null) {
					mDatastore.getAllProperties().putAll(mVolumeDBReferences);
				}
					
				// Add the use count attribute to Datastore.
				int mHostCount = 1;
				com.vmware.vim25.DatastoreHostMount[] mHostMounts = null;
				// USE_COUNT is the length of the HOST mount array. Three mounts give "3" and an
				// empty array gives "0". Without the property the count stays at its default of 1
				// and a warning is traced.
				if (mDatastore.getAllProperties().get(Datastore.HOST.name()) != null) {
					mHostMounts = (com.vmware.vim25.DatastoreHostMount[]) 
							mDatastore.getAllProperties().get(Datastore.HOST.name());
					mHostCount = mHostMounts.length;
				} else {
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), 
								methodName, 
								"No DatastoreHostMount for HostFilesystem {0}, hypervisor {1}.", 
								new Object[] { mVolumeName, mHypervisor.getName() }); 
					}
				}
				mDatastore.addProperty(Datastore.USE_COUNT.name(), new Integer(mHostCount).toString());

				// and add the native path as mountpoint on the current hypervisor...
				if (mHostMounts != null) {
					for (int i=0; i<mHostMounts.length; i++) {
						// Only mounts whose key value equals the hypervisor's object value supply
						// a path. If none matches, no MOUNT_POINT is added. Each match calls
						// addProperty again with its own path.
						if (mHostMounts[i].getKey().get_value().equals(mHypervisor.getObjValue())) {
							String bPath = mHostMounts[i].getMountInfo().getPath();
							mDatastore.addProperty(Datastore.MOUNT_POINT.name(), bPath);
						}
					}
				}
			
				// Let's check whether we have the result from the HostDatastoreBrowser Issue.
				com.vmware.vim25.HostDatastoreBrowserSearchResults[] mSearchResults = 
					(com.vmware.vim25.HostDatastoreBrowserSearchResults[]) 
						mDatastore.getAllProperties().get(
								Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name());
				// Missing search results are only traced and do not stop the step. The loop guard
				// also checks for null, so both counts are then written as "0".
				if (mSearchResults == null) {
					// no search result available. We have to continue
					// with our code anyway - especially the Datastore objects must be persisted.
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), 
								methodName, 
								"HostDatastoreBrowserSearchResults not available for hypervisor {0}, Datastore {1}.",
								new Object[] { mHypervisor, mVolumeName }); 
					}
				} else { if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Determing directory and file count for hypervisor {0}, Datastore {1}. ",
							new Object[] { mHypervisor, mVolumeName }); 
				}}
				long mNoOfFiles = 0;
				long mNoOfDirs = 0;
				// The counts add up over every search result. For example, one result holding a
				// folder and two plain files plus a second result with no file array gives 1
				// directory and 2 files, with one warning.
				for (int bBrowserCtr=0; (mSearchResults != null) && (bBrowserCtr < mSearchResults.length); bBrowserCtr++) {
					com.vmware.vim25.FileInfo[] bFileInfo = mSearchResults[bBrowserCtr].getFile();
					if (bFileInfo != null) {
						for (int bFileCtr=0; bFileCtr < bFileInfo.length; bFileCtr++) {
							// Any FileInfo that is not a FolderFileInfo counts as a file,
							// including other subtypes.
							if (bFileInfo[bFileCtr] instanceof com.vmware.vim25.FolderFileInfo) {
								mNoOfDirs++;
							} else {
								mNoOfFiles++;
							}
						}
					} else {
						if (traceLogger.isLogging()) {
							traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), 
									methodName, 
									"No fileInfo for hypervisor {0}, Datastore {1}. ",
									new Object[] { mHypervisor, mVolumeName }); 
						}					
					}		
				}
				
				mDatastore.addProperty(Datastore.DIRECTORY_COUNT.name(), new Long(mNoOfDirs).toString());
				mDatastore.addProperty(Datastore.FILE_COUNT.name(), new Long(mNoOfFiles).toString());
			
				// The timestamp is copied under the same key, and only when the caller supplied
				// one.
				String mTimestamp = (String) pParameters.get("FILESYSTEMS_PERSIST_TIMESTAMP");
				if (mTimestamp != null) {
					mDatastore.addProperty("FILESYSTEMS_PERSIST_TIMESTAMP", mTimestamp);
				}
					
				// voila, finally we've got everything for saving the Host Mount!		
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Persisting Datastore for hypervisor {0}: {1}. ",
							new Object[] { 
								mHypervisor.getName(), 
								mDatastore }); 
				}

				// mResult becomes true only after persisting returns normally.
				persistDataWithProcessor(mDatastore, discoverRequest, pParameters);
			
				mResult = true;
			} catch (DiscoveryException bEx) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				// The DiscoveryException is rethrown into the inner catch and printed there, so it
				// never leaves the method. The caller sees false instead.
				try {
					throw bEx;
				} catch (DiscoveryException be) {
					be.printStackTrace();
				}
			} catch (ClassCastException bEx) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} finally {
				// Runs on every exit path, so each progressLogger.entry() above is matched by one
				// exit().
				progressLogger.exit();
				if (traceLogger.isLogging()) {
					traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), 
							methodName, mResult);
				}
			}			
				
			return mResult;
		}
		
	}

	
	/**
	 * Handles SDK 200 data with the imported com.vmware.vim types. The steps mirror the 250 helper
	 * line for line, so a change to one usually has to be repeated in the other.
	 */
	public class VMMgrPersistESXFilesystemStepVim200 extends VimHelper implements VMMgrPersistESXFilesystemStepVimIf {
		public boolean processVim(String discoverRequest, Map pParameters) {
		    final String methodName = "processVim";
			     	
			boolean mResult = false;
			if (traceLogger.isLogging()) {
				traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), 
						methodName, new Object[]{discoverRequest, pParameters});
			}
			
			progressLogger.entry();
			     
			try {
				(Router.getRouter().getRequest(discoverRequest)).getScannerId();
			
				HypervisorContainer mHypervisor = 
						(HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
				// PARAM_DBREFERENCES maps a database reference key, obtained from a container, to
				// a Hashtable of reference properties merged into the datastore.
				Map mKeyReferences = (Map) pParameters.get("PARAM_DBREFERENCES");
				
				Map mHostFilesystemVolumeMap = 
						(Map) pParameters.get("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP");
			
				// this is the information retrieved from the API.
				ObjectPropertyContainer mDatastore = 
						(ObjectPropertyContainer) pParameters.get("PARAM_DATASTORE_CONTAINER");
				
				// determine some filesystem attributes.
				DatastoreInfo mDSInfo = (DatastoreInfo)
						mDatastore.getAllProperties().get(Datastore.INFO.name());
				
				// besides VMFS, a datastore may be a NAS filesystem.
				if (mDSInfo instanceof VmfsDatastoreInfo) {
					// The type is decided by the runtime class of the INFO object alone. A VIM 25
					// info object here is not recognised, because these checks use the
					// com.vmware.vim classes.
					mDatastore.addProperty(Datastore.FILESYSTEM_TYPE.name(), "FILESYSTEM_TYPE_VMFS");
				} else if (mDSInfo instanceof NasDatastoreInfo) {
					mDatastore.addProperty(Datastore.FILESYSTEM_TYPE.name(), "FILESYSTEM_TYPE_NAS");
				} else {
					// exotic filesystem, unknown.
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), 
								methodName, 
								"Unknown DatastoreInfo {0} with Classname for hypervisor {1}", 
								new Object[] {
									mDSInfo.getName(), 
									mDSInfo.getClass().getName(), 
									mHypervisor.getName() });
					}
				}
			
				// for correlation we need the relevant HostFilesystemVolume of the VIM API
				String mVolumeName = mDSInfo.getName();
				ObjectPropertyContainer mHostFilesystemVolume = 
					(ObjectPropertyContainer) mHostFilesystemVolumeMap.get(mVolumeName);
	
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Found HostFilesystemVolume {0} for hypervisor {1} : {2}", 
							new Object[] { mVolumeName, 
								mHypervisor.getName(),
								mHostFilesystemVolume }); 
				}
			
				// attach the DBKEY of the Volume to the datastore.
				Hashtable mVolumeDBReferences = 
						(Hashtable) mKeyReferences.get(
								VMMgrProcessor.getDBReferenceKey(mHostFilesystemVolume));
				// With no references found for the volume, the datastore is persisted without them
				// rather than failing.
				if (mVolumeDBReferences != null) {
					mDatastore.getAllProperties().putAll(mVolumeDBReferences);
				}
					
				// Add the use count attribute to Datastore.
				int mHostCount = 1;
				DatastoreHostMount[] mHostMounts = null;
				if (mDatastore.getAllProperties().get(Datastore.HOST.name()) != null) {
					mHostMounts = (DatastoreHostMount[]) 
							mDatastore.getAllProperties().get(Datastore.HOST.name());
					mHostCount = mHostMounts.length;
				} else {
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), 
								methodName, 
								"No DatastoreHostMount for HostFilesystem {0}, hypervisor {1}.", 
								new Object[] { mVolumeName, mHypervisor.getName() }); 
					}
				}
				// The count is stored as a decimal string, matching the other numeric properties
				// written by this step.
				mDatastore.addProperty(Datastore.USE_COUNT.name(), new Integer(mHostCount).toString());

				// and add the native path as mountpoint on the current hypervisor...
				if (mHostMounts != null) {
					for (int i=0; i<mHostMounts.length; i++) {
						// The comparison is a string equals on the mount key's value, so the
						// hypervisor's object value must be in exactly the same form.
						if (mHostMounts[i].getKey().get_value().equals(mHypervisor.getObjValue())) {
							String bPath = mHostMounts[i].getMountInfo().getPath();
							mDatastore.addProperty(Datastore.MOUNT_POINT.name(), bPath);
						}
					}
				}
			
				// Let's check whether we have the result from the HostDatastoreBrowser Issue.
				HostDatastoreBrowserSearchResults[] mSearchResults = 
					(HostDatastoreBrowserSearchResults[]) 
						mDatastore.getAllProperties().get(
								Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name());
				if (mSearchResults == null) {
					// no search result available. We have to continue
					// with our code anyway - especially the Datastore objects must be persisted.
					if (traceLogger.isLogging()) {
						traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), 
								methodName, 
								"HostDatastoreBrowserSearchResults not available for hypervisor {0}, Datastore {1}.",
								new Object[] { mHypervisor, mVolumeName }); 
					}
				} else { if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Determing directory and file count for hypervisor {0}, Datastore {1}. ",
							new Object[] { mHypervisor, mVolumeName }); 
				}}
				long mNoOfFiles = 0;
				long mNoOfDirs = 0;
				// The null check sits in the loop condition, so the whole loop is skipped when no
				// browser results were stored.
				for (int bBrowserCtr=0; (mSearchResults != null) && (bBrowserCtr < mSearchResults.length); bBrowserCtr++) {
					FileInfo[] bFileInfo = mSearchResults[bBrowserCtr].getFile();
					if (bFileInfo != null) {
						for (int bFileCtr=0; bFileCtr < bFileInfo.length; bFileCtr++) {
							if (bFileInfo[bFileCtr] instanceof FolderFileInfo) {
								mNoOfDirs++;
							} else {
								mNoOfFiles++;
							}
						}
					} else {
						if (traceLogger.isLogging()) {
							traceLogger.text(IRecordType.TYPE_WARNING, getClass().getName(), 
									methodName, 
									"No fileInfo for hypervisor {0}, Datastore {1}. ",
									new Object[] { mHypervisor, mVolumeName }); 
						}					
					}		
				}
				
				// Both counts are always written, even when zero, so the persisted datastore
				// carries them on every run that gets this far.
				mDatastore.addProperty(Datastore.DIRECTORY_COUNT.name(), new Long(mNoOfDirs).toString());
				mDatastore.addProperty(Datastore.FILE_COUNT.name(), new Long(mNoOfFiles).toString());
			
				String mTimestamp = (String) pParameters.get("FILESYSTEMS_PERSIST_TIMESTAMP");
				if (mTimestamp != null) {
					mDatastore.addProperty("FILESYSTEMS_PERSIST_TIMESTAMP", mTimestamp);
				}
					
				// voila, finally we've got everything for saving the Host Mount!		
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), 
							methodName, 
							"Persisting Datastore for hypervisor {0}: {1}. ",
							new Object[] { 
								mHypervisor.getName(), 
								mDatastore }); 
				}

				// Persisting uses the same request and parameters the step received, with the
				// now-enriched datastore container.
				persistDataWithProcessor(mDatastore, discoverRequest, pParameters);
			
				mResult = true;
			} catch (DiscoveryException bEx) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				try {
					// As in the 250 helper, a DiscoveryException is swallowed after printing, and
					// processVim returns false.
					throw bEx;
				} catch (DiscoveryException be) {
					be.printStackTrace();
				}
			} catch (ClassCastException bEx) {
				if (traceLogger.isLogging()) {
					traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
							"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
				}
				throw bEx;
			} finally {
				// Closing the progress entry here ensures it also happens when the
				// ClassCastException is rethrown or an unchecked exception escapes.
				progressLogger.exit();
				if (traceLogger.isLogging()) {
					traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), 
							methodName, mResult);
				}
			}			
				
			return mResult;
		}

	}

	/**
	 * The contract both helpers implement. process casts the object returned by
	 * VimHelper.instantiateVimHelper to this type before calling processVim.
	 */
	public interface VMMgrPersistESXFilesystemStepVimIf extends VimHelperIf {

		boolean processVim(String discoverRequest, Map pParameters);
		    
	}

}
