/* Stand-in for the AdMob ad view, an ad service that is not rebuilt here: a plain view that shows no ad. */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}

	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/** Asks for no ad: nothing is fetched or shown. */
	public void requestFreshAd() {
	}
}
