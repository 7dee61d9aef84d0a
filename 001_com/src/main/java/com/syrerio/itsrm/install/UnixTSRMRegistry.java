/*
 * Loads the installation registry as a Java properties file once, in the constructor, and answers
 * each getter from those entries. A kind counts as installed when its <kind>.home key is present,
 * and its instance number comes from <kind>.instance, 1 when that key is absent. A missing path or
 * a directory leaves the entries empty, so every getter gives null. A file that exists but cannot
 * be read raises INS2068E with its path.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.LocalizableException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The registry of installations on UNIX systems: a properties file, /etc/Tivoli/TSRM/registry
 * (the system property tsrm.registry names another), with the keys server.home,
 * server.instance, gui.home, gui.instance, agent.home and agent.instance. A missing file means
 * nothing is installed.
 */
public class UnixTSRMRegistry extends TSRMRegistry {

    private final Properties entries = new Properties();

    public UnixTSRMRegistry() throws LocalizableException {
        File file = new File(System.getProperty("tsrm.registry", "/etc/Tivoli/TSRM/registry"));
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    entries.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new LocalizableException("INS2068E", new Object[] { file.getPath() });
            }
        }
    }

    public Installation getServerInstallations() {
        return installation("server");
    }

    public Installation getGUIInstallations() {
        return installation("gui");
    }

    public AgentInstallation getAgentInstallations() {
        String home = entries.getProperty("agent.home");
        if (home == null) {
            return null;
        }
        AgentInstallation inst = new AgentInstallation();
        inst.tiHome = home;
        // The value is trimmed before parsing, so "2 " gives 2; a non-numeric value throws
        // NumberFormatException out of the getter.
        inst.tiInstanceID = Integer.parseInt(entries.getProperty("agent.instance", "1").trim());
        return inst;
    }

    /**
     * Shared by server and GUI: kind "server" reads server.home and server.instance.
     */
    private Installation installation(String kind) {
        String home = entries.getProperty(kind + ".home");
        if (home == null) {
            return null;
        }
        Installation inst = new Installation();
        inst.tiHome = home;
        inst.tiInstanceID = Integer.parseInt(entries.getProperty(kind + ".instance", "1").trim());
        return inst;
    }
}
