package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.util.ArrayList;
import java.util.List;

/**
 * The external keys the disk manager hands out, made of parts joined by '+':
 * subsystem "name+nameFormat", pool "instanceId+subsystemName+subsystemNameFormat", volume
 * "name+nameFormat+subsystemName+subsystemNameFormat". A '+' or '\' inside a part is escaped
 * with '\'.
 */
public class ExternalKeyConverter
{
    private static final char DELIMITER = '+';
    private static final char ESCAPE = '\\';

    /** The part with '+' and '\' escaped. */
    public static String escapeDelimiter(String part)
    {
        if (part == null) {
            return null;
        }
        // For example, "a+b" becomes "a\+b" and "c\d" becomes "c\\d".
        StringBuilder b = new StringBuilder(part.length());
        for (int i = 0; i < part.length(); i++) {
            char c = part.charAt(i);
            if (c == DELIMITER || c == ESCAPE) {
                b.append(ESCAPE);
            }
            b.append(c);
        }
        return b.toString();
    }

    public static String frameKeyStorageSubsystem(String name, short nameFormat)
    {
        // The name format is a number and needs no escaping. For example, ("X+1", 3) gives
        // "X\+1+3".
        return escapeDelimiter(name) + DELIMITER + nameFormat;
    }

    public static String frameKeyStoragePool(String instanceId, String subsystemName, short subsystemNameFormat)
    {
        return escapeDelimiter(instanceId) + DELIMITER + frameKeyStorageSubsystem(subsystemName, subsystemNameFormat);
    }

    public static String frameKeyStorageVolume(String name, short nameFormat, String subsystemName, short subsystemNameFormat)
    {
        return escapeDelimiter(name) + DELIMITER + nameFormat + DELIMITER
                + frameKeyStorageSubsystem(subsystemName, subsystemNameFormat);
    }

    /** The key of the subsystem a pool key belongs to. */
    public static String frameKeyStorageSubsystemFromPool(String poolID, LogTraceHelper pLTH) throws IDParseException
    {
        String[] parts = split(poolID, 3);
        // split returns unescaped parts, so the name is escaped again for the key to parse. For
        // example, "p+S\+x+2" gives "S\+x+2".
        return escapeDelimiter(parts[1]) + DELIMITER + parts[2];
    }

    /** The key of the subsystem a volume key belongs to. */
    public static String frameKeyStorageSubsystemFromVolume(String volumeID, LogTraceHelper pLTH) throws IDParseException
    {
        String[] parts = split(volumeID, 4);
        return escapeDelimiter(parts[2]) + DELIMITER + parts[3];
    }

    /** The unescaped parts of a pool key: instance id, subsystem name, subsystem name format. */
    public static String[] obtainStoragePoolKeyParts(String poolID, LogTraceHelper pLTH) throws IDParseException
    {
        // The parts are unescaped; escape them again before joining them into a key.
        return split(poolID, 3);
    }

    /** The key of the subsystem row; null when it has no name. */
    public static Object getStorageSubsystemKey(StorageSubsystem subsystem)
    {
        if (subsystem == null || subsystem.getName() == null) {
            return null;
        }
        return frameKeyStorageSubsystem(subsystem.getName(), subsystem.getNameFormat());
    }

    /** The key of a volume row of the subsystem with the given key. */
    public static Object getStorageVolumeKey(StorageVolume volume, String subsystemID, LogTraceHelper pLTH) throws IDParseException
    {
        // The subsystem key is taken apart and joined again, so it must have exactly two parts and
        // end in a number.
        String[] parts = split(subsystemID, 2);
        return escapeDelimiter(volume.getName()) + DELIMITER + volume.getNameFormat() + DELIMITER
                + escapeDelimiter(parts[0]) + DELIMITER + parts[1];
    }

    /** The unescaped parts of a key, which must have exactly count parts and a numeric last part. */
    static String[] split(String key, int count) throws IDParseException
    {
        if (key == null) {
            throw new IDParseException("No key given");
        }
        List<String> parts = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // A '\' at the very end has nothing to escape and is kept as a plain character.
            if (c == ESCAPE && i + 1 < key.length()) {
                cur.append(key.charAt(++i));
            } else if (c == DELIMITER) {
                // Empty parts are allowed: "+5" has the two parts "" and "5".
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        if (parts.size() != count) {
            throw new IDParseException("Key " + key + " does not have " + count + " parts");
        }
        try {
            // Only the last part is checked. It must fit a short (-32768 to 32767), so "70000" is
            // refused.
            Short.parseShort(parts.get(count - 1));
        } catch (NumberFormatException e) {
            throw new IDParseException("Key " + key + " does not end in a name format");
        }
        return parts.toArray(new String[count]);
    }
}
