/*
 * Removes a subsystem's recorded volume-to-host mappings. For each volume SVID in the map and each
 * host it was mapped to, it deletes the data paths between that volume and the host's ports. When
 * SVCVolUnassignmentOp.useHostDefinitionDeletion allows it for the host, the host is also deleted
 * once none of its ports has a data path left. Any exception is traced, reported with message
 * HWN021693W and followed by rollback(), and the trace exit is always recorded.
 */
package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.svc.SVCVolUnassignmentOp;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SVC6DBHelperCreateAndUpdate extends DBHelperCreateAndUpdate {

    public SVC6DBHelperCreateAndUpdate(Token pToken) {
        super(pToken);
    }

    @Override
    public void updateMappings(String subsytemId, Map<Integer, Set<String>> unassignMapping) {
        LogTraceHelper mLTH = LogTraceHelper.entry(cToken, this, "updateMappings", new Object[] { unassignMapping });

        try {
            Set<Integer> keys = unassignMapping.keySet();
            for (Integer volSvid : keys) {
                /*
                 * get the hosts this sv was mapped to
                 */
                Set<String> hostList = unassignMapping.get(volSvid);
                for (String host : hostList) {
                    // The Java literal removes single backslashes, so a host name such as a\b is
                    // looked up as ab.
                    host = host.replace("\\", "");
                    /*
                     * ports of this host on the subsystem
                     */
                    List<Integer> portIDs = getPortIdsForHost(subsytemId, host);
                    if (SVCVolUnassignmentOp.useHostDefinitionDeletion(host)) {
                        boolean mStillDataPaths = false;

                        for (Integer port : portIDs) {
                            deleteDataPath(port, volSvid);
                            // The check runs after this volume's path is removed, so any remaining
                            // path on any of the host's ports keeps the host. A non-numeric
                            // subsytemId makes parseInt throw, which ends in the catch block and
                            // rollback().
                            if (hasDataPaths(-1, port.intValue(), Integer.parseInt(subsytemId))) {
                                mStillDataPaths = true;
                            }
                        }
                        if (!mStillDataPaths) {
                            /*
                             * no data paths left: delete the host
                             */
                            deleteHosts(subsytemId, host);
                        }

                    } else {
                        for (Integer port : portIDs) {
                            deleteDataPath(port, volSvid);
                        }

                    }

                }

            }
        } catch (Exception e) {

            mLTH.traceError("Internal error: Exception", e);
            DiskMessageHelper.getTPCMessage("HWN021693W", null, null, mLTH);

            rollback();
        } finally {
            mLTH.exit(null);
        }

    }
}
