/*
 * Maps DS8000-style volume assignments onto host types and volume groups for the shared
 * provisioning flow. It reads these from the repository database through ServiceUtils connections
 * and from two caller-owned maps. getVolumeGroup tries a per-WWPN cache, then a join over masking,
 * host-to-target and volume-group rows, then a group holding only the assigned volume. It records
 * hits back into the maps so later calls on the same maps can skip the database. Host types come
 * from the assignment or from masking and client-setting rows, and are translated through a static
 * code-to-label table.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.napi.ProvisioningUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResClientSettingDataTable;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ESSNIProvisioningUtils extends ProvisioningUtils{

	/**
	 * Maps numeric host type codes, as strings, to display labels; any code not listed passes
	 * through unchanged in convertHostType. It is filled by the instance initializer block below,
	 * which runs on every construction and re-puts the same pairs, so the contents never change
	 * after the first instance.
	 */
	private static Hashtable<String, String> DS8kTypeConversion = new Hashtable<String, String>();
	{
			DS8kTypeConversion.put("3", "SUN - Solaris");
			DS8kTypeConversion.put("4", "HP - HP/UX");
			DS8kTypeConversion.put("5", "HP - Open VMS");
			DS8kTypeConversion.put("6", "HP - Tru64");
			DS8kTypeConversion.put("7", "Novel");
			DS8kTypeConversion.put("9", "IBM pSeries - AIX");
			DS8kTypeConversion.put("12", "SGI - IRIX");
			DS8kTypeConversion.put("14", "Intel - Linux RHEL");
			DS8kTypeConversion.put("15", "Intel - Windows 2003");
			DS8kTypeConversion.put("16", "IBM iSeries - OS/400");
			DS8kTypeConversion.put("18", "HP - Tru64");
			DS8kTypeConversion.put("19", "San Volume Controller");
			DS8kTypeConversion.put("32768", "AMD - Linux RHEL");
			DS8kTypeConversion.put("32769", "AMD - Linux Suse");
			DS8kTypeConversion.put("32770", "Apple - OSX");
			DS8kTypeConversion.put("32771", "Fujitsu - Solaris");
			DS8kTypeConversion.put("32772", "Intel - Linux Desktop");
			DS8kTypeConversion.put("32773", "Intel - Linux Red Flag");
			DS8kTypeConversion.put("32774", "Intel - Linux Suse");
			DS8kTypeConversion.put("32775", "San Volume Controller");
			DS8kTypeConversion.put("32776", "IBM pSeries - AIX/SanFS");
			DS8kTypeConversion.put("32777", "- Linux/SanFS");
			DS8kTypeConversion.put("32778", "VMWare");
			DS8kTypeConversion.put("32779", "Intel - Windows 2000");
			DS8kTypeConversion.put("32780", "IBM iSeries - iLinux");
			DS8kTypeConversion.put("32781", "IBM pSeries - pLinux");
			DS8kTypeConversion.put("32782", "IBM zSeries - zLinux");
			DS8kTypeConversion.put("32783", "SUN - Solaris");
			DS8kTypeConversion.put("32784", "SUN - Solaris");
			DS8kTypeConversion.put("32785", "Intel - Windows 2008");
			DS8kTypeConversion.put("32786", "- Nseries/Data ONTAP");
	}
	

	/**
	 * Returns null for every host and subsystem.
	 */
	@Override
	public String getHostGroup(String host, int subsystemId, DBHelper dbHelper) {		
		return null;
	}

	@Override
	public String getVolumeGroup(VolumeAssignmentOD pVolAssign,
			String wwpn, Map<String, Set<String>> volumeGroupToVolumeAssignments, Map<String,String> hostToVolumeGroupAssignments) {
		// Resolves the group in three steps, stopping at the first non-null result.
		String vgID = null;
		
		// The caller's map is keyed by WWPN, so a port resolved earlier on the same map skips the
		// database entirely.
		vgID = hostToVolumeGroupAssignments.get(wwpn);
		if (vgID == null)
		{
			vgID = this.getVolumeGroupID(wwpn, pVolAssign.getStorageSubsystem()
					.getSubsystemId());
			
			// A hit from the WWPN join is cached per port in the else branch; a hit from the
			// single-volume search is instead recorded against the group.
			if (vgID == null)
			{
				vgID = this.findVolumeGroupWithJustThisVolume(pVolAssign
						.getStorageVolume().getSvid(),
						volumeGroupToVolumeAssignments, 
						this.getVolumeName(pVolAssign));
				if (vgID != null)
				{
					// Creates the set when the group is new to the map, then adds this volume's
					// padded name so later lookups in the same map find the group by name.
					Set<String> volumes = volumeGroupToVolumeAssignments.get(vgID);
					if (volumes == null)
					{
						volumes = new HashSet<String>();
					}
					volumes.add(this.getVolumeName(pVolAssign));
				    volumeGroupToVolumeAssignments.put(vgID, volumes);
				}
			}
			else
				hostToVolumeGroupAssignments.put(wwpn, vgID);
		}
		
		return vgID;
	}

	@Override
	public String getHostType(VolumeAssignmentOD pVolAssign) {
		String hostType = pVolAssign.getHostType();
		// A null host type, or the value "-1", triggers a database lookup; this cast fails for any
		// other VolumeAssignmentOD subclass.
		if (hostType == null || hostType.equals("-1"))
			hostType = retrieveHostType((ESSNIVolAssignmentOD) pVolAssign);
		else
			hostType = this.convertHostType(hostType);
		
		return hostType;
	}

	@Override
	public ArrayList<String> getHostsInGroup(String group, int subsystemId,
			DBHelper dbHelper) {
		return null;
	}

	@Override
	public String getVolumeName(VolumeAssignmentOD pAssignment){
		
		// Left-pads the serial with zeros to at least four characters, e.g. "12" becomes "0012"; a
		// serial of four or more characters is returned as is.
		String serial = pAssignment.getStorageVolume().getSerialNumber();
		while (serial.length() < 4){
			serial = "0" + serial;
		}
		return serial;
	}

	/**
	 * Returns the hex form of the numeric suffix of the first matching HOST_ID, or "-100" when no
	 * row matches.
	 */
	@Override
	public String getHostID(String pWWPN, String pSSName) {
		String hostID = "-100";//initialize to a value that will clearly not match anything
		LogTraceHelper mLTH = LogTraceHelper.entry(
				(Token) null,
				this,
				"getESSNIHostID",
				new Object[] { pWWPN, pSSName });

		// get the connection to the provisioning database repository
		DBConnection dbCon = null;
		PreparedStatement ps = null;
		try {
			dbCon = ServiceUtils.getConnection();
			String sql = "SELECT HOST_ID"
					+ " FROM " + TResMaskingInfoTable.getTablename()
					+ " WHERE HOST_ID"
					+" like ?";
			// pSSName needs at least three dot-separated parts; with fewer, the index access
			// throws and the catch below rethrows it as HWN021503E. For "A.B.C" and WWPN W the
			// pattern is "%A.B-C-W%".
			ps = dbCon.getConnection().prepareStatement(sql);
			//split pSSName into pieces
			String[] ssParts = pSSName.split("\\.");
			//match host ids that contain the first three name parts followed by the wwpn
			ps.setString(1, "%"+ssParts[0]+"."+ssParts[1]+"-"+ssParts[2]+"-"+pWWPN+"%");
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				//the number after the last '-' of the host id is returned in hex
				String ID = rs.getString(1);
				// For a HOST_ID ending in "-255" this yields "255", and toHexString gives "ff"; a
				// non-numeric suffix makes valueOf throw, which is also rethrown.
				ID = ID.substring(ID.lastIndexOf('-')+1);
                hostID = Integer.toHexString(Integer.valueOf(ID).intValue());
			}
		} catch (Exception e) {
			// Wraps every failure, including parse and index errors, in one server exception tied
			// to this trace entry.
			throw DiskMessageHelper.getTPCServerException(
					"HWN021503E",
					null,
					e,
					mLTH);
		} finally {
			// Close errors are swallowed so they cannot hide the result or the exception already
			// in flight; the statement is closed before its connection.
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
			if (dbCon != null) {
				try {
					dbCon.close();
				} catch (Exception e) {
				}
			}
			mLTH.exit(hostID);
		}
		return hostID;
	}
	
	/**
	 * Looks up the volume group assigned to the host with the given wwpn
	 * on the given subsystem.
	 * @param wwpn
	 * @param ssID
	 * @return the volume group id if found, else null
	 */
	private String getVolumeGroupID(String wwpn, int ssID){
		LogTraceHelper mLTH = LogTraceHelper.entry(
				(Token) null,
				this,
				"getVolumeGroupID",
				new Object[] { wwpn, ssID });

		// get the connection to the provisioning database repository
		DBConnection dbCon = null;
		String vgID = null;
		PreparedStatement ps = null;
		try {
			dbCon = ServiceUtils.getConnection();
			// Finds masking rows on this subsystem whose controller field contains the WWPN,
			// follows them through host-to-target links on the same subsystem to volume groups,
			// and returns only the first group's id.
			String sql = " select vg.id " +
			                "from tpc.t_res_subsystem_volume_group vg, tpc.t_res_host2target h2t, tpc.t_res_masking_info mi  " +
			                "where mi.subsystem_id = ? " +
			                "and mi.contoller_cop like ? " +
			                "and mi.masking_info_id = h2t.host_id " +
			                "and h2t.ssid = ? " +
			                "and h2t.target_id = vg.vgid";
			ps = dbCon.getConnection().prepareStatement(sql);
			// The subsystem id is bound twice, once for the masking rows and once for the link
			// rows.
			ps.setInt(1, ssID);
			ps.setString(2, "%"+wwpn+"%");
			ps.setInt(3, ssID);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				vgID = rs.getString(1);
			}
		} catch (SQLException e) {
			throw DiskMessageHelper.getTPCServerException(
					"HWN021503E",
					null,
					e,
					mLTH);
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
			if (dbCon != null) {
				try {
					dbCon.close();
				} catch (Exception e) {
				}
			}
			mLTH.exit(vgID);
		}
		return vgID;		
	}
	
	/**
	 * This is called to look for a volume group that consists of only this volume
	 * @param volID  id of the volume
	 * @param volumeGroupToVolumeAssignments volume groups already known, with their volume names
	 * @param volumeName name of the volume
	 * @return the volume group name if found, else null
	 */
	private String findVolumeGroupWithJustThisVolume(int volID, 
			Map<String, Set<String>> volumeGroupToVolumeAssignments, String volumeName){
		String vgID = null;
		LogTraceHelper mLTH = LogTraceHelper.entry(
				(Token) null,
				this,
				"getVolumeGroupID",
				new Object[] { volID });
		//loop through the list of existing volume groups
		Iterator<String> volGroupIter = volumeGroupToVolumeAssignments.keySet().iterator();
		// Scans the groups already recorded by earlier calls and stops at the first whose volume
		// names contain this volume's name.
		while(volGroupIter.hasNext() && vgID == null)
		{
			//retrieve the list of volumes in this group
			String volumeGroup = volGroupIter.next();
			Set<String> volumeNames = volumeGroupToVolumeAssignments.get(volumeGroup);
			if (volumeNames.contains(volumeName))
				vgID = volumeGroup;
		}
		
		// The database is queried only when no recorded group holds this volume.
		if (vgID == null)
		{
			// get the connection to the provisioning database repository
			DBConnection dbCon = null;
			int vgIDAutoID;
			PreparedStatement ps = null;
			try {
				dbCon = ServiceUtils.getConnection();
				// The inner query lists every group containing the volume; the outer grouping
				// keeps only groups with exactly one volume, and only the first row is used.
				String sql = "SELECT vgid FROM t_res_vol2vg v2vg where vgid in (select vgid from t_res_vol2vg where svid = "
						+ volID + ") group by vgid having (count(svid)=1)";
				ps = dbCon.getConnection().prepareStatement(sql);
				ResultSet rs = ps.executeQuery();
				if (rs.next())
				{
					vgIDAutoID = rs.getInt(1);
					// Converts the group's numeric key into its id on the same open connection,
					// which must happen before the finally block closes it.
					vgID = this.getVolumeGroupInfo(vgIDAutoID, dbCon.getConnection());
				}
			} catch (SQLException e) {
				throw DiskMessageHelper.getTPCServerException(
						"HWN021503E",
						null,
						e,
						mLTH);
			} finally {
				if (ps != null)
					try {
						ps.close();
					} catch (Exception e) {
					}
				if (dbCon != null) {
					try {
						dbCon.close();
					} catch (Exception e) {
					}
				}
				mLTH.exit(vgID);
			}			
		}

		
		return vgID;
	}
	
	/**
	 * Returns the id column of the volume group whose vgid equals the given key, or null when none
	 * does; the caller owns and closes the connection.
	 */
	private String getVolumeGroupInfo(int vgAutoID, Connection dbCon) throws SQLException
	{
		String vgID = null;
		PreparedStatement ps = null;
		try 
		{
			String sql = "SELECT id FROM t_res_subsystem_volume_group WHERE vgid = " + vgAutoID;
			ps = dbCon.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if (rs.next())
			{
				vgID = rs.getString(1);
			}
		} 
		finally 
		{
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
		}
		return vgID;
	}
	
	private String retrieveHostType(ESSNIVolAssignmentOD pAssignOD)
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(
				(Token) null,
				this,
				"retrieveHostType",
				new Object[] { pAssignOD });
		String hostType = null;
		DBConnection dbCon = null;
		// Dots in the subsystem name become dashes to fit the HOST_ID pattern built in
		// getHostSettingDataID.
		String ssName = pAssignOD.getStorageSubsystem().getName().replace('.', '-');
		int ssID = pAssignOD.getStorageSubsystem().getSubsystemId();
		// Only the first initiator port is used, so the assignment must carry at least one.
		String wwpn = pAssignOD.getInitiatorPorts().get(0).getWWPN();
		
		try{
			dbCon = ServiceUtils.getConnection();
			// When no masking row matches, the id is -1, and the settings lookup then returns an
			// array holding two nulls.
			int settingDataAutoID = this.getHostSettingDataID(ssID, ssName, wwpn, dbCon.getConnection());
			String[] clientSettingInfo = this.getClientSettingData(settingDataAutoID, dbCon.getConnection());
			String clientType = clientSettingInfo[1];
			if (clientType != null)
			{
				// The first and last characters of CLIENT_TYPES are dropped before the code is
				// translated through the table.
				clientType = clientType.substring(1, clientType.length()-1);
				hostType = this.convertHostType(clientType);
			}
			// convertHostType returns its input for unknown codes, so this ELEMENT_NAME fallback
			// applies only when CLIENT_TYPES is null.
			if (hostType == null )
				hostType = clientSettingInfo[0];
		} catch (SQLException e) {
			throw DiskMessageHelper.getTPCServerException(
					"HWN021503E",
					null,
					e,
					mLTH);
		} finally {
			if (dbCon != null) {
				try {
					dbCon.close();
				} catch (Exception e) {
				}
			}
			mLTH.exit(hostType);
		}
		return hostType;
	}
	
	
	/**
	 * Returns the SETTING_DATA_ID of the first matching masking row, or -1 if neither query finds
	 * one.
	 */
	private int getHostSettingDataID(int ssID, String ssName, String wwn, Connection dbCon) throws SQLException
	{
		int hostSettingDataID = -1;
		PreparedStatement ps = null;
		try {
			String sql = "SELECT SETTING_DATA_ID"
					+ " FROM " + TResMaskingInfoTable.getTablename()
					+ " WHERE SUBSYSTEM_ID"
					+ " = "+ ssID
					+" AND HOST_ID"
            		+" like ?";
			ps = dbCon.prepareStatement(sql);
			// The sql variable is reused for the bind value: a HOST_ID prefix built from the
			// dashed subsystem name and the WWN.
			sql = "IBMTSDS:IBM."+ssName+"-"+wwn+"%";
			ps.setString(1, sql);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				hostSettingDataID = rs.getInt(1);
			}
			else
			{
				// The first statement is closed before the variable is replaced, because the
				// finally block closes only the last one.
				ps.close();
				// The fallback drops the subsystem filter and accepts any row whose HOST_ID or
				// controller field contains the WWN.
				sql = "SELECT SETTING_DATA_ID"
					+ " FROM " + TResMaskingInfoTable.getTablename()
					+ " WHERE HOST_ID"
					+ " like ?"
					+" OR CONTOLLER_COP"
					+" like ?";
				ps = dbCon.prepareStatement(sql);
				sql = "%"+wwn+"%";
				ps.setString(1, sql);
				ps.setString(2, sql);
				rs = ps.executeQuery();
				if (rs.next())
				{
					hostSettingDataID = rs.getInt(1);
				}
			}
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
		}
		return hostSettingDataID;
	}
	
	private String[] getClientSettingData(int settingDataAutoID, Connection dbCon) throws SQLException
	{
		// Slot 0 holds ELEMENT_NAME and slot 1 holds CLIENT_TYPES; both stay null when no row has
		// this id.
		String[] clientSettingData = new String[2];
		PreparedStatement ps = null;
		try {
			String sql = "SELECT ELEMENT_NAME"
					+ ", "
					+ "CLIENT_TYPES"
					+ " FROM " + TResClientSettingDataTable.getTablename()
					+ " WHERE SETTING_DATA_ID"
					+ " = "+settingDataAutoID;
			ps = dbCon.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				clientSettingData[0] = rs.getString(1);
				clientSettingData[1] = rs.getString(2);
			}
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
		}		
		return clientSettingData;
	}
	
	/**
	 * Static, so it reads the shared table; a null input yields null.
	 */
	private static String convertHostType(String originalHostType)
	{
		String hostType = ESSNIProvisioningUtils.DS8kTypeConversion.get(originalHostType);
		if (hostType == null)
			hostType = originalHostType;
		
		return hostType;
	}

}
