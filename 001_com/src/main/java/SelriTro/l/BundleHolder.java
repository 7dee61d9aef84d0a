/*
 * Lazy bundle slot for h; state becomes 1 once loading has been tried.
 */
package SelriTro.l;

import java.util.ResourceBundle;

class BundleHolder {
    byte state = 0;
    ResourceBundle bundle = null;
}
