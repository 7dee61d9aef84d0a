package com.ibm.ps.uil.util;

import java.util.HashMap;

/**
 * The header panel's map from action name to the resource keys of its button's icons; only the
 * actions in it can get a button.
 */
class UilHeaderPanelBeanIconMap extends HashMap {

    UilHeaderPanelBeanIconMap(UilHeaderPanelBean owner, int initialCapacity) {
        super(initialCapacity);
        // These four actions are the only ones that can get a title bar button. Each maps to the
        // resource keys of its icons.
        put(UilHeaderPanelBean.DETACH_ACTION, UilHeaderPanelBean.DETACH_BUTTON_ICONS);
        put(UilHeaderPanelBean.NEXT_UI_ACTION, UilHeaderPanelBean.NEXT_BUTTON_ICONS);
        put(UilHeaderPanelBean.LOCK_ACTION, UilHeaderPanelBean.LOCK_TOGGLE_ICONS);
        put(UilHeaderPanelBean.CLOSE_ACTION, UilHeaderPanelBean.CLOSE_BUTTON_ICONS);
    }
}
