package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.IDGenerator;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;

import java.util.ArrayList;
import java.util.Vector;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.WBEMException;

/**
 * ESS variant that shortens and de-duplicates hardware ID names before the superclass creates
 * them.
 */
public class HardwareIDManagementESS extends HardwareIDMangement {
    public HardwareIDManagementESS(StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClient, CIMObjectPath pStorageSystem,
            String pStorageSystemID, Token pToken)  {
        super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
    }

    /**
     * This method invocation the CreateStorageHardwareIDs() CIM Operation against the CIMOM
     * @param pWWPNs  A list which contains WorldWidePortNames
     * @param pHardwareIDNames  A list which contains the display names for the HardwareIDs that will be constructed by this operation.
     * @return mStorageHardwareIDs A list of CIMObjectPaths of the newly created HardwareIDs.
     */
    public ArrayList createStorageHardwareIDs(ArrayList pWWPNs, String[] pHardwareIDNames, CIMObjectPath pStorageClientSettingDataCOP, Vector pAllExistingStorageHardwareIDs) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "createStorageHardwareIDs", new Object[]{pWWPNs, pHardwareIDNames, pStorageClientSettingDataCOP, pAllExistingStorageHardwareIDs});
        ArrayList mStorageHardwareIDs = new ArrayList();
        try {
          // For ESS hosts, names longer than 10 characters are cut at the first '.'.
          if (pHardwareIDNames == null || pHardwareIDNames.length == 0) {
            pHardwareIDNames = new String[pWWPNs.size()];
          }           
          for (int i=0; i < pHardwareIDNames.length; i++) {
            // For example, "hostname12.domain" becomes "hostname12". Only names longer than 10
            // characters that contain a '.' are cut.
            if (pHardwareIDNames[i] != null && pHardwareIDNames[i].length() > 10) {
              int mPoint = pHardwareIDNames[i].indexOf(".");
              if (mPoint != -1) {
                pHardwareIDNames[i] = pHardwareIDNames[i].substring(0, mPoint);
              }
            }           
        
            // Derive a name that does not clash with the other or existing hardware IDs, up to 1000 attempts.
            int mMaxRetries=0;
            // After 1000 clashing candidates the name is left as it was.
            while (mMaxRetries < 1000) {
              boolean mFoundSame=false;
              mMaxRetries++; 
              String mRandomNumber;
              if (pHardwareIDNames[i] == null || pHardwareIDNames[i].length() == 0) {
                mRandomNumber = IDGenerator.generateUniqueNumericString(0);
              }
              else if (pHardwareIDNames[i].length() > 7) {
                // Assemble the new name
                mRandomNumber = pHardwareIDNames[i].substring(0, 3) + "-" + IDGenerator.generateUniqueNumericString(3);
                mRandomNumber += pHardwareIDNames[i].substring(pHardwareIDNames[i].length()-3, pHardwareIDNames[i].length());
              }
              else if (checkAllowedUniqueStorageHardwareID(pHardwareIDNames[i], i, pHardwareIDNames, pAllExistingStorageHardwareIDs)) {
                break;
              }
              else {
                mRandomNumber = pHardwareIDNames[i] + IDGenerator.generateUniqueNumericString(3);           
              }
              
              // Make sure that the new name doesn't exist
              mFoundSame = !(checkAllowedUniqueStorageHardwareID(mRandomNumber, -1, pHardwareIDNames, pAllExistingStorageHardwareIDs));
            
              if (mFoundSame == false) {
                pHardwareIDNames[i] = mRandomNumber;
                break;
              }
            }
          }
          mStorageHardwareIDs = super.createStorageHardwareIDs(pWWPNs, pHardwareIDNames, pStorageClientSettingDataCOP, pAllExistingStorageHardwareIDs);
        } finally {
            mLTH.exit(mStorageHardwareIDs);
        }       
        return mStorageHardwareIDs;
    }

	/**
     * retrieve a CIM instance for a specific CIMObjectPath with retry logic.
     *
     * @param pCOP CIMObjectPath to use for CIMOM lookup.
     * @return CIMInstance representing this CIMObjectPath, or null if all retries failed.
     * @throws TPCServerException if the wait between retries is interrupted
     */
     public CIMInstance retrieveCIMInstance(CIMObjectPath pCOP) throws DiskManagerTimeoutException, WBEMException {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "retrieveCIMInstance", new Object[]{pCOP});
        CIMInstance mCIMInstance = null;
        try {
        	
          // Get the retry parameters from configuration file
          int mRetries      = DiskManagerConfigSvc.getIntConfigValue("Configuration.ESSGetInstanceRetries", 5);
          int mSleepTime    = DiskManagerConfigSvc.getIntConfigValue("Configuration.ESSGetInstanceSleep", 1000);
          //  Retry the CIM call after a defined interval
          for (int i = 0; i < mRetries; ++i) {
            try {
              mCIMInstance = cCimClient.getInstance(pCOP, false, true, null, mLTH);
              return mCIMInstance;
            } catch (WBEMException e) {
              if (i < mRetries) {
                // we will wait and retry on exception.
                mLTH.traceHigh("getInstance for " + pCOP + 
                        " returned CIM_ERR_NOT_FOUND");
                Thread.sleep(mSleepTime);
              } else {
                TPCServerException bEx = DiskMessageHelper.getTPCServerException("HWN021515E", "getInstance", cCimClient, e, e, mLTH);
                mLTH.traceError("getInstance for " + pCOP + " failed", bEx);
                throw bEx;
              }
            }
          }

          //  all retries failed, mCIMInstance is null.

        } catch (InterruptedException e) {
            // An interrupted wait is reported as HWN021503E.
            throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
        } finally {
            mLTH.exit(mCIMInstance);
        }
        return mCIMInstance;
    }       
}
