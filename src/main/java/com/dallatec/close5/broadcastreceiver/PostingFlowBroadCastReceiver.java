/*
 * Carries a finished image-processing result as a broadcast. broadcastIntent packs a list of
 * ImageHolder objects into an intent under an action string held in this class. onReceive unpacks
 * that list and posts a BackgroundProcessDone event to the application's bus. The constructor
 * fills injected fields from the application's data component, so the application must exist
 * before a receiver is created.
 */
package com.dallatec.close5.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.event.BackgroundProcessDone;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import javax.inject.Inject;

public class PostingFlowBroadCastReceiver extends BroadcastReceiver  {

    private final static String INTENT_PROCESS_IMAGES_DONE = "com.dallatec.close5.intent.PROCESS_IMAGES_DONE";

    private final static String IMAGE_HOLDERS = "com.dallatec.close5.intent.extra.IMAGE_HOLDERS";

    @Inject Bus eventBus;

    public PostingFlowBroadCastReceiver() {
        Close5Application.getApp().getDataComponents().inject(this);
    }

    /**
     * The intent names no target component, so delivery goes to whichever registered receivers
     * match the action.
     */
    public static void broadcastIntent(ArrayList<ImageHolder> imageHolders, Context context){
        Intent intent = new Intent();
        intent.setAction(INTENT_PROCESS_IMAGES_DONE);
        intent.putParcelableArrayListExtra(IMAGE_HOLDERS, imageHolders);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent on_intent) {

        if (on_intent != null) {
            final String action = on_intent.getAction();
            
            // A null intent, or any other action, is ignored; if the extra is missing, the event
            // carries a null list.
            if (INTENT_PROCESS_IMAGES_DONE.equals(action)) {
                @SuppressWarnings("unchecked") ArrayList<ImageHolder> imageHolders = on_intent.getParcelableArrayListExtra(IMAGE_HOLDERS);
                handleActionImageProcessDone(imageHolders);
            }
        }
    }
    
    private void handleActionImageProcessDone(ArrayList<ImageHolder> imageHolders) {
        Close5Application.bus.post(new BackgroundProcessDone(imageHolders));
        Log.d("PostingFlowBroadCastR","image processing done");
    }
}
