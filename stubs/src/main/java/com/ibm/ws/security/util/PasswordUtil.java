// Stand-in for the application server's security and management API, which no registry serves.
// Encoding of stored passwords.
package com.ibm.ws.security.util;

public class PasswordUtil {
}
