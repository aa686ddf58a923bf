/*
 * Runs image processing for the posting flow in a background IntentService. Callers use
 * startActionProcessImages, which packs the ImageHolder list into an Intent under a private action
 * and extra key. onHandleIntent unpacks the list and hands it to
 * ImageHolder.processListInParallel, and PostingFlowBroadCastReceiver is told once that work ends.
 */
package com.dallatec.close5.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.dallatec.close5.broadcastreceiver.PostingFlowBroadCastReceiver;
import com.dallatec.close5.model.ImageHolder;

import java.util.ArrayList;

import rx.schedulers.Schedulers;

public class ImageProcessingService extends IntentService {
    private static final String ACTION_PROCESS_IMAGES = "com.dallatec.close5.service.action.PROCESS_IMAGES";
    private final static String IMAGE_HOLDERS = "com.dallatec.close5.service.extra.IMAGE_HOLDERS";

    public ImageProcessingService() {
        super("ImageProcessingService");
    }

    public static void startActionProcessImages(Context context, ArrayList<ImageHolder> imageHolders) {
        Intent intent = new Intent(context, ImageProcessingService.class);
        intent.setAction(ACTION_PROCESS_IMAGES);
        intent.putParcelableArrayListExtra(IMAGE_HOLDERS, imageHolders);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an intent with any other action, is dropped without any broadcast.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_IMAGES.equals(action)) {
                // getParcelableArrayListExtra returns null if the extra is absent, and that null
                // is passed on unchanged to handleActionImageProcess.
                final ArrayList<ImageHolder> imageHolders = intent.getParcelableArrayListExtra(IMAGE_HOLDERS);
                handleActionImageProcess(imageHolders);
            }
        }
    }

    private void handleActionImageProcess(ArrayList<ImageHolder> imageHolders) {
        // The work runs on the io scheduler, so onHandleIntent returns before it finishes. The
        // broadcast carries the original holders, not the emitted images. Errors send the same
        // broadcast.
        ImageHolder.processListInParallel(imageHolders)
                .subscribeOn(Schedulers.io())
                .subscribe(images -> PostingFlowBroadCastReceiver.broadcastIntent(imageHolders, ImageProcessingService.this),
                        t -> PostingFlowBroadCastReceiver.broadcastIntent(imageHolders, ImageProcessingService.this));
    }
}
