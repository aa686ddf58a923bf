/*
 * Dagger module that builds a new Facebook from the injected Context on every request, with no
 * scope annotation.
 */
package com.dallatec.close5.dependecyinjection.modules;

import android.content.Context;

import com.dallatec.close5.social.Facebook;

import dagger.Module;
import dagger.Provides;

@Module
public class SocialShareModule {

    @Provides
    public Facebook provideFacebook(Context context) {
        return new Facebook(context);
    }
}
