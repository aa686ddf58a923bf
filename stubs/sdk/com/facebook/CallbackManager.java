// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the callback
// registered for its request code.
package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

public interface CallbackManager {

    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The SDK's public CallbackManager interface declares only onActivityResult; this stub adds
     * registration to the interface itself.
     */
    void registerCallback(int requestCode, ResultHandler handler);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final SparseArray<ResultHandler> handlers = new SparseArray<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultHandler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void registerCallback(int requestCode, ResultHandler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
