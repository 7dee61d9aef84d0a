/*
 * Answers each getter by running "reg query" on the kind's key under ROOT, once for Home and once
 * for Instance, and parsing the command's text output. A kind counts as installed only when its
 * Home value is found, and Instance defaults to 1 when it is missing. Nothing is cached, so every
 * getter call starts new processes. Failure to start or wait for one raises INS2068E naming the
 * key.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.LocalizableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The registry of installations on Windows: the keys Server, GUI and Agent under
 * HKEY_LOCAL_MACHINE\SOFTWARE\Tivoli\TSRM, each with the values Home and Instance, read with
 * the system's "reg query" command.
 */
public class WindowsTSRMRegistry extends TSRMRegistry {

    /**
     * The trailing backslash lets a kind be appended directly as the subkey name.
     */
    static final String ROOT = "HKLM\\SOFTWARE\\Tivoli\\TSRM\\";

    public Installation getServerInstallations() throws LocalizableException {
        return installation("Server");
    }

    public Installation getGUIInstallations() throws LocalizableException {
        return installation("GUI");
    }

    public AgentInstallation getAgentInstallations() throws LocalizableException {
        String home = value("Agent", "Home");
        if (home == null) {
            return null;
        }
        AgentInstallation inst = new AgentInstallation();
        inst.tiHome = home;
        inst.tiInstanceID = instance("Agent");
        return inst;
    }

    private Installation installation(String kind) throws LocalizableException {
        String home = value(kind, "Home");
        if (home == null) {
            return null;
        }
        Installation inst = new Installation();
        inst.tiHome = home;
        inst.tiInstanceID = instance(kind);
        return inst;
    }

    private int instance(String kind) throws LocalizableException {
        String s = value(kind, "Instance");
        return s == null ? 1 : Integer.parseInt(s.trim());
    }

    /** The data of the value; null when the key or value is missing. */
    private String value(String kind, String name) throws LocalizableException {
        try {
            Process p = Runtime.getRuntime().exec(new String[] { "reg", "query", ROOT + kind, "/v", name });
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String result = null;
            for (String line; (line = r.readLine()) != null;) {
                // A value line holds name, type and data separated by a tab or by runs of two or
                // more spaces. The limit of 3 keeps single spaces inside the data, so "Home
                // REG_SZ    C:\Program Files\x" gives "C:\Program Files\x".
                String[] cols = line.trim().split("\\s{2,}|\\t", 3);
                // Only a three-column line starting with the value's name matches, and the last
                // such line wins. A missing key or value leaves result null.
                if (cols.length == 3 && cols[0].equalsIgnoreCase(name)) {
                    result = cols[2];
                }
            }
            r.close();
            p.waitFor();
            return result;
        } catch (IOException e) {
            throw new LocalizableException("INS2068E", new Object[] { ROOT + kind });
        } catch (InterruptedException e) {
            throw new LocalizableException("INS2068E", new Object[] { ROOT + kind });
        }
    }
}
