package com.syrerio.itsrm.TStorm.common;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Packable;
import com.syrerio.itsrm.logging.TraceLogger;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A class describing a computer or a host, along with when it was discovered,
 * how it was found, and its OS if known. Instances form a singly linked list
 * through fcNext.
 */
public class FoundComputer implements Packable, Serializable
{

	/**
	 * Changing this value makes previously serialized instances unreadable.
	 */
	static final long serialVersionUID = 6589975412389164218L;
	
	private static String className = FoundComputer.class.getName();

    public FoundComputer fcNext; 
    public int fcID; // A numeric ID, for identification only
    public String fcName; // Computer name, filled in if possible
    public String fcDomain; // Windows NT Domain. 
    public String fcIPAddress; // The usual dotted decimal IP address.
    public short fcOSType; // 0 == unknown
    public short fcDiscoveryMethod; // how discovered

    public boolean fcNameIsLocal; // true if name came from the local host

    public long fcWhenDiscovered; // Time of discovery, if discovered.
    /**
     * The count is kept as a short, so it overflows past 32767.
     */
    public short fcTimesMissing; // Number of times this computer was not found (maintained by the caller).

    /** Whether this type of computer can host SQL Server */
    public boolean fcSQLServer; 

    //
    // Not initialized, and not serialized.
    //
    public transient InetAddress fcAddress; // InetAddress version of the dotted decimal IP address.
    public transient boolean fcIsWorkstation; // Whether this system is a workstation. *Not* serialized.

    public transient boolean fcWin2kCluster; // Used to hold an opinion on whether this system is a Win2k
    // cluster or not
    
    // Values for the fcDiscoveryMethod field
    public static final short LAN_MANAGER = 0;
    public static final short HOST_FILES = 1;
    public static final short DNS = 2;
    public static final short SNMP = 3;
    
	/**
	 * Each constant must have a matching key in primitiveMap and a case in loadData, or its header
	 * is rejected.
	 */
	enum PrimitiveFields {

		f_fcID, 
		f_fcName, 
		f_fcDomain, 
		f_fcIPAddress, 
		f_fcOSType, 
		f_fcDiscoveryMethod, 
		f_fcNameIsLocal, 
		f_fcWhenDiscovered, 
		f_fcTimesMissing, 
		f_fcSQLServer, 
		f_fcIsWorkstation, 
		f_fcWin2kCluster; 
	
	}
    
	private static Map<String, PrimitiveFields> primitiveMap = new HashMap<String, PrimitiveFields>();
	
	static {	

		// Keys are exact, case-sensitive field names as they appear in the parsed header.
		primitiveMap.put("fcID", PrimitiveFields.f_fcID); 
		primitiveMap.put("fcName", PrimitiveFields.f_fcName); 
		primitiveMap.put("fcDomain", PrimitiveFields.f_fcDomain); 
		primitiveMap.put("fcIPAddress", PrimitiveFields.f_fcIPAddress); 
		primitiveMap.put("fcOSType", PrimitiveFields.f_fcOSType); 
		primitiveMap.put("fcDiscoveryMethod", PrimitiveFields.f_fcDiscoveryMethod); 
		primitiveMap.put("fcNameIsLocal", PrimitiveFields.f_fcNameIsLocal); 
		primitiveMap.put("fcWhenDiscovered", PrimitiveFields.f_fcWhenDiscovered); 
		primitiveMap.put("fcTimesMissing", PrimitiveFields.f_fcTimesMissing); 
		primitiveMap.put("fcSQLServer", PrimitiveFields.f_fcSQLServer); 
		primitiveMap.put("fcIsWorkstation", PrimitiveFields.f_fcIsWorkstation); 
		primitiveMap.put("fcWin2kCluster", PrimitiveFields.f_fcWin2kCluster); 
		
	}
	
    /**
     * Flattens the list into an array in list order and cuts every fcNext link, so each element is
     * stored on its own. The passed list is taken apart by this call. A null head gives an empty
     * array.
     */
    public static FoundComputer[] pack(FoundComputer l)
    {
        int count, i;
        FoundComputer e, n;
        FoundComputer[] array;

        for (count = 0, e = l; e != null; e = e.fcNext)
            count++;

        array = new FoundComputer[count];

        // The successor must be read into n before fcNext is cleared, or the walk would stop after
        // the first element.
        for (i = 0, e = l; e != null; i++, e = n)
        {
        	array[i] = e;
            n = e.fcNext;
            e.fcNext = null;
        }
        return array;
    }

    /**
     * Rebuilds the list by linking each element to the next in array order. Returns null for a
     * null or empty array. The last element's fcNext is not reset, so it keeps whatever link it
     * had.
     */
    public static FoundComputer unpack(FoundComputer[] array)
    {
    	FoundComputer l, e, n;
        int count=0, i;

        if (array != null)
            count = array.length;

        if (count == 0)
            return null;

        l = array[0];
        for (i = 1, e = l; i < count; i++, e = n)
            e.fcNext = n = array[i];

        return l;
    }

	// --------- methods common to all packables, start -----------

	public Packable getNext() { return fcNext; }
	/**
	 * Throws ClassCastException if next is a Packable of another type.
	 */
	public void setNext(Packable next) { fcNext = (FoundComputer)next; }

    // --------- methods common to all packables, end -----------

    public boolean parseData(ParserAPI parser, ParserAPI.Entity passedEntity) throws GeneralException {

    	final String methodName = "parseData()";
    	
    	boolean rc = false;

    	ParserAPI.Entity entity, nextEntity;
    	
    	if (TraceLogger.enableTrace) { 
    		
            TraceLogger.entry(className, methodName , "parser, passedEntity");
            
        } // end if 
    	
    	// A null entity means the next entity is taken from the parser. The code assumes one is
    	// found and that it has at least one data row.
    	if (passedEntity == null) {
    		
    		entity = parser.findNextEntity(passedEntity);
    		
    	} else {
    		
    		entity = passedEntity;
    		
    	} // end if/else
    	
		String[] fieldNames;
		String[] fieldValues;
    	
    	String entityName = entity.entityName;

    	fieldNames = parser.getEntityHeader(entityName);
    	
    	fieldValues = parser.getEntityData(entity).firstElement();
    	
    	Vector<ParserAPI.Entity> entities = parser.getEntityChildren(entity);
    	
    	// Only the first data row of the entity is loaded. Children are visited only when every
    	// header in that row is recognised.
    	if (loadData(fieldNames, fieldValues)) {
    		
    		for (int i = 0; i < entities.size(); i++) {
    		
    			nextEntity = entities.elementAt(i);
    		
	    		entityName = nextEntity.entityName;
	    		
	    		if ((entityName.compareToIgnoreCase("FoundComputer")) == 0) {
	    			
	    			// An existing fcNext is reused and its fields overwritten, so fields missing
	    			// from the child's data keep their old values.
	    			if (fcNext == null) {
	    				
	    				fcNext = new FoundComputer();
	    				
	    			} //end if
	    			
	    			// A nested FoundComputer child is parsed into fcNext, which in turn links its
	    			// own children. A list of three hosts is therefore nested three levels deep.
	    			// If there are several such children at one level, each one overwrites the
	    			// same fcNext.
	    			if (!fcNext.parseData(parser, nextEntity)) {
	    				
	    	    		if (TraceLogger.enableTrace) { 
	    	            
	    	    			TraceLogger.traceMessage(3, className, methodName, "Error parsing FoundComputer (fcNext).");
	    	    			
	    	            	TraceLogger.exit(className, methodName, rc);
	    	            
	    	    		} //end if
	    	    		// Nodes already parsed stay linked into fcNext even when a later child
	    	    		// fails.
	    	    		return rc;
	    			} // end if
	    			
	    		} // end if    		
    		
    		} // end for
    		rc = true;
    		
    	} else {
    		
    		if (TraceLogger.enableTrace) { 
            
    			TraceLogger.traceMessage(3, className, methodName, "Error parsing FoundComputer.");
    			
            	TraceLogger.exit(className, methodName, rc);
            
    		} //end if
    	
			return rc;
			
    	} //end if/else

        
        if (TraceLogger.enableTrace) { 
            
	    	TraceLogger.exit(className, methodName, rc);
	    	
	    } //end if
        
        return rc;
    	
    } // end parseData
	
    /**
     * Sets fields from parallel header and value arrays. Returns false on a length mismatch or an
     * unknown header. Fields assigned before the failure keep their new values. Numeric fields are
     * parsed with valueOf, so a malformed number throws NumberFormatException rather than
     * returning false.
     */
    private boolean loadData(String[] headers, String[] values) {
    	
    	final String methodName = "loadData()";
    	
    	boolean rc = false;
    	
    	if (TraceLogger.enableTrace) { 
    		
    		TraceLogger.entry(className, methodName, "headers, values");
    			
    	} //end if
    	
    	int hSize = headers.length;
    	int vSize = values.length;
    	
    	String header;
    	String value;
    	
    	if (hSize == vSize) {
    		
    		// Header names are mapped to enum constants so the switch works on the enum.
    		
    		for (int i = 0; i < hSize; i++) {
    			
    			header= headers[i];    		
				value = values[i];
				
				PrimitiveFields field = primitiveMap.get(header);
				
				// An unknown header fails the whole row instead of being skipped.
				if (field == null) {
					
	        		if (TraceLogger.enableTrace) { 
	                
	        			TraceLogger.traceMessage(3, className, methodName, "Undefined header: " + header + " found.");
	                	TraceLogger.exit(className, methodName, rc);
	                
	        		} // end if
	        		
	        		return rc;
	        		
				} // end if
				
		    	switch (field) {

			    	case f_fcID: 
			    		this.fcID = Integer.valueOf(value); 	    		
			    		break; 

			    	case f_fcName : 
						// An empty string or the literal "null" in any case is read as no value.
						// The same rule applies to fcDomain and fcIPAddress.
						if (((value.length() == 0) || (value.compareToIgnoreCase("null") == 0))) {
			    			
							this.fcName = null;
			    							    			
			    		} else {
			    			
			    			this.fcName = value;
			    			
			    		} //end if/else
						break;
			    	
			    	case f_fcDomain : 
						if (((value.length() == 0) || (value.compareToIgnoreCase("null") == 0))) {
			    			
							this.fcDomain = null;
			    			
			    		} else {
			    			
			    			this.fcDomain = value;
			    			
			    		} //end if/else
						break;
						
			    	case f_fcIPAddress:
						if (((value.length() == 0) || (value.compareToIgnoreCase("null") == 0))) {
			    			
							this.fcIPAddress = null;
			    			
			    		} else {
			    			
			    			this.fcIPAddress = value;
			    			
			    		} //end if/else
			    		break;
												
			    	case f_fcOSType: 
			    		// Short.valueOf rejects anything outside -32768..32767 with an exception,
			    		// for example "40000".
			    		this.fcOSType = Short.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcDiscoveryMethod: 
			    		this.fcDiscoveryMethod = Short.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcNameIsLocal: 
			    		// Boolean.valueOf gives true only for "true" in any case. Any other text,
			    		// such as "1" or "yes", gives false.
			    		this.fcNameIsLocal = Boolean.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcWhenDiscovered: 
			    		this.fcWhenDiscovered = Long.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcTimesMissing: 
			    		this.fcTimesMissing = Short.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcSQLServer: 
			    		this.fcSQLServer = Boolean.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcIsWorkstation: 
			    		// Transient fields can be set here even though Java serialization skips
			    		// them.
			    		this.fcIsWorkstation = Boolean.valueOf(value); 	    		
			    		break; 
			    		
			    	case f_fcWin2kCluster: 
			    		this.fcWin2kCluster = Boolean.valueOf(value); 	    		
			    		break; 
			    		
		    		// This branch is reached only if an enum constant is added without a matching
		    		// case.
		    		default:
		    			
		        		if (TraceLogger.enableTrace) { 
		                
		        			TraceLogger.traceMessage(3, className, methodName, "Undefined header: " + header + " found.");
		                	TraceLogger.exit(className, methodName, rc);
		                
		        		} // end if
		            
		    			return rc;
		    			
		    	} //end switch
				
    		} // end for
    		
    	} else {
    		
    		if (TraceLogger.enableTrace) { 
        		
    			TraceLogger.traceMessage(3, className, methodName, "The number of headers and values do not match.");
            	TraceLogger.exit(className, methodName, rc);
            	
    		} //end if
    		
        	return rc;
        	
    	} // end if/else
    	
    	rc = true;
    	
		if (TraceLogger.enableTrace) { 
			
			TraceLogger.exit(className, methodName, rc);
			
		} //end if
    	
		return rc;
    	
    } //end loadData

} // End class FoundComputer
