/*
 * Manages the CIM privileges that tie storage hardware IDs (initiators) and hardware ID
 * collections to protocol controllers on one storage system. The lookup methods walk CIM
 * associations through the client wrapper and wrap each privilege path in a PrivilegeToWWPNs
 * entry, merging entries that share a privilege. retrievePrivilegesForInitiators is the top-level
 * lookup: it falls back to collections, then filters by service. assignAccess and removeAccess
 * call the AssignAccess and RemoveAccess methods on the privilege management service, then add
 * mapping or unmapping results to the async result held by the AssignmentParameter. The service
 * path is looked up once and cached in a field that all these methods share.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.TPCExceptionHelper;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ParameterHelper;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.HardwareIDCollection;
import com.ibm.tpc.disk.control.util.PrivilegeToWWPNs;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.StorageHardwareID;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;

import java.util.ArrayList;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

public class PrivilegeManagement extends CIMManagement
{

  /**
   * Cached path of the privilege management service; null until the first lookup fills it, and
   * read through getPrivilegeManagementService.
   */
  private CIMObjectPath cPrivilegeManagementService;

  public PrivilegeManagement(StorageConfigurationPlugin pPlugin,
                             CIMClientWrapper pCIMClient,
                             CIMObjectPath pStorageSystem,
                             String pStorageSystemID,
                             Token pToken)
  {
    super(pPlugin, pCIMClient, pStorageSystem, pStorageSystemID, pToken);
  }

  /**
   * Finds the privilege management service hosted by the storage system by following
   * CIM_HostedService from the Antecedent role to the Dependent role, stores it in the cache field
   * and returns it; the exit trace reports the field even when the lookup throws.
   */
  private CIMObjectPath retrieveAssociatedControllerConfigurationService() throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                         this,
                                         "retrieveAssociatedControllerConfigurationService",
                                         null);
    try
    {
      cPrivilegeManagementService = retrieveAssociatedService("CIM_PrivilegeManagementService",
                                 "CIM_HostedService",
                                 "Antecedent",
                                 "Dependent");
    }
    finally
    {
      mLTH.exit(cPrivilegeManagementService);
    }
    return cPrivilegeManagementService;
  }

  public CIMObjectPath getPrivilege()
  {
    return null;
  }
  
  /**
   * Lists the privileges whose CIM_AuthorizedPrivilege target is the given protocol controller.
   * Entries already present in pPrivilegesToWWPNs are reused as they are, so their initiators need
   * no new CIM query; only unknown privileges go through retrieveInitiatorsOfPrivilege. The input
   * list is only read, never changed.
   */
  public ArrayList retrievePrivilegesForProtocolController(CIMObjectPath pProtocolController, ArrayList pPrivilegesToWWPNs) throws TPCServerException
  {
    ArrayList mPrivilegeToWWPNs = new ArrayList();
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "retrievePrivilegesForProtocolController",
                                               new Object[]{pProtocolController});

    CloseableIterator mPrivileges = null;
    try
    {
      // No association class is given, so any association counts; results are limited to
      // CIM_AuthorizedPrivilege instances reached with the controller in the TargetElement role.
      mPrivileges = cCimClient.associatorNames(pProtocolController, null, "CIM_AuthorizedPrivilege", "TargetElement", "Privilege", cLogTraceHelper);
      while (mPrivileges.hasNext())
      {
        PrivilegeToWWPNs bPrivilegeToWWPN = new PrivilegeToWWPNs((CIMObjectPath) mPrivileges.next());
        // indexOf matches through PrivilegeToWWPNs.equals against an entry built from the path
        // alone.
        int bIndex = pPrivilegesToWWPNs.indexOf(bPrivilegeToWWPN);
        //privilege is already known, reuse it
        if (bIndex != -1)
        {
          mPrivilegeToWWPNs.add(pPrivilegesToWWPNs.get(bIndex));
        }
        else //initiators of the privilege have to be retrieved
        {
          // The hardware ID management fills in the initiators, and the object it returns is what
          // gets stored.
          bPrivilegeToWWPN = cPlugin.getHardwareIDManagement().retrieveInitiatorsOfPrivilege(bPrivilegeToWWPN);
          mPrivilegeToWWPNs.add(bPrivilegeToWWPN);
        }
      }
    }
    catch (WBEMException e)
    {
      mLTH.traceError("Internal error: CIMException", e);
      // CIM failures are rethrown as a TPCServerException with message HWN021515E, naming the
      // associatorNames operation and the client.
      throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames",
                                                    cCimClient.toString(), e.toString(), e, mLTH);
    }
    finally
    {
      // The iterator is closed whether the loop finished or failed; it stays null if
      // associatorNames itself threw.
      if (mPrivileges != null)
      {
        mPrivileges.close();
      }
      mLTH.exit(mPrivilegeToWWPNs);
    }
    return mPrivilegeToWWPNs;
  }

  /**
   * Collects privileges for a mixed list of StorageHardwareID and HardwareIDCollection entries,
   * following CIM_AuthorizedSubject from each entry in the PrivilegedElement role. Each privilege
   * appears once in the result and carries every input entry associated with it: if IDs A and B
   * both reach privilege P, the result holds one entry for P with initiators A then B. When the
   * second list is null, an entry with no privilege aborts the call with a no-mappings exception;
   * otherwise the entry is appended to that list and the scan goes on.
   */
  public ArrayList retrievePrivilegesForStorageHardwareIDsOrHardwareIDCollections(ArrayList pStorageHardwareIDsOrCollections, ArrayList pStorageHardwareIDsOrCollectionsWithoutPrivileges) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "retrievePrivilegesForStorageHardwareIDsOrHardwareIDCollections",
                                               new Object[]{pStorageHardwareIDsOrCollections, pStorageHardwareIDsOrCollectionsWithoutPrivileges});
    ArrayList mAssociatedPrivileges = new ArrayList();
    try
    {
      CIMObjectPath bInitiatorCOP;
      CIMObjectPath bPrivilege;
      PrivilegeToWWPNs mPrivToWWPN;
      for (int i = 0; i < pStorageHardwareIDsOrCollections.size(); i++)
      {
        // Entries must be one of these two types; anything else fails the cast below.
        if (pStorageHardwareIDsOrCollections.get(i) instanceof StorageHardwareID)
        {
          bInitiatorCOP = ((StorageHardwareID) pStorageHardwareIDsOrCollections.get(i)).getStorageHardwareIDCOP();
        }
        else //otherwise the entry is a hardware ID collection
        {
          bInitiatorCOP = ((HardwareIDCollection) pStorageHardwareIDsOrCollections.get(i)).getHardwareIDCollectionCOP();
        }
        CloseableIterator bPrivileges = cCimClient.associatorNames(bInitiatorCOP, "CIM_AuthorizedSubject", "CIM_AuthorizedPrivilege", "PrivilegedElement", "Privilege", cLogTraceHelper);
        try
        {
        if(!bPrivileges.hasNext())
        {
          //type of storageHardwareIDsWithoutPrivileges is determined by input of this function
          if(pStorageHardwareIDsOrCollectionsWithoutPrivileges == null)
          {
            // This TPCServerException is not caught by the WBEMException handler; it leaves the
            // method after the finally blocks close the iterator and end the trace.
            TPCServerException bEx = TPCExceptionHelper.generateHardwareIDsHaveNoMappingsException(pStorageHardwareIDsOrCollections.get(i), cPlugin.getParams().getStorageSubsystemID(), mLTH);
            throw bEx;
          }
          else
          {
            pStorageHardwareIDsOrCollectionsWithoutPrivileges.add(pStorageHardwareIDsOrCollections.get(i));
          }
        }
        else
        {

          while(bPrivileges.hasNext())
          {
            bPrivilege = (CIMObjectPath)bPrivileges.next();
            // The probe entry holds only the path, so the match relies on PrivilegeToWWPNs.equals
            // comparing against an entry without initiators.
            int bIndex = mAssociatedPrivileges.indexOf(new PrivilegeToWWPNs(bPrivilege));
            if (bIndex == -1)
            {
              mPrivToWWPN = new PrivilegeToWWPNs(bPrivilege, pStorageHardwareIDsOrCollections.get(i));
              mAssociatedPrivileges.add(mPrivToWWPN);
            }
            else
            {
              mPrivToWWPN = (PrivilegeToWWPNs) mAssociatedPrivileges.get(bIndex);
              mPrivToWWPN.addInitiator(pStorageHardwareIDsOrCollections.get(i));
              // set stores back the same object just extended, so the list order is unchanged.
              mAssociatedPrivileges.set(bIndex, mPrivToWWPN);
            }
          }
        }
        }
        finally
        {
          bPrivileges.close();
        }
      }
    }
    catch (WBEMException e)
    {
      mLTH.traceError("Internal error: CIMException", e);
      throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e.toString(), e, mLTH);
    }
    finally
    {
      mLTH.exit(mAssociatedPrivileges);
    }
    return mAssociatedPrivileges;
  }

  /**
   * Resolves the privileges that hardware IDs hold only through their hardware ID collections.
   * When the second list is given, it receives the IDs with no collection and the members of
   * collections that have no privilege. When it is null, the first ID with no collection causes a
   * no-mappings exception, and a collection with no privilege causes one in the nested lookup.
   */
  public ArrayList retrievePrivilegesForHardwareIDsOfCollections(ArrayList pStorageHardwareIDs, ArrayList pStorageHardwareIDsWithoutPrivileges) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "retrievePrivilegesForHardwareIDsOfCollections",
                                               new Object[]{pStorageHardwareIDs, pStorageHardwareIDsWithoutPrivileges});
    ArrayList mAssociatedPrivileges = new ArrayList();
    try
    {
      ArrayList mHardwareIDsWithoutCollection = new ArrayList();
      // IDs that belong to no collection go to a local list rather than the caller's list, so the
      // null check below decides whether they fail or are reported.
      ArrayList bStorageHardwareIDCollections = cPlugin.getHardwareIDManagement().retrieveCollectionsForStorageHardwareIDs(pStorageHardwareIDs, mHardwareIDsWithoutCollection);
      
      //Error is thrown if there are hardwareIDs without a hardwareIDcollection but no list to return them is known
      if(!mHardwareIDsWithoutCollection.isEmpty())
      {
        if(pStorageHardwareIDsWithoutPrivileges == null)
        {
          TPCServerException bEx = TPCExceptionHelper.generateHardwareIDsHaveNoMappingsException(mHardwareIDsWithoutCollection.get(0), cPlugin.getParams().getStorageSubsystemID(), mLTH);
          throw bEx;
        }
        else
        {
          pStorageHardwareIDsWithoutPrivileges.addAll(mHardwareIDsWithoutCollection);
        }
      }

      // Leaving this null makes the nested lookup throw for a collection without privilege,
      // keeping the caller's choice of failing over collecting.
      ArrayList mHardwareIDCollectionsWithoutPrivilege = null;
      if (pStorageHardwareIDsWithoutPrivileges != null)
      {
        mHardwareIDCollectionsWithoutPrivilege = new ArrayList();
      }
      ArrayList mPrivileges = retrievePrivilegesForStorageHardwareIDsOrHardwareIDCollections(bStorageHardwareIDCollections, mHardwareIDCollectionsWithoutPrivilege);
      mAssociatedPrivileges.addAll(mPrivileges);
      if ((mHardwareIDCollectionsWithoutPrivilege != null) && (!mHardwareIDCollectionsWithoutPrivilege.isEmpty()))
      {
        // Each collection without a privilege is expanded to its member IDs, so the caller
        // receives hardware IDs, not collections.
        for (int i = 0; i < mHardwareIDCollectionsWithoutPrivilege.size(); i++)
        {
          pStorageHardwareIDsWithoutPrivileges.addAll(((HardwareIDCollection) mHardwareIDCollectionsWithoutPrivilege.get(i)).getStorageHardwareIDs());
        }
      }
    }
    finally
    {
      mLTH.exit(mAssociatedPrivileges);
    }
    return mAssociatedPrivileges;
  }

  /**
   * Grants each given hardware ID access to the protocol controller through one AssignAccess call
   * per ID, in list order. It then builds mapping results from the controller's FC port WWPNs, the
   * volume IDs and the device numbers of the requested volumes, and adds them as successful
   * sub-results to the async result in pParams.
   */
  public ArrayList assignAccess(ProtocolControllerToPrivileges pProtocolController, ArrayList pStorageHardwareIDs, AssignmentParameter pParams) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "assignAccess",
                                               new Object[]{pProtocolController,
                                               pStorageHardwareIDs, cToken});
    ArrayList mNewVolumeAssignments = new ArrayList();
    String[] mFCPortWWPNs = null;
    String[] mDeviceNumbers = null;
    // Declared outside the loop so that, on failure, the catch block knows the index of the ID
    // being processed; the IDs before it were already assigned.
    int i = 0;
    try
    {
      // Both arrays are fetched before any assignment; if either call throws, the failure handler
      // gets null for any array not yet set and index 0.
      mFCPortWWPNs = cPlugin.getMappingManagement().getFCPortWWPNs(pProtocolController.getProtocolController());
      mDeviceNumbers = cPlugin.getMappingManagement().getDeviceNumbers(pProtocolController.getProtocolController(), pParams.getVolumeCOPs());
      CIMObjectPath[] mPrivileges = new CIMObjectPath[pStorageHardwareIDs.size()];
      for (i = 0; i < mPrivileges.length; i++)
      {
        // Ten slots leave room for the output arguments; unused slots stay null and are skipped in
        // the scan below.
        final int ARRAY_SIZE = 10;
        CIMArgument mInParams[] = new CIMArgument[ARRAY_SIZE];
        CIMArgument mOutParams[] = new CIMArgument[ARRAY_SIZE];
        mInParams[0] = new CIMArgument("Subject", CIMDataType.getDataType(((StorageHardwareID) pStorageHardwareIDs.get(i)).getStorageHardwareIDCOP()),
                                       ((StorageHardwareID) pStorageHardwareIDs.get(i)).getStorageHardwareIDCOP());
        mInParams[1] = new CIMArgument("Target", CIMDataType.getDataType(pProtocolController.getProtocolController()),
                                       pProtocolController.getProtocolController());
        mInParams[2] = new CIMArgument("PrivilegeGranted", CIMDataType.BOOLEAN_T,
                                       new Boolean(true));
        // Requests the two activity codes 5 and 6 for the new privilege.
        mInParams[3] = new CIMArgument("Activities", CIMDataType.UINT16_ARRAY_T,
                                       new UnsignedInteger16[]{new UnsignedInteger16(5), new UnsignedInteger16(6)});
        invokeCIMMethod(getPrivilegeManagementService(), "AssignAccess", mInParams, mOutParams);
        for (int j = 0; j < mOutParams.length; j++)
        {
          CIMArgument bOut = mOutParams[j];
          // Only the output argument named Privilege is read; its path is kept at the same index
          // as the ID.
          if (bOut != null && bOut.getName().compareTo("Privilege") == 0)
          {
            mPrivileges[i] = (CIMObjectPath) bOut.getValue();
          }
        }
      }
      mNewVolumeAssignments.addAll(TPCConfigurationResultHelper.createMappingResultsForStorageHardwareIDs(mFCPortWWPNs, pStorageHardwareIDs, pParams.getVolumeIDs(), mDeviceNumbers, pParams, cPlugin.getHardwareIDManagement(), pProtocolController.getProtocolController(), cToken));
      //Results which should be added to TPCAsyncResult
      pParams.setTPCAsyncResult(TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), mNewVolumeAssignments, pParams.getAPIMethodName()));
    }
    catch (TPCServerException e)
    {
      mLTH.traceError("Internal error: TPCServerException", e);
      // Hands the index reached and the data gathered so far to the partial-failure handler, then
      // rethrows the original exception.
      TPCConfigurationResultHelper.processPartialMaskingFailure(pStorageHardwareIDs, pParams, mNewVolumeAssignments, i, pParams.getVolumeIDs(), mDeviceNumbers, mFCPortWWPNs, cPlugin.getHardwareIDManagement(), pProtocolController.getProtocolController(), e, cToken);
      throw e;
    }
    finally
    {
      mLTH.exit(mNewVolumeAssignments);
    }

    return mNewVolumeAssignments;
  }

  //Remove Access between the given hardwareIDs and all privileges associated with the protocol controller
  public ArrayList removeAccess(ProtocolControllerToPrivileges pProtocolController, ArrayList pStorageHardwareIDs, AssignmentParameter pParams) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "removeAccess",
                                               new Object[]{pProtocolController,
                                               pStorageHardwareIDs, cToken});
    ArrayList mNewVolumeAssignments = new ArrayList();
    // Here i counts privileges, not hardware IDs; on failure it tells the unmasking handler which
    // privilege was being processed.
    int i = 0;
    try
    {
      //retrievePrivileges
      ArrayList mPrivileges = pProtocolController.getPrivilegeToWWPNs();
      ArrayList mRemovedPrivileges = new ArrayList();
      for (i = 0; i < mPrivileges.size(); i++)
      {
        // For each privilege of the controller, every given ID whose WWPN appears among the
        // privilege's WWPNs (compared ignoring case) gets a RemoveAccess call for that subject,
        // target and privilege.
        PrivilegeToWWPNs bPrivilegeToWWPNs = (PrivilegeToWWPNs) mPrivileges.get(i);
        for (int j = 0; j < pStorageHardwareIDs.size(); j++)
        {
          if (ParameterHelper.listContainsStringIgnoreCase(bPrivilegeToWWPNs.getWWPNs(), ((StorageHardwareID) pStorageHardwareIDs.get(j)).getWWPN()))
          {
          final int ARRAY_SIZE = 10;
          CIMArgument<?>[] mInParams = new CIMArgument[ARRAY_SIZE];
          CIMArgument<?>[] mOutParams = new CIMArgument[ARRAY_SIZE];
          mInParams[0] = new CIMArgument("Subject",
                                         CIMDataType.getDataType(((StorageHardwareID) pStorageHardwareIDs.get(j)).getStorageHardwareIDCOP()),
                                         ((StorageHardwareID) pStorageHardwareIDs.get(j)).getStorageHardwareIDCOP());
          mInParams[1] = new CIMArgument("Target",
                                         CIMDataType.getDataType(pProtocolController.getProtocolController()),
                                         pProtocolController.getProtocolController());
          mInParams[2] = new CIMArgument("Privilege",
                                         CIMDataType.getDataType(bPrivilegeToWWPNs.getPrivilege()),
                                         bPrivilegeToWWPNs.getPrivilege());
          invokeCIMMethod(getPrivilegeManagementService(), "RemoveAccess", mInParams, mOutParams);
          // Recorded only after RemoveAccess returns, so the unmapping results cover only calls
          // that did not throw.
          mRemovedPrivileges.add(bPrivilegeToWWPNs);
          }
        }
      }
      //Results which may be added to async result of TPC plugin (success + partial failures)
      mNewVolumeAssignments.addAll(TPCConfigurationResultHelper.createUnMappingResults(mRemovedPrivileges, pParams.getVolumeIDs(), cToken));
      pParams.setTPCAsyncResult(TPCResultHelper.addAsyncSubResultsSuccess(pParams.getTPCAsyncResult(), mNewVolumeAssignments, pParams.getAPIMethodName()));
    }
    catch (TPCServerException e)
    {
      mLTH.traceError("Internal error: TPCServerException", e);
      // The handler gets the controller's full privilege list and the privilege index i reached
      // when the failure happened.
      TPCConfigurationResultHelper.processPartialUnmaskingFailure(pProtocolController.getPrivilegeToWWPNs(), pParams, mNewVolumeAssignments, i, pParams.getVolumeIDs(), e, cToken);
      throw e;
    }
    finally
    {
      mLTH.exit(mNewVolumeAssignments);
    }
    return mNewVolumeAssignments;
  }

  /**
   * Top-level lookup of privileges for hardware IDs. Privileges found directly on the IDs come
   * first. When the controller supports collections, IDs without a direct privilege are looked up
   * through their collections, and privileges not yet listed are appended. The result is then
   * filtered to privileges of this system's privilege management service. A null second list means
   * every ID must end up with a privilege, or a no-mappings exception is thrown.
   */
  public ArrayList retrievePrivilegesForInitiators(ArrayList pStorageHardwareIDs, ArrayList pStorageHardwareIDsWithoutPrivileges) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "retrievePrivilegesForInitiators",
                                               new Object[]{pStorageHardwareIDs,
                                               pStorageHardwareIDsWithoutPrivileges});
    ArrayList mPrivileges = null;
    try
    {
      boolean mMustHaveAssociatedPrivileges = (pStorageHardwareIDsWithoutPrivileges == null);
      // A controller capability value of 1 turns on the collection fallback.
      boolean mSupportsCollections = ((AssignmentParameter) cPlugin.getParams()).getCapability().getControllerSuppColl() == 1;
      ArrayList mHWIDsOrCollectionsWithoutPrivilege = null;
      // With collection support the direct lookup must not throw, so a list is passed even when
      // the caller gave none; IDs without a direct privilege are held for the collection step.
      if (mSupportsCollections || pStorageHardwareIDsWithoutPrivileges != null)
      {
        mHWIDsOrCollectionsWithoutPrivilege = new ArrayList();
      }
      mPrivileges = retrievePrivilegesForStorageHardwareIDsOrHardwareIDCollections(pStorageHardwareIDs, mHWIDsOrCollectionsWithoutPrivilege);
      //hardware IDs without own privileges may get them through their collections
      if ((mHWIDsOrCollectionsWithoutPrivilege != null) && (!mHWIDsOrCollectionsWithoutPrivilege.isEmpty()))
      {
        if (mSupportsCollections)
        {
          ArrayList bStorageHardwareIDsInCollectionWithoutPrivilege = null;
          // Leaving this null keeps the caller's rule: when no list was given, the collection
          // lookup throws instead of collecting.
          if (!mMustHaveAssociatedPrivileges)
          {
            bStorageHardwareIDsInCollectionWithoutPrivilege = new ArrayList();
          }
          ArrayList bPrivilegesOfCollections = retrievePrivilegesForHardwareIDsOfCollections(mHWIDsOrCollectionsWithoutPrivilege, bStorageHardwareIDsInCollectionWithoutPrivilege);
          if ((bStorageHardwareIDsInCollectionWithoutPrivilege != null) && (!bStorageHardwareIDsInCollectionWithoutPrivilege.isEmpty()))
          {
            pStorageHardwareIDsWithoutPrivileges.addAll(bStorageHardwareIDsInCollectionWithoutPrivilege);
          }
          else if (pStorageHardwareIDsWithoutPrivileges != null)
          {
            // When every ID lacking a direct privilege got one through a collection, the caller's
            // list is emptied, which also discards anything it held before this call.
            pStorageHardwareIDsWithoutPrivileges.clear();
          }
          for (int i = 0; i < bPrivilegesOfCollections.size(); i++)
          {
            // contains uses PrivilegeToWWPNs.equals, so a privilege already found directly keeps
            // its direct entry and the collection entry is not added.
            if (!mPrivileges.contains(bPrivilegesOfCollections.get(i)))
            {
              mPrivileges.add(bPrivilegesOfCollections.get(i));
            }
          }
        }
        else
        {
          // Without collection support this list exists only because the caller supplied one, so
          // the IDs pass straight to it.
          pStorageHardwareIDsWithoutPrivileges.addAll(mHWIDsOrCollectionsWithoutPrivilege);
        }
      }
      // Filtering comes last so that privileges found either way are checked once.
      mPrivileges = removeWrongPrivileges(mPrivileges);
    }
    finally
    {
      mLTH.exit(mPrivileges);
    }
    return mPrivileges;
  }

  /**
   * Keeps only the privileges whose CIM_ConcreteDependency antecedent equals the path returned by
   * getPrivilegeManagementService; a privilege tied to another service or to none is left out. The
   * input order is kept.
   */
  private ArrayList removeWrongPrivileges(ArrayList pPrivileges) throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "removeWrongPrivileges",
                                               new Object[]{pPrivileges});
    ArrayList mReturnedPrivileges = new ArrayList();
    try
    {
      CIMObjectPath mReferenceService = getPrivilegeManagementService();
      for (int i = 0; i < pPrivileges.size(); i++)
      {
        CIMObjectPath bPrivilegeCOP = ((PrivilegeToWWPNs) pPrivileges.get(i)).getPrivilege();
        CloseableIterator bPrivilegeServices = cCimClient.associatorNames(bPrivilegeCOP, "CIM_ConcreteDependency", "CIM_PrivilegeManagementService", "Dependent", "Antecedent", cLogTraceHelper);
        try
        {
        while (bPrivilegeServices.hasNext())
        {
          CIMObjectPath bPrivilegeService = (CIMObjectPath) bPrivilegeServices.next();
          if (bPrivilegeService.equals(mReferenceService))
          {
            mReturnedPrivileges.add(pPrivileges.get(i));
          }

        }
        }
        finally
        {
          bPrivilegeServices.close();
        }
      }
    }
    catch (WBEMException e)
    {
      mLTH.traceError("Internal error: CIMException", e);
      throw DiskMessageHelper.getTPCServerException("HWN021515E", "associatorNames", cCimClient.toString(), e.toString(), e, mLTH);
    }       
    finally
    {
      mLTH.exit(mReturnedPrivileges);
    }
    return mReturnedPrivileges;
  }

  /**
   * Returns the cached service path and looks it up on first use; a null lookup result leaves the
   * cache empty, so later calls query again.
   */
  public CIMObjectPath getPrivilegeManagementService() throws TPCServerException
  {
    LogTraceHelper mLTH = LogTraceHelper.entry(cToken,
                                               this,
                                               "getPrivilegeManagementService",
                                               new Object[]{null});
    try
    {
      if (cPrivilegeManagementService == null)
      {
        retrieveAssociatedControllerConfigurationService();
      }
    }
    finally
    {
      mLTH.exit(cPrivilegeManagementService);
    }
    return cPrivilegeManagementService;
  }
}
