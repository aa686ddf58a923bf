/*
 * Shows a grid of categories for search and opens the search result screen from a tapped category,
 * a matching deep link or a query submitted in the search dialog. A SearchViewModel built in
 * onCreate with this fragment as its SearchView reports back through onRetrievedCategories and the
 * failure callbacks, and is resumed on each onResume. The menu's search action opens a
 * SearchDialogFragment, whose submitted queries are subscribed into a CompositeSubscription that
 * is cleared on each opening and unsubscribed in onDestroy. Every path ends in
 * loadSearchItemResult, with Kahuna and Google Analytics tracking along the way.
 */
package com.dallatec.close5.ui.search

import android.content.Context
import android.os.Bundle
import android.support.annotation.UiThread
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dallatec.close5.Close5Application
import com.dallatec.close5.R
import com.dallatec.close5.Utils
import com.dallatec.close5.adapter.CategoryGridsAdapter
import com.dallatec.close5.adapter.UserListAdapter
import com.dallatec.close5.analytics.DispatchedEvent
import com.dallatec.close5.analytics.DispatchedScreen
import com.dallatec.close5.analytics.ScreenViewDispatch
import com.dallatec.close5.databinding.FragmentCategoriesBinding
import com.dallatec.close5.model.Category
import com.dallatec.close5.model.Close5Location
import com.dallatec.close5.provider.location.Close5LocationProvider
import com.dallatec.close5.provider.location.LocationRequest
import com.dallatec.close5.ui.base.BaseFragmentV2
import com.dallatec.close5.ui.main.MainActivity
import com.dallatec.close5.ui.search.SearchDialog.SearchDialogFragment
import com.dallatec.close5.ui.search.viewmodel.SearchViewModel
import com.dallatec.close5.utils.SnackBarUtils
import com.kahuna.sdk.EventBuilder
import com.kahuna.sdk.Kahuna
import com.crittercism.app.Crittercism
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class CategoriesFragment : BaseFragmentV2(), SearchViewModel.SearchView {

    private var binding: FragmentCategoriesBinding? = null
    internal var searchMenuItem: MenuItem? = null
    private var searchDialogFragment: SearchDialogFragment? = null
    private var categoryGridsAdapter: CategoryGridsAdapter? = null
    private var searchViewModel: SearchViewModel? = null
    private var compositeSubscription: CompositeSubscription? = null

    @Inject
    lateinit var locationProvider: Close5LocationProvider
    @Inject
    lateinit var screenViewDispatch: ScreenViewDispatch

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The title is only set when hosted by MainActivity; any other host keeps its own title.
        if (activity is MainActivity) {
            (activity as MainActivity).setTitle(getString(R.string.nav_menu_search))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line, since the lateinit screenViewDispatch would
        // throw if read first.
        Close5Application.getApp().dataComponents.inject(this)
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Search").build())
        // Passing this fragment as the SearchView is what routes the view model's results to the
        // override methods below.
        searchViewModel = SearchViewModel(this)
        setHasOptionsMenu(true)
        // Created in onCreate rather than with the view, so it lives until onDestroy and spans
        // view recreation.
        compositeSubscription = CompositeSubscription()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCategoriesBinding.inflate(inflater)
        // The adapter starts with an empty list and is only attached to the grid once
        // setupCategoryList receives real categories.
        categoryGridsAdapter = CategoryGridsAdapter(context, ArrayList(), itemResultClickListener)
        // Requires a non-null container; the column count comes from an integer resource so it can
        // vary by configuration.
        binding!!.categoryGridsView.layoutManager = GridLayoutManager(container!!.context, resources.getInteger(R.integer.categories_column_count))
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Safe to assert here because onCreate, which builds the view model, always runs before
        // onResume.
        searchViewModel!!.resume()
    }

    override fun onDestroy() {
        // Ends the subscription to the latest dialog's submitted queries.
        compositeSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_search_discover, menu)
        launchSearchDialog(menu!!)
    }

    private fun launchSearchDialog(menu: Menu) {
        searchMenuItem = menu.findItem(R.id.search_action)
        // Each tap builds a new dialog, and returning true marks the click as handled.
        searchMenuItem!!.setOnMenuItemClickListener {
            searchDialogFragment = SearchDialogFragment()
            searchDialogFragment!!.show(activity.supportFragmentManager, null)
            // Must follow the dialog's creation, because querySubmittedEvent subscribes to the
            // dialog stored in searchDialogFragment.
            querySubmittedEvent()
            true
        }
    }

    /**
     * Google analytics tracking for search item.
     */
    private fun gaTrackQuerySubmit() {
        // The event is sent only after the saved location resolves to a name, which is placed in
        // dimension 13 with the free-text label.
        LocationRequest.getGeoLocation(context, locationProvider, locationProvider.savedLocation).subscribe(Action1<Close5Location> { locationName ->
            val builder: DispatchedEvent.Builder = DispatchedEvent.withGoogleTracker("Search")
                    .appendDimension(13, locationName.locationName)
                    .addCategory("Search")
                    .addLabel("SearchByFreeText")

            courier.dispatchEvent(builder.build())
        })
    }

    @UiThread
    private fun setupCategoryList(categoryList: List<Category>) {
        // The adapter is filled first and then set on the grid, so the grid never shows the empty
        // initial list.
        categoryGridsAdapter!!.setupCategoryList(categoryList)
        binding!!.categoryGridsView.adapter = categoryGridsAdapter
    }

    override fun onRetrievedCategories(categories: List<Category>) {
        setupCategoryList(categories)
        // Arguments exist only when the fragment was launched with them, which is how deep-link
        // host and path arrive.
        if (arguments != null) {
            checkToLaunchFromDeepLink(categories)
        }
    }

    /**
     * method to open a deep link when category found.
     *
     * @param categories category list
     */
    private fun checkToLaunchFromDeepLink(categories: List<Category>) {
        val deepLinkHost = arguments.getString("uri_host")
        val deepLinkHostPath = arguments.getString("uri_host_path")
        // For host "categories" and path "cars", each category whose category field equals "cars"
        // opens results; no match opens nothing, and duplicates open one screen each.
        if ("categories" == deepLinkHost && deepLinkHostPath != null) {
            categories
                    .filter { it.category == deepLinkHostPath }
                    .forEach { loadSearchItemResult(it, deepLinkHostPath) }
        }
    }

    override fun onFailRetrieveInformation() {
        // Shows the same user-fetching error text as onUserFailRetrieved.
        SnackBarUtils.snackbarWithText(com.dallatec.close5.R.string.error_user_fetching, binding!!.root)
    }

    override fun onUserFailRetrieved() {
        SnackBarUtils.snackbarWithText(R.string.error_user_fetching, binding!!.root)
    }

    private val itemResultClickListener = object : UserListAdapter.UserRowClickListener {
        override fun onItemClicked(item: Any) {
            // Clicks on anything other than a Category are ignored.
            if (item is Category) {
                val category: Category = item
                val builder: EventBuilder  = EventBuilder("Browse Category")
                builder.addProperty("category", category.category)
                Kahuna.getInstance().track(builder.build())
                gaTrackItemClicked()
                loadSearchItemResult(category,
                        null)
                Utils.hideKeyboard(activity,null)
            }
        }

        // The category grid has no follow button, so this callback does nothing.
        override fun onUserClickedFollowButton(userid: String, mustFollow: Boolean) {}
    }

    private fun gaTrackItemClicked() {
        LocationRequest.getGeoLocation(context, locationProvider, locationProvider
                .savedLocation).subscribe(Action1<Close5Location> { location ->
            val builder: DispatchedEvent.Builder = DispatchedEvent.withGoogleTracker("Search")
                    .appendDimension(13, location.locationName)
                    .addCategory("Search")
                    .addLabel("SearchByCategory")
            
            // Same flow as gaTrackQuerySubmit, but labelled as a category search.
            courier.dispatchEvent(builder.build())
        })
    }

    /**
     * opens search result
     *
     * @param keyword submitted search text
     */
    private fun onSubmitValidQueryFromToolbar(keyword: String) {
        gaTrackQuerySubmit()
        gaTrackKahunaQuerySubmit(keyword)
        // Free text travels as a Category holding only the term, so the result screen has a single
        // entry point for both kinds of search.
        val category: Category = Category()
        category.term = keyword
        category.category = null
        loadSearchItemResult(category, null)
    }

    /**
     * Kahuna tracking for a submitted search.
     *
     * @param keyword submitted search text
     */
    private fun gaTrackKahunaQuerySubmit(keyword: String) {
        val eventBuilder: EventBuilder  = EventBuilder("Searched Item")
        Kahuna.getInstance().track(eventBuilder.addProperty(KEYWORD, keyword).build())
    }

    /**
     * Opens the search result screen.
     *
     * @param category selected category
     */
    private fun loadSearchItemResult(category: Category, deeplinkHostPath: String?) {
        SearchResultActivity.startSearchActivity(activity, category,
                deeplinkHostPath)
    }

    /**
     * search bar gets collapsed.
     */
    fun closeActionView() {
        // Throws if called before onCreateOptionsMenu has stored the search item.
        searchMenuItem!!.collapseActionView()
    }

    private fun querySubmittedEvent() {
        // Clearing drops the previous dialog's subscription, so only the newest dialog's
        // submissions reach onSubmitValidQueryFromToolbar.
        compositeSubscription!!.clear()
        compositeSubscription!!.add(searchDialogFragment!!.querySubmitedEvent().subscribe(Action1<String> { s ->
            onSubmitValidQueryFromToolbar(s)
        }, Action1<Throwable> { throwable ->
            Log.e(CategoriesFragment::class.java.simpleName, "Query Submitted Event: " + throwable.toString())
            // Errors are logged and reported as handled, and no further queries arrive from that
            // dialog's stream.
            Crittercism.logHandledException(throwable)
        }))
    }

    companion object {
        /**
         * Property name under which the submitted search text is sent to Kahuna.
         */
        private val KEYWORD = "keyword"
    }
}
