/*
 * Tracks one image through picking, editing and upload: a local path, an optional processedPath
 * from an in-app crop, a remote url, and AtomicBoolean flags recording which edits are already
 * done. processIfNeeded decodes the file, rotates it, crops and scales it to 1080x1080, takes a
 * vibrant color, compresses it, writes a new JPEG and deletes the intermediate files;
 * processListInParallel runs this for a whole list on RxJava's computation scheduler. Because each
 * flag is claimed with getAndSet, each step runs at most once even if processing is repeated.
 * vibrantColor and position are not parceled and come back as 0 and -1.
 */
package com.dallatec.close5.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dallatec.close5.Close5Application;
import com.dallatec.close5.Utils;
import com.dallatec.close5.utils.functions.BitmapFunctions;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImageHolder implements Parcelable {

    /**
     * An empty path means there is no local file, and processImage then skips all work.
     */
    public String path = "";
    public String processedPath;
    public int width;
    public int height;
    public boolean isDeletePressed;
    public int rotationAngle;
    public AtomicBoolean processed = new AtomicBoolean();
    public AtomicBoolean cropped = new AtomicBoolean();
    public AtomicBoolean compressed = new AtomicBoolean();
    public AtomicBoolean rotated = new AtomicBoolean();
    /**
     * Also decides whether the file at path may be deleted; files picked from the device are never
     * deleted here.
     */
    public AtomicBoolean pickedFromDevice = new AtomicBoolean(); // true if user picks photo from camera roll or some other gallery

    public int vibrantColor;
    public String url;

    public ImageUniqueId imageUniqueId;

    private static final int MAX_COMPRESS_BYTES = 1166400;

    public ImageHolder() {
        imageUniqueId = new ImageUniqueId(-1, "", "", "", null);
    }

    public ImageHolder(String url, ImageUniqueId imageUniqueId) {
        this.imageUniqueId = new ImageUniqueId(-1, "","","", null);

        this.imageUniqueId = imageUniqueId;
        this.url = url;
    }

    /**
     * Reads in writeToParcel's order; the last read replaces the placeholder imageUniqueId.
     */
    protected ImageHolder(Parcel in) {
        imageUniqueId = new ImageUniqueId(-1, "","","", null);

        path = in.readString();
        processedPath = in.readString();
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
        isDeletePressed = in.readByte() != 0;
        rotationAngle = in.readInt();
        processed = new AtomicBoolean(in.readByte() != 0);
        cropped = new AtomicBoolean(in.readByte() != 0);
        compressed = new AtomicBoolean(in.readByte() != 0);
        rotated = new AtomicBoolean(in.readByte() != 0);
        pickedFromDevice = new AtomicBoolean(in.readByte() != 0);

        imageUniqueId = in.readParcelable(ImageUniqueId.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(processedPath);
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte(isDeletePressed ? (byte) 1 : (byte) 0);
        dest.writeInt(rotationAngle);
        dest.writeByte(processed.get() ? (byte) 1 : (byte) 0);
        dest.writeByte(cropped.get() ? (byte) 1 : (byte) 0);
        dest.writeByte(compressed.get() ? (byte) 1 : (byte) 0);
        dest.writeByte(rotated.get() ? (byte) 1 : (byte) 0);
        dest.writeByte(pickedFromDevice.get() ? (byte) 1 : (byte) 0);
        dest.writeParcelable(imageUniqueId, 0);
    }

    public static final Parcelable.Creator<ImageHolder> CREATOR = new Parcelable.Creator<ImageHolder>() {
        public ImageHolder createFromParcel(Parcel source) {
            return new ImageHolder(source);
        }

        public ImageHolder[] newArray(int size) {
            return new ImageHolder[size];
        }
    };

    /**
     * Each item gets its own Observable subscribed on the computation scheduler, so images are
     * processed concurrently. Because flatMap merges as results finish, the emitted list may be in
     * a different order than the input. Items are changed in place, and the single list is emitted
     * once every item is done.
     */
    public static Observable<List<ImageHolder>> processListInParallel(List<ImageHolder> items) {
        return Observable.from(items)
                .flatMap(item -> Observable.just(item)
                        .subscribeOn(Schedulers.computation())
                        .map(processImageHolder()))
                .toList();
    }

    @NonNull
    private static Func1<ImageHolder, ImageHolder> processImageHolder() {
        return imageHolder -> {
                imageHolder.processIfNeeded();
                return imageHolder;
        };
    }

    public void processIfNeeded() {
        if (!processed.get()) {
            processImage();
        }
    }

    /**
     * getPath prefers processedPath, so a crop saved by saveCroppedBitmap is what gets decoded
     * here.
     */
    private void processImage() {
        // URL-only holders have nothing to decode and are simply marked as processed.
        if (getPath().equals("")) {
            processed.set(true);
        } else {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bitmap = BitmapFactory.decodeFile(getPath(), bitmapOptions);
            // getAndSet sets the flag before rotating, so later runs never rotate a second time.
            if (!rotated.getAndSet(true)) {
                bitmap = Utils.rotateBitmap(bitmap, rotationAngle);
            }
            // Scales the region returned by calculateCropRect into a 1080x1080 bitmap with bitmap
            // filtering; skipped when saveCroppedBitmap already marked the image as cropped.
            if (!cropped.getAndSet(true)) {
                Rect srcRect = BitmapFunctions.calculateCropRect(bitmap.getWidth(), bitmap.getHeight());
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                bitmap = BitmapFunctions.createScaledBitmap(bitmap, srcRect,
                        new Rect(0, 0, 1080, 1080), paint);

            }
            // Records the size after rotation and cropping, which is 1080x1080 whenever the crop
            // ran.
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            Palette palette = Palette.from(bitmap).generate();
            // 0xff0000 is returned when the palette finds no vibrant swatch.
            vibrantColor = palette.getVibrantColor(0xff0000);

            // The order matters: writeToDisk points path at the new JPEG, then cleanProcessedPath
            // deletes the crop file and clears processedPath, so getPath then returns the new
            // file. processed is set only after all of this succeeds.
            byte[] compressedBitmap = compressIfNeeded(bitmap);
            writeToDisk(compressedBitmap);
            cleanProcessedPath();
            processed.set(true);
        }
    }

    /**
     * Deletes the previous file at path unless the user picked it from the device, then stores the
     * new JPEG's location in path.
     */
    private void writeToDisk(byte[] compressedBitmap) {
        if (!pickedFromDevice.get()) {
            File original = new File(path);
            original.delete();
        }
        path = Utils.writeJpgToDisk(Close5Application.getApp(), compressedBitmap);
    }

    /**
     * The first call compresses to the MAX_COMPRESS_BYTES limit; once compressed is already set,
     * the bitmap is only converted to bytes.
     */
    private byte[] compressIfNeeded(Bitmap bitmap) {
        byte[] compressedBitmap;
        if (!compressed.getAndSet(true)) {
            compressedBitmap = Utils.compressBitmap(MAX_COMPRESS_BYTES, bitmap);
        } else {
            compressedBitmap = Utils.bitmapToByteArray(bitmap);
        }
        return compressedBitmap;
    }

    /**
     * Writes the edited bitmap, compressed, to processedPath: a new file the first time, then
     * overwritten in place. It clears processed so the next processIfNeeded runs again, and sets
     * compressed and cropped so that run skips those steps. For device picks, rotation counts as
     * already applied, so the angle resets to 0.
     */
    public void saveCroppedBitmap(Bitmap browseImageBitmap) {
        processed.set(false);
        if (processedPath == null) {
            processedPath = Utils.writeJpgToDisk(Close5Application.getApp(), Utils.compressBitmap(MAX_COMPRESS_BYTES, browseImageBitmap));
        } else {
            Utils.writeJpgToDiskPath(Utils.compressBitmap(MAX_COMPRESS_BYTES, browseImageBitmap), processedPath);
        }
        compressed.set(true);
        cropped.set(true);
        if (pickedFromDevice.get()) {
            rotated.set(true);
            rotationAngle = 0;
        }
    }

    public String getPath() {
        return processedPath != null ? processedPath : path;
    }

    /**
     * Example: processedPath null and path "" gives url; otherwise the local file is returned.
     */
    public String getImageReference() {
        return processedPath == null && path.equals("") ? url : getPath();
    }

    private void cleanProcessedPath() {
        if (processedPath != null) {
            File processed = new File(processedPath);
            processed.delete();
            processedPath = null;
        }
    }

    /**
     * Deletes the working files this holder owns; an original picked from the device is kept.
     */
    public void clean() {
        if (!pickedFromDevice.get()) {
            File original = new File(path);
            original.delete();
        }
        cleanProcessedPath();
    }

    /**
     * The view is rotated by rotationAngle only while the bitmap itself is still unrotated and the
     * image was not picked from the device. A remote url, if set, is loaded instead of the local
     * file.
     */
    public void loadImagePreviewTo(ImageView imageView) {
        if (pickedFromDevice.get() || rotated.get()) {
            imageView.setRotation(0);
        } else {
            imageView.setRotation(rotationAngle);
        }
        String imagePath = url;
        if (imagePath == null) {
            imagePath = getPath();
        }
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * -1 until setPosition is called.
     */
    private int position = -1;
}
