/*
 * Builds a full-width native express ad view 85 dp tall, using the ad unit id from string
 * resources, adds it to the given layout and loads it with an empty request.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class ManageNativeAd {
    public static void loadNativeAd(Activity activity, Context context, LinearLayout linearLayout) {
        NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(activity);
        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 85));
        nativeExpressAdView.setAdUnitId(context.getString(R.string.admob_native_ad_unit_id));

        AdRequest.Builder adRequest = new AdRequest.Builder();

        // The view is added before the request starts, so it already sits in the layout while the
        // ad loads.
        linearLayout.addView(nativeExpressAdView);
        nativeExpressAdView.loadAd(adRequest.build());
    }
}
