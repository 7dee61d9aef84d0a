package com.syrerio.snmp.data;

/**
 * An SNMP TimeTicks value: hundredths of a second.
 */
public class TimeTicks {

    /**
     * Hundredths of a second, e.g. 6000 is one minute.
     */
    private final long ticks;

    public TimeTicks(long ticks) {
        this.ticks = ticks;
    }

    public long getValue() {
        return ticks;
    }

    public String toString() {
        return Long.toString(ticks);
    }
}
