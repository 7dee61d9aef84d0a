// Stand-in for the installer framework's com.installshield.product.actions.UninstallerArchive: the
// product bean that installs the uninstaller archive (property "archiveName").
package com.installshield.product.actions;

import com.installshield.product.ProductBean;

public class UninstallerArchive extends ProductBean {
    public String getArchiveName() {
        return getProperties().get("archiveName");
    }
}
