// Stand-in for the outside logging toolkit (com.ibm.log.util): a failure to set up logging.
package com.ibm.log.util;

public class LogException extends Exception {
    public LogException(String message) {
        super(message);
    }
}
