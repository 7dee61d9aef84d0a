package com.ibm.tpc.disk.control.napi;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.Map;

/**
 * The step that runs after the external process of a native-device control operation has
 * finished: reads its output, updates the repository and gives one result per operation.
 */
public interface INAPIControlPostProcess {

    /**
     * Runs after the external process has ended; one result per operation.
     */
    TPCAsyncResult[] process(BasicExternalProcess pEP, Token pToken);

    /**
     * Data gathered by the strategy, for example the subsystem ID under ref_toplevelsystem_id.
     */
    void setPostProcessData(Map<String, Object> pPostProcessData);
}
