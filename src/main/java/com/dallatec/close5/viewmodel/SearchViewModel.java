/*
 * Connects a search screen to UserRepository for two requests: the logged-in user and the
 * categories for a location. Categories are fetched on the io scheduler and delivered on the
 * Android main thread. They are unpacked from CategoryListModel before reaching the presenter.
 * Every forward is skipped while mPresenter is null, which releasePresenter sets until
 * setPresenter attaches another.
 */
package com.dallatec.close5.viewmodel;

import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.CategoryListModel;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchViewModel {

    private SearchPresenter mPresenter;

    @Inject
    UserRepository mUserRepository;

    public interface SearchPresenter {
        void onRetrievedCategories(List<Category> categoryList);

        void onFailRetrieveInformation();

        void onUserRetrieved(User user);

        void onUserFailRetrieved();
    }

    public SearchViewModel(SearchPresenter presenter) {
        mPresenter = presenter;
        // Injects mUserRepository from the application's data component; the repository calls
        // below depend on it.
        Close5Application.getApp().getDataComponents().inject(this);
    }

    SearchViewModel(SearchPresenter presenter, UserRepository userRepository) {
        mPresenter = presenter;
        mUserRepository = userRepository;
    }

    public void getUser() {
        // With no observable, onUserRetrieved(null, true) still reaches the presenter, as a null
        // user.
        Observable<User> userObservable = mUserRepository.getLogedUser();
        if (userObservable != null) {
            userObservable.subscribe(user -> onUserRetrieved(user, false), error -> onFailUserRetrieved());
        } else {
            onUserRetrieved(null, true);
        }
    }

    public void retrieveCategoriesAndRecommendations(String locationId) {
        // Only categories are requested; a null observable means nothing is fetched and nothing is
        // reported.
        Observable<CategoryListModel> categoriesObservable = mUserRepository.getUserCategories(locationId);
        if (categoriesObservable != null) {
            // Network work runs off the main thread, and results are observed on the main thread
            // so the presenter can update the UI.
            categoriesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        categoryListModel -> onCategoriesRetrieved(categoryListModel.getCategories()),
                        error -> onFailedRetrieveCategories());
        }
    }

    public void releasePresenter() {
        mUserRepository.unbind();
        mPresenter = null;
    }

    public void setPresenter(SearchPresenter presenter) {
        this.mPresenter = presenter;
    }

    protected void onCategoriesRetrieved(List<Category> categoryList) {
        if (mPresenter != null) {
            mPresenter.onRetrievedCategories(categoryList);
        }
    }

    protected void onFailedRetrieveCategories() {
        if (mPresenter != null) {
            mPresenter.onFailRetrieveInformation();
        }
    }

    /**
     * (user, false) forwards the user and (null, true) forwards null; only a non-null user with
     * isLocalInfo true is suppressed, a pair that getUser never passes.
     */
    protected void onUserRetrieved(User user, boolean isLocalInfo) {
        if (mPresenter != null && !(isLocalInfo && user != null)) {
            mPresenter.onUserRetrieved(user);
        }
    }

    protected void onFailUserRetrieved() {
        if (mPresenter != null) {
            mPresenter.onUserFailRetrieved();
        }
    }
}
