/*
 * Turns one SONAS export record, passed as an attribute table, into rows in three linked tables:
 * the export itself, its protocol entry and one options row per client. persist fills the export's
 * cluster id, name, state and owning filesystem into the shared parameter table, then saves the
 * export. It reads back the new export id to build an ExportProtocolDBMapper, and reads back that
 * row's id to build a ProtocolOptionsDBMapper. It then saves each map that parseOptions produced
 * from the protocol option string. The same parameter table flows through all three persists and
 * each step adds or overwrites keys, so the order of the steps matters.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.disk.common.util.SONASDBHelper;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.Export;
import com.ibm.tpc.infrastructure.database.objects.ExportProtocol;
import com.ibm.tpc.infrastructure.database.objects.ProtocolOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SONAS_ExportDBMapper extends DBAttributeMapper {

	/**
	 * Section name returned in the registration data built by getRegistrationData.
	 */
	public static final String section_name = "export";

	public static final String FILE_SEPARATOR = "/";
	
	/**
	 * Values written to the STATE column; persist picks STATE_ACTIVE or STATE_INACTIVE from the
	 * "active" attribute.
	 */
	public final static short STATE_NONE = -1;
	public final static short STATE_INACTIVE = 0;
	public final static short STATE_ACTIVE = 1;

	/**
	 * Bit flags summed into the integer PROTOCOL_OPTIONS value for NFS; parseOptions starts from a
	 * default mask and each recognised token sets or clears one bit.
	 */
	public static final int NFS_R0 =				0x0001;//1	// 0-rw, 1-r0
	public static final int NFS_ROOT_SQUASH =	0x0002;//2	// 0-root id, 1-non root
	public static final int NFS_ALL_SQUASH =		0x0004;//4	// 0-multiple uids, 1-only anonuid
	public static final int NFS_SUBTREE_CHECK =	0x0008;//8	// 0-no subtree, 1-subtree
	public static final int NFS_ASYNC=			0x0010;//16	// 0-sync, 1-async
	public static final int NFS_WDELAY =			0x0020;//32	// 0-no wdelay, 1-wdelay
	public static final int NFS_SECURE =			0x0040;//64	// 0-insecure, 1-secure
	public static final int NFS_HIDE =			0x0080;//128	// 0-nohide, 1-hide
	public static final int NFS_SECURE_LOCKS =	0x0100;//256	// 0-insecure, 1-secure
	public static final int NFS_CROSSMNT =		0x0200;//512	// 0-nocrossmnt, 1-crossmnt
	public static final int NFS_ACL =				0x0400;//1024	// 0-noacl, 1-acl

	// 		NFS strings that are option tokens for access permissions
	public final static String nfs_rw 					= "rw";			// NFS_R0
	/**
	 * Each NFS token below moves its flag away from the default mask that parseOptions starts
	 * from; anonuid= and anongid= carry numeric values instead of flags.
	 */
	public final static String nfs_no_root_squash 		= "no_root_squash";	// NFS_ROOT_SQUASH
	public final static String nfs_all_squash 			= "all_squash";	// NFS_ALL_SQUASH
	public final static String nfs_subtree_check 		= "subtree_check";		// NFS_SUBTREE_CHECK
	public final static String nfs_async 				= "async";		// NFS_ASYNC
	public final static String nfs_no_wdelay 			= "no_wdelay";	// NFS_WDELAY
	public final static String nfs_insecure 			= "insecure";	// NFS_SECURE
	public final static String nfs_nohide 				= "nohide";	// NFS_HIDE
	public final static String nfs_insecure_locks 		= "insecure_locks";	// NFS_SECURE_LOCKS
	public final static String nfs_crossmnt 			= "crossmnt";	// NFS_CROSSMNT
	public final static String nfs_no_acl 				= "no_acl";		// NFS_ACL
	public final static String nfs_anonuid 			= "anonuid=";	// uid value
	public final static String nfs_anongid 			= "anongid=";	// gid value

	/**
	 * Bit flags summed into PROTOCOL_OPTIONS for CIFS exports, in the same way as the NFS flags
	 * above.
	 */
	public static final int CIFS_BROWSEABLE =		0x0001;//1
	public static final int CIFS_LEASES =			0x0002;//2
	public static final int CIFS_SHAREMODES =		0x0004;//4
	public static final int CIFS_SYNCIO =			0x0008;//8
	public static final int CIFS_HIDEUNREADABLE =	0x0010;//16
	public static final int CIFS_CIFSACL=			0x0020;//0x20
	public static final int CIFS_OPLOCKS =			0x0040;//0x40
	public static final int CIFS_LOCKING =			0x0080;//0x80
	public static final int CIFS_READ_ONLY =		0x0100;//0x100
	public static final int CIFS_SYNCONCLOSE =	0x0200;//0x200
	// 		CIFS strings that are option tokens for access permissions
	public final static String cifs_browseable_no = "browseable=no";		// CIFS_BROWSEABLE
	/**
	 * Prefix tokens (comment=, redirect=, access control=) carry a value after the first '=',
	 * which parseOptions stores in its own column instead of a flag bit.
	 */
	public final static String cifs_comment = "comment=";
	public final static String cifs_leases_no = "leases=no";				// CIFS_LEASES
	public final static String cifs_sharemodes_no = "sharemodes=no";		// CIFS_SHAREMODES
	public final static String cifs_syncio = "syncio";				// CIFS_SYNCIO
	public final static String cifs_hideunreadable = "hideunreadable";	//CIFS_HIDEUNREADABLE	
	public final static String cifs_redirect = "redirect=";
	public final static String cifs_cifsacl_no = "cifsacl=no";	// CIFS_CIFSACL
	public final static String cifs_oplocks_no = "oplocks=no";	// CIFS_OPLOCKS
	public final static String cifs_locking_no = "locking=no";	// CIFS_LOCKING
	public final static String cifs_read_only = "read only";	// CIFS_READ_ONLY
	public final static String cifs_synconclose_no = "synconclose=no";	// CIFS_SYNCONCLOSE
	public final static String cifs_access_control = "access control=";				// for access control 

	/**
	 * For NFS ";" separates client entries and "," separates the options inside one entry's
	 * parentheses; for CIFS ";" separates the option tokens themselves.
	 */
	public final static String clientSeparator = ";";
	public final static String optionSeparator = ",";
    
	// For access control
	public final static String AC_ALLOWED = "ALLOWED";
	/**
	 * Access control keywords that parseOptions replaces with short numeric codes through
	 * stringToShortAC.
	 */
	public final static String AC_DENIED = "DENIED";
	public final static String AC_FULL = "FULL";
	public final static String AC_READ = "READ";
	public final static String AC_WRITE = "WRITE";

    /**
     * Static lookup tables filled once by the static initializer and shared by all mapper
     * instances, including the inner mappers.
     */
    public static HashMap<String, String> stringToShortAC = new HashMap<String, String>(); 
    public static HashMap<String, Short> stringToShortProtocolType = new HashMap<String, Short>();
    public static HashMap<Short, String> shortToStringProtocolType = new HashMap<Short, String>();
	static {
	    //	protocol names mapped to their protocol type codes
	    stringToShortProtocolType.put("HTTP", (short) 3);
	    // A protocol name missing from this map is mapped to type 6 both in persist and in
	    // ExportProtocolDBMapper.persist.
	    stringToShortProtocolType.put("FTP", (short) 4);
	    stringToShortProtocolType.put("SCP", (short) 5);
	    stringToShortProtocolType.put("NFS", (short) 0);
	    stringToShortProtocolType.put("CIFS", (short) 1);

	    // Builds the reverse code-to-name map from the forward map, so the two stay consistent as
	    // long as no two names share a code.
	    for(String key : stringToShortProtocolType.keySet()) {
	    	shortToStringProtocolType.put(stringToShortProtocolType.get(key), key);
	    }
	    
	    // Codes are reused across keyword groups, e.g. ALLOWED and FULL both become "0", so a
	    // converted string such as "0:0" is read by position.
	    stringToShortAC.put(AC_ALLOWED, "0");
	    stringToShortAC.put(AC_DENIED, "1");
	    stringToShortAC.put(AC_FULL, "0");
	    stringToShortAC.put(AC_READ, "1");
	    stringToShortAC.put(AC_WRITE, "2");

	}	
	
	/**
	 * Returns a single registration entry for the "export" section with the "NAPI_SONAS" value and
	 * both other fields null.
	 */
	public static DBAttributeMapper.RegistrationData[] getRegistrationData() {
		DBAttributeMapper.RegistrationData rd = new DBAttributeMapper.RegistrationData(
				section_name,
				null, 
				"NAPI_SONAS", 
				null);

		return new DBAttributeMapper.RegistrationData[]{rd};
	}
	
	// Maps Export <-> <exports>
	public SONAS_ExportDBMapper() {

        // Lower-cased attribute keys registered here must match the keys persist puts into
        // pParams, such as "export_name" and "computer_id".
        mapperVersion = 2;

        // EXPORT_ID is auto-generated
        ColumnInfo id_column_info = Export.getColumnInfo("EXPORT_ID");
        // The database assigns EXPORT_ID; getExportAutoId later reads the generated value from the
        // persist result.
        id_column_info.setAutoGenerated();

        // specialize mapping for EXPORT_NAME
        ColumnInfo column_info = Export.getColumnInfo("EXPORT_NAME");
        // EXPORT_NAME together with COMPUTER_ID forms the key that identifies an export within one
        // cluster.
        column_info.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("EXPORT_NAME".toLowerCase(), new MapperInfo(column_info));

        // specialize mapping for COMPUTER_ID
        column_info = Export.getColumnInfo("COMPUTER_ID");
        column_info.setIsPrimaryKey();
        m_htAttribToMapperInfo.put("COMPUTER_ID".toLowerCase(), new MapperInfo(column_info));

        // specialize mapping for PATH
        column_info = Export.getColumnInfo("PATH");
        m_htAttribToMapperInfo.put("PATH".toLowerCase(), new MapperInfo(column_info));

        // specialize mapping for STATE
        column_info = Export.getColumnInfo("STATE");
        m_htAttribToMapperInfo.put("STATE".toLowerCase(), new MapperInfo(column_info));

        // specialize mapping for FILESYSTEM_ID
        column_info = Export.getColumnInfo("FILESYSTEM_ID");
        m_htAttribToMapperInfo.put("FILESYSTEM_ID".toLowerCase(), new MapperInfo(column_info));

        // ID mapping for EXPORT_ID
        addSpecializedMapping(id_column_info, 3);
        // handle DISCOVERED_TIME
        column_info = Export.getColumnInfo("DISCOVERED_TIME");
        addSpecializedMapping(column_info, 9);
        // handle DETECTABLE
        column_info = Export.getColumnInfo("DETECTABLE");
        addSpecializedMapping(column_info, 1);
        // handle UPDATE_TIMESTAMP
        column_info = Export.getColumnInfo("UPDATE_TIMESTAMP");
        addSpecializedMapping(column_info, 2);

    }
    
	/**
	 * Saves in a fixed order because each child row needs its parent's generated id: Export first,
	 * then ExportProtocol, then ProtocolOptions. Each child result is merged into the Export
	 * result, and that combined result is returned.
	 */
	@Override
	public MapperResult persist(
			DBConnection pConn,
			Hashtable pParams,
            String pScanID)
        throws SQLException {

        logEntry(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                new Object[]{pConn, pParams, pScanID});

    	// Cluster id from the thread-local cache; it is stored as COMPUTER_ID and also parsed with
    	// Integer.parseInt for the lookups below, so it must be a decimal integer string.
    	String clusterId = MapperUtilities.checkKey((String)this.getThreadLocalCache().get("ref_cluster_id"), "ref_cluster_id");
		pParams.put("COMPUTER_ID".toLowerCase(), clusterId);
		pParams.put("EXPORT_NAME".toLowerCase(), pParams.get("name"));
		// Any "active" value other than "true" (compared without case) stores STATE_INACTIVE.
		String paramState = (String)pParams.get("active");
		if(paramState.equalsIgnoreCase("true")) {
			pParams.put("STATE".toLowerCase(), STATE_ACTIVE);
		}
		else {
			pParams.put("STATE".toLowerCase(), STATE_INACTIVE);
		}
		
    	// search the list of filesystems for this cluster, find the one with mount point that contains the path this export represents
		ArrayList<Hashtable<String, String>> fsList = SONASDBHelper.getFilesystemsForCluster(pConn, Integer.parseInt(clusterId));
		String path = (String)pParams.get("path");
		// Stays -1 and is stored as-is when no filesystem mount point covers the export path.
		int filesystemID = -1;
		for(Hashtable<String, String> fs : fsList) {
			String mount_point = fs.get("MOUNT_POINT".toLowerCase());
			// The path matches only if it equals the mount point or continues with "/" right after
			// it. With mount point "/ibm/gpfs0", "/ibm/gpfs0/data" matches but "/ibm/gpfs01" does
			// not. The loop stops at the first match in list order.
			if(path.startsWith(mount_point) && ((path.trim().length() == mount_point.trim().length()) || path.substring(mount_point.trim().length()).startsWith(FILE_SEPARATOR))) {
				filesystemID = Integer.parseInt((fs.get("FILESYSTEM_ID".toLowerCase())));
				break;
			}
		}
		pParams.put("FILESYSTEM_ID".toLowerCase(), filesystemID);
		
		// At this point, pParams contains data needed for Export, ExportProtocol and ProtocolOptions
		// First, add Export information to DB
        MapperResult mr = super.persist(pConn, pParams, pScanID);
        
        // Next, Add protocol information to the DB
        String autoExportID = getExportAutoId(mr);        		
		// Subsystem id is looked up once and handed to both child mappers, which write it to their
		// SUBSYSTEM_ID columns.
		int ssID = SONASDBHelper.getSubsystemID(pConn, Integer.parseInt(clusterId));

		// The protocol result must be merged into mr before getProtocolAutoId runs, because that
		// method reads the ExportProtocol row from mr's modified rows.
		ExportProtocolDBMapper protocolMapper = new ExportProtocolDBMapper(autoExportID, ssID); 
		mr.addMapperResult( protocolMapper.persist(pConn, pParams, pScanID));
        String autoProtocolID = getProtocolAutoId(mr);        		

        // Finally, process the ProtocolOptions
		String options = (String)pParams.get("options");
		String paramProtocol = (String)pParams.get("protocol");
		// Uses the same fallback as ExportProtocolDBMapper.persist; parseOptions handles only
		// types 1 (CIFS) and 0 (NFS) and returns an empty list for others, so no option rows are
		// written for them.
		Short protocolType = stringToShortProtocolType.get(paramProtocol);
		if(protocolType == null)
			protocolType = (short) 6;
		List<HashMap<String, String>> optionList = parseOptions(options, protocolType);
	    // One options mapper is reused for every client entry, all tied to the same protocol id.
	    ProtocolOptionsDBMapper optionsMapper = new ProtocolOptionsDBMapper(autoProtocolID, ssID);
		for(HashMap<String, String> option : optionList) {
	    	// pParams is overwritten for each entry before that entry is saved. ACCESS_CONTROL is
	    	// set only when the entry carries it, and NFS entries never do.
	    	pParams.put("CLIENT_NAME".toLowerCase(), option.get("CLIENT_NAME".toLowerCase()));
	    	pParams.put("ANON_GID".toLowerCase(), option.get("ANON_GID".toLowerCase()));
	    	pParams.put("ANON_UID".toLowerCase(), option.get("ANON_UID".toLowerCase()));
	    	pParams.put("PROTOCOL_OPTIONS".toLowerCase(), option.get("PROTOCOL_OPTIONS".toLowerCase()));
	    	if(option.get("ACCESS_CONTROL".toLowerCase()) != null)
	    		pParams.put("ACCESS_CONTROL".toLowerCase(), option.get("ACCESS_CONTROL".toLowerCase()));
	    	pParams.put("COMMENT".toLowerCase(), option.get("COMMENT".toLowerCase()));
	    	pParams.put("REDIRECT".toLowerCase(), option.get("REDIRECT".toLowerCase()));
	        MapperResult opMr = optionsMapper.persist(pConn, pParams, pScanID);
			mr.addMapperResult( opMr );	
		}

        logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mr);

        return mr;
    }
	
	// get the ID for Export that was just inserted
	private String getExportAutoId(MapperResult mr) {
		
		// Modified rows are keyed by table name, and each row is keyed by ColumnInfo. An empty
		// result throws IllegalStateException instead of returning null.
		Hashtable modifiedRows = mr.getModifiedRows();
		if (!modifiedRows.isEmpty()) {
			Hashtable modifiedRow = (Hashtable) modifiedRows.get(Export.getTablename());		
			ColumnInfo ci = Export.getColumnInfo("EXPORT_ID");
			String exportId = (String)modifiedRow.get(ci);
			return exportId;
		}
		throw new IllegalStateException("Export Id cannot be queried since there is no modified row.");
	}

	// get the ID for ExportProtocol that was just inserted
	private String getProtocolAutoId(MapperResult mr) {
		
		Hashtable modifiedRows = mr.getModifiedRows();

		if (!modifiedRows.isEmpty()) {
			// The ExportProtocol row is present only because persist merged the protocol mapper's
			// result into mr.
			Hashtable modifiedRow = (Hashtable) modifiedRows.get(ExportProtocol.getTablename());		
			ColumnInfo ci = ExportProtocol.getColumnInfo("EXPORT_PROTOCOL_ID");
			String protocolId = (String)modifiedRow.get(ci);
			return protocolId;
		}
		throw new IllegalStateException("Protocol Id cannot be queried since there is no modified row.");
	}



	// parses the option string into one map of option values per client
	private ArrayList<HashMap<String, String>> parseOptions(String stringOptions, short protocolType) {
		
		// Returns a list of maps keyed by lower-cased column names, with every value as a string.
		// CIFS yields exactly one map, NFS yields one map per ";"-separated client, and null,
		// empty or other protocols yield an empty list.
		ArrayList<HashMap<String, String>> retList = new ArrayList<HashMap<String, String>>();
		
		// handle null or empty list
		if(stringOptions == null || stringOptions.isEmpty())
			return retList;
		
		// default values
		String clientName = "";
		// These defaults are what get stored for fields the option string never sets: an empty
		// client name, 0 for both ids, no access control, and an empty comment and redirect.
		int anonGid = 0x0;
		int anonUid = 0x0;
		int intOption;

		String accessControl = null;
		String comment = "";
		String redirect = "";

		// CIFS
		if(protocolType == 1) {
			// CIFS default mask is 1+2+4+32+64+128+512 = 743. For "browseable=no;syncio" it
			// becomes 743 with bit 1 cleared = 742, then 742 with bit 8 set = 750.
			intOption = CIFS_BROWSEABLE + CIFS_LEASES + CIFS_SHAREMODES + CIFS_CIFSACL + CIFS_OPLOCKS + CIFS_LOCKING + CIFS_SYNCONCLOSE;
			String[] optionList = stringOptions.split(clientSeparator);
			if(optionList.length > 0) {
				for(String options : optionList) { 
					// Flag tokens must match exactly, with no extra spaces or case changes; tokens
					// that match nothing are ignored.
					if(options.equals(cifs_browseable_no)) {
						intOption = intOption & ~CIFS_BROWSEABLE;
						continue;
					}
					if(options.startsWith(cifs_comment)) {
						// The value is everything after the first '=', so later '=' signs stay in
						// the comment text.
						comment = options.substring(options.indexOf('=') + 1);
						continue;
					}
					if(options.equals(cifs_leases_no)) {
						intOption = intOption & ~CIFS_LEASES;
						continue;
					}
					if(options.equals(cifs_sharemodes_no)) {
						intOption = intOption & ~CIFS_SHAREMODES;
						continue;
					}
					if(options.equals(cifs_syncio)) {
						intOption = intOption | CIFS_SYNCIO;
						continue;
					}
					if(options.equals(cifs_hideunreadable)) {
						intOption = intOption | CIFS_HIDEUNREADABLE;
						continue;
					}
					if(options.startsWith(cifs_redirect)) {
						redirect = options.substring(options.indexOf('=') + 1);
						continue;
					}
					if(options.equals(cifs_cifsacl_no)) {
						intOption = intOption & ~CIFS_CIFSACL;
						continue;
					}
					if(options.equals(cifs_oplocks_no)) {
						intOption = intOption & ~CIFS_OPLOCKS;
						continue;
					}
					if(options.equals(cifs_locking_no)) {
						intOption = intOption & ~CIFS_LOCKING;
						continue;
					}
					if(options.equals(cifs_read_only)) {
						intOption = intOption | CIFS_READ_ONLY;
						continue;
					}	
					if(options.equals(cifs_synconclose_no)) {
						intOption = intOption & ~CIFS_SYNCONCLOSE;
						continue;
					}	
					if(options.startsWith(cifs_access_control)) {
						accessControl = options.substring(options.indexOf('=') + 1);
						// Decodes "%3A" back to ":" before the keywords are replaced with their
						// codes.
						accessControl = accessControl.replaceAll("%3A", ":");
						// replaceAll treats each key as a regular expression and replaces every
						// occurrence, so "ALLOWED:FULL" becomes "0:0".
						for(String key : stringToShortAC.keySet()) {
							accessControl = accessControl.replaceAll(key, stringToShortAC.get(key));
						}
						continue;
					}	
				}	
			}
			// Create a hash map and put all data together and add to list
			HashMap<String, String> hash = new HashMap<String, String>();
			// CIFS options apply to the whole share, so its single entry has an empty client name.
			hash.put("CLIENT_NAME".toLowerCase(), clientName);
			hash.put("ANON_GID".toLowerCase(), String.valueOf(anonGid));
			hash.put("ANON_UID".toLowerCase(), String.valueOf(anonUid));
			hash.put("PROTOCOL_OPTIONS".toLowerCase(), String.valueOf(intOption));
			if(accessControl != null)
				hash.put("ACCESS_CONTROL".toLowerCase(), accessControl);
			hash.put("COMMENT".toLowerCase(), comment);
			hash.put("REDIRECT".toLowerCase(), redirect);
			retList.add(hash);
		}
		// start parsing for NFS
		else if(protocolType == 0) {
			// Each client entry looks like "host(opt,opt)"; an entry without "(" is still stored,
			// with an empty client name and all defaults.
			String[] clients = stringOptions.split(clientSeparator);
			if(clients.length > 0) {
				for(String client : clients) {
					// Re-initialize values
					intOption = NFS_R0 + NFS_ROOT_SQUASH + NFS_WDELAY + NFS_SECURE + NFS_HIDE + NFS_SECURE_LOCKS + NFS_ACL;
					clientName = "";
					anonGid = 0x0;
					anonUid = 0x0;
					accessControl = null;
					comment = "";
					redirect = "";
					if(client.contains("(")) {
						clientName = client.substring(0, client.indexOf('('));
						// Takes the text between the first "(" and the first ")". For
						// "host(rw,no_root_squash,anonuid=100)", rw clears bit 1 and gives 1506,
						// no_root_squash clears bit 2 and gives 1504, and anonUid becomes 100.
						String rest = client.substring(client.indexOf('(') + 1, client.indexOf(')'));
						String[] optionList = rest.split(optionSeparator);
						if(optionList.length > 0) {
							for(String options : optionList) { 
								if(options.equals(nfs_rw)) {
									intOption = intOption & ~NFS_R0;
									continue;
								}
								if(options.equals(nfs_no_root_squash)) {
									intOption = intOption & ~NFS_ROOT_SQUASH;
									continue;
								}
								if(options.equals(nfs_all_squash)) {
									intOption = intOption | NFS_ALL_SQUASH;
									continue;
								}
								if(options.equals(nfs_subtree_check)) {
									intOption = intOption | NFS_SUBTREE_CHECK;
									continue;
								}
								if(options.equals(nfs_async)) {
									intOption = intOption | NFS_ASYNC;
									continue;
								}
								if(options.equals(nfs_no_wdelay)) {
									intOption = intOption & ~NFS_WDELAY;
									continue;
								}
								if(options.equals(nfs_insecure)) {
									intOption = intOption & ~NFS_SECURE;
									continue;
								}
								if(options.equals(nfs_nohide)) {
									intOption = intOption & ~NFS_HIDE;
									continue;
								}
								if(options.equals(nfs_insecure_locks)) {
									intOption = intOption & ~NFS_SECURE_LOCKS;
									continue;
								}
								if(options.equals(nfs_crossmnt)) {
									intOption = intOption | NFS_CROSSMNT;
									continue;
								}
								if(options.equals(nfs_no_acl)) {
									intOption = intOption & ~NFS_ACL;
									continue;
								}
								// uid and gid
								if(options.startsWith(nfs_anonuid)) {
									// Integer.parseInt throws NumberFormatException if the value
									// after '=' is not an integer.
									anonUid = Integer.parseInt(options.substring(options.indexOf('=') + 1));
									continue;
								}
								if(options.startsWith(nfs_anongid)) {
									anonGid = Integer.parseInt(options.substring(options.indexOf('=') + 1));
									continue;
								}
							}	
						}
					}

					// Create a hash map and put all data together and add to list
					HashMap<String, String> hash = new HashMap<String, String>();
					// NFS maps never get an ACCESS_CONTROL key, so persist leaves that parameter
					// as it was.
					hash.put("CLIENT_NAME".toLowerCase(), clientName);
					hash.put("ANON_GID".toLowerCase(), String.valueOf(anonGid));
					hash.put("ANON_UID".toLowerCase(), String.valueOf(anonUid));
					hash.put("PROTOCOL_OPTIONS".toLowerCase(), String.valueOf(intOption));
					hash.put("COMMENT".toLowerCase(), comment);
					hash.put("REDIRECT".toLowerCase(), redirect);
					retList.add(hash);
				}
			}
		}	// end of parsing for NFS
		
		return retList;
	}

	
	// Maps ExportProtocol <-> <exports>
	protected class ExportProtocolDBMapper extends DBAttributeMapper {

		/**
		 * Generated id of the parent Export row, written into every protocol row this mapper
		 * saves.
		 */
		private String exportID;
		private int ssID;

		/**
		 * EXPORT_ID together with PROTOCOL_TYPE forms the key, so an export has one protocol row
		 * per protocol type.
		 */
		public ExportProtocolDBMapper(String exportID, int ssID) {

	        mapperVersion = 2;
	        
	        this.exportID = exportID;
	        this.ssID = ssID;

	        // specialize mapping for EXPORT_ID
	        ColumnInfo column_info = ExportProtocol.getColumnInfo("EXPORT_ID");
	        column_info.setIsPrimaryKey();
	        m_htAttribToMapperInfo.put("EXPORT_ID".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for PROTOCOL_TYPE
	        column_info = ExportProtocol.getColumnInfo("PROTOCOL_TYPE");
	        column_info.setIsPrimaryKey();
	        m_htAttribToMapperInfo.put("PROTOCOL_TYPE".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for SUBSYSTEM_ID
	        column_info = ExportProtocol.getColumnInfo("SUBSYSTEM_ID");
	        m_htAttribToMapperInfo.put("SUBSYSTEM_ID".toLowerCase(), new MapperInfo(column_info));

	        // ID mapping for EXPORT_PROTOCOL_ID
	        column_info = ExportProtocol.getColumnInfo("EXPORT_PROTOCOL_ID");
	        addSpecializedMapping(column_info, 3);
	        // handle DETECTABLE
	        column_info = ExportProtocol.getColumnInfo("DETECTABLE");
	        addSpecializedMapping(column_info, 1);
	        // handle UPDATE_TIMESTAMP
	        column_info = ExportProtocol.getColumnInfo("UPDATE_TIMESTAMP");
	        addSpecializedMapping(column_info, 2);

		}

		/**
		 * Adds the parent export id, the numeric protocol type and the subsystem id to the shared
		 * pParams, then saves through the inherited persist.
		 */
		@Override
		public MapperResult persist( DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {

	        logEntry(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
	                new Object[]{pConn, pParams, pScanID});
	        
	     	// Written into pParams before the base persist, so the key is still there when the
	     	// options mapper later runs on the same table.
	     	pParams.put("EXPORT_ID".toLowerCase(), exportID);
     	
	     	String paramProtocol = (String)pParams.get("protocol");
	     	// Protocols not in the map fall back to the "other" protocol type
	     	Short protocolType = stringToShortProtocolType.get(paramProtocol);
	     	if(protocolType == null)
	     		protocolType = (short) 6;
	     	// This key is lowercased to match the mapped attribute "protocol_type"
	     	// registered in the constructor.
	     	pParams.put("PROTOCOL_TYPE".toLowerCase(), protocolType);
	        // Specialize mapping for subsystem ID
	     	pParams.put("SUBSYSTEM_ID".toLowerCase(), ssID);
	        
	        // perform persist
	     	MapperResult mapperResult = super.persist(pConn, pParams, pScanID);

	     	logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
	                new Object[]{mapperResult});
	        return mapperResult;
	    }
	}

	// Maps ProtocolOptions <-> <exports>
	protected class ProtocolOptionsDBMapper extends DBAttributeMapper {

		/**
		 * Generated id of the parent ExportProtocol row that all option rows from this mapper
		 * point to.
		 */
		private String protocolID;
		private int ssID;

		/**
		 * EXPORT_PROTOCOL_ID together with CLIENT_NAME forms the key, so each client gets its own
		 * options row under a protocol. Because every CIFS entry uses an empty client name, a CIFS
		 * protocol has one row.
		 */
		public ProtocolOptionsDBMapper(String protocolID, int ssID) {

	        mapperVersion = 2;
	        
	        this.protocolID = protocolID;
	        this.ssID = ssID;

	        // specialize mapping for EXPORT_PROTOCOL_ID
	        ColumnInfo column_info = ProtocolOptions.getColumnInfo("EXPORT_PROTOCOL_ID");
	        column_info.setIsPrimaryKey();
	        m_htAttribToMapperInfo.put("EXPORT_PROTOCOL_ID".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for CLIENT_NAME
	        column_info = ProtocolOptions.getColumnInfo("CLIENT_NAME");
	        column_info.setIsPrimaryKey();
	        m_htAttribToMapperInfo.put("CLIENT_NAME".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for ANON_GID
	        column_info = ProtocolOptions.getColumnInfo("ANON_GID");
	        m_htAttribToMapperInfo.put("ANON_GID".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for ANON_UID
	        column_info = ProtocolOptions.getColumnInfo("ANON_UID");
	        m_htAttribToMapperInfo.put("ANON_UID".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for PROTOCOL_OPTIONS
	        column_info = ProtocolOptions.getColumnInfo("PROTOCOL_OPTIONS");
	        m_htAttribToMapperInfo.put("PROTOCOL_OPTIONS".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for SUBSYSTEM_ID
	        column_info = ProtocolOptions.getColumnInfo("SUBSYSTEM_ID");
	        m_htAttribToMapperInfo.put("SUBSYSTEM_ID".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for ACCESS_CONTROL
	        column_info = ProtocolOptions.getColumnInfo("ACCESS_CONTROL");
	        m_htAttribToMapperInfo.put("ACCESS_CONTROL".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for COMMENT
	        column_info = ProtocolOptions.getColumnInfo("COMMENT");
	        m_htAttribToMapperInfo.put("COMMENT".toLowerCase(), new MapperInfo(column_info));

	        // specialize mapping for REDIRECT
	        column_info = ProtocolOptions.getColumnInfo("REDIRECT");
	        m_htAttribToMapperInfo.put("REDIRECT".toLowerCase(), new MapperInfo(column_info));

	        // ID mapping for PROTOCOL_OPTIONS_ID
	        column_info = ProtocolOptions.getColumnInfo("PROTOCOL_OPTIONS_ID");
	        addSpecializedMapping(column_info, 3);
	        // handle DETECTABLE
	        column_info = ProtocolOptions.getColumnInfo("DETECTABLE");
	        addSpecializedMapping(column_info, 1);
	        // handle UPDATE_TIMESTAMP
	        column_info = ProtocolOptions.getColumnInfo("UPDATE_TIMESTAMP");
	        addSpecializedMapping(column_info, 2);

		}

		/**
		 * Adds only the parent protocol id and subsystem id. The per-client values must already be
		 * in pParams, as the outer persist sets them before each call.
		 */
		@Override
		public MapperResult persist( DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {

	        logEntry(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
	                new Object[]{pConn, pParams, pScanID});
	        
	     	// Set again on every call, though the values stay the same for the whole loop in the
	     	// outer persist.
	     	pParams.put("EXPORT_PROTOCOL_ID".toLowerCase(), protocolID);
	     	pParams.put("SUBSYSTEM_ID".toLowerCase(), ssID);
	        
	        // perform persist
	     	MapperResult mapperResult = super.persist(pConn, pParams, pScanID);

	     	logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
	                new Object[]{mapperResult});
	        return mapperResult;
	    }
	}

}
