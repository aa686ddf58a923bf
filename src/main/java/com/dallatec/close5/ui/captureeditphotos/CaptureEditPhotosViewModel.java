/*
 * Holds the logic of the capture and edit screen behind the CaptureEditPhotosView interface. It
 * covers camera permission requests and their results, the switch between "preview_mode" and
 * "crop_mode", the four-photo limit, the drag-to-remove area, and device tilt. The constructor
 * injects the event courier and asks for camera permission at once when it is missing, so the view
 * must handle that call during construction. onViewsLayout must run before drag checks, because
 * removeAreaY stays 0 until then. Analytics events are sent through GATracker when images are
 * added and when a permission result arrives.
 */
package com.dallatec.close5.ui.captureeditphotos;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.managers.PermissionsLogic;
import com.dallatec.close5.model.ImageHolder;

import java.util.List;

import javax.inject.Inject;

public class CaptureEditPhotosViewModel implements PermissionsLogic.PermissionRequestDenied,
        PermissionsLogic.PermissionRequestGranted,
        PermissionsLogic.PermissionRequestRational {

    /**
     * Y threshold of the remove area, set to three times the view's remove height.
     */
    private float removeAreaY = 0;
    private CaptureEditPhotosView view;

    @Inject
    EventCourier eventCourier;

    float[] previousEventValues;
    private boolean hittingRemove;

    public CaptureEditPhotosViewModel(CaptureEditPhotosView fragment) {
        this.view = fragment;
        Close5Application.getApp().getDataComponents().inject(this);

        if(!this.view.hasCameraPermission()){
            this.view.askForCameraPermission();
        }
    }

    public void onViewsLayout(){
        initDimensions();
    }

    private void initDimensions() {
        removeAreaY = view.getRemoveHeightYArea()*3;
    }

    /**
     * A drag counts as over the remove area when y is no greater than removeAreaY. For example,
     * with a threshold of 300, y 250 hits and y 350 misses. Each call updates hittingRemove and
     * tells the view.
     */
    public void isHittingRemove(float x,float y,float deltaX,float deltaY){

        boolean hitting = removeAreaY>=y;

            if(hitting){
                onRemoveHit();
            }else{
                onRemoveMiss();
            }
    }

    private void onRemoveMiss() {
        hittingRemove= false;
        view.goingToRemove(false);
    }

    private void onRemoveHit() {
        hittingRemove = true;
        view.goingToRemove(true);
    }

    /**
     * Averages the x and y of this reading and the previous one to smooth the signal, then uses
     * the stronger axis. A stronger x gives -90 below -1 and 90 above 1; otherwise y gives 180
     * below -1 and 0 above 1. For example, x -5 and y 2 give -90. Readings between -1 and 1 leave
     * rotation at -1, and that value is still passed to the view. The first event is averaged with
     * itself.
     */
    public void onAccelerometerEvent(float [] values){

        if( previousEventValues ==null ){
            previousEventValues = values;
        }

        int rotation = -1;

        float testX = (values[0] + previousEventValues[0])/2;
        float testY = (values[1] + previousEventValues[1])/2;
        previousEventValues = values;

        if( Math.abs(testX) > Math.abs(testY) ){
            if( testX < -1){
                rotation = -90;
            }else if( testX > 1){
                rotation = 90;
            }
        }
        else{
            if( testY < -1){
                rotation = 180;
            }else if( testY > 1){
                rotation = 0;
            }
        }

        view.rotateUIComponents(rotation);


    }

    public void onImageButtonClicked(){
        // Does nothing while the view reports exactly 4 photos. Otherwise, in crop mode it returns
        // to preview and clears the selection, and in preview mode it takes a photo.
        if( view.numberOfPhotos()!=4) {
            if (view.getViewState().equals("crop_mode")) {
                view.setCameraPreviewOrCropMode("preview_mode");
                view.removeChoseMode();
            } else {
                view.takePhoto();
            }
        }
    }

    public void onItemSelected() {
        view.setCameraPreviewOrCropMode("crop_mode");
    }

    public void onItemRemoved() {
        view.setCameraPreviewOrCropMode("preview_mode");
        view.setGalleyButtonEnabled(true);
    }

    public void onImagedAdded(List<ImageHolder> imagesAvailable) {

        GATracker.dispatchEvent(eventCourier,"PostAdPhotoBegin","PostAdImage","TakePhoto",
                122,Analytics.V_INCREMENT.intValue());

        // Both capture buttons are disabled once the new images plus the view's count reach 4. For
        // example, 1 new image plus 3 counted gives 4.
        if(  imagesAvailable.size()+view.numberOfPhotos() >= 4){
            view.setCameraButtonDrawableEnable(false);
            view.setGalleyButtonEnabled(false);
        }
    }

    public void itemDropped() {
        view.showRemove(false);
        // The removeText call is made only in crop mode.
        if( view.getViewState().equals("crop_mode")){
            view.removeText(false);
        }
    }




    public void itemStartDragging() {
        view.showRemove(true);
    }


    /**
     * Result of the last position check; false before any drag.
     */
    public boolean isHittingRemove() {
        return hittingRemove;
    }

    @Override
    public void onPermissionRational(String permission) {
        view.showCameraPermissionRationalDialog();
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        view.showCameraPermissionDeniedDialog();
        GATracker.dispatchEvent(eventCourier, "PostAdCameraModal_DontAllow", "PostAdCameraModal");
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        view.startCameraPreview();
        GATracker.dispatchEvent(eventCourier,"PostAdCameraModal_Allow","PostAdCameraModal");
    }

    public void onPermissionRationalReturned(){
        // Runs after the rationale dialog and asks for the permission again.
        view.askForCameraPermission();
    }


    public interface CaptureEditPhotosView{
        float getRemoveHeightYArea();
        void goingToRemove(boolean remove);
        void rotateUIComponents(int rotation);
        void setCameraPreviewOrCropMode(String previewOrCropMode);
        String getViewState();

        void setCameraButtonDrawableEnable(boolean enable);

        void setGalleyButtonEnabled(boolean enabled);

        int numberOfPhotos();

        void removeChoseMode();
        void takePhoto();

        void showRemove(boolean show);
        void removeText(boolean visibility);

        void showCameraPermissionRationalDialog();

        void showCameraPermissionDeniedDialog();

        boolean hasCameraPermission();

        void askForCameraPermission();

        void startCameraPreview();
    }
}
