// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the session manager of the replication server.
package com.ibm.csm.common.iface;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.CopySet;
import com.ibm.csm.common.results.RMCmdResult;
import com.ibm.csm.common.results.query.CopysetInfo;
import com.ibm.csm.common.results.query.PairInfo;
import com.ibm.csm.common.results.query.SessionInfo;
import com.ibm.csm.common.results.query.SessionList;
import com.ibm.csm.common.results.query.SessionVolumeMapResult;
import com.ibm.csm.common.results.query.VolumeSessionMapping;

import java.util.ArrayList;

public interface SessionMgrInterface {

    SessionList getSessionOverviews() throws CSMException;

    SessionInfo getSessionInfo(String sessionName) throws CSMException;

    CopysetInfo getAllCopysets(String sessionName) throws CSMException;

    PairInfo getPairInfoByCopyset(String sessionName, String copysetID) throws CSMException;

    VolumeSessionMapping getSessionsByVolume(String[] volumeIDs) throws CSMException;

    SessionVolumeMapResult getSessionInfoByVolume(String elementID, ArrayList<String> copyTypes) throws CSMException;

    RMCmdResult createSession(String sessionName, String sessionType, String description) throws CSMException;

    RMCmdResult destroySession(String sessionName) throws CSMException;

    RMCmdResult createCopyset(String sessionName, CopySet[] copySets) throws CSMException;

    RMCmdResult destroyCopyset(String sessionName, String[] copysetIDs, boolean force) throws CSMException;

    RMCmdResult runCommand(String sessionName, String command) throws CSMException;
}
