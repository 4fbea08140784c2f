/*
 * Checks the dp and sp conversions at density 1.5. Float results add 0.5 away from zero to the
 * scaled value. Integer results round that value half away from zero.
 */
package com.pelvalix.common.util;

import static org.junit.Assert.assertEquals;

import com.pelvalix.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** At hdpi (density 1.5, font scale 1) the rounding of each conversion shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, qualifiers = "hdpi")
public class DimensionTest {

    @Test
    public void floatDpAddsHalfAwayFromZeroAndKeepsTheFraction() {
        // 3 × 1.5 = 4.5, plus 0.5 gives 5.0; 2.8 × 1.5 = 4.2 gives 4.7; -3 gives -4.5 - 0.5 =
        // -5.0.
        assertEquals(5.0f, DimensionKt.getDp(3f), 1e-4f);
        assertEquals(4.7f, DimensionKt.getDp(2.8f), 1e-4f);
        assertEquals(-5.0f, DimensionKt.getDp(-3f), 1e-4f);
    }

    @Test
    public void integerResultsRoundHalfAwayFromZero() {
        // 4.2 rounds to 4, and -4.5 rounds to -5.
        assertEquals(4, DimensionKt.getDpi(2.8f));
        assertEquals(-5, DimensionKt.getDpi(-3f));
        assertEquals(5, DimensionKt.getDp(3));
        assertEquals(-5, DimensionKt.getDp(-3));
    }

    @Test
    public void spFollowsTheScaledDensity() {
        // 7 × 1.5 = 10.5, which the int version rounds to 11.
        assertEquals(11, DimensionKt.getSp(7));
        assertEquals(10.5f, DimensionKt.getSp(7f), 1e-4f);
    }
}
