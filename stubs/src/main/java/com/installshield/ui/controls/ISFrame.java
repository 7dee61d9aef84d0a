// Stand-in for the installer framework's com.installshield.ui.controls.ISFrame: the wizard frame
// around a dialog: its title and its navigation buttons (next, back, cancel...) by name.
package com.installshield.ui.controls;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISFrame {
    private final String title;
    private final Map<String, DialogControl> buttons = new LinkedHashMap<String, DialogControl>();

    public ISFrame(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, DialogControl> getButtons() {
        return buttons;
    }

    public ISButton getButton(String name) {
        DialogControl b = buttons.get(name);
        if (b == null) buttons.put(name, b = new DialogControl(name));
        return b;
    }
}
