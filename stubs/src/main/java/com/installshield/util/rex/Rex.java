// Stand-in for the installer framework's com.installshield.util.rex.Rex: regular-expression test
// (true when the expression matches somewhere in the text).
package com.installshield.util.rex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Rex {
    public static boolean matches(String text, String expression) throws RegExprSyntaxException {
        try {
            return Pattern.compile(expression).matcher(text).find();
        } catch (PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
