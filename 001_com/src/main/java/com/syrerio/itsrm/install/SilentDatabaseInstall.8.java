package com.syrerio.itsrm.install;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.SQLUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

public class SilentDatabaseInstall {

 private static final String[] oracleDBASql =
 {
  "create tablespace {0} datafile ''{1}'' size {2} M",
  "create user {5} identified by {6} default tablespace {0} quota unlimited on {0}",
  "grant create session to {5}",
  "grant create table, create view, create any index to {5}",
 };

 private static final String[] sybaseDBASql =
 {
  "create database {0} on",
  "sp_addlogin {5}, {6}, {0}",
  "use master",
  "sp_dboption {0},''select into/bulkcopy/pllsort'', true",
  "use {0}",
  "checkpoint",
  "sp_changedbowner {5}",
 };

 private static final String[] udbSmsDBASql =
 {
  "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on",
 };
 
  private static final String[] udbDmsDBASql =
 {
  "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 8 overhead 10.5 prefetchsize 8 transferrate 0.14 bufferpool {21} dropped table recovery on",
 };
	
 private static final String[] udbAutoStorageDBASql9 =
 {
  "create regular tablespace {0} pagesize 4 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on",
 };
	
 private static final String[] udbDbTunedBufPoolsDBASql9 = // used when self tuning memory is enabled
 {
 "alter bufferpool {21} immediate size automatic",
 "alter bufferpool {22} immediate size automatic",
 "alter bufferpool {23} immediate size automatic",
 "alter bufferpool {24} immediate size automatic",
 };


 private boolean automaticstorage = false;
 /**
  * Positional arguments for the DDL templates, where {n} in a template reads element n. There are
  * 25 slots, 0 to 24, filled by setupdbaSqlParmsInstall, and being static they are shared by every
  * instance.
  */
 private static Object[] dbaSqlParmsInstall = {null,null,null,null,null,null,null,null,null,null,null,null,null,null,
   null,null,null,null,null,null,null,null,null,null,null};


  public static final Object[] oracleFileParms =    {null};
  public static final Object[] mssqlFileParms =     {null};
  public static final Object[] sybaseFileParms =    {null};

  private Connection dbc = null;
  private ArrayList<String> deferredSqlUpdates = new ArrayList<>();

  private String m_sSchema;
  private String m_sFileType;
  private String m_sTpcUser;
  private String m_sTpcPassWord;

  private String[] m_sDb2ContainerClause;
  private String m_sLogPathFileName;
  private int m_iLogSize;
  private int[] m_iContainerSize;
  private String[] m_sContainerPathFileName;
  private boolean m_bSelfTuningMemEnabled = false;


  private void doConfiguration() throws SilentInstallException
  {
    trace("DEBUG SDI doConfiguration calling doRepositoryOption");
    doRepositoryOption();

    // These must be set before doDbmsSelection and before setupdbaSqlParmsInstall, which read the
    // InstallData fields into slots 5, 6 and 8.
    InstallData.tpcUser = m_sTpcUser;
    InstallData.tpcPassWord = m_sTpcPassWord;
    InstallData.udbSchema   =  m_sSchema;
    InstallData.databaseTablespace = "TPCTBSPDATA";

    trace("DEBUG SDI doConfiguration calling doDbmsSelection");
    doDbmsSelection();

    trace("DEBUG SDI doConfiguration end");

  } // end doConfiguration()



  

  void udbGrantToUser(Connection dbc, String sTableSpace) throws GeneralException
  {

    // UdbTableSelector reads the tablespace from the shared InstallData.normalTableSpace, so it is
    // swapped in for the call and restored afterwards. The restore is skipped if grantToUser
    // throws.
    String sOldTableSpace = InstallData.normalTableSpace;
    InstallData.normalTableSpace = sTableSpace;

    UdbTableSelector uts = new UdbTableSelector(dbc);

    uts.grantToUser(InstallData.tpcUser);

    InstallData.normalTableSpace = sOldTableSpace;

  }  // end udbGrantToUser

 void udbTblSpcGrantToUser(String strUser, String strTableSpace) throws GeneralException
 {
  StringBuffer buf = new StringBuffer();
  buf.setLength(0);

  buf.append("GRANT USE OF TABLESPACE ");
  buf.append(strTableSpace);
  buf.append(" TO USER ");
  buf.append(strUser);
  buf.append(" WITH GRANT OPTION");
  trace(buf.toString());
  executeSql(buf.toString());
  buf.setLength(0);

 }

	void udbSchemaGrantToUser(String strUser, String strSchema)
			throws GeneralException {
		StringBuffer buf = new StringBuffer();
		buf.setLength(0);
		buf.append("GRANT CREATEIN,DROPIN,ALTERIN ON SCHEMA  ");
		buf.append(strSchema);
		buf.append(" TO USER ");
		buf.append(strUser);
		trace(buf.toString());
		executeSql(buf.toString());
		buf.setLength(0);

	} // end udbSchemaGrantToUser

  void udbDropTables(Connection dbc, String sTableSpace) throws GeneralException
  {

    // Same swap-and-restore of InstallData.normalTableSpace as in udbGrantToUser. It is not
    // restored if dropTables throws.
    String sOldTableSpace = InstallData.normalTableSpace;
    InstallData.normalTableSpace = sTableSpace;

    UdbTableSelector uts = new UdbTableSelector(dbc);

    uts.dropTables();

    InstallData.normalTableSpace = sOldTableSpace;

  } // end udbDropTables

  private void setupdbaSqlParmsInstall()
  {
    dbaSqlParmsInstall[0] = "TPCTBSPDATA";
    dbaSqlParmsInstall[1] = m_sContainerPathFileName[0];
    // Container sizes are multiplied into the unit the DDL expects: 256 for the data and keys
    // spaces, 32 for the PM and temp spaces, so a size of 4 becomes "1024" and "128". Each array
    // must hold at least four entries or this throws.
    dbaSqlParmsInstall[2] = String.valueOf(m_iContainerSize[0] * 256);
    dbaSqlParmsInstall[3] = m_sLogPathFileName;
    dbaSqlParmsInstall[4] = String.valueOf(m_iLogSize);
    dbaSqlParmsInstall[5]  = InstallData.tpcUser;
    dbaSqlParmsInstall[6]  = InstallData.tpcPassWord;
    dbaSqlParmsInstall[7]  = m_sDb2ContainerClause[0];
    dbaSqlParmsInstall[8]  = InstallData.udbSchema;

    dbaSqlParmsInstall[9]  = "TPCTBSPKEYS";
    dbaSqlParmsInstall[10] = m_sContainerPathFileName[1];
    dbaSqlParmsInstall[11] = String.valueOf(m_iContainerSize[1] * 256);
    dbaSqlParmsInstall[12] = m_sDb2ContainerClause[1];
    dbaSqlParmsInstall[13] = "TPCTBSPPM";
    dbaSqlParmsInstall[14] = m_sContainerPathFileName[2];
    dbaSqlParmsInstall[15] = String.valueOf(m_iContainerSize[2] * 32);
    dbaSqlParmsInstall[16] = m_sDb2ContainerClause[2];
    dbaSqlParmsInstall[17]  = "TPCTBSPTEMP";
    dbaSqlParmsInstall[18] = m_sContainerPathFileName[3];
    dbaSqlParmsInstall[19] = String.valueOf(m_iContainerSize[3] * 32);
    dbaSqlParmsInstall[20]  = m_sDb2ContainerClause[3];
    dbaSqlParmsInstall[21] = "TPCBFPData";
    dbaSqlParmsInstall[22] = "TPCBFPKeys";
    dbaSqlParmsInstall[23]  = "TPCBFPPM";
    dbaSqlParmsInstall[24]  = "TPCBFPTEMP";
  }// end setupdbaSqlParmsInstall


private String[] getDbaSqlStrings(boolean upgrade) throws Exception
  {
    String[] dbaSqlParm = null;

    switch ( SQLUtil.repositoryType )
    {
      case 1: // Oracle
      {
        dbaSqlParm = oracleDBASql ;
        break;
      }
      case 2: // MS SQL Server
      {
        dbaSqlParm = mssqlDBASql ;
        break;
      }
      case 4: // Sybase
      {
        dbaSqlParm = sybaseDBASql ;
        break;
      }
	     case 5: // UDB
	     {
		String[] udbAutoStorageSqls = null, udbSmsSqls = null, udbDmsSqls = null;
		if (!upgrade)
		{
			// new install: create the schema first
			String[] schemaSql = {"create schema {8}"};
			udbSmsSqls = mergeStringArray(schemaSql, udbCommonSmsDBASql);
			udbSmsSqls = mergeStringArray(udbSmsSqls, udbSmsDBASql);
			udbDmsSqls = mergeStringArray(schemaSql, udbCommonDmsDBASql);
			udbDmsSqls = mergeStringArray(udbDmsSqls, udbDmsDBASql);
			// udbAutoStorageSqls stays null unless automaticstorage is true, but it is only
			// selected under that same condition.
			if (automaticstorage)
			{
				udbAutoStorageSqls = mergeStringArray(schemaSql,  udbCommonAutoStorageDBASql9);
				udbAutoStorageSqls = mergeStringArray(udbAutoStorageSqls, udbAutoStorageDBASql9);
			}
		}
		else
		{
			// upgrade: rename and alter the existing tablespace
			String currentTbsp = getCurrentTbsp();
			// If the lookup finds no row or fails, the rename assumes the tablespace is named
			// TIVOLISRM.
			if (currentTbsp == null)
				currentTbsp = "TIVOLISRM";
			// The existing tablespace is renamed to {0} and then altered. These statements are
			// appended after the common statements, not before them as on a fresh install.
			String[] schemaSql = {"RENAME TABLESPACE " +currentTbsp+" TO {0}",
								"alter tablespace {0} overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"};
			udbSmsSqls = mergeStringArray(udbCommonSmsDBASql, schemaSql);
			udbDmsSqls = mergeStringArray(udbCommonDmsDBASql, schemaSql);
			if (automaticstorage)
				udbAutoStorageSqls = mergeStringArray(udbCommonAutoStorageDBASql9, schemaSql);
		}
	// "sms" and "dms" are matched case-sensitively. Any other value uses automatic storage only
	// when automaticstorage is set, otherwise it falls back to DMS. If m_sFileType is null this
	// throws.
	if (m_sFileType.equals("sms"))
		dbaSqlParm = udbSmsSqls;
	else if (m_sFileType.equals("dms"))
		dbaSqlParm = udbDmsSqls;
	else if ( automaticstorage )
		dbaSqlParm = udbAutoStorageSqls;
	else // default to dms on UDB 
		dbaSqlParm = udbDmsSqls;
	
	  break;// end of UDB case
	}
	
	    // Unknown repository types are treated as UDB with DMS.
	    default:
	{
		dbaSqlParm = mergeStringArray(udbCommonDmsDBASql, udbDmsDBASql);
		break;
	}
	}// end of switch
	
	return dbaSqlParm;
  }// end getDbaSqlStrings

public static boolean isSMSType(Connection dbc) throws SQLException {
 PreparedStatement selectStmt = null;
 ResultSet resultSet = null;
 // With no matching row the type stays "S", so an absent T_RES_SERVER table is reported as SMS.
 String type = "S";

 selectStmt = dbc
						.prepareStatement("select tbspacetype from sysibm.systablespaces ts, sysibm.systables t where t.tbspace= ts.tbspace and t.name='T_RES_SERVER'");
 resultSet = selectStmt.executeQuery();
 if (resultSet.next())
		  type = resultSet.getString(1);
 // This closes the caller's connection before returning, so the caller must not reuse dbc after
 // this call.
 dbc.close();
 if (type.charAt(0) == 'S')
		  return true;
 else
		  return false;
	}
	private String getCurrentTbsp(){
		PreparedStatement selectStmt = null;
		ResultSet resultSet  = null;
		String curTbsp = null;
		try{
			getConnection(false);
			selectStmt = dbc.prepareStatement("select tbspace from sysibm.systables where name='T_RES_SERVER' and creator=?");
			selectStmt.setString(1, InstallData.udbSchema.toUpperCase(Locale.US));
			resultSet = selectStmt.executeQuery();
			if(resultSet.next()){
				curTbsp = resultSet.getString(1);
			}
		}catch (SQLException e) {
			trace("SilentDatabaseInstall::getCurrentTbsp " + e);
			e.printStackTrace();
		} catch (GeneralException e) {
			e.print();
			trace("SilentDatabaseInstall::getCurrentTpsp " + e);
		} finally {
			try{
				if (resultSet != null)
					resultSet.close();
			}catch (SQLException sqle){}
			try{
				if (selectStmt != null)
					selectStmt.close();
			}catch (SQLException sqle){}
			
			closeConnection();
		} 
		return curTbsp;
	}
	private String[] mergeStringArray(String[] strArray1, String[] strArray2)
  {
    // Either array being null makes this throw. The output is array 1 followed by array 2 in
    // order.
    String[] strArray = new String[strArray1.length + strArray2.length];
    int j = 0;
    for(int i = 0; i < strArray1.length; i++)
      strArray[j++] = strArray1[i];
    for(int i = 0; i < strArray2.length; i++)
      strArray[j++] = strArray2[i];

    return strArray;
  }// end mergeStringArray

   private Object[] getFileSqlParms()
  {
    Object[] fileSqlParms = null;

    switch ( SQLUtil.repositoryType )
    {
      case 1: // Oracle
      {
        fileSqlParms = oracleFileParms;
        break;
      }
     case 2: // MS SQL Server
      {
        fileSqlParms = mssqlFileParms;
        break;
      }
      case 4: // Sybase
      {
        fileSqlParms = sybaseFileParms;
        break;
      }
	case 5: // UDB
	{
	     fileSqlParms = udbFileParms;
	     break;
  	}
	default:
	{
		fileSqlParms = udbFileParms;
		break;
	}
	}
	return fileSqlParms;
  }// end getFileSqlParms

	/**
	 * checks for invalid views and attempts to recreate them
	 */
	private void validateViews() 
			throws SilentInstallException {

		trace("validateViews() Entry:");

		String SQL = "select name, text from sysibm.sysviews where creator like ? and valid <> 'Y'";
		String dropViewSQL = "drop view ";
		ResultSet rs = null;
		Statement stmt = null;
		PreparedStatement qStmt = null;
		Hashtable viewStmtHT = null;
		try {
			getConnection(true);

			stmt = dbc.createStatement();
			qStmt = dbc.prepareStatement(SQL);
			// Matches every creator whose name starts with the upper-cased schema, not only the
			// exact schema.
			qStmt.setString(1, m_sSchema.toUpperCase(Locale.US) + "%");
			// query for invalid views
			rs = qStmt.executeQuery();
			dbc.commit();
			
			String viewName = null;
			String viewSQL = null;
			while (rs.next()) {
				viewName = rs.getString(1);
				viewSQL = rs.getString(2);	
				trace("dropping view " + viewName);
				stmt.execute(dropViewSQL + viewName);
				dbc.commit();
				trace("recreating view " + viewName);
				try {
					stmt.executeUpdate(viewSQL);
				} catch (SQLException e) {
					int errCode = e.getErrorCode();
					System.out.println("errCode = " + errCode);
					trace("Creation of view " + viewName + " failed.  Will retry " + "later");
					if (viewStmtHT == null) {
						// Views that fail to recreate, usually because they depend on a view not
						// yet rebuilt, are collected for retry in handleDependentViews.
						viewStmtHT = new Hashtable(10, 5);
					}
					viewStmtHT.put(viewName, viewSQL);
				} finally {
					dbc.commit();
				}
			}
			if (viewStmtHT != null) {
				handleDependentViews(dbc, stmt, viewStmtHT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (qStmt != null)
					qStmt.close();
				closeConnection();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		
		trace("Validateviews() Exit.");
	}
		
	private void executeDeferredSQLUpdates() 
			throws SilentInstallException, GeneralException {
			
		trace("executeDeferredSQLUpdates() Entry:");
		if (deferredSqlUpdates.size() == 0) 
			return;
		Statement stmt = null;
		getConnection(true);
		try {
			Iterator it = deferredSqlUpdates.iterator();
			while (it.hasNext()) {
				String sqlText = (String) it.next();
				if (sqlText == null) 
					continue;
				// The 12 is the length of "create view ". The view name is the text up to the next
				// space. If no space follows the name, substring throws, because indexOf returns
				// -1.
				int pos = sqlText.toLowerCase().indexOf("create view ");
				if (pos > -1) {
					int posNextSpace = sqlText.indexOf(" ",pos + 12);
					String viewName = sqlText.substring(pos + 12, posNextSpace);
					trace("re-execution detected view creation in " + sqlText
							+ " - dropping the view first");
					try {
						stmt = dbc.createStatement();
						stmt.execute("drop view " + viewName);
						stmt.close();
						dbc.commit();
						trace("re-execution successfully droped a view before creating it");
					} catch (SQLException e) {
						trace("re-execution failed to drop view " + viewName + " before creating it");
					}						
				}
				// if drop of view failed then execute will fail
				trace("re-executing failed sql " + sqlText);
				stmt = dbc.createStatement();
				stmt.executeUpdate(sqlText);
				stmt.close();
				dbc.commit();
				trace("re-execution successful");
			}
		} catch (SQLException e) {
			trace("Error " + e);
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			closeConnection();
		}
		trace("executeDeferredSQLUpdates() Exit.");
	}// end executeDeferredSQLUpdates

	private void handleDependentViews(Connection dbc, Statement stmt, Hashtable viewStmtHT) {

		int size = viewStmtHT.size();
		Hashtable removedHT = null;
		// keep retrying until a full pass creates no further view
		while (size > 0) {
			Iterator it = viewStmtHT.keySet().iterator();
			while (it.hasNext()) {
				Object viewName = it.next();
				String viewSQL = (String) viewStmtHT.get(viewName);
				try {
					stmt.executeUpdate(viewSQL);
					dbc.commit();
					if (removedHT == null) {
						removedHT = new Hashtable(10, 5);
					}
					trace("Creation of view " + viewName + " with success.");					
					removedHT.put(viewName, viewSQL);
				} catch (SQLException e) {
					int errCode = e.getErrorCode();					
					trace("Creation of view " + viewName + " failed.  Will retry " + "later");
				}
			}
			// Successes are removed after the pass rather than during it, which avoids changing
			// viewStmtHT while iterating its key set.
			if (removedHT != null) {
				Iterator it2 = removedHT.keySet().iterator();
				while (it2.hasNext()) {
					viewStmtHT.remove(it2.next());
				}
				size = viewStmtHT.size();
				removedHT = null;
			} else {
				size = 0;
			}
		}

	}

	private void dropExposedViewsUDFs() throws SilentInstallException {
		trace("dropExposedViewsUDFs() Entry:");
		String SQL = "select name from sysibm.sysviews where creator = 'TPCREPORT'";
		ResultSet rs = null;
		Statement stmt = null;
		Statement qStmt = null;
		try {
			getConnection(true);
			stmt = dbc.createStatement();
			qStmt = dbc.createStatement();
			rs = qStmt.executeQuery(SQL);
			dbc.commit();
			
			String viewName = null;
			while (rs.next()) {
				viewName = rs.getString(1);
				trace("dropping view TPCREPORT." + viewName);
				stmt.execute("drop view TPCREPORT." + viewName);
				dbc.commit();
			}
			
			SQL = "select routinename, specificname from sysibm.sysroutines "
					+ "where routineschema = 'TPCREPORT'";
			// Reusing qStmt closes the previous ResultSet. Only the last ResultSet is closed in
			// the finally block.
			rs = qStmt.executeQuery(SQL);
			dbc.commit();
			
			String UdfName = null;
			String SpecificName = null;
			while (rs.next()) {
				UdfName = rs.getString(1);
				SpecificName = rs.getString(2);
				trace("dropping function TPCREPORT." + UdfName + ", SPECIFICNAME: "
						+ SpecificName);
				stmt.execute("drop specific function TPCREPORT." + SpecificName);
				dbc.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (qStmt != null)
					qStmt.close();
				closeConnection();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		trace("dropExposedViewsUDFs() Exit.");
	}

	private boolean handleFPColumn() throws SilentInstallException
	{
		boolean hasFixpackColumn = false;
		try
		{
			getConnection(true);
			hasFixpackColumn = RepositoryAlter.hasFixpackColumn(dbc);
			
			// This adds the fixpack column only when it is missing. The returned value reflects
			// the state before the add. If an exception is thrown, the connection is left open.
			if(!hasFixpackColumn)
				RepositoryAlter.addFixpackColumn(dbc);
			closeConnection();
			return hasFixpackColumn;
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		}
	}


  private void doInstall() throws SilentInstallException, Exception
  {
    trace("DEBUG SDI doInstall begin");

    String[] dbaSql = null;
    Object[] fileSqlParms = null;

    trace("DEBUG SDI doInstall 1 calling doRepositorySpace");

    // The order matters. Sizes and paths must be gathered before the parameters are filled in, and
    // the parameters must be filled in before the DDL is built and run. Self-tuning buffer pools
    // are altered only after the tablespaces that create them exist.
    doRepositorySpace(true);

    setupdbaSqlParmsInstall();

    dbaSql = getDbaSqlStrings(false);

    fileSqlParms = getFileSqlParms();

    createRepositoryObjs(dbaSql);

    createUserTempTablespace();

    if (m_bSelfTuningMemEnabled)
    {
      createRepositoryObjs(udbDbTunedBufPoolsDBASql9);
    }

    createTables(fileSqlParms, null, false);

    addBasicSNMPTrapFilter();
    
    // Views are revalidated and deferred SQL is replayed before the second createTables pass,
    // which runs with its third argument set to true.
    validateViews();
    executeDeferredSQLUpdates();
  	createTables (fileSqlParms, null,  true );
	        
	String osname = System.getProperty("os.name");


// Self-tuning memory is set up only on Linux, and only when DB2Version reports 9.
if (osname.compareTo("Linux") == 0) 
{
if (DB2Version() == 9)
{
setSelfTuningMemOnLinuxDB2_91();
 }
} // end if linux	
  }// end doInstall

} // end SilentDatabaseInstall class
