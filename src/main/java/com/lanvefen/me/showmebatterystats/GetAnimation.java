/*
 * Shrinks a view to nothing and grows it back as one short pulse, by running two property
 * animators on its horizontal and vertical scale at the same time.
 */
package com.lanvefen.me.showmebatterystats;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class GetAnimation {

    // Scale the view down to zero and back again
    public static void startReverseScaleAnimation(View view) {
        ObjectAnimator animatorX; ObjectAnimator animatorY;

        // Each animator goes from the view's current scale to 0, and the reverse repeat brings it
        // back to that starting scale.
        animatorX = ObjectAnimator.ofFloat(view, "scaleX", 0);
        animatorY = ObjectAnimator.ofFloat(view, "scaleY", 0);


        //define animations duration, evaluator, interpolator and repetition
        animatorX.setDuration(300);
        animatorY.setDuration(300);
        animatorX.setEvaluator(new FloatEvaluator());
        animatorY.setEvaluator(new FloatEvaluator());
        animatorX.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorY.setInterpolator(new AccelerateDecelerateInterpolator());
        // One repeat in REVERSE mode gives two legs of 300 ms each, about 600 ms in total.
        animatorX.setRepeatCount(1);
        animatorY.setRepeatCount(1);
        animatorX.setRepeatMode(ValueAnimator.REVERSE);
        animatorY.setRepeatMode(ValueAnimator.REVERSE);


        // Playing X with Y starts both together, so the view keeps its proportions while it
        // shrinks.
        AnimatorSet animators = new AnimatorSet();
        // define animators
        animators.play(animatorX)
                .with(animatorY);


        //start animation
        animators.start();
    }
}
