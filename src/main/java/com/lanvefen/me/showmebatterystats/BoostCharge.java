/*
 * Holds a context and, on killProcesses, starts a background-process killing task, choosing one
 * task class by SDK level.
 */
package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.os.Build;

public class BoostCharge {
	
	private Context mContext;
	
	public BoostCharge(Context context){
		mContext = context;
	}

	protected void killProcesses(){
		// Lollipop and newer use one task class, and older releases use the other.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			new KillBackgroundProcessesTaskFromLollipop(mContext).execute();
		} else {
			new KillBackgroundProcessesTaskBeforeLollipop(mContext).execute();
		}
	}
}
