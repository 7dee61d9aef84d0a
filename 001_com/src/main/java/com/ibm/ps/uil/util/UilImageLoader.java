package com.ibm.ps.uil.util;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Loads the images the widgets name by class path resource (e.g. "/com/ibm/ps/uil/nls/x.gif")
 * and keeps each one once loaded.
 */
public class UilImageLoader {

    /**
     * The cache is shared by all callers and never emptied. Hashtable synchronizes each call.
     */
    private static final Hashtable cache_ = new Hashtable();

    /**
     * Returns the image at the given resource path, or null when there is none.
     */
    public static ImageIcon getImageIcon(String path) {
        if (path == null)
            return null;
        // Missing resources are not cached, so every request for one looks it up again.
        ImageIcon icon = (ImageIcon) cache_.get(path);
        if (icon == null) {
            // The path is resolved against this class; a path without a leading slash is relative
            // to this package.
            URL url = UilImageLoader.class.getResource(path);
            if (url == null)
                return null;
            icon = new ImageIcon(url);
            cache_.put(path, icon);
        }
        return icon;
    }
}
