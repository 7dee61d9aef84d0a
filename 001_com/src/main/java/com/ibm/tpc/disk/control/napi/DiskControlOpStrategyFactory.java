/*
 * Maps each storage subsystem type and control operation to the strategy class that implements it,
 * and creates a new strategy object for each request. A static initializer instantiates every
 * class in STRATEGY_REGISTRY once and asks it which types and operations it supports. It records
 * the class under each pair in per-type maps held by a singleton. getControlOpStrategy looks up
 * the pair, creates a fresh instance from the stored class and sets the requested type on it.
 * Because classes rather than instances are stored, callers never share strategy state.
 */
package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolAssignmentOp;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolCreationOp;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolDeletionOp;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolUnAssignmentOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6PoolModificationOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolAddCopyOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolAssignmentOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolCreationOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolDeletionOp;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolUnassignmentOp;
import com.ibm.tpc.disk.control.napi.svc.SVCPoolModificationOp;
import com.ibm.tpc.disk.control.napi.svc.SVCVolAddCopyOp;
import com.ibm.tpc.disk.control.napi.svc.SVCVolAssignmentOp;
import com.ibm.tpc.disk.control.napi.svc.SVCVolCreationOp;
import com.ibm.tpc.disk.control.napi.svc.SVCVolDeletionOp;
import com.ibm.tpc.disk.control.napi.svc.SVCVolUnassignmentOp;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolAssignmentOp;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolCreationOp;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolDeletionOp;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolUnassignmentOp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiskControlOpStrategyFactory {
	
	/**
	 * Order matters: when two classes claim the same type and operation, the later entry
	 * overwrites the earlier one in the repository, so the class listed last wins every pair both
	 * support.
	 */
	private static final Class[] STRATEGY_REGISTRY = {
		SVCVolCreationOp.class,
		SVC6VolCreationOp.class,
		SVCVolDeletionOp.class,
		SVC6VolDeletionOp.class,
		SVCPoolModificationOp.class,
		SVC6PoolModificationOp.class,
		SVCVolAssignmentOp.class,
		SVCVolUnassignmentOp.class,
		SVC6VolAssignmentOp.class,
		SVC6VolUnassignmentOp.class,
		SVCVolAddCopyOp.class,
		SVC6VolAddCopyOp.class,
		ESSNIVolCreationOp.class,
		ESSNIVolDeletionOp.class,
		ESSNIVolAssignmentOp.class,
		ESSNIVolUnAssignmentOp.class,
		XIVVolCreationOp.class,
		XIVVolDeletionOp.class,
		XIVVolAssignmentOp.class,
		XIVVolUnassignmentOp.class,
	};

	/**
	 * Declared before the static block so that it and its repository map already exist when the
	 * initializer fills them; static initializers run in textual order.
	 */
	private static final DiskControlOpStrategyFactory stInstance = new DiskControlOpStrategyFactory();

	//Instantiates a strategy from a given class
	private static IDiskControlOpStrategy instantiateStrategy(Class bStrategy, LogTraceHelper mLTH) {
		
		IDiskControlOpStrategy mReturn = null;
		try {
			mReturn = (IDiskControlOpStrategy) bStrategy.newInstance();
		} catch (InstantiationException pEx) {
			mLTH.traceError("Error registering disk control operation strategy: " + bStrategy.getName(), pEx);
			return null;
		} catch (IllegalAccessException pEx) {
			mLTH.traceError("Error registering disk control operation strategy: " + bStrategy.getName(), pEx);
			return null;
		}
		
		return mReturn;
	}

	static {

		LogTraceHelper mLTH = LogTraceHelper.entry("DiskControlOpStrategyFactory", "static initializer", null);
		
		try {
			List<Class> bConcreteStrategies = Arrays.asList(STRATEGY_REGISTRY);
			for (Class bStrategy : bConcreteStrategies) {
								
				IDiskControlOpStrategy bStrategyInstance = instantiateStrategy(bStrategy, mLTH);
				// A class that cannot be instantiated is skipped, so its type and operation pairs
				// stay unregistered and later lookups for them fail.
				if (bStrategyInstance == null)
					continue;
				
				List<StorageSubsystemType> bTypeList = bStrategyInstance.getSupportedTypes();
				List<DiskManagerConstants.ControlOperation> bOpList = bStrategyInstance.getSupportedOps();
				for (StorageSubsystemType bType : bTypeList) {
					// Creates the per-type map on first use. A strategy supporting two types and
					// three operations writes six entries, three into each type's map.
					Map<DiskManagerConstants.ControlOperation,Class> bTypeMap = stInstance.cStrategyRepository.get(bType);
					if (bTypeMap == null) {
						bTypeMap = new HashMap<DiskManagerConstants.ControlOperation,Class>();
						stInstance.cStrategyRepository.put(bType, bTypeMap);
					}
					for (DiskManagerConstants.ControlOperation bOp : bOpList) {
						bTypeMap.put(bOp, bStrategy);
					}
				}
			}
		} finally {
			mLTH.exit(null);
		}
	}

	/**
	 * Throws UnsupportedOperationException when the type has no map or its map has no class for
	 * the operation. Otherwise it returns a new instance with its type set to pType, which
	 * distinguishes uses of a class registered under several types.
	 */
	public static IDiskControlOpStrategy getControlOpStrategy(StorageSubsystemType pType, DiskManagerConstants.ControlOperation pOp) {
		
		LogTraceHelper mLTH = LogTraceHelper.entry("DiskControlOpStrategyFactory", "getControlOpStrategy", new Object[] {pType, pOp});
		IDiskControlOpStrategy mReturn = null;
		try {
			Map<DiskManagerConstants.ControlOperation,Class> mTypeMap = stInstance.cStrategyRepository.get(pType);
			if (mTypeMap == null) {
				mLTH.traceError("No strategy available for type " + pType + ", operation: " + pOp, null);
				throw new UnsupportedOperationException("No startegy available for type " + pType + ", operation: " + pOp);
			}
			Class mConcreteStrategy = mTypeMap.get(pOp);
			if (mConcreteStrategy == null) {
				mLTH.traceError("No strategy available for type " + pType + ", operation: " + pOp, null);
				throw new UnsupportedOperationException("No startegy available for type " + pType + ", operation: " + pOp);
			}
			
			mReturn = instantiateStrategy(mConcreteStrategy, mLTH);
			mReturn.setStorageSubsystemType(pType);
			
			return mReturn;
		} finally {
			if (mReturn != null) {
				mLTH.exit(mReturn.getClass().getName());
			} else {
				mLTH.exit("no concrete strategy implementation found");
			}
		}
	}
	
	/**
	 * Keyed by subsystem type, then by operation; written only in the static initializer.
	 */
	private Map<StorageSubsystemType, Map<DiskManagerConstants.ControlOperation,Class>> cStrategyRepository = new HashMap<StorageSubsystemType, Map<DiskManagerConstants.ControlOperation,Class>>();
}
