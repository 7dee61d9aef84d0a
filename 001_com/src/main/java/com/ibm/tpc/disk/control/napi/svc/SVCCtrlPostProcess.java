/*
 * Abstract base for post-processing SVC control operations. It parses the external process output
 * file with an SVC parser set to the NAPI_SVC model, and attaches a result processor when a
 * subclass supplies one. It then passes the generic post-process call on to a subclass method
 * typed to SVCControlExternalProcess. Its common step finds the device's capability data from the
 * subsystem id and CLI id in the parameters, then passes it to SVC post-collection processing. The
 * NAPI IP and CLI id accessors cast the process to SVCControlExternalProcess, so they only work
 * with processes of that class.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.discovery.parser.NAPIProvisioningProcessor;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.collection.SvcPostCollectionProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.NAPIControlPostProcessBase;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.interfaces.ParameterException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process class for SVC control operations.
 * The sub classes are intended for use by the various command implementations
 *
 */
public abstract class SVCCtrlPostProcess extends NAPIControlPostProcessBase
{

	/**
	 * Model string set on the processor before parsing and returned by getDeviceModel.
	 */
	public final static String DEVICEMODEL= "NAPI_SVC";

	/**
	 * Only intended for use by sub class.
	 * @see NAPIControlPostProcessBase#NAPIControlPostProcessBase(Map)
	 */
	public SVCCtrlPostProcess(Map<String, Object> pPostProcessData)
	{
		super(pPostProcessData);
	}

	/**
	 * Parse the output.
	 * @see NAPIControlPostProcessBase#parseAndPersist(NAPIProcessor, String)
	 */
	@Override
	protected ArrayList<MapperResult> parseAndPersist(NAPIProcessor np, String outFile) throws FileNotFoundException, DiscoveryException
	{
		np.setDeviceModel(DEVICEMODEL);
		NAPI_DS_SVC_Parser parser = new NAPI_DS_SVC_Parser(np);

		ProvisioningResultProcessor resultProcessor = getResultProcessor();
		// The cast to NAPIProvisioningProcessor happens only when a result processor exists; any
		// other NAPIProcessor then raises ClassCastException, which is thrown before the try and
		// so is not wrapped in DiscoveryException.
		if(resultProcessor != null)
		{
		    ((NAPIProvisioningProcessor) np).addProvisioningResultProcessor(resultProcessor);
		}

		try
		{
			// Any failure while opening or parsing the file, including a missing file, reaches the
			// caller as a DiscoveryException.
			FileReader outputFile= new FileReader(outFile);
			return parser.processOutputFile(new BufferedReader(outputFile));
		}
		catch(Exception e)
		{
			// convert to DiscoveryException
			throw new DiscoveryException(e);
		}
	}

	@Override
	protected String getDeviceModel()
	{
		return DEVICEMODEL;
	}

	protected abstract void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException, SQLException;

    @Override
    protected void doPostProcess(BasicExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException, SQLException
    {
        // Passes the call to the SVC-typed overload; a process of another class causes
        // ClassCastException here.
        doPostProcess(((SVCControlExternalProcess) svcEp), np, pParameters, pResult);

    }

    /**
     * Used to provide a sub class mechanism for parsed output data manipulation
     */
    @Override
    protected ProvisioningResultProcessor getResultProcessor()
    {
        // Returning null means parseAndPersist attaches no result processor; subclasses override
        // this to add one.
        return null;
    }

    @Override
    protected void doCommonPostProcess(HashMap pParameters) throws ParameterException, SQLException
    {

        LogTraceHelper mLTH = LogTraceHelper.entry(this, "svcPostProcess");
        DBConnection dbConnection = null;
        try
        {
            dbConnection = ServiceUtils.getConnection();


            SvcPostCollectionProcess pSvcPostCollectionProcess = new SvcPostCollectionProcess();


            Napi2device napi2dev = new Napi2device();
            //retrieve the capability data
            String deviceId = String.valueOf(pParameters.get("DEVICEID"));
            int ssID = Integer.parseInt(deviceId);

            int napiID= Integer.parseInt(String.valueOf(pParameters.get("cli_id")));
            int capabID= -1;
            napi2dev.setDeviceId(ssID);
            napi2dev.setNapiId(napiID);

            // The Napi2device row for this device and NAPI id provides the capability id; if no
            // row exists, processing stops with IllegalStateException.
            if(!napi2dev.retrieve(dbConnection))
                throw new java.lang.IllegalStateException("No napi2dev found");


            capabID = napi2dev.getCapabilityId();

            CapabilityData capData = new CapabilityData();

            capData.setSubsystemId(ssID);
            capData.setCapabilityDataId(capabID);
            if(!capData.retrieve(dbConnection))
                throw new java.lang.IllegalStateException("No capability id found for subsystem ID: "+ssID +" and capabilit ID: "+capabID);


            // The capability data is added to the caller's own parameter map, which
            // post-collection processing then reads.
            pParameters.put("CAPABILITY", capData);


            pSvcPostCollectionProcess.process(null, pParameters);

        }
        finally
        {
            // The connection is closed even when a lookup throws; a close failure is only traced,
            // so it does not hide the original exception.
            if (dbConnection != null)
            {
                try
                {
                    dbConnection.close();
                }
                catch (SQLException e)
                {
                    mLTH.traceError("Exception while closing the database connection: ", e);
                }
            }
            mLTH.exit(null);
        }


    }

    @Override
    public String getNAPIIP(BasicExternalProcess bEp)
    {
        return ((SVCControlExternalProcess)bEp).getNAPIIP();
    }

    @Override
    public Integer getCliId(BasicExternalProcess bEp)
    {
        return ((SVCControlExternalProcess)bEp).getCliId();
    }




}
