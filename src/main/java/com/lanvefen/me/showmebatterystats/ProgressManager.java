/*
 * Animates a ProgressBar's secondary progress from 1 to 100 on a background thread, one step every
 * 100 ms. Each step is posted to a Handler bound to the thread that created this object, so the
 * view is changed only there. At 100 the bar's secondary progress is set back to 0.
 */
package com.lanvefen.me.showmebatterystats;

import android.os.Handler;
import android.widget.ProgressBar;

public class ProgressManager {
	private Handler mHandler = new Handler();
	private int mSecondaryProgress = 0;
	protected void updateSecondaryProgress(final ProgressBar progressBar){
		// The worker thread and every posted runnable share this one field; resetting it restarts
		// the count.
		mSecondaryProgress =0;
        new Thread(new Runnable() {
            public void run() {
                while (mSecondaryProgress < 100) {
                    mSecondaryProgress++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        public void run() {
                        	// The runnable reads the field when it runs, not when posted, so it
                        	// may show a later value than the step that posted it.
                        	progressBar.setSecondaryProgress(mSecondaryProgress);
                        	if(mSecondaryProgress==100)
                        		progressBar.setSecondaryProgress(0);
                        }
                    });
                }
            }
        }).start();
	}


}
