/*
 * Search-list variant of the native ad row: it plugs into ItemListAdapter through BaseViewHolder
 * and finds its views by id once. bindUI fills them from a Facebook NativeAd, showing body text
 * and call to action without a title or icon.
 */
package com.dallatec.close5.ads.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.adapter.ItemListAdapter;
import com.dallatec.close5.ads.AdUtils;
import com.dallatec.close5.model.Item;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class SearchAdViewHolder extends ItemListAdapter.BaseViewHolder {

    MediaView mediaView;
    ImageView disclaimerIcn;
    View view;
    TextView ctaTxt;
    TextView descriptionTxt;
    View adChoices;

    public SearchAdViewHolder(View view) {
        super(view);
        // Reuses the discover layout's ids for the media and privacy icon, so the search layout
        // must declare them or these lookups return null.
        mediaView = (MediaView) view.findViewById(R.id.discover_native_ad_main_image);
        disclaimerIcn = (ImageView) view.findViewById(R.id.discover_native_ad_privacy_information_icon_image);
        this.view = view.findViewById(R.id.ad_container);
        ctaTxt = (TextView) view.findViewById(R.id.call_to_action);
        descriptionTxt = (TextView) view.findViewById(R.id.ad_description);
        adChoices = view.findViewById(R.id.ad_choices);
    }

    @Override
    public void bind(Item item, boolean isDiscoverTrendingResult) {

    }

    public void bindUI(NativeAd ad) {
        NativeAd.downloadAndDisplayImage(ad.getAdChoicesIcon(), disclaimerIcn);
        mediaView.setNativeAd(ad);
        ad.registerViewForInteraction(view);
        ctaTxt.setText(ad.getAdCallToAction());
        descriptionTxt.setText(ad.getAdBody());
        // Replaced on every bind so a recycled row keeps no earlier ad's link.
        adChoices.setOnClickListener(AdUtils.adChoicesClickListener(adChoices.getContext(), ad.getAdChoicesLinkUrl()));
    }

}
