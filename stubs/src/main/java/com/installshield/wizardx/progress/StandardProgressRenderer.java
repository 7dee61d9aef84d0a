// Stand-in for the installer framework's com.installshield.wizardx.progress.StandardProgressRenderer:
// the progress renderer with status description and detail; long detail may be wrapped.
package com.installshield.wizardx.progress;

import com.installshield.wizard.ProgressRenderer;

public class StandardProgressRenderer implements ProgressRenderer {
    private boolean wrapDetail;

    public void setWrapDetail(boolean wrap) {
        wrapDetail = wrap;
    }

    public boolean isWrapDetail() {
        return wrapDetail;
    }
}
