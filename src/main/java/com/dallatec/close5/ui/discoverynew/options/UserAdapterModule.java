/*
 * Loads user rows from a URL through UserService and keeps only the users of the row whose title
 * matches this module's title, then binds those users into item view holders by position. The
 * fetchMethod call builds the request Observable from the stored URL, and onFetched reads its
 * UserInfoResult to pick the row. The module's own list lives in the inherited items field, which
 * onURLBindViewHolder reads.
 */
package com.dallatec.close5.ui.discoverynew.options;

import android.support.v7.widget.RecyclerView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.ui.discoverynew.ItemViewHolder;
import com.dallatec.close5.ui.discoverynew.topseller.UserInfo;
import com.dallatec.close5.ui.discoverynew.topseller.UserInfoResult;
import com.dallatec.close5.ui.discoverynew.topseller.UserInfoRow;

import javax.inject.Inject;

import rx.Observable;

public class UserAdapterModule extends BaseURLAdapterModule<UserInfo, UserInfoResult> implements ModularAdapterOptionsInterface {
    private final String title;

    @Inject
    protected UserService userService;

    public UserAdapterModule(String url, int itemLayout, String title, int loadingLayout) {
        super(url, itemLayout, loadingLayout, false);
        // Fills userService from the application's data component; fetchMethod dereferences it, so
        // a fetch must not run before this line has run.
        Close5Application.getApp().getDataComponents().inject(this);
        this.title = title;
    }

    @Override
    void onFetched(UserInfoResult result) {
        for (UserInfoRow rowInfo : result.rows){
            // The row title is compared with the module title upper-cased, so row titles must
            // already be upper case: "Top Sellers" matches a row titled "TOP SELLERS" but not "Top
            // Sellers". The first matching row wins; with no match, items keeps its previous
            // value, and a row with a null title throws.
            if(rowInfo.title.equals(title.toUpperCase())){
                this.items = rowInfo.users;
                return;
            }
        }                        
    }

    @Override
    Observable<UserInfoResult> fetchMethod() {
        return userService.getUsers(getURLString(url));
    }

    @Override
    public void onURLBindViewHolder(RecyclerView.ViewHolder viewHolder, int realPosition) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder userViewHolder = (ItemViewHolder) viewHolder;
            // The position indexes items directly, so it must be below items.size(); holders of
            // any other type are left untouched.
            userViewHolder.setUser(items.get(realPosition), realPosition);
        }
    }
}
