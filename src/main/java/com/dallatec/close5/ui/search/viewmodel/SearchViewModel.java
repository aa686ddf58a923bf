package com.dallatec.close5.ui.search.viewmodel;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.Category;
import com.dallatec.close5.model.User;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Loads the categories of the search screen (the user's own list when signed in, the generic one
 * otherwise) and, when signed in, refreshes the signed-in user.
 */
public class SearchViewModel {

    private SearchView view;

    @Inject
    AuthProvider authProvider;

    @Inject
    UserRepository userRepository;

    public interface SearchView {
        void onRetrievedCategories(List<Category> categoryList);

        void onFailRetrieveInformation();

        void onUserFailRetrieved();
    }

    public SearchViewModel(SearchView view) {
        this.view = view;
        Close5Application.getApp().getDataComponents().inject(this);
    }

    public void resume() {
        userRepository.getUserCategories(authProvider.getUserId())
                .subscribe(categoryListModel -> view.onRetrievedCategories(categoryListModel.getCategories()),
                        error -> view.onFailRetrieveInformation());

        // Null when nobody is signed in.
        Observable<User> userObservable = userRepository.getLogedUser();
        if (userObservable != null) {
            userObservable.subscribe(user -> {
            }, error -> view.onUserFailRetrieved());
        }
    }
}
