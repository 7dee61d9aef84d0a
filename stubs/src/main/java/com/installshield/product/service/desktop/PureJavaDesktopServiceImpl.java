// Stand-in for the installer framework's pure-Java desktop service, the base of the project's Windows
// one; without a platform desktop it offers nothing of its own.
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.AbstractServiceImplementor;

public class PureJavaDesktopServiceImpl extends AbstractServiceImplementor implements DesktopServiceImplementor {
}
