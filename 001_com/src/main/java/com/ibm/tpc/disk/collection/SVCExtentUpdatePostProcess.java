package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.dbaccess.ViewReportTablesUpdater;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.DiscoveryConstants;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.DiskReportingHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.BackendController;
import com.ibm.tpc.infrastructure.database.objects.DataPath;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class SVCExtentUpdatePostProcess extends SVCBackendControllerUpdatePostProcess {
	/**
	 * Constructor
	 */
	public SVCExtentUpdatePostProcess() {
		this("MDISK Update Post Processing"); //$NON-NLS-1$
	}
	
	/**
	 * Constructor
	 * @param pName
	 */
	protected SVCExtentUpdatePostProcess(String pName) {
		super(pName);
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "SVCExtentUpdatePostProcess", null); //$NON-NLS-1$
		mLTH.exit(null);
	}
	
	/**
	 * register the service
	 * @return RegistrationData[]
	 */
	public static DiscoverProcess.RegistrationData[] getRegistrationData() {
		return new DiscoverProcess.RegistrationData[] { 
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"In Band Virtualization", //$NON-NLS-1$
				"IBM", //$NON-NLS-1$
				null, 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Storage Virtualizer", //$NON-NLS-1$
				"IBM", //$NON-NLS-1$
				null, 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hitachi", //$NON-NLS-1$
				null, 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[0], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[1], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[2], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[3], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[4], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[5], 
				null),
		new DiscoverProcess.RegistrationData("SVCExtentUpdatePostProcess", null, //$NON-NLS-1$
				"Array", //$NON-NLS-1$
				"Hewlett-Packard Company", //$NON-NLS-1$
				DiscoveryConstants.HP_XP_ARRAY_FAMILY[6], 
				null) };
	}

	/**
	 * Update the MDISK ids of the volumes behind the given subsystem
	 * @param pRequest
	 * @param pParameters
	 * @return
	 * @throws ParameterException
	 */
	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pRequest, pParameters }); //$NON-NLS-1$
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = null;
		StorageSubsystem mSVCStorageSubsystem = null;
		String mSSID = null;
		
		try {
			// Check for correct parameters passed in.
			Integer.parseInt(String.valueOf(pParameters.get("DEVICEID"))); //$NON-NLS-1$
			mSSID = (String) pParameters.get("SUBSYSTEMID"); //$NON-NLS-1$
			mCon = ServiceUtils.getConnection();
			mSVCStorageSubsystem = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
			// This commit ends the lookup transaction before the per-extent updates, which commit
			// on their own.
			mCon.commit();

			// Update the MDISK ids for all arrays behind this SVC
			processMdisk(mCon, mSSID, mSVCStorageSubsystem);
			
			mCon.commit();
			mReturn = new TPCResult(0);
		} catch (Exception pEx) {
			if (mCon != null) {
				try {
					// Rollback errors are ignored so that the original exception is the one
					// reported.
					mCon.rollback();
				} catch (SQLException pInnerEx) {
  				/*
  				 * Don't care since don't know what the error is that caused us to come
  				 * into this catch block.
  				 */
  			}  
			}
			
			mReturn = new TPCResult(1);
			// Every failure is rethrown as a server exception, so the result code 1 set just above
			// is only logged, never returned.
			throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), pEx, mLTH);
		} finally {
			if (mCon != null) {
				try {
					mCon.close();
				} catch (SQLException pInnerEx) {
        	/*
        	 * Don't care since don't know what the error is that caused us to come
        	 * into this catch block.
        	 */
				}
			}
			
			mLTH.exit(mReturn);
		}
		
		return mReturn;
	}


	/**
	 * Update MdiskId in StorageVolume 
	 * @param pCon
	 * @param pSSID
	 * @param pSVCStorageSubsystem
	 * @throws SQLException
	 */
	protected void processMdisk(DBConnection pCon, String pSSID, StorageSubsystem pSVCStorageSubsystem) throws SQLException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "processMdisk", new Object[] {pCon, pSSID, pSVCStorageSubsystem}); //$NON-NLS-1$
		TPCResult mReturn = new TPCResult(1);
		StorageSubsystem mStorageSubsystem = null;

		try {


			// Get the backend controller entries...
			List mBCEntrys = getBackendController(pSVCStorageSubsystem.getSubsystemId(), pCon);
			// Initiator ports come from the SVC subsystem itself and are shared by every backend
			// controller.
			List mIP = getAllInitiatorPorts(pSVCStorageSubsystem.getSubsystemId(),pCon,mLTH);
			Iterator mBCIt = mBCEntrys.iterator();

			while (mBCIt.hasNext()) {
				BackendController mBC = (BackendController) mBCIt.next();
				mLTH.traceInfo("BackendControllerID :" + mBC.getBackendControllerId());
				
				// Get the storage subsystem of the BackenController
				mStorageSubsystem =	getStorageSubsystem(mBC.getReferencedSubsystemId(), pCon, mLTH);
				if (mStorageSubsystem != null) {
					
					mLTH.traceInfo("BackendController SubsystemID:" + mStorageSubsystem.getSubsystemId());
					// Target port ids are parsed from the controller's bracketed port WWN list.
					// The result is empty if parsing throws.
					List mTP = processArrayvalues(mBC.getPortWwns(),pCon,mLTH);
					
					// Get the Extent entries...
	  				List mExtentList = getExtentEntries(mBC, pCon);
	  				Iterator mExtentIt = mExtentList.iterator();
	  				
	  				while (mExtentIt.hasNext()) {
	  					StorageExtent mExtent = (StorageExtent) mExtentIt.next();
	  					mLTH.traceInfo("StorageExtent : "+mExtent.getStorageExtentId());
	  					String mExtentName = mExtent.getName();
	  					// An extent without a name has no LUN id to match, so it is skipped.
	  					if (mExtentName == null) continue;
	  					
	  					try {
	  						// An SQLException here affects only this extent. It is traced and the
	  						// loop goes on with the next extent.
	  						UpdateMdisk_VolumeID(pCon,mIP,mTP,mExtentName, Integer.toString(mExtent.getStorageExtentId()));
	  					} catch (SQLException pEx)
	  					{
	  						mLTH.traceAlways("Problem with MDISK update :" + mStorageSubsystem.getSubsystemId() + 
	  								"Initiator Port :"+mIP.toString()+" Target Port :" +mTP.toString() + " LUNID :"+mExtentName);
	  					}
	  				}
	  				
					///  Update ViewReport Tables with data
						if (mStorageSubsystem !=null)
						  {
							ViewReportTablesUpdater reportTablesUpdater = new ViewReportTablesUpdater();
							// The report views are refreshed once per backend subsystem, after all
							// its extents have been processed.
							reportTablesUpdater.updateViewTables(mStorageSubsystem.getSubsystemId(), (short)78, false, true);
						  }
				}

			}
			
			mReturn.setRc(0);
		} finally {
			mLTH.exit(mReturn);
		}
	}

	/** 
	 * Update the MdiskId Extent Id in the StorageVolume
	 * @param pCon
	 * @param pVolumeID
	 * @param pExtentID
	 */
	@SuppressWarnings("unchecked")
	private void setMdisk(Integer pVolumeID,Integer pExtentID, DBConnection pCon)
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "setMdisk", new Object[] { pCon, pVolumeID,pExtentID}); //$NON-NLS-1$
		try {
			ColumnInfo	mInfo = null;
			Hashtable mWhereClause = new Hashtable();
			mInfo = DiskReportingHelper.getColumnInfo(
					com.ibm.tpc.infrastructure.database.objects.StorageVolume.class,
					"SVID", mLTH); //$NON-NLS-1$ //$NON-NLS-1$
			//-- StorageVolume
			mWhereClause.put(mInfo, pVolumeID.toString());
			
			StorageVolume.StorageVolumeCursor mCursor = StorageVolume.getCursor(pCon, mWhereClause, null);

			// Every volume row with this SVID gets the same MDISK id.
			while (mCursor.next()) {
					StorageVolume mVolume = mCursor.getObject();
					mVolume.setMdiskId(pExtentID);
					mVolume.update(pCon);
			}
			mCursor.close();
			
		} catch(SQLException pEx) {
			mLTH.traceError(pEx.getMessage(), pEx);
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, pEx, mLTH);
		} finally {
			mLTH.exit(null);
		}
	}
	
	
	/**
	 * Get the storagesubsystem for the given id from the storagesubsystem table
	 * @param pKey
	 * @param pCon
	 * @return StorageSubsystem or null
	 */
	@SuppressWarnings("unchecked")
	protected StorageSubsystem getStorageSubsystem(int pKey, DBConnection pCon, LogTraceHelper pLTH) {
		StorageSubsystem mSS = null;
		
		try {
			ColumnInfo	mInfo;
			Hashtable mWhereClause = new Hashtable();
			mInfo = DiskReportingHelper.getColumnInfo(
					StorageSubsystem.class,"SUBSYSTEM_ID", pLTH); //$NON-NLS-1$ 
			mWhereClause.put(mInfo, Integer.toString(pKey));

			com.ibm.tpc.infrastructure.database.objects.StorageSubsystem.StorageSubsystemCursor mCursor = StorageSubsystem
					.getCursor(pCon, mWhereClause, null);

			// Only the first matching row is used. If there is none, null is returned.
			if (mCursor.next()) 
			  {
				StorageSubsystem mStorageSubsystem = mCursor.getObject();
				pLTH.traceInfo("Found :" + mStorageSubsystem.getSubsystemId());
				mSS = mStorageSubsystem;
				
			  }

			mCursor.close();
			return mSS;
		} catch (SQLException e) {
			pLTH.traceError("Internal error: SQLException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, pLTH); //$NON-NLS-1$
		} finally {
			pLTH.traceInfo("StorageSubsystem  :" + mSS + " found.");
		}
	}


	/**
	 * Return all initiatorport ids for a storage subsystem
	 * @param pSSID
	 * @param pCon
	 * @return
	 */
	
	@SuppressWarnings("unchecked")
	private List getAllInitiatorPorts(int pSSID, DBConnection pCon,LogTraceHelper pLTH)
	{
		List mReturn = new Vector();
		List mPortList = getPortEntries(pSSID,pCon);
		Iterator mPortIt = mPortList.iterator();
		
		while (mPortIt.hasNext()) {
			Port mPort = (Port) mPortIt.next();
			mReturn.add(Integer.toString(mPort.getPortId()));
		}
		
		pLTH.traceInfo("getAllInitiatorPorts return :"+mReturn.toArray());
		return mReturn;
	}
	
	/**
	 * Get the extent entries of the given backend controller.
	 * @param pBC
	 * @param pCon
	 * @return
	 */
	
	@SuppressWarnings("unchecked") 
	private List getExtentEntries(BackendController pBC, DBConnection pCon) {
	  LogTraceHelper mLTH = LogTraceHelper.entry(this, "getExtentEntries", //$NON-NLS-1$
	      new Object[] { pBC, pCon });
	  List mReturn = new LinkedList();
    try {
      ColumnInfo mInfo = null;
      Hashtable mWhereClause = new Hashtable();
      mInfo = DiskReportingHelper.getColumnInfo(
          com.ibm.tpc.infrastructure.database.objects.StorageExtent.class,
          "BACKEND_CONTROLLER_ID", mLTH); //$NON-NLS-1$
      // -- Extent
      mWhereClause.put(mInfo, Integer.toString(pBC.getBackendControllerId()));

      StorageExtent.StorageExtentCursor mCursor = StorageExtent.getCursor(pCon, mWhereClause,
          null);

      while (mCursor.next()) {
        StorageExtent mExtent = mCursor.getObject();
        mLTH.traceInfo("Found :" + mExtent.getName());
        // Add it to the list
        mReturn.add(mExtent);
      }
      mCursor.close();
      // This commit ends the read transaction for the extent query.
      pCon.commit();
    }
    catch (SQLException e) {
      mLTH.traceError("Internal error: SQLException", e); //$NON-NLS-1$
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, //$NON-NLS-1$
          mLTH);
    }
    finally {
      mLTH.exit(mReturn);
    }
    return mReturn;
  }

  @SuppressWarnings("unchecked") 
  private List getBackendController(DBConnection pCon) {
    LogTraceHelper mLTH = LogTraceHelper.entry(this, "getBackendController", //$NON-NLS-1$
        new Object[] { pCon });
    List mReturn = new LinkedList();
    try {
      ColumnInfo mInfo = null;
      Hashtable mWhereClause = new Hashtable();
      mInfo = DiskReportingHelper
          .getColumnInfo(
              com.ibm.tpc.infrastructure.database.objects.BackendController.class,
              "OWNING_SUBSYSTEM_ID", mLTH); //$NON-NLS-1$
      // -- BackendController 

      BackendController.BackendControllerCursor mCursor = BackendController.getCursor(pCon,
          mWhereClause, null);

      // Only the first controller row is returned, and no OWNING_SUBSYSTEM_ID value is put into
      // the where clause.
      if(mCursor.next()) {
        mReturn.add(mCursor.getObject());
      }
      mCursor.close();
    }
    catch (SQLException e) {
      mLTH.traceError("Internal error: SQLException", e); //$NON-NLS-1$
      throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, //$NON-NLS-1$
          mLTH);
    }
    finally {
      mLTH.exit(mReturn);
    }
    return mReturn;
  }
  
	/**
	 * Update the storagevolume and set the  mdiskId for the given volume if a valid entry is found
	 * @param pCon
	 * @param pIP
	 * @param pTP
	 * @param pLUNID
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	private void UpdateMdisk_VolumeID(DBConnection pCon, List pIP, List pTP, String pLUNID, String pExtent) throws SQLException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "UpdateMdisk_VolumeID", new Object[] { pCon, pIP, pTP, pLUNID }); //$NON-NLS-1$
		// The list's toString is "[a, b]", so stripping the first and last character leaves "a, b"
		// for the SQL IN clause. An empty list gives "", and the check before the query catches
		// that.
		String mIP = pIP.toString().substring(1, pIP.toString().length()-1);
		String mTP = pTP.toString().substring(1, pTP.toString().length()-1);
		DBResultSet mRs = null;
  
		// first try a query to find the volume id for this extent
		try {
  	  	  	String mLUNID = new String();
		  	String mLUNID2 = new String();

			// LUN ids padded with leading zeros
		    if (pLUNID.startsWith("000000000000"))
		    	{
		    		// A LUN id that starts with twelve zeros keeps its meaning in the last four
		    		// hex digits. For "0000000000000012", mLUNID is 0x0012 = 18 and mLUNID2 is
		    		// 0x40004012 = 1073758226.
		    		mLUNID = Integer.toString(Integer.parseInt( pLUNID.substring( pLUNID.length() - 4, pLUNID.length()), 16));
		    		// Also match the alternative LUN id format with "40" prefixes
		    		mLUNID2 = Integer.toString(Integer.parseInt("40"+ pLUNID.substring( pLUNID.length() - 4, pLUNID.length()-2) + "40" + pLUNID.substring( pLUNID.length() - 2, pLUNID.length()), 16));
		    	}
		    else
		    	{
		    		// Ids that start with "40" take hex digits 2-3 and 6-7 as the short form and
		    		// digits 0-7 as the long form. For "40004012" that gives 0x0012 = 18 and
		    		// 0x40004012. Any other id format returns without updating anything.
		    		if (pLUNID.startsWith("40"))
		    			{
		    			mLUNID = pLUNID.substring(2,4)+ pLUNID.substring(6,8);
		    			mLUNID = Integer.toString(Integer.parseInt( mLUNID, 16));
		    			// Full 8 digit LUN id
		    			mLUNID2 = pLUNID.substring(0, 8);
		    			mLUNID2 = Integer.toString(Integer.parseInt(mLUNID2, 16));
		    			}
		    		else return;
		    	}
		    
		    // Without both initiator and target ports the IN clauses would be empty and the SQL
		    // invalid, so the update is skipped.
		    if (mIP.trim().equals("") ||  mTP.trim().equals("")) {
				mLTH.traceHigh("MDISK Query update failed: No InitiatorPorts " + pIP +  " or TargetPorts " + pTP + " for LUN '" + pLUNID + "'");
				return;
		    }
		    
			String mSQLSelectStatement = "select "
					+ "VOLUME_ID"
					+ ", count("+"VOLUME_ID"+") as count from " 
					+ DataPath.getTablename()
					+ " where ("
					+ "DEVICE_LUN_ID"
					+ "="
					+ mLUNID
					+ " or "
					+ "DEVICE_LUN_ID"
					+ "="
					+ mLUNID2
					+ ")"
					+ " and "
					+ "DEVICE_LUN_ID"
					+ ">=0"
					+ " and "
					+ "INITIATOR_PORT_ID"
					+ " in ("
					+ mIP
					+ ")"
					+ " and "
					+ "TARGET_PORT_ID" 
					+ " in ("
					+ mTP					
					+ ")"
					+ " group by "
					+ "VOLUME_ID"
					+ " order by count desc";


			String mSQLUpdateStatement = "update " + StorageVolume.getTablename() + " set " + "MDISK_ID" + "=?"
					+ " where " + "SVID" + "=?";

			mRs = ComplexQuery.sqlQuery(pCon, mSQLSelectStatement, null);

			String mSvid = null;
			int mSvidCount = 0;
						
			// The first line of the result is the volume id with the most pathes, 
			// if there is no other line with the same number of pathes.
			if (mRs.next()) {
				mSvid = mRs.getString("VOLUME_ID");
				mSvidCount = mRs.getInt("count");
			}			
			
			// A tie in path count between the first two volumes means the LUN cannot be tied to
			// one volume, so the update is skipped.
			if ( mRs.next() )
				if (mRs.getInt("count") == mSvidCount)
					mSvid = null;

			if (mSvid == null) {
				mLTH.traceHigh("MDISK update failed for LUN '" + pLUNID
						+ "' since the are two different volumes assigned with "
						+ mSvidCount + " pathes for the above LUN.");

				return;
			}
		    
	  		mLTH.traceHigh("Invoking SQL " + mSQLUpdateStatement + " with parameters " + "MDISK_ID" + ": " + pExtent + ", " + "SVID" + ": " + mSvid) ;
				
  			Vector mHashKeys = new Vector(2);
	  		mHashKeys.add(StorageVolume.getColumnInfo("MDISK_ID"));
	  		mHashKeys.add(StorageVolume.getColumnInfo("SVID"));
			Vector mHashValues = new Vector(2);
			mHashValues.add(pExtent);
			mHashValues.add(mSvid);
					
			// The update is retried on deadlock and committed at once, so each extent's MDISK id
			// stays in place even if a later extent fails.
			int mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(pCon, mSQLUpdateStatement, 
					ComplexQuery.generateHashtable(mHashKeys, mHashValues));
			pCon.commit();
			mLTH.traceHigh("MDISK Query update result: " + mReturn + " for " + pExtent);
		} finally { 
			if ( mRs != null ) { 
				mRs.getStatement().close();
			}
			mLTH.exit(null);
		}
	}


	
	/**
	 * return the Portwwn,wwpn entries from the cli to get the array of values out of the str
	 * @param pValue
	 * @return Vector
	 */
	@SuppressWarnings("unchecked")
	protected static Vector processArrayvalues(String pValue, DBConnection pCon,LogTraceHelper pLTH)
	{
		Vector mResult = new Vector();
		
	    try {
	    	// Without a closing bracket the list runs to the end of the string. Without an opening
	    	// bracket, indexOf returns -1, so the list starts at index 0.
	    	int lastBracket = pValue.indexOf("]");     
	    	if(lastBracket == -1)
	             lastBracket = pValue.length();
	        pValue = pValue.substring(pValue.indexOf("[") + 1, lastBracket);
	        StringTokenizer tokens = new StringTokenizer(pValue, ",");
	        while (tokens.hasMoreTokens()) {
	            String mIPName = tokens.nextToken().trim();
	            // A port name that is not found gives an empty string. It is not added to the
	            // list, so no empty entry appears in the SQL IN list.
	            String mIP = getPortID(mIPName, pCon, pLTH);
	            if (!mIP.equals("")) mResult.add(mIP);
	        }
	
	        return mResult;
	    } catch (Exception e) {
	        // Any failure, including a null pValue, makes the result an empty list instead of throwing.
	        return new Vector();
	    }
	    
	}

	/**
	 * Get the PortId for the InitiatorPortName from the Port table
	 * @param pIPName
	 * @param pCon
	 */
	@SuppressWarnings("unchecked")
	private static String getPortID(String pIPName, DBConnection pCon, LogTraceHelper pLTH) {
		// If no port has this name, the empty string is returned.
		String mReturn = ""; //$NON-NLS-1$
		
		try {
			ColumnInfo	mInfo;
			Hashtable mWhereClause = new Hashtable();
			mInfo = DiskReportingHelper.getColumnInfo(
					Port.class,
					"NAME", pLTH); //$NON-NLS-1$ 
			mWhereClause.put(mInfo, pIPName);

			Port.PortCursor mCursor = Port.getCursor(pCon, mWhereClause, null);

			// Only the first matching port is used, even when several ports share the name.
			if (mCursor.next()) 
			  {
				Port mPort = mCursor.getObject();
				pLTH.traceInfo("Found :" + mPort.getName());
				mReturn = Integer.toString(mPort.getPortId());
				
			  }

			mCursor.close();
			return mReturn;
		} catch (SQLException e) {
			pLTH.traceError("Internal error: SQLException", e);
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, pLTH); //$NON-NLS-1$
		} finally {
			pLTH.traceInfo("Initiator Port :" + pIPName+" with "+ mReturn + " found." );
		}
	}
	
}
