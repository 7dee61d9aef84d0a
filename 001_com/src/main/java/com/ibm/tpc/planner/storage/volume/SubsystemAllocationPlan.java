package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.planner.thinprovisioning.DS8KThinProvisioningArgs;
import com.ibm.tpc.planner.thinprovisioning.XIVThinProvisioningArgs;

/**
 * Thin Wrapper for the Subsystem and Pool of a planned volume
 */
public class SubsystemAllocationPlan {
	/*
	 * The subsystem on which this volume is to be created
	 */
	private StorageController subsystem;
		
	/*
	 * The Pool in which this volume is to be created
	 */
	private StoragePool storagePool;

 	/*
 	 * if we are moving an existing unassigned 
 	 */
 	private StorageVolume existingUnassigned;
 	
 	/**
 	 * Package-private, so classes in this package can read it directly as well as through the
 	 * accessors.
 	 */
 	int volumeNumber;
 	
 	private String name;		//name of volume
 	
 	private double size;		//size of volume
 	
 	//thin data
 	private XIVThinProvisioningArgs xivThinProvisioningArgs;
 	private DS8KThinProvisioningArgs ds8kThisProvisioningArgs;
	
 	/*
 	 * Constructor
 	 */
 	public SubsystemAllocationPlan(int volNum){
 		this.volumeNumber = volNum;
 	}
 	
    /**
     * returns the pool in which the volume is to be created
     * @return
     */
    public StoragePool getStoragePool() {
        return storagePool;
    }

    /**
     * sets the pool in which the volume is to be created
     * @param mdiskGroup
     */
    public void setStoragePool(StoragePool mdiskGroup) {
        this.storagePool = mdiskGroup;
    }

    /**
     * returns the subsystem on which the volume is to be created
     * @return
     */
    public StorageController getSubsystem() {
        return subsystem;
    }

    /**
     * sets the subsystem on which the volume is to be created
     * @param svc
     */
    public void setSubsystem(StorageController svc) {
        this.subsystem = svc;
    }

	public int getVolumeNumber() {
		return volumeNumber;
	}

	public void setVolumeNumber(int vdiskNumber) {
		this.volumeNumber = vdiskNumber;
	}
    
    /**
     * Debugging method
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[PLAN FOR ");
        sb.append("Volume=").append(this.volumeNumber).append("(").append(this.name).append(")");
        sb.append(":\t");
        // Assumes subsystem and storagePool are set; with either one null this throws instead of
        // returning text.
        sb.append("Subsystem=").append(this.subsystem.getName());
        sb.append(", ").append("Pool: ").append(storagePool.getName());
        sb.append("]");
        return sb.toString();
    }

	public StorageVolume getExistingUnassigned() {
		return existingUnassigned;
	}

	public void setExistingUnassigned(StorageVolume existingUnassigned) {
		this.existingUnassigned = existingUnassigned;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public DS8KThinProvisioningArgs getDs8kThisProvisioningArgs() {
		return ds8kThisProvisioningArgs;
	}

	public void setDs8kThisProvisioningArgs(
			DS8KThinProvisioningArgs ds8kThisProvisioningArgs) {
		this.ds8kThisProvisioningArgs = ds8kThisProvisioningArgs;
	}

	public XIVThinProvisioningArgs getXivThinProvisioningArgs() {
		return xivThinProvisioningArgs;
	}

	public void setXivThinProvisioningArgs(
			XIVThinProvisioningArgs xivThinProvisioningArgs) {
		this.xivThinProvisioningArgs = xivThinProvisioningArgs;
	}
	
}
