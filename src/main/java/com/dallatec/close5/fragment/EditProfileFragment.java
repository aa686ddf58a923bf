/*
 * Lets the signed-in user edit first name, last name and email and replace the profile photo,
 * sending each change to the backend through UserRepository and sending analytics events along the
 * way. onCreate injects dependencies and restores the pending camera file path, onCreateView binds
 * the views, and onViewCreated fills them from the AuthProvider's current user. Saving, from the
 * menu item or the email field's editor action, validates the fields and asks for confirmation
 * when the email differs; updatePerson then writes the result back into the current user and posts
 * a UserProfileChangedEvent. Tapping the photo opens a chooser that leads to the camera, after a
 * permission check, or to the gallery; onActivityResult hands the image to updatePhoto, which
 * uploads four resized versions and then reloads the user.
 */
package com.dallatec.close5.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.EmailVerificationActivity;
import com.dallatec.close5.R;
import com.dallatec.close5.Utils;
import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.DispatchedScreen;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.ScreenViewDispatch;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.ProfileRequest;
import com.dallatec.close5.model.api.ProfileRequestEmail;
import com.dallatec.close5.model.event.UserProfileChangedEvent;
import com.dallatec.close5.model.signup.SignupErrorWrapper;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.base.BaseFragmentV2;
import com.dallatec.close5.utils.functions.BitmapFunctions;
import com.dallatec.close5.utils.image.CropCircleTransformation;
import com.dallatec.close5.view.DialogFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kahuna.sdk.Kahuna;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorThrowable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Needs the injected fields to be filled in onCreate before any view callback runs, since
 * onCreateView and later methods use screenDispatch, authProvider and userRepository directly.
 */
public class EditProfileFragment extends BaseFragmentV2 {

    /**
     * Labels sent as the extra analytics value for each photo chooser choice in
     * processImagePickerResult.
     */
    public final static String EDIT_MY_PHOTO_CANCEL = "EditMyPhotoCancel";
    public final static String IMAGE_GALLERY = "ImageGallery";
    public final static String TAKE_PHOTO = "TakePhoto";

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private TextView emailEditText;
    private TextView profileTextView;
    /**
     * Absolute path of the file the camera app writes into; it is set before the capture intent
     * starts, saved in onSaveInstanceState and read in onActivityResult, so it has to survive the
     * fragment being recreated while the camera is open.
     */
    private String mCurrentPhotoPath;
    /**
     * Recomputed on every photo tap by DidTouchEditPhoto, then read by getImageOptions to decide
     * whether the chooser offers a camera entry.
     */
    private boolean isCameraAvailable;
    /**
     * Created in onCreate and cleared in onDestroy; it holds the profile save subscription.
     */
    private CompositeSubscription subscriptions;
    /**
     * Names as loaded by loadUser, compared with the field contents in save only to decide whether
     * the name-change analytics event is sent.
     */
    private String originalFirstName;
    private String originalLastName;
    @Inject
    UserRepository userRepository;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult switch on to tell the
     * camera, gallery and permission replies apart.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_SELECT_PHOTO = 2;
    private static final int REQUEST_STORAGE_PERMISSION = 101;
    private static final String STATE_PHOTO_PATH = "currentPhotoPath";
    /**
     * These dialog labels are also the switch keys in processImagePickerResult, so the text shown
     * and the case labels must stay identical.
     */
    private static final String OPTION_CANCEL = "Cancel";
    private static final String OPTION_TAKE_PHOTO = "Take photo";
    private static final String OPTION_PHOTO_ROLL = "Photo roll";

    @Inject
    Bus eventBus;

    @Inject
    EventCourier eventCourier;

    @Inject
    AuthProvider authProvider;

    @Inject
    ScreenViewDispatch screenDispatch;

    ImageView profileImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        GATracker.screenView(screenDispatch, "EditMyProfile");

        View rootView = inflater.inflate(
                R.layout.fragment_edit_profile, container, false);
        RelativeLayout editPhotoButton = (RelativeLayout) rootView.findViewById(R.id.edit_photo_container);
        editPhotoButton.setOnClickListener(new DidTouchEditPhoto());
        profileImageView = (ImageView) rootView.findViewById(R.id.profile_image_view);
        profileTextView = (TextView) rootView.findViewById(R.id.profile_initial_view);
        firstNameEditText = (EditText) rootView.findViewById(R.id.first_name_edit_text);
        lastNameEditText = (EditText) rootView.findViewById(R.id.last_name_edit_text);
        emailEditText = (TextView) rootView.findViewById(R.id.email_edit_text);
        // The email field's IME action runs the same save as the menu item, because save accepts
        // this view's id as a trigger.
        emailEditText.setImeActionLabel(getString(R.string.save), KeyEvent.KEYCODE_ENTER);
        emailEditText.setOnEditorActionListener(
                (v, actionId, event) -> save(v.getId())
        );

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view exists when loadUser fills it.
        loadUser(authProvider.getCurrentUser());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's items first so only the save item from this menu is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_edit_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // save returns false for ids it does not handle, letting other items reach the default
        // handling.
        return save(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * Null gives false without reaching the matcher; otherwise the whole string has to match the
     * platform's email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Returns true for both save triggers even when validation fails, so the click or IME action
     * counts as handled either way. Checks run in the order first name, last name, email, and only
     * the first failure is shown; for example a first name of only spaces trims to empty and shows
     * the mandatory-name alert without checking the rest.
     */
    private boolean save(int id) {
        if(id == R.id.action_save_item || id == R.id.email_edit_text) {
            GATracker.dispatchEvent(courier, "EditMyProfileAttempt", "EditMyProfile");
            // Compares the untrimmed text with the loaded values, so adding only spaces also
            // counts as a name edit for analytics.
            if (!firstNameEditText.getText().toString().equals(originalFirstName) ||
                    !lastNameEditText.getText().toString().equals(originalLastName)) {
                GATracker.dispatchEvent(courier, "EditMyName", "EditMyProfile");
            }

            String firstName = firstNameEditText.getText().toString().trim();
            String lastName = lastNameEditText.getText().toString().trim();
            String email = emailEditText.getText().toString().trim();

            if (firstName.length() < 1) {
                showAlert(R.string.error_string, R.string.alert_dialog_mandatory_name);

            } else if (lastName.length() < 1) {
                showAlert(R.string.error_string, R.string.alert_dialog_mandatory_lastname);

            } else if (!isValidEmail(email)) {
                showAlert(R.string.error_string, R.string.not_a_valid_email);

            } else {
                // An unchanged email saves directly; a different email first needs the user's
                // confirmation, because the change sends the user into verification.
                final User currentUser = authProvider.getCurrentUser();
                if(email.equals(currentUser.email)) {
                    updatePerson(currentUser, false);
                } else {
                    final AlertDialog alertDialog = Utils.buildAlertDialog(getActivity(),
                            R.string.title_close5_message, R.string.are_you_sure_change_email);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Confirm", (dialog, which) -> {
                        updatePerson(currentUser, true);
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                        // do nothing
                    });
                    alertDialog.show();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the fields again instead of taking them from save, so it sends whatever they hold when
     * it runs, including after the confirmation dialog.
     */
    public void updatePerson(final User currentUser, final boolean emailChanged) {
        final String firstName = firstNameEditText.getText().toString().trim();
        final String lastName = lastNameEditText.getText().toString().trim();
        final String email = emailEditText.getText().toString().trim();
        // The progress dialog shown here is hidden by both the success and the error handler
        // below.
        Utils.hideKeyboard(context, getView());
        showProgressDialog("Processing", "Updating profile...");
        Observable<JsonNode> observable;
        // Only a changed email goes into the request body; otherwise the name-only ProfileRequest
        // is sent.
        if(currentUser.email.equals(email)) {
            observable = userRepository.updateName(getUserId(), new ProfileRequest(firstName, lastName));
        } else {
            observable = userRepository.updateName(getUserId(), new ProfileRequestEmail(firstName, lastName, email));
        }
        // doOnError records the failure event before the error handler below shows its dialog.
        Subscription subscription = observable.doOnError(throwable -> {
                    GATracker.dispatchEvent(courier, "EditMyProfileFail", "EditMyProfile");
        }).subscribe(response -> {
            // Updates the passed User instance, then stores it in the arguments and the auth
            // provider and posts it on the app bus so other screens see the new name and email.
            if (currentUser != null) {
                currentUser.name = firstName;
                currentUser.lastName = lastName;
                currentUser.email = email;
                // Cleared by default and set again only when the email changed, so a name-only
                // edit leaves no verification pending.
                currentUser.verifRequired = false;

                if(emailChanged) {
                    // a changed email has to be verified again
                    currentUser.verifRequired = true;
                    currentUser.emailVerifStatus = "pending";
                }

                // Stores the updated user under the "user" argument key, the same key refreshUser
                // writes.
                getArguments().putParcelable("user", currentUser);
                authProvider.setCurrentUser(currentUser);
                Close5Application.bus.post(new UserProfileChangedEvent(currentUser));
            }
            hideProgressDialog();
            showAlert(R.string.success_string, R.string.msg_edit_profile_save);
            GATracker.dispatchEvent(courier, "EditMyProfileSuccess", "EditMyProfile");
            if (getView() != null) {
                getView().requestFocus();
            }

            // After a confirmed email change the verification screen opens so the new address can
            // be verified.
            if(emailChanged) {
                DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("EmailChange")
                        .addCategory("EmailVerification");
                eventCourier.dispatchEvent(builder.build());
                EmailVerificationActivity.startActivity(getActivity());
            }
        }, error -> {
            hideProgressDialog();
            if(error instanceof HttpException) {
                HttpException httpException = (HttpException)error;
                // A 409 reply carries a JSON error body whose userMessage is shown as is; if the
                // body cannot be read or parsed into SignupErrorWrapper, the email-not-available
                // text is used instead.
                if(httpException.code() == 409) {
                    String message;
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        String response = ((HttpException) error).response().errorBody().string();
                        SignupErrorWrapper signupError = mapper.readValue(response, SignupErrorWrapper.class);
                        message = signupError.error.message.userMessage;
                    } catch (IOException e) {
                        e.printStackTrace();
                        message = getString(R.string.email_not_available);
                    }

                    AlertDialog alertDialog = Utils.buildAlertDialog(getActivity(), getString(R.string.title_close5_message), message, new Utils.AlertOnClick() {
                        @Override
                        public void onClick() {
                        }
                    });
                    alertDialog.show();
                    // Returns so the generic update error dialog below is not shown as well.
                    return;
                }
            }
            // Any other failure, HTTP or not, gets the generic profile update error.
            AlertDialog alertDialog = Utils.buildAlertDialog(getActivity(), R.string.title_close5_message, R.string.error_profile_updating);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                // do nothing
            });
            alertDialog.show();
        });

        // Tracked here so that onDestroy can drop the request. A profile update still in flight
        // then delivers no result to this screen.
        subscriptions.add(subscription);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // clear() unsubscribes any save still in flight when the fragment goes away.
            subscriptions.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path while an external camera app is in front and the
        // fragment may be recreated.
        outState.putString(STATE_PHOTO_PATH, mCurrentPhotoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the screen dispatch below and before onCreateView, which
        // both use injected fields.
        Close5Application.getApp().getDataComponents().inject(this);
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
        }
        subscriptions = new CompositeSubscription();
        screenDispatch.dispatchScreenView(DispatchedScreen.withName("EditProfile").build());
        // Needed for onCreateOptionsMenu to be called, which adds the save item.
        setHasOptionsMenu(true);
    }

    private void loadUser(User user) {
        if (user != null) {
            String largePhoto = user.largePhoto;
            // A valid large photo URL is shown as a circle-cropped image; otherwise the image view
            // turns invisible and the uppercased first letter of the display name stands in, for
            // example maria gives M.
            if (Utils.isValidURL(largePhoto)) {
                profileTextView.setVisibility(View.GONE);
                profileImageView.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> profileImage = Glide.with(context)
                        .load(largePhoto)
                        .bitmapTransform(new CropCircleTransformation(context));
                profileImage.into(profileImageView);
            } else {
                profileImageView.setVisibility(View.INVISIBLE);
                profileTextView.setVisibility(View.VISIBLE);
                // The display name must be non-empty here, since substring(0, 1) needs at least
                // one character.
                profileTextView.setText(user.getDisplayName().substring(0, 1).toUpperCase());
            }

            firstNameEditText.setText(user.name);
            lastNameEditText.setText(user.lastName);
            // Kept as loaded, untrimmed, for the name change check in save.
            originalFirstName = user.name;
            originalLastName = user.lastName;
            emailEditText.setText(user.email);
        }
    }

    /**
     * Creates the output file first so the camera app writes the full-size image to a known path;
     * if file creation or the activity start throws, the path is reset to null and an error alert
     * is shown.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File f;
        try {
            f = setUpPhotoFile();
            mCurrentPhotoPath = f.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(f));
            startActivityForResult(takePictureIntent,
                    REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentPhotoPath = null;
            showAlert(R.string.error_string, R.string.update_photo_error_message);
        }
    }

    private void dispatchSelectPhotoIntent() {
        // ACTION_PICK with an image MIME type lets a gallery app answer; the chosen content Uri
        // comes back in onActivityResult as data.getData().
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_SELECT_PHOTO);
    }

    /**
     * A null uri is ignored, so a result without data starts no upload.
     */
    private void updatePhoto(final Uri uri) {
        if(uri == null) {
            return;
        }

        showProgressDialog("Saving", "Uploading new photo...");

        // Glide.with on the application context ties this load to the application rather than to
        // the fragment.
        final Context context = getActivity().getApplicationContext();
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // The bitmap is resized into a map of versions keyed xl, l, m and s, and all four
                // go out in one updateAvatar call; execute() blocks, which is why the chain is
                // subscribed on the io scheduler and observed on the main thread.
                Observable.just(resource)
                        .map(BitmapFunctions.resizePhoto(context))
                        .flatMap(map -> {
                            try {
                                Response<Object> response = userRepository.updateAvatar(
                                        getUserId(),
                                        map.get("xl"),
                                        map.get("l"),
                                        map.get("m"),
                                        map.get("s")).execute();

                                // A non-success HTTP status becomes an IOException carrying the
                                // code and the error body, so the error callback handles it like a
                                // network failure.
                                if(!response.isSuccessful()) {
                                    throw OnErrorThrowable.from(new IOException(response.code() + " " + response.errorBody().string()));
                                }

                                // Emits the original local uri, not a server URL, so the new photo
                                // is displayed from the picked file.
                                return Observable.just(uri);
                            } catch (IOException e) {
                                throw OnErrorThrowable.from(e);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                url -> {
                                    Kahuna.getInstance().trackEvent("Profile Picture");
                                    DrawableRequestBuilder<Uri> profileImage = Glide.with(context)
                                            .load(url)
                                            .bitmapTransform(new CropCircleTransformation(context));
                                    profileImage.into(profileImageView);
                                    // Fetches the user again so the stored user picks up the
                                    // server's new photo fields.
                                    refreshUser();
                                },
                                throwable -> {
                                    hideProgressDialog();
                                    Log.v("EDITP", throwable.toString());
                                    showAlert(R.string.error_string, R.string.update_photo_error_message);
                                },
                                () -> {
                                    // Hides the progress dialog on completion, after the success
                                    // callback has run; the error callback hides it itself.
                                    hideProgressDialog();
                                }
                        );
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    // The image is read from the path chosen in setUpPhotoFile, which onCreate
                    // restores if the fragment was recreated while the camera was open.
                    File file = new File(mCurrentPhotoPath);
                    Uri imageUri = Uri.fromFile(file);
                    updatePhoto(imageUri);
                    break;
                case REQUEST_SELECT_PHOTO:
                    updatePhoto(data.getData());
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // The camera is launched only when every requested permission was granted; a
                    // single denial returns without showing anything.
                    for (int grantResult : grantResults) {
                        // expected permissions are already granted
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    dispatchTakePictureIntent();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog to choose where the new profile photo comes from
     */
    private void showImagePickerDialog() {
        CharSequence[] imageDialogOptions = getImageOptions();
        DialogFactory.getInstance(getActivity()).createOptionsDialog(R.string.title_image_picker_dialog, imageDialogOptions,
                (dialog, which) -> processImagePickerResult(imageDialogOptions, which)
        ).show();
    }

    /**
     * Matches the chosen label text, not the index, because each option's position depends on
     * whether the camera entry exists.
     */
    private void processImagePickerResult(CharSequence[] imageDialogOptions, int which) {
        switch (imageDialogOptions[which].toString()) {
            case OPTION_TAKE_PHOTO:
                GATracker.dispatchEvent(courier, "EditMyPhoto", "EditMyProfile", TAKE_PHOTO);

                int permissionResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int cameraPermResult = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

                String[] minimumPermissions = null;

                // With PERMISSION_GRANTED as 0 and PERMISSION_DENIED as -1, 0 ^ -1 gives -1 when
                // exactly one is denied, while -1 & -1 gives -1 only when both are; two grants
                // give 0 in both tests and leave the array null.
                if ((permissionResult ^ cameraPermResult) == PackageManager.PERMISSION_DENIED) { // only either permission is granted

                    minimumPermissions = new String[1];
                    // Requests only the permission that is still missing.
                    minimumPermissions[0] = permissionResult == PackageManager.PERMISSION_DENIED ?
                            Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.CAMERA;

                } else if ((permissionResult & cameraPermResult) == PackageManager.PERMISSION_DENIED) { // both permissions are denied

                    minimumPermissions = new String[2];
                    minimumPermissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    minimumPermissions[1] = Manifest.permission.CAMERA;
                }

                if(minimumPermissions == null) { // if both permissions are granted
                    dispatchTakePictureIntent();
                } else {
                    // The reply arrives in onRequestPermissionsResult under
                    // REQUEST_STORAGE_PERMISSION, which launches the camera only if all were
                    // granted.
                    requestPermissions(minimumPermissions, REQUEST_STORAGE_PERMISSION);
                }

                break;
            case OPTION_PHOTO_ROLL:
                GATracker.dispatchEvent(courier, "EditMyPhoto", "EditMyProfile", IMAGE_GALLERY);
                dispatchSelectPhotoIntent();
                break;
            case OPTION_CANCEL:
                GATracker.dispatchEvent(courier, "EditMyPhoto", "EditMyProfile", EDIT_MY_PHOTO_CANCEL);
                break;
        }
    }

    /**
     * Builds two or three entries: with a camera, Take photo, Photo roll, Cancel; without, Photo
     * roll, Cancel. halfI is 1 for length 3 and 0 for length 2, placing Photo roll right after the
     * optional camera entry, and Cancel always goes last.
     */
    private CharSequence[] getImageOptions() {

        // Build the list of options for the dialog
        int index = 0;

        if (isCameraAvailable) {
            index++;
        }

        // photo roll and cancel
        index++;
        index++;

        CharSequence[] imageDialogOptions = new CharSequence[index];

        int i = 0;
        // add only if camera is available
        if (isCameraAvailable) {
            imageDialogOptions[i++] = OPTION_TAKE_PHOTO;
        }

        int halfI = imageDialogOptions.length <= 2 ? 0 : 1;
        imageDialogOptions[halfI] = OPTION_PHOTO_ROLL;
        imageDialogOptions[imageDialogOptions.length - 1] = OPTION_CANCEL;

        return imageDialogOptions;
    }

    private File getAlbumDir() {
        File storageDir = null;

        // Only with mounted external storage is a public Pictures subfolder named after the app
        // used; otherwise null is returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

            // mkdirs also returns false when the folder already exists, so only a folder that is
            // still missing afterwards yields null.
            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    storageDir = null;
                }
            }
        }
        return storageDir;
    }

    private File setUpPhotoFile() throws IOException {
        // Locale.US keeps the timestamp digits in ASCII whatever the device language is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";

        File albumF = getAlbumDir();
        // createTempFile inserts a unique number between the prefix and .jpg, so two captures in
        // the same second get different files; a null album directory makes it fall back to the
        // default temporary directory.
        File f = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, albumF);

        mCurrentPhotoPath = f.getAbsolutePath();
        return f;
    }

    /**
     * Errors are dropped; on success the fetched user replaces the one in the arguments and in the
     * auth provider, and no UserProfileChangedEvent is posted here.
     */
    final void refreshUser() {
        userRepository.getUser(getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            getArguments().putParcelable("user", user);
                            authProvider.setCurrentUser(user);
                        },
                        error -> { // do nothing
                        });
    }

    private class DidTouchEditPhoto implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            GATracker.dispatchEvent(courier, "EditMyPhoto", "EditMyProfile");
            // Checked on each tap, so the chooser reflects whether some app can handle image
            // capture at that moment.
            isCameraAvailable = Utils.isIntentAvailable(EditProfileFragment.this.getActivity(),
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // Show Image picker dialog for either taking a photo or
            // selecting a photo from photo roll
            showImagePickerDialog();
        }
    }
}
