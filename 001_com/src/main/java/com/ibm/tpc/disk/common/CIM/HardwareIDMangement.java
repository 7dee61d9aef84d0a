/*
 * Looks up, creates and groups a storage system's hardware IDs, keyed by WWPN, through CIM calls
 * against its CIM_StorageHardwareIDManagementService. The service's object path is found through
 * CIM_HostedService and cached in a field, which the creating methods read through
 * getHardwareIDManagementService. Lookups walk CIM associations (CIM_ConcreteDependency from the
 * service, CIM_MemberOfCollection, CIM_AuthorizedSubject from a privilege) and turn each returned
 * instance into a StorageHardwareID through generateStorageHardwareIDsFromCIMInstance.
 * getStorageHardwareIDs combines a lookup with creation of the WWPNs it did not find. Each
 * association iterator is closed in a finally block, WBEM failures are rethrown as
 * TPCServerException with a message ID, and most methods are wrapped in trace entry and exit
 * calls.
 */
package com.ibm.tpc.disk.common.CIM;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ParameterHelper;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.control.StorageConfigurationPlugin;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.HardwareIDCollection;
import com.ibm.tpc.disk.control.util.PrivilegeToWWPNs;
import com.ibm.tpc.disk.control.util.StorageHardwareID;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger16;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Relies on inherited members of CIMManagement: cCimClient, cToken, cPlugin and cLogTraceHelper,
 * and the helpers retrieveAssociatedService, invokeCIMMethod and retrieveCIMInstance.
 */
public class HardwareIDMangement extends CIMManagement
{

    /**
     * Cached path of the management service. It stays null until
     * retrieveAssociatedHardwareIDManagementService runs, and that method overwrites it on every
     * call. getHardwareIDManagementService queries only while it is still null.
     */
    private CIMObjectPath cHardwareIDManagementService = null;

    /**
     * Constructor for HardwareIDManagement object.
     * 
     * @param pPlugin
     * @param pCIMClientWrapper
     * @param pStorageSystem
     * @param pStorageSystemID
     * @param pToken
     */
    public HardwareIDMangement( StorageConfigurationPlugin pPlugin, CIMClientWrapper pCIMClientWrapper,
            CIMObjectPath pStorageSystem, String pStorageSystemID, Token pToken )

    {
        // No CIM call happens here, so the service lookup is deferred to the first method that
        // needs it.
        super( pPlugin, pCIMClientWrapper, pStorageSystem, pStorageSystemID, pToken );
    }

    /**
     * @return the cHardwareIDManagementService
     * @throws TPCServerException
     */
    public CIMObjectPath retrieveAssociatedHardwareIDManagementService() throws TPCServerException

    {
        // Unlike getHardwareIDManagementService, this method always queries the CIM server, even
        // when the field already holds a path. It then stores the new result in the field.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "retrieveAssociatedHardwareIDManagementService", null );

        try
        {
            // Asks the inherited helper for the CIM_StorageHardwareIDManagementService linked
            // through CIM_HostedService, passing Antecedent and Dependent as the role names.
            cHardwareIDManagementService = retrieveAssociatedService( "CIM_StorageHardwareIDManagementService",
                    "CIM_HostedService", "Antecedent", "Dependent" );
        }
        finally
        {
            // Runs even when the lookup throws. In that case the field was not assigned, so the
            // trace shows whatever value it held before the call.
            mLTH.exit( cHardwareIDManagementService );
        }

        return cHardwareIDManagementService;
    }

    /**
     * Retrieves HardwareIDs from the HardwareIDCollection
     * 
     * @param pHardwareIDCollection
     * @return
     * @throws TPCServerException
     */
    public ArrayList retrieveStorageHardwareIDsOfHardwareIDCollection(
            HardwareIDCollection pHardwareIDCollection ) throws TPCServerException
    {
        // Returns every member of the collection whose IDType is 2, as a StorageHardwareID. The
        // members are fetched again from the CIM server on each call.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "retrieveStorageHardwareIDsOfHardwareIDCollection", new Object[]
                { pHardwareIDCollection } );

        ArrayList<StorageHardwareID> mStorageHardwareIDs = new ArrayList<StorageHardwareID>();
        CloseableIterator mStorageHardwareIDIter = null;

        try
        {
            // Walks CIM_MemberOfCollection from the collection's object path, in the Collection
            // role, to its CIM_StorageHardwareID members in the Member role.
            mStorageHardwareIDIter = cCimClient.associators( pHardwareIDCollection
                    .getHardwareIDCollectionCOP(), "CIM_MemberOfCollection",
                    "CIM_StorageHardwareID", "Collection", "Member", true, true, null,
                    cLogTraceHelper );

            while ( mStorageHardwareIDIter.hasNext() )
            {
                CIMInstance bStorageHardwareIDInstance = (CIMInstance) mStorageHardwareIDIter
                        .next();
                // A null WWPN filter means no member is dropped because of its StorageID. Only the
                // IDType test inside generateStorageHardwareIDsFromCIMInstance applies.
                StorageHardwareID bStorageHardwareID = generateStorageHardwareIDsFromCIMInstance(
                        bStorageHardwareIDInstance, null );
                mStorageHardwareIDs.add( bStorageHardwareID );
            }
        }
        catch ( WBEMException e )
        {
            e.printStackTrace();
            mLTH.traceError( "Internal error: CIMException", e );
            // The WBEM failure is wrapped with the operation name, the client description, the
            // exception text and the exception itself as the cause.
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "associators", cCimClient
                    .toString(), e.toString(), e, mLTH );
        }
        finally
        {
            // Errors from close are swallowed, so they neither replace the exception already
            // thrown nor turn a good result into a failure.
            if ( mStorageHardwareIDIter != null )
            {
                try
                {
                    mStorageHardwareIDIter.close();
                }
                catch ( Exception ignore )
                {
                }
            }
            // Traces the list even on failure, when it may hold only the IDs converted before the
            // error.
            mLTH.exit( mStorageHardwareIDs );
        }

        return mStorageHardwareIDs;
    }

    /**
     * Returns the StorageHardwareID objects of the given WWPNs that already exist. If
     * pAllStorageHardwareIDs is given, the element names of all StorageHardwareIDs are added to it.
     * 
     * @param pWWPNs
     * @param pFailIfNotFound
     * @return
     * @throws TPCServerException
     */
    public ArrayList<StorageHardwareID> retrieveStorageHardwareIDs( ArrayList pWWPNs,
            boolean pFailIfNotFound, Vector pAllStorageHardwareIDs ) throws TPCServerException
    {
        // Returns the IDs whose StorageID matches a requested WWPN, ignoring case, with at most as
        // many entries as there are WWPNs. When pAllStorageHardwareIDs is given, it also receives
        // the ElementName of every hardware ID on the service, matched or not.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "retrieveStorageHardwareIDs",
                new Object[]
                { pWWPNs, new Boolean( pFailIfNotFound ), pAllStorageHardwareIDs } );

        ArrayList<StorageHardwareID> mStorageHardwareIDs = new ArrayList<StorageHardwareID>();
        CloseableIterator mAllHardwareIDs = null;

        try
        {
            // Lists every CIM_StorageHardwareID that depends on the management service through
            // CIM_ConcreteDependency. The service path is re-queried here on each call, which also
            // refreshes the cached field.
            mAllHardwareIDs = cCimClient.associators( retrieveAssociatedHardwareIDManagementService(),
                    "CIM_ConcreteDependency", "CIM_StorageHardwareID", "Antecedent", "Dependent",
                    true, true, null, cLogTraceHelper );

            while ( mAllHardwareIDs.hasNext() )
            {
                CIMInstance bHardwareID = (CIMInstance) mAllHardwareIDs.next();

                // Once as many IDs as WWPNs have been matched, later instances are no longer
                // converted. The loop still runs to the end so the name vector gets every ID. For
                // example, with 2 WWPNs and 10 instances whose first two match, instances 3 to 10
                // only add names.
                if ( mStorageHardwareIDs.size() < pWWPNs.size() )
                {
                    // Passing pWWPNs makes the conversion return null for an instance whose
                    // StorageID is not in the list, or whose IDType is not 2. Such instances are
                    // not added.
                    StorageHardwareID bStorageHardwareID = generateStorageHardwareIDsFromCIMInstance(
                            bHardwareID, pWWPNs );
                    if ( bStorageHardwareID != null ) mStorageHardwareIDs.add( bStorageHardwareID );
                }
                if ( pAllStorageHardwareIDs != null && bHardwareID != null )
                {
                    CIMProperty<?> bElementNameProperty = bHardwareID.getProperty( "ElementName" );
                    // Collects every ElementName value present on the instance, including names of
                    // IDs that match no requested WWPN.
                    if ( bElementNameProperty != null && bElementNameProperty.getValue() != null
                            && bElementNameProperty.getValue() != null ) pAllStorageHardwareIDs
                            .add( bElementNameProperty.getValue() );
                }
            }

            // Only checked when the caller asks for it. With pFailIfNotFound false, missing WWPNs
            // are simply absent from the result.
            if ( pFailIfNotFound && mStorageHardwareIDs.size() < pWWPNs.size() )
            {
                String bWWPNNotFound = "";
                ArrayList<String> bWWPNsFound = new ArrayList<String>();
                for ( int i = 0; i < mStorageHardwareIDs.size(); i++ )
                {
                    bWWPNsFound.add( mStorageHardwareIDs.get( i ).getWWPN() );
                }
                for ( int i = 0; i < pWWPNs.size(); i++ )
                {
                    // Each missing WWPN overwrites the previous one, so the message names the last
                    // one in request order. With [A, B, C] and only A found, B is recorded first
                    // and then replaced by C.
                    if ( !ParameterHelper.listContainsStringIgnoreCase( bWWPNsFound, (String) pWWPNs
                            .get( i ) ) )
                    {
                        bWWPNNotFound = (String) pWWPNs.get( i );
                    }
                }
                // The message carries the missing WWPN and the subsystem ID taken from the plugin
                // parameters.
                TPCServerException bEx = DiskMessageHelper.getTPCServerException( "HWN021613E",
                        bWWPNNotFound, cPlugin.getParams().getStorageSubsystemID(), mLTH );
                mLTH.traceError( "StorageHardwareID not found", bEx );
                throw bEx;
            }
            // Several IDs for one WWPN show as a WWPN that repeats in the list. Under the size cap
            // above such a repeat takes the place of another WWPN's ID, so the count alone does
            // not show it.
            ArrayList<String> bWWPNsSeen = new ArrayList<String>();
            boolean bSeveralIDsForOneWWPN = false;
            // With WWPNs [A, B] and a server returning two IDs for A before B's, the list becomes
            // [A, A]. Its size 2 equals the request size, so the not-found check passes, but this
            // loop sees A twice and throws.
            for ( StorageHardwareID bID : mStorageHardwareIDs )
            {
                // Once set, the flag stays true. Comparisons ignore case, so "ab" and "AB" count
                // as the same WWPN.
                bSeveralIDsForOneWWPN = bSeveralIDsForOneWWPN
                        || ParameterHelper.listContainsStringIgnoreCase( bWWPNsSeen, bID.getWWPN() );
                bWWPNsSeen.add( bID.getWWPN() );
            }
            if ( bSeveralIDsForOneWWPN )
            {
                TPCServerException bEx = DiskMessageHelper.getTPCServerException( "HWN021529E",
                        cCimClient.toString(), mLTH );
                mLTH.traceError(
                        "CIMOM returned several StorageHardwareIDs for the same WWPN.", bEx );
                throw bEx;
            }
            // The return sits inside the try block, so the finally block below still closes the
            // iterator and traces the result.
            return mStorageHardwareIDs;
        }
        catch ( WBEMException e )
        {
            e.printStackTrace();
            mLTH.traceError( "Internal error: CIMException", e );
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "associators", cCimClient
                    .toString(), e.toString(), e, mLTH );
        }
        finally
        {
            if ( mAllHardwareIDs != null )
            {
                try
                {
                    mAllHardwareIDs.close();
                }
                catch ( Exception ignore )
                {
                }
            }
            mLTH.exit( mStorageHardwareIDs );
        }

    }

    /**
     * Returns the StorageHardwareID objects of the given WWPNs that already exist.
     * 
     * @param pWWPNs
     * @param pFailIfNotFound
     * @return
     * @throws TPCServerException
     */
    public ArrayList retrieveStorageHardwareIDs( ArrayList pWWPNs, boolean pFailIfNotFound )
            throws TPCServerException
    {
        // Delegates with a null name vector, so no ElementNames are gathered. The duplicate check
        // and the optional not-found check still apply.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "retrieveStorageHardwareIDs",
                new Object[]
                { pWWPNs, new Boolean( pFailIfNotFound ) } );

        ArrayList mStorageHardwareIDs = null;
        try
        {
            mStorageHardwareIDs = retrieveStorageHardwareIDs( pWWPNs, pFailIfNotFound, null );
            return mStorageHardwareIDs;
        }
        finally
        {
            mLTH.exit( mStorageHardwareIDs );
        }
    }

    /**
     * Retrieves the Collections of StorageHardwareIDs related to the privilege of the privilege set.
     * 
     * @param pPrivilegeToWWPNs
     * @return
     * @throws TPCServerException
     */
    public PrivilegeToWWPNs retrieveHardwareIDCollectionsOfPrivileges(
            PrivilegeToWWPNs pPrivilegeToWWPNs ) throws TPCServerException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "retrieveHardwareIDCollectionsOfPrivileges", new Object[]
                { pPrivilegeToWWPNs } );

        // The caller's object is filled in place and returned, so the caller's reference sees the
        // added collections.
        PrivilegeToWWPNs mPrivilegeToWWPNs = pPrivilegeToWWPNs;

        CloseableIterator bStorageHardwareIDInstances = null;
        try
        {
            // Follows CIM_AuthorizedSubject from the privilege, in the Privilege role, to
            // CIM_SystemSpecificCollection instances in the PrivilegedElement role.
            bStorageHardwareIDInstances = cCimClient.associators( pPrivilegeToWWPNs.getPrivilege(),
                    "CIM_AuthorizedSubject", "CIM_SystemSpecificCollection", "Privilege",
                    "PrivilegedElement", true, true, null, cLogTraceHelper );

            while ( bStorageHardwareIDInstances.hasNext() )
            {
                CIMInstance bHardwareIDCollectionInstance = (CIMInstance) bStorageHardwareIDInstances
                        .next();
                // Each collection keeps its path and instance and then gets its members through a
                // nested association call. That costs one extra CIM request per collection, made
                // while the outer iterator is still open.
                HardwareIDCollection bHardwareIDCollection = new HardwareIDCollection(
                        bHardwareIDCollectionInstance.getObjectPath() );
                bHardwareIDCollection.setHardwareIDCollectionInstance( bHardwareIDCollectionInstance );

                // Retrieve HardwareIDs from the HardwareIDCollection
                bHardwareIDCollection
                        .setStorageHardwareIDs( retrieveStorageHardwareIDsOfHardwareIDCollection( bHardwareIDCollection ) );

                mPrivilegeToWWPNs.addStorageHardwareIDCollection( bHardwareIDCollection );
            }
        }
        catch ( WBEMException e )
        {

            mLTH.traceError( "Internal error: CIMException", e );
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "associatorNames",
                    cCimClient.toString(), e.toString(), e, mLTH );
        }
        finally
        {
            if ( bStorageHardwareIDInstances != null )
            {
                try
                {
                    bStorageHardwareIDInstances.close();
                }
                catch ( Exception ignore )
                {
                }
            }
            mLTH.exit( mPrivilegeToWWPNs );
        }
        return mPrivilegeToWWPNs;
    }

    /**
     * Retrieves the StorageHardwareIDs related to the privilege of the privilege set.
     * 
     * @param pPrivilegeToWWPNs
     * @return
     * @throws TPCServerException
     */
    public PrivilegeToWWPNs retrieveStorageHardwareIDsOfPrivileges(
            PrivilegeToWWPNs pPrivilegeToWWPNs ) throws TPCServerException
    {
        // Fills the caller's object with the hardware IDs that the privilege is granted to
        // directly, as opposed to through a collection.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "retrieveStorageHardwareIDsOfPrivileges", new Object[]
                { pPrivilegeToWWPNs } );

        PrivilegeToWWPNs mPrivilegeToWWPNs = pPrivilegeToWWPNs;

        CloseableIterator bStorageHardwareIDInstances = null;
        try
        {
            // Same association as for collections, but the result class is CIM_StorageHardwareID,
            // so only the IDs linked directly to the privilege are returned.
            bStorageHardwareIDInstances = cCimClient.associators( pPrivilegeToWWPNs.getPrivilege(),
                    "CIM_AuthorizedSubject", "CIM_StorageHardwareID", "Privilege",
                    "PrivilegedElement", true, true, null, cLogTraceHelper );
            while ( bStorageHardwareIDInstances.hasNext() )
            {
                CIMInstance bStorageHardwareIDInstance = (CIMInstance) bStorageHardwareIDInstances
                        .next();
                StorageHardwareID shID = generateStorageHardwareIDsFromCIMInstance(
                        bStorageHardwareIDInstance, null );
                // The null check drops instances whose IDType is not 2, because with a null filter
                // that is the only case in which the conversion returns null.
                if ( shID != null ) mPrivilegeToWWPNs.addStorageHardwareID( shID );
            }
        }
        catch ( WBEMException e )
        {

            mLTH.traceError( "Internal error: CIMException", e );
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "associators", cCimClient
                    .toString(), e.toString(), e, mLTH );
        }
        finally
        {
            if ( bStorageHardwareIDInstances != null )
            {
                try
                {
                    bStorageHardwareIDInstances.close();
                }
                catch ( Exception ignore )
                {

                }
            }
            mLTH.exit( mPrivilegeToWWPNs );
        }
        return mPrivilegeToWWPNs;
    }

    /**
     * Creates the HardwareIDs for the given WWPNs and returns them.
     * 
     * @param pWWPNs
     * @param pHardwareIDNames
     * @param pStorageClientSettingDataCOP
     * @param pAllExistingStorageHardwareIDs
     * @return
     */
    public ArrayList<StorageHardwareID> createStorageHardwareIDs( ArrayList<String> pWWPNs,
            String[] pHardwareIDNames, CIMObjectPath pStorageClientSettingDataCOP,
            Vector pAllExistingStorageHardwareIDs ) throws TPCServerException
    {
        // Makes one CreateStorageHardwareID call per WWPN, in list order, and returns the IDs the
        // provider reports back. A WWPN whose call returns no HardwareID output adds nothing, so
        // the result can be shorter than pWWPNs.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "createStorageHardwareIDs",
                new Object[]
                { pWWPNs, pHardwareIDNames, pStorageClientSettingDataCOP,
                        pAllExistingStorageHardwareIDs } );

        ArrayList<StorageHardwareID> mStorageHardwareIDs = new ArrayList<StorageHardwareID>();

        try
        {
            for ( int i = 0; i < pWWPNs.size(); i++ )
            {
                // Four slots hold StorageID, IDType, ElementName and Setting. Slots with no value
                // stay null. The output array gets the same size.
                final int ARRAY_SIZE = 4;
                CIMArgument<?>[] bInParams = new CIMArgument[ARRAY_SIZE];
                CIMArgument<?>[] bOutParams = new CIMArgument[ARRAY_SIZE];

                CIMArgument arg1 = new CIMArgument( "StorageID", CIMDataType.STRING_T, pWWPNs
                        .get( i ) );
                bInParams[0] = arg1;

                // IDType 2 is the same value generateStorageHardwareIDsFromCIMInstance requires,
                // so an ID created here is found by the later lookups in this class.
                CIMArgument<UnsignedInteger16> arg2 = new CIMArgument( "IDType",
                        CIMDataType.UINT16_T, new UnsignedInteger16( 2 ) );
                bInParams[1] = arg2;

                // Name i belongs to WWPN i. When names are given, the array must be at least as
                // long as pWWPNs, or indexing past its end throws.
                if ( pHardwareIDNames != null && pHardwareIDNames.length != 0 )
                {
                    CIMArgument<String> arg3 = new CIMArgument( "ElementName", CIMDataType.STRING_T,
                            pHardwareIDNames[i] );
                    bInParams[2] = arg3;
                }

                if ( pStorageClientSettingDataCOP != null )
                {
                    CIMArgument<CIMObjectPath> arg4 = new CIMArgument( "Setting", CIMDataType
                            .getDataType( pStorageClientSettingDataCOP ),
                            pStorageClientSettingDataCOP );
                    bInParams[3] = arg4;
                }

                // Create the StorageHardwareID; retry without ElementName if that is not supported
                if ( pHardwareIDNames != null && pHardwareIDNames.length != 0 )
                {
                    try
                    {
                        invokeCIMMethod( getHardwareIDManagementService(),
                                "CreateStorageHardwareID", bInParams, bOutParams );
                    }
                    catch ( TPCServerException e )
                    {
                        // The retry happens for either form of a not-supported error. One is a
                        // HWN021515E wrapper whose cause message contains cim_err_not_supported,
                        // compared in lower case. The other is a WBEMException cause with ID
                        // CIM_ERR_NOT_SUPPORTED. Any other failure is rethrown unchanged.
                        if ( (e.getTPCMessage().getMsgId().equals( "HWN021515E" ) && e.getCause()
                                .getMessage().toLowerCase().indexOf( "cim_err_not_supported" ) != -1)
                                || (e.getCause() instanceof WBEMException && ( (WBEMException) e
                                        .getCause() ).getID() == WBEMException.CIM_ERR_NOT_SUPPORTED) )
                        {
                            mLTH
                                    .traceError(
                                            "Will retry CreateStorageHardwareID cause the Internal error: CIMException",
                                            e.getCause() );
                            DiskMessageHelper.getTPCMessage( "HWN021515E",
                                    "CreateStorageHardwareID", cCimClient.toString(),
                                    "Will retry this method without ElementName", mLTH );

                            // Fresh arrays discard anything the failed call left in the output
                            // slots. The retry sends StorageID and IDType, and Setting moves up to
                            // slot 2, so slot 3 stays null.
                            bInParams = new CIMArgument[ARRAY_SIZE];
                            bOutParams = new CIMArgument[ARRAY_SIZE];

                            arg1 = new CIMArgument( "StorageID", CIMDataType.STRING_T, pWWPNs
                                    .get( i ) );
                            bInParams[0] = arg1;

                            arg2 = new CIMArgument( "IDType", CIMDataType.UINT16_T,
                                    new UnsignedInteger16( 2 ) );
                            bInParams[1] = arg2;

                            if ( pStorageClientSettingDataCOP != null )
                            {
                                CIMArgument arg3 = new CIMArgument( "Setting", CIMDataType
                                        .getDataType( pStorageClientSettingDataCOP ),
                                        pStorageClientSettingDataCOP );
                                bInParams[2] = arg3;
                            }

                            // A failure of this second attempt is not caught here and propagates
                            // to the caller.
                            invokeCIMMethod( getHardwareIDManagementService(),
                                    "CreateStorageHardwareID", bInParams, bOutParams );
                        }
                        else
                        {
                            throw e;
                        }
                    }
                }
                else
                {
                    // Without names only one attempt is made, and any failure propagates.
                    invokeCIMMethod( getHardwareIDManagementService(), "CreateStorageHardwareID",
                            bInParams, bOutParams );
                }

                // retrieve Instance of the created HardwareID
                for ( int j = 0; j < bOutParams.length; j++ )
                {
                    // Only an output argument named HardwareID is used. Its object path is
                    // resolved to a full instance with a further CIM call and paired with the WWPN
                    // that this iteration requested.
                    CIMArgument bOut = bOutParams[j];
                    if ( bOut != null && bOut.getName().equals( "HardwareID" ) )
                    {
                        CIMObjectPath bHWIDCOP = (CIMObjectPath) bOut.getValue();
                        CIMInstance bHWIDInstance = retrieveCIMInstance( bHWIDCOP );
                        StorageHardwareID mHardwareID = new StorageHardwareID( pWWPNs.get( i ),
                                bHWIDInstance, bHWIDCOP );
                        mStorageHardwareIDs.add( mHardwareID );
                    }
                }
            }
        }
        catch ( WBEMException e )
        {

            mLTH.traceError( "Internal error: CIMException", e );
            // A WBEM failure is reported under the operation name getInstance, whichever call
            // raised it.
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "getInstance", cCimClient
                    .toString(), e.toString(), e, mLTH );
        }
        catch ( DiskManagerTimeoutException e )
        {

            mLTH.traceError( "Internal error: DiskManagerTimeoutException", e );
            // A timeout is reported under its own message ID, carrying the client and the
            // exception.
            throw DiskMessageHelper.getTPCServerException( "HWN021650E", cCimClient, e, mLTH );
        }
        finally
        {
            mLTH.exit( mStorageHardwareIDs );
        }

        return mStorageHardwareIDs;
    }

    /**
     * Retrieves the StorageHardwareID object for each of the WWPNs that exist. For all other WWPNs
     * new StorageHardwareIDs will be created.
     * 
     * @param pWWPNs
     * @param pStorageHardwareIDNames
     * @return
     * @throws TPCServerException
     */
    public ArrayList getStorageHardwareIDs( ArrayList<String> pWWPNs,
            String[] pStorageHardwareIDNames, CIMObjectPath pStorageClientSettingDataCOP,
            ArrayList<StorageHardwareID> pCreatedStorageHardwareIDs ) throws TPCServerException
    {
        // Looks up the IDs that already exist and creates the missing ones. It returns existing
        // IDs first and created IDs after them, so the order need not match pWWPNs.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "getStorageHardwareIDs",
                new Object[]
                { pWWPNs, pStorageHardwareIDNames, pStorageClientSettingDataCOP,
                        pCreatedStorageHardwareIDs } );

        ArrayList<StorageHardwareID> mExistingStorageHardwareIDs = null;
        try
        {
            // Substitutes a local list when the caller passes none, so created IDs still reach the
            // returned list. The caller then has no list in which to see them.
            if ( pCreatedStorageHardwareIDs == null )
                pCreatedStorageHardwareIDs = new ArrayList<StorageHardwareID>();

            ArrayList<String> bNewWWPNs = new ArrayList<String>();
            ArrayList<String> bNamesToSet = new ArrayList<String>();
            // Filled by the lookup below with the ElementName of every hardware ID on the service,
            // then handed on to createStorageHardwareIDs.
            Vector bAllExistingStorageHardwareIDs = new Vector<String>();

            // Retrieve the existing StorageHardwareIDs for the given WWPNs.
            mExistingStorageHardwareIDs = retrieveStorageHardwareIDs( pWWPNs, false,
                    bAllExistingStorageHardwareIDs );

            // Create not existing StorageHardwareIDs
            if ( mExistingStorageHardwareIDs.size() != pWWPNs.size() )
            {
                // Creation is needed only when the count differs. Because the lookup passes false,
                // missing WWPNs do not throw there, but several IDs for one WWPN still do.
                List<String> mExistingWWPNs = new ArrayList<String>();
                for ( int i = 0; i < mExistingStorageHardwareIDs.size(); i++ )
                    mExistingWWPNs.add( mExistingStorageHardwareIDs.get( i ).getWWPN() );

                for ( int i = 0; i < pWWPNs.size(); i++ )
                {
                    // Matching ignores case. For [A, b, C] with IDs found for A and B, b counts as
                    // existing and only C is created.
                    if ( !ParameterHelper.listContainsStringIgnoreCase( mExistingWWPNs, pWWPNs
                            .get( i ) ) )
                    {
                        bNewWWPNs.add( pWWPNs.get( i ) );
                        // The name is taken by the WWPN's own index, so bNamesToSet stays aligned
                        // with bNewWWPNs. With null names the list stays empty, and the
                        // zero-length array makes createStorageHardwareIDs send no ElementName.
                        if ( pStorageHardwareIDNames != null )
                            bNamesToSet.add( pStorageHardwareIDNames[i] );
                    }
                }

                pCreatedStorageHardwareIDs.addAll( createStorageHardwareIDs( bNewWWPNs,
                        bNamesToSet.toArray( new String[0] ),
                        pStorageClientSettingDataCOP, bAllExistingStorageHardwareIDs ) );
                // Appends the whole created list, including anything the caller's list already
                // held before this call.
                mExistingStorageHardwareIDs.addAll( pCreatedStorageHardwareIDs );
            }

        }
        finally
        {
            // Traces the combined list, or null when the lookup failed before assigning it.
            mLTH.exit( mExistingStorageHardwareIDs );
        }
        return mExistingStorageHardwareIDs;
    }

    /**
     * Retrieves all HardwareIDCollections associated with the given StorageHardwareIDs.
     * 
     * @param pStorageHardwareIDs
     * @return
     * @throws TPCServerException
     */
    public ArrayList retrieveCollectionsForStorageHardwareIDs(
            ArrayList<StorageHardwareID> pStorageHardwareIDs,
            ArrayList<StorageHardwareID> pStorageHardwareIDsWithoutCollection )
            throws TPCServerException
    {
        // Gathers the collections that contain any of the given IDs, each with its members loaded.
        // An ID in no collection either causes a throw or, when a second list is given, is added
        // to that list.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "retrieveCollectionsForStorageHardwareIDs", new Object[]
                { pStorageHardwareIDs, pStorageHardwareIDsWithoutCollection } );
        ArrayList<HardwareIDCollection> mHardwareIDCollections = new ArrayList<HardwareIDCollection>();
        try
        {
            for ( int i = 0; i < pStorageHardwareIDs.size(); i++ )
            {
                // Check if already collected
                boolean bFound = false;
                // Skips an ID already held by a gathered collection, which saves CIM calls. If X
                // and Y share collection C, handling X loads C with members X and Y, and Y is then
                // skipped.
                for ( int j = 0; j < mHardwareIDCollections.size(); j++ )
                {
                    HardwareIDCollection bStorageHardwareIDCollection = mHardwareIDCollections
                            .get( j );
                    bFound = bFound
                            || bStorageHardwareIDCollection.containsStorageHardwareID( pStorageHardwareIDs
                                    .get( i ) );
                }
                if ( bFound ) continue;

                // Retrieve Collections
                CIMObjectPath mCurrentStorageHardwareIDCOP = pStorageHardwareIDs.get( i )
                        .getStorageHardwareIDCOP();

                // Walks CIM_MemberOfCollection from the ID, in the Member role, to the collections
                // in the Collection role. The iterator is opened before the inner try, so a
                // failing call here has nothing to close.
                CloseableIterator hardwareIDCollections = cCimClient.associators(
                        mCurrentStorageHardwareIDCOP, "CIM_MemberOfCollection",
                        "CIM_SystemSpecificCollection", "Member", "Collection", true, true, null,
                        cLogTraceHelper );

                /* Retrieve Collection CIM Instances */
                try
                {
                    if ( !hardwareIDCollections.hasNext() )
                    {
                        // Without a list for unassigned IDs, a missing collection is an error.
                        // With a list, the ID is recorded and the loop continues.
                        if ( pStorageHardwareIDsWithoutCollection == null )
                        {
                            TPCServerException bEx = DiskMessageHelper.getTPCServerException(
                                    "HWN021529E", cCimClient.toString(), mLTH );

                            mLTH.traceError( "No HardwareIDCollection for StorageHardwareID found",
                                    bEx );

                            throw bEx;
                        }
                        else
                            pStorageHardwareIDsWithoutCollection.add( pStorageHardwareIDs.get( i ) );
                    }
                    while ( hardwareIDCollections.hasNext() )
                    {
                        CIMInstance mCollectionInstance = (CIMInstance) hardwareIDCollections
                                .next();
                        HardwareIDCollection bStorageHardwareIDCollection = new HardwareIDCollection(
                                mCollectionInstance.getObjectPath() );
                        bStorageHardwareIDCollection.setHardwareIDCollectionInstance( mCollectionInstance );

                        // Retrieve HardwareIDs from the HardwareIDCollection
                        ArrayList bStorageHardwareIDs = retrieveStorageHardwareIDsOfHardwareIDCollection( bStorageHardwareIDCollection );
                        // Members are read from the CIM server rather than copied from the input,
                        // so the collection also lists IDs that were not passed in.
                        bStorageHardwareIDCollection.addStorageHardwareIDs( bStorageHardwareIDs );

                        mHardwareIDCollections.add( bStorageHardwareIDCollection );
                    }
                }
                finally
                {
                    // This inner finally closes each per-ID iterator before the next ID's
                    // association call is made.
                    if ( hardwareIDCollections != null )
                    {
                        try
                        {
                            hardwareIDCollections.close();
                        }
                        catch ( Exception ignore )
                        {

                        }
                    }
                }
            }
        }
        catch ( WBEMException e )
        {

            mLTH.traceError( "Internal error: CIMException", e );
            // Any WBEM failure, whether from the per-ID association or from the nested member
            // lookup, ends the whole method.
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "associatorNames",
                    cCimClient.toString(), e.toString(), e, mLTH );
        }
        finally
        {
            mLTH.exit( mHardwareIDCollections );
        }
        return mHardwareIDCollections;
    }

    /**
     * Retrieves the Initiators related to the privilege of the given PrivilegeToWWPNs-object.
     * 
     * @param pPrivilegeToWWPNs
     * @return
     * @throws TPCServerException
     */
    public PrivilegeToWWPNs retrieveInitiatorsOfPrivilege( PrivilegeToWWPNs pPrivilegeToWWPNs )
            throws TPCServerException
    {
        // Fills the given object with the hardware IDs granted to its privilege and, when the
        // controller capability allows it, with the privileged collections as well.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "retrieveInitiatorsOfPrivilege",
                new Object[]
                { pPrivilegeToWWPNs } );

        PrivilegeToWWPNs mPrivilegeToWWPNs = null;

        try
        {
            mPrivilegeToWWPNs = retrieveStorageHardwareIDsOfPrivileges( pPrivilegeToWWPNs );
            // The cast requires the plugin parameters to be an AssignmentParameter, or a
            // ClassCastException is thrown. Collections are fetched only when
            // getControllerSuppColl returns 1.
            if ( ( (AssignmentParameter) cPlugin.getParams() ).getCapability()
                    .getControllerSuppColl() == 1 )
                mPrivilegeToWWPNs = retrieveHardwareIDCollectionsOfPrivileges( mPrivilegeToWWPNs );
        }
        finally
        {
            mLTH.exit( mPrivilegeToWWPNs );
        }
        return mPrivilegeToWWPNs;
    }

    /**
     * @return the cHardwareIDManagementService
     */
    public CIMObjectPath getHardwareIDManagementService() throws TPCServerException
    {
        // Queries the CIM server only while the cached path is null. A lookup that yields null
        // leaves it null, so the next call queries again.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "getHardwareIDManagementService",
                new Object[]
                { null } );

        try
        {
            if ( cHardwareIDManagementService == null )
            {
                retrieveAssociatedHardwareIDManagementService();
            }
        }
        finally
        {
            mLTH.exit( cHardwareIDManagementService );
        }

        return cHardwareIDManagementService;
    }

    /**
     * Generates a StorageHardwareID object for the given pHardwareIDInstance.
     * 
     * @param pHardwareIDInstance
     * @return
     */
    protected StorageHardwareID generateStorageHardwareIDsFromCIMInstance(
            CIMInstance pHardwareIDInstance, ArrayList pWWPNsToCheck )
    {
        // Returns null for any instance whose IDType is not 2, and for one whose StorageID is
        // outside a non-null filter list.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "generateStorageHardwareIDsFromCIMInstance", new Object[]
                { pHardwareIDInstance, pWWPNsToCheck } );

        StorageHardwareID mHardwareID = null;

        try
        {
            // Requires the instance to carry an IDType property holding an UnsignedInteger16. A
            // missing property throws NullPointerException and another value type throws
            // ClassCastException.
            Object bValue = pHardwareIDInstance.getProperty( "IDType" ).getValue();
            if ( ( (UnsignedInteger16) bValue ).intValue() == 2 )
            {
                bValue = pHardwareIDInstance.getProperty( "StorageID" ).getValue();
                // A null filter accepts any StorageID. Otherwise the StorageID must appear in the
                // list, ignoring case.
                if ( pWWPNsToCheck == null
                        || ParameterHelper.listContainsStringIgnoreCase( pWWPNsToCheck,
                                (String) bValue ) )
                {
                    mHardwareID = new StorageHardwareID( (String) bValue, pHardwareIDInstance );
                }
            }
        }
        finally
        {
            mLTH.exit( mHardwareID );
        }
        return mHardwareID;
    }

    /**
     * Checks if the new ID can be used. That means if no equally named ID exists. The given list of
     * IDs are the IDs assigned to other volume mappings during this script. And pExistingIDs are
     * all StorageHardwareIDs of the subsystem.
     * 
     * @param pNewID
     * @param pIndex
     * @param pPreparedIDs
     * @param pExistingIDs
     * @return
     */
    public boolean checkAllowedUniqueStorageHardwareID( String pNewID, int pIndex,
            String[] pPreparedIDs, Vector pExistingIDs )
    {
        // A null or empty name is never allowed.
        if ( pNewID == null || pNewID.length() == 0 )
        {
            return false;
        }

        // A name equal to a prepared name at another index is rejected, ignoring case, while the
        // caller's own index pIndex is skipped. With prepared ["h1", "H1"], checking "h1" at index
        // 0 fails because of index 1.
        if ( pPreparedIDs != null )
        {
            for ( int i = 0; i < pPreparedIDs.length; i++ )
            {
                if ( pPreparedIDs[i] != null && pPreparedIDs[i].equalsIgnoreCase( pNewID )
                        && i != pIndex )
                {
                    return false;
                }
            }
        }

        // Any existing ID name equal to the new one, ignoring case, rejects it. A null list or
        // null entries are skipped.
        if ( pExistingIDs != null )
        {
            for ( int i = 0; i < pExistingIDs.size(); i++ )
            {
                String bID = (String) pExistingIDs.get( i );
                if ( bID != null && bID.equalsIgnoreCase( pNewID ) )
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Handles the HardwareIDCollections of the given StorageHardwareIDs.
     * 
     * @param pParams
     * @param pAllStorageHardwareIDs
     * @param pCreatedStorageHardwareIDs
     * @return an empty list
     * @throws TPCServerException
     */
    public ArrayList handleCollection( AssignStorageVolumesParameter pParams,
            ArrayList<StorageHardwareID> pAllStorageHardwareIDs,
            ArrayList<StorageHardwareID> pCreatedStorageHardwareIDs ) throws TPCServerException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "handleCollection", new Object[]
        { pParams, pAllStorageHardwareIDs, pCreatedStorageHardwareIDs } );

        try
        {
            if ( pParams.getCapability().getControllerSuppColl() != 1 )
                return new ArrayList<HardwareIDCollection>();
        }
        finally
        {
            mLTH.exit( null );
        }
        return new ArrayList<HardwareIDCollection>();
    }

    /**
     * Creates a HardwareIDCollection containing the passed hardwareIDs.
     * 
     * @param pStorageHardwareIDs
     * @param pElementName
     * @return
     * @throws TPCServerException
     */
    public HardwareIDCollection createHardwareIDCollection(
            ArrayList<StorageHardwareID> pStorageHardwareIDs, String pElementName )
            throws TPCServerException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this, "createHardwareIDCollection",
                new Object[]
                { pStorageHardwareIDs, pElementName } );
        HardwareIDCollection mStorageHardwareIDCollection = null;
        try
        {
            // A null list gives a zero-length array. Each entry is the string form of an ID's
            // object path, because the method argument is a string array.
            String[] mStorageHardwareIDCOPs = new String[pStorageHardwareIDs == null ? 0
                    : pStorageHardwareIDs.size()];
            int i = 0;
            if ( pStorageHardwareIDs != null )
            {
                for ( StorageHardwareID mHWID : pStorageHardwareIDs )
                {
                    mStorageHardwareIDCOPs[i] = mHWID.getStorageHardwareIDCOP().toString();
                    i++;
                }
            }

            CIMArgument arg1 = null;
            CIMArgument arg2 = null;

            // An argument is built only when it carries a value. An empty list or an empty name
            // leaves it out of the call.
            if ( pStorageHardwareIDs != null && pStorageHardwareIDs.size() > 0 )
            {
                arg1 = new CIMArgument( "HardwareIDs", CIMDataType.STRING_ARRAY_T,
                        mStorageHardwareIDCOPs );
            }
            if ( pElementName != null && pElementName.length() > 0 )
            {
                arg2 = new CIMArgument( "ElementName", CIMDataType.STRING_T, pElementName );
            }
            CIMArgument<?>[] bInParams = null;
            CIMArgument<?>[] bOutParams = new CIMArgument[1];

            // Packs the arguments into an array of exactly 2, 1 or 0 entries, with no null slots.
            // For an empty list and the name "grp", only ElementName is sent.
            if ( arg1 != null && arg2 != null )
            {
                bInParams = new CIMArgument[2];
                bInParams[0] = arg1;
                bInParams[1] = arg2;
            }
            else if ( arg1 != null && arg2 == null )
            {
                bInParams = new CIMArgument[1];
                bInParams[0] = arg1;
            }
            else if ( arg1 == null && arg2 != null )
            {
                bInParams = new CIMArgument[1];
                bInParams[0] = arg2;
            }
            else if ( arg1 == null && arg2 == null )
            {
                bInParams = new CIMArgument[0];
            }

            // One output slot is expected to carry the new collection's path under the name
            // Collection.
            invokeCIMMethod( getHardwareIDManagementService(), "CreateHardwareIDCollection",
                    bInParams, bOutParams );

            // retrieve Instance of the HardwareIDCollection
            CIMInstance mCollectionInstance = null;
            for ( int j = 0; j < bOutParams.length; j++ )
            {
                CIMArgument bOut = bOutParams[j];
                // The first output named Collection is resolved to a full instance, and the loop
                // stops there.
                if ( bOut != null && bOut.getName().equals( "Collection" ) )
                {
                    CIMObjectPath bHWIDCollectionCOP = (CIMObjectPath) bOut.getValue();
                    mCollectionInstance = retrieveCIMInstance( bHWIDCollectionCOP );
                    break;
                }
            }
            // When the provider returns no Collection output, the method returns null, so callers
            // must check for it.
            if ( mCollectionInstance != null )
            {
                mStorageHardwareIDCollection = new HardwareIDCollection( mCollectionInstance
                        .getObjectPath() );
                mStorageHardwareIDCollection.setHardwareIDCollectionInstance( mCollectionInstance );

                // Members are read back from the CIM server, so the collection reflects what the
                // provider actually placed in it, not only the list that was passed in.
                ArrayList mStorageHardwareIDs = retrieveStorageHardwareIDsOfHardwareIDCollection( mStorageHardwareIDCollection );

                mStorageHardwareIDCollection.addStorageHardwareIDs( mStorageHardwareIDs );
            }
        }
        catch ( WBEMException e )
        {

            mLTH.traceError( "Internal error: CIMException", e );
            throw DiskMessageHelper.getTPCServerException( "HWN021515E", "getInstance", cCimClient
                    .toString(), e.toString(), e, mLTH );
        }
        catch ( DiskManagerTimeoutException e )
        {

            mLTH.traceError( "Internal error: DiskManagerTimeoutException", e );
            throw DiskMessageHelper.getTPCServerException( "HWN021650E", cCimClient, e, mLTH );
        }
        finally
        {
            mLTH.exit( mStorageHardwareIDCollection );
        }

        return mStorageHardwareIDCollection;
    }

    /**
     * Adds the given HardwareIDs to the also given HardwareIDCollection
     * 
     * @param pHardwareIDCollection
     * @param pStorageHardwareIDs
     * @throws TPCServerException
     */
    public void addHardwareIDsToHardwareIDCollection(
            HardwareIDCollection pHardwareIDCollection,
            ArrayList<StorageHardwareID> pStorageHardwareIDs ) throws TPCServerException
    {
        // Adds the IDs to the collection on the CIM server, then refreshes the local collection
        // object from the server.
        LogTraceHelper mLTH = LogTraceHelper.entry( cToken, this,
                "addHardwareIDsToHardwareIDCollection", new Object[]
                { pHardwareIDCollection, pStorageHardwareIDs } );
        try
        {
            // A null collection or an empty ID list returns without any CIM call. The finally
            // block still traces the exit.
            if ( pHardwareIDCollection == null || pStorageHardwareIDs == null
                    || pStorageHardwareIDs.size() == 0 ) return;

            String[] mStorageHardwareIDCOPs = new String[pStorageHardwareIDs.size()];
            int i = 0;
            for ( StorageHardwareID mHWID : pStorageHardwareIDs )
            {
                // Uses the same string form of each ID's object path as
                // createHardwareIDCollection.
                mStorageHardwareIDCOPs[i] = mHWID.getStorageHardwareIDCOP().toString();
                i++;
            }

            CIMArgument arg1 = new CIMArgument( "HardwareIDs", CIMDataType.STRING_ARRAY_T,
                    mStorageHardwareIDCOPs );
            // The Collection argument's CIM type is taken from the collection's own object path.
            CIMArgument arg2 = new CIMArgument( "Collection", CIMDataType
                    .getDataType( pHardwareIDCollection.getHardwareIDCollectionCOP() ),
                    pHardwareIDCollection.getHardwareIDCollectionCOP() );

            CIMArgument<?>[] bInParams = null;
            CIMArgument<?>[] bOutParams = new CIMArgument[1];

            bInParams = new CIMArgument[2];
            bInParams[0] = arg1;
            bInParams[1] = arg2;

            invokeCIMMethod( getHardwareIDManagementService(), "AddHardwareIDsToCollection",
                    bInParams, bOutParams );

            // Reads the members again after the add and appends them to the local object through
            // addStorageHardwareIDs.
            ArrayList mStorageHardwareIDs = retrieveStorageHardwareIDsOfHardwareIDCollection( pHardwareIDCollection );

            pHardwareIDCollection.addStorageHardwareIDs( mStorageHardwareIDs );

        }
        finally
        {
            mLTH.exit( pHardwareIDCollection );
        }

    }
}
