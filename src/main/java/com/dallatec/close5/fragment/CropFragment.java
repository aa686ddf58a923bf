/*
 * Shows a picked image in a pannable, zoomable view whose height is set to the display width, and
 * hands what that view shows back to the host activity as a bitmap. The image Uri comes from the
 * "uriPath" argument. onViewCreated sizes the view, wires both buttons and calls loadImage.
 * loadImage copies the image to a private file and runs BitmapFunctions.bitmapRotation on an io
 * thread, then shows the result on the main thread and enables the choose button. The choose click
 * captures viewCrop and passes the bitmap to the listener set in onAttach.
 */
package com.dallatec.close5.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.core.Close5Application;
import com.dallatec.close5.utils.ErrorAlertAction1;
import com.dallatec.close5.utils.functions.BitmapFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CropFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach; the choose button delivers its captured bitmap here.
     */
    private CropFragmentListener listener;

    /**
     * Contract the host activity must implement to receive the captured image.
     */
    public interface CropFragmentListener {
        void onCropFinished(Bitmap bitmap);
    }

    /**
     * Set by the dependency injector in onCreate and used on the next line there, so injection
     * must come first.
     */
    @Inject
    ScreenViewDispatch screenViewDispatch;
    private View rootView;
    private View chooseButton;
    /**
     * Display width in pixels; it sets both the view height and the capture size.
     */
    private int screenWidth;
    /**
     * Two density-independent pixels converted to pixels, e.g. 6 px at density 3.0, which is taken
     * off the capture size.
     */
    private int borderWidth;
    private View viewCrop;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here at attach time with
        // IllegalArgumentException, not later at the first choose click.
        try {
            listener = (CropFragmentListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("Activity must implement CropFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Close5Application.getApp().getDataComponents().inject(this);
        screenViewDispatch.dispatchScreenView(DispatchedScreen.withName("Other").build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view itself; rootView is
        // kept for the later findViewById lookups.
        rootView = inflater.inflate(R.layout.fragment_crop_image, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a Uri nothing is wired up and the fragment leaves through the activity's back
        // handling.
        Uri uri = getArguments().getParcelable("uriPath");
        if (uri != null) {
            screenWidth = Utils.getDisplayWidth(getActivity().getApplicationContext());
            borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
            viewCrop = rootView.findViewById(R.id.img_fragment_crop_main);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewCrop.getLayoutParams();
            // The height is set to the display width in pixels, e.g. 1080 px on a 1080 px wide
            // display.
            params.height = screenWidth;

            chooseButton = rootView.findViewById(R.id.btn_fragment_crop_choose);
            chooseButton.setOnClickListener(this);
            View cancelButton = rootView.findViewById(R.id.btn_fragment_crop_cancel);
            cancelButton.setOnClickListener(this);
            loadImage(uri);
        } else {
            getActivity().onBackPressed();
        }
    }

    private void loadImage(Uri uri) {
        Context context = getActivity().getApplicationContext();
        // subscribeOn puts both map steps on the io scheduler and observeOn brings the result back
        // to the main thread for the view calls; an error in either step goes to the alert built
        // below instead.
        Observable.just(uri)
                .map(tempSave(context))
                .map(BitmapFunctions.bitmapRotation(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bitmapUri -> {
                            SubsamplingScaleImageView imgMain = ((SubsamplingScaleImageView) rootView.findViewById(R.id.img_fragment_crop_main));
                            // Center-crop minimum scale stops the user zooming out past the point
                            // where the image fills the view, and setMaxScale caps zoom-in at 4.
                            imgMain.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                            imgMain.setImage(ImageSource.uri(bitmapUri));
                            imgMain.setMaxScale(4f);
                            // Choose is enabled only here, after the image is set, so a failed
                            // load never turns it on.
                            chooseButton.setEnabled(true);
                        },
                        ErrorAlertAction1.with(getActivity())
                                .setMessage(R.string.message_process_image)
                                .build());
    }

    // Copies the picked image into a temporary file in the app's private storage.
    private Func1<Uri, File> tempSave(Context context) {
        // Runs on the io thread; the fixed name "temp.jpg" means each load overwrites the previous
        // copy.
        return uri -> {
            try {
                File newFile = new File(context.getFilesDir(), "temp.jpg");
                FileOutputStream tempStream = new FileOutputStream(newFile);
                try {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    try {
                        byte[] buffer = new byte[2048];
                        int read;
                        // Copies in 2048-byte chunks until read returns -1 at end of stream,
                        // writing only the bytes actually read.
                        while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            tempStream.write(buffer, 0, read);
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } finally {
                    // The nested finally blocks close the input and the output even when the copy
                    // throws.
                    tempStream.close();
                }
                return newFile;
            } catch (IOException ioEx) {
                // OnErrorThrowable.from wraps the checked IOException as unchecked so it can leave
                // the Func1 and reach the subscriber's error handler.
                throw OnErrorThrowable.from(ioEx);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_crop_cancel:
                // Cancel routes through the activity's back handling on the main thread.
                Utils.runOnMainThread(getActivity(), () -> getActivity().onBackPressed());
                break;
            case R.id.btn_fragment_crop_choose:
                // Skips the capture when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    // Capture size is the display width less the border, e.g. 1080 − 6 = 1074 px.
                    Bitmap bitmap = Utils.getBitmapFromView(viewCrop, screenWidth - borderWidth);
                    listener.onCropFinished(bitmap);
                }
                break;
        }
    }
}
