package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CLIDS8K_IOPortToPortDBMapper is responsible for persisting the DS8K IO port
 * data (showioport) to the T_RES_PORT table for a particular DS8K
 * 
 *
 */
@SuppressWarnings("unchecked")
public class CLIDS8K_IOPortToPortDBMapper extends DBAttributeMapper{

	public static final String section_name = "showioport"; //$NON-NLS-1$
	
	public static Vector operationalStatus = new Vector();
	
	protected static Hashtable dictionary = null;
	
	private static final String NAME = "wwpn"; //$NON-NLS-1$
	private static final String DISPLAY_NAME = "loc"; //$NON-NLS-1$
	private static final String PORT_SPEED = "speed"; //$NON-NLS-1$
	private static final String DEVICE_ID = "id";// This is the port device number 0000 //$NON-NLS-1$ 
	
	static
	{
		operationalStatus.add("2"); //$NON-NLS-1$
	}
	
	//
	// Static Methods
	//
	
	// All mappers which extend DBAttributeMapper should
	// implement this method in order to register this
	// mapper with the DBAttributeFactory
	public static DBAttributeMapper.RegistrationData[] getRegistrationData()
	{
		String deviceType = "NAPI_DS8K"; //$NON-NLS-1$
		String version = null;
		
		DBAttributeMapper.RegistrationData mR1 = new DBAttributeMapper.
		RegistrationData(section_name, version, deviceType, null );
		
		return new DBAttributeMapper.RegistrationData[]{mR1};
	}
	
	//
	// Constructor
	//
	public CLIDS8K_IOPortToPortDBMapper()
	{
		// set the mapper version
		mapperVersion = 2;
		
        
		// Set up the relationship between the attributes and the table columns
		ColumnInfo portname = TResPortTable.getColumnInfo("NAME");
		portname.setIsPrimaryKey();
		m_htAttribToMapperInfo.put(NAME, new MapperInfo(portname));
		m_dataConverter.addSimpleDataConversion
			(("NAME_FORMAT").toLowerCase(), "Name_Format"); //$NON-NLS-1$
		// set to FC_WWN when name is set up
		ColumnInfo nameFormat = TResPortTable.getColumnInfo("NAME_FORMAT");
		// The port name together with its name format forms the key of the port row.
		nameFormat.setIsPrimaryKey();
		m_htAttribToMapperInfo.put(("NAME_FORMAT").toLowerCase(), 
				new MapperInfo(nameFormat));
												
		// special attribute to set consolidated status
		m_htAttribToMapperInfo.put(("CONSOLIDATED_STATUS").toLowerCase(), 
			new MapperInfo(TResPortTable
					.getColumnInfo("CONSOLIDATED_STATUS")));
		m_htAttribToMapperInfo.put(DISPLAY_NAME, new MapperInfo(TResPortTable.
				getColumnInfo("DISPLAY_NAME")));//$NON-NLS-1$
		m_htAttribToMapperInfo.put(("OPERATIONAL_STATUS").toLowerCase(), 
					new MapperInfo(TResPortTable
						.getColumnInfo("OPERATIONAL_STATUS")));
		m_htAttribToMapperInfo.put(PORT_SPEED, 
			new MapperInfo(TResPortTable.getColumnInfo("PORT_SPEED")));
		m_dataConverter.addSimpleDataConversion("porttype", "Port_Data"); //$NON-NLS-1$
		m_htAttribToMapperInfo.put("porttype", 
			new MapperInfo(TResPortTable.getColumnInfo("TYPE")));
		m_htAttribToMapperInfo.put(DEVICE_ID, new MapperInfo(TResPortTable.
				getColumnInfo("DEVICE_ID")));//$NON-NLS-1$
		m_htAttribToMapperInfo.put(("SUBSYSTEM_ID").toLowerCase(), 
			new MapperInfo(TResPortTable.getColumnInfo("SUBSYSTEM_ID")));
		m_htAttribToMapperInfo.put(("USAGE_RESTRICTION").toLowerCase(), 
			new MapperInfo(TResPortTable.getColumnInfo("USAGE_RESTRICTION")));
		
		// add specialized mappings (3 = column key, 1 = mark updates as detected, 2 = timestamp)
		addSpecializedMapping(TResPortTable.getColumnInfo("PORT_ID"), 
				3 );
		addSpecializedMapping(TResPortTable.getColumnInfo("DETECTABLE"),
				1);
		addSpecializedMapping(TResPortTable.getColumnInfo("UPDATE_TIMESTAMP") //$NON-NLS-1$
				, 2);
		
	}
	
	//
	// Public Methods
	//
	@Override
	public MapperResult persist(DBConnection conn, Hashtable props, String scanID) 
		throws SQLException
	{
		MapperResult mr = new MapperResult();
		
		String name = (String) props.get(NAME);
		// The wwpn is upper-cased before the node lookup and key match, so different case maps to
		// the same port row.
		if(name != null) props.put(NAME,name.toUpperCase()); 
		processPropertiesForUpdate(conn, props);
		
		// Let super capture any updates
		mr = super.persist(conn, props, scanID);
		return mr;
	}
	
	/**
	 * retrieve/create the associated NODE_ID for this port and add NODE_ID to props hashtable
	 * @param conn in order to communicate with the data base layer.
	 * @param props contains property table from DSCLI data source.
	 * @param nodeName the node name to look up.
	 */
	private void retrieveNodeID(DBConnection conn, Hashtable props,String nodeName){
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String format = DBConstants.getValueFromKey("Name_Format", "FC_WWN"); //$NON-NLS-1$
			String sql = "select NODE_ID from "+TResNodeTable.getTablename()+ //$NON-NLS-1$
			" where "+"NAME"+"=? and "+"NAME_FORMAT"+"="+format; //$NON-NLS-1$ //$NON-NLS-2$
			ps = conn.getConnection().prepareStatement(sql);
			ps.setString(1, nodeName);
			rs = ps.executeQuery();
			if (rs.next()) {
				String nodeID = rs.getString(1);
				//has found node ID for this name then set in prop
				if(nodeID != null){
					props.put("NODE_ID".toLowerCase(), nodeID);
				}
			}else{
				//Node ID with this name does not exist yet, as this is a new NODE
				int autoID = AutoIdentifier.getIdentifier(1, 1);
				sql = "insert into "+TResNodeTable.getTablename()+"("+"NAME"+ //$NON-NLS-1$
					", "+"NAME_FORMAT"+", "+"NODE_ID"+") "+ //$NON-NLS-1$ //$NON-NLS-2$
					"values ( ?, "+format+", "+autoID+" )";
				ps.close();
				ps = conn.getConnection().prepareStatement(sql);
				ps.setString(1, nodeName);
				int count = ps.executeUpdate();
				if(count == 1){
					props.put("NODE_ID".toLowerCase(), Integer.toString(autoID));
				}
			}
		} catch (SQLException e) {
			// Lookup errors are only logged, so the port is still stored with a null NODE_ID.
			logException(myClassname,"retrieveNodeID",e,"Error retrieving the NODE_ID value associated with node name '"+
					nodeName+"' from DB."+"  "+"T_RES_PORT"+"."+"NODE_ID"+" for port "+
					props.get(NAME)+" will be left null.");
		}finally{
			if( ps != null )
			{
				try 
				{
					ps.close();
					ps = null;
				} 
				catch (Exception e)	{}
			}
		}
	}
	
	
	private String convertGigaPortSpeed(String gigaValue){
		long longPS = 0;
		Pattern p = Pattern.compile("[0-9]+");//$NON-NLS-1$
		Matcher m = p.matcher(gigaValue);
		// If we find a number return it otherwise we return zero for the port speed
		if (m.find()) {
			longPS = Long.parseLong(m.group());
		}
		// The number is scaled by 1024^3, for example "4Gb/s" gives 4294967296; input without
		// digits gives "0".
		long covertedPortSpeed = longPS * 1024*1024*1024;
		return Long.toString(covertedPortSpeed);
	
	}
	
	//this is setting the hashtables up for insert/update in db.
	private void processPropertiesForUpdate(DBConnection conn, Hashtable props) 
	throws SQLException
	{
		String nodeName = (String)props.get((NAME));
		
		if(nodeName != null) retrieveNodeID(conn, props,nodeName);
		//do we already have this hidden value from the gatherer
		String nameFormat = (String)props.get(("NAME_FORMAT").toLowerCase());
		// The gatherer may already supply a name format, which is kept; otherwise FC_WWN is used,
		// and this value is part of the port key.
		if(nameFormat == null) props.put(("NAME_FORMAT").toLowerCase(),"FC_WWN"); //$NON-NLS-1$
		
		// Port type
		props.put(("TYPE").toLowerCase(), new Short("2")); //$NON-NLS-1$
		//Port location
		String idcode = (String)props.get("idcode"); //$NON-NLS-1$
		if(idcode!=null){
			idcode = calculateLocationCode(idcode);
			if(idcode!=null)props.put(DISPLAY_NAME, idcode);
		}
		props.put(("CONSOLIDATED_STATUS").toLowerCase(), new Short("0")); //$NON-NLS-1$
		String portSpeed = (String) props.get(PORT_SPEED.toLowerCase());
		try
		{
			// A null speed throws inside the conversion and the attribute is removed rather than
			// stored.
			props.put(PORT_SPEED , convertGigaPortSpeed(portSpeed));
		}
		catch(Exception numEx)
		{

			logInfo("CLIDS8K_IOPortToPortDBMapper",
					"processPropertiesForUpdate",
					"Attempt to set a field: "+PORT_SPEED+
					" with an invalid value: "+portSpeed);
			// Cleanup..
			props.remove(PORT_SPEED);
		}
		props.put(("SUBSYSTEM_ID").toLowerCase(), 
				MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()));
		props.put(("USAGE_RESTRICTION").toLowerCase(), 
				new Short("2"));
		
		// Send in a default value for Enabled State
		props.put(("ENABLED_STATE").toLowerCase(), new Short("-1"));
		
		//Pad port ID with zeros to a 4 digit hex number
		String portID = (String)props.remove("id");
		if(portID != null){
			try {
				// The id is read as decimal and written as 4-digit lowercase hex, for example "26"
				// becomes "001a"; a non-number leaves the id out of props.
				StringBuffer sb = new StringBuffer(Integer.toHexString(Integer.valueOf(portID)));
				while(sb.length() < 4){
					sb.insert(0, "0");
				}
				props.put("id", sb.toString());
			} catch (Exception e) {
				// leave the id out if it isn't a number
			}
		}
	}
	
	private String calculateLocationCode(String idcode){
		
		try
		{
			String tempcode = idcode.substring(idcode.length()-4); //$NON-NLS-1$
			if (tempcode.startsWith("I") || tempcode.startsWith("i"))
				tempcode = "0"+tempcode.substring(1);
			if (tempcode.startsWith("/I") || tempcode.startsWith("/i"))
				tempcode = "00"+tempcode.substring(2);
			
			// Together with the checks above, this turns the last four characters into four digits
			// by replacing the "I" or "/I" marker with leading zeros, for example "/I12" becomes
			// "0012".
			if (tempcode.indexOf("/I")!=-1|| tempcode.indexOf("/i")!=-1)
				tempcode = "000"+tempcode.substring(3);
		
			// Splitting on "" is expected to put a leading empty element first, so digits start at
			// index 1; if that is not the case, index 4 is out of range and null is returned.
			String idSplit[] = tempcode.split("");
			int mR = Integer.parseInt(idSplit[1]);
			int mI = Integer.parseInt(idSplit[2]);
			int mC = Integer.parseInt(idSplit[3]);
			int mT = Integer.parseInt(idSplit[4]);
			// Interface digits of 4 or more carry into the rack digit, for example R0 I5 becomes
			// R1 I1.
			if(mI/4>0){
				mR = mR+mI/4;
				mI = mI%4;
			}
	 		// Rack, interface and card are shown 1-based and the port number stays as given, for
	 		// example "0123" gives "R1-I2-C3-T3".
	 		String displayName= "R"+ ++mR + "-I"+ ++mI +"-C"+ ++mC +"-T"+mT;
			return displayName;
	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
