// Stand-in for the outside logging toolkit (com.ibm.log): the trace logger most callers use.
package com.ibm.log;

public class PDLogger extends CorporateLevelLogger {
    public PDLogger(String name) {
        super(name);
    }
}
