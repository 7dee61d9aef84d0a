package com.ibm.tpc.perf;

import java.util.Calendar;

/**
 * The time range a performance query covers, and the zone its times are in:
 * ZONE_SERVER (the server's local time) or ZONE_UTC.
 */
public class PerfActivityTime extends PerfTimeRange
{
    public static final short ZONE_SERVER = 2, ZONE_UTC = 3;

    private int repeatCount;
    private int repeatInterval;
    private short zoneOption;

    public PerfActivityTime(Calendar start, int duration, int repeatCount, int repeatInterval, short zoneOption) {
        // Only the instant is kept. The calendar's own time zone is not, and zoneOption stands in
        // its place.
        super(start.getTimeInMillis(), duration);
        this.repeatCount = repeatCount;
        this.repeatInterval = repeatInterval;
        this.zoneOption = zoneOption;
    }

    public short getZoneOption() {
        return zoneOption;
    }
}
