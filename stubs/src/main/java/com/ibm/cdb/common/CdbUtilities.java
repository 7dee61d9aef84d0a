// Stand-in for the utilities of the common-database toolkit (com.ibm.cdb.common), which no
// registry serves. Name GUIDs are made as name-based (MD5) UUIDs, 16 bytes.
package com.ibm.cdb.common;

import com.ibm.cdb.guid.GuidFactory;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class CdbUtilities {

    public static byte[] getGUID(String scheme, String name) {
        if (!GuidFactory.URI_SCHEME_NAME_GUID.equals(scheme)) {
            throw new IllegalArgumentException("unsupported GUID scheme: " + scheme);
        }
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
    }
}
