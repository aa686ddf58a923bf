/*
 * Stores users and their follow links in the local DBFlow database and reads them back. A follow
 * link is a User_User row whose user0 is the follower and whose user1 is the followed user.
 * getFollowers and getFollowing join on opposite columns of that table. save writes those rows
 * from a user's embedded follower list. Single-user lookup and delete run asynchronously.
 */
package com.dallatec.close5.db.dbflow.dbflowadapterimpl;

import com.dallatec.close5.db.adapterinterfaces.UserAdapter;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.User_Table;
import com.dallatec.close5.model.User_User;
import com.dallatec.close5.model.User_User_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class UserDbFlow implements UserAdapter {


    @Override
    public List<User> getFollowers(String userId) {
        // Joins users to the link rows where they are user0, the follower side, and keeps rows
        // whose user1 is userId, giving the people who follow userId.
        return SQLite.select()
                .from(User.class)
                .leftOuterJoin(User_User.class)
                .on(User_Table.userId.eq(User_User_Table.user0_userId))
                .where(User_User_Table.user1_userId.eq(userId))
                .queryList();
    }

    @Override
    public List<User> getFollowing(String userId) {
        // This is the mirror of getFollowers: it joins on user1 and filters on user0, giving the
        // people userId follows.
        return SQLite.select()
                .from(User.class)
                .leftOuterJoin(User_User.class)
                .on(User_Table.userId.eq(User_User_Table.user1_userId))
                .where(User_User_Table.user0_userId.eq(userId))
                .queryList();
    }

    @Override
    public void save(User user) {
        if (user.followers != null) {
            for (LightUser lightUser: user.followers) {
                // Each light follower becomes a full User row, and it is saved before the link row
                // that references it.
                User follower = new User(lightUser.userId, lightUser.lastInitial, lightUser.lastName, lightUser.mediumPhoto, lightUser.name, lightUser.photo);
                follower.save();
                User_User user_user = new User_User();
                user_user.setUser0(follower);
                user_user.setUser1(user);
                user_user.save();
            }
        }
        user.save();
    }

    @Override
    public Observable<User> getUserWithId(String userId) {
        // A ReplaySubject buffers the result, so a subscriber that arrives after the async query
        // has finished still gets the user and the completion.
        final ReplaySubject<User> subject = ReplaySubject.create();
        SQLite.select().from(User.class).where(User_Table.userId.eq(userId)).async().querySingleResultCallback(
                (transaction, o) -> {
                    subject.onNext((User) o);
                    subject.onCompleted();
                }
        ).execute();
        return subject.asObservable();
    }

    @Override
    public void deleteUser(String userId) {
        // This is fire-and-forget: the method returns before the row is removed.
        SQLite.delete(User.class)
                .where(User_Table.userId.is(userId))
                .async()
                .execute();
    }


}
