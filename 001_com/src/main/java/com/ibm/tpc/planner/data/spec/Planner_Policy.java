/*
 * A serializable, mutable record of one policy's settings. Only policyID is set by the
 * constructor. Every other field keeps its Java default (0, false or null) until its setter is
 * called. The getters return exactly what was stored, with no checks or conversion.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;
import java.util.Calendar;

public class Planner_Policy implements Serializable
{
    /**
     * Java serialization compares this value when reading objects back; changing it makes
     * instances written with the old value fail to deserialize.
     */
    static final long serialVersionUID = -8728584073119446035L;
	
	private int 		policyID;
	private String 	name;
	private int 		type;
	private String 	description;
	/**
	 * The range is stored as free text and is never parsed or checked here.
	 */
	private String 	volSizeRange;
	private int 		numVols;
	private int 		raidLevel;
	private int			ctrlType;
	private boolean 	unassignedVols;
	private int			prefPaths;
	private boolean 	multiPath;
	private boolean	redPath;
	private boolean	violated;
	private int 		multiPathMode;
	private int 		subsystemType;
	private double  dataRate;
	/**
	 * The two Calendar fields are stored and returned as the same object reference, so changing a
	 * Calendar obtained from a getter changes this policy too.
	 */
	private Calendar startDate;
	private Calendar endDate;
	
	/**
	 * The parameters array is also shared by reference rather than copied; both setParameters and
	 * getParameters hand out the caller's own array.
	 */
	private String [] parameters;
	
	/**
	 * No other field is initialised here, so for example isMultiPath() returns false and getName()
	 * returns null until the matching setter is called.
	 */
	public Planner_Policy (int iPolicyID)
	{
		policyID = iPolicyID;
	}
	public int getCtrlType() {
		return ctrlType;
	}
	public String getDescription() {
		return description;
	}

	public boolean isMultiPath() {
		return multiPath;
	}
	public String getName() {
		return name;
	}
	public int getNumVols() {
		return numVols;
	}
	public String[] getParameters() {
		return parameters;
	}
	public int getPolicyID() {
		return policyID;
	}
	public int getPrefPaths() {
		return prefPaths;
	}
	public int getRaidLevel() {
		return raidLevel;
	}
	public boolean isRedPath() {
		return redPath;
	}
	public int getType() {
		return type;
	}
	public boolean isUnassignedVols() {
		return unassignedVols;
	}
	public boolean isViolated() {
		return violated;
	}
	public String getVolSizeRange() {
		return volSizeRange;
	}
	public int getMultiPathMode() {
		return multiPathMode;
	}
	public void setCtrlType(int ctrlType) {
		this.ctrlType = ctrlType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setMultiPath(boolean multiPath) {
		this.multiPath = multiPath;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumVols(int numVols) {
		this.numVols = numVols;
	}
	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}
	/**
	 * The ID can be replaced after construction, so anything that keys policies by ID must be
	 * updated if this is called.
	 */
	public void setPolicyID(int policyID) {
		this.policyID = policyID;
	}
	public void setPrefPaths(int prefPaths) {
		this.prefPaths = prefPaths;
	}
	public void setRaidLevel(int raidLevel) {
		this.raidLevel = raidLevel;
	}
	public void setRedPath(boolean redPath) {
		this.redPath = redPath;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUnassignedVols(boolean unassignedVols) {
		this.unassignedVols = unassignedVols;
	}
	public void setViolated(boolean violated) {
		this.violated = violated;
	}
	public void setVolSizeRange(String volSizeRange) {
		this.volSizeRange = volSizeRange;
	}
	public void setMultiPathMode(int multiPathMode) {
		this.multiPathMode = multiPathMode;
	}
	public int getSubsystemType() {
		return subsystemType;
	}
	public void setSubsystemType(int subsystemType) {
		this.subsystemType = subsystemType;
	}
	public double getDataRate() {
		return dataRate;
	}
	public void setDataRate(double dataRate) {
		this.dataRate = dataRate;
	}
	public Calendar getEndDate() {
		return endDate;
	}
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}
	public Calendar getStartDate() {
		return startDate;
	}
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
}
