// Stand-in for the installer framework's Win2kServiceStatusProcess: data of a Windows 2000 service that the native
// Win32ServiceImpl reads and writes.
package com.installshield.wizard.platform.win32.win32service;

public class Win2kServiceStatusProcess {
}
