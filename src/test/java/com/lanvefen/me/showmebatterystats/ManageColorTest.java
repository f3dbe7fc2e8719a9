/*
 * Checks that ManageColor's random colors are opaque with every channel in range, and that
 * ManageGradient can build a radial gradient for a 1×1 size.
 */
package com.lanvefen.me.showmebatterystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageColorTest {
    @Test
    public void randomColorsAreOpaqueWithTheirChannelsInBounds() {
        // Colors are random, so each check is repeated 100 times.
        for (int i = 0; i < 100; i++) {
            // The bounds are passed maximum first: 200, 100 keeps each channel within 100..200.
            assertChannels(ManageColor.getColorMaxMin(200, 100), 100, 200);
            assertChannels(ManageColor.getRandomColor(), 0, 255);
        }
    }

    @Test
    public void aOnePixelRadialGradientHasARadius() {
        // Passes if no exception is thrown; Android's RadialGradient rejects a radius that is not
        // above zero, so a 1×1 size checks that the radius stays positive.
        new ManageGradient(RuntimeEnvironment.getApplication(), new Point(1, 1)).getRandomRadialGradient();
    }

    /**
     * Alpha must be 255, and each of red, green and blue must lie within min..max inclusive.
     */
    private static void assertChannels(int color, int min, int max) {
        assertEquals(255, Color.alpha(color));
        for (int channel : new int[] {Color.red(color), Color.green(color), Color.blue(color)}) {
            assertTrue(channel + " out of " + min + ".." + max, channel >= min && channel <= max);
        }
    }
}
