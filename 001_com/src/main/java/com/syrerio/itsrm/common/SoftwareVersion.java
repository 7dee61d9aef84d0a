package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A version of the software as the repository's upgrade log records it: vendor, version,
 * release, modification, fixpack and the number of the last statement of the alter script run.
 * A new SoftwareVersion() is the version of this software.
 */
public class SoftwareVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The defaults give this software's version, 4.1.1 with fixpack 0.
     */
    public byte svVendor = 1;
    public byte svVersion = 4;
    public byte svRelease = 1;
    public short svModification = 1;
    public short svFixpack = 0;
    public int svStatementNumber = 0;

    public SoftwareVersion() {
    }

    public SoftwareVersion(byte vendor, byte version, byte release, short modification, short fixpack) {
        svVendor = vendor;
        svVersion = version;
        svRelease = release;
        svModification = modification;
        svFixpack = fixpack;
    }

    /** Version, release and modification as one number that orders versions (3.3.1 = 30301). */
    public static int encode(int version, int release, int modification) {
        // Release and modification get two digits each; values of 100 or more spill into the next
        // field and break the order.
        return version * 10000 + release * 100 + modification;
    }
}
