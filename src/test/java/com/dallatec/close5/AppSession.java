package com.dallatec.close5;

import com.dallatec.close5.dependecyinjection.component.DataComponents;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.sessions.SessionRequestBody;
import com.dallatec.close5.model.sessions.SessionTokens;
import com.dallatec.close5.network.NetworkSyncHelper;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.SessionRepository;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Signs a user in through the app's own session code, as the email sign-in screen does once its
 * form is valid (POST /sessions, tokens stored, GET the user, user stored; blocking, so not through the
 * repositories' main-thread delivery), for tests whose job
 * needs a signed-in user. The sign-in screens themselves have their own tests.
 */
public final class AppSession {

    private AppSession() {
    }

    public static User signIn(String email, String password) {
        newSessionSync();
        DataComponents graph = Close5Application.getApp().getDataComponents();
        AuthProvider authProvider = graph.authProvider();
        SessionTokens tokens = new SessionRepository()
                .startSessionLoginOrSignUp(new SessionRequestBody(email, password)).toBlocking().first();
        authProvider.signInWithEmail(tokens);
        User user = graph.userService().getUser(tokens.userId).toBlocking().first();
        authProvider.saveUserDetails(user.userId, user.username, user.verifRequired);
        authProvider.setCurrentUser(user);
        return user;
    }

    /**
     * NetworkSyncHelper (the session refresh) is one per process, made with the graph of the app
     * that first used it; each test's app is a new process, so it gets a new one here.
     */
    private static void newSessionSync() {
        try {
            Constructor<NetworkSyncHelper> make = NetworkSyncHelper.class.getDeclaredConstructor();
            make.setAccessible(true);
            Field instance = NetworkSyncHelper.class.getDeclaredField("ourInstance");
            instance.setAccessible(true);
            instance.set(null, make.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
