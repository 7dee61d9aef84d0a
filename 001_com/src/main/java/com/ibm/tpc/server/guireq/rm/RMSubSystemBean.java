package com.ibm.tpc.server.guireq.rm;

import java.io.Serializable;

/**
 * A storage subsystem as the replication manager knows it: its repository ID, serial number, name alias (NAME+NAME_FORMAT key), type, the connections the replication server uses for it, and volumes.
 */
public class RMSubSystemBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String subSystemId;

	private String serialNumber;

	private String nameAlias;

	private String type;

	private String connParameters;

	public String getSubSystemId() {
		return subSystemId;
	}

	public void setSubSystemId(String subSystemId) {
		this.subSystemId = subSystemId;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getNameAlias() {
		return nameAlias;
	}

	public void setNameAlias(String nameAlias) {
		this.nameAlias = nameAlias;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConnParameters() {
		return connParameters;
	}

	public void setConnParameters(String connParameters) {
		this.connParameters = connParameters;
	}

	/**
	 * Never null and starts empty. getRMVolumes returns this live list, so changes through it
	 * change the bean.
	 */
	private java.util.List<RMVolumeBean> rmVolumes = new java.util.ArrayList<RMVolumeBean>();

	/**
	 * Null and duplicate volumes are accepted as given.
	 */
	public void addRMVolume(RMVolumeBean volume) {
		rmVolumes.add(volume);
	}

	public java.util.List<RMVolumeBean> getRMVolumes() {
		return rmVolumes;
	}
}
