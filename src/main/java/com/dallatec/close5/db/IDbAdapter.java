/*
 * Defines the storage contract the app uses: generic save, delete, update and create on any
 * object, plus follower and following queries, single-user lookup and deletion, and the newest
 * search item.
 */
package com.dallatec.close5.db;

import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.User;

import java.util.List;

import rx.Observable;

public interface IDbAdapter {

    void save(Object obj);
    void delete(Object obj);
    void update(Object obj);
    void create(Object obj);

    List<User> getFollowers(String userID);
    List<User> getFollowing(String userId);
    Observable<User> getUserWithId(String userId);
    void deleteUser(String userId);
    Observable<LightItem> getLastSearchItem();

}
