/*
 * Contract for user storage: save and delete users, read follower and following lists by username,
 * and look up a user by id.
 */
package com.dallatec.close5.db.adapterinterfaces;

import com.dallatec.close5.model.User;

import java.util.List;

import rx.Observable;

public interface UserAdapter {
    void deleteUser(String username);
    List<User> getFollowers(String username);
    List<User> getFollowing(String username);
    Observable<User> getUserWithId(String me);
    void save(User follower);

}
