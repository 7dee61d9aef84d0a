// Stand-in for the installer framework's com.installshield.product.actions.UninstallerLauncher: the
// product bean that installs the uninstaller's launcher (property "installedFileName").
package com.installshield.product.actions;

import com.installshield.product.ProductBean;

public class UninstallerLauncher extends ProductBean {
    public String getInstalledFileName() {
        return getProperties().get("installedFileName");
    }
}
