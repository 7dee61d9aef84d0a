package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * External process for XIV devices accessed through their command line interface (launcher
 * ep_xiv_napi): discovery, probe, event collection and control tasks. The device connection and
 * the task's input parameters are written to the sub job properties.
 */
public class XIV_CLI_ExternalProcess extends BasicExternalProcess implements IExternalProcess
{
    protected NAPI napi = null;
    protected Properties inputParams = null;

    public XIV_CLI_ExternalProcess(NAPI napi, String launchName, Properties inputParams)
    {
        this.napi = napi;
        this.inputParams = inputParams;
        // The launch name goes into the base class's LAUNCH_BASE_NAME.
        LAUNCH_BASE_NAME = launchName;
    }

    public XIV_CLI_ExternalProcess(Request pRequest, NAPI pXIV, JobInfo pSubJob, String op)
    {
        // The input parameters start empty, so napi_verb comes only from setOperation below.
        this(pXIV, "ep_xiv_napi", new Properties());
        // The op is matched ignoring case: "CD1" gives discovery, "CollectNAPIEvents" gives
        // collectEvents, and anything else, null included, gives probe.
        if ("CD1".equalsIgnoreCase(op))
            setOperation("discovery");
        else if ("CollectNAPIEvents".equalsIgnoreCase(op))
            setOperation("collectEvents");
        else
            setOperation("probe");
        // Event collection gets no job id and no job ids from the request.
        if (!"CollectNAPIEvents".equalsIgnoreCase(op))
        {
            setJobId(pRequest.getJobPrefix() + "-" + pRequest.getDeviceServerRunNumber());
            populateJobIDs(pRequest, pXIV, pSubJob);
        }
    }

    /** Sets the task and hands it to the device as the input parameter napi_verb. */
    @Override
    public void setOperation(String operation)
    {
        super.setOperation(operation);
        // A null operation leaves any earlier napi_verb in place.
        if (operation != null)
            inputParams.setProperty("napi_verb", operation);
    }

    @Override
    protected void storeSubJobProperties(OutputStream outStream) throws IOException
    {
        Properties props = new Properties();
        ExternalProcessUtil.setSVCEPBaseProperties(props, napi);
        // The input parameters go in after the base properties, so a key in both takes the input
        // value.
        props.putAll(inputParams);
        props.store(outStream, "Base parameters");
    }
}
