/*
 * Supplies random colours and ready-made drawables: radial-gradient rectangles, a solid circle,
 * and HSV helpers that darken, lighten or invert a colour. One shared Random feeds every random
 * pick.
 */
package com.lanvefen.me.showmebatterystats;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import java.util.Random;

public class StaticDrawable {
	public static Random rand = new Random();
	
	public static Drawable ImageColoringDrawable(View view){
		GradientDrawable d = new GradientDrawable();
		 d.setShape(GradientDrawable.RECTANGLE);  
		 d.setColors(new int[] {
					Color.WHITE, getRandomDarkerHSVColor()
			});
		 d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		 d.setGradientRadius(360);  
		 // Six times the view's current size; before layout the view reports 0 by 0, so the
		 // drawable gets no intrinsic size.
		 d.setSize(view.getWidth()*6,view.getHeight()*6);
		 return d;
	}
	
	public static Drawable ImageGridDrawable(int radius, int endColor){
		GradientDrawable d = new GradientDrawable();
		 d.setShape(GradientDrawable.RECTANGLE);  
		 d.setColors(new int[] {
					Color.WHITE, endColor
			});
		 d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		 d.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
		 d.setGradientRadius(radius);
		 return d;
	}
	
	public static Drawable ImageThumbDrawable(View view, int borderStroke, float cornerRadius){
		// White with alpha 0x22, about 13 percent opaque, giving a faint border.
		int borderStrokeColor = Color.parseColor("#22FFFFFF");
		GradientDrawable d = new GradientDrawable();
		 d.setShape(GradientDrawable.RECTANGLE);  
		 d.setColors(new int[] {
					getRandomColor(),
					getRandomColor(),
					getRandomColor(),
					getRandomColor(),
					getRandomColor(),
					getRandomColor(),
					getRandomColor()
			});
		 d.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		 d.setStroke(borderStroke, borderStrokeColor);
		 d.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
		 // Radius falls in [0, 360).
		 d.setGradientRadius(rand.nextFloat()*360+0);
		 d.setCornerRadius(cornerRadius);
		 return d;
	}
	
	
public static Drawable getCircularDrawableByColor(int color){
	ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
	// The paint colour fills an oval stretched to whatever bounds the drawable is given.
	shapeDrawable.getPaint().setColor(color);
	return shapeDrawable;
}

public static int getRandomLighterHSVColor(){
    // Hue is 0 to 360 inclusive, where both ends are red; saturation 0.2 at full value gives a
    // pale tint.
    return Color.HSVToColor(255, new float[]{rand.nextInt(361), 0.20f, 1});
}

public static int getRandomDarkerHSVColor(){
    // Full saturation at value 0.8 gives a strong, slightly dimmed colour.
    return Color.HSVToColor(255, new float[]{rand.nextInt(361), 1, 0.80f});
}

public static int getRandomColor(){
    // Each channel is 0 to 255, always fully opaque.
    return Color.argb(255,rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
}
public static int getRandomHSVColor(){
    return Color.HSVToColor(255, new float[]{rand.nextInt(361), 1, 1});
}


public static int getDarkerColor(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Only value changes: value 1.0 becomes 0.7, with hue and saturation kept.
    hsv[2] *= 0.7f;
    // HSVToColor without an alpha argument returns an opaque colour, so any input alpha is
    // dropped; the helpers below do the same.
    return Color.HSVToColor(hsv);
}

public static int getFullDarkerColor(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Halves value, so value 1.0 becomes 0.5.
    hsv[2] *= 0.5f;
    return Color.HSVToColor(hsv);
}

public static int getMediumDarkerColor(int color) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Value 1.0 becomes 0.8.
    hsv[2] *= 0.8f;
    return Color.HSVToColor(hsv);
}

public static int getLighterColor(int color){
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    // Maps value from [0, 1] onto [0.2, 1]: black becomes 0.2, 0.5 becomes 0.6, and 1 stays 1.
    hsv[2] = 0.2f + 0.8f * hsv[2];
    return Color.HSVToColor(hsv);
}



public static int getReverseColor(int c) {
    // rotate the hue by 180 degrees, keeping saturation and value
    float[] hsv = new float[3];
    Color.RGBToHSV(Color.red(c), Color.green(c), Color.blue(c), hsv);
    // Hue 300 becomes 480 % 360 = 120; a grey has saturation 0, so it comes back unchanged.
    hsv[0] = (hsv[0] + 180) % 360;
    return Color.HSVToColor(hsv);
}
}
