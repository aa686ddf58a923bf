/*
 * Sets up one discovery section row. The constructor injects analytics, looks up the header,
 * nested list and call-to-action views, and wires the invite and change-location links when the
 * layout has them. setAdapter picks a module for the section through
 * getModularAdapterOptionsInterface and wraps it in a ModularRecyclerViewAdapter on the nested
 * list. It then starts the first fetch with a SectionListener that toggles the header, list and
 * retry frame, and applies the module's layout manager and decoration. It also sets the header
 * from the section title, doing all of this only on a holder's first call.
 */
package com.dallatec.close5.ui.discoverynew;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.activity.InviteActivity;
import com.dallatec.close5.activity.SelectLocationActivity;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.ui.discoverynew.options.CategoriesAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.EBayThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.ModularAdapterOptionsInterface;
import com.dallatec.close5.ui.discoverynew.options.OldDiscoveryAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.OnModuleUpdateListenerInterface;
import com.dallatec.close5.ui.discoverynew.options.ThumbGridURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.ThumbURLAdapterModule;
import com.dallatec.close5.ui.discoverynew.options.UserAdapterModule;
import com.dallatec.close5.view.customfont.CustomFontTextView;

import java.util.Map;

import javax.inject.Inject;

public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

    public static final String LAST_VIEWED_ITEMS = "LAST_VIEWED_ITEMS";

    /**
     * Any of these view fields can be null, because findViewById returns null for ids the inflated
     * layout lacks; the click wiring and setAdapter check invite, changeLocation, rv and header
     * before using them.
     */
    CustomFontTextView header;
    RecyclerView rv;
    View ctaFrame;
    TextView ctaTitle;
    TextView ctaText;
    TextView invite;
    TextView changeLocation;

    /**
     * Guards setAdapter so that a holder is configured once; later calls, even with a different
     * section, keep the first adapter and title.
     */
    boolean isSet = false;

    private final Activity activity;

    @Inject
    protected EventCourier eventCourier;

    @Inject
    GATracker tracker;

    public RecyclerViewViewHolder(final Activity activity, View itemView) {
        super(itemView);
        // Injection runs first, filling the eventCourier and tracker fields that the click
        // listeners below use.
        Close5Application.getApp().getDataComponents().inject(this);
        header = (CustomFontTextView) itemView.findViewById(R.id.header);
        rv = (RecyclerView)itemView.findViewById(R.id.rv);
        ctaFrame = itemView.findViewById(R.id.cta_frame);
        ctaTitle = (TextView) itemView.findViewById(R.id.cta_title);
        ctaText = (TextView) itemView.findViewById(R.id.cta_action);
        invite = (TextView) itemView.findViewById(R.id.invite_screen_link);
        changeLocation = (TextView) itemView.findViewById(R.id.change_location_txt);
        if(invite != null) {
            invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discover placeholder invite tap
                    DispatchedEvent.Builder event = DispatchedEvent.withGoogleTracker("Discover placeholder invite tap")
                            .addCategory("Invite")
                            .addLabel(Utils.getVersionStr(activity));

                    // The event is labelled with the app version string before the invite screen
                    // opens with a null second argument.
                    tracker.trackEvent(event.build());
                    InviteActivity.startActivity(activity, null);
                }
            });
        }
        if(changeLocation != null) {
            changeLocation.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // This link logs through the injected event courier rather than the tracker
                    // used by the invite link, then opens location selection with an empty string.
                    GATracker.dispatchEvent(eventCourier, "SearchFilter", "Homepage", "Location");
                    SelectLocationActivity.startActivity(activity, "");
                }
            });
        }

        // The listeners above capture the constructor parameter, not this field, so assigning it
        // last does not affect them; setAdapter reads the field.
        this.activity = activity;
    }

    public void setAdapter(final SectionInfo section, int index, Map<String, String> urlVariables, final String screen) {
        if(!isSet) {
            // A local section has no module, so its list stays empty.
            ModularAdapterOptionsInterface module = rv != null ? getModularAdapterOptionsInterface(activity, index, screen, section) : null;
            // The module is null when rv is missing or the section url is "local". In that case no
            // adapter or fetch is made, but the header is still set and isSet still becomes true.
            if(module != null) {
                module.setUrlVariables(urlVariables);
                ModularRecyclerViewAdapter adapter = new ModularRecyclerViewAdapter(module);
                rv.setAdapter(adapter);

                final OnModuleUpdateListenerInterface listener = new SectionListener(this, section, adapter);
                // Until this fetch succeeds, the adapter binds only shimmer placeholders; the
                // listener then shows or hides the header, list and retry frame.
                adapter.fetchData(listener);

                // The layout manager and decoration are applied only when the module returns one,
                // so a null keeps whatever the list already had.
                RecyclerView.LayoutManager layuot = module.getLayoutManager(Close5Application.getApp());
                if(layuot != null) {
                    rv.setLayoutManager(module.getLayoutManager(Close5Application.getApp()));
                }

                RecyclerView.ItemDecoration decoration = module.getItemDecoration(Close5Application.getApp());
                if(decoration != null) {
                    rv.addItemDecoration(module.getItemDecoration(Close5Application.getApp()));
                }
            }
            if(header != null) {
                // "no title" works as a sentinel: the header collapses to zero height instead of
                // being hidden, and SectionListener repeats the same test when items arrive.
                if(section.title.equals("no title")) {
                    ViewGroup.LayoutParams lp = header.getLayoutParams();
                    lp.height = 0;
                    header.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = header.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    header.setLayoutParams(lp);
                    header.setText(section.title);
                }
            }
            isSet = true;
        }
    }

    /**
     * Chooses the module class and layouts from section.type, but checks for a "local" url first,
     * which wins over any type. Example: type "thumbnails" with maxItems Integer.MAX_VALUE gives a
     * ThumbURLAdapterModule, while maxItems 6 gives a ThumbGridURLAdapterModule limited by that 6
     * and using the plain thumb layouts.
     */
    @Nullable
    public static ModularAdapterOptionsInterface getModularAdapterOptionsInterface(Activity activity, int index, String screen, SectionInfo section) {
        int miniThumb = R.layout.discovery_thumb_item;
        ModularAdapterOptionsInterface module = null;
        if(section.url.equals("local")) {
            // local sections get no module
        } else if(section.type.equals("category")) {
            module = new CategoriesAdapterModule(section.url, R.layout.discovery_category, R.layout.discovery_category_shimmer);
        } else if(section.type.equals("small_images-with-info")) {
            // embedded false selects the "_fixed" item and shimmer layouts and true selects the
            // plain ones; unbounded thumbnails below follow the same rule.
            module = new ThumbURLAdapterModule(section.url, !section.embedded ? R.layout.discovery_thumb_price_item_fixed : R.layout.discovery_thumb_price_item,
                    !section.embedded ? R.layout.discovery_thumb_price_item_shimmer_fixed : R.layout.discovery_thumb_price_item_shimmer, 128);
        } else if(section.type.equals("thumbnails")) {
            if(section.maxItems == Integer.MAX_VALUE) {
                module = new ThumbURLAdapterModule(section.url, !section.embedded ? R.layout.discovery_thumb_item_fixed : R.layout.discovery_thumb_item,
                        !section.embedded ? R.layout.discovery_thumb_item_shimmer_fixed : R.layout.discovery_thumb_item_shimmer, 128);
            } else {
                module = new ThumbGridURLAdapterModule(section.url, R.layout.discovery_thumb_item, R.layout.discovery_thumb_item_shimmer, section.maxItems);
            }
        } else if(section.type.equals("big-images-with-info")) {
            module = new ThumbURLAdapterModule(section.url, R.layout.discovery_big_image_price_avatar_item,
                    R.layout.discovery_big_image_price_avatar_item_shimmer,  480);
        } else if(section.type.equals("users")) {
            module = new UserAdapterModule(section.url, R.layout.discovery_user, section.title, R.layout.discovery_user_shimmer);
        } else if(section.type.equals("seller-discovery")) {
            // This is the only branch that passes the activity into the module.
            module = new OldDiscoveryAdapterModule(activity, section.url, 0, 0);
        } else if(section.type.equals("ebay-results")) {
            module = new EBayThumbURLAdapterModule(section.url, R.layout.discovery_thumb_price_ebay_item_fixed, R.layout.discovery_thumb_price_item_shimmer_fixed);
        } else {
            // An unrecognised type is not an error: it builds the same category module as type
            // "category".
            module = new CategoriesAdapterModule(section.url, R.layout.discovery_category, R.layout.discovery_category_shimmer);

        }
        // Every module built here gets its index, screen and section title. A local section gets
        // null.
        if(module != null) {
            module.setModuleIndexAndScreen(index, screen, section.title);
        }
        return module;
    }
}
