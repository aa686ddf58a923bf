/*
 * Dagger module that reads three ad unit ids from the app's manifest meta-data once, at
 * construction. It hands each id to a NativeAdRepository, one per @AdSource qualifier: gallery,
 * discover and search. Each provider method builds a new repository for the given activity on
 * every call.
 */
package com.dallatec.close5.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dallatec.close5.modules.annotations.AdSource;
import com.dallatec.close5.repository.NativeAdRepository;

import dagger.Provides;

@dagger.Module
public class AdModule {

    private static final String GALLERY_KEY = "vip_gallery_unit_id";
    private static final String DISCOVER_KEY = "discover_unit_id";
    private static final String SEARCH_KEY = "search_unit_id";

    private String galleryPid;
    private String discoverPid;
    private String searchPid;

    /**
     * If the package lookup fails, the stack trace is printed and all three ids stay null, and the
     * repositories then receive them as null.
     */
    private void init(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            galleryPid = bundle.getString(GALLERY_KEY);
            discoverPid = bundle.getString(DISCOVER_KEY);
            searchPid = bundle.getString(SEARCH_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public AdModule (Context context) {
        init(context);
    }

    @AdSource("gallery")
    @Provides
    NativeAdRepository provideGalleryRepository(Activity activity) {
        // The third argument differs per source: 1 for gallery, 3 for discover and 2 for search.
        return new NativeAdRepository(activity, galleryPid, 1);
    }

    @AdSource("discover")
    @Provides
    NativeAdRepository provideDiscoverRepository(Activity activity){
        return new NativeAdRepository(activity, discoverPid, 3);
    }

    @AdSource("search")
    @Provides
    NativeAdRepository provideSearchRepository(Activity activity){
        return new NativeAdRepository(activity, searchPid, 2);
    }
}
