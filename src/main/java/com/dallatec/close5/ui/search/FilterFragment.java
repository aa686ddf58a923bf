/*
 * Builds and manages the search filter drawer. It holds one option list with a result-count
 * header, a sort multiselect, a price range and two switches. Each change reported through
 * onAttributeUpdateListener rebuilds the query map, passes it with the active-filter count to the
 * FilterUpdateInterface listener, and queues an analytics event for that attribute. The drawer
 * listener from setDrawer clears the queue when the drawer opens, and sends it on close along with
 * a summary event if anything changed. getFilterOptions, called in onCreate, must run before
 * showFilters, setResultsNumber or a drawer close, because those read the fields it sets.
 */
package com.dallatec.close5.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.ui.options.OptionType;
import com.dallatec.close5.ui.options.OptionsFragment;
import com.dallatec.close5.ui.options.OptionsItem;
import com.dallatec.close5.ui.options.attributes.OptionAttribute;
import com.dallatec.close5.ui.options.attributes.OptionMultiselectAttribute;
import com.dallatec.close5.ui.options.attributes.OptionRangeAttribute;
import com.dallatec.close5.ui.options.attributes.OptionSwitchAttribute;
import com.dallatec.close5.ui.options.attributes.SectionOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class FilterFragment extends OptionsFragment {

    @Inject
    AuthProvider authProvider;

    @Inject
    EventCourier eventCourier;

    /**
     * Set by any attribute change. It is reset when the drawer opens or after the success event is
     * sent on close, and it decides whether a close sends FilterResultSuccess.
     */
    private boolean didChangeFilter = false;

    /**
     * Header whose title shows the result count and whose action resets every filter. It is set in
     * getFilterOptions.
     */
    private SectionOption titleHeader;
    private OptionRangeAttribute priceRangeAttribute;

    private List<OptionsItem> filterOptions;
    FilterUpdateInterface optionsUpdateListener;
    /**
     * Holds the pending analytics event for each changed attribute, keeping only the latest one
     * per attribute. It is cleared when the drawer opens and sent when it closes; because it is a
     * HashMap, the send order is not fixed.
     */
    private Map<OptionsItem, DispatchedEvent> events = new HashMap<>();

    /**
     * Sort selector, read on drawer close for its selected analytics value. It is set as a side
     * effect of getSortOptions.
     */
    private OptionMultiselectAttribute filterOption;

    /**
     * Injects authProvider and eventCourier at construction, so both are available before any
     * lifecycle callback runs.
     */
    public FilterFragment() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the option list once per fragment creation. This also sets titleHeader,
        // priceRangeAttribute and filterOption.
        filterOptions = getFilterOptions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public ArrayList<OptionsItem> getSortOptions() {
        ArrayList<OptionsItem> sortOptions = new ArrayList<>();
        sortOptions.add(new OptionsItem() {
            @Override
            public String getTitle() {
                return getString(R.string.sort_by);
            }

            @Override
            public OptionAttribute attribute() {
                return null;
            }

            @Override
            public OptionType getType() {
                return OptionType.Subsection;
            }
        });

        // Each of the four string arrays has three entries, one per sort choice, matched by index.
        filterOption = new OptionMultiselectAttribute("sort", getString(R.string.sort_by),
                new String[]{getString(R.string.sort_most_recent), getString(R.string.sort_cheapest), getString(R.string.sort_distance)},
                new String[]{"most-recent", "price-low-high", "distance"}, 0, new String[]{"SortByDate", "SortByPrice", "SortByDistance"},
                new String[]{"Date_Sort", "Price_Sort", "Distance_Sort"});
        sortOptions.add(filterOption);

        return sortOptions;
    }

    /**
     * Returns, in display order: the header, the sort section, the filter subsection header, the
     * price range and two switches. The local list hides the field of the same name. The header's
     * action captures this local list, which is the same list that onCreate stores in the field.
     */
    public ArrayList<OptionsItem> getFilterOptions() {
        ArrayList<OptionsItem> filterOptions = new ArrayList<>();

        titleHeader = new SectionOption(getString(R.string.sort_by), null, OptionType.Section) {
            @Override
            public void action() {
                // Resets in place. Each item with an attribute is switched off and its list
                // position is passed to turnOffOption; then one reset event is sent.
                for (int i = 0; i < filterOptions.size(); i++) {
                    OptionsItem item = filterOptions.get(i);
                    if (item.attribute() != null) {
                        item.attribute().setFilterOn(false);
                        turnOffOption(i);
                    }
                }

                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("FilterResultReset").addCategory("SearchFilter");
                builder.appendDimension(20, authProvider.getEncUserId());
                builder.appendDimension(21, authProvider.getEncEmail());
                eventCourier.dispatchEvent(builder.build());
            }
        };

        filterOptions.add(titleHeader);

        filterOptions.addAll(getSortOptions());

        filterOptions.add(new OptionsItem() {
            @Override
            public String getTitle() {
                return getString(R.string.filter_by);
            }

            @Override
            public OptionAttribute attribute() {
                return null;
            }

            @Override
            public OptionType getType() {
                return OptionType.Subsection;
            }
        });

        priceRangeAttribute = new OptionRangeAttribute("priced",
                "minPrice", "maxPrice", getString(R.string.filter_priced_items), 0, 100000, 0, 100000, false,
                "FilterByPrice", 100, 101);
        filterOptions.add(priceRangeAttribute);

        filterOptions.add(new OptionSwitchAttribute("free", getString(R.string.filter_free_items), false, "FilterByFreeItems"));
        filterOptions.add(new OptionSwitchAttribute("negotiable", getString(R.string.filter_negotiable_items), false, "FilterByNegotiableItems"));

        return filterOptions;
    }

    public void showFilters() {
        setCurrentOptions(filterOptions);
    }

    public OptionRangeAttribute getPriceRangeAttribute() {
        return priceRangeAttribute;
    }

    /**
     * A count of zero or below shows the no-results text. A count of 3, for example, picks the
     * plural form with 3 inserted. Setting the options again makes the list show the new title.
     */
    public void setResultsNumber(int count) {
        if (count > 0) {
            titleHeader.setTitle(getResources().getQuantityString(R.plurals.results, count, count));
        } else {
            titleHeader.setTitle(getResources().getString(R.string.no_results));
        }
        setCurrentOptions(filterOptions);
    }

    @Override
    public Map<String, String> getOptions() {
        Map<String, String> options = new HashMap<>();
        // isOff is true only when no attribute reports isFilterOn, and then every attribute writes
        // its options in off mode. For example, with only free switched on, the count is 1, so
        // each attribute gets isOff false.
        boolean isOff = getNumberOfFilters() == 0;
        for (OptionsItem item : filterOptions) {
            if (item.attribute() != null) {
                item.attribute().addOptions(options, isOff);
            }
        }
        return options;
    }

    public int getNumberOfFilters() {
        int count = 0;
        for (OptionsItem item : filterOptions) {
            if (item.attribute() != null) {
                // Items with no attribute, such as the subsection headers, are never counted. Each
                // attribute adds at most one, whatever values it holds.
                count += item.attribute().isFilterOn() ? 1 : 0;
            }
        }
        return count;
    }

    @Override
    public void onAttributeUpdateListener(OptionAttribute attribute, String event, Map<Integer, String> customDimensions) {
        // On every change the listener gets a freshly built map and count, before the event
        // bookkeeping runs.
        if (optionsUpdateListener != null) {
            optionsUpdateListener.onOptionsMapUpdated(getOptions(), getNumberOfFilters());
        }

        // A null event name removes any pending event for this attribute, so the next close sends
        // nothing for it.
        if (event != null) {
            DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(event).addCategory("SearchFilter");
            builder.appendDimension(20, authProvider.getEncUserId());
            builder.appendDimension(21, authProvider.getEncEmail());
            if (customDimensions != null) {
                // Custom dimensions are appended after dimensions 20 and 21. A key that is already
                // present is passed to appendDimension again.
                for (int k : customDimensions.keySet()) {
                    builder.appendDimension(k, customDimensions.get(k));
                }
            }
            events.put(attribute, builder.build());
        } else {
            events.remove(attribute);
        }

        didChangeFilter = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setOptionsUpdateListener(FilterUpdateInterface optionsUpdateListener) {
        this.optionsUpdateListener = optionsUpdateListener;
    }

    @Override
    public void setDrawer(DrawerLayout drawer) {
        // Each call adds another listener rather than replacing an earlier one.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("FilterResultBegin").addCategory("SearchFilter");
                eventCourier.dispatchEvent(builder.build());

                // Opening starts a fresh session, discarding earlier changes and queued events.
                didChangeFilter = false;
                events.clear();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // The summary is sent only if some attribute changed since the drawer opened. It
                // carries the radius and the current sort choice.
                if (didChangeFilter) {
                    DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("FilterResultSuccess").addCategory("SearchFilter");
                    builder.appendDimension(20, authProvider.getEncUserId());
                    builder.appendDimension(21, authProvider.getEncEmail());
                    builder.appendDimension(44, String.valueOf(Utils.getRadius(getContext())));

                    builder.appendDimension(47, filterOption.getSelectedAnalyticsValue());
                    eventCourier.dispatchEvent(builder.build());

                    didChangeFilter = false;
                }

                // Queued events are not cleared here, so they stay until the next open clears
                // them.
                if (events != null) {
                    for (OptionsItem key : events.keySet()) {
                        DispatchedEvent event = events.get(key);
                        eventCourier.dispatchEvent(event);
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
}
