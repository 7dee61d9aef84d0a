/*
 * A storage volume that records whether it is mirrored and holds its thin-provisioning settings.
 * setThinProvisioned sets the flag and the four settings in a single call. setNotThinProvisioned
 * clears only the flag, so the old rsize, grain size, autoexpand and warning values stay readable
 * through the getters.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

public class Planner_SVCVdisk extends Planner_StorageVolume implements Serializable
{
    static final long serialVersionUID = -6856385624114593973L;

    /**
     * Both flags start false, so a new vdisk is neither mirrored nor thin-provisioned.
     */
    private boolean mirrored = false;
	 /* Thin Provisioning, only used for SAN Volume Controller */
	 private boolean thinProvisioned = false;
	 private int rsizePercent; 
	 private int grainsize;
	 private boolean autoexpand;
   private int warningPercent;
	 
	public Planner_SVCVdisk(int id) {
		super(id);
	}
	
	public boolean isMirrored() {
		return mirrored;
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	public boolean isAutoexpand() {
		return autoexpand;
	}

	public void setAutoexpand(boolean autoexpand) {
		this.autoexpand = autoexpand;
	}

	public int getGrainsize() {
		return grainsize;
	}

	public void setGrainsize(int grainsize) {
		this.grainsize = grainsize;
	}

	public int getRsizePercent() {
		return rsizePercent;
	}

	public void setRsizePercent(int rsize) {
		this.rsizePercent = rsize;
	}
	
	public boolean isThinProvisioned() {
		return thinProvisioned;
	}
	
	/**
	 * Raises the flag and then stores the four values through the individual setters, so any later
	 * logic added to those setters also applies here.
	 */
	public void setThinProvisioned(int rsize, int grainsize, boolean autoexpand, int warning) {
		this.thinProvisioned = true;
		this.setRsizePercent(rsize);
		this.setGrainsize(grainsize);
		this.setAutoexpand(autoexpand);
		this.setWarningPercent(warning);
	}
	
	/**
	 * Leaves rsizePercent, grainsize, autoexpand and warningPercent unchanged.
	 */
	public void setNotThinProvisioned() {
		this.thinProvisioned = false;
	}

    public int getWarningPercent() {
        return warningPercent;
    }

    public void setWarningPercent(int warning) {
        this.warningPercent = warning;
    }
}
