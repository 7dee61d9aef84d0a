/*
 * Holds one storage volume as the replication manager sees it, together with the identity of the
 * subsystem that owns it, so a volume can be handled on its own. It is a serializable bean with a
 * getter and setter for each field and no checks or logic.
 */
package com.ibm.tpc.server.guireq.rm;

import java.io.Serializable;

/**
 * A storage volume as the replication manager knows it, with its subsystem.
 */
public class RMVolumeBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String volumeId;

	private String volumeSerial;

	private String volumeElementName;

	private String volumeIOGroup;

	/**
	 * An int flag rather than a boolean; it reads 0 until set.
	 */
	private int volumeDetectable;

	/**
	 * These four subsystem fields repeat the ID, serial, type and name alias held by
	 * RMSubSystemBean. Nothing here keeps them in step with that bean, so whoever fills a volume
	 * sets them.
	 */
	private String subSystemId;

	private String subSystemSerial;

	private String subSystemType;

	private String subsystemNameAlias;

	public String getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(String volumeId) {
		this.volumeId = volumeId;
	}

	public String getVolumeSerial() {
		return volumeSerial;
	}

	public void setVolumeSerial(String volumeSerial) {
		this.volumeSerial = volumeSerial;
	}

	public String getVolumeElementName() {
		return volumeElementName;
	}

	public void setVolumeElementName(String volumeElementName) {
		this.volumeElementName = volumeElementName;
	}

	public String getVolumeIOGroup() {
		return volumeIOGroup;
	}

	public void setVolumeIOGroup(String volumeIOGroup) {
		this.volumeIOGroup = volumeIOGroup;
	}

	public int getVolumeDetectable() {
		return volumeDetectable;
	}

	public void setVolumeDetectable(int volumeDetectable) {
		this.volumeDetectable = volumeDetectable;
	}

	public String getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(String subSystemId) {
		this.subSystemId = subSystemId;
	}

	public String getSubSystemSerial() {
		return subSystemSerial;
	}

	public void setSubSystemSerial(String subSystemSerial) {
		this.subSystemSerial = subSystemSerial;
	}

	public String getSubSystemType() {
		return subSystemType;
	}

	public void setSubSystemType(String subSystemType) {
		this.subSystemType = subSystemType;
	}

	public String getSubsystemNameAlias() {
		return subsystemNameAlias;
	}

	public void setSubsystemNameAlias(String subsystemNameAlias) {
		this.subsystemNameAlias = subsystemNameAlias;
	}
}
