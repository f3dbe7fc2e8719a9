/*
 * Builds a three-layer progress drawable from three bundled battery bitmaps: a background, then
 * two layers clipped from the bottom so they fill upward as progress or secondary progress rises.
 * The layer ids assigned at the end let a ProgressBar find and drive each layer.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class ProgressDrawableManager {
	public static Drawable createDrawable(Context context, int primaryColor, int secondaryColor) {
		   Bitmap initialBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_initial);
		   Bitmap primaryBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_primary);
		   Bitmap secondaryBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.battery_secondary);
		 
		   BitmapDrawable initialDrawable = new BitmapDrawable(context.getResources(), initialBitmap);
		   initialDrawable.setDither(true);
		   initialDrawable.setAntiAlias(true);
		   
		   BitmapDrawable primaryDrawable = new BitmapDrawable(context.getResources(), primaryBitmap);
		   primaryDrawable.setDither(true);
		   primaryDrawable.setAntiAlias(true);
		   
		   BitmapDrawable secondaryDrawable = new BitmapDrawable(context.getResources(), secondaryBitmap);
		   secondaryDrawable.setDither(true);
		   secondaryDrawable.setAntiAlias(true);
		 
		   // A ClipDrawable draws the part of its image set by its level (0 to 10000); bottom
		   // gravity with vertical clipping reveals it upward, so level 5000 shows the lower half.
		   ClipDrawable clippedPrimary = new ClipDrawable(primaryDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
		   ClipDrawable clippedSecondary = new ClipDrawable(secondaryDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
		    
		   // Array order is drawing order: background first, then the primary layer, then the
		   // secondary layer on top.
		   LayerDrawable layers = new LayerDrawable(new Drawable[] { initialDrawable, clippedPrimary, clippedSecondary });
		 
		   // ProgressBar looks layers up by these standard ids and sets the clip levels of the
		   // progress and secondaryProgress layers from its values, so without them the layers
		   // would not track progress.
		   layers.setId(0, android.R.id.background);
		   layers.setId(1, android.R.id.progress);
		   layers.setId(2, android.R.id.secondaryProgress);        
		    
		   return layers;
		}
}
