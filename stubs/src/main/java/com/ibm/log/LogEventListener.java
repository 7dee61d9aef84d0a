// Stand-in for the outside logging toolkit (com.ibm.log): a receiver of log records.
package com.ibm.log;

public interface LogEventListener {
    void handleEvent(LogEvent event);
}
