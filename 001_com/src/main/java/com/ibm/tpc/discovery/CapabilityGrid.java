package com.ibm.tpc.discovery;

import java.util.Hashtable;

/**
 * What a candidate agent can collect: one row per entity (e.g. a switch), one column per
 * capability; a cell is 1 when the agent has the capability for the entity, 0 when it has not
 * (so far), -1 when the capability does not apply to the entity.
 */
public class CapabilityGrid
{
    protected int numRows;
    protected int numColumns;
    protected int[][] cell;
    protected String[] entities;
    protected String[] capabilities;
    protected Hashtable<String, Integer> entityToRowMap;
    protected Hashtable<String, Integer> capabilityToColumnMap;

    protected CapabilityGrid()
    {
    }

    /** A grid of the entities and capabilities with every cell 0. */
    protected CapabilityGrid(int numEntities, int numCapabilities, String[] entities, String[] capabilities)
    {
        this.numRows = numEntities;
        this.numColumns = numCapabilities;
        // Java zero-fills new int arrays, so every cell starts at 0.
        this.cell = new int[numEntities][numCapabilities];
        this.entities = entities;
        this.capabilities = capabilities;
        this.entityToRowMap = new Hashtable<String, Integer>();
        this.capabilityToColumnMap = new Hashtable<String, Integer>();
        // The name arrays must hold at least numEntities and numCapabilities names. A duplicate
        // name maps to its last row or column, and a null name throws, as Hashtable takes no null
        // key.
        for (int i = 0; i < numEntities; i++) {
            entityToRowMap.put(entities[i], Integer.valueOf(i));
        }
        for (int j = 0; j < numCapabilities; j++) {
            capabilityToColumnMap.put(capabilities[j], Integer.valueOf(j));
        }
    }

    public void setCapability(String entity, String capability)
    {
        setCell(entity, capability, 1);
    }

    public void unsetCapability(String entity, String capability)
    {
        setCell(entity, capability, 0);
    }

    public void setNotApplicableCapability(String entity, String capability)
    {
        setCell(entity, capability, -1);
    }

    /** The cell of the entity and capability; 0 when either is not in the grid. */
    public int getCapability(String entity, String capability)
    {
        // The maps are null in a grid from the no-arg constructor, and then every lookup gives 0.
        Integer row = entityToRowMap == null ? null : entityToRowMap.get(entity);
        Integer column = capabilityToColumnMap == null ? null : capabilityToColumnMap.get(capability);
        // 0 for an unknown entity reads the same as a known entity lacking the capability.
        return row == null || column == null ? 0 : cell[row.intValue()][column.intValue()];
    }

    /** An entity or capability not in the grid is left alone. */
    private void setCell(String entity, String capability, int value)
    {
        Integer row = entityToRowMap == null ? null : entityToRowMap.get(entity);
        Integer column = capabilityToColumnMap == null ? null : capabilityToColumnMap.get(capability);
        if (row != null && column != null) {
            cell[row.intValue()][column.intValue()] = value;
        }
    }

    public int getNumCapabilities()
    {
        return numColumns;
    }

    /** One line per entity: its name and its cells. */
    public String toString()
    {
        StringBuffer b = new StringBuffer();
        // A grid from the no-arg constructor has 0 rows and prints as an empty string.
        for (int i = 0; i < numRows; i++) {
            b.append(entities[i]).append(':');
            for (int j = 0; j < numColumns; j++) {
                b.append(' ').append(capabilities[j]).append('=').append(cell[i][j]);
            }
            b.append('\n');
        }
        return b.toString();
    }
}
