/*
 * Round-trips a Date through UilTimeFieldBean twice, at 13:07:42 and then at 00:07:42 on the same
 * day, and expects the same instant back each time.
 */
package com.ibm.ps.uil.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

public class UilTimeFieldBeanTest {

    @BeforeClass
    public static void headless() {
        // Set before any test builds the bean, so any AWT classes it loads start in headless mode.
        System.setProperty("java.awt.headless", "true");
    }

    @Test
    public void fieldsFollowTheDateFormatAndGiveTheTimeBack() {
        Calendar c = Calendar.getInstance();
        c.set(2026, 0, 5, 13, 7, 42);
        // set(...) keeps the milliseconds from getInstance(), so they are cleared to make the
        // expected Date exact to the second.
        c.set(Calendar.MILLISECOND, 0);
        Date time = c.getTime();
        UilTimeFieldBean field = new UilTimeFieldBean(time);
        assertEquals(time, field.getTime());

        // Only the hour changes, so 13:07:42 becomes 00:07:42, the hour a 12 hour clock shows as
        // 12.
        c.set(Calendar.HOUR_OF_DAY, 0);
        field.setTime(c.getTime());
        assertEquals("midnight survives the 12 hour display", c.getTime(), field.getTime());
    }
}
