/*
 * Runs one SVC control operation through the NAPI connection as an external process. The
 * constructor maps the requested control operation to an operation name, and callers may pass
 * per-task key/value pairs through setOpsData before the process is launched. When sub-job
 * properties are stored, the output merges the base connection settings, an optional total task
 * count and those pairs. The same task count also scales the overall timeout, so one value
 * controls both the reported task total and how long the job may run.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.epm.impl.BasicJavaExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * External process used for SVC control operations
 */
public class SVCControlExternalProcess extends BasicJavaExternalProcess
{
	/**
	 * Supplies the device name, passphrase, base properties, CLI id and NAPI IP; the constructor
	 * uses pAPI without a null check, so a null connection throws NullPointerException.
	 */
	private NAPI cAPI = null;
	/**
	 * Per-task properties merged into the stored properties; they are dropped after one store, so
	 * a second storeSubJobProperties call writes only the base properties unless setOpsData is
	 * called again.
	 */
	protected Map<String, String> opsData = null;
	/**
	 * -1 means no task count; only positive values are written as task_total_count or used to
	 * scale the timeout.
	 */
	private int taskCount = -1;

	/**
	 * Per-task timeout in milliseconds, multiplied by taskCount in getOverallTimeout.
	 */
	private static int DEFAULT_TASK_TIMEOUT = 120000;


	/** map of Host ID's and their associated vdisk unassignment logical names */
	private Map<Integer, Set<String>> vdiskHostUnassignments = null;

	/**
	 * Uses a task count of -1, so no task_total_count property is written and the inherited
	 * overall timeout applies.
	 */
	public SVCControlExternalProcess(Token pToken,  NAPI pAPI, DiskManagerConstants.ControlOperation pOp)
	{
		this(pToken, pAPI, pOp, -1);
	}

	public SVCControlExternalProcess(Token pToken,  NAPI pAPI, DiskManagerConstants.ControlOperation pOp, int taskCount)
	{
		cAPI= pAPI;
		// The token is optional; without one, no job IDs are populated.
		if (pToken != null)
		{
			populateJobIDs(pToken, pAPI);
		}


		setDeviceName(pAPI.getDisplayName());
		setDecryptedPassword(pAPI.getTrustStorePassphrase());
		this.taskCount = taskCount;

		// set sub job handler class
		this.setSJHdlrClassName("com.ibm.tpc.ep.svc.SVCNAPIProvisioning");

		LAUNCH_BASE_NAME = "ep_svc_napi";

		// Only these ten operations are accepted, and any other value throws
		// IllegalStateException, so a new ControlOperation needs a case here before it can be
		// launched.
		switch (pOp)
		{
		case VOL_CREATE:
		    operation = "create_virtual_disk";
		    break;
		case VOL_DELETE:
		    operation = "delete_virtual_disk";
		    break;
		case VOL_ASSIGN:
		    operation = "assign_virtual_disk";
		    break;
		case VOL_UNASSIGN:
		    operation = "unassign_virtual_disk";
		    break;
		case VOL_MODIFY_SIZE:
		    operation = "modify_size_for_virtual_disk";
		    break;
		case POOL_MODIFY_SIZE:
		    operation = "modify_pool_size";
		    break;
		case VDISK_MODIFY:
		    operation = "modify_virtual_disk";
		    break;
		case VDISK_ADD_COPY:
		    operation = "add_copy_to_virtual_disk";
		    break;
		case VDISK_SPLIT_COPY:
	        operation = "split_copy_virtual_disk";
	        break;
        case MINI_PROBE:
            operation = "mini_probe";
            break;
		default:
		    throw new IllegalStateException("Invalid control operation: "+pOp);
		}
	}

    public void setOpsData(Map<String, String> opsData)
    {
        this.opsData = opsData;
    }

    @Override
    protected void storeSubJobProperties(OutputStream outStream) throws IOException
    {
        // Base properties go in first, then the task count, then opsData, so an opsData entry with
        // the same key replaces the earlier value.
        Properties svcProps= new Properties();
        ExternalProcessUtil.setSVCEPBaseProperties(svcProps,cAPI);
        if(taskCount > 0)
        {
            svcProps.put("task_total_count", ""+taskCount);
        }
        if(opsData != null)
        {
            svcProps.putAll(opsData);
        }
        opsData =null;

        svcProps.store(outStream, "SVC properties");
    }

    public Integer getCliId()
    {
       return this.cAPI.getCliId();
    }

    public String getNAPIIP()
	{
		return this.cAPI.getNapiIP();
	}

	public Map<Integer, Set<String>> getVdiskHostUnassignments() {
		return vdiskHostUnassignments;
	}

	public void setVdiskHostUnassignments(Map<Integer, Set<String>> vdiskHostUnassignments) {
		this.vdiskHostUnassignments = vdiskHostUnassignments;
	}


	@Override
	public int getOverallTimeout()
	{
		// For example, three tasks give 3 × 120000 = 360000 ms; a count of 0 or -1 falls back to
		// the inherited overallTimeout, and a count above 17895 overflows int.
		if(taskCount>0)
		{
			/*
			 * Overall timer value is 2 minutes per task if we expect to run multiple tasks.
			 */
			return taskCount*DEFAULT_TASK_TIMEOUT;
		}
		return overallTimeout;
	}


}
