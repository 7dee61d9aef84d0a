// Stand-in for the installer framework's DesktopServiceImplementor: what an implementation of the
// desktop (shortcuts and folders) service implements; the project's Win32DesktopServiceImpl is one.
package com.installshield.product.service.desktop;

public interface DesktopServiceImplementor {
}
