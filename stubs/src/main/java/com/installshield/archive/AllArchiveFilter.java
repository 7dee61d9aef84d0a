// Stand-in for the installer framework's com.installshield.archive.AllArchiveFilter: takes every
// entry of an archive put into the installer.
package com.installshield.archive;

public class AllArchiveFilter {
}
