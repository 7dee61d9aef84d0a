/*
 * Variant of privilege management whose assignAccess only performs the AssignAccess calls, without
 * fetching WWPNs or device numbers and without building or storing any mapping results.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.StorageHardwareID;

import java.util.ArrayList;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;

public class PrivilegeManagementEMC extends PrivilegeManagement
{

  public PrivilegeManagementEMC(StorageConfigurationPlugin pPlugin,
                               CIMClientWrapper pCIMClient,
                               CIMObjectPath pStorageSystem,
                               String pStorageSystemID,
                               Token pToken)
  {
    super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
  }

  /**
   * Issues one AssignAccess call per hardware ID, in list order, with the same arguments as the
   * inherited version, and collects each returned Privilege path in a local array. Unlike the base
   * method, it leaves the async result in pParams untouched and has no catch block, so any
   * TPCServerException propagates directly without partial-failure handling.
   */
  @Override
  public ArrayList assignAccess(ProtocolControllerToPrivileges pProtocolController, ArrayList pStorageHardwareIDs, AssignmentParameter pParams) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "assignAccess", new Object[]{pProtocolController, pStorageHardwareIDs, cToken});
    int i = 0;
    try
    {
      CIMObjectPath[] mPrivileges = new CIMObjectPath[pStorageHardwareIDs.size()];
      for (i = 0; i < mPrivileges.length; i++)
      {
        final int ARRAY_SIZE = 10;
        CIMArgument mInParams[] = new CIMArgument[ARRAY_SIZE];
        CIMArgument mOutParams[] = new CIMArgument[ARRAY_SIZE];
        mInParams[0] = new CIMArgument("Subject", CIMDataType.getDataType(((StorageHardwareID) pStorageHardwareIDs.get(i)).getStorageHardwareIDCOP()), ((StorageHardwareID) pStorageHardwareIDs.get(i)).getStorageHardwareIDCOP());
        mInParams[1] = new CIMArgument("Target", CIMDataType.getDataType(pProtocolController.getProtocolController()), pProtocolController.getProtocolController());
        mInParams[2] = new CIMArgument("PrivilegeGranted", CIMDataType.BOOLEAN_T, new Boolean(true));
        // Same two activity codes, 5 and 6, as the base class requests.
        mInParams[3] = new CIMArgument("Activities", CIMDataType.UINT16_ARRAY_T, new UnsignedInteger16[]{new UnsignedInteger16(5), new UnsignedInteger16(6)});
        invokeCIMMethod(getPrivilegeManagementService(), "AssignAccess", mInParams, mOutParams);
        for (int j = 0; j < mOutParams.length; j++)
        {
          CIMArgument bOut = mOutParams[j];
          if (bOut != null && bOut.getName().compareTo("Privilege") == 0)
          {
            mPrivileges[i] = (CIMObjectPath) bOut.getValue();
          }
        }
      }
      // The returned list is new and empty, however many IDs were assigned.
      return new ArrayList();
    }
    finally
    {
      // The exit trace records null as the result.
      mLTH.exit(null);
    }
  }

}
