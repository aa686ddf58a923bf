/*
 * Loads a list of categories from its url through UserService, removes each category that has no
 * image before the list reaches onFetched, and binds each remaining category to an ItemViewHolder
 * by its position.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.CategoryListModel;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;

import java.util.Iterator;

import javax.inject.Inject;

import rx.Observable;

/**
 * This class handles fetching categories.
 */
public class CategoriesAdapterModule extends BaseURLAdapterModule<Category, CategoryListModel> implements ModularAdapterOptionsInterface {
    @Inject
    protected UserService userService;
    /**
     * Shadows the parent's url with the same value; fetchMethod reads this copy, which is set only
     * after the super constructor and injection have run.
     */
    private final String url;

    public CategoriesAdapterModule(String url, int layoutId, int loadingLayoutId) {
        super(url, layoutId, loadingLayoutId, false);

        Close5Application.getApp().getDataComponents().inject(this);

        this.url = url;
    }

    @Override
    void onFetched(CategoryListModel categoryListModel) {
        // Replaces items with the fetched list instead of adding to it, and does not call the base
        // version.
        items = categoryListModel.getCategories();
    }

    @Override
    Observable<CategoryListModel> fetchMethod() {
        return userService.getJsonData(getURLString(url)).map(categoryListModel -> {

            Iterator<Category> iterator = (Iterator<Category>) categoryListModel.categories.iterator();
            while (iterator.hasNext()) {
                Category category = iterator.next();

                // A category whose image list is null or empty is removed through the iterator,
                // which avoids a ConcurrentModificationException during the loop.
                if (category.image == null || category.image.size() == 0) {
                    iterator.remove();
                }
            }

            return categoryListModel;
        });
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.setCategory(items.get(position), position);
        }
    }
}
