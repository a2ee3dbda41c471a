// Stand-in for the ads SDK's MobileAds, which is not served: an ad service is not rebuilt. Nothing is initialised.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
