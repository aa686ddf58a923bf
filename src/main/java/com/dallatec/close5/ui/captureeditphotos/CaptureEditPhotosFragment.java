/*
 * Runs a screen that collects photos from the camera or the device gallery, lets the user reorder,
 * remove and square-crop them, and hands the processed list back to the hosting activity. The
 * fragment is the passive view for CaptureEditPhotosViewModel. It forwards clicks, accelerometer
 * readings, permission results and drag events to the model, which calls back into methods such as
 * takePhoto, setCameraPreviewOrCropMode and rotateUIComponents. Photos are held by
 * CaptureEditPhotosViewAdapter in a grid; camera shots arrive through onPictureTaken and gallery
 * picks through onActivityResult, and both must pass the minimum-resolution check before they are
 * added. Pressing Next processes every holder in parallel and finishes the activity with the list
 * as the "image_holders" result extra.
 */
package com.dallatec.close5.ui.captureeditphotos;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crittercism.app.Crittercism;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.constants.Analytics;
import com.dallatec.close5.managers.PermissionsLogic;
import com.dallatec.close5.managers.PreferenceManager;
import com.dallatec.close5.misc.OnAnimatorEndListener;
import com.dallatec.close5.model.ImageHolder;
import com.dallatec.close5.model.User;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.service.EventService;
import com.dallatec.close5.utils.Anims;
import com.dallatec.close5.utils.RxHelpers;
import com.dallatec.close5.utils.functions.BitmapFunctions;
import com.dallatec.close5.view.CL5CropView;
import com.dallatec.close5.view.CameraPreview;
import com.dallatec.close5.view.DialogFactory;
import com.kahuna.sdk.Kahuna;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements Camera.PictureCallback so captured JPEG bytes come back to onPictureTaken, and
 * SensorEventListener so accelerometer readings can drive button rotation through the view model.
 */
public class CaptureEditPhotosFragment extends Fragment implements Camera.PictureCallback, SensorEventListener, CaptureEditPhotosViewAdapter.CaptureEditPhotosViewAdapterListener, CaptureEditPhotosViewModel.CaptureEditPhotosView {

    /**
     * Value of viewState while the live camera preview is shown; compared in the switch of
     * setCameraPreviewOrCropMode.
     */
    public static final String CAMERA_PREVIEW_MODE = "preview_mode";
    /**
     * Value of viewState while a chosen photo is shown in the crop view and the camera preview is
     * hidden.
     */
    public static final String CROP_MODE = "crop_mode";
    /**
     * Duration in milliseconds of each button rotation started by rotateUIComponents.
     */
    protected static final int ROTATION_DURATION = 400;
    protected static final String LAUNCHED_CAMERA = "Launched_Camera";
    protected static final int NUMBER_OF_COLS = 4;
    /**
     * Property name for ObjectAnimator, which resolves it by reflection to setBackgroundColor on
     * cameraHideView.
     */
    protected static final String BACKGROUND_COLOR = "backgroundColor";
    /**
     * Caps gallery picks: the picker's "limit" extra is this minus the photos already held.
     */
    protected static final int MAX_NUMBER_OF_IMAGES = 4;
    /**
     * Preference key recording that the camera permission was asked at least once;
     * askForCameraPermission uses it to tell a first request from a permanent denial.
     */
    public static final String HAS_REQUESTED_PREMISSION = "CAMERA_PERMISSION_REQUESTED";
    /**
     * Holds the short-lived camera subscription and is cleared in onStop, so a pending capture is
     * dropped when the screen stops.
     */
    protected final CompositeSubscription compositeSubscription = new CompositeSubscription();
    protected CameraPreview cameraPreview;
    protected RecyclerView recycleView;
    protected CaptureEditPhotosViewAdapter captureEditPhotosViewAdapter;
    protected CaptureEditPhotosViewModel captureEditPhotosViewModel;
    protected SensorManager mSensorManager;
    protected TextView removeView;
    protected CL5CropView cropView;
    /**
     * Mirrors the last mode passed to setCameraPreviewOrCropMode and is returned by getViewState;
     * it starts in preview mode.
     */
    protected String viewState = CAMERA_PREVIEW_MODE;
    protected View cameraHideView;
    protected Button cameraButton;
    protected Button nextButton;
    protected Button pickFromLibraryButton;
    /**
     * -2 means no orientation has been applied yet; rotateUIComponents replaces it with the first
     * real degree without animating.
     */
    protected int previousDegree = -2;
    //objects for cropping
    protected HandlerThreadWrapper imageProcessManager;
    @Inject
    public EventCourier courier;
    @Inject
    EventService eventService;
    @Inject
    PreferenceManager preferences;
    @Inject
    UserRepository userRepository;
    private ProgressDialog progressDialog;
    private ArrayList<ImageHolder> imageHoldersToEdit;
    private ImageView animationImageView;
    /**
     * Kept apart from compositeSubscription and cancelled only in onDestroy, so final processing
     * keeps running when the fragment stops.
     */
    private Subscription processSubscription;

    public CaptureEditPhotosFragment() {
        // Runs before arguments or views exist, so only the background worker is set up here.
        imageProcessManager = new HandlerThreadWrapper();
    }

    public static CaptureEditPhotosFragment newInstance(Bundle extras) {
        CaptureEditPhotosFragment fragment = new CaptureEditPhotosFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        eventService.logEvent(LAUNCHED_CAMERA);
        captureEditPhotosViewModel = new CaptureEditPhotosViewModel(this);
        // The sensor manager is only obtained here; listening starts in onResume and ends in
        // onPause.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        if (getArguments() != null) {
            // Holders passed in by the caller are kept until onViewCreated, where initAdapter puts
            // them into the adapter.
            imageHoldersToEdit = getArguments().getParcelableArrayList("image_holders");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capture_edit_photos, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        cameraPreview = (CameraPreview) view.findViewById(R.id.camera_preview);
        recycleView = (RecyclerView) view.findViewById(R.id.recycler_view);
        removeView = (TextView) view.findViewById(R.id.remove_textview);
        cameraButton = (Button) view.findViewById(R.id.button_take_photo);
        nextButton = (Button) view.findViewById(R.id.go_next);
        pickFromLibraryButton = (Button) view.findViewById(R.id.pick_from_library);
        cameraHideView = view.findViewById(R.id.camera_preview_hide);
        cropView = (CL5CropView) view.findViewById(R.id.crop_view);
        animationImageView = (ImageView) view.findViewById(R.id.animationView);
        // The adapter is built before the layout listener and click listeners, because both paths
        // read captureEditPhotosViewAdapter.
        initAdapter(savedInstanceState);
        initGlobalLayoutListener();
        initOnClicks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The last argument is a sampling period in microseconds, so 10000 asks for about 100
        // readings a second.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 10000);
        Kahuna.getInstance().trackEvent("Camera Launch");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume so no sensor events arrive while the fragment
        // is paused.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Only the adapter's state is written to the bundle; initAdapter restores it through
        // onRestoreInstanceState.
        captureEditPhotosViewAdapter.onSaveInstanceState(state);
    }

    @Override
    public void onStop() {
        super.onStop();
        compositeSubscription.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (processSubscription != null) {
            processSubscription.unsubscribe();
        }
    }

    /**
     * Waits for the first layout pass, when cameraPreview has a measured height, then gives the
     * white flash overlay and the crop view that same height.
     */
    private void initGlobalLayoutListener() {
        removeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the resize and the onViewsLayout
                // notification happen once; API levels below Jelly Bean only have the older,
                // misspelled method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    removeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    removeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                ViewGroup.LayoutParams params = cameraHideView.getLayoutParams();
                params.height = cameraPreview.getHeight();
                cameraHideView.setLayoutParams(params);
                params = cropView.getLayoutParams();
                params.height = cameraPreview.getHeight();
                cropView.setLayoutParams(params);
                // The view model is told only after both views are resized, so any work it starts
                // sees final sizes.
                captureEditPhotosViewModel.onViewsLayout();
            }
        });
    }

    /**
     * Wires the photo grid: an ItemTouchHelper drives drag and drop through
     * ItemTouchHelperCallback, and a four-column GridLayoutManager lays out thumbnails.
     */
    private void initAdapter(Bundle savedInstanceState) {
        captureEditPhotosViewAdapter = new CaptureEditPhotosViewAdapter(this);
        ItemTouchHelper.Callback callback =
                new ItemTouchHelperCallback(captureEditPhotosViewAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recycleView);
        recycleView.setAdapter(captureEditPhotosViewAdapter);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), NUMBER_OF_COLS));
        recycleView.setHasFixedSize(true);
        // Holders from the arguments are added first and saved adapter state is applied
        // afterwards, so restored state lands on the list already populated.
        if (imageHoldersToEdit != null) {
            captureEditPhotosViewAdapter.addAll(imageHoldersToEdit);
        }
        captureEditPhotosViewAdapter.onRestoreInstanceState(savedInstanceState);
    }

    private void initOnClicks() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTakePictureButtonClicked(view);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextButtonClicked(view);
            }
        });
        pickFromLibraryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPickFromLibraryClicked(view);
            }
        });
    }

    protected void onTakePictureButtonClicked(View view) {
        captureEditPhotosViewModel.onImageButtonClicked();
    }

    @Override
    public void takePhoto() {
        dispachEventWithDimentions("EditPhotoCamera", "ManageAd");
        animateTakingPhoto();
        // takePicture is issued on an io scheduler thread; the JPEG then comes back through
        // onPictureTaken. Errors are logged and reported as handled exceptions instead of being
        // rethrown.
        compositeSubscription.add(
                Observable.just(null).observeOn(Schedulers.io()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        cameraPreview.takePicture(CaptureEditPhotosFragment.this);
                    }
                }, new Action1() {

                    @Override
                    public void call(Object o) {
                        Log.d("CaptureEditPhotosFragme", ((Throwable) o).getMessage());
                        Crittercism.logHandledException((Throwable) o);
                    }
                }));
    }

    @Override
    public void setGalleyButtonEnabled(boolean b) {
        // Disabling hides the gallery button with GONE, so it also gives up its layout space.
        pickFromLibraryButton.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean hasCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void removeChoseMode() {
        captureEditPhotosViewAdapter.removeChoice();
    }

    /**
     * Flashes cameraHideView from transparent to white and back as capture feedback, playing the
     * two animators one after the other.
     */
    private void animateTakingPhoto() {
        ObjectAnimator animToBlack = ObjectAnimator.ofInt(cameraHideView, BACKGROUND_COLOR, Color.TRANSPARENT, Color.WHITE);
        // ArgbEvaluator blends each colour channel separately; plain int interpolation between the
        // two packed colour values would pass through unrelated colours.
        animToBlack.setEvaluator(new ArgbEvaluator());

        ObjectAnimator animToTransparent = ObjectAnimator.ofInt(cameraHideView, BACKGROUND_COLOR, Color.WHITE, Color.TRANSPARENT);
        animToTransparent.setEvaluator(new ArgbEvaluator());

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playSequentially(animToBlack, animToTransparent);
        animSetXY.start();
    }

    /**
     * With no photos an alert is shown and nothing else happens; otherwise a non-cancelable
     * progress dialog covers processing, and the result is delivered on the main thread.
     */
    protected void onNextButtonClicked(View view) {
        ArrayList<ImageHolder> imageHolders = captureEditPhotosViewAdapter.getImageHolders();
        if (imageHolders == null || imageHolders.size() == 0) {
            Utils.buildAlertDialog(getActivity(), R.string.no_images, R.string.error_no_images).show();
        } else {
            dispachEventWithDimentions("EditPhotoSuccess", "ManageAd");
            showProgressDialog(R.string.processing);
            processSubscription = ImageHolder.processListInParallel(imageHolders).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            hideProgressDialog();
                            Intent returnIntent = new Intent();
                            // The list is read from the adapter again here, so the result holds
                            // the same holders after processing has run on them.
                            returnIntent.putExtra("image_holders", captureEditPhotosViewAdapter.getImageHolders());
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            hideProgressDialog();
                            // On failure the dialog is hidden and an error dialog shown, and the
                            // activity stays open so the user can try again.
                            DialogFactory.getInstance(getActivity()).createSimpleDialog(R.string.error_mime_type_title, R.string.error_process_captured_images).show();
                            Crittercism.logHandledException((Throwable) o);
                        }
                    });
        }
    }

    protected void onPickFromLibraryClicked(View view) {
        // The number 122 is passed through to the tracker as given.
        GATracker.dispatchEvent(courier, "PostAdPhotoBegin", "PostAdImage", "ImageGallery", 122, Analytics.V_INCREMENT.intValue());
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        // The picker may return only the remaining slots: with 1 photo held, the limit is 4 - 1 =
        // 3.
        intent.putExtra("limit", MAX_NUMBER_OF_IMAGES - captureEditPhotosViewAdapter.getImageHolders().size());
        // Request code 2000 is the one onActivityResult checks before reading the picked images.
        startActivityForResult(intent, 2000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from this fragment's own request with a result intent is handled;
        // cancelling or any other result changes nothing.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            // The array list has the image paths of the selected images
            if (images != null) {
                // Holders are built only for images that pass the resolution check, so the size
                // difference below is the count of rejected images.
                ArrayList<ImageHolder> holdersFromImages = createHoldersFromImagesAndFilterLowRes(images);
                if (holdersFromImages.size() > 0) {
                    dispatchImageSelectEvent(holdersFromImages);
                    saveExitInfo(holdersFromImages);
                    //save exif info
                    saveExitInfo(holdersFromImages);
                    // The view model hears of the new holders before the adapter shows them.
                    captureEditPhotosViewModel.onImagedAdded(holdersFromImages);
                    captureEditPhotosViewAdapter.addAll(holdersFromImages);
                }
                // If 3 images were picked and 1 was under the minimum size, 2 are added and the
                // dialog reports 1.
                int numOfInvalidPhotos = images.size() - holdersFromImages.size();
                if (numOfInvalidPhotos > 0) {
                    showLowResolutionErrorDialog(numOfInvalidPhotos);
                }
            }
        }
    }

    /**
     * Uses plural resources so title and message agree with the count, and passes the minimum
     * width and height resources as format arguments.
     */
    private void showLowResolutionErrorDialog(int numberOfBadImages) {
        AlertDialog dialog = Utils.buildAlertDialog(getActivity(), getResources().getQuantityString(R.plurals.low_resolution_title, numberOfBadImages),
                getResources().getQuantityString(R.plurals.low_resolution_message, numberOfBadImages, getResources().getInteger(R.integer.min_width_resolution),
                        getResources().getInteger(R.integer.min_height_resolution), numberOfBadImages),
                getString(R.string.dialog_negative_button), null, null, null);
        dialog.show();
    }

    /**
     * Reads each file's EXIF orientation and stores it as rotationAngle in degrees. For example,
     * ORIENTATION_ROTATE_90 becomes 90, and a missing tag defaults to normal, giving 0.
     */
    private void saveExitInfo(ArrayList<ImageHolder> holdersFromImages) {
        for (ImageHolder imageHolder : holdersFromImages) {
            try {
                ExifInterface exif = new ExifInterface(imageHolder.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                imageHolder.rotationAngle =
                        TransformationUtils.getExifOrientationDegrees(orientation);
                // A holder with a non-zero angle gets its rotated flag cleared, undoing the true
                // set in createHoldersFromImagesAndFilterLowRes; holders with angle 0 keep it.
                if (imageHolder.rotationAngle != 0) {
                    imageHolder.rotated.set(false);
                }
            } catch (IOException e) {
                // A file whose EXIF cannot be read keeps its earlier angle and flag, and the loop
                // goes on to the next holder.
                Log.e("CaptureEditPhotos", "" + e);
            }
        }
    }

    /**
     * The event is sent only after the logged-in user is fetched, and its label is the number of
     * images added, for example "2".
     */
    private void dispatchImageSelectEvent(final ArrayList<ImageHolder> images) {
        userRepository.getLogedUser().compose(RxHelpers.IOAndIOSchedulers()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("EditPhotoGallery").
                        addCategory("ManageAd").addLabel(String.valueOf(images.size()));
                courier.dispatchEvent(builder.build());
            }
        }, new Action1() {

            @Override
            public void call(Object o) {
                Log.e("dispatchImageSelectEve", ((Throwable) o).toString());
            }
        });
    }

    /**
     * Shared by several screen events: waits for the logged-in user on io schedulers, then sends a
     * tracker event with the given name and category; a failure is only logged.
     */
    private void dispachEventWithDimentions(final String event, final String category) {
        userRepository.getLogedUser().compose(RxHelpers.IOAndIOSchedulers()).subscribe(new Action1<User>() {
            @Override
            public void call(User user) {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker(event).
                        addCategory(category);
                courier.dispatchEvent(builder.build());
            }
        }, new Action1() {

            @Override
            public void call(Object o) {
                Log.e("dispachEventWithDimenti", ((Throwable) o).toString());
            }
        });
    }

    /**
     * Gallery holders are marked as picked from the device and as rotated; saveExitInfo later
     * clears rotated for files with a non-zero EXIF angle.
     */
    private ArrayList<ImageHolder> createHoldersFromImagesAndFilterLowRes(ArrayList<Image> images) {
        ArrayList<ImageHolder> imageHolders = new ArrayList<>();
        for (Image image : images) {
            ImageHolder holder = new ImageHolder();
            holder.path = image.path;
            holder.pickedFromDevice.set(true);
            holder.rotated.set(true);
            if (validateResolution(holder)) {
                imageHolders.add(holder);
            }
        }
        return imageHolders;
    }

    /**
     * @return true if resolution is validated otherwise false.
     */
    private boolean validateResolution(ImageHolder image) {
        // Only the image header is decoded because inJustDecodeBounds is set, so no pixel memory
        // is allocated; per the platform docs a decode error leaves outWidth at -1, which fails
        // the check.
        String pickedImagePath = image.path;

        BitmapFactory.Options bitMapOption = new BitmapFactory.Options();
        bitMapOption.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pickedImagePath, bitMapOption);
        int imageWidth = bitMapOption.outWidth;
        int imageHeight = bitMapOption.outHeight;
        // Both dimensions must reach the minimum integer resources; a large enough width does not
        // make up for a short height.
        return imageWidth >= getResources().getInteger(R.integer.min_width_resolution) &&
                imageHeight >= getResources().getInteger(R.integer.min_height_resolution);
    }

    @Override
    @WorkerThread
    public void onPictureTaken(byte[] data, Camera camera) {
        // Runs on the thread that called takePicture. The JPEG bytes are written to disk first, so
        // the holder refers to a file path.
        String imagePath = Utils.writeJpgToDisk(getContext(), data);
        final ImageHolder holder = new ImageHolder();
        holder.path = imagePath;
        // The angle comes from the last orientation set by rotateUIComponents, which is still -2
        // if no accelerometer reading has changed it.
        holder.rotationAngle = BitmapFunctions.getBitmapRotationDegree(previousDegree);
        if (validateResolution(holder)) {
            captureEditPhotosViewModel.onImagedAdded(new ArrayList<ImageHolder>() {{
                add(holder);
            }});
            captureEditPhotosViewAdapter.addImage(holder);
            // When this shot makes four photos and nothing is chosen, the first thumbnail is
            // chosen after a 1000 ms delay on the UI thread, which moves the screen toward
            // cropping.
            if (numberOfPhotos() == 4 && captureEditPhotosViewAdapter.getChoicePosition() < 0) {
                Activity activity = getActivity();
                // The activity can already be gone when the camera callback arrives, and in that
                // case the automatic choice is skipped.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                                               @Override
                                               public void run() {
                                                   cropView.postDelayed(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           captureEditPhotosViewAdapter.setChoice(0);
                                                       }
                                                   }, 1000);
                                               }
                                           }
                    );
                }

            }
        } else {
            // A capture below the minimum size is not added and is reported as a single rejected
            // image.
            showLowResolutionErrorDialog(1);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor mySensor = event.sensor;
        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only accelerometer readings are passed on; the view model turns them into
            // orientation and calls rotateUIComponents.
            captureEditPhotosViewModel.onAccelerometerEvent(event.values);
        }
    }

    @Override
    public void rotateUIComponents(int degree) {
        // -1 means no usable orientation and is ignored. For example, after a first call with 90
        // (only stored), a call with 0 rotates the two buttons from 90 to 0 over 400 ms; a
        // repeated 0 does nothing.
        if (degree != -1) {
            if (previousDegree == -2) {
                previousDegree = degree;
            }
            if (previousDegree != degree) {
                Anims.rotateAnimation(previousDegree, degree, nextButton, ROTATION_DURATION, null);
                Anims.rotateAnimation(previousDegree, degree, pickFromLibraryButton, ROTATION_DURATION, null);

                previousDegree = degree;
            }
        }
    }

    /**
     * Does nothing if no dialog was ever shown; the dialog reference itself is kept.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showProgressDialog(@StringRes int messageRes) {
        // Any dialog already showing is dismissed first, so at most one progress dialog stays on
        // screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressHUD);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        View progressView = getActivity().getLayoutInflater().inflate(R.layout.progress_spinner, null, false);

        TextView textView = (TextView) progressView.findViewById(R.id.textView);
        textView.setText(messageRes);
        textView.setVisibility(View.VISIBLE);

        // The custom spinner layout replaces the content after show(), once the dialog has built
        // its own layout.
        progressDialog.setContentView(progressView);
    }

    @Override
    public int numberOfPhotos() {
        // Counts the photos currently in the adapter; onPictureTaken compares it with 4.
        return captureEditPhotosViewAdapter.getImageHolders().size();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The view model is passed twice because it fills both callback roles PermissionsLogic
        // expects.
        PermissionsLogic.onRequestPermissionsResult(requestCode, permissions, grantResults, captureEditPhotosViewModel, captureEditPhotosViewModel);
    }

    @Override
    public void askForCameraPermission() {
        // Android returns false for the rationale check both before the first request and after a
        // permanent denial, so the saved flag tells the two cases apart.
        boolean shouldAskRationaleBefore = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
        boolean hasRequestedPermission = preferences.getBoolean(HAS_REQUESTED_PREMISSION, false);

        // Rationale not needed but permission already asked once means the system will not show
        // the prompt again, so the user is sent to the app settings dialog instead.
        if (!shouldAskRationaleBefore && hasRequestedPermission) {
            Utils.showAppSettingDialog(getActivity(), R.string.error_camera_init_title, R.string.error_camera_init);
        } else {
            // The flag is saved before the request, so the next call can detect a permanent
            // denial.
            preferences.setBoolean(HAS_REQUESTED_PREMISSION, true);
            PermissionsLogic.askForPermission(this, Manifest.permission.CAMERA, captureEditPhotosViewModel);
        }
    }

    @Override
    public void showCameraPermissionDeniedDialog() {
        Utils.showNoCameraAccessDialog(courier, getActivity(), R.string.error_camera_init_title,
                R.string.error_camera_init_no_settings
        );
    }

    @Override
    public void startCameraPreview() {
        cameraPreview.requestCameraPreview();
    }

    @Override
    public void showCameraPermissionRationalDialog() {
        DialogFactory.getInstance(getActivity()).createSimpleDialog(R.string.camera_permission_rational_dialog_title,
                R.string.camera_permission_rational_dialog_message).setButton(1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the dialog's button tells the view model the rationale was seen; it decides
                // whether to ask again.
                captureEditPhotosViewModel.onPermissionRationalReturned();
            }
        }, R.string.ok_string).show();
    }

    @Override
    public float getRemoveHeightYArea() {
        // Uses the measured height, so this is 0 until the remove bar has been measured.
        return removeView.getMeasuredHeight();
    }

    @Override
    public void goingToRemove(boolean b) {
        // Switches to the red gradient while a dragged item is over the remove area, and back when
        // it leaves.
        removeView.setBackgroundResource(b ? R.drawable.remove_item_gradient_red : R.drawable.remove_item_gradient);
    }

    @Override
    public void showRemove(boolean b) {
        removeView.setText(R.string.remove_photo);
        removeView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemMove(float x, float y, float dX, float dY) {
        // Passes the dragged item's position and offsets to the view model, which decides whether
        // it touches the remove area.
        captureEditPhotosViewModel.isHittingRemove(x, y, dX, dY);
    }

    @Override
    public boolean isRemoveHit() {
        return captureEditPhotosViewModel.isHittingRemove();
    }

    @Override
    public void itemDropped(int adapterPosition) {
        captureEditPhotosViewModel.itemDropped();
    }

    @Override
    public void onItemPicked() {
        // Logged at the start of every drag, before the view model switches to its dragging state.
        dispachEventWithDimentions("PhotoDrag", "ManageAd");
        captureEditPhotosViewModel.itemStartDragging();
    }

    @Override
    public CaptureEditPhotosViewAdapter.PhotoViewHolder findViewHolderForAdapterPosition(int checked) {
        return (CaptureEditPhotosViewAdapter.PhotoViewHolder) recycleView.findViewHolderForAdapterPosition(checked);
    }

    @Override
    public void onItemSelected(final ImageHolder holder, int adapterPosition) {
        captureEditPhotosViewModel.onItemSelected();
        GATracker.dispatchEvent(courier, "PostAdPhotoEdit", "PostAdImage", String.valueOf(adapterPosition + 1));
        animateCropViewDisappear(new OnAnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only holders that were neither picked from the device nor marked rotated get
                // their angle applied to the view; all others are shown at 0 degrees.
                if (!holder.pickedFromDevice.get() && !holder.rotated.get()) {
                    cropView.setRotation(holder.rotationAngle);
                } else {
                    cropView.setRotation(0);
                }
                // A remote url is preferred over the local path when the holder has one.
                loadUrlToCropView(holder, holder.url != null ? holder.url : holder.path);
            }
        });
        cropView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        cropView.setMaxScale(4);
        cropView.setOnTouchListener(getCropViewOnTouchListener(holder));
    }

    /**
     * Loads the image as a bitmap and, when it is ready, puts it into the crop view and starts the
     * fade back in.
     */
    private void loadUrlToCropView(final ImageHolder holder, String path) {
        Glide.with(getContext())
                .load(path)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        cropView.setImage(ImageSource.cachedBitmap(resource));
                        animateCropViewReturn(holder.pickedFromDevice.get());
                    }
                });
    }

    private void animateCropViewDisappear(OnAnimatorEndListener listener) {
        // Fades from fully opaque to transparent with the animator's default duration; the
        // caller's listener runs when it ends.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(cropView, View.ALPHA, 1, 0);
        anim.addListener(
                listener
        );
        anim.start();
    }

    @NonNull
    private View.OnTouchListener getCropViewOnTouchListener(final ImageHolder holder) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final Bitmap bitmap = getBitmapFromView(cropView, cropView.getWidth());
                    imageProcessManager.processOnBackground(new Runnable() {
                        @Override
                        public void run() {
                            holder.saveCroppedBitmap(bitmap);
                        }
                    }, 1);
                    captureEditPhotosViewAdapter.updateChosenView(bitmap);
                    GATracker.dispatchEvent(courier, "PostAdImage", "PostAdPhotoCrop");
                }
                // Returning false leaves the event for the crop view itself, so pan and zoom keep
                // working.
                return false;
            }
        };
    }

    /**
     * Draws the view into a square bitmap whose side is the given width, so a 1080 wide view gives
     * a 1080 by 1080 image of its top part.
     */
    public Bitmap getBitmapFromView(CL5CropView cl5CropView, int screenWidth) {
        //Create the bitmap of the proper size
        Bitmap b = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        // Re-lays out the view at its current bounds before drawing, so it draws at its present
        // size.
        cl5CropView.layout(cl5CropView.getLeft(), cl5CropView.getTop(), cl5CropView.getRight(), cl5CropView.getBottom());
        // The grid is switched off only for this draw, so the snapshot holds just the image, and
        // is switched back on straight after.
        cl5CropView.setDrawGrid(false);
        cl5CropView.draw(c);
        cl5CropView.setDrawGrid(true);
        return b;
    }

    private void animateCropViewReturn(boolean pickedFromDevice) {
        // Device-picked photos fade back in after 300 ms and others after 550 ms.
        long delay = pickedFromDevice ? 300 : 550;
        // On Jelly Bean and later the fade-in is also put off to the next animation frame;
        // postOnAnimation does not exist before that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cropView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cropView.postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator.ofFloat(cropView, View.ALPHA, 0, 1).start();
                        }
                    });
                }
            }, delay);
        } else {
            cropView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator.ofFloat(cropView, View.ALPHA, 0, 1).start();
                }
            }, delay);
        }
    }

    @Override
    public void onItemPreRemoved() {
        // The view model is told before the removal animation runs.
        captureEditPhotosViewModel.onItemRemoved();
    }

    @Override
    public void onItemPostRemoved(RecyclerView.ViewHolder viewHolder, int[] location, ImageHolder imageHolder) {
        dispachEventWithDimentions("EditPhotoRemove", "ManageAd");
        animationImageView.setVisibility(View.VISIBLE);
        ViewCompat.setAlpha(animationImageView, 1);
        ViewGroup.LayoutParams params = animationImageView.getLayoutParams();
        params.height = viewHolder.itemView.getHeight();
        params.width = viewHolder.itemView.getWidth();
        animationImageView.setLayoutParams(params);
        animationImageView.setX(location[0]);
        // For holders not picked from the device, the copy is moved up by one item height.
        animationImageView.setY(location[1] - (!imageHolder.pickedFromDevice.get() ? viewHolder.itemView.getHeight() : 0));
        animationImageView.setRotation(imageHolder.rotationAngle);
        //Create the bitmap of the proper size
        Bitmap b = Bitmap.createBitmap(viewHolder.itemView.getWidth(), viewHolder.itemView.getWidth(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        viewHolder.itemView.layout(viewHolder.itemView.getLeft(), viewHolder.itemView.getTop(), viewHolder.itemView.getRight(), viewHolder.itemView.getBottom());
        viewHolder.itemView.draw(c);

        animationImageView.setImageBitmap(b);
        animationImageView.animate().alpha(0f).start();
        animationImageView.animate().yBy(-500).start();
    }

    @Override
    public void setCameraPreviewOrCropMode(String mode) {
        viewState = mode;
        // Any other mode string only updates viewState, since neither case matches.
        switch (mode) {
            case CAMERA_PREVIEW_MODE:
                // Going back to preview clears the chosen thumbnail and releases the crop view's
                // image before hiding it.
                captureEditPhotosViewAdapter.removeChoice();
                cropView.recycle();
                setCameraButtonDrawableEnable(true);
                removeView.setVisibility(View.GONE);
                removeView.setText(R.string.remove_photo);
                cameraPreview.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                break;
            case CROP_MODE:
                setCameraButtonDrawableEnable(false);
                removeView.setText(R.string.scale_and_crop);
                removeView.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.VISIBLE);
                // The preview is made INVISIBLE rather than GONE, so it keeps its size in the
                // layout while the crop view is shown.
                cameraPreview.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public String getViewState() {
        return viewState;
    }

    @Override
    public void removeText(boolean b) {
        // true shows the remove label and false the scale-and-crop hint, the two texts the bar
        // switches between.
        removeView.setText(b ? R.string.remove_photo : R.string.scale_and_crop);
    }

    @Override
    public void setCameraButtonDrawableEnable(boolean enable) {
        // Only the button's background changes; its click listener stays attached in both states.
        if(enable){
            cameraButton.setBackgroundResource(R.drawable.camera_button);
        } else {
            cameraButton.setBackgroundResource(R.drawable.camera_button_disabled);
        }
    }

    /**
     * Calls clean on every holder in the adapter.
     */
    protected void deleteItems() {
        for (ImageHolder imageHolder : captureEditPhotosViewAdapter.getImageHolders()) {
            imageHolder.clean();
        }
    }

    public void onBackPressed() {
        // Only logs the cancel event; nothing else is done here when the user goes back.
        dispachEventWithDimentions("EditPhotoCancel", "ManageAd");
    }
}
