// Stand-in for the installer framework's com.installshield.util.BrowserLauncher: opens a URL in the
// desktop's browser (refused where there is no desktop).
package com.installshield.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class BrowserLauncher {
    public static void openURL(String url) throws IOException {
        if (!Desktop.isDesktopSupported()) throw new IOException("no desktop browser to open " + url);
        Desktop.getDesktop().browse(URI.create(url));
    }
}
