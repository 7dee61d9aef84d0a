package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.Nas.common.NasFiler;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.HasID;
import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

//=======================================================================
//    Filesystem.java
//-----------------------------------------------------------------------
//
//  DESCRIPTION:  Provides a representation of a single filesystem.
//
//=======================================================================
public class Filesystem implements Serializable, Packable, HasID, NativeAgentPrintableObject {
    private static String className = Filesystem.class.getName();

	/**
	 * Changing this value makes previously serialized Filesystem objects fail to deserialize.
	 */
	static final long             serialVersionUID = -555478448335762196L;
    // Link to the next filesystem in the list
    public Filesystem    fsNext;
    
    enum PrimitiveFields{
        f_fsID,
        f_fsComputerID,
        f_fsGroupID,
        f_fsLogDiskID,
        f_fsLogicalDiskID,
        f_fsMaxFiles,
        f_fsUsedInodes,
        f_fsFreeInodes,
        f_fsPhysicalSize,
        f_fsCapacity,
        f_fsUsedSpace,
        f_fsFreeSpace,
        f_fsFileCount,
        f_fsDirectoryCount,
        f_fsScanTime,
        f_fsType,
        f_fsUseCount,
        f_fsMountPoint,
        f_fsDiscoveredTime,
        f_fsScanningCompID,
        f_fsExportName,
        f_fsScanned
   }

    /**
     * A list of primitive field names and corresponding enumerator value.
     * The map is used during Filesystem data parsing to associate a datafile
     * header name with the primitive field it is loaded into.  Only primitive
     * fields are handled by this mechanism.
     * <p>Warning: When the datafile is enhanced the map must be updated.  The key field 
     * must match the header name and the value must match the primitive field name.
     */
    private static Map<String, PrimitiveFields> primitiveMap = 
                       new HashMap<String, PrimitiveFields>();
    static {
        // Each key must equal the column name printHeader writes, or loadData rejects datafiles
        // this class produced itself.
        primitiveMap.put("fsID",      PrimitiveFields.f_fsID);
        primitiveMap.put("fsComputerID", PrimitiveFields.f_fsComputerID);
        primitiveMap.put("fsGroupID", PrimitiveFields.f_fsGroupID);
        primitiveMap.put("fsLogDiskID", PrimitiveFields.f_fsLogDiskID);
        primitiveMap.put("fsLogicalDiskID", PrimitiveFields.f_fsLogicalDiskID);
        primitiveMap.put("fsMaxFiles", PrimitiveFields.f_fsMaxFiles);
        primitiveMap.put("fsUsedInodes", PrimitiveFields.f_fsUsedInodes);
        primitiveMap.put("fsFreeInodes", PrimitiveFields.f_fsFreeInodes);
        primitiveMap.put("fsPhysicalSize", PrimitiveFields.f_fsPhysicalSize);
        primitiveMap.put("fsCapacity", PrimitiveFields.f_fsCapacity);
        primitiveMap.put("fsUsedSpace", PrimitiveFields.f_fsUsedSpace);
        primitiveMap.put("fsFreeSpace", PrimitiveFields.f_fsFreeSpace);
        primitiveMap.put("fsFileCount", PrimitiveFields.f_fsFileCount);
        primitiveMap.put("fsDirectoryCount", PrimitiveFields.f_fsDirectoryCount);
        primitiveMap.put("fsScanTime", PrimitiveFields.f_fsScanTime);
        primitiveMap.put("fsType", PrimitiveFields.f_fsType);
        primitiveMap.put("fsUseCount", PrimitiveFields.f_fsUseCount);
        primitiveMap.put("fsMountPoint", PrimitiveFields.f_fsMountPoint);
        primitiveMap.put("fsDiscoveredTime", PrimitiveFields.f_fsDiscoveredTime);
        primitiveMap.put("fsScanningCompID", PrimitiveFields.f_fsScanningCompID);
        primitiveMap.put("fsExportName", PrimitiveFields.f_fsExportName);
        primitiveMap.put("fsScanned", PrimitiveFields.f_fsScanned);
   }
    
    // Non-Primitive Fields -- these do not need to be packed
    //
    public LogicalDisk fsLogicalDisk; // Reference to the logical disk 
    public NasFiler fsNasFiler;      //Indicates filesystem contains NetApp Filer 
    
    // Primitive Fields -- these need to be packed
    //
    public int           fsID;               // primary key (unique)
    public int           fsLogicalDiskID;    // Unique ID of underlying logical disk
    public int           fsComputerID;       // ID of computer filesystem was discovered on
    public int           fsScanningCompID;   // ID of computer filesystem was scanned from
    public int           fsGroupID;          // Unique ID of computer group filesystem was discovered on
    /**
     * -1 is kept when the source supplies no value, so it can be told apart from a real count of
     * 0.
     */
    public int           fsMaxFiles      = -1; // Max files in the filesystem
    public int           fsUsedInodes    = -1; // Number of used inodes
    /**
     * Defaults to -1 for the same reason as fsMaxFiles.
     */
    public int           fsFreeInodes    = -1; // Number of free inodes
    public String        fsMountPoint;       // Mountpoint locator
    public long          fsPhysicalSize;     // Physical size of the filesystem
    public long 		 fsCapacity;		// Capacity of the filesystem in kBytes
    public long  		 fsUsedSpace;		// Total used space on the filesystem in kBytes
    public long  		 fsFreeSpace;		// Total free space on the filesystem in kBytes
    public long          fsScanTime;
    public short         fsType;             // Type of filesystem:  UNKNOWN, FAT, NTFS, EXT2, AIX_JFS
    public short         fsUseCount;         // Nubmer of times the filesystem was mounted in the past
    public boolean       fsScanned;          // Indicates whether or not a Filesystem Scan was performed on this Filesystem
    public long          fsDiscoveredTime;
    public int           fsFileCount;        // Number of files
    public int           fsDirectoryCount;   // Number of directories
    
    public String        fsExportName;       // Contains Unix Host name if Filesystem is a Unix Remote Export 
    
    // The following fields are used internally
    public transient boolean          fsNewFilesystem; // Indicates whether a filesystem represents a new filesystem discovered during a rescan
    public LogicalDisk                fsLogDisk;       // reference to the logical disk for a filesystem
    public int                        fsLogDiskID;     // Unique ID of the underlying logical disk
    
    // The following fields are transient and are not serialized
    public transient int              fsClusterSize;    // Size of the cluster for this filesystems
    public transient int              fsMFTEntrySize;	// Size of each entry in the Master File Table (on NTFS filesystem)

    // Filesystem Type definitions
    public static final short UNKNOWN = -1;
    public static final short FAT             = 0;
    public static final short FAT32           = 1;
    public static final short NTFS4           = 2; 
    public static final short NTFS5           = 3; 
    public static final short EXT2            = 4;
    public static final short EXT3            = 5;
    public static final short AIX_JFS         = 6;
    public static final short HP_HFS          = 7;
    public static final short VXFS            = 8;
    public static final short UFS             = 9;
    public static final short TMPFS           = 10;
    public static final short AIX_OLD         = 11;
    public static final short NETWARE_FAT     = 12;
    public static final short NETWARE_NSS     = 13;
    public static final short NFS             = 14;
    public static final short WAFL            = 15;
    // Fake for the Unknown filesystem type
    public static final short FAKE            = 16;
    //AIX JFS2
    public static final short AIX_JFS2        = 17;
    //SAN FileServer Root Fileset
    public static final short SANFS_ROOT_FILESET   = 18;
    //SAN FileServer Nested Fileset
    public static final short SANFS_NESTED_FILESET = 19;
    //Reiser FileSystem
    public static final short REISERFS       = 20;
    //GPFS IBM General Parallel Filesystem
    public static final short GPFS           = 21;
    //VMFS VMWare File System
    public static final short VMFS           = 22;
    //EXT4 ext4 File System
    public static final short EXT4           = 23;

    // The following array matches the above definitions
    public static final String TYPES[] = {MessageLog.getMessageNoID("STG1020L"), 
                                          "FAT",
                                          "FAT32",
                                          "NTFS4",
                                          "NTFS5",
                                          "EXT2",
                                          "EXT3",
                                          "AIX_JFS",
                                          "HP_HFS",
                                          "VXFS",
                                          "UFS",
                                          "TMPFS",
                                          "AIX_OLD",
                                          "NW_FAT",
                                          "NW_NSS",
                                          "NFS",
                                          "WAFL",
                                          "FAKE",              
                                          "AIX_JFS2",
                                          "SANFS",
                                          "SANFS",
                                          "REISERFS",
                                          "MMFS",
                                          "VMFS",
                                          "EXT4",
    };

    // Path Type definitions 
                                        
    public static final String PATH_TYPES[] = { MessageLog.getMessageNoID("STG1215T"), 
	                                        MessageLog.getMessageNoID("STG1216T"), 
    };

    /**
     * Root and nested filesets both count as SANFS, and both are shown as "SANFS" in TYPES.
     */
    public static boolean isSANFSFileset(short type) {
        return (type == SANFS_ROOT_FILESET || type == SANFS_NESTED_FILESET);
    }

    //========================================
    // getNext()
    // Returns the next node in the list.
    //========================================
    public Packable getNext() {
        // The list link is typed as Filesystem, so the chain only ever holds Filesystem nodes.
        return (Packable) fsNext;
    }

    //========================================
    // setNext()
    // Sets the next node in the list.
    //========================================
    public void setNext(Packable aFilesystem) {
        // Passing a Packable that is not a Filesystem throws ClassCastException; passing null ends
        // the list here.
        fsNext = (Filesystem) aFilesystem;
    }
    
    //========================================
    // getID()
    //========================================    
    public int getID() {
        return  fsID;
    }
    
    //========================================
    // printFilesystem()
    //========================================    
    public void printFilesystem(GenericPrint gp) {
      
        // Tag (primitive) name
        gp.printOpenTag("Filesystem");
       
        // Version 1 of this element's layout; readers can use it to tell layouts apart if the
        // element changes.
        gp.setAttribute("version", String.valueOf(1));
    
        // Value (non-primitive) nodes
        if (fsLogicalDisk != null) gp.printChildNode("fsLogicalDisk", fsLogicalDisk.ldName);

        // Value (primitive) nodes
        gp.printChildNode("fsMaxFiles", String.valueOf(fsMaxFiles));
        gp.printChildNode("fsUsedInodes", String.valueOf(fsUsedInodes));
        gp.printChildNode("fsFreeInodes", String.valueOf(fsFreeInodes));
        // Unlike the other nodes, the mount point is passed as is and may be null.
        gp.printChildNode("fsMountPoint", fsMountPoint);
        gp.printChildNode("fsPhysicalSize", String.valueOf(fsPhysicalSize));
        gp.printChildNode("fsCapacity", String.valueOf(fsCapacity));
        gp.printChildNode("fsUsedSpace", String.valueOf(fsUsedSpace));
        gp.printChildNode("fsFreeSpace", String.valueOf(fsFreeSpace));
        gp.printChildNode("fsType", String.valueOf(fsType));
        gp.printChildNode("fsDiscoveredTime", String.valueOf(fsDiscoveredTime));
        // String.valueOf turns a null export name into the text "null" rather than leaving the
        // node out.
        gp.printChildNode("fsExportName", String.valueOf(fsExportName));
        if (fsLogDisk  != null) gp.printChildNode("fsLogDisk", fsLogDisk.ldName);

        // End tag name
        gp.printCloseTag("Filesystem");
    }
        
    //========================================
    // printHeader()
    //========================================    
    public static void printHeader(GenericPrint gp) {
        String      nameArray[] = {"fsID",
                                   "fsComputerID",
                                   "fsScanningCompID",
                                   "fsGroupID",
                                   "fsLogDiskID",
                                   "fsLogicalDiskID",
                                   "fsMaxFiles",
                                   "fsUsedInodes",
                                   "fsFreeInodes",
                                   "fsPhysicalSize",
                                   "fsCapacity",
                                   "fsUsedSpace",
                                   "fsFreeSpace",
                                   "fsFileCount",
                                   "fsDirectoryCount",
                                   "fsScanTime",
                                   "fsType",
                                   "fsUseCount",
                                   "fsMountPoint",
                                   "fsDiscoveredTime",
                                   "fsScanningCompID",
                                   "fsExportName",
                                   "fsScanned"
        };
        // These names form the datafile header that parseData later reads back through
        // primitiveMap.
        gp.printSRAHeaderNames(nameArray);
    }
    
    //========================================
    // printData()
    //========================================    
    public void printData(GenericPrint gp) {
        String  dataArray[] = {String.valueOf(fsID),
                               String.valueOf(fsComputerID),
                               String.valueOf(fsScanningCompID),
                               String.valueOf(fsGroupID),
                               String.valueOf(fsLogDiskID), 
                               String.valueOf(fsLogicalDiskID),
                               String.valueOf(fsMaxFiles),
                               String.valueOf(fsUsedInodes),
                               String.valueOf(fsFreeInodes),
                               String.valueOf(fsPhysicalSize),
                               String.valueOf(fsCapacity),
                               String.valueOf(fsUsedSpace),
                               String.valueOf(fsFreeSpace),
                               String.valueOf(fsFileCount),
                               String.valueOf(fsDirectoryCount),
                               String.valueOf(fsScanTime),
                               String.valueOf(fsType),
                               String.valueOf(fsUseCount),
                               String.valueOf(fsMountPoint),
                               String.valueOf(fsDiscoveredTime),
                               String.valueOf(fsScanningCompID),
                               String.valueOf(fsExportName),
                               fsScanned ? "Y" : "N"
        };
        gp.printOpenTag("Filesystem");
        // Values are written in the same order as the header names in printHeader, and the columns
        // are matched by position.
        gp.printDataValues(dataArray);
        // The NAS filer record is nested inside this Filesystem element, after the values, and
        // only when one is attached.
        if (fsNasFiler  != null) fsNasFiler.printData(gp);
        gp.printCloseTag("Filesystem");
    }  


    public String getHeaderString(){
    	return "Filesystem";
    	
    }

    public String[] getNonPrimitiveFields() {           
    	// Returning null means this type reports no non-primitive fields to pack.
    	return null;
    }


    public String[] getPrimitiveFields() {          
    	String primFields[] = 
    	{"fsID",
			"fsComputerID",
			"fsGroupID",
			"fsLogDiskID", 
			"fsLogicalDiskID",
			"fsMaxFiles",
			"fsUsedInodes",
			"fsFreeInodes",
			"fsPhysicalSize",
			"fsCapacity",
			"fsUsedSpace",
			"fsFreeSpace",
			"fsFileCount",
			"fsDirectoryCount",
			"fsScanTime",
			"fsLogicalDiskID",
			"fsType",
			"fsUseCount",
			"fsMountPoint",
			"fsDiscoveredTime",
			"fsScanningCompID",
			"fsLogicalDiskID",
			"fsExportName",
			"fsScanned"
		};
    	
        // A new array is built on each call, so callers may change it without affecting later
        // calls.
        return  primFields;
    }
    
    /**
     * Parses a datafile entity and its data values into a Filesystem.
     * 
     * Retrieves the fields and field values as string arrays
     * and loads the first row of values into this object.
     * 
     * @param parser  The parser object containing open datafile entities
     * @param passedEntity  A datafile entity.  If this parameter is null
     * then the next entity will be retrieved and used as the passedEntity.
     * @return  True if successful, otherwise false
     * 
     */
    public boolean parseData (ParserAPI parser, ParserAPI.Entity passedEntity)
    throws GeneralException
    {
        String methodName = "parseData()";
        boolean rc = false;
        String [] fieldNames = null;
        Vector<String[]> fieldValues = null;
        
        if(TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "parser, passedEntity");
        
        ParserAPI.Entity entity = null;
        // A null entity makes the parser move to its next entity, so the caller's position in the
        // datafile advances.
        if (passedEntity == null){
            entity = parser.findNextEntity(passedEntity);
        }else{
            entity = passedEntity;
        }
        // If no entity is found, entity is null here and the field access throws
        // NullPointerException.
        String entityName = entity.entityName;
        fieldNames = parser.getEntityHeader(entityName);
        fieldValues = parser.getEntityData(entity);
        parser.getEntityChildren(entity);

        // Load data from datafile element
        rc = loadData(fieldNames, fieldValues.firstElement());
        if(! rc )
        {
            if(TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(3, className,
                    methodName, "Error parsing Domain.");
                TraceLogger.exit(className, methodName, rc);
            }
            return rc;
        }

        rc = true;
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, rc);
        return rc;
    }
    /**
     * Determine the specific field and move the data value to the appropriate field.
     * 
     * This routine will validate the header and value pairs receive from the TPC
     * data file and load the values to the appropriate instance variables defined.
     * @see primitiveMap
     * @param headers Contains an array of headers found in the data file
     * @param values  Contains an array of header values found in the data file
     * @return         true if successful, otherwise false
     */
    private boolean loadData (String [] headers, String [] values){
        String methodName = "loadData()";
        boolean rc = false;
        int hSize = 0;
        int vSize = 0;
        String h = null;
        String v = null;
        PrimitiveFields enumField; 
        
        if(TraceLogger.enableTrace)
            TraceLogger.entry(className, methodName, "headers, values");
        // Add the primitive fields to the Object for each field found
        hSize = headers.length;
        vSize = values.length;
        // Headers and values are paired by position, so a length mismatch makes every pairing
        // doubtful and the row is rejected before any field is changed.
        if (hSize != vSize){
            if(TraceLogger.enableTrace)
            {
                TraceLogger.traceMessage(3, className,
                    methodName, "The number of headers and values do not match.");
                TraceLogger.exit(className, methodName, rc);
            }
            return rc;
        }
        // Fields are assigned as the loop goes, so a later failure returns false with the earlier
        // fields already overwritten; the object is then partly loaded, not restored.
        for (int i=0; i < hSize; i++){
            h = headers[i];
            v = values[i];
            // Lookup is exact and case-sensitive; a datafile column without an entry in
            // primitiveMap stops the whole load rather than being skipped.
            enumField = primitiveMap.get(h);
            if (enumField == null){
                if(TraceLogger.enableTrace)
                {
                    TraceLogger.traceMessage(3, className,
                        methodName, "Undefined header: " + h + " found.");
                    TraceLogger.exit(className, methodName, rc);
                }
                return rc;
            }
            switch (enumField){
            case f_fsID: 
                // Integer.valueOf throws NumberFormatException on an empty or non-numeric value,
                // and this method does not catch it, so it reaches the caller of parseData. The
                // same holds for the Long and Short parses below, and for values outside the
                // field's range.
                fsID = Integer.valueOf(v);
                break;
            case f_fsComputerID:
                fsComputerID = Integer.valueOf(v);
                break;
            case f_fsGroupID:
                fsGroupID = Integer.valueOf(v);
                break;
            case f_fsLogDiskID:
                fsLogDiskID = Integer.valueOf(v);
                break;
            case f_fsLogicalDiskID:
                fsLogicalDiskID = Integer.valueOf(v);
                break;
            case f_fsMaxFiles:
                fsMaxFiles = Integer.valueOf(v);
                break;
            case f_fsUsedInodes:
                fsUsedInodes = Integer.valueOf(v);
                break;
            case f_fsFreeInodes:
                fsFreeInodes = Integer.valueOf(v);
                break;
            case f_fsPhysicalSize:
                fsPhysicalSize = Long.valueOf(v);
                break;
            case f_fsCapacity:
                fsCapacity = Long.valueOf(v);
                break;
            case f_fsUsedSpace:
                fsUsedSpace = Long.valueOf(v);
                break;
            case f_fsFreeSpace:
                fsFreeSpace = Long.valueOf(v);
                break;
            case f_fsFileCount:
                fsFileCount = Integer.valueOf(v);
                break;
            case f_fsDirectoryCount:
                fsDirectoryCount = Integer.valueOf(v);
                break;
            case f_fsScanTime:
                fsScanTime = Long.valueOf(v);
                break;
            case f_fsType:
                fsType = Short.valueOf(v);
                break;
            case f_fsUseCount:
                fsUseCount = Short.valueOf(v);
                break;
            case f_fsMountPoint:
                // printData writes a null mount point as the text "null", so empty text or "null"
                // in any letter case is read back as null to keep the round trip stable.
                if (v.length() == 0 || v.compareToIgnoreCase("null") == 0)
                    fsMountPoint = null;
                else
                    fsMountPoint = v;
                break;
            case f_fsDiscoveredTime:
                fsDiscoveredTime = Long.valueOf(v);
                break;
            case f_fsScanningCompID:
                fsScanningCompID = Integer.valueOf(v);
                break;
            case f_fsExportName:
                // Uses the same empty-or-"null" rule as fsMountPoint, because printData writes a
                // null export name as "null".
                if (v.length() == 0 || v.compareToIgnoreCase("null") == 0)
                    fsExportName = null;
                else
                    fsExportName = v;
                break;
            case f_fsScanned: 
        	// "Y" as written by printData, or "true", in any letter case gives true; every other
        	// text, including null, gives false.
        	fsScanned = "Y".equalsIgnoreCase(v) || Boolean.valueOf(v);
        	break;
            // Every PrimitiveFields constant has a case above, so this branch only runs if a
            // constant is added to the enum without a matching case here.
            default:
                if(TraceLogger.enableTrace)
                {
                    TraceLogger.traceMessage(3, className,
                        methodName, "Undefined header: " + h + " found.");
                    TraceLogger.exit(className, methodName, rc);
                }
                return rc;
            }
        }
        rc = true;
        if(TraceLogger.enableTrace)
            TraceLogger.exit(className, methodName, rc);
        return rc;
      }
}
