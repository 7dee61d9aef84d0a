package com.ibm.tpc.optimizer.framework.entity;

/** A controller port: its WWPN, speed (Gb/s), the fabric it is on (WWN) and its owner. */
public class Port extends Entity {
	private final String wwpn;
	private final double speed;
	private String fabricWWN;
	private HasPorts owner;

	public Port(long id, String wwpn, double speed, String fabricWWN, HasPorts owner, OptimizerEntityMap iDb) {
		// The WWPN doubles as the entity name, with format 0 and threshold 0.
		super(id, wwpn, (short) 0, 0.0, iDb);
		this.wwpn = wwpn;
		this.speed = speed;
		this.fabricWWN = fabricWWN;
		this.owner = owner;
		// The port joins its owner's list here; with a null owner it is in no list.
		if (owner != null)
			owner.addPort(this);
	}

	public String getWwpn() { return wwpn; }
	public double getSpeed() { return speed; }
	public String getFabricWWN() { return fabricWWN; }
	public void setFabricWWN(String fabricWWN) { this.fabricWWN = fabricWWN; }
	public HasPorts getOwner() { return owner; }
}
