package com.ibm.tpc.optimizer.framework.entity;

/**
 * Base of the optimizer's in-memory configuration objects: an id, a name (and its format), a
 * utilization threshold, and the entity map the entity registers itself in when made.
 */
public abstract class Entity {
	protected OptimizerEntityMap db;
	private long entityId;
	private String name;
	private short nameFormat;
	private String displayName;
	private double threshold;

	public Entity(long id, String name, short nameFormat, double threshold, OptimizerEntityMap iDb) {
		this.entityId = id;
		this.name = name;
		this.nameFormat = nameFormat;
		this.threshold = threshold;
		this.db = iDb;
		// Registration happens here, before any subclass constructor sets its own fields. A null
		// map skips it.
		if (iDb != null)
			iDb.addObjectToEntityMap(new Long(id), this);
	}

	public long getEntityId() { return entityId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public short getNameFormat() { return nameFormat; }
	/** The display name if one was set, otherwise the name. */
	public String getDisplayName() { return displayName != null ? displayName : name; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public double getThreshold() { return threshold; }
	public void setThreshold(double threshold) { this.threshold = threshold; }

	/** Orders entities by id. */
	public int compareTo(Object o) {
		// A non-Entity argument throws ClassCastException.
		long other = ((Entity) o).getEntityId();
		// This compares rather than subtracts, so ids far apart cannot overflow an int result.
		return entityId < other ? -1 : (entityId == other ? 0 : 1);
	}

	protected void free() throws Exception {
	}

	protected void setId() {
	}
}
