// Stand-in for the custom-provider client interface of the monitoring agent runtime
// (com.ibm.tivoli.monitoring.agentFactory.customProvider), which no registry serves.
// The agent starts the provider as a child process and talks to it over the process's standard
// input and output, one line each:
//   agent -> provider:  "DATA <attribute group name>"   or   "SHUTDOWN" (end of input = SHUTDOWN)
//   provider -> agent:  "ROW <id> <value>\t<value>..." per row, then "END <id> <rows>",
//                       or "ERROR <id> <return code>"
// The configuration is the process environment the agent hands in.
package com.ibm.tivoli.monitoring.agentFactory.customProvider;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ClientInterface {

    private BufferedReader in;
    private PrintStream out;
    private final Map<String, Object> groups = new HashMap<String, Object>();
    private final Map<String, Integer> rows = new HashMap<String, Integer>();
    private boolean registered;
    private int lastId;
    private PDLogger log;

    public Properties getEnvironment() {
        Properties env = new Properties();
        env.putAll(System.getenv());
        return env;
    }

    public void openConnection() throws CpciException {
        in = new BufferedReader(new InputStreamReader(System.in));
        out = System.out;
    }

    public void initJlog(PDLogger logger) {
        log = logger;
    }

    /** kind is the agent's kind of the group (1: a table of rows). */
    public void registerAttrGroup(String name, int kind, Object handle) throws CpciException {
        connected();
        groups.put(name, handle);
    }

    public void registrationComplete() throws CpciException {
        connected();
        registered = true;
    }

    public Request waitForRequest() throws CpciException {
        connected();
        if (!registered) {
            throw new CpciException("registration is not complete");
        }
        while (true) {
            String line;
            try {
                line = in.readLine();
            } catch (IOException e) {
                throw new CpciException("connection to the agent lost", e);
            }
            String id = Integer.toString(++lastId);
            if (line == null || line.trim().equals("SHUTDOWN")) {
                return new Request(0, null, id);
            }
            line = line.trim();
            if (line.startsWith("DATA ") && groups.containsKey(line.substring(5).trim())) {
                rows.put(id, 0);
                return new Request(1, groups.get(line.substring(5).trim()), id);
            }
            if (log != null) {
                log.text(Level.DEBUG_MIN, this, "waitForRequest", "unknown request: " + line);
            }
            out.println("ERROR " + id + " 1");
        }
    }

    public void setAttributeValues(String[] values, int count, String id) throws CpciException {
        connected();
        StringBuilder sb = new StringBuilder("ROW ").append(id).append(' ');
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? "\t" : "").append(values[i]);
        }
        out.println(sb);
        rows.put(id, rows.containsKey(id) ? rows.get(id) + 1 : 1);
    }

    public void sendData(String id) throws CpciException {
        connected();
        Integer n = rows.remove(id);
        out.println("END " + id + " " + (n == null ? 0 : n));
        out.flush();
    }

    public void sendError(int returnCode, String id) throws CpciException {
        connected();
        rows.remove(id);
        out.println("ERROR " + id + " " + returnCode);
        out.flush();
    }

    private void connected() throws CpciException {
        if (in == null) {
            throw new CpciException("no connection to the monitoring agent");
        }
    }
}
