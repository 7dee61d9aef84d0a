// Stand-in for the installer framework's wizard log: every logEvent of the beans and services
// goes to standard error and, once enabled, also to an optional log file.
package com.installshield.wizard;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class WizardLog {
    private String optionalOutput;
    private boolean optionalEnabled;

    public void setOptionalLogOutput(String file) {
        optionalOutput = file;
    }

    public void setOptionalLogOutputEnabled(boolean enabled) {
        optionalEnabled = enabled;
    }

    /** Where the log goes besides standard error (null for nowhere). */
    public String getLogOutput() {
        return optionalEnabled ? optionalOutput : null;
    }

    public void logEvent(Object source, String type, Object message) {
        String text;
        if (message instanceof Throwable) {
            StringWriter w = new StringWriter();
            ((Throwable) message).printStackTrace(new PrintWriter(w));
            text = w.toString().trim();
        } else {
            text = String.valueOf(message);
        }
        String name = source == null ? "" : source instanceof Class ? ((Class<?>) source).getName() : source.getClass().getName();
        String line = "(" + type + ") " + name + ": " + text;
        System.err.println(line);
        if (getLogOutput() != null) {
            try (FileWriter f = new FileWriter(optionalOutput, true)) {
                f.write(line + System.getProperty("line.separator"));
            } catch (IOException e) {
                System.err.println("(err) " + getClass().getName() + ": cannot write " + optionalOutput + ": " + e);
            }
        }
    }
}
