package com.ibm.tpc.disk.common.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numeric strings that differ on every call within this server, e.g. to name new objects on a
 * device.
 */
public final class IDGenerator {

    private static final AtomicLong stLast = new AtomicLong(0L);

    private IDGenerator() {
    }

    /**
     * A new number (based on the clock, never repeating); with pDigits > 0 only its last pDigits
     * digits, so such short strings repeat after 10^pDigits calls.
     */
    public static String generateUniqueNumericString(int pDigits) {
        // Within one millisecond the values go on by one: clock 5000 twice gives 5000 and 5001; if
        // the clock then reads 4999, the next is 5002.
        long mNow = System.currentTimeMillis();
        long mValue;
        while (true) {
            long bLast = stLast.get();
            mValue = mNow > bLast ? mNow : bLast + 1;
            // Retries when another thread moved stLast in between, so no two calls get the same
            // value.
            if (stLast.compareAndSet(bLast, mValue)) {
                break;
            }
        }
        String mString = Long.toString(mValue);
        // pDigits 3 on "12345" gives "345"; 0 or a negative count keeps every digit.
        return pDigits > 0 && mString.length() > pDigits ? mString.substring(mString.length() - pDigits) : mString;
    }
}
