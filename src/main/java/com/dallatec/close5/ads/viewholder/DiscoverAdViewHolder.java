/*
 * Holds the views of a discover-list native ad row, looked up once by id in the constructor, and
 * fills them from a Facebook NativeAd in bindUI.
 */
package com.dallatec.close5.ads.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.ads.AdUtils;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class DiscoverAdViewHolder extends RecyclerView.ViewHolder {
    ImageView adIcn;
    TextView titleView;
    MediaView mediaView;
    TextView ctaTxt;
    ImageView disclaimerIcn;
    View view;
    View adChoices;

    public DiscoverAdViewHolder(View view) {
        super(view);
        mediaView = (MediaView) view.findViewById(R.id.discover_native_ad_main_image);
        disclaimerIcn = (ImageView) view.findViewById(R.id.discover_native_ad_privacy_information_icon_image);
        titleView = (TextView) view.findViewById(R.id.discover_native_ad_title);
        adIcn = (ImageView) view.findViewById(R.id.discover_native_ad_icon_image);
        // Interaction is registered on this inner ad_container view, not on the row root passed to
        // super.
        this.view = view.findViewById(R.id.ad_container);
        ctaTxt = (TextView) view.findViewById(R.id.call_to_action);
        adChoices = view.findViewById(R.id.ad_choices);
    }

    public void bindUI(NativeAd ad) {
        NativeAd.Image adIcon = ad.getAdIcon();
        // The icon and the AdChoices icon are loaded by the SDK's static helper into the two
        // ImageViews.
        NativeAd.downloadAndDisplayImage(adIcon, adIcn);
        NativeAd.downloadAndDisplayImage(ad.getAdChoicesIcon(), disclaimerIcn);
        mediaView.setNativeAd(ad);
        titleView.setText(ad.getAdTitle());
        ad.registerViewForInteraction(view);
        ctaTxt.setText(ad.getAdCallToAction());
        // Set on every bind so a recycled holder's listener uses the current ad's link rather than
        // the previous one.
        adChoices.setOnClickListener(AdUtils.adChoicesClickListener(adChoices.getContext(), ad.getAdChoicesLinkUrl()));
    }
}
