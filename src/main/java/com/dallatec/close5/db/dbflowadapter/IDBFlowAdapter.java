/*
 * Implements the storage contract on DBFlow by forwarding each call to the static helpers
 * UserDbFlow and SearchDbFlow. Of the generic object methods, only save does any work, and only
 * for User instances.
 */
package com.dallatec.close5.db.dbflowadapter;

import com.dallatec.close5.db.IDbAdapter;
import com.dallatec.close5.model.LightItem;
import com.dallatec.close5.model.User;

import java.util.List;

import rx.Observable;

public class IDBFlowAdapter implements IDbAdapter {

    @Override
    public void save(Object obj) {
        // Any object that is not a User is ignored without error, so saving another model type
        // through this adapter stores nothing.
        if (obj instanceof User) {
            UserDbFlow.save((User) obj);
        }
    }

    @Override public void delete(Object obj) {

    }

    @Override public void update(Object obj) {

    }

    @Override public void create(Object obj) {

    }

    @Override
    public List<User> getFollowers(String userID){
        // Both list queries run synchronously on the caller's thread, unlike the
        // Observable-returning lookups.
        return UserDbFlow.getFollowers(userID);
    }

    @Override
    public List<User> getFollowing(String userId) {
        return UserDbFlow.getFollowing(userId);
    }

    @Override
    public Observable<User> getUserWithId(String userId) {
        return UserDbFlow.getUserWithId(userId);
    }

    @Override
    public void deleteUser(String userId) {
        UserDbFlow.deleteUser(userId);
    }

    @Override
    public Observable<LightItem> getLastSearchItem() {
        return SearchDbFlow.getLastSearchItem();
    }
}
