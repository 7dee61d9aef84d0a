/*
 * Turns datastore browser search results into file containers and passes them to the processor for
 * persistence, one datastore per call. process reads the SDK version from the parameters, has
 * VimHelper build the matching inner helper, and delegates to its processVim. The two helpers do
 * the same work against different SDK packages. For every search result they trim the folder
 * path's trailing delimiter, then build one container per file keyed by folder path, delimiter and
 * file path. Each container gets size, modification time, the datastore's DB references and a
 * numeric type code. It is collected in a list, which is persisted, and is also stored in the
 * caller's file-info map from the parameters.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.VMMgrBaseProcess;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.DatastoreInfo;
import com.vmware.vim.FileInfo;
import com.vmware.vim.FloppyImageFileInfo;
import com.vmware.vim.FolderFileInfo;
import com.vmware.vim.HostDatastoreBrowserSearchResults;
import com.vmware.vim.IsoImageFileInfo;
import com.vmware.vim.VmConfigFileInfo;
import com.vmware.vim.VmDiskFileInfo;
import com.vmware.vim.VmLogFileInfo;
import com.vmware.vim.VmNvramFileInfo;
import com.vmware.vim.VmSnapshotFileInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class VMMgrPersistESXFilesStep extends VMMgrDiscoverStep {
    
    // name of this class
    protected String className = VMMgrPersistESXFilesStep.class.getName();
    
    // path delimiter
    protected final String cDelim = "/";
    
    /**
     * Builds the step with only a processor; the first two super-constructor arguments are passed
     * as null.
     */
    public VMMgrPersistESXFilesStep(GenericProcessor pProcessor) {
        super(null, null, pProcessor);
    }
    
    /**
     * Same as the one-argument constructor but also hands a progress logger to the superclass.
     */
    public VMMgrPersistESXFilesStep(GenericProcessor pProcessor,
            IProgressLogger pProgressLogger) {
        super(null, null, pProcessor, pProgressLogger);
    } 
        
    /**
     * Returns whatever the selected helper's processVim returns: true after a successful persist,
     * false when a DiscoveryException was caught there.
     */
    public boolean process(String discoverRequest, Map parameters) throws Exception {
        String methodName = "process";

        if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName,
                new Object[]{discoverRequest, parameters});
        boolean mResult = false;
       
        // The SDK version in the parameters decides which of the two helper classes does the work.
        int sdkVersion = VimHelper.getSDKVersion(parameters);
        VMMgrPersistESXFilesStepVimIf vimHelper = instantiateVimHelper(sdkVersion);

        mResult = vimHelper.processVim(discoverRequest, parameters);
        
        
        if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mResult);
        return mResult;
    } 
    
    private VMMgrPersistESXFilesStepVimIf instantiateVimHelper(int sdkVersion){
        // Alternates a version number with the helper class meant for it. The helpers are
        // non-static inner classes and can only be constructed with an enclosing instance, so this
        // is passed along.
        Object[] availableHepersForVersions = {new Integer(200), VMMgrPersistESXFilesStepVim200.class,
                new Integer(250), VMMgrPersistESXFilesStepVim250.class };

        return (VMMgrPersistESXFilesStepVimIf)VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
        
    }
    
    /**
     * Common type through which process calls either helper without knowing the SDK version.
     */
    public interface VMMgrPersistESXFilesStepVimIf extends VimHelperIf{

        public abstract boolean processVim(String discoverRequest, Map pParameters);

    }
    
    /**
     * Helper for the com.vmware.vim SDK types. It uses traceLogger, progressLogger, className and
     * cDelim of the enclosing step, so it shares that step's loggers.
     */
    public class VMMgrPersistESXFilesStepVim200 extends VimHelper implements VMMgrPersistESXFilesStepVimIf{

        @Override
        public boolean processVim(String discoverRequest, Map pParameters) {
            String methodName = "processVim";
            boolean mResult = false;
            
            try{

            if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName,
                    new Object[]{discoverRequest, pParameters});
            // Paired with progressLogger.exit() in the finally block, so the exit is recorded on
            // success, on a caught DiscoveryException and on a rethrown exception alike.
            progressLogger.entry();  
            
            // general members
            Router.getRouter().getRequest(discoverRequest).getScannerId();
            // The hypervisor container serves here only for names in trace messages.
            HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
            // Maps DB reference keys to the reference tables of the discovered objects; the entry
            // for this datastore is read below.
            Map mKeyReferences = (Map)pParameters.get("PARAM_DBREFERENCES");

            // specific members
            ObjectPropertyContainer mDatastore = (ObjectPropertyContainer)pParameters.get("PARAM_DATASTORE_CONTAINER");
            // The datastore name serves only in trace messages; if the INFO property holds another
            // type, the resulting ClassCastException is traced and rethrown by the catch below.
            String mDSName = ((DatastoreInfo)mDatastore.getAllProperties().get(Datastore.INFO.name())).getName();
            // Caller-owned map that this method fills as a side effect, keyed by each container's
            // object value.
            Map mFileInfoMap = ((Map)pParameters.get("PARAM_FILEINFO_CONTAINER_MAP"));
            // Reference table for this datastore; it may be null, in which case containers are
            // persisted without any references copied in.
            Hashtable mFilesystemDBReferences = (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mDatastore));
            
            // there can be multiple arrays of fileinfos due to multiple searched
            // through the datastorebrowser
            HostDatastoreBrowserSearchResults[] mSearchResults = 
                ((HostDatastoreBrowserSearchResults[])mDatastore.getAllProperties()
                        .get(Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name()));
            // Missing search results are only traced; execution continues, so an empty list is
            // persisted and the method still returns true.
            if (mSearchResults == null) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName,
                            "No HostDatastoreBrowserSearchResults available for hypervisor {0}, Datastore {1}. ",
                            new Object[]{mHypervisor, mDSName});
                }
            } else {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName,
                            "Determing Datastore Fileinfos for hypervisor {0}, datastore {1}. ",
                            new Object[]{mHypervisor.getName(), mDSName});
                }
            } 
            
            List mFileInfoList = new ArrayList();
            // The null check in the loop condition lets the loop be skipped entirely when the
            // datastore has no search results.
            for (int bBrowserCtr = 0; (mSearchResults != null && bBrowserCtr < mSearchResults.length); bBrowserCtr++) {
                String bFolderPath = mSearchResults[bBrowserCtr].getFolderPath();
                // Trimming avoids a doubled delimiter in the key: "[ds] folder/" joined with
                // "a.vmdk" would give "[ds] folder//a.vmdk", trimmed it gives "[ds]
                // folder/a.vmdk". A null folder path stays null and the key becomes "null/a.vmdk"
                // by string concatenation.
                if (bFolderPath != null && bFolderPath.endsWith(cDelim)) {
                    bFolderPath = bFolderPath.substring(0, bFolderPath.length() - cDelim.length());
                }
                FileInfo[] bFileInfo = mSearchResults[bBrowserCtr].getFile();
                // A result without a file array is traced as a warning and contributes no
                // containers.
                if (bFileInfo != null) {
                    for (int bFileCtr = 0; bFileCtr < bFileInfo.length; bFileCtr++) {
                        String bFilePath = bFileInfo[bFileCtr].getPath();
                        Long bFileSize = bFileInfo[bFileCtr].getFileSize();
                        Calendar bFileModification = bFileInfo[bFileCtr].getModification();

                        // The object value doubles as the key in the file-info map. Two files
                        // yielding the same key both stay in the list, but the later one replaces
                        // the earlier one in the map.
                        ObjectPropertyContainer bCont = new ObjectPropertyContainer("FileInfo",
                                bFolderPath + cDelim + bFilePath);
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.FOLDER_PATH.name(), bFolderPath);
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.PATH.name(), bFilePath);
                        // The size is stored as its decimal string; when it is absent the property
                        // is simply not set and a warning is traced.
                        if (bFileSize != null) {
                            bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.FILESIZE.name(), bFileSize.toString());
                        } else {
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                        methodName, "No filesize available for hypervisor {0}, datastore {1}, file {2} ",
                                        new Object[]{mHypervisor.getName(), mDSName, bCont.getObjValue()});
                            }
                        }
                        // The modification time is stored as text produced by
                        // VMMgrBaseProcess.convertObjectToString; when it is absent the property
                        // is left unset.
                        if (bFileModification != null) {
                            String bTime = VMMgrBaseProcess.convertObjectToString(bFileModification);
                            bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.MODIFICATION.name(), bTime);
                        } else {
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                        methodName, "No file modification available for hypervisor {0}, datastore {1}, file {2} ",
                                        new Object[]{mHypervisor.getName(), mDSName, bCont.getObjValue()});
                            }
                        }
                        // Every entry of the datastore's reference table is put into this
                        // container's properties, so each file carries the same references as its
                        // datastore.
                        if (mFilesystemDBReferences != null) {
                            bCont.getAllProperties().putAll(mFilesystemDBReferences);
                        }
                        
                    	// Extract "type" information from instance of FileInfo
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.TYPE.name(), getTypeByInstanceVim200(bFileInfo[bFileCtr]));
                        // The list is what gets persisted; the map below only makes the same
                        // container reachable by key.
                        mFileInfoList.add(bCont);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName,
                                    "Adding FileInfo for hypervisor {0}, datastore {1}: {2} ",
                                    new Object[]{mHypervisor.getName(), mDSName, bCont});
                        }
                        mFileInfoMap.put(bCont.getObjValue(), bCont);
                    }
                } else {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                methodName, "No FileInfo available for Hypervisor {0}, Datasource {1}, folder {2}. ",
                                new Object[]{mHypervisor.getName(), mDSName, bFolderPath});
                    }
                }
            }
            
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(),
                        methodName, "Persisting FileInfos for hypervisor {0}: {1} ",
                        new Object[]{mHypervisor.getName(), mFileInfoList});
            }
            // A DiscoveryException from persisting is caught below, and mResult then stays false.
            persistDataWithProcessor(mFileInfoList, discoverRequest, pParameters);
            // Set only after persisting returns normally, so true means the whole list was handed
            // over.
            mResult = true;
        } catch (DiscoveryException bEx) {
            // DiscoveryException is traced, printed and turned into a false result instead of
            // propagating; the finally block still runs before the return.
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                    "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
            bEx.printStackTrace();
            return mResult;
        } catch (ClassCastException bEx) {
            // ClassCastException is traced and rethrown to the caller; other runtime exceptions
            // propagate without this trace, though the finally block still runs.
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                    "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
            throw bEx;
        } finally {
            progressLogger.exit();  
            // The traced exit value is false on every exceptional path, since mResult is assigned
            // true only as the last statement of the try block.
            if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mResult);
        } 
        
            // Reached only when the try block completes normally, so this returns true.
            return mResult;
        }
        
    	/**
    	 * Compares the <code>pFileInfo</code> with mapped data object {@link com.ibm.tpc.vmmgr.collection.object.FileInfo} 
    	 *  
    	 * @param pFileInfo
    	 * @return 0 == FILE, 1 == FLOPPYIMAGE, 2 == FOLDER, 3 == ISOIMAGE, 4 == VMCONFIG, 5 == VMDISK, 6 == VMLOG, 7 == VMNVRAM, 8 == VMSNAPSHOT 
    	 * @see com.vmware.vim.FloppyImageFileInfo, com.vmware.vim.FolderFileInfo, com.vmware.vim.IsoImageFileInfo, VmConfigFileInfo, com.vmware.vim.VmDiskFileInfo, com.vmware.vim.VmLogFileInfo, com.vmware.vim.VmNvramFileInfo, com.vmware.vim.VmSnapshotFileInfo
    	 */
    	private String getTypeByInstanceVim200(FileInfo pFileInfo){
    		// "0" is kept for a plain FileInfo and for any subtype not listed below. The checks
    		// run in order and the first match decides; for example a VmDiskFileInfo falls through
    		// the first four tests and yields "5".
    		String mResult = "0";
    		
    		if (pFileInfo instanceof FloppyImageFileInfo){
    			mResult = "1";
    		} else if (pFileInfo instanceof FolderFileInfo){
    			mResult = "2";
    		} else if (pFileInfo instanceof IsoImageFileInfo){
    			mResult = "3";
    		} else if (pFileInfo instanceof VmConfigFileInfo){
    			mResult = "4";
    		} else if (pFileInfo instanceof VmDiskFileInfo){
    			mResult = "5";
        	} else if (pFileInfo instanceof VmLogFileInfo){
        		mResult = "6";
        	} else if (pFileInfo instanceof VmNvramFileInfo){
        		mResult = "7";
        	} else if (pFileInfo instanceof VmSnapshotFileInfo){
        		mResult = "8";
        	}
    		
    		return mResult;
    	}
    
    }    
    
    /**
     * Helper for the com.vmware.vim25 SDK types; apart from the package of the VMware types, its
     * flow matches the 200 helper step for step, so a change to one usually belongs in both.
     */
    public class VMMgrPersistESXFilesStepVim250 extends VimHelper implements VMMgrPersistESXFilesStepVimIf{

        @Override
        public boolean processVim(String discoverRequest, Map pParameters) {
            String methodName = "processVim";
            boolean mResult = false;
            
            try{

            if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName,
                    new Object[]{discoverRequest, pParameters});
            // Paired with the progressLogger.exit() in the finally block, which records the exit
            // whether the method returns or throws.
            progressLogger.entry();  
            
            // general members
            Router.getRouter().getRequest(discoverRequest).getScannerId();
            HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
            Map mKeyReferences = (Map)pParameters.get("PARAM_DBREFERENCES");

            // specific members
            ObjectPropertyContainer mDatastore = (ObjectPropertyContainer)pParameters.get("PARAM_DATASTORE_CONTAINER");
            // Reads the datastore name from the vim25 DatastoreInfo; a property of the older type
            // here ends in a traced and rethrown ClassCastException.
            String mDSName = ((com.vmware.vim25.DatastoreInfo)mDatastore.getAllProperties().get(Datastore.INFO.name())).getName();
            Map mFileInfoMap = ((Map)pParameters.get("PARAM_FILEINFO_CONTAINER_MAP"));
            // May be null, in which case the containers carry no reference entries.
            Hashtable mFilesystemDBReferences = (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mDatastore));
            
            // there can be multiple arrays of fileinfos due to multiple searched
            // through the datastorebrowser
            com.vmware.vim25.HostDatastoreBrowserSearchResults[] mSearchResults = 
                ((com.vmware.vim25.HostDatastoreBrowserSearchResults[])mDatastore.getAllProperties()
                        .get(Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name()));
            // As in the 200 helper, absent search results are only traced and lead to an empty
            // list being persisted with a true result.
            if (mSearchResults == null) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName,
                            "No HostDatastoreBrowserSearchResults available for hypervisor {0}, Datastore {1}. ",
                            new Object[]{mHypervisor, mDSName});
                }
            } else {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName,
                            "Determing Datastore Fileinfos for hypervisor {0}, datastore {1}. ",
                            new Object[]{mHypervisor.getName(), mDSName});
                }
            } 
            
            List mFileInfoList = new ArrayList();
            // The loop condition handles a null result array, so no separate early return is
            // needed.
            for (int bBrowserCtr = 0; (mSearchResults != null && bBrowserCtr < mSearchResults.length); bBrowserCtr++) {
                String bFolderPath = mSearchResults[bBrowserCtr].getFolderPath();
                // Trims one trailing delimiter so the joined key has a single delimiter between
                // folder and file name.
                if (bFolderPath != null && bFolderPath.endsWith(cDelim)) {
                    bFolderPath = bFolderPath.substring(0, bFolderPath.length() - cDelim.length());
                }
                com.vmware.vim25.FileInfo[] bFileInfo = mSearchResults[bBrowserCtr].getFile();
                // A null file array for a folder is traced as a warning and skipped.
                if (bFileInfo != null) {
                    for (int bFileCtr = 0; bFileCtr < bFileInfo.length; bFileCtr++) {
                        String bFilePath = bFileInfo[bFileCtr].getPath();
                        Long bFileSize = bFileInfo[bFileCtr].getFileSize();
                        Calendar bFileModification = bFileInfo[bFileCtr].getModification();

                        // The key combines the trimmed folder path and the file path; a duplicate
                        // key overwrites the earlier map entry but not the list entry.
                        ObjectPropertyContainer bCont = new ObjectPropertyContainer("FileInfo",
                                bFolderPath + cDelim + bFilePath);
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.FOLDER_PATH.name(), bFolderPath);
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.PATH.name(), bFilePath);
                        // The file size is kept as a decimal string, or left out with a warning
                        // when the SDK reports none.
                        if (bFileSize != null) {
                            bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.FILESIZE.name(), bFileSize.toString());
                        } else {
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                        methodName, "No filesize available for hypervisor {0}, datastore {1}, file {2} ",
                                        new Object[]{mHypervisor.getName(), mDSName, bCont.getObjValue()});
                            }
                        }
                        // The modification time is converted to text by
                        // VMMgrBaseProcess.convertObjectToString, or left out with a warning when
                        // absent.
                        if (bFileModification != null) {
                            String bTime = VMMgrBaseProcess.convertObjectToString(bFileModification);
                            bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.MODIFICATION.name(), bTime);
                        } else {
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                        methodName, "No file modification available for hypervisor {0}, datastore {1}, file {2} ",
                                        new Object[]{mHypervisor.getName(), mDSName, bCont.getObjValue()});
                            }
                        }
                        // Copies the datastore's reference entries into the container so each file
                        // is linked to its datastore when persisted.
                        if (mFilesystemDBReferences != null) {
                            bCont.getAllProperties().putAll(mFilesystemDBReferences);
                        }
                        
                    	// Extract "type" information from instance of FileInfo
                        bCont.addProperty(com.ibm.tpc.vmmgr.collection.object.FileInfo.TYPE.name(), getTypeByInstanceVim250(bFileInfo[bFileCtr]));
                        mFileInfoList.add(bCont);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName,
                                    "Adding FileInfo for hypervisor {0}, datastore {1}: {2} ",
                                    new Object[]{mHypervisor.getName(), mDSName, bCont});
                        }
                        // Fills the caller's map so the container can be found by its key after
                        // this step.
                        mFileInfoMap.put(bCont.getObjValue(), bCont);
                    }
                } else {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(),
                                methodName, "No FileInfo available for Hypervisor {0}, Datasource {1}, folder {2}. ",
                                new Object[]{mHypervisor.getName(), mDSName, bFolderPath});
                    }
                }
            }
            
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(),
                        methodName, "Persisting FileInfos for hypervisor {0}: {1} ",
                        new Object[]{mHypervisor.getName(), mFileInfoList});
            }
            // Any DiscoveryException from persisting is handled below and makes the method return
            // false.
            persistDataWithProcessor(mFileInfoList, discoverRequest, pParameters);
            mResult = true;
        } catch (DiscoveryException bEx) {
            // A DiscoveryException is traced, printed and answered with false instead of
            // propagating.
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                    "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
            bEx.printStackTrace();
            return mResult;
        } catch (ClassCastException bEx) {
            // A ClassCastException is traced and then propagated unchanged to the caller.
            if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, 
                    "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
            throw bEx;
        } finally {
            // Runs on every path out of the try block, keeping the progress logger's entry and
            // exit balanced.
            progressLogger.exit();  
            if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mResult);
        } 
        
            return mResult;
        }
        
    	/**
    	 * Compares the <code>pFileInfo</code> with mapped data object {@link com.ibm.tpc.vmmgr.collection.object.FileInfo} 
    	 *  
    	 * @param pFileInfo
    	 * @return 0 == FILE, 1 == FLOPPYIMAGE, 2 == FOLDER, 3 == ISOIMAGE, 4 == VMCONFIG, 5 == VMDISK, 6 == VMLOG, 7 == VMNVRAM, 8 == VMSNAPSHOT 
    	 * @see com.vmware.vim25.FloppyImageFileInfo, com.vmware.vim25.FolderFileInfo, com.vmware.vim25.IsoImageFileInfo, com.vmware.vim25.VmConfigFileInfo, com.vmware.vim25.VmDiskFileInfo, com.vmware.vim25.VmLogFileInfo, com.vmware.vim25.VmNvramFileInfo, com.vmware.vim25.VmSnapshotFileInfo
    	 */
    	private String getTypeByInstanceVim250(com.vmware.vim25.FileInfo pFileInfo){
    		// Default for a plain vim25 FileInfo or an unlisted subtype; the first matching check
    		// below decides the code, for example a vim25 FolderFileInfo yields "2".
    		String mResult = "0";
    		
    		if (pFileInfo instanceof com.vmware.vim25.FloppyImageFileInfo){
    			mResult = "1";
    		} else if (pFileInfo instanceof com.vmware.vim25.FolderFileInfo){
    			mResult = "2";
    		} else if (pFileInfo instanceof com.vmware.vim25.IsoImageFileInfo){
    			mResult = "3";
    		} else if (pFileInfo instanceof com.vmware.vim25.VmConfigFileInfo){
    			mResult = "4";
    		} else if (pFileInfo instanceof com.vmware.vim25.VmDiskFileInfo){
    			mResult = "5";
        	} else if (pFileInfo instanceof com.vmware.vim25.VmLogFileInfo){
        		mResult = "6";
        	} else if (pFileInfo instanceof com.vmware.vim25.VmNvramFileInfo){
        		mResult = "7";
        	} else if (pFileInfo instanceof com.vmware.vim25.VmSnapshotFileInfo){
        		mResult = "8";
        	}
    		
    		return mResult;
    	}
    
    }        
    
}
