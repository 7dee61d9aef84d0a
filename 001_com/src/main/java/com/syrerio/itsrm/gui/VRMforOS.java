package com.syrerio.itsrm.gui;

import com.syrerio.itsrm.common.ReturnsVRM;

/**
 * An implementation that always provides the VRM of the operating system.
 */
public class VRMforOS implements ReturnsVRM {

    /* (non-Javadoc)
     * @see com.syrerio.itsrm.common.ReturnsVRM#getVRM()
     */
    public byte[] getVRM() {
        // Always the same four components, whatever system it runs on; callers receive a fresh
        // array on each call.
        byte[] vrm = {4, 2, 2, 4};
        return vrm;
    }
}
