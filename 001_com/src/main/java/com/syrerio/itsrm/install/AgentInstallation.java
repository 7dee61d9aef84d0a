package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.SoftwareVersion;

import java.io.File;

/** An installed data agent found in the registry of installations. */
public class AgentInstallation {

    public String tiHome;

    public int tiInstanceID;

    /** The agent's version; null until readVersionDotTxt found it. */
    public SoftwareVersion tiAgent;

    /** Reads the agent's version from "version.txt" (a line "v.r.m") in its install directory. */
    public void readVersionDotTxt() {
        // A missing, empty or unparsable file sets tiAgent back to null, even if a version was
        // read before.
        tiAgent = Installation.readVersion(new File(tiHome, "version.txt"));
    }
}
