package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.DBConstants;

import java.util.Map;
import java.util.Vector;

/**
 * Helpers of the mappers: reading key values that earlier mappers left (in the thread-local
 * cache or the parameters), and the status of an entity as the repository stores it.
 */
public class MapperUtilities {

    /**
     * The status of a device entity: its CIM status and, when known, its OperationalStatus values
     * (comma separated), from which the stored bit value and consolidated status are computed.
     */
    public static class EntityStatus {
        private String m_cimStatus;
        private String m_opStatus;

        public EntityStatus(int cimStatus, String opStatus) {
            // Stored as decimal text, matching the string the other constructor takes.
            m_cimStatus = String.valueOf(cimStatus);
            m_opStatus = opStatus;
        }

        /** A status with no OperationalStatus (unknown). */
        public EntityStatus(String cimStatus) {
            // No OperationalStatus is set, so the converted and consolidated values are null.
            m_cimStatus = cimStatus;
        }

        public String getCimStatus() {
            return m_cimStatus;
        }

        /** The OperationalStatus values, or null when unknown. */
        public String getOpStatus() {
            return m_opStatus;
        }

        /** The OperationalStatus values as the bit value stored in OPERATIONAL_STATUS. */
        public String getConvertedOpStatus() {
            return m_opStatus == null ? null : DBConstants.convertOperationalstatusArrayToBitValue(values());
        }

        /** The consolidated status (0 normal, 1 warning, 2 error, -1 unknown). */
        public String getConsolidatedStatus() {
            return m_opStatus == null ? null : DBConstants.convertOperationalstatusArrayToConsolidatedValue(values());
        }

        private Vector values() {
            Vector v = new Vector();
            // Blank items and surrounding spaces are dropped: "2, ,3" gives 2 and 3, and an empty
            // string gives no values.
            String[] parts = m_opStatus.split(",");
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].trim().length() > 0) {
                    v.add(parts[i].trim());
                }
            }
            return v;
        }
    }

    /** The value, or an IllegalStateException naming the key when there is none. */
    public static String checkKey(String value, String keyName) {
        // An empty string counts as missing too.
        if (value == null || value.length() == 0) {
            throw new IllegalStateException("Key " + keyName + " not found");
        }
        return value;
    }

    /** The value stored under key, or an IllegalStateException when there is none. */
    public static Object retrieveKey(String key, Map table) {
        // A null table counts as missing, while an empty string is returned as it is, unlike in
        // checkKey.
        Object value = table == null ? null : table.get(key);
        if (value == null) {
            throw new IllegalStateException("Key " + key + " not found");
        }
        return value;
    }
}
