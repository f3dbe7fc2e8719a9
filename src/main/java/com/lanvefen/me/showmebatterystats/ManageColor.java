/*
 * Produces packed ARGB color ints, mostly by filling an HSV triple and converting it with the
 * platform Color class. The random pickers share one static generator. The lighten, deepen and
 * reverse helpers read a given color, change one HSV channel and convert back, so their results
 * are opaque and the input alpha is dropped.
 */
package com.lanvefen.me.showmebatterystats;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

public class ManageColor {

    /**
     * Shared by every random method here; it is public and not final, so any caller can reseed or
     * replace it.
     */
    public static Random rand = new Random();

    public static int getRandomHSVColor() {
        float[] hsv = new float[3];
        // nextInt(361) gives whole hues from 0 to 360, and full saturation and value make each
        // result a pure, bright hue.
        hsv[0] = rand.nextInt(361);
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(255, hsv);
    }

    public static int getColorMaxMin(int max, int min) {
        // Both bounds are inclusive: max 255 and min 0 give v 256, so each channel falls in 0 to
        // 255; a max below min makes v zero or less and nextInt throws.
        int v = max - min + 1;
        int red = min + rand.nextInt(v);
        int green = min + rand.nextInt(v);
        int blue = min + rand.nextInt(v);
        return Color.argb(255, red, green, blue);
    }

    public static int getRandomColor() {
        return getColorMaxMin(255, 0);
    }

    public static int generateRandomColor() {
        float hue = rand.nextFloat() * 360 + 0;
        float saturation = rand.nextFloat() * 1 + 0;
        // Value falls from 0.8 up to but not including 1.0, while hue and saturation span their
        // full ranges.
        float value = rand.nextFloat() * (1.0f - 0.8f) + 0.8f;
        float[] hsv = new float[]{hue, saturation, value};
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Returns size colors from generateRandomColor. A size of 0 or less gives an empty list.
     */
    public static ArrayList getColorArrayList(int size) {
        ArrayList<Integer> colorArray = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            colorArray.add(generateRandomColor());
        }
        return colorArray;
    }

    public static int getRandomLighterHSVColor() {
        float[] hsv = new float[3];
        hsv[0] = rand.nextInt(361);
        hsv[1] = 0.2f;
        hsv[2] = 1;
        return Color.HSVToColor(255, hsv);
    }

    public static int getRandomHSVColorBySaturation(float pSat) {
        float[] hsv = new float[3];
        hsv[0] = rand.nextInt(361);
        hsv[1] = pSat;
        hsv[2] = 0.8f;
        return Color.HSVToColor(255, hsv);
    }

    public static int getDeepColorBySaturation(int pColor, float pSat) {
        float[] hsv = new float[3];
        Color.colorToHSV(pColor, hsv);
        // Scales the value channel by pSat, e.g. 0.5 on a value of 0.8 gives 0.4; hue and
        // saturation are kept.
        hsv[2] = pSat * hsv[2];
        return Color.HSVToColor(hsv);
    }

    public static int getRandomDarkerHSVColor() {
        float[] hsv = new float[3];
        hsv[0] = rand.nextInt(361);
        hsv[1] = 1;
        hsv[2] = 0.8f;
        return Color.HSVToColor(255, hsv);
    }

    public static int getLighterColor(int pColor) {
        float factor = 0.2f;
        float[] hsv = new float[3];
        Color.colorToHSV(pColor, hsv);
        // Moves value a fifth of the way toward 1: 0 becomes 0.2, 0.5 becomes 0.6, and 1 stays 1.
        hsv[2] = hsv[2] * (1 - factor) + factor;
        return Color.HSVToColor(hsv);
    }

    public static int getReverseColor(int pColor) {
        int red = Color.red(pColor);
        int green = Color.green(pColor);
        int blue = Color.blue(pColor);
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        // Rotates hue to the opposite side of the wheel, e.g. 300 becomes 120; a gray has no
        // saturation, so it comes back as the same gray.
        hsv[0] = (hsv[0] + 180) % 360;
        return Color.HSVToColor(hsv);
    }
}
