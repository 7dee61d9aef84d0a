package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.LocalizableException;

/**
 * The registry of the installations of this machine (server, GUI, data agent). Each getter
 * gives null when nothing of that kind is installed.
 */
public abstract class TSRMRegistry {

    /**
     * Each getter gives one installation or null, not a list.
     */
    public abstract Installation getServerInstallations() throws LocalizableException;

    public abstract Installation getGUIInstallations() throws LocalizableException;

    public abstract AgentInstallation getAgentInstallations() throws LocalizableException;
}
