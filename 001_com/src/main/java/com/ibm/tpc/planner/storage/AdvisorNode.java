package com.ibm.tpc.planner.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of the advisor's configuration data: its node type and the IDs of the nodes of each type
 * it belongs to (its own under its own type).
 */
public class AdvisorNode
{
	private final short type;
	private final Map<Short, String> ids = new HashMap<Short, String>();

	public AdvisorNode(short type)
	{
		this.type = type;
	}

	public short getType()
	{
		return type;
	}

	/**
	 * Null when no ID is recorded for that node type, including the node's own type.
	 */
	public String getId(short nodeType)
	{
		return ids.get(nodeType);
	}
}
