/*
 * Creates storage volumes in a pool by building the inputs of the CIM method
 * CreateOrModifyElementsFromStoragePool, invoking it on the storage configuration service and
 * pairing each returned volume path with its return code. Every requested volume gets one
 * TPCAsyncResult. Volumes that were created are persisted through SubProbeVolume, reported as
 * created entities and probed through DiskManager. Volumes that failed get an error message and
 * exception. The pool is then re-read and persisted so that the change in its free space is
 * signalled. Any exception that escapes marks the remaining results as failed by exception type,
 * and the database connection is closed in finally.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.collection.SubProbeVolume;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.sql.SQLException;
import java.util.Hashtable;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.wbem.WBEMException;

/**
 * Overrides createStorageVolumes and relies on the inherited fields cToken, cPlugin, cCimClient
 * and cStorageConfigurationService.
 */
public class VolumeManagementDS11 extends VolumeManagementDS{

	/**
	 * Passes every argument unchanged to VolumeManagementDS.
	 */
	public VolumeManagementDS11(StorageConfigurationPlugin pPlugin,
			CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
			String pStorageSystemID, Token pToken) {
		super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
	}

	  /**
	   * Reports failures through the returned array rather than by throwing, so callers must check
	   * the status and rc of each element.
	   */
	  @Override
	  public TPCAsyncResult[] createStorageVolumes(String pStoragePoolID,
	      CapabilityData pCapData,
	      StorageSubsystem pStorageSubsystem,
	      CIMOM pCimom, 
	      CIMObjectPath pStoragePoolCIMOP, 
	      String[] pVolumeNames, 
	      long pSize, 
	      int pNumVolumes) {
	    LogTraceHelper mLTH = LogTraceHelper.entry (
		        cToken,
		        this,
		        "createStorageVolumes",
		        new Object[] {
		            pStoragePoolID,
		            pCapData,
		            pStorageSubsystem,
		            pCimom,
		            pStoragePoolCIMOP,
		            pVolumeNames,
		            String.valueOf (pSize),
		            String.valueOf (pNumVolumes)
		        }
		      );
	    
	    // Used as the message argument of every per-volume success or failure message.
	    final String[] OPERATION = new String[] {"CreateStorageVolumesOnDS"};
	    
	    // Sized by pNumVolumes, not by pVolumeNames.length, so every later loop runs over the
	    // requested count.
	    TPCAsyncResult[] mResult = new TPCAsyncResult[pNumVolumes];
		
		DBConnection con = null;
		
		int idx = 0;
		try {
			
			
				// There are ten slots but only seven inputs are set; the unset input slots stay
				// null, and the output slots are scanned with null checks.
				final int ARRAY_SIZE = 10;
				
				CIMArgument[] mInParams = new CIMArgument[ARRAY_SIZE];
				CIMArgument[] mOutParams = new CIMArgument[ARRAY_SIZE];
				
				// Pre-fills every entry so that the catch block can call setters on any index
				// without a null check.
				for (idx = 0; idx < mResult.length; idx++){
					mResult[idx] = new TPCAsyncResult(-1,-1);
				}
				
				// Reset to zero so that an exception raised before the per-volume loop makes the
				// catch block fail every entry.
				idx = 0;
				
				con = ServiceUtils.getConnection();

				// If any single name is null, no names are sent at all: for example {"a", null}
				// becomes a null ElementNames. A null pVolumeNames array throws here instead and
				// ends in the catch block.
				boolean nullCheck = false;
				for (int volNamesIdx = 0; volNamesIdx < pVolumeNames.length; volNamesIdx++){
					if (null == pVolumeNames[volNamesIdx]){
						nullCheck = true;
						break;
					}
				}
				

				if (nullCheck)
				{
					pVolumeNames = null;
				}
				
				//0
				CIMArgument arg1 = new CIMArgument("ElementNames", CIMDataType.STRING_ARRAY_T, pVolumeNames);
				mInParams[0] = arg1;
				
				//1
				UnsignedInteger16 elementType = new UnsignedInteger16(2);
				CIMArgument arg2 = new CIMArgument("ElementType", CIMDataType.UINT16_T, elementType);
				mInParams[1] = arg2;

				//2
				CIMObjectPath stgSettingCOP = null;
				// Goal is sent as a null reference typed as CIM_StorageSetting.
				CIMArgument arg3 = new CIMArgument("Goal", new CIMDataType("CIM_StorageSetting"), stgSettingCOP);
				mInParams[2] = arg3;
				
				//3
				CIMArgument arg4 = new CIMArgument("Size", CIMDataType.UINT64_T , new UnsignedInteger64(String.valueOf(pSize)));
				mInParams[3] = arg4;
				
				//4
				CIMArgument arg5 = new CIMArgument("InPool", CIMDataType.getDataType(pStoragePoolCIMOP), pStoragePoolCIMOP);
				mInParams[4] = arg5;
				
				//5
				String[] theElements = null;
				CIMArgument arg6 = new CIMArgument("TheElements", CIMDataType.STRING_ARRAY_T, theElements);
				mInParams[5] = arg6;
				
				//6
				CIMArgument arg7 = new CIMArgument("Quantity", CIMDataType.UINT16_T, new UnsignedInteger16(pNumVolumes));
				mInParams[6] = arg7;
						

			    // The service is looked up before the invocation that targets
			    // cStorageConfigurationService.
			    retrieveAssociatedStorageConfigurationService();
				
				// The outputs are written into mOutParams and matched by name below.
				invokeCIMMethod (cStorageConfigurationService, "CreateOrModifyElementsFromStoragePool", mInParams , mOutParams);
				
				CIMInstance[] mNewVolumeCIMInst = null;
				CIMObjectPath[] mNewVolumeCIMOP = null;
				UnsignedInteger32[] results = null;
				
				//process returned params
				for (int i = 0; i < mOutParams.length; i++)
				{
					// If a name appears twice, the later slot wins.
					CIMArgument out = mOutParams[i];
					if (null != out){
						if (out.getName().compareTo("TheElements") == 0)
						{
							CIMObjectPath[] vTheElementRetVals  = (CIMObjectPath[]) out.getValue();
							mNewVolumeCIMOP = vTheElementRetVals;
						}
						if (out.getName().compareTo("ReturnCodes") == 0)
						{							
							UnsignedInteger32[] vResults = (UnsignedInteger32[]) out.getValue();
							results = vResults;
						}	
					}
				}
				

					// Processing continues only when both output arrays are present, there is at
					// least one code, and there are no more paths than codes, so
					// results[lookupIdx] stays in range. Otherwise HWN021515E is thrown, and the
					// outer catch fails every entry from index zero.
					if (null != results && results.length > 0 && null != mNewVolumeCIMOP && mNewVolumeCIMOP.length <= results.length) {
						
						mNewVolumeCIMInst = new CIMInstance[mNewVolumeCIMOP.length];
						for (int lookupIdx = 0; lookupIdx < mNewVolumeCIMOP.length; lookupIdx++)
						{
							// On a zero code the instance is fetched with no inner try, so a
							// failure here ends in the outer catch.
							if (results[lookupIdx].longValue() == 0){
								mNewVolumeCIMInst[lookupIdx] = retrieveCIMInstance(mNewVolumeCIMOP[lookupIdx]);
							}
							else {
								// On a non-zero code a path may still name an existing volume. A
								// null path leaves the instance entry null, which the loop below
								// reports as a failure.
								if (null != mNewVolumeCIMOP[lookupIdx]) {
									try {
										//A volume may exist even though a non-zero return code was reported
										mNewVolumeCIMInst[lookupIdx] = retrieveCIMInstance(mNewVolumeCIMOP[lookupIdx]);
									} catch (Exception ex) {
										if (mLTH.isTraceHighEnabled()) {
											mLTH.traceHigh("Volume was created but remote system reported error code: "+results[lookupIdx].longValue());
											mLTH.traceError("Retrieve of CIM instance failed.", ex);
										}
										mNewVolumeCIMInst[lookupIdx] = null;
									}									
								}
								
							}
						}

					// Persist the return values in the database
					SubProbeVolume mSubProbe = new SubProbeVolume(
							cPlugin.getParams(), this);
					// This loop advances the shared idx, so the outer catch resumes after the last
					// entry that was handled.
					for (idx = 0; idx < mResult.length; idx++) {
						// Quantity of results should match the quantity of mResults so one result
						// per mResults to indicate the status of entity creation
						VolumeID mRes = null;

						try {
							// QtyOfInst vs qty of oids may vary
							if (idx < mNewVolumeCIMInst.length){
								if (null == mNewVolumeCIMInst[idx]){
 									//creation of volume failed
 									mResult[idx].setStatus(0);
 									mResult[idx].setTPCMessage(new TPCMessage("HWN021601E", OPERATION));
 									mResult[idx].setRc(10001);
 									mResult[idx].setResults(new VolumeID[] { mRes });
 									mResult[idx].setReturnException(DiskMessageHelper.getTPCServerException("HWN021514E","CreateOrModifyElementsFromStoragePool",pCimom.getServiceUrl(), results[idx], mLTH));
								}
								else {
  									// Persisting yields key references whose ref_name,
  									// ref_name_format and ref_storagevolume_id values build the
  									// VolumeID.
  									MapperResult bRes = mSubProbe.persistVolumeOrPool(mNewVolumeCIMInst[idx], pStoragePoolID, mNewVolumeCIMOP[idx]);
 									Hashtable mKeyReferences = bRes.getKeyReferences();
 									String bVolName = (String)mKeyReferences.get("ref_name");
 									String bVolNameFormat = (String)mKeyReferences.get("ref_name_format");
 									
 									mResult[idx].setStatus(1);
 									mResult[idx].setRc(0);
 									mResult[idx].setTPCMessage(new TPCMessage("HWN020001I", OPERATION));
 									
 									mRes = new VolumeID();
 									mRes.setStoragePoolID(pStoragePoolID);
 									// ref_name_format must parse as a short; a
 									// NumberFormatException goes to the inner catch and fails only
 									// this volume.
 									mRes.setStorageVolumeID(ExternalKeyConverter.frameKeyStorageVolume(bVolName, Short.parseShort(bVolNameFormat), pStorageSubsystem.getName() , pStorageSubsystem.getNameFormat()));
 									//set the auto id of the new volume
 									mRes.setStorageVolumeAutoID(Integer.parseInt((String)bRes.getKeyReferences().get("ref_storagevolume_id")));
 									
 									mResult[idx].setResults(new VolumeID[] { mRes });
 									// Reports the new row of the volume table, keyed by its auto
 									// id.
 									indicateCreatedEntity(
 											TResStorageVolumeTable
 													.getTablename(),
 													(String) mKeyReferences
 													.get("ref_storagevolume_id"));
					
 									// Trigger a probe of the new volume
 									DiskManager
 											.get()
 											.probeStorageVolume(
 													String
 															.valueOf(pStorageSubsystem
 																	.getName()
 																	+ "+"
 																	+ String
 																			.valueOf(pStorageSubsystem
 																					.getNameFormat())),
 													mRes.getStorageVolumeID(),
 													2);
								}
							
							}
							else {
								mResult[idx].setStatus(0);
								mResult[idx].setTPCMessage(new TPCMessage("HWN021601E", OPERATION));
								mResult[idx].setRc(10001);
								mResult[idx].setResults(new VolumeID[] { mRes });
								mResult[idx].setReturnException(DiskMessageHelper.getTPCServerException("HWN021514E","CreateOrModifyElementsFromStoragePool",pCimom.getServiceUrl(), results[idx], mLTH));
							} 
							

						} catch (Exception e) {
							mResult[idx].setStatus(0);
							mResult[idx].setTPCMessage(new TPCMessage("HWN021601E", OPERATION));
							mResult[idx].setRc(10001);
							mResult[idx].setResults(new VolumeID[] { mRes });
							mResult[idx].setReturnException(DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH));
						}
					}

					
					// The pool is re-read after the volumes exist, so the persisted pool row
					// reflects the space they took.
					CIMInstance bPoolInst = retrieveCIMInstance(pStoragePoolCIMOP);
					MapperResult bRes = mSubProbe.persistVolumeOrPool(bPoolInst, pStoragePoolID, null);
					
					 //retrieve and indicate to DiskManager the free space of the
					 //pool has changed
					Hashtable mInsertVals = bRes.getAllRows();
					// The pool row is found in getAllRows by its table name, and its POOL_ID
					// column value names the modified entity.
					Hashtable mNewEntry = (Hashtable)mInsertVals.get(StoragePool.getTablename());
					indicateModifiedEntity (
					          TResStoragePoolTable.getTablename(), 
					          (String)mNewEntry.get (StoragePool.getColumnInfo("POOL_ID")));
					
					return mResult;
					} else {
						// Thrown into the outer catch, where HWN021515E reaches the results
						// through the TPCServerException branch.
						throw DiskMessageHelper.getTPCServerException("HWN021515E", null, mLTH);
					}
			
		} catch (Exception e) {
			// Restarts at idx, so a result already filled by the per-volume loop keeps its own
			// status. idx may also be left at mResult.length by that loop, after every entry
			// below it was filled.
			for (int i = idx; i < mResult.length; i++)
			{
				mResult[i].setStatus(0);
				VolumeID mRes = new VolumeID();
				mRes.setStoragePoolID(pStoragePoolID);
				mRes.setStorageVolumeID(null);
				mResult[i].setRc(10001);
				mResult[i].setResults(new VolumeID[] { mRes });
				

				// The exception type chooses the message id given to each remaining entry.
				if (e instanceof SQLException)
				{
					mResult[i].setTPCMessage(new TPCMessage("HWN021503E",
							new String[0]));
					mResult[i].setReturnException(DiskMessageHelper.getTPCServerException("HWN021503E",null,  e, mLTH));
				} 
				else if (e instanceof WBEMException){
					mResult[i].setTPCMessage(new TPCMessage("HWN021515E", new String[0]));
					mResult[i].setReturnException(DiskMessageHelper.getTPCServerException("HWN021503E",null,  e, mLTH));
				}
				else if (e instanceof DiskManagerTimeoutException) {
					// The timeout message carries the client and the exception text, and it is
					// also traced as an error.
					mResult[i].setTPCMessage(new TPCMessage("HWN021652E",
							new String[] { cCimClient.toString(), e.toString() }));
					mResult[i].setReturnException(DiskMessageHelper.getTPCServerException(
							"HWN021650E", cCimClient, e, mLTH));
					mLTH.traceError("Internal error: DiskManagerTimeoutException", e);
				} else if (e instanceof TPCServerException) {
					// A TPCServerException already holds its own message, so it is passed through
					// unchanged.
					mResult[i].setTPCMessage(((TPCServerException) e).getTPCMessage());
					mResult[i].setReturnException(e);
				} else {
					mResult[i].setTPCMessage(new TPCMessage("HWN021503E",
							new String[0]));
					mResult[i].setReturnException(DiskMessageHelper.getTPCServerException("HWN021503E",null,e, mLTH));
				}
			}
			return mResult;
		} finally {
			// A failure to close is only traced, so it never replaces the array being returned.
			if (null != con) {
				try {
					con.close();
				} catch (java.sql.SQLException pEx) {
					if (mLTH.isTraceHighEnabled())
						mLTH.traceWarning(pEx.getMessage());
				}
			}
			// Runs on both return paths, so the exit trace always logs the final array.
			mLTH.exit(mResult);
		}
	  }	



}
