/*
 * Top-level discovery adapter module that loads a list of section descriptors and shows each as
 * one row, then splices a nested embedded module's rows after them. fetchMethod asks
 * UserRepository for the screen's section config, passing DEFAULT_JSON_CONFIG along with the URL.
 * onFetched drops login-only sections for signed-out users. If the last loaded section is embedded
 * and not local, a child module is built for it, and its first fetch starts when that section's
 * header row is created. getItemType, getSize, getViewHolder and onBindViewHolder share one
 * position scheme: positions below items.size() are sections and later positions belong to the
 * embedded module.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.discoverynew.GridLayoutManagerWrapper;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.dallatec.close5.ui.discoverynew.RecyclerViewViewHolder;
import com.dallatec.close5.ui.discoverynew.SectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class MainAdapterModule extends BaseURLAdapterModule<SectionInfo, List<SectionInfo>> implements ModularAdapterOptionsInterface{
    @Inject
    protected UserRepository userRepository;

    /**
     * Child module for the last section; it stays null until a section fetch finds an embedded,
     * non-local last section.
     */
    ModularAdapterOptionsInterface embedded;
    private Activity activity;
    @Inject
    AuthProvider authProvider;
    private String screen;
    /**
     * The config lists a category section and an embedded thumbnails section whose url holds
     * {skip}, {distance}, {lat} and {lon} placeholders.
     */
    private static final String DEFAULT_JSON_CONFIG = "[{\"type\": \"category\",\"title\": \"Categories\",\"url\": \"/users/temp/collections\"}," +
            "{\"type\": \"thumbnails\",\"title\": \"New Items Nearby\",\"embedded\": \"true\",\"url\": \"/v2/items/search?sort=most-recent&skip={skip}&distance={distance}&lat={lat}&lon={lon}&fields=imageUrls,price\"}]";
    /**
     * Saved only by a fetch that reloads the sections; the embedded fetch started in getViewHolder
     * reports through it, so it is null until such a fetch has run.
     */
    private OnFetchFinishedInterface onFetchFinishedInterface;
    /**
     * The section the embedded module was built from; its columns value sets span sizes and
     * spacing for embedded rows.
     */
    SectionInfo lastSectionInfo;
    private Map<String, String> urlVariables;
    /**
     * Set by the embedded fetch callback: true when that fetch threw or produced no rows. While it
     * is true and the embedded module is empty, the last section is not drawn as an embedded
     * header.
     */
    private boolean isEmbeddedError;

    public MainAdapterModule(Activity activity, String url, String screen) {
        super(url, R.layout.discovery_recyclerview, R.layout.discovery_recyclerview, false);
        init(activity, url, new HashMap<>(), screen);
    }

    public MainAdapterModule(Activity activity, String url, Map<String, String> urlVariables, String screen) {
        super(url, R.layout.discovery_recyclerview, R.layout.discovery_recyclerview, false);
        init(activity, url, urlVariables, screen);
    }

    private void init(Activity activity, String url, Map<String, String> urlVariables, String screen) {
        this.activity = activity;
        this.urlVariables = urlVariables;
        this.screen = screen;
        Close5Application.getApp().getDataComponents().inject(this);
        Log.d(MainAdapterModule.class.getName(),"Loading URL:"+url);
    }

    @Override
    public void fetchData(OnFetchFinishedInterface onFetchFinishedInterface, boolean saveListener) {
        // Once the embedded module has rows, later fetches such as paging go to it alone; the
        // section list is not reloaded and the listener is not stored.
        if (embedded != null && embedded.getSize() > 0) {
            embedded.fetchData(onFetchFinishedInterface);
        } else{
            this.onFetchFinishedInterface = onFetchFinishedInterface;
            super.fetchData(throwable -> {
                // Example: with the default config the last section is the embedded thumbnails
                // entry, so a child module is created for it here.
                SectionInfo info = items != null && !items.isEmpty() ? items.get(items.size() - 1) : null;
                // A local section has no module to embed.
                if (info != null && info.embedded && !info.url.equals("local")) {
                    embedded = RecyclerViewViewHolder.getModularAdapterOptionsInterface(activity, items.size(), screen, info);
                    embedded.setModuleIndexAndScreen(100,screen,info.title);
                    embedded.setUrlVariables(urlVariables);
                    lastSectionInfo = info;
                }
                // The listener is told the outcome whether or not an embedded module was built.
                onFetchFinishedInterface.onFinish(throwable);
            },true);
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types: -3 is the empty header for an embedded section that failed with no rows. -2
        // is the embedded module's -1 type. -1 is the loading row. Types up to items.size()-2 are
        // ordinary sections and items.size()-1 is the last section. Higher types are embedded
        // types shifted up by 100.
        if (viewType == -3) {
            holder = new RecyclerViewViewHolder(activity,LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.discovery_recyclerview_empty_header, parent, false));
        }else if (viewType == -2) {
            holder = embedded.getViewHolder(parent,-1);
        } else if (viewType == -1) {
            holder = new RecyclerViewViewHolder(activity,LayoutInflater.from(parent.getContext())
                    .inflate(getLoadingLayoutId(), parent, false));
        } else if (viewType < items.size() - 1) {
            holder = new RecyclerViewViewHolder(activity,LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        } else if (viewType == items.size() -1) {
            // The last section is drawn as a plain section row when it is not embedded, or when
            // its embedded fetch already failed and left nothing.
            if (!items.get(viewType).embedded || (isEmbeddedError && embedded.getSize() <= 0)) {
                holder = new RecyclerViewViewHolder(activity,LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
            } else {
                if (embedded != null) {
                    // Creating the header row starts the embedded module's fetch. The callback
                    // records success or failure, then reports null to the saved listener so the
                    // host can refresh and getSize can begin counting embedded rows.
                    embedded.fetchData(throwable -> {
                        if (embedded.getSize() != 0 && throwable == null) {
                            isEmbeddedError = false;
                        } else {
                            isEmbeddedError = true;
                        }

                        if (onFetchFinishedInterface != null) {
                            onFetchFinishedInterface.onFinish(null);
                        }
                    }, true);
                }
                holder = new RecyclerViewViewHolder(activity,LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.discovery_recyclerview_header, parent, false));
            }
        } else {
            // getItemType added 100 to the embedded module's own types; subtracting it restores
            // the child's type.
            holder = embedded != null ? embedded.getViewHolder(parent, viewType - 100) : null;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RecyclerViewViewHolder) {
            RecyclerViewViewHolder recyclerViewViewHolder = (RecyclerViewViewHolder) viewHolder;
            SectionInfo module = items.get(position);
            if (position < items.size()) {
                recyclerViewViewHolder.setAdapter(module, position+1, urlVariables, screen);
            } else {
                Log.d("asd","p: " + position);
            }
        } else {
            // Holders not of RecyclerViewViewHolder type belong to the embedded module. For
            // example, with 2 sections, position 5 binds embedded row 3.
            int newPosition = position - items.size();
            embedded.onBindViewHolder(viewHolder,newPosition);
        }
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public int getSize() {
        // Embedded rows count only after the sections have loaded and while the embedded fetch has
        // not failed or still has rows. For example, 2 sections plus 30 embedded rows gives 32.
        return embedded != null && isLoaded && (!isEmbeddedError || embedded.getSize() > 0) ? super.getSize() + embedded.getSize() : super.getSize();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        // The grid has 3 spans and section rows take all 3. Embedded rows take 4 minus
        // lastSectionInfo.columns, so with columns 3 each takes 1 span and three fit on a line.
        GridLayoutManager layoutManager = new GridLayoutManagerWrapper(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items != null && position >= items.size() ? 4 - lastSectionInfo.columns : 3;
            }
        });
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration(Context context) {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // Section rows get zero offsets. Embedded rows get spacing only when the last
                // section uses 3 columns; otherwise outRect is left as passed in.
                if (items == null || position < items.size()) {
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                } else if (lastSectionInfo.columns == 3) {
                    position = position - items.size();
                    int spanCount = 3; // 3 columns
                    int spacing = 10;
                    int column = position % spanCount; // item column

                    // With integer division, column 0 gets left 10 and right 3, column 1 gets left
                    // 7 and right 6, and column 2 gets left 4 and right 10. Adjacent gaps
                    // therefore add up to 10 (3+7 and 6+4).
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;

                    // Only the first three embedded rows get a top margin; later lines are
                    // separated by the bottom spacing of the line above.
                    if (position < spanCount) { // top edge
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing; // item bottom
                }
            }
        };
        return itemDecoration;
    }

    @Override
    public boolean isSkippable() {
        // Skippable and end-of-list state come only from the embedded module, and both are false
        // while there is none.
        return embedded != null && embedded.isSkippable();
    }

    @Override
    void onFetched(List<SectionInfo> result) {
        // For signed-out users, a new list keeps every section not flagged shouldBeLoggedIn and
        // leaves result unchanged; signed-in users get the response list as is.
        final boolean isLoggedIn = authProvider.isUserAuthed();
        if (!isLoggedIn) {
            items = new ArrayList<>();
            for (SectionInfo sectionInfo : result) {
                if (!sectionInfo.shouldBeLoggedIn) {
                    items.add(sectionInfo);
                }
            }
        } else {
            items = result;
        }
    }

    @Override
    public int getNumberOfMockItems() {
        return 0;
    }

    @Override
    Observable fetchMethod() {
        return userRepository.getScreenFormatData(url, DEFAULT_JSON_CONFIG);
    }

    @Override
    public boolean isReachedEnd() {
        return embedded != null && embedded.isReachedEnd();
    }

    @Override
    public int getItemType(int position) {
        // Example with 3 sections: position 1 gives type 1. Position 2 gives -3 if the embedded
        // fetch failed with no rows, else 2. Position 5 asks the embedded module about its row 2,
        // mapping -1 to -2 and adding 100 to other types.
        return (position == items.size()-1 && isEmbeddedError && embedded.getSize() == 0) ? -3 : position >= items.size() ? embedded.getItemType(position - items.size()) == -1 ? -2 : embedded.getItemType(position - items.size()) + 100 : position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Clearing the Glide request stops a pending image load from landing in a recycled
            // view.
            Glide.clear(itemViewHolder.imageView);
        }
    }
}
