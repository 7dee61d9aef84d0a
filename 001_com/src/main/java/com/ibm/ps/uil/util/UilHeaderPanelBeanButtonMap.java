package com.ibm.ps.uil.util;

import java.util.HashMap;

/**
 * The header panel's map from action name to its title bar button (created by the first listener
 * of the action).
 */
class UilHeaderPanelBeanButtonMap extends HashMap {

    /**
     * owner is not kept; only the initial capacity is used.
     */
    UilHeaderPanelBeanButtonMap(UilHeaderPanelBean owner, int initialCapacity) {
        super(initialCapacity);
    }
}
