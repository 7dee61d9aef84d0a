// Stand-in for the outside logging toolkit (com.ibm.log): appends records to a file; when the
// file passes maxFileSize kilobytes it is renamed name.1 (older ones shift up to maxFiles - 1) and a
// new one is started.
package com.ibm.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileHandler extends Handler {
    private String fileDir;
    private String fileName;
    private int maxFiles = 1;
    private long maxFileSize = 0;
    private volatile boolean stopped;

    /** fileName may hold a directory; it is split into getFileDir() and getFileName(). */
    public FileHandler(String name, String fileName) {
        File f = new File(fileName);
        this.fileName = f.getName();
        this.fileDir = f.getAbsoluteFile().getParent();
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setMaxFiles(int maxFiles) {
        this.maxFiles = maxFiles;
    }

    public void setMaxFileSize(long kiloBytes) {
        this.maxFileSize = kiloBytes;
    }

    /** Stops the handler: later records are not written. */
    public void stop() {
        stopped = true;
    }

    protected void write(String line) {
        if (stopped)
            return;
        File f = new File(fileDir, fileName);
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        if (maxFileSize > 0 && f.length() > maxFileSize * 1024)
            roll(f);
        try (PrintWriter w = new PrintWriter(new FileWriter(f, true))) {
            w.println(line);
        } catch (IOException e) {
            System.err.println(line);
        }
    }

    private void roll(File f) {
        for (int i = maxFiles - 1; i >= 1; i--) {
            File older = new File(f.getPath() + "." + i);
            File newer = i == 1 ? f : new File(f.getPath() + "." + (i - 1));
            older.delete();
            newer.renameTo(older);
        }
        f.delete();
    }
}
