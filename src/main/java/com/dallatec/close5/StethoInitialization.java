/*
 * Both static methods have empty bodies, so calls leave the context and the interceptor list
 * unchanged.
 */
package com.dallatec.close5;

import android.content.Context;

import java.util.ArrayList;

import okhttp3.Interceptor;

public class StethoInitialization {

    public static void checkToEnable(Context context) {
    }

    public static void addInterceptor(ArrayList<Interceptor> interceptors) {
    }
}
