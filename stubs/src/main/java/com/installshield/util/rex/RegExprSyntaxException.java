// Stand-in for the installer framework's com.installshield.util.rex.RegExprSyntaxException: a
// regular expression that does not parse.
package com.installshield.util.rex;

public class RegExprSyntaxException extends Exception {
    public RegExprSyntaxException(String message) {
        super(message);
    }
}
