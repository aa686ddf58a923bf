/*
 * Single-method callback that receives a Throwable when a fetch finishes.
 */
package com.dallatec.close5.ui.discoverynew.options;

public interface OnFetchFinishedInterface {
    void onFinish(Throwable e);
}
