/* Stand-in for the StartApp ad SDK, which is not rebuilt: it shows no ads and does nothing. */
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
