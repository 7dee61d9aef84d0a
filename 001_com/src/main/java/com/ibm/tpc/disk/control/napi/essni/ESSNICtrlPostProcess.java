/*
 * Supplies the DS8000-specific hooks that the native-interface post-process base calls. It names
 * the device model, reads the CLI ID and native-interface address from the external process, and
 * parses the output file with the DS/SVC parser. Subclasses choose the result processor, and
 * parseAndPersist registers it with the processor before parsing so that the parsed result lines
 * reach it.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.discovery.parser.NAPIProvisioningProcessor;
import com.ibm.tpc.discovery.parser.NAPI_DS_SVC_Parser;
import com.ibm.tpc.disk.control.napi.NAPIControlPostProcessBase;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.mapping.MapperResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process of the DS8000 native-interface control operations: the output is parsed with the
 * DS/SVC parser after the operation's result processor is registered; subclasses supply the
 * result processor and their own repository updates.
 */
public abstract class ESSNICtrlPostProcess extends NAPIControlPostProcessBase {

    public static final String DEVICEMODEL = "NAPI_DS8K";

    public ESSNICtrlPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    @Override
    protected abstract ProvisioningResultProcessor getResultProcessor();

    @Override
    protected String getDeviceModel() {
        return DEVICEMODEL;
    }

    @Override
    protected Integer getCliId(BasicExternalProcess ep) {
        // The cast requires the external process to be an ESSNIControlExternalProcess, the type
        // the DS8000 strategies create; any other type throws ClassCastException.
        return ((ESSNIControlExternalProcess) ep).getCliId();
    }

    @Override
    protected String getNAPIIP(BasicExternalProcess ep) {
        return ((ESSNIControlExternalProcess) ep).getNAPIIP();
    }

    @Override
    protected ArrayList<MapperResult> parseAndPersist(NAPIProcessor np, String outFile) throws FileNotFoundException, DiscoveryException {
        // The model is set on the processor before any line of output is parsed.
        np.setDeviceModel(DEVICEMODEL);
        // Only the processor already held in the field is registered, because getResultProcessor
        // is not called here. If the field is null, or the processor lacks provisioning support,
        // no result lines are routed.
        if (resultProcessor != null && np instanceof NAPIProvisioningProcessor) {
            ((NAPIProvisioningProcessor) np).addProvisioningResultProcessor(resultProcessor);
        }
        NAPI_DS_SVC_Parser mParser = new NAPI_DS_SVC_Parser(np);
        try {
            // The mapper results of the whole output file are handed back to the base for its
            // repository work.
            return mParser.processOutputFile(new BufferedReader(new FileReader(outFile)));
        } catch (FileNotFoundException e) {
            // A missing output file is passed on unchanged, and any other parsing failure is
            // wrapped in a DiscoveryException.
            throw e;
        } catch (Exception e) {
            throw new DiscoveryException(e);
        }
    }

    /**
     * DS8000 operations add no partial results at this step.
     */
    @Override
    protected void doPartialPostProcess(BasicExternalProcess pEp, Token pToken, HashMap<String, Object> pParameters, List<TPCAsyncResult> results)
            throws Exception {
    }
}
