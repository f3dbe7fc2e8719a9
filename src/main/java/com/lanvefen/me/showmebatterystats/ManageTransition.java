/*
 * Starts a default delayed transition on the scene root so that its next layout changes animate;
 * below KitKat it does nothing.
 */
package com.lanvefen.me.showmebatterystats;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.ViewGroup;

public class ManageTransition {
    public ManageTransition() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(sceneRoot);
        }
    }
}
