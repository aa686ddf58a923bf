/*
 * Inflates a native ad layout into this frame and fills it from a Facebook ads SDK NativeAd. Every
 * constructor runs init, which inflates the layout and caches its child views, so populateWithFBAd
 * can only be called after construction. That method sets the body and call-to-action text, loads
 * the ad-choices icon, hands the ad to the media view, registers the whole view for ad
 * interaction, and routes taps on the title and icon to a listener built from the ad-choices link.
 */
package com.dallatec.close5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ads.AdUtils;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class NativeAdView extends FrameLayout {

	public NativeAdView(Context context) {
		super(context);
		init();
	}

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NativeAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// Views
	private ImageView iconImage;
	private TextView  title;
	private MediaView mediaView;
	private TextView  textBody;
	private TextView  callToAction;

	private void init() {
		// Passing this as the root attaches the inflated views as children, which is why bindViews
		// can find them with findViewById on this view; bindViews must run after this line.
		LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout, this);
		bindViews();
	}

	private void bindViews() {
		iconImage = (ImageView) findViewById(R.id.native_ad_icon_image);
		title = (TextView) findViewById(R.id.native_ad_title);
		mediaView = (MediaView) findViewById(R.id.native_ad_media);
		textBody = (TextView) findViewById(R.id.native_ad_body);
		callToAction = (TextView) findViewById(R.id.call_to_action);
	}

	public void populateWithFBAd(final NativeAd fbNativeAd) {
		textBody.setText(fbNativeAd.getAdBody());
		callToAction.setText(fbNativeAd.getAdCallToAction());

		final NativeAd.Image adIcon = fbNativeAd.getAdChoicesIcon();
		// The icon view shows the ad-choices icon, and the same view later opens the ad-choices
		// link.
		NativeAd.downloadAndDisplayImage(adIcon, iconImage);

		mediaView.setNativeAd(fbNativeAd);

		fbNativeAd.registerViewForInteraction(this);

		// One listener is shared by the title and the icon, so both open the ad-choices link URL.
		View.OnClickListener listener = AdUtils.adChoicesClickListener(getContext(), fbNativeAd.getAdChoicesLinkUrl());
		title.setOnClickListener(listener);
		iconImage.setOnClickListener(listener);
	}
}
