/*
 * Listener for module outcomes: empty, items received, or errors with or without items.
 */
package com.dallatec.close5.ui.discoverynew.options;

public interface OnModuleUpdateListenerInterface {

    void onEmpty();

    void onItemsReceived();

    void onErrorWithItems(Throwable e);

    void onError(Throwable e);
}
