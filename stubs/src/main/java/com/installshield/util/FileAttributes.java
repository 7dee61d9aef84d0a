// Stand-in for the installer framework's com.installshield.util.FileAttributes: attributes of a file
// or desktop item as the platform's desktop service reads and sets them.
package com.installshield.util;

public class FileAttributes {
}
