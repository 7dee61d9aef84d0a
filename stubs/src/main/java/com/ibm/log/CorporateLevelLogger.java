// Stand-in for the outside logging toolkit (com.ibm.log): a trace logger.
package com.ibm.log;

public class CorporateLevelLogger extends LevelLogger {
    public CorporateLevelLogger(String name) {
        super(name);
    }
}
