package com.ibm.tpc.fabric;

import com.ibm.tpc.discovery.CapabilityGrid;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;

/**
 * This class represents a capability grid for the SAN.  It maps a set of SAN 
 * capabilities against the set of switches (entities that may be missing) to 
 * populate the grid.  A switch being missing does not imply that the entire 
 * inventory information is missing.  Rather, it implies that one or more 
 * capabilities for the switch are missing.<p>
 * The entities correspond to the WWNs, ids, etc. and 
 * can be any string that uniquely identifies an entity for which the particular 
 * capabilities are requested.  Here, they are switch WWNs.
 */
public class FabricProbeCapabilityGrid extends CapabilityGrid {
	
	// static capabilities
	public static final String  FabricTopologyCollectionCapability = "FabricTopologyCollection"; 
	// for cisco only
	public static final String  SwitchBladeCollectionCapability = "SwitchBladeCollection"; 
	public static final String  SwitchCIMInfoForPMCapabiltity = "SwitchCIMInfoForPM"; 
	// for cisco only
	public static final String  CiscoPhysicalInfrastructureCapability = "CiscoPhysicalInfrastructure"; 
	public static final String  ActiveZoningInfoCapability = "ActiveZoningInfo"; 
	public static final String  FullZoneDBZoningInfoCapability = "FullZoneDBZoningInfo";	
	/**
	 * ZoneAliasCapability is in none of the capability group arrays below; it only has limitation
	 * text.
	 */
	public static final String  ZoneAliasCapability = "ZoneAliasCapability";
	
	// capabilities for topology
	public static final String[] TopologyCapabilities = {
		FabricTopologyCollectionCapability, 
		SwitchBladeCollectionCapability,
		SwitchCIMInfoForPMCapabiltity,
		CiscoPhysicalInfrastructureCapability
		};	
	
	// capabilities for zoning
	public static final String[] ZoningCapabilities = {
		ActiveZoningInfoCapability,
		FullZoneDBZoningInfoCapability
		};	

	// capabilities for topology and zoning
	public static final String[] TopologyAndZoningCapabilities = {
		FabricTopologyCollectionCapability, 
		SwitchBladeCollectionCapability,
		SwitchCIMInfoForPMCapabiltity,
		CiscoPhysicalInfrastructureCapability,
		ActiveZoningInfoCapability,
		FullZoneDBZoningInfoCapability
		};	

	// constants
	// trace
	static final String TRACE_NAME = "san.FabricManagerTraceLogger";
	// message
	static final String MESSAGE_NAME = "san.FabricManagerMsgLogger";
	// message file name for this application
	static final String MSG_FILE = FabricManagerConstants.MSG_FILE;
	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;  
	private static final String className = FabricProbeCapabilityGrid.class.getName();
	
	// static factory to give the proper message logger
	static {
		// trace logger setup
		msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);

		// message logger setup
		msgLogger.setMessageFile(MSG_FILE);
	}
	
	// constructor
	
	/**
	 * Constructor
	 * @param numEntities - number of rows in the grid corresponding to the number
	 * @param numCapabilities - number of capabilities corresponding to the columns
	 * of capability grid
	 * @param entities - entities corresponding to the rows of the grid.
	 * @param capabilities - capabilities corresponding to the columns of the
	 * grid.
	 */
	public FabricProbeCapabilityGrid(int numEntities,
			int numCapabilities,
			String[] entities,
			String[] capabilities) {
		
		super(numEntities, numCapabilities, entities, capabilities);

	}
	
	// constructor
	
	/**
	 * Constructor
	 */
	public FabricProbeCapabilityGrid() {
		
	}
	
	/**
	 * Constructor
	 */
	public FabricProbeCapabilityGrid(FabricProbeCapabilityGrid grid) {
		
		// deep copy the cells of the capability grid into this
		// initialize the number of grid rows and capabilities
		int i = 0;
		int j = 0;
		// Only the cell array is copied; entities, capabilities and both lookup maps stay shared
		// with the source grid, so a change to them shows in both grids.
		this.numRows = grid.numRows;
		this.numColumns = grid.numColumns;
		
		// allocate storage for the grid
		this.cell = new int[this.numRows][this.numColumns];
		
		// copy each cell
		for (i = 0; i < this.numRows; i++) {
			for (j = 0; j < this.numColumns; j++) {
				this.cell[i][j] = grid.cell[i][j];
			}
		}
		
		// initialize the element that is common to other
		this.entities = grid.entities;
		
		// initialize the element that is common to other
		this.capabilities = grid.capabilities;
		
		// initialize with the same object reference
		this.entityToRowMap = grid.entityToRowMap;
		
		// initialize with the same object reference
		this.capabilityToColumnMap = grid.capabilityToColumnMap;
		
	}
	
	/*************** Fabric specific support ****************/
	
	/**
	 * Return the limitation description for the specified capability.
	 * Here, the capability is the nth entry of the capability enum (0, 1, ...)
	 * 0 corresponds to the first capability in the enum and N-1 corresponds to 
	 * the N-1st element where N is the number of capabilities for this limitation
	 * enum of capabilities
	 * @param capabilityIndex - the capability to generate the limitation text
	 * @return the capability
	 */
	public String getLimitationText(int capabilityIndex) {
		
		String methodName = "getLimitationText";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		StringBuffer text = new StringBuffer();
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "capabilityIndex is " + capabilityIndex);
		
		// An index outside the capabilities array throws ArrayIndexOutOfBoundsException. A
		// capability that matches none of the constants gives empty text.
		if (capabilities[capabilityIndex].equals(FabricTopologyCollectionCapability))
			text.append("Topology Information");
		else if (capabilities[capabilityIndex].equals(CiscoPhysicalInfrastructureCapability))
			text.append("Cisco Physical Infrastructure Information");
		else if (capabilities[capabilityIndex].equals(SwitchBladeCollectionCapability))
			text.append("Switch Blade Information");
		else if (capabilities[capabilityIndex].equals(SwitchCIMInfoForPMCapabiltity))
			text.append("Switch Performance Management Information");
		else if (capabilities[capabilityIndex].equals(ActiveZoningInfoCapability))
			text.append("Active Zone Configuration Information");	
		else if (capabilities[capabilityIndex].equals(FullZoneDBZoningInfoCapability))
			text.append("Full Zone Database Information");
		else if (capabilities[capabilityIndex].equals(ZoneAliasCapability))
			text.append("Zone Alias Information");
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		return text.toString();
	}
	
	/**
	 * Return the preamble for the resource overall (applicable for all entities).
	 * @return the preamble under which entity entries are nested.
	 * @param resource - the resource for which the limitation text is generated.
	 */
	public String getLimitationTextResourcePreamble(String resource) {
		
		String methodName = "getLimitationTextResourcePreamble";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		StringBuffer text = new StringBuffer();
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "fabric is " + resource);

		text.append("Fabric probe for fabric " + resource + " has some limitations.\n");
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		return text.toString();
	}
	
	/**
	 * Return the preamble for the specified entity index.
	 * Here, the entity is the nth entry of the entities array (0, 1, ...)
	 * 0 corresponds to the first entity in the array and N-1 corresponds to 
	 * the N-1st element where N is the number of entities in the grid. 
	 * @return the preamble under which capability entries are nested.
	 * @param entityIndex - the entity index to generate the limitation text entity preamble.
	 */
	public String getLimitationTextEntityPreamble(int entityIndex) {
		
		String methodName = "getLimitationTextEntityPreamble";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		StringBuffer text = new StringBuffer();
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "entityIndex is " + entityIndex);

		text.append("For switch " + entities[entityIndex] + " following information will not be collected - \n");
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		return text.toString();
	}
	
	/**
	 * Print the limitations for the grid
	 * @param resource - resource to print the limitation for
	 * @return String - the limitation text
	 */
	public String printLimitations(String resource) {
		
		String methodName = "printLimitations";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		int j = 0;
		StringBuffer strBuf = new StringBuffer();
		boolean printedResourceInfo = false;
		boolean printedEntityInfo = false;
		int numLimitations = 0;
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "resource is " + resource);
		
		// loop through each row
		for (int i = 0; i < numRows; i++) {
			// The entity preamble is written once per row, and only when that row has at least one
			// 0 cell. The resource preamble is written once per grid.
			printedEntityInfo = false;
			// look for all missing capabilities in the row
			for (j = 0; j < numColumns; j++)
				if (cell[i][j] == 0) {
					// print the resource preamble if not printed
					if (printedResourceInfo == false) {
						strBuf.append(getLimitationTextResourcePreamble(resource));
						printedResourceInfo = true;
					}
					// printed the entity preamble of textual limitations if not printed
					if (printedEntityInfo == false) {
						strBuf.append(getLimitationTextEntityPreamble(i));
						printedEntityInfo = true;
						// numLimitations counts the entries after the first one in a row, and the
						// first entry resets it to 0.
						numLimitations = 0;
					} else {
						strBuf.append(",");
						numLimitations++;
					}
					// start a new line once more than three limitations follow the first
					if (numLimitations > 3) {
						strBuf.append("\n");
					}
					// print the limitation for the capability index
					strBuf.append(getLimitationText(j));
				}
			// insert a new line after the string of individual limitations for the entity index
			if (printedEntityInfo)
				strBuf.append("\n");
		}
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		// A grid with no 0 cells gives an empty string, with no preamble at all.
		return strBuf.toString();
	}
	
	/**
	 * Perform the OR'ing of the specified grids.
	 * For each entry, the first grid whose entry is 1 or -1 sets the result
	 * entry to that value; otherwise the entry of the first grid is kept.
	 * @param gridsList - capability grids of interest
	 * @return grid - the resultant capability grid
	 */
	public static FabricProbeCapabilityGrid or(ArrayList<FabricProbeCapabilityGrid> gridsList) {
		
		String methodName = "or";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		int k = 0;
		
		FabricProbeCapabilityGrid grid = null;
		
		if (gridsList == null) {
			if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return null;
		}
		
		if (gridsList.size() == 0) {
			if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return null;
		}
		
		// deep copy the existing grid into the new one while retaining the entities and capabilities 
		grid = new FabricProbeCapabilityGrid(gridsList.get(0));
				
		// loop through each element in the grid in row major order
		for (int i = 0; i < grid.numRows; i++)
			for (int j = 0; j < grid.numColumns; j++) {
				// look in each of the grids 
				for (k = 0; k < gridsList.size(); k++) {
					
					// if the corresponding entry is 1, it is 1.
					if (gridsList.get(k).cell[i][j] == 1) {
						// When no grid holds 1 or -1, the copied value from the first grid stays
						// in place.
						grid.cell[i][j] = 1;
						break;
					}
					// if the corresponding entry is -1, it is -1
					else if (gridsList.get(k).cell[i][j] == -1) {
						grid.cell[i][j] = -1;
						break;
					}
				}
			}	
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		return grid;
    }
	
}
