// Stand-in for the outside logging toolkit (com.ibm.log): a receiver that writes each record
// as one formatted line.
package com.ibm.log;

public abstract class Handler implements LogEventListener {
    private Formatter formatter = new TraceFormatter();

    public Formatter getFormatter() {
        return formatter;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public synchronized void handleEvent(LogEvent event) {
        write(formatter.format(event));
    }

    protected abstract void write(String line);
}
