// Stand-in for the installer framework's com.installshield.util.TTYDisplay: the console
// (text-mode) output of the wizard, written to standard output.
package com.installshield.util;

import java.io.PrintStream;

public class TTYDisplay {
    private final PrintStream out = System.out;
    private int indent = 0;

    public void setBaseIndent(int indent) {
        this.indent = indent;
    }

    public void printLine() {
        out.println();
    }

    public void printLine(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < indent; i++) b.append(' ');
        out.println(b.append(s));
    }

    public void printPage(String s) {
        for (String line : s.split("\r?\n", -1)) printLine(line);
    }

    public void printHRule() {
        StringBuilder b = new StringBuilder();
        for (int i = indent; i < 79; i++) b.append('-');
        printLine(b.toString());
    }
}
