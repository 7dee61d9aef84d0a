/*
 * Adds public source, display, group and owner names, an owner id, a TimeStamp, version and mode
 * codes and a selection flag to JobRecord, with no methods of its own. The MODE_ and STATE_
 * constants give the values for the byte fields.
 */
package SelriTro.record;

import SelriTro.agent.data.JobRecord;
import SelriTro.util.TimeStamp;

public class ExtendedRecord extends JobRecord
{

    public ExtendedRecord()
    {
    }

    static final long serialVersionUID = -5882549719621849744L;
    public String sourceName;
    public String displayName;
    public String groupName;
    public String ownerName;
    public String ownerId;
    public TimeStamp timeStamp;
    public int invalidFlag;
    public byte versionCode;
    public byte mode;
    public long lastSeen;
    /**
     * These cache fields are transient, so Java serialization skips them and they return as 0,
     * false or null after deserialization.
     */
    public transient byte cachedState;
    public transient boolean cacheValid;
    public transient byte cachedPayload[];
    public transient boolean cachePending;
    public static final byte STATE_ON = 1;
    public static final byte STATE_OFF = 0;
    public static final byte MODE_READ = 0;
    public static final byte MODE_WRITE = 1;
    public static final byte MODE_EXEC = 2;
    public static final boolean ENABLED = true;
    public static final boolean DISABLED = false;
    public boolean selected;
}
