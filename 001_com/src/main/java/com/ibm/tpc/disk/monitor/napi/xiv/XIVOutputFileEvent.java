package com.ibm.tpc.disk.monitor.napi.xiv;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The event an XIV event poll yields: the output file holding the events the device logged since
 * the last poll, with the meta info read from it.
 */
public class XIVOutputFileEvent implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String filename;
    /**
     * The map passed in is kept, not copied.
     */
    private final HashMap<String, Object> metaInfo;

    public XIVOutputFileEvent(String filename, HashMap<String, Object> metaInfo)
    {
        this.filename = filename;
        this.metaInfo = metaInfo;
    }

    public String getFilename()
    {
        return filename;
    }

    public String toString()
    {
        // Shows only the file name, not the meta info.
        return "XIVOutputFileEvent[" + filename + "]";
    }
}
