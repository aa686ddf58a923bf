/*
 * Provides a new Facebook object built from the injected Android Context each time one is
 * requested, since the method is unscoped.
 */
package com.dallatec.close5.modules;

import android.content.Context;

import com.dallatec.close5.social.Facebook;

import dagger.Module;
import dagger.Provides;

@Module
public class SocialShareModule {

    @Provides
    public Facebook provideFacebook(Context context){
        return new Facebook(context);
    }
}
