// Stand-in for the installer framework's com.installshield.wizardx.ascii.ModifyFile: edits a text file
// line by line: load, search for lines holding a sequence of tokens (apart from comment lines), then
// delete or replace the matching lines or add lines, and write it back.
package com.installshield.wizardx.ascii;

import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public class ModifyFile {
    private String file;
    private FileService fileService;
    private final Vector lines = new Vector();
    private boolean caseSensitive = true;
    private String commentChar;
    private int occurrenceFrequency;
    private int returnPosition;
    private int tokensNotFound;
    private Vector match = new Vector();
    private final List<Integer> matches = new ArrayList<Integer>();

    /** The owner is the bean the edit is done for (may be null). */
    public ModifyFile(Object owner) {
    }

    public void setFile(String file) { this.file = file; }
    public void setFileService(FileService fs) { fileService = fs; }
    public void setCaseSensitive(boolean b) { caseSensitive = b; }
    public void setCommentChar(String c) { commentChar = c; }
    /** How many matches to find (0 or less: all). */
    public void setOccurrenceFrequency(int n) { occurrenceFrequency = n; }
    /** 0: a match is reported at the start of its line. */
    public void setReturnPosition(int p) { returnPosition = p; }
    /** 2: the tokens may stand anywhere in the line. */
    public void setTokensNotFound(int t) { tokensNotFound = t; }
    public void setMatch(Vector tokens) { match = tokens; }

    public Vector getAllLines() {
        return lines;
    }

    public void loadFile() throws IOException {
        lines.clear();
        if (!new File(file).exists()) return;
        try (BufferedReader r = new BufferedReader(new FileReader(file))) {
            for (String l; (l = r.readLine()) != null; ) lines.addElement(l);
        }
    }

    /** Finds the lines where the tokens follow each other with only white space between them. */
    public void searchStringsOnlyWhtSpc() {
        StringBuilder re = new StringBuilder(tokensNotFound == 2 ? ".*" : "^\\s*");
        for (int i = 0; i < match.size(); i++) re.append(i == 0 ? "" : "\\s*").append(Pattern.quote(String.valueOf(match.elementAt(i))));
        Pattern p = Pattern.compile(re.append(".*").toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
        matches.clear();
        for (int i = 0; i < lines.size(); i++) {
            String l = (String) lines.elementAt(i);
            if (commentChar != null && l.trim().startsWith(commentChar)) continue;
            if (p.matcher(l).matches()) {
                matches.add(i);
                if (occurrenceFrequency > 0 && matches.size() >= occurrenceFrequency) break;
            }
        }
    }

    public boolean areMatches() {
        return !matches.isEmpty();
    }

    public void deleteLine() {
        for (int i = matches.size() - 1; i >= 0; i--) lines.removeElementAt(matches.get(i));
        matches.clear();
    }

    /** Puts the new lines in place of each matching line. */
    public void replaceLine(String[] newLines) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            int at = matches.get(i);
            lines.removeElementAt(at);
            for (int j = newLines.length - 1; j >= 0; j--) lines.insertElementAt(newLines[j], at);
        }
        matches.clear();
    }

    public void writeFile() throws IOException {
        try (PrintWriter w = new PrintWriter(new FileWriter(file))) {
            for (Object l : lines) w.println(l);
        }
    }
}
