package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.XIVVolAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;

public class XIVVolAssignmentOD  extends VolumeAssignmentOD {
	

	/**	
	 * Construct an XIVVolAssignmentOD object from the XIVVolAssignmentData passed in
	 * 
	 * @param pData		XIVVolAssignmentData object
	 */
	public XIVVolAssignmentOD( XIVVolAssignmentData pData ) {
		super(pData);
	}
	/**
	 * Construct an XIVVolAssignmentOD object from the VolumeAssignmentOD passed in
	 * 
	 * @param pCloneData VolumeAssignmentOD which represents the XIVVolumeAssignmentOD
	 */
	public XIVVolAssignmentOD( VolumeAssignmentOD pCloneData ) {
		super(pCloneData);

	}
	
	/**
	 * This override does nothing, so the checks in the base class's validatePreExecution never run
	 * for XIV objects.
	 */
	@Override
	public void validatePreExecution(DiskManagerConstants.ControlOperation pOp)
			throws TPCServerException, InvalidParameterException,
			MissingParameterException {
		
		// Pre-execution validation is intentionally skipped for XIV.
		
	}
	
	/**
	 * @param pOp
	 * @throws TPCServerException
	 * @throws InvalidParameterException
	 * @throws MissingParameterException
	 */
	public void validate( DiskManagerConstants.ControlOperation pOp ) throws TPCServerException, InvalidParameterException, MissingParameterException{
		// validate has no XIV-specific checks and defers entirely to the base class.
		super.validate(pOp);
	}
	
	/**
	 * Returns the cluster ID 
	 */
	public String getClusterID() {
		// The cast assumes cDataObj is an XIVVolAssignmentData. The clone constructor does not
		// guarantee this, and a different type throws ClassCastException.
		return ((XIVVolAssignmentData) cDataObj).getClusterID();
	}
	
	
	/**
	 * Sets the cluster ID 
	 * @param pClusterID
	 */
	public void setClusterID(String pClusterID) {
		((XIVVolAssignmentData) cDataObj).setClusterID(pClusterID);
	}
	
	/**
	 * Returns string representation of the XIVVolAssignmentOD object.
	 */
	public String toString()	{
		StringBuilder mSB = new StringBuilder();

		// The cluster text is appended after the base class text and ends with a trailing comma.
		mSB.append( "cluster:" ).append( this.getClusterID() ).append( "," );
		
		return super.toString() + mSB.toString();		
	}

	
}
