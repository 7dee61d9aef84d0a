// Stand-in for the installer framework's shell-script environment managers: variables are read from
// the assignment lines of a start-up script, and changed ones are written at its end.
package com.installshield.wizard.platform.common.environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ScriptEnvironmentVariableManager extends GenericEnvironmentVariableManager {
    private final File script;
    private final Pattern assignment;

    protected ScriptEnvironmentVariableManager(String script, String assignmentRegex) {
        this.script = new File(script);
        this.assignment = Pattern.compile(assignmentRegex);
    }

    /** The script line that sets (value not null) or removes a variable. */
    protected abstract String line(String name, String value);

    public void initialize() throws IOException {
        variables.clear();
        changed.clear();
        if (!script.exists()) return;
        try (BufferedReader r = new BufferedReader(new FileReader(script))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = assignment.matcher(l.trim());
                if (m.matches()) variables.put(m.group(1), m.group(2).replaceAll("^[\"']|[\"']$", ""));
            }
        }
    }

    public void makeUpdatePersistent() throws IOException {
        if (changed.isEmpty()) return;
        try (PrintWriter w = new PrintWriter(new FileWriter(script, true))) {
            for (Map.Entry<String, String> e : changed.entrySet()) w.println(line(e.getKey(), e.getValue()));
        }
        changed.clear();
    }
}
