/*
 * Stores users and their follow links in DBFlow tables and reads them back. Links live in the
 * User_User table, where save writes the follower as user0 and the followed user as user1.
 * getFollowers and getFollowing join on opposite columns of that table. The list queries run
 * synchronously on the caller's thread, while the single-user lookup and the deletion run
 * asynchronously.
 */
package com.dallatec.close5.db.dbflowadapter;

import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.User_Table;
import com.dallatec.close5.model.User_User;
import com.dallatec.close5.model.User_User_Table;
import com.raizlabs.android.dbflow.runtime.transaction.BaseTransaction;
import com.raizlabs.android.dbflow.runtime.transaction.TransactionListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class UserDbFlow {

    /**
     * Joins each User to link rows where it is user0 and keeps links whose user1 is userID, giving
     * the users who follow userID.
     */
    public static List<User> getFollowers(final String userID){
        return SQLite.select().from(User.class).leftOuterJoin(User_User.class)
                .on(User_Table.userId.eq(User_User_Table.user0_userId))
                .where(User_User_Table.user1_userId.eq(userID)).queryList();
    }

    /**
     * Mirror of getFollowers: each User is matched as user1 of links whose user0 is userId, giving
     * the users userId follows.
     */
    public static List<User> getFollowing(final String userId) {
        return SQLite.select()
                .from(User.class)
                .leftOuterJoin(User_User.class)
                .on(User_Table.userId.eq(User_User_Table.user1_userId))
                .where(User_User_Table.user0_userId.eq(userId))
                .queryList();
    }

    /**
     * Each follower is copied into a full User and saved before its link row is written, and obj
     * itself is saved last. A null followers list skips linking and saves only obj.
     */
    public static void save(User obj) {
        if (obj.followers != null) {
            for (LightUser lightUser : obj.followers) {
                User u = new User(lightUser.userId, lightUser.lastInitial, lightUser.lastName, lightUser.mediumPhoto, lightUser.name, lightUser.photo);
                u.save();
                User_User ob = new User_User();
                ob.setUser0(u);
                ob.setUser1(obj);
                ob.save();
            }
        }
        obj.save();
    }

    /**
     * Uses the same ReplaySubject pattern as SearchDbFlow: the async single-row query pushes its
     * result and completes, and late subscribers still receive it.
     */
    public static Observable<User> getUserWithId(String userId) {
        final ReplaySubject<User> subject = ReplaySubject.create();
        SQLite.select().from(User.class)
                .where(User_Table.userId.eq(userId)).async()
                .querySingle(new TransactionListener<User>() {
                    @Override
                    public void onResultReceived(User user) {
                        subject.onNext(user);
                        subject.onCompleted();
                    }

                    @Override
                    public boolean onReady(BaseTransaction<User> baseTransaction) {
                        return true;
                    }

                    @Override
                    public boolean hasResult(BaseTransaction<User> baseTransaction, User u) {
                        return true;
                    }
                });
        return subject.asObservable();
    }

    public static void deleteUser(String userId) {
        // The delete runs in the background and this call returns at once, so a read issued right
        // afterwards may still find the user.
        SQLite.delete(User.class).where(User_Table.userId.is(userId)).async().execute();
    }
}
