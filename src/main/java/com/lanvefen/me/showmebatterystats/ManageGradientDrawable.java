/*
 * Static factories for GradientDrawable backgrounds in radial, sweep or linear form, each with
 * dithering, a bottom-to-top orientation, a random radius and pure random hues from ManageColor.
 * getRandomColorArray sets how many colors each shape gets, bounded by the limit passed in.
 */
package com.lanvefen.me.showmebatterystats;

import android.graphics.drawable.GradientDrawable;

import java.util.Random;

@SuppressWarnings("all")
public class ManageGradientDrawable {

    public static GradientDrawable getRadialGradientDrawable() {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        myGrad.setColors(getRandomColorArray(5));
        myGrad.setDither(true);
        myGrad.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        Random random = new Random();
        // The radius is a float from 0 up to but not including 360; GradientDrawable honors it
        // only for the radial type, so the sweep and linear versions show no effect from it.
        float radius = random.nextFloat() * 360 + 0;
        myGrad.setGradientRadius(radius);
        return myGrad;
    }

    public static GradientDrawable getSweepGradientDrawable() {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        myGrad.setColors(getRandomColorArray(6));
        myGrad.setDither(true);
        myGrad.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        Random random = new Random();
        float radius = random.nextFloat() * 360 + 0;
        myGrad.setGradientRadius(radius);
        return myGrad;
    }

    public static GradientDrawable getLinearGradientDrawable() {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        myGrad.setColors(getRandomColorArray(5));
        myGrad.setDither(true);
        myGrad.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        Random random = new Random();
        float radius = random.nextFloat() * 360 + 0;
        myGrad.setGradientRadius(radius);
        return myGrad;
    }

    public static int[] getRandomDarkColorArray(int numberOfColors) {
        // Returns exactly numberOfColors entries, each a hue at full saturation and brightness; a
        // negative count throws when the array is created.
        int[] colorArray = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            colorArray[i] = ManageColor.getRandomHSVColor();
        }
        return colorArray;
    }

    public static int[] getRandomColorArray(int maxLength) {
        // The count runs from 3 to maxLength minus 1: 5 gives 3 or 4 colors and 6 gives 3 to 5,
        // while a maxLength of 3 or less makes nextInt throw.
        int numberOfColors = 3 + (new Random().nextInt(maxLength - 3));
        int[] colorArray = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            colorArray[i] = ManageColor.getRandomHSVColor();
        }
        return colorArray;
    }
}
