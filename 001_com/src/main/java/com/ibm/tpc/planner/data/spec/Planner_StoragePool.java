/*
 * Describes one storage pool in the plan: its identifiers, format, input role, capacity figures
 * and status. It can be built from a bare numeric ID, or from an AdvisorNode, which must be of the
 * pool node type. The AdvisorNode path extracts the pool's data-model ID and a shorter pool ID
 * string. Most other fields have setters and start with defaults: online, a candidate for input,
 * unknown format, and zero capacities. getSubsystemID reads the anode field inherited from
 * Planner_Component, so its result depends on how the superclass stored the node.
 */
package com.ibm.tpc.planner.data.spec;

import com.ibm.tpc.planner.storage.AdvisorNode;
import com.ibm.tpc.planner.storage.InvalidParameterException;

import java.io.Serializable;

public class Planner_StoragePool extends Planner_Component implements Serializable
{

    /**
     * Java serialization checks this value when reading instances back, so changing it breaks
     * reading data written with the old value.
     */
    static final long serialVersionUID = -3235730406220950484L;  
  private int poolUtil;
  private String poolIDStr;
  /**
   * This field is public and has no setter; only the AdvisorNode constructor assigns it, so it
   * stays null when the pool is built from an int ID.
   */
  public String poolDMID;
  private String displayName;
  /**
   * These format constants are public static but not final, so their values can be reassigned at
   * run time.
   */
  public static short POOL_FORMAT_UNKNOWN = 0;
  public static short POOL_FORMAT_FB = 1;
  public static short POOL_FORMAT_CKD = 2;
  private short format = POOL_FORMAT_UNKNOWN;

  public static final short INPUT_ROLE_IGNORE = 1;
  public static final short INPUT_ROLE_CANDIDATE = 2;
  /**
   * Pools start as INPUT_ROLE_CANDIDATE (2) unless setInputRole is called.
   */
  private short inputRole = INPUT_ROLE_CANDIDATE;

  /**
   * A new pool reports itself as online, non-primordial and non-encryptable, with all space counts
   * at 0 and no RAID level set.
   */
  private boolean isOnline = true;
  private long totalManagedSpace = 0;
  private long configuredRealSpace = 0;
  private long availableSpace = 0;
  private long availableRealSpace = 0;
  private long virtualCapacity = 0;
  private boolean isPrimordial = false;
  private String raidLevel = null;

  private int numberOfVolumes = 0;
  private short sPoolDiskType = 0;
  private boolean isEncryptable = false;
  
private int operationalStatus;
	
	public Planner_StoragePool (int iPoolID) {
		super(iPoolID);
	}
	
  /**
   * Throws InvalidParameterException with code 1 for any node type other than 7. poolIDStr takes
   * the part of the ID before the first '+'; for example, "P1+SUB9" gives "P1". The ID must
   * contain '+'. Otherwise indexOf returns -1, and substring(0, -1) throws
   * StringIndexOutOfBoundsException.
   */
  public Planner_StoragePool(AdvisorNode anode)
  throws InvalidParameterException
  {
      super(anode);
      // 7 is the pool node type
      if ( anode.getType() != 7 ) {
          throw new InvalidParameterException(1, "incorrect node type");
      }
      String id = anode.getId((short) 7);
      // poolDMID should be obtained using the pool node type.
      poolDMID = anode.getId((short) 7);
      poolIDStr = id.substring(0, id.indexOf('+'));
  }
  
	public String getPoolIDStr() {
		return poolIDStr;
	}

	public String getPoolDMID() {
		return poolDMID;
	}
	public int getPoolUtil() {
		return poolUtil;
	}
	public void setPoolIDStr(String poolIDStr) {
		this.poolIDStr = poolIDStr;
	}
	public void setPoolUtil(int poolUtil) {
		this.poolUtil = poolUtil;
	}

  public void setDisplayName(String dn)
  {
    displayName = dn;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Uses the anode field inherited from Planner_Component, which is not declared in this class.
   */
  public String getSubsystemID() {
    // 1 is the subsystem node type
    return anode.getId((short) 1);
  }

  public short getFormat() {
    return format;
  }

  public void setFormat(short fmt) {
    format = fmt;
  }

  public short getInputRole() {
    return inputRole;
  }

  public void setInputRole(short inputRole) {
    this.inputRole = inputRole;
  }

  public long getAvailableRealSpace() {
    return availableRealSpace;
  }

  public void setAvailableRealSpace(long availableRealSpace) {
    this.availableRealSpace = availableRealSpace;
  }

  public long getAvailableSpace() {
    return availableSpace;
  }

  public void setAvailableSpace(long availableSpace) {
    this.availableSpace = availableSpace;
  }

  public long getConfiguredRealSpace() {
    return configuredRealSpace;
  }

  public void setConfiguredRealSpace(long configuredRealSpace) {
    this.configuredRealSpace = configuredRealSpace;
  }

  public boolean isEncryptable() {
    return isEncryptable;
  }

  public void setEncryptable(boolean isEncryptable) {
    this.isEncryptable = isEncryptable;
  }

  public boolean isOnline() {
    return isOnline;
  }

  public void setOnline(boolean isOnline) {
    this.isOnline = isOnline;
  }

  public boolean isPrimordial() {
    return isPrimordial;
  }

  public void setPrimordial(boolean isPrimordial) {
    this.isPrimordial = isPrimordial;
  }

  /**
   * The disk type is a plain short and starts at 0; this class attaches no meaning to its values.
   */
  public short getPoolDiskType()
  {
    return sPoolDiskType;
  }

  public void setPoolDiskType(short sPoolDiskType)
  {
    this.sPoolDiskType = sPoolDiskType;
  }

  public int getNumberOfVolumes() {
    return numberOfVolumes;
  }

  public void setNumberOfVolumes(int numberOfVolumes) {
    this.numberOfVolumes = numberOfVolumes;
  }

  public String getRaidLevel() {
    return raidLevel;
  }

  public void setRaidLevel(String raidLevel) {
    this.raidLevel = raidLevel;
  }

  public long getTotalManagedSpace() {
    return totalManagedSpace;
  }

  public void setTotalManagedSpace(long totalManagedSpace) {
    this.totalManagedSpace = totalManagedSpace;
  }

  public long getVirtualCapacity() {
    return virtualCapacity;
  }

  public void setVirtualCapacity(long virtualCapacity) {
    this.virtualCapacity = virtualCapacity;
  }

	/**
	 * The operational status has no initializer, so it reads 0 until set.
	 */
	public int getOperationalStatus() {
		return operationalStatus;
	}

	public void setOperationalStatus(int operationalStatus) {
		this.operationalStatus = operationalStatus;
	}
}
