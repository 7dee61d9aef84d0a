// Stand-in for the outside logging toolkit (com.ibm.log.mgr): settings kept in a properties
// file, one line per setting: <config name>.<property>=<value>, e.g.
//   san.TraceLogger.className=com.ibm.log.PDLogger   san.TraceLogger.level=DEBUG_MIN
//   san.TraceLogger.listenerNames=san.TraceFileHandler
//   san.TraceFileHandler.className=com.ibm.log.FileHandler   san.TraceFileHandler.fileName=trace.log
// A config name is what precedes the last dot of the key.
package com.ibm.log.mgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class PropertyFileDataStore extends DataStore {
    private final String fileName;

    /** Reads the file; a file that does not exist gives an empty store. */
    public PropertyFileDataStore(String fileName) throws IOException {
        this.fileName = fileName;
        File f = new File(fileName);
        if (!f.isFile())
            return;
        Properties all = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            all.load(in);
        }
        for (String key : all.stringPropertyNames()) {
            int dot = key.lastIndexOf('.');
            if (dot <= 0)
                continue;
            String name = key.substring(0, dot);
            DataStoreConfig c = configs.get(name);
            if (c == null)
                configs.put(name, c = config(name));
            c.setProperty(key.substring(dot + 1), all.getProperty(key));
        }
    }

    /** Writes all settings back to the file, first copying the old file to name.bak if backup. */
    public synchronized void saveConfig(boolean backup) throws Exception {
        File f = new File(fileName);
        if (backup && f.isFile()) {
            File bak = new File(fileName + ".bak");
            bak.delete();
            f.renameTo(bak);
        }
        Properties all = new Properties();
        for (DataStoreConfig c : configs.values())
            for (Map.Entry<Object, Object> e : c.getProperties().entrySet())
                if (!"name".equals(e.getKey()))
                    all.setProperty(c.getName() + "." + e.getKey(), String.valueOf(e.getValue()));
        try (OutputStream out = new FileOutputStream(f)) {
            all.store(out, null);
        }
    }
}
