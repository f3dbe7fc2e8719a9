/*
 * Builds randomized shaders that cover a fixed size: linear, radial and sweep gradients, each
 * filled with 3 to 15 random hues at full saturation and brightness. All randomness comes from one
 * generator owned by the instance, and the stored size bounds every random center and radius.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

@SuppressWarnings("all")
public class ManageGradient {

    private Random mRandom;
    private Context mContext;
    private Point mSize;

    public ManageGradient(Context context, Point size) {
        this.mRandom = new Random();
        this.mContext = context;
        this.mSize = size;
    }

    protected LinearGradient getRandomLinearGradient() {
        // The gradient runs corner to corner from the origin to the stored width and height; null
        // positions spread the colors evenly.
        return new LinearGradient(0, 0, mSize.x, mSize.y, getRandomColorArray(),
                null, getRandomShaderTileMode());
    }

    protected RadialGradient getRandomRadialGradient() {
        // The center is a random whole number from 0 to one less than the width or height, and
        // the radius one from 1 to the width, since a radius of 0 is refused.
        return new RadialGradient(mRandom.nextInt(mSize.x), mRandom.nextInt(mSize.y),
                mRandom.nextInt(mSize.x) + 1, getRandomColorArray(),
                null, getRandomShaderTileMode());
    }

    protected SweepGradient getRandomSweepGradient() {
        // A zero width or height makes nextInt throw here and in the radial gradient, so the
        // stored size must be positive.
        return new SweepGradient(mRandom.nextInt(mSize.x), mRandom.nextInt(mSize.y),
                getRandomColorArray(), null);
    }

    protected Shader.TileMode getRandomShaderTileMode() {
        // Each of the three tile modes is picked with equal chance.
        int number = mRandom.nextInt(3);
        if (number == 0) {
            return Shader.TileMode.CLAMP;
        } else if (number == 1) {
            return Shader.TileMode.MIRROR;
        } else {
            return Shader.TileMode.REPEAT;
        }
    }

    protected int[] getRandomColorArray() {
        // nextInt(13) + 3 gives 3 to 15 colors, so there are at least the two colors the gradient
        // constructors need.
        int numberOfColors = mRandom.nextInt(13) + 3;
        int[] colorArray = new int[numberOfColors];
        for (int i = 0; i < numberOfColors; i++) {
            colorArray[i] = getRandomHSVColor();
        }
        return colorArray;
    }

    protected int getRandomHSVColor() {
        float[] hsv = new float[3];
        hsv[0] = mRandom.nextInt(361);
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(255, hsv);
    }
}
