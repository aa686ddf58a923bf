package com.dallatec.close5.utils.functions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dallatec.close5.network.enums.ImageSize;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.functions.Func1;

/**
 * Bitmap work shared by the photo screens: cropping, scaling, rotating and encoding.
 */
public class BitmapFunctions {

    /**
     * The angle that turns a back-camera JPEG upright, from the device rotation the accelerometer
     * gave (0 upright, 90 and -90 on a side, 180 upside down, -2 for none yet, taken as upright).
     * The sensor lies 90 degrees from the upright screen.
     */
    public static int getBitmapRotationDegree(int deviceDegree) {
        int degree = deviceDegree == -2 ? 0 : deviceDegree;
        return ((90 - degree) % 360 + 360) % 360;
    }

    /**
     * The largest centred square of a width x height image.
     */
    public static Rect calculateCropRect(int width, int height) {
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Draws srcRect of src into a new bitmap the size of dstRect.
     */
    public static Bitmap createScaledBitmap(Bitmap src, Rect srcRect, Rect dstRect, Paint paint) {
        Bitmap result = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(src, srcRect, new Rect(0, 0, dstRect.width(), dstRect.height()), paint);
        return result;
    }

    /**
     * Turns a profile photo into four square JPEG parts, keyed and named "xl" (1080), "l" (720),
     * "m" (480) and "s" (128 pixels).
     */
    public static Func1<Bitmap, Map<String, MultipartBody.Part>> resizePhoto(Context context) {
        return bitmap -> {
            Rect square = calculateCropRect(bitmap.getWidth(), bitmap.getHeight());
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            Map<String, MultipartBody.Part> parts = new HashMap<>();
            String[] keys = {"s", "m", "l", "xl"};
            ImageSize[] sizes = ImageSize.values();
            for (int i = 0; i < keys.length; i++) {
                int side = sizes[i].getValue();
                Bitmap scaled = createScaledBitmap(bitmap, square, new Rect(0, 0, side, side), paint);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
                parts.put(keys[i], MultipartBody.Part.createFormData(keys[i], keys[i] + ".jpg", body));
            }
            return parts;
        };
    }
}
