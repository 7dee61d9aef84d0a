/*
 * Wraps an ESSNIVolAssignmentData held by the superclass and adds DS8000 volume-group settings and
 * per-port task planning. Policy properties supply the volume group type when none is set, plus a
 * default volume group name. createTaskSet builds one AssignTaskSet per initiator port, and each
 * set records the ordered tasks for that port. A set copies the policy default name when it is
 * created, so fillInPolicyData has to run before createTaskSet.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.ESSNIVolAssignmentData;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResClientSettingDataTable;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ESSNIVolAssignmentOD extends VolumeAssignmentOD{
	
	/**
	 * Steps a task set can hold; the list keeps them in the order they were added.
	 */
	public enum ASSIGNMENT_TASKS {CREATE_HOST,CREATE_VOLUME_GROUP, ADD_TO_VOLUME_GROUP, REMOVE_FROM_VOLUME_GROUP, DELETE_VOLUME_GROUP, ASSIGN_HOST_TO_VOLUME_GROUP, UNASSIGN_HOST_FROM_VOLUME_GROUP, DELETE_HOST};
	
	/**
	 * An inner class, so each set reads its owning assignment's default volume group name when it
	 * is constructed; changing that default afterwards does not reach existing sets.
	 */
	public class AssignTaskSet{
		//has list of tasks that need to be done for this path operation
		private List<ASSIGNMENT_TASKS> assignTasks = new ArrayList<ASSIGNMENT_TASKS>();
		//the initiator port this task set is for
		private VolumeAssignmentData.InitiatorPort initPort = null;
		//the vol assign object this task set is for
		private ESSNIVolAssignmentData volAssignDataObj = null;
        //if a host is assigned, it will be stored here.
		private String hostID = null;
		//if a volume group is used for this task it will be stored here
		private String cVolGrpName = ESSNIVolAssignmentOD.this.cDefaultVolumeGroupName;
        //this may be set if a previously created or existing volume group is to be used
		private String cVolGrpID = null;
		/**
		 * Private, so sets are made only through createTaskSet, which also registers them in the
		 * owner's list.
		 */
		private AssignTaskSet(ESSNIVolAssignmentData assignData, VolumeAssignmentData.InitiatorPort iPort)
		{
			this.initPort = iPort;
			this.volAssignDataObj = assignData;
		}

		public void addTask(ASSIGNMENT_TASKS task)
		{
			this.assignTasks.add(task);
		}
		
		public List<ASSIGNMENT_TASKS> getTasks()
		{
			return(this.assignTasks);
		}

		public VolumeAssignmentData.InitiatorPort getInitiatorPort() {
			return this.initPort;
		}
		
		public ESSNIVolAssignmentData getVolAssignmentData()
		{
			return(this.volAssignDataObj);
		}
		
		public String getHostID() {
			return hostID;
	    }
		
		public void setHostID( String hid ) {
			this.hostID = hid ;
		}

		
	    public String getVolumeGroupName() {
			return cVolGrpName;
		}
		
		public void setVolumeGroupName(String vgn)
		{
			this.cVolGrpName = vgn;
		}


		public String getVolGrpID() {
			return cVolGrpID;
		}

		public void setVolGrpID(String pVolGrpID) {
			this.cVolGrpID = pVolGrpID;
		}

	}
	
	/**
	 * Static and shared by all instances; each policy read overwrites it, so it holds the value
	 * from the most recent assignment.
	 */
	public static String defaultVolumeGroupName = null;
	//default volume group name from the policy read for this assignment
	private String cDefaultVolumeGroupName = null;
	/**
	 * Filled only by createTaskSet, in creation order; getTaskSetList returns this same list, not
	 * a copy.
	 */
	private ArrayList<AssignTaskSet> taskSetList = new ArrayList<AssignTaskSet>();
	
	public ESSNIVolAssignmentOD(ESSNIVolAssignmentData pData) {
		super(pData);
	}
	
	public ESSNIVolAssignmentOD(VolumeAssignmentOD pCloneData) {
		super(pCloneData);
	}
	
	public AssignTaskSet createTaskSet(VolumeAssignmentData.InitiatorPort iPort)
	{
		// The cast requires the wrapped data object to be an ESSNIVolAssignmentData.
		AssignTaskSet taskSet = this.new AssignTaskSet((ESSNIVolAssignmentData) this.cDataObj, iPort);
		this.taskSetList.add(taskSet);
		
		return taskSet;
	}
	
	public ArrayList<AssignTaskSet> getTaskSetList()
	{
		return this.taskSetList;
	}
	
	/**
	 * Only VOL_ASSIGN reads policy; other operations change nothing.
	 */
	@Override
	public void fillInPolicyData(DiskManagerConstants.ControlOperation pOp, Properties pPolicyData){
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "fillInPolicyData", new Object[] { pOp, pPolicyData });
		try
		{
			switch ( pOp ) {
				case VOL_ASSIGN:
					// Keeps a type set by the caller; otherwise valueOf needs the "<op>.vgt"
					// property to name a constant, and a missing property makes it throw.
					if (this.getVolumeGroupType() == null)
						this.setVolumeGroupType(ESSNIVolAssignmentData.VolumeGroupType.valueOf(pPolicyData.getProperty(pOp.toString() + ".vgt")));
					// Overwritten on every VOL_ASSIGN call, even when the "<op>.vgn" property is
					// absent and the value is null.
					this.cDefaultVolumeGroupName = pPolicyData.getProperty(pOp.toString() + ".vgn");
					defaultVolumeGroupName = this.cDefaultVolumeGroupName;
					break;
				default: break;
			}
		}
		finally {
			mLTH.exit(this);
		}
	}

	/**
	 * Performs no checks for any operation; only entry and exit are traced.
	 */
	@Override
	public void validatePreExecution(DiskManagerConstants.ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "validatePreExecution", new Object[] { pOp });
		try
		{
			switch ( pOp ) 
			{
				case VOL_ASSIGN:
					break;
				default: break;
				
			}
		}
		finally {
			mLTH.exit(this);
		}
		
	}
	
	/**
	 * Returns true when this subsystem has a client-setting row whose ELEMENT_NAME equals the host
	 * type.
	 */
	private boolean validateHostType()
	{
		boolean typeIsValid = false;
		DBConnection dbCon = null;
		PreparedStatement ps = null;
		try {
			dbCon = ServiceUtils.getConnection();
			int ssID = this.getStorageSubsystem().getSubsystemId();
			// The subsystem id is concatenated into the SQL, while the host type is bound as a
			// parameter.
			String sql = "SELECT SETTING_DATA_ID"
					+ " FROM " + TResClientSettingDataTable.getTablename()
					+ " WHERE ELEMENT_NAME"
					+ " = ? AND SUBSYSTEM_ID"
					+ " = "+ ssID;
			ps = dbCon.getConnection().prepareStatement(sql);
			ps.setString(1, this.getHostType());
			ResultSet rs = ps.executeQuery();
			if (rs.next())
				typeIsValid = true;
				
		} catch (Exception e) {
			// Any failure, including a connection error, is rethrown as a TPCServerException.
			throw new TPCServerException(null, e);
		} finally {
			if (ps != null)
				try {
					ps.close();
				} catch (Exception e) {
				}
			if (dbCon != null) {
				try {
					dbCon.close();
				} catch (Exception e) {
				}
			}
		}
		return typeIsValid;
	}
	
	/**
	 * Adds no checks of its own beyond the superclass.
	 */
	@Override
	public void validate(DiskManagerConstants.ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
		
		super.validate(pOp);
	
	}

	/**
	 * Reads and writes go straight to the wrapped data object, so this wrapper holds no copy.
	 */
	@Override
	public String getHostType()
	{
		return((ESSNIVolAssignmentData)this.cDataObj).getHostType();
	}
	
	@Override
	public void setHostType(String ht)
	{
		((ESSNIVolAssignmentData)this.cDataObj).setHostType(ht);
	}
	
	
    public ESSNIVolAssignmentData.VolumeGroupType getVolumeGroupType() {
    	return((ESSNIVolAssignmentData)this.cDataObj).getVolumeGroupType();
	}
	
	public void setVolumeGroupType(ESSNIVolAssignmentData.VolumeGroupType vgt)
	{
		((ESSNIVolAssignmentData)this.cDataObj).setVolumeGroupType(vgt);		
	}
	
	public ESSNIVolAssignmentData.AddressDiscoveryMode getAddrDiscMode() {
		return ((ESSNIVolAssignmentData)this.cDataObj).getAddrDiscMode();
	}

	public void setAddrDiscMode(ESSNIVolAssignmentData.AddressDiscoveryMode pAddrDiscMode) {
		((ESSNIVolAssignmentData)this.cDataObj).setAddrDiscMode(pAddrDiscMode);
	}

	/**
	 * Appends the volume group type and address discovery mode after the superclass text, each
	 * followed by a comma.
	 */
	@Override
	public String toString() {
		StringBuilder mSB = new StringBuilder();
		mSB.append( "volume_group_type:" ).append( this.getVolumeGroupType()).append( "," );
		mSB.append( "addr_disc:" ).append( this.getAddrDiscMode()).append( "," );
		return super.toString()+mSB.toString();
	}
			
}
