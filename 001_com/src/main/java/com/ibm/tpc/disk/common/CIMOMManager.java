package com.ibm.tpc.disk.common;

import com.ibm.tpc.disk.common.util.IDGenerator;

/**
 * Manages the CIM agents (CIMOMs) the disk manager reaches devices through. Its unique numbers
 * name probe and discovery processes.
 */
public class CIMOMManager {

    private static final CIMOMManager stInstance = new CIMOMManager();

    private CIMOMManager() {
    }

    public static CIMOMManager getCIMOMManager() {
        return stInstance;
    }

    /** A number, as text, that no earlier call of this server returned. */
    public static String getUniqueNumberString() {
        return IDGenerator.generateUniqueNumericString(0);
    }
}
