/*
 * Dispatches storage configuration requests (volume create, delete and resize, pool resize, vdisk
 * copy changes, volume assignment and unassignment) that arrive grouped by subsystem type and then
 * by subsystem auto ID. Operations for type OTHER become CIM parameter objects run by storage
 * configuration plugins. Every other type goes through a strategy that prepares external
 * processes, which are launched as one batch and finished by post-process subjobs. Each public
 * operation submits subjobs into one execution group, records each execution ID against its
 * subsystem ID, waits, releases the in-use registrations, and folds the subjob results into one
 * final status.
 */
package com.ibm.tpc.control.storagesubsystem;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.control.ControlEngine;
import com.ibm.tpc.control.ControlThreadPool;
import com.ibm.tpc.control.Controller;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.control.data.storagesubsystem.Pool;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.control.interfaces.storagesubsystem.IStorageSubsystemControl;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.VolumeAssignmentData.InitiatorPort;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.PoolModificationOD;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.disk.api.impl.param.VolumeOperationOD;
import com.ibm.tpc.disk.common.CIMOMSelector;
import com.ibm.tpc.disk.common.CIMOMSelector.SubsystemConnectionData;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.ParameterHelper;
import com.ibm.tpc.disk.common.util.thread.DiskThreadManager;
import com.ibm.tpc.disk.common.util.thread.ExecGroup;
import com.ibm.tpc.disk.control.IStorageConfigurationPlugin;
import com.ibm.tpc.disk.control.StorageConfigurationPluginFactory;
import com.ibm.tpc.disk.control.napi.DiskControlOpStrategyFactory;
import com.ibm.tpc.disk.control.napi.IDiskControlOpStrategy;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.CreateStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.DeleteStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ModifyStoragePoolParameter;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.threads.TPCThreadPoolManager;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.RMUtil;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.cim.CIMObjectPath;

/**
 * Instances come in two kinds. The one made by the public constructor owns and registers the
 * controller thread pool. The per-call ones made by createController hold the token, method and
 * arguments of a single invocation and create no pool.
 */
public class StorageSubsystemController extends Controller implements
        IStorageSubsystemControl {

    /**
     * Passed as the source class name when job-log messages are written, as in the
     * InvalidParameterException path of createStorageVolumes.
     */
    static final String className = StorageSubsystemController.class.getName();

    /**
     * Builds the pool-owning instance. The new ControlThreadPool is handed to the
     * TPCThreadPoolManager singleton, so it is shared through that manager rather than held only
     * by this object.
     */
    public StorageSubsystemController(ControlEngine ce) {
        this.ce = ce;

        controllerThreadPool = new ControlThreadPool("Subsystem Controller");
        // If addPool fails for any reason, the exception is wrapped in a RuntimeException and
        // construction fails, so no instance exists with a pool the manager did not accept.
        try {
            TPCThreadPoolManager.getInstance().addPool(controllerThreadPool);
        } catch (Exception exc) {
            throw new RuntimeException("Too many threads are running.", exc);
        }
    }

    /**
     * Per-call constructor. It sets only the inherited fields for the engine, token, method and
     * arguments. It leaves the controller thread pool unset, so these instances depend on the pool
     * registered by the public constructor.
     */
    private StorageSubsystemController(ControlEngine ce, Token token, Method m,
            Object[] args) {
        this.ce = ce;
        this.token = token;
        this.m = m;
        this.args = args;
    }

    /**
     * Factory the engine side uses to obtain a fresh per-call controller. Each call returns a new
     * object, so the token and arguments of one call never overwrite those of another.
     */
    public Controller createController(ControlEngine ce, Token token,
            Method m, Object[] args) {
        return new StorageSubsystemController(ce, token, m, args);
    }

    /**
     * An empty array means this controller lists none of its API methods as non-persisted
     * top-level jobs.
     */
    public String[] getNonPersistedTopLevelJobAPIMethodNames() {
        return new String[0];
    }
    
    /**
     * Creates storage volumes. CIM managed devices are handled by the storage
     * configuration plugins, all other device types by external processes.
     */
    public TPCAsyncResult createStorageVolumes(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {
        // This name serves three purposes: it is the trace label, the job-log method name, and the
        // plugin method name that submitCIMVolCreationOperations hands to executeAsSubJob.
        // Renaming it changes which plugin method is invoked for CIM devices.
        final String mMethodName = "createStorageVolumes";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        // Starts at (-1, -1). A successful run replaces it with the object computed from the
        // subjob results, and each failure path sets its status to 0 before returning it.
        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        // Key is the execution ID returned by executeAsSubJob, value is the subsystem ID used for
        // in-use registration. Both the success loop and deregisterSubsystemData read this map to
        // release registrations.
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            // Types with a null or empty subsystem map are skipped. OTHER goes to the CIM plugin
            // path and all other types go to the external-process path with VOL_CREATE, so one
            // call can mix both kinds of device.
            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        submitCIMVolCreationOperations(mExGrp, mMethodName,
                                mJobIds, mTypedOpData);
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VOL_CREATE, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            // Status 2 is set before blocking on the group, so it is the status visible while
            // subjobs run. It is later replaced by the computed result.
            mResult.setStatus(2);
            // This must finish before the results are collected. Subsystem registrations are
            // released after every subjob has completed, or in the catch paths when the call fails.
            mExGrp.waitForCompletion(0L);
            
            // Iteration follows HashMap key order, not submission order, so the order of results
            // in the final array does not match the order in which subjobs were started. Each ID
            // is released before its result is read.
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		// Splitting on ";" lets one map value name several subsystems. A value with a
            		// single ID, as the submit methods store it, yields a one-element array.
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            // Each collected object must be a TPCAsyncResult, or toArray throws
            // ArrayStoreException, which the generic catch turns into a status-0 result.
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            // When every type map was empty, no subjob ran and the helper receives an empty array.
            // The object it returns replaces mResult entirely, so the earlier status 2 does not
            // survive.
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (InvalidParameterException ipe) {
            // Only this operation catches InvalidParameterException separately. The job-log entry
            // is written only when a logger exists and the exception carries a message with an ID;
            // the trace entry is written in every case.
            mResult.setStatus(0);
            mLTH.traceError(ipe.getMessage(), ipe);
            if (getJobLogger() != null && ipe.getTPCMessage() != null
                    && ipe.getTPCMessage().getMsgId() != null) {
                getJobLogger().message(IRecordType.TYPE_ERROR_EXC, className,
                        mMethodName, ipe.getTPCMessage().getMsgId(),
                        ipe.getTPCMessage().getMsgInserts());
            }
            // Releases the registrations of any subjobs already submitted before the failure and
            // empties mJobIds.
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (TPCServerException pEx) {
            // When the TPCServerException wraps another Exception, the wrapped one becomes the
            // return exception. Otherwise the server exception itself is used. Its TPCMessage is
            // copied in either case so callers see the message ID.
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            // Any other failure, including errors raised while submitting or waiting, yields
            // status 0 with the exception attached, and the registrations are released as on the
            // other failure paths.
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            // Runs after every path, including the early returns in the catch blocks. It clears
            // the execution group and logs the final result as the method exit value.
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        // Reached only on the success path, because every catch block returns on its own.
        return mResult;
    }
    
    /**
     * Releases the in-use registration of every subsystem ID in pJobIds (IDs joined by ";" are
     * released one by one) and empties the map. The catch paths call it, so a call that fails
     * after submitting subjobs does not leave their subsystems marked in use.
     */
    private void deregisterSubsystemData(Map<Long, String> pJobIds) {
        // A null value is skipped, so entries without a subsystem ID are ignored.
        for (String bSSID : pJobIds.values()) {
            if (bSSID != null) {
                for (String bID : bSSID.split(";")) {
                    DiskManager.deregisterSubsystemDataInUse(bID);
                }
            }
        }
        // Emptying the map makes a second call a no-op and prevents the same IDs from being
        // released twice.
        pJobIds.clear();
    }

    /**
     * Works in three passes over the subsystems of one type. First it asks a strategy for each
     * subsystem's external process, post-process object and subjob count. Then it registers all
     * processes and launches them as one batch. Finally it submits one subjob per subsystem that
     * runs the post-process "process" method. Exceptions are not caught here; they reach the
     * calling operation's catch blocks.
     */
    private void submitNAPIOperations(ExecGroup pExGrp,
            ControlOperation pOp, Map<Long, String> pJobIds,
            StorageSubsystemType pSst,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitNAPIOperations", new Object[] { pExGrp, pOp, pJobIds,
                        pSst, pTypedOpData });
        
        try {
            Token mToken = getToken();
            
            // prepare external process execution (command generation)
            Map<Integer, BasicExternalProcess> mEPInfoList = new HashMap<Integer, BasicExternalProcess>();
            // These three maps share the subsystem auto ID as their key, so the launch loop can
            // line up each process with its post-process and its subjob count.
            Map<Integer, INAPIControlPostProcess> mPostProcessMap = new HashMap<Integer, INAPIControlPostProcess>();
            Map<Integer,Integer> subsystemJobCount = new HashMap<Integer, Integer>();
            // The strategy depends only on pSst and pOp, so every iteration fetches one of the
            // same kind. What differs per subsystem is the task list passed in.
            for (Integer subsystemAutoID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> bSSTaskList = pTypedOpData
                        .get(subsystemAutoID);

                // get concrete strategy instance
                IDiskControlOpStrategy mConcreteStrategy = DiskControlOpStrategyFactory
                        .getControlOpStrategy(pSst, pOp);
                
                // prepareEPExecution builds the command for one subsystem's whole task list. The
                // result is stored now but nothing runs until the batch launch below.
                mEPInfoList.put(subsystemAutoID, mConcreteStrategy.prepareEPExecution(
                        mToken, subsystemAutoID, bSSTaskList));
                mPostProcessMap.put(subsystemAutoID, mConcreteStrategy
                        .getPostProcess(bSSTaskList));
                // This count is passed later as the last argument of executeAsSubJob for the
                // matching subsystem.
                int jobCount = mConcreteStrategy.getNumberOfSubJobs(bSSTaskList);
                subsystemJobCount.put(subsystemAutoID, jobCount);
            }

            // --- EP lifecycle code starts here ---
            for (BasicExternalProcess bEP : mEPInfoList.values()) {
                // Every process is registered with the coordinator before launch.
                // launchBatchProcess receives that same coordinator through
                // ExternalProcessCoordinator.get().
                ExternalProcessCoordinator.registerEP(bEP);
            }
            // A single launch covers all subsystems of this type. The returned process ID is only
            // written to the trace.
            int mProcessID = ExternalProcessMgr.getInstance()
                    .launchBatchProcess(
                            mEPInfoList.values().toArray(
                                    new IExternalProcess[0]),
                            ExternalProcessCoordinator.get());
            mLTH.traceInfo("Launched external control operation process for "
                    + "devices of type " + pSst.toString() + " - ID: "
                    + mProcessID);

            for (Integer subsystemAutoID : mEPInfoList.keySet()) {
                BasicExternalProcess bEP = mEPInfoList.get(subsystemAutoID);

                INAPIControlPostProcess bPostProcess = mPostProcessMap
                        .get(subsystemAutoID);
                // The subsystem ID comes from the first operation, so each list is expected to be
                // non-empty and to belong to one subsystem; an empty list fails here with
                // IndexOutOfBoundsException.
                String subsystemID = pTypedOpData.get(subsystemAutoID).get(0).getSubSystemID();
                int jobCount = subsystemJobCount.get(subsystemAutoID);
                
        		// The argument array must match the class array passed below, in the order
        		// BasicExternalProcess then Token, for the reflective call to "process" to
        		// resolve.
        		Object[] mPostProcessParams = new Object[2];
        		mPostProcessParams[0] = bEP;
        		mPostProcessParams[1] = mToken;
                // The execution ID returned by executeAsSubJob becomes the key, with the subsystem
                // ID as value, so the caller can release the subsystem after the subjob completes.
                pJobIds
                        .put(
                                pExGrp.executeAsSubJob(
                                        bPostProcess,
                                        "process", 
                                        mPostProcessParams,
                                        new Class[] {
                                                BasicExternalProcess.class, Token.class }, 
                                                mLTH,
                                        this, jobCount), subsystemID);
            }
        } finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Builds one CreateStorageVolumesParameter per subsystem. Subsystem-wide data (subsystem
     * object, "SS_COP", "CAP_DATA", CIMOM, ID) is read from the first operation, and each
     * operation adds its pool, "POOL_COP", size and name. Each operation is cast to
     * VolumeModificationOD, so any other type fails with ClassCastException.
     */
    private void submitCIMVolCreationOperations(ExecGroup pExGrp,
            String pMethodName, Map<Long, String> pJobIds,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitCIMOperations", new Object[] { pExGrp, pMethodName, pJobIds, pTypedOpData });
        try {
            for (int bSSID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);

                // A null list is skipped, but an empty list is not and fails at get(0).
                if (mSSList == null) {
                    continue;
                }

                CreateStorageVolumesParameter bCVP = new CreateStorageVolumesParameter(
                        mSSList.get(0).getStorageSubsystem(),
                        (CIMObjectPath) mSSList.get(0).getSupplementalData(
                                "SS_COP"));
                bCVP
                        .setCapability((CapabilityData) mSSList.get(0)
                                .getSupplementalData("CAP_DATA"));
                bCVP.setCimom((CIMOM) mSSList.get(0).getDeviceConnection());
                bCVP.setStorageSubsystemID(mSSList.get(0).getSubSystemID());
                for (DiskManagerOperation bOpData : mSSList) {
                    bCVP.addCreateStorageVolumeParameter(bOpData
                            .getStoragePool(),
                            (CIMObjectPath) bOpData.getSupplementalData("POOL_COP"), 
                            ((VolumeModificationOD) bOpData).getSize(),
                            ((VolumeModificationOD) bOpData).getName());
                }

                // The factory chooses the plugin from the filled parameter, so the parameter must
                // be complete before this call.
                IStorageConfigurationPlugin bPlugin = StorageConfigurationPluginFactory
                        .getPlugin(bCVP);

                bCVP.setToken(getToken());
                Object[] bParams = new Object[1];
                bParams[0] = bCVP;
                // register subsystem data
                DiskManager.registerSubsystemDataInUse(bCVP.getStorageSubsystemID());
                // The plugin method called is pMethodName, which is the caller's operation name.
                // The subjob count is the length of the pool CIM object path array the parameter
                // holds. Registration was done just before, so the subsystem is marked in use
                // before its subjob can start.
                pJobIds.put(pExGrp.executeAsSubJob(bPlugin, pMethodName,
                        bParams, mLTH, this, bCVP.getStoragePoolCIMOPs().length), bCVP.getStorageSubsystemID());
            }
        } finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Mirrors the creation path for deletion. One DeleteStorageVolumesParameter is built per
     * subsystem from the first operation's data, and each operation, cast to VolumeOperationOD,
     * adds its storage volume and "VOL_COP" path.
     */
    private void submitCIMVolDeleteOperations(ExecGroup pExGrp,
            String pMethodName, Map<Long, String> pJobIds,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitCIMOperations", new Object[] { pExGrp, pMethodName, pJobIds, pTypedOpData });
        try {
            for (int bSSID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);

                if (mSSList == null) {
                    continue;
                }

                DeleteStorageVolumesParameter bDVP = new DeleteStorageVolumesParameter(
                        mSSList.get(0).getStorageSubsystem(),
                        (CIMObjectPath) mSSList.get(0).getSupplementalData(
                                "SS_COP"));
                bDVP.setStorageSubsystemID(mSSList.get(0).getSubSystemID());
                bDVP
                        .setCapability((CapabilityData) mSSList.get(0)
                                .getSupplementalData("CAP_DATA"));
                // The device connection of the first operation is cast to CIMOM. A connection of
                // another type fails here with ClassCastException.
                bDVP.setCimom((CIMOM) mSSList.get(0).getDeviceConnection());

                for (DiskManagerOperation bOpData : mSSList) {
                    bDVP.addDeleteStorageVolumeParameter(((VolumeOperationOD) bOpData).getStorageVolume(), 
                            (CIMObjectPath) bOpData.getSupplementalData("VOL_COP"));
                }

                IStorageConfigurationPlugin bPlugin = StorageConfigurationPluginFactory
                        .getPlugin(bDVP);

                bDVP.setToken(getToken());
                Object[] bParams = new Object[1];
                bParams[0] = bDVP;
                // register subsystem data
                DiskManager.registerSubsystemDataInUse(bDVP.getStorageSubsystemID());
                // The subjob count equals the number of volume CIM object paths collected above.
                pJobIds.put(pExGrp.executeAsSubJob(bPlugin, pMethodName,
                        bParams, mLTH, this, bDVP.getStorageVolumeCIMOPs().length), bDVP.getStorageSubsystemID());
            }
        } finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Flattens the operations of every subsystem into one set of parallel lists.
     * prepareCIMVolAssignment then regroups them by the storage system found in the database, so
     * subjobs follow that regrouping rather than the incoming map keys. Any operation that is not
     * a VolumeAssignmentOD raises a TPCServerException with HWN021503E.
     */
    private void submitCIMVolAssignmentOperations(ExecGroup pExGrp,
            String pMethodName, Map<Long, String> pJobIds,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitCIMVolAssignmentOperations", new Object[] { pExGrp, pMethodName, pJobIds, pTypedOpData });
        try {
            List<String> mStorageVolumeIDs = new ArrayList<String>();
            List<String> mSubsystemPortIDs = new ArrayList<String>();
            List<String> mDeviceNumbers = new ArrayList<String>();
            List<String> mHostWWPNs = new ArrayList<String>();
            // -1 means no host type was given; prepareCIMVolAssignment skips the client setting
            // lookup for -1.
            int mHostType = -1;
            String mHostTypeDescription = null;
            List<String> mHostNames = new ArrayList<String>();
            List<String> mActivities = new ArrayList<String>();
            boolean mForce = false;
            
            for (int bSSID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);

                if (mSSList == null) {
                    continue;
                }

                for (DiskManagerOperation bOpData : mSSList) {
                	if (!(bOpData instanceof VolumeAssignmentOD)) {
                        throw DiskMessageHelper.getTPCServerException(
                                "HWN021503E", mLTH);
                	}
                	VolumeAssignmentOD bVAD = (VolumeAssignmentOD) bOpData;
                	
                	// Volume ID and LUN ID are appended together, so index i of both lists refers
                	// to the same operation.
                	mStorageVolumeIDs.add(bVAD.getVolumeID());
                	mDeviceNumbers.add(bVAD.getLUNID());
                	
                	// READ maps to "read" and WRITE to "write". Any other right adds null, so the
                	// activity list stays the same length as the volume list.
                	switch (bVAD.getRights()) {
                	case READ: mActivities.add("read"); break;
                	case WRITE: mActivities.add("write"); break;
                	default: mActivities.add(null);
                	}
                	
                	// Host ports, target ports, host type and description are read only while no
                	// WWPN has been collected. In practice this means the first operation that
                	// brings initiator ports; if an operation has none, the next one is read as
                	// well.
                	if (mHostWWPNs.size() == 0) {
                		List<InitiatorPort> bIPs = bVAD.getInitiatorPorts();
                		for (InitiatorPort bIP : bIPs) {
                			mHostWWPNs.add(bIP.getWWPN());
                			mHostNames.add(bIP.getName());
                		}
                		
                		// This replaces the list object rather than adding to it, and the op may
                		// return null. That is why the conversion below checks for null.
                		mSubsystemPortIDs = bVAD.getTargetPorts();
                		
                		try {
                			// Host type text that does not parse as an integer, null included,
                			// falls back to -1. For example "12" gives 12 and "abc" gives -1.
                			mHostType = Integer.valueOf(bVAD.getHostType());
                		} catch (NumberFormatException eNFEx) {
                			mHostType = -1;
                		}
                		
                		mHostTypeDescription = bVAD.getHostTypeDescription();
                	}
                	
                	// Assigned on every operation, so the force flag of the last operation
                	// processed is the one used.
                	mForce = bVAD.getForce();
                }
            }
            
            String[] pSubsystemPortIDs = null;
            // A null port list stays null. prepareCIMVolAssignment then skips the target port
            // lookup and rejects subsystems whose capability reports two ports per view.
            if (mSubsystemPortIDs != null) {
            	pSubsystemPortIDs = mSubsystemPortIDs.toArray(new String[0]);
            }

            AssignStorageVolumesParameter[] mParams = prepareCIMVolAssignment(
            		mStorageVolumeIDs.toArray(new String[0]), 
            		pSubsystemPortIDs, 
            		mDeviceNumbers.toArray(new String[0]), 
            		mHostWWPNs.toArray(new String[0]), 
            		mHostType, 
            		mHostTypeDescription, 
            		mHostNames.toArray(new String[0]), 
            		mActivities.toArray(new String[0]), 
            		mForce);
            
            // One count per grouped parameter, computed as volumes times initiator WWPNs.
            int[] mNumberOfSubJobs = getNumberOfSubJobsForMapping(mParams);
            
            // One subjob per storage system that prepareCIMVolAssignment produced. Each subsystem
            // is registered as in use right before its subjob is submitted.
            for (int i = 0; i < mParams.length; i++) {
                IStorageConfigurationPlugin bPlugin = StorageConfigurationPluginFactory
                        .getPlugin(mParams[i]);

                mParams[i].setToken(getToken());
                Object[] bParams = new Object[1];
                bParams[0] = mParams[i];
                // register subsystem data
                DiskManager.registerSubsystemDataInUse(mParams[i].getStorageSubsystemID());
                pJobIds.put(pExGrp.executeAsSubJob(bPlugin, pMethodName,
                        bParams, mLTH, this, mNumberOfSubJobs[i]), mParams[i].getStorageSubsystemID());
            }
        } finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Collects the volume IDs of all subsystems into one list and takes host WWPNs, unmapping mode
     * and force from the first operation that carries initiator ports. The lists are then
     * regrouped by storage system in prepareCIMVolUnassignment. Any operation that is not a
     * VolumeAssignmentOD raises HWN021503E.
     */
    private void submitCIMVolUnassignmentOperations(ExecGroup pExGrp,
            String pMethodName, Map<Long, String> pJobIds,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitCIMVolUnassignmentOperations", new Object[] { pExGrp, pMethodName, pJobIds, pTypedOpData });
        try {
            List<String> mStorageVolumeIDs = new ArrayList<String>();
            List<String> mHostWWPNs = new ArrayList<String>();
            // -1 marks an unknown mode; prepareCIMVolUnassignment turns it into
            // AssignmentParameter.MAP.
            int mUnMappingMode = -1;
            boolean mForce = false;
            
            for (int bSSID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);

                if (mSSList == null) {
                    continue;
                }

                for (DiskManagerOperation bOpData : mSSList) {
                	if (!(bOpData instanceof VolumeAssignmentOD)) {
                        throw DiskMessageHelper.getTPCServerException(
                                "HWN021503E", mLTH);
                	}
                	VolumeAssignmentOD bVAD = (VolumeAssignmentOD) bOpData;
                	
                	mStorageVolumeIDs.add(bVAD.getVolumeID());
                	
                	if (mHostWWPNs.size() == 0) {
                		List<InitiatorPort> bIPs = bVAD.getInitiatorPorts();
                		for (InitiatorPort bIP : bIPs) {
                			mHostWWPNs.add(bIP.getWWPN());
                		}
                		
                		// UNMAP maps to 1, UNMASK to 2 and UNMASK_AND_UNMAP to 3. Any other mode
                		// maps to -1.
                		switch (bVAD.getUnassignMode()) {
                		case UNMAP: mUnMappingMode = 1; break;
                		case UNMASK: mUnMappingMode = 2; break;
                		case UNMASK_AND_UNMAP: mUnMappingMode = 3; break;
                		default: mUnMappingMode = -1;
                		}
                		
                		// Unlike the assignment path, force is read here only inside the
                		// first-port block, so later operations do not change it.
                		mForce = bVAD.getForce();
                	}
                }
            }
            
            AssignmentParameter[] mParams = prepareCIMVolUnassignment(
            		mStorageVolumeIDs.toArray(new String[0]), mHostWWPNs.toArray(new String[0]), mUnMappingMode, mForce);
            
            // The counts use the WWPNs set on each parameter, which here is the full WWPN list for
            // every storage system.
            int[] mNumberOfSubJobs = getNumberOfSubJobsForMapping(mParams);

            for (int i = 0; i < mParams.length; i++) {
                IStorageConfigurationPlugin bPlugin = StorageConfigurationPluginFactory
                        .getPlugin(mParams[i]);

                mParams[i].setToken(getToken());
                Object[] bParams = new Object[1];
                bParams[0] = mParams[i];
                // register subsystem data
                DiskManager.registerSubsystemDataInUse(mParams[i].getStorageSubsystemID());
                pJobIds.put(pExGrp.executeAsSubJob(bPlugin, pMethodName,
                        bParams, mLTH, this, mNumberOfSubJobs[i]), mParams[i].getStorageSubsystemID());
            }
        } finally {
            mLTH.exit(null);
        }
    }
    
    /**
     * Builds one ModifyStoragePoolParameter per subsystem. Each operation, cast to
     * PoolModificationOD, adds its pool, "POOL_COP", the extents to add and remove as arrays, and
     * the matching "EXT_ADD" and "EXT_REM" path arrays taken from supplemental data.
     */
    private void submitCIMPoolModificationOperations(ExecGroup pExGrp,
            String pMethodName, Map<Long, String> pJobIds,
            Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "submitCIMOperations", new Object[] { pExGrp, pMethodName, pJobIds, pTypedOpData });
        try {
            for (int bSSID : pTypedOpData.keySet()) {
                List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);

                if (mSSList == null) {
                    continue;
                }

                ModifyStoragePoolParameter bMPP = new ModifyStoragePoolParameter(
                        mSSList.get(0).getStorageSubsystem(),
                        (CIMObjectPath) mSSList.get(0).getSupplementalData(
                                "SS_COP"));
                bMPP
                        .setCapability((CapabilityData) mSSList.get(0)
                                .getSupplementalData("CAP_DATA"));
                bMPP.setCimom((CIMOM) mSSList.get(0).getDeviceConnection());

                // The extent lists are turned into arrays with toArray, so a null extent list from
                // an operation fails with NullPointerException.
                for (DiskManagerOperation bOpData : mSSList) {
                    bMPP.addModifyStoragePoolParameter(bOpData.getStoragePool(), 
                            (CIMObjectPath) bOpData.getSupplementalData("POOL_COP"),
                            ((PoolModificationOD) bOpData).getExtentsToAdd().toArray(new StorageExtent[0]),
                            (CIMObjectPath[]) bOpData.getSupplementalData("EXT_ADD"),
                            ((PoolModificationOD) bOpData).getExtentsToRemove().toArray(new StorageExtent[0]),
                            (CIMObjectPath[]) bOpData.getSupplementalData("EXT_REM"));
                }

                IStorageConfigurationPlugin bPlugin = StorageConfigurationPluginFactory
                        .getPlugin(bMPP);

                bMPP.setToken(getToken());
                Object[] bParams = new Object[1];
                bParams[0] = bMPP;
                // register subsystem data
                DiskManager.registerSubsystemDataInUse(bMPP.getStorageSubsystemID());
                // The subjob count is the number of operations in the list, one per pool
                // modification.
                pJobIds.put(pExGrp.executeAsSubJob(bPlugin, pMethodName,
                        bParams, mLTH, this, mSSList.size()), bMPP.getStorageSubsystemID());
            }
        } finally {
            mLTH.exit(null);
        }
    }

    /**
     * Delegates with ignoreFailingRMConnect set to false. As a result, when ReplicationManager is
     * installed but cannot be reached, volumes on supported subsystems are not deleted and get a
     * failed result instead.
     */
    public TPCAsyncResult deleteStorageVolumes(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {
    	return deleteStorageVolumes(pOpData, false);
    }

    /**
     * Works like the other operations, but first runs checkRMAndVolumeImplication on each type's
     * map. That call removes subsystems it has answered for and returns their results. Those
     * results are merged into the final result, and their presence forces status 0.
     */
    public TPCAsyncResult deleteStorageVolumes(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData, boolean ignoreFailingRMConnect)
            throws NotAvailableException {
        final String mMethodName = "deleteStorageVolumes";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();
            // This list collects the Replication Manager results of every processed subsystem type.
            ArrayList<TPCAsyncResult[]> checkRMAndVolumeImplicationResults = new ArrayList<TPCAsyncResult[]>();
            
            // Set when the RM check emptied a type's map, so no subjob was submitted for that
            // type.
            boolean rmDown = false;
            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);
                
                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {
                    // subsystems whose volumes are blocked by Replication Manager are taken out of mTypedOpData
                    checkRMAndVolumeImplicationResults.addAll(checkRMAndVolumeImplication(mTypedOpData, ignoreFailingRMConnect));
                    // The subsystems left in mTypedOpData after the blocked ones were removed are
                    // submitted when at least one remains.
                    if(mTypedOpData.size() > 0){
	                    if (bSST == StorageSubsystemType.OTHER) {
	                        submitCIMVolDeleteOperations(mExGrp, mMethodName,
	                                mJobIds, mTypedOpData);
	                    } else {
	                        submitNAPIOperations(mExGrp,
	                                ControlOperation.VOL_DELETE, mJobIds, bSST,
	                                mTypedOpData);
	                    }
                    }else{
                    	// Once rmDown is set for any subsystem type, the final status is computed
                    	// only when other subjobs were executed; otherwise mResult keeps the
                    	// status set below.
                    	rmDown = true;
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            // Example: one type whose every subsystem was removed by the RM check. rmDown is true
            // and no subjob ran, so this block is skipped and mResult keeps status 2 until the
            // merge below sets it to 0.
            if(!rmDown || !mAllSubJobResults.isEmpty()){
	            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
	                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
	            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
	            		mMethodName);
            }
            
            // Merges the RM results in two steps: their total length is summed first, then they
            // are copied into one array in list order. For example, lists of lengths 2 and 1 give
            // an array of 3.
            if (checkRMAndVolumeImplicationResults.size() > 0) {

            	int tpcAsyncResultsLength = 0;
            	for(int i=0;i<checkRMAndVolumeImplicationResults.size();i++){
            		tpcAsyncResultsLength = tpcAsyncResultsLength +checkRMAndVolumeImplicationResults.get(i).length;
            	}
            	int tpcAsyncResultsIndex = 0;
            	TPCAsyncResult[] tpcAsyncResults = new TPCAsyncResult[tpcAsyncResultsLength];
            	
            	for(int i=0;i<checkRMAndVolumeImplicationResults.size();i++){
            		TPCAsyncResult[] arrayListAsyncResult = checkRMAndVolumeImplicationResults.get(i);
            		for(int j=0;j<arrayListAsyncResult.length;j++){
            			tpcAsyncResults[tpcAsyncResultsIndex++]= arrayListAsyncResult[j];
            		}
            	}
            
            	// Any RM result forces status 0, even when every submitted subjob succeeded.
            	mResult.setStatus(0);
            	// If the computed result already carries subjob results, the RM results are placed
            	// first in the combined array. Otherwise they become the plain results.
            	if (mResult.getSubJobResults() != null) {
            		TPCAsyncResult[] allResults = RMUtil.addArrays(tpcAsyncResults, mResult.getSubJobResults());
            		mResult.setSubJobResults(allResults);
            	} else {
            		mResult.setResults(tpcAsyncResults);
            	}
            }

        } catch (TPCServerException pEx) {
            // Failures inside checkRMAndVolumeImplication also land in these catch blocks, so
            // registrations of types submitted before the failure are released.
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    /**
     * Not implemented; returns a stub result.
     */
    public TPCAsyncResult createPool(String elementName, long sizeInBytes,
            Pool primordialPoolID, Pool backendPoolID, Pool pool)
            throws NotAvailableException {

        final String methodName = "createPool";
        
        // TODO: replace stub response by real data
        return new TPCAsyncResult(0, 1);
    }

    public TPCAsyncResult modifyStorageVolumeSize(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {

        // Only external-process types are handled for volume resize; OTHER raises
        // NotAvailableException.
        final String mMethodName = "modifyStorageVolumeSize";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    // The NotAvailableException thrown here is caught by the generic catch below,
                    // so callers get a status-0 result rather than the exception. Types iterated
                    // before OTHER may already have submitted subjobs; the catch releases their
                    // registrations.
                    if (bSST == StorageSubsystemType.OTHER) {
                        // TODO add support for third party devices
                        mLTH.traceError("operation not supported for CIM managed devices", null);
                        throw new NotAvailableException();
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VOL_MODIFY_SIZE, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }
    
    public TPCAsyncResult modifyStoragePoolSize(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {

        // Pool resize supports both paths. OTHER goes through the CIM pool modification parameters
        // and other types through POOL_MODIFY_SIZE.
        final String mMethodName = "modifyStoragePoolSize";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        submitCIMPoolModificationOperations(mExGrp,
                                mMethodName, mJobIds, mTypedOpData);
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.POOL_MODIFY_SIZE, mJobIds,
                                bSST, mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    public TPCAsyncResult addCopyToVDisk(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {

        // Adding a vdisk copy is handled only for external-process types with VDISK_ADD_COPY. For
        // OTHER it ends as a status-0 result through the generic catch.
        final String mMethodName = "addCopyToVDisk";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        // TODO add support for third party devices
                        mLTH.traceError("operation not supported for CIM managed devices", null);
                        throw new NotAvailableException();
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VDISK_ADD_COPY, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    public TPCAsyncResult splitCopyFromVDisk(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {

        // Splitting a vdisk copy is handled only for external-process types with VDISK_SPLIT_COPY.
        // For OTHER it ends as a status-0 result through the generic catch.
        final String mMethodName = "splitCopyFromVDisk";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        // TODO add support for third party devices
                        mLTH.traceError("operation not supported for CIM managed devices", null);
                        throw new NotAvailableException();
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VDISK_SPLIT_COPY, mJobIds,
                                bSST, mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    public TPCAsyncResult changeVDisk(Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws NotAvailableException {

        // Modifying a vdisk is handled only for external-process types with VDISK_MODIFY. For
        // OTHER it ends as a status-0 result through the generic catch.
        final String mMethodName = "changeVDisk";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        // TODO add support for third party devices
                        mLTH.traceError("operation not supported for CIM managed devices", null);
                        throw new NotAvailableException();
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VDISK_MODIFY, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    public TPCAsyncResult deletePool(Pool pool) throws NotAvailableException {
        final String methodName = "deletePool";

        // TODO replace stub data by real data
        return new TPCAsyncResult(0, 1);
    }

    public TPCAsyncResult assignStorageVolumesToWWPNs(
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws TPCServerException {

        // The declared TPCServerException never leaves this method from its own logic. It is
        // caught below and returned as a status-0 result, like every other failure.
        final String mMethodName = "assignStorageVolumesToWWPNs";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        submitCIMVolAssignmentOperations(mExGrp, mMethodName,
                                mJobIds, mTypedOpData);
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VOL_ASSIGN, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    /**
     * Sets the token on each parameter and derives its subjob count as volume IDs times initiator
     * WWPNs. For example, 3 volumes and 2 WWPNs give 6. A zero in either factor gives 0.
     */
    private int[] getNumberOfSubJobsForMapping(AssignmentParameter[] pParameters) {
        int[] mNumberOfSubJobs = new int[pParameters.length];
        for (int i = 0; i < pParameters.length; i++) {
            pParameters[i].setToken(getToken());
            mNumberOfSubJobs[i] = pParameters[i].getVolumeIDs().length
                    * pParameters[i].getInitiatorWWPNs().size();
        }
        return mNumberOfSubJobs;
    }

    public TPCAsyncResult unassignStorageVolumesFromWWPNs(
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> pOpData)
            throws TPCServerException {

        // OTHER goes through the CIM unassignment parameters and other types through VOL_UNASSIGN.
        final String mMethodName = "unassignStorageVolumesFromWWPNs";
        LogTraceHelper mLTH = LogTraceHelper.entry(getToken(), this,
                mMethodName, new Object[] { pOpData });

        TPCAsyncResult mResult = new TPCAsyncResult(-1, -1);
        ExecGroup mExGrp = null;
        Map<Long, String> mJobIds = new HashMap<Long, String>();

        try {
            mExGrp = DiskThreadManager.getExecutionGroup();

            for (StorageSubsystemType bSST : pOpData.keySet()) {
                Map<Integer, List<? extends DiskManagerOperation>> mTypedOpData = pOpData
                        .get(bSST);

                if ((mTypedOpData != null) && (mTypedOpData.size() > 0)) {

                    if (bSST == StorageSubsystemType.OTHER) {
                        submitCIMVolUnassignmentOperations(mExGrp,
                                mMethodName, mJobIds, mTypedOpData);
                    } else {
                        submitNAPIOperations(mExGrp,
                                ControlOperation.VOL_UNASSIGN, mJobIds, bSST,
                                mTypedOpData);
                    }
                }
            }

            mResult.setStatus(2);
            mExGrp.waitForCompletion(0L);
            
            List<Object> mAllSubJobResults = new ArrayList<Object>();
            for (Long bExId : mJobIds.keySet()) {
            	String bSSID = mJobIds.get(bExId);
            	if (bSSID != null) {
            		String[] bSSIDs = bSSID.split(";");
            		for (String bID : bSSIDs) {
            			// deregister subsystem data
            			DiskManager.deregisterSubsystemDataInUse(bID);
            		}
            	}
                // collect the subjob results
                mAllSubJobResults.add(mExGrp.getExecutionResultInSubJob(bExId,
                                	this, mLTH));
            }
            
            TPCAsyncResult[] mAllResultArray = mAllSubJobResults
                    .toArray(new TPCAsyncResult[mAllSubJobResults.size()]);
            mResult = TPCResultHelper.computeAndSetFinalStatus(mAllResultArray,
                    mMethodName);
            
        } catch (TPCServerException pEx) {
            mResult.setStatus(0);
            if (pEx.getCause() instanceof Exception) {
                mResult.setReturnException((Exception) pEx.getCause());
            } else {
                mResult.setReturnException(pEx);
            }
            mResult.setTPCMessage(pEx.getTPCMessage());
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } catch (Exception pEx) {
            mResult.setStatus(0);
            mResult.setReturnException(pEx);
            mLTH.traceError(pEx.getMessage(), pEx);
            deregisterSubsystemData(mJobIds);
            return mResult;
        } finally {
            mExGrp.clear();
            mLTH.exit(mResult);

        }

        return mResult;
    }

    /**
     * Delegates unchanged to Controller. This is the public entry the execution group uses to open
     * a subjob on this controller.
     */
    public int startSubJob(String jobName, boolean persistedJob, int deviceId,
            short resourceType) {

        return super
                .startSubJob(jobName, persistedJob, deviceId, resourceType);
    }

    /**
     * Delegates unchanged to Controller to close a subjob with its return code, status, message,
     * exception and return objects.
     */
    public boolean endSubJob(int subJobNum, int rc, int status, TPCMessage msg,
            Exception returnException, Object[] returnObjs) {

        return super.endSubJob(subJobNum, rc, status, msg, returnException,
                returnObjs);
    }

    /**
     * Loads all volumes and their subsystems from the database into one parameter and splits it
     * into one parameter per storage system. For each group it picks a CIMOM, checks capabilities
     * and resolves CIM paths and ports. Every group receives the full device number, WWPN and host
     * name arrays. An SQLException becomes HWN021503E, and the DBHelper is closed in every case.
     */
    private AssignStorageVolumesParameter[] prepareCIMVolAssignment(
            String[] pStorageVolumeIDs, String[] pSubsystemPortIDs, String[] pDeviceNumbers, String[] pHostWWPNs,
            int pHostType, String pHostTypeDescription, String[] pHostNames, 
            String[] pActivities, boolean pForce) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "prepareCIMVolAssignment",
                new Object[] { pStorageVolumeIDs, pSubsystemPortIDs, pDeviceNumbers, pHostWWPNs,
            		new Integer(pHostType), pHostTypeDescription, pHostNames, pActivities, new Boolean(pForce) });

        DBHelper mDBHelper = null;
        AssignStorageVolumesParameter[] mParamsArray = null;

        try {
            mDBHelper = new DBHelper();

            AssignStorageVolumesParameter mParamsAllSubsystems = 
            	new AssignStorageVolumesParameter();
            
            mParamsAllSubsystems.setVolumeIDs(pStorageVolumeIDs);
            // Fills mParamsAllSubsystems with the storage volume and subsystem objects for the
            // given IDs. combineConfigurationParametersByStorageSystem depends on these to group
            // by subsystem.
            mDBHelper.getStorageVolumesAndSubsystemObjects(mParamsAllSubsystems,
            		pStorageVolumeIDs);
            
            mParamsArray = ParameterHelper
	            .combineConfigurationParametersByStorageSystem(mParamsAllSubsystems)
	            .toArray(new AssignStorageVolumesParameter[0]);

            for (int i = 0; i < mParamsArray.length; i++) {
            	// get a CIMOM that can be used for the given storage subsystem
                CIMOMSelector bCimomSelector = CIMOMSelector.getSelector();  
                // The CIMOM selector chooses a connection for each subsystem. Its client wrapper,
                // CIMOM and capability are then used for every step that follows in this
                // iteration.
                SubsystemConnectionData bCIMConnectionData = bCimomSelector
                    .getCimomForSubsystem(mParamsArray[i].getStorageSubsystem().getSubsystemId());  

                mParamsArray[i].setCIMClientWrapper(bCIMConnectionData.getClientWrapper());
                mParamsArray[i].setCimom(bCIMConnectionData.getCimom());

                CapabilityData bCapabilities = bCIMConnectionData.getCapability();

                // A capability of two ports per view requires target ports. With no port IDs the
                // call fails with HWN021602E naming the subsystem.
                if (bCapabilities.getPortsPerView() == 2 && pSubsystemPortIDs == null) {
                    throw DiskMessageHelper.getTPCServerException("HWN021602E", 
                    		mParamsArray[i].getStorageSubsystemID(), mLTH);
                }

                // Assignment must be supported with the value 1. Any other value fails the whole
                // call with HWN021536E, and none of the remaining groups is prepared.
                if (bCapabilities.getAccessAssignment() != 1) {
                    throw DiskMessageHelper.getTPCServerException(
                            "HWN021536E", mParamsArray[i]
                            	.getStorageSubsystemID(), "prepareCIMVolAssignment", mLTH);
                }
                mParamsArray[i].setCapability(bCapabilities);
                // The volume and subsystem paths are looked up through the chosen connection, so
                // they belong to the CIMOM selected for this group.
                mParamsArray[i].setVolumeCOPs(mDBHelper.getVolumeAndSubsystemCOPs(
                		bCIMConnectionData, mParamsArray[i]));

                if (pSubsystemPortIDs != null) {
                    ParameterHelper.getTargetPorts(mDBHelper, bCIMConnectionData,
                    								pSubsystemPortIDs, mParamsArray[i]);
                }
                
                // The initiator port array from the database is copied into a list, because the
                // parameter takes its initiator ports as a list.
                ArrayList<Port> mInitiatorPortList = new ArrayList<Port>();
                // resolve the host initiator ports
                Port[] mInitiatorPortObjs = mDBHelper.getInitiatorPortObjects(
                						mParamsArray[i], pHostWWPNs);
                for (int mIniPortsIdx = 0; mIniPortsIdx < mInitiatorPortObjs.length; mIniPortsIdx++) {
                	mInitiatorPortList.add(mInitiatorPortObjs[mIniPortsIdx]);
                }
                mParamsArray[i].setInitiatorPorts(mInitiatorPortList);  

                // The client setting path is resolved only for an explicit host type; with -1 no
                // client setting is set.
                if (pHostType != -1) {
                    CIMObjectPath mClientSettingDataCOP =
                    	mDBHelper.getClientSettingDataCOP(bCIMConnectionData, 
                    			mParamsArray[i].getStorageSubsystem().getSubsystemId(), 
                    				pHostType, pHostTypeDescription, mParamsArray[i]);  
                        
                    mParamsArray[i].setClientSettingDataCOP(mClientSettingDataCOP);
                }
                
                if (pDeviceNumbers != null) {
                	mParamsArray[i].setDeviceNumbers(pDeviceNumbers);
                }
                mParamsArray[i].setInitiatorWWPNs(pHostWWPNs);
                mParamsArray[i].setHostNames(pHostNames);
                
                mParamsArray[i].setForce(pForce);
            }

            return mParamsArray;
        } catch (SQLException pEx) {
            mLTH.traceError("Internal error: SQLException", pEx);
            throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);
        } finally {
            if (mDBHelper != null) {
                mDBHelper.close();
            }

            mLTH.exit(mParamsArray);
        }
    }

    /**
     * Same grouping and CIMOM selection as assignment, but it checks the unassignment capability
     * and sets mapping mode, WWPNs and force on each group. No exception is translated here, so
     * any failure reaches the caller; the DBHelper is still closed in finally.
     */
    private AssignmentParameter[] prepareCIMVolUnassignment(
    		String[] pStorageVolumeIDs, String[] pHostWWPNs, int pUnMappingMode, boolean pForce) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "prepareCIMVolUnassignment", new Object[] { 
            		pStorageVolumeIDs, pHostWWPNs, Integer.valueOf(pUnMappingMode), new Boolean(pForce) });
        
        AssignmentParameter[] mParamsArray = null;
        DBHelper mDBHelper = null;
        
        try {
        	// -1, which the caller uses for an unrecognized mode, becomes AssignmentParameter.MAP
        	// before the groups are built.
        	if (pUnMappingMode == -1) {
        		pUnMappingMode = AssignmentParameter.MAP;
        	}
        	
            mDBHelper = new DBHelper();

            AssignmentParameter mParamsAllSubsystems = 
            	new AssignmentParameter();
            
            mParamsAllSubsystems.setVolumeIDs(pStorageVolumeIDs);
            mDBHelper.getStorageVolumesAndSubsystemObjects(mParamsAllSubsystems,
            		pStorageVolumeIDs);
            
            mParamsArray = ParameterHelper
	            .combineConfigurationParametersByStorageSystem(mParamsAllSubsystems)
	            .toArray(new AssignmentParameter[0]);

            for (int i = 0; i < mParamsArray.length; i++) {
                // get a CIMOM that can be used for the given storage subsystem
                CIMOMSelector bCimomSelector = CIMOMSelector.getSelector();

                SubsystemConnectionData bCIMConnectionData = bCimomSelector
                        .getCimomForSubsystem(mParamsArray[i]
                                .getStorageSubsystem().getSubsystemId());

                mParamsArray[i].setCIMClientWrapper(bCIMConnectionData
                        .getClientWrapper());
                mParamsArray[i].setCimom(bCIMConnectionData.getCimom());
            
                mParamsArray[i].setCapability(bCIMConnectionData.getCapability());
                
                // Unassignment must be supported with the value 1. Otherwise the call fails with
                // HWN021536E, naming unassignStorageVolumesFromWWPNs as the operation.
                if (mParamsArray[i].getCapability().getAccessUnassignment() != 1) {
                    throw DiskMessageHelper.getTPCServerException(
                            "HWN021536E", mParamsArray[i]
                            	.getStorageSubsystemID(), "unassignStorageVolumesFromWWPNs", mLTH);
                }
                mParamsArray[i].setVolumeCOPs(mDBHelper.getVolumeAndSubsystemCOPs(
						                		bCIMConnectionData, mParamsArray[i]));
                
                mParamsArray[i].setInitiatorWWPNs(pHostWWPNs);
                mParamsArray[i].setMappingMode(pUnMappingMode);
                mParamsArray[i].setForce(pForce);
            }

        return mParamsArray;
        } finally {
            if (mDBHelper != null) {
                mDBHelper.close();
            }

            mLTH.exit(mParamsArray);
        }
    }
    
	/**
	 * Runs only when ReplicationManager is installed, and only for subsystems whose type it
	 * supports. For each such subsystem it asks ReplicationManager about the volumes to delete.
	 * Subsystems it answers for, or cannot reach, are removed from pTypedOpData, and their results
	 * are returned for merging. The map is changed in place, which is how the caller learns what
	 * remains to submit.
	 */
	private ArrayList<TPCAsyncResult[]> checkRMAndVolumeImplication(Map<Integer, List<? extends DiskManagerOperation>> pTypedOpData, boolean ignoreFailingRMConnect) throws NotAvailableException, Exception {
    	
    	LogTraceHelper mLTH = LogTraceHelper.entry(this,
                "checkRMAndVolumeImplication",
                new Object[] { pTypedOpData });
    	
    	ArrayList<TPCAsyncResult[]> resultsArrayList = new ArrayList<TPCAsyncResult[]>();
    	try {
    		if (ReplicationManager.isReplicationManagerInstalled()) {
        		
        		// The loop iterates a copy of pTypedOpData.keySet(), because removeValuesFromMap
        		// deletes entries from the map itself.
        		for (int bSSID : new ArrayList<Integer>(pTypedOpData.keySet())) {
        
        			List<? extends DiskManagerOperation> mSSList = pTypedOpData.get(bSSID);
        
        			if (mSSList == null) {
        				continue;
        			}
        			 
        			if (!ReplicationManager.isSubSystemSupportedForRM(
        					mSSList.get(0).getStorageSubsystem()
        					.getType())) {
        				continue;
        			}
        
        			 
        			// The parameter is built without CIM paths, because it is used only to ask
        			// ReplicationManager about the volumes.
        			DeleteStorageVolumesParameter bDVP = new DeleteStorageVolumesParameter(
        					mSSList.get(0).getStorageSubsystem(), null);
        			bDVP.setStorageSubsystemID(mSSList.get(0).getSubSystemID());
        			 
        			for (DiskManagerOperation bOpData : mSSList) {
        				bDVP.addDeleteStorageVolumeParameter(
        						((VolumeOperationOD) bOpData)
        								.getStorageVolume(), null);
        			}
        
        			bDVP.setToken(getToken());
        			StorageVolume[] mStorageVolumes = bDVP.getStorageVolumes();
        			// Connectivity is checked once per subsystem. An RMException counts as not
        			// connected.
        			boolean isRMConnected = false;
        			try {
        				isRMConnected = ReplicationManager.checkRMConnection();
        			} catch (RMException e) {
        				isRMConnected = false;
        			}
        			 
        			if (isRMConnected) {
        				TPCAsyncResult[] rmRes = ReplicationManager
        						.checkRMSessionForVolumes(bDVP);
        				// A null response leaves the subsystem in the map, so its volumes are
        				// deleted normally. A response longer than the volume list, or an empty
        				// one, also leaves it there, because no branch matches.
        				if (rmRes == null) { 					
        				} else if( rmRes.length == mStorageVolumes.length) {
        					for (int i=0; i<rmRes.length; i++) {
        						handleRMSessionResponse(rmRes[i], bDVP.getStorageSubsystem().getDisplayName(), mLTH);
        					}
        					resultsArrayList.add(rmRes);
        					this.removeValuesFromMap(pTypedOpData,mSSList);
        				} else if( rmRes.length > 0 && rmRes.length < mStorageVolumes.length) { 
        					for(int i=0; i < rmRes.length; i++) {
        						handleRMSessionResponse(rmRes[i], bDVP.getStorageSubsystem().getDisplayName(), mLTH);
        					}
        					TPCAsyncResult[] residual = new TPCAsyncResult[mStorageVolumes.length-rmRes.length];        					
        					for(int i = 0; i < residual.length; i++) {
    							String rmPassedVolumeID = (String) ExternalKeyConverter.getStorageVolumeKey(mStorageVolumes[i],
    									bDVP.getStorageSubsystemID(), mLTH);
    							residual[i] = new TPCAsyncResult(-1, -1);
    							setVolumeDeletionSubjobFailed(residual[i], null,
    									rmPassedVolumeID, mLTH);
        					}
        					TPCAsyncResult[] result = RMUtil.addArrays(rmRes, residual);
        					resultsArrayList.add(result);
        					this.removeValuesFromMap(pTypedOpData,mSSList);
        				}
        			}else if ((!isRMConnected) && (!ignoreFailingRMConnect)) {
        				TPCAsyncResult res = new TPCAsyncResult(-1,-1);
        				VolumeID[] volumeIDs = new VolumeID[mStorageVolumes.length];
        				for(int i = 0; i < mStorageVolumes.length; i++){
        					String storageVolumeID = (String) ExternalKeyConverter.getStorageVolumeKey(mStorageVolumes[i], bDVP.getStorageSubsystemID(), mLTH);
        					VolumeID mRes = new VolumeID();
        					mRes.setStorageVolumeID(storageVolumeID);
        					volumeIDs[i] = mRes;
        				}
        				res.setResults(volumeIDs);
        				TPCMessage messg = new TPCMessage("HWNRM0001E", new String[]{""});
        				res.setTPCMessage(messg);
        				res.setStatus(0);
        				resultsArrayList.add(new TPCAsyncResult[]{res});
        				this.removeValuesFromMap(pTypedOpData,mSSList);
        			}
        		}
        
        	}
    	} finally {
            mLTH.exit(resultsArrayList);
        }
    	return resultsArrayList;
    }
    
    /**
     * Returns without action when the response has no message or no inserts. Otherwise it builds
     * HWNRM0102W and HWN021686E messages from the inserts and the subsystem display name through
     * DiskMessageHelper.
     */
    private void handleRMSessionResponse(TPCAsyncResult res, String ssName, LogTraceHelper mLTH) {
    	TPCMessage msg = res.getTPCMessage();
    	if (msg == null) {
    		return;
    	}
    	String[] inserts = msg.getMsgInserts();
		if (inserts == null) {
			return;
		}			
		DiskMessageHelper.getTPCMessage("HWNRM0102W", inserts, ssName, mLTH);
		DiskMessageHelper.getTPCMessage("HWN021686E", inserts, ssName, mLTH);
    }

 
	/**
     * Marks the given result as a failed volume deletion subjob.
     */
    protected void setVolumeDeletionSubjobFailed(TPCAsyncResult pAsyncRes,
            String pStoragePoolID, String pStorageVolumelID,
            TPCServerException pServerException, int pRC, LogTraceHelper mLTH) {
        // Fills the result with a single VolumeID holding the pool and volume IDs, status 0, the
        // exception and its message. The final step sets rc to 10001, so that is the value the
        // result ends with.
        pAsyncRes.setRc(pRC);
        VolumeID bVolumeID = new VolumeID();
        bVolumeID.setStoragePoolID(pStoragePoolID);
        bVolumeID.setStorageVolumeID(pStorageVolumelID);
        pAsyncRes.setResults(new Object[] { bVolumeID });
        pAsyncRes.setStatus(0);
        pAsyncRes.setReturnException(pServerException);
        pAsyncRes.setTPCMessage(pServerException.getTPCMessage());
        pAsyncRes.setRc(10001);

    }
    
    /**
     * Internal helper to set the async-result values for failed subjob
     */
    protected TPCServerException setVolumeDeletionSubjobFailed(TPCAsyncResult pAsyncRes,
            String pStoragePoolID, String pStorageVolumeID, LogTraceHelper mLTH) {

        // Creates a HWN021503E exception, records the failure in pAsyncRes with rc 10001, and
        // returns the exception so the caller can throw it or drop it.
        TPCServerException bException = DiskMessageHelper.getTPCServerException(
                "HWN021503E", null, mLTH);

        setVolumeDeletionSubjobFailed(pAsyncRes, pStoragePoolID,
                pStorageVolumeID, bException, 10001, mLTH);
        
        return bException;
    }
    
	private void removeValuesFromMap(
			Map<Integer, List<? extends DiskManagerOperation>> hMap,
			List<? extends DiskManagerOperation> mSSList) {
		
		// Removal goes through the iterator, so entries can be deleted while iterating without
		// ConcurrentModificationException.
		Iterator<Entry<Integer, List<? extends DiskManagerOperation>>> it = hMap.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Integer, List<? extends DiskManagerOperation>> entrySet = it.next();
			// Uses List.equals, so every entry whose list has equal elements in the same order is
			// removed, not just the entry the list came from.
			if(mSSList.equals(entrySet.getValue())){
				it.remove();
			}
			
		}
	}
}
