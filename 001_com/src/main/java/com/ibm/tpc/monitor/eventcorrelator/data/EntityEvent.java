package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An event about one entity of the repository: its type (table) and unique ID.
 */
public class EntityEvent extends TPCEvent
{
	protected String type = null;
	protected String uniqueId = null;

	public EntityEvent()
	{
	}

	/**
	 * Both values are stored as given, null included; nothing is checked.
	 */
	public EntityEvent(String type, String uniqueId)
	{
		this.type = type;
		this.uniqueId = uniqueId;
	}
}
