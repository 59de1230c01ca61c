/* Stand-in for the StartApp ad SDK, which is not rebuilt: it shows no ads and does nothing. */
package com.startapp.android.publish.nativead;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class StartAppNativeAd {
	public StartAppNativeAd(Context context) {
	}

	public List<Object> getNativeAds() {
		return new ArrayList<Object>();
	}
}
