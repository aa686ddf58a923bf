/*
 * Static helpers for the app's Android screens: parsing and formatting prices, dates, distances
 * and coordinates; scaling, rotating and compressing bitmaps; building dialogs; adjusting the
 * keyboard and window; and checking for installed apps and Play services. Several methods read or
 * write fixed keys in the private "close5.prefs" SharedPreferences file, such as launch count,
 * zoom, radius, sort order, address and saved coordinates. A single UTC timestamp format shared by
 * the class names new picture files. getPixelDensity caches the first density it reads. The
 * screen-size helpers take metrics from the application object rather than from a passed context.
 */
package com.dallatec.close5;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.analytics.trackers.GATracker;
import com.dallatec.close5.model.Close5Item;
import com.dallatec.close5.model.Close5Location;
import com.dallatec.close5.view.DialogFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public class Utils {

    /**
     * Stays null until the first getPixelDensity call fills it. After that it holds the density
     * for the rest of the process, so later context arguments are ignored.
     */
    private static Float pixelDensity;

    private static int displayWidth;

    private static int displayHeight;

    private static final String TAG = Utils.class.getName();

    public static final String EMPTY_STRING = "";

    public interface AlertOnClick {
        void onClick();
    }

    public static final String WHATSAPP_APP_IDENTIFICATOR = "whatsapp";

    public static final String TWITTER_APP_IDENTIFICATOR = "twitter";

    private static final String EBAY_APP_IDENTIFICATOR = "com.ebay.mobile";

    public static final String NO_CAMERA_ACCESS_MODAL = "NoCameraAccessModal";

    /**
     * Shared by every getNewPictureFile call. The static block pins it to UTC, so file names do
     * not depend on the device time zone.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    static {
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns the share of the view's area that is on screen, as a whole percentage, or -1 when
     * the view or an ancestor is not shown. Example: a 200x100 view with a 200x50 visible
     * rectangle gives 100*10000/20000 = 50.
     */
    public static int getVisiblePercent(final View v) {
        if (v.isShown()) {
            final Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            double sVisible = r.width() * r.height();
            double sTotal = v.getWidth() * v.getHeight();
            return (int) (100 * sVisible / sTotal);
        } else {
            return -1;
        }
    }

    /**
     * Returns an int price parsed from user text, -1 for "nothing but a marker" and -2 for text it
     * cannot parse. Traces: "$1,200" becomes 1200. "$" alone gives -1. "$abc" gives -2. A single
     * character such as "5" gives 5. "Free" (length 4) gives -1. "Free5" gives 5. "12" with no "$"
     * falls to the last branch and gives -2.
     */
    public static int getSmartPrice(String priceText) {

        int price;
        
        if (priceText.startsWith("$")) {

            if (priceText.length() > 1) {

                try {

                    // Every "$" and "," is stripped, not just the leading one, so "$1,2,3" parses
                    // as 123.
                    priceText = priceText.replace("$", "");
                    priceText = priceText.replace(",", "");

                    price = Integer.parseInt(priceText);

                }
                catch (NumberFormatException e) {
                    price = -2;
                    e.printStackTrace();
                }
            }
            else {
                price = -1;
            }
        }
        else {

            // Unprefixed input is parsed directly only when it is exactly one character. Longer
            // digit strings without "$" do not reach parseInt.
            if (priceText.length() == 1) {

                try {
                    price = Integer.parseInt(priceText);

                }
                catch (NumberFormatException e) {
                    price = -2;
                    e.printStackTrace();
                }
            }
            else if (priceText.contains("Fre")) {

                // Only text containing "Fre" reaches this check. Length 4 or less, such as "Fre"
                // or "Free", means no number follows, so the result is -1. Longer text has "Free"
                // removed and the remainder parsed, so "Freeze" becomes "ze" and then -2.
                if (priceText.length() > 4) {

                    try {
                        priceText = priceText.replace("Free", "");

                        price = Integer.parseInt(priceText);

                    }
                    catch (NumberFormatException e) {
                        price = -2;
                        e.printStackTrace();
                    }
                }
                else {
                    price = -1;
                }
            }
            else {
                price = -2;
            }
        }

        return price;
    }

    /**
     * Builds a new US-locale formatter on each call. It returns null instead of throwing when the
     * pattern is invalid or formatting fails.
     */
    public static String getFormattedDate(Date date, String requiredFormat) {

        String finalString = null;

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(requiredFormat, Locale.US);
            finalString = simpleDateFormat.format(date);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return finalString;
    }

    /**
     * Posts to the activity's UI thread. When the activity is null the runnable is silently
     * dropped.
     */
    public static void runOnMainThread(Activity mainActivity, Runnable runnable) {
        if (mainActivity != null) {
            mainActivity.runOnUiThread(runnable);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Shows the soft keyboard only if the view actually took focus. Otherwise the request is
        // skipped.
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // Rotates the whole source around the origin with filtering on. For angles that are not
        // multiples of 180, the result's width and height differ from the source's.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Multiplies before dividing so integer math keeps the aspect ratio. Example: 400x300
        // scaled to width 200 gives height 300*200/400 = 150.
        int newHeight = bitmap.getHeight() * width / bitmap.getWidth();

        return Bitmap.createScaledBitmap(bitmap, width, newHeight, true);
    }

    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        // Same proportion as scaleToWidth, solved for width. Example: 400x300 scaled to height 150
        // gives width 400*150/300 = 200.
        int newWidth = bitmap.getWidth() * height / bitmap.getHeight();

        return Bitmap.createScaledBitmap(bitmap, newWidth, height, true);
    }

    public static String concat(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String str : strings) {
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Re-encodes as JPEG, dropping quality by 10 from 90 while the output exceeds MAX_BYTES. The
     * loop stops once quality reaches 20, so there are at most eight encodes. The returned bytes
     * can still be larger than MAX_BYTES.
     */
    public static byte[] compressBitmap(final int MAX_BYTES, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bitmapArray = baos.toByteArray();

        while ( bitmapArray.length > MAX_BYTES && quality > 20) {
            quality -= 10;
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bitmapArray = baos.toByteArray();
        }

        return bitmapArray;
    }

    /**
     * String-based dialog that cannot be dismissed by back or an outside tap. Its single OK button
     * cancels the dialog first, then calls onClick if one was given.
     */
    public static AlertDialog buildAlertDialog(Activity context, String title, String message,  final AlertOnClick onClick) {

        return DialogFactory.getInstance(context).createSimpleDialog(title, message).setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) -> {
            dialog.cancel();

            if (onClick != null) {
                onClick.onClick();
            }

        }, android.R.string.ok).isCancelable(false).getDialog();
    }

    public static AlertDialog buildAlertDialog(Activity context, @StringRes int title, @StringRes int message) {

        return buildAlertDialog(context, title, message, null);
    }

    /**
     * Resource-based variant. It does not call isCancelable, so dismissal behaviour is whatever
     * DialogFactory sets by default.
     */
    public static AlertDialog buildAlertDialog(Activity context, @StringRes int title, @StringRes int message,  final AlertOnClick onClick) {

        return DialogFactory.getInstance(context).createSimpleDialog(title, message).setButton(DialogFactory.BUTTON_POSITIVE, (dialog, which) -> {
            dialog.cancel();

            if (onClick != null) {
                onClick.onClick();
            }

        }, android.R.string.ok).getDialog();
    }

    public static AlertDialog buildAlertDialog(Activity context, String title, String message, String positive,
                                               String negative, DialogInterface.OnClickListener onClickPositive,
                                               DialogInterface.OnClickListener onClickNegative) {

        // Two-button dialog that cannot be dismissed. The positive handler cancels the dialog
        // before forwarding to onClickPositive. The negative listener is passed straight to the
        // builder and may be null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        builder.setTitle(title)//
                .setMessage(message)//
                .setCancelable(false)//
                .setPositiveButton(positive, (dialog, which) -> {
                    dialog.cancel();

                    if (onClickPositive != null) {
                        onClickPositive.onClick(dialog, which);
                    }
                })//
                .setNegativeButton(negative, onClickNegative);

        return builder.create();
    }

    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        // Matches only activities that declare the default category, so the result is true when at
        // least one such handler for the action exists.
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static void LoadPlayStoreRating(Context context) {

        // Opens the store listing for this app's own package through the market: scheme. It throws
        // ActivityNotFoundException if nothing handles that scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void cancelNotification(Context context) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) context.getSystemService(ns);
        // Cancels every notification this app has posted, not just one.
        nMgr.cancelAll();
    }

    public static float getPixelDensity(Context context) {

        // Reads density once. Later calls return the cached value even if configuration changes.
        if (pixelDensity == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            pixelDensity = dm.density;
        }

        return pixelDensity;
    }

    public static RelativeLayout.LayoutParams getSquareRelativeLayout(Context context) {

        // The square side is the full screen width in pixels from the application metrics. The
        // context argument is not used.
        int widthHeight = getScreenWidth();

        return new RelativeLayout.LayoutParams(widthHeight, widthHeight);
    }

    public static LinearLayout.LayoutParams getSquareLinearLayout(Context context) {

        int widthHeight = getScreenWidth();

        return new LinearLayout.LayoutParams(widthHeight, widthHeight);
    }

    public static ViewGroup.LayoutParams getSquareCTParams() {
        int widthHeight = getScreenWidth();
        return new CollapsingToolbarLayout.LayoutParams(widthHeight, widthHeight);
    }

    public static int getStatusBarHeight(final Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimen by name. It returns 0 when the resource
        // id is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = (int) context.getResources().getDimension(resourceId);
        }

        return result;
    }

    public static boolean isTranslucentStatusBar(final Activity activity) {

        Window w = activity.getWindow();
        WindowManager.LayoutParams attrs = w.getAttributes();
        // True only when FLAG_TRANSLUCENT_STATUS is set in the window's current attributes.
        return (((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS));
    }

    public static void updateNavigationBarColor(Activity context, boolean enable) {

        // Does nothing below Lollipop, because setNavigationBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();

            if (enable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            else {
                // clear FLAG_TRANSLUCENT_NAVIGATION
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // After translucency is cleared, the bar is painted solid black.
                window.setNavigationBarColor(Color.BLACK);
            }
        }
    }

    public static void updateLaunchCount(Context context) {

        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);

        // Read-increment-write with apply(). The new count is written asynchronously, starting
        // from 0 when the key is absent.
        int count = sp.getInt("LAUNCH_COUNT", 0);

        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("LAUNCH_COUNT", count + 1);
        edit.apply();
    }

    /**
     * Maps small radii to fraction glyphs and truncates others. Traces: 0.25 or less, including 0
     * and negatives, gives one quarter; 0.3 gives one half; 0.6 gives three quarters; 0.8 gives
     * "0"; 1.7 gives "1".
     */
    public static String getRadiusString(double radius) {

        String finalString = "" + (int) radius;

        if (radius <= 0.25) {
            finalString = "\u00BC";
        }
        else if (radius <= 0.5) {
            finalString = "\u00BD";
        }
        else if (radius <= 0.75) {
            finalString = "\u00BE";
        }

        return finalString;
    }

    public static float getZoomLevel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
        // Returns the stored zoom, or the fixed default when nothing has been saved yet.
        return sp.getFloat("PROPERTY_SAVED_ZOOM", 11.25754F);
    }

    public static void saveZoomLevel(Context context, float zoom) {

        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat("PROPERTY_SAVED_ZOOM", zoom);
        edit.apply();
    }

    public static float getRadius(Context context) {

        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);

        // Default radius is 50 when no value is stored under SAVED_RADIUS_FLOAT.
        return sp.getFloat("SAVED_RADIUS_FLOAT", 50.0F);
    }

    public static String getSortString(Context context) {

        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);

        return sp.getString("SAVE_SORT_STRING", "Newest");
    }

    public static boolean isNetworkFailure(Throwable e) {

        // Only socket timeouts count as network failures. Null and every other throwable return
        // false.
        return e != null && e instanceof SocketTimeoutException;
    }

    public static File getNewPictureFile(Context context) {

        // Create new file.
        return new File(context.getFilesDir().getAbsolutePath() + "/" +
                "IMG_" + simpleDateFormat.format(new Date()) + ".jpg");
    }

    public static String writeJpgToDisk(Context context, byte[] data) {
        // Create new file.
        File pictureFile = getNewPictureFile(context);

        String filePath = null;
        try {
            // The try-with-resources closes the stream before the path is recorded, so a close
            // failure also yields null.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {

                fos.write(data);
            }
            // Set only after a successful write. Any exception leaves the method returning null
            // after logging.
            filePath = pictureFile.getAbsolutePath();
        }
        catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return filePath;
    }

    /**
     * Same write-and-return-path contract as writeJpgToDisk, but to a caller-supplied path. It
     * returns null on failure.
     */
    public static String writeJpgToDiskPath(byte[] data, String path) {
        // Create new file.
        File pictureFile = new File(path);

        String filePath = null;
        try {
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {

                fos.write(data);
            }
            filePath = pictureFile.getAbsolutePath();
        }
        catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return filePath;
    }

    public static int milesFromMeters(double meters) {
        // Divides by meters per mile and truncates toward zero. Example: 5000 m is about 3.107
        // miles, which gives 3.
        return (int) (meters / 1609.34);
    }

    public static Bitmap getBitmapFromView(View view, int size) {

        //Define a square bitmap of the given size
        Bitmap returnedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // draw the view on the canvas
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    public static boolean validateEmail(String email) {

        // Requires a local part, an "@", a domain and a final label of at least two letters. The
        // pattern is compiled again on each call.
        final String EMAIL_PATTERN =
                "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);

        return matcher.matches();
    }

    public static boolean hasWatsAppClientInstalled(Activity context) {

        // Installed means some text/plain ACTION_SEND handler's package name contains the
        // identifier, as found by getAppIntent.
        return getAppIntent(WHATSAPP_APP_IDENTIFICATOR, context) != null;
    }

    public static boolean hasTwitterClientInstalled(Activity context) {

        return getAppIntent(TWITTER_APP_IDENTIFICATOR, context) != null;
    }

    public static boolean isEbayAppInstalled(Context context) {

        return isAppInstalled(EBAY_APP_IDENTIFICATOR, context);
    }

    /**
     * Uses a package lookup by exact name. A missing package is logged and reported as false.
     */
    private static boolean isAppInstalled(String uri, Context context) {

        boolean isInstalled;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isInstalled = false;
        }

        return isInstalled;
    }

    public static Intent getAppIntent(String appIdentificator, Activity context) {

        Intent targetShareIntent = null;

        Resources resources = context.getResources();

        PackageManager pm = context.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // Lists every activity that can receive a plain-text send.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);

        for (ResolveInfo ri : resInfo) {

            String packageName = ri.activityInfo.packageName;

            // Substring match on the package name. The first matching activity in query order
            // wins, and the loop stops there.
            if (packageName.contains(appIdentificator)) {

                targetShareIntent = new Intent();
                targetShareIntent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                targetShareIntent.setAction(Intent.ACTION_SEND);
                targetShareIntent.setType("text/plain");
                // The share text is always the share_twitter string, whichever app matched. The
                // result is null when no package matches.
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_twitter));
                break;
            }
        }

        return targetShareIntent;
    }

    public static int dpToPx(final Context context, final int dp) {
        // Uses the context's display metrics. Example: 16 dp at density 2.0 gives 32 px, truncated
        // to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static String getFormattedAgoTime(long milliseconds) {
        // Abbreviated relative text against the current time, at one-second granularity.
        return DateUtils.getRelativeTimeSpanString(milliseconds, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    public static String getFormattedChatTime(long milliseconds, boolean forProfile) {

        String headerMessage = "";

        Date currentDate = new Date();
        // Elapsed milliseconds since the given moment. A future moment gives a negative value,
        // which falls into the same-day branch.
        long dateInMilliseconds = currentDate.getTime() - milliseconds;

        // Get and set today's date with time set to 00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Today in milliseconds.
        long todayInMilliseconds = (currentDate.getTime()) - (calendar.getTime()).getTime();

        // Today check.
        if (dateInMilliseconds < todayInMilliseconds) {

            SimpleDateFormat timeStamp = new SimpleDateFormat("h:mm a", Locale.US);
            if (forProfile) {
                headerMessage += "at ";
            }
            headerMessage += timeStamp.format(new Date(milliseconds));
        }
        else {

            // Yesterday in milliseconds.
            long yesterdayInMilliseconds = todayInMilliseconds + 1000 * 60 * 60 * 24;

            // Yesterday check.
            if (dateInMilliseconds < yesterdayInMilliseconds) {
                headerMessage += "Yesterday";
            }
            else {
                if (forProfile) {
                    headerMessage += "on ";
                }
                // The product is 604,800,000 ms, which is seven days and still fits in an int.
                // Older moments fall through to a MM/dd/yy date.
                long sixDaysInMilliSeconds = 1000 * 60 * 60 * 24 * 7;

                if (dateInMilliseconds < sixDaysInMilliSeconds) {

                    SimpleDateFormat dayweekFormat = new SimpleDateFormat("EEEE", Locale.US);

                    String dayOfTheWeek = dayweekFormat.format(new Date(milliseconds));
                    headerMessage += dayOfTheWeek;
                }
                else {

                    SimpleDateFormat date = new SimpleDateFormat("MM/dd/yy", Locale.US);
                    headerMessage += date.format(new Date(milliseconds));
                }
            }
        }

        return headerMessage;
    }

    public static String getHumanReadableAddress(Context context) {

        SharedPreferences sp = context.getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);

        // Returns the saved address, or an empty string when none is stored.
        return sp.getString("SAVED_ADDRESS", EMPTY_STRING);
    }

    public static void showAppSettingDialog(final Activity context, int title, int message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.go_to_settings, (dialog, which) -> {
                    // Opens this app's system details screen. If no activity handles it, the
                    // exception is swallowed and the tap does nothing.
                    final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.parse("package:" + context.getPackageName()));
                    try {
                        context.startActivity(i);
                    }
                    catch (ActivityNotFoundException anfe) {
                    }
                })
                .setNegativeButton(R.string.ok_string, null);
        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    public static void showNoCameraAccessDialog(EventCourier courier, final Activity context, int title, int message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok_string, (dialog, which) ->
                        GATracker.dispatchEvent(courier, "Dismiss", Utils.NO_CAMERA_ACCESS_MODAL));

        final AlertDialog dialog = builder.create();

        dialog.show();
    }

    public static boolean isPlayAvailable(Context context) {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // More lenient than checkPlayServices. It also counts "update required" and "updating" as
        // available and never shows UI.
        return resultCode == ConnectionResult.SUCCESS
                || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || resultCode == ConnectionResult.SERVICE_UPDATING;
    }

    public static void loadUrlInNewBrowser(String url, Activity activity) {

        // Throws ActivityNotFoundException if no app can view the URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(browserIntent);
    }

    public static boolean isValidURL(String url) {

        boolean isValid = false;

        // Rejects null, empty and strings matching the excluded static-content path pattern.
        // Everything else is judged by whether java.net.URL accepts it.
        if (url != null && !url.isEmpty() && !url.matches("https:\\/\\/static.shop.example\\/public\\/u\\/.*")) {
            try {
                new URL(url);
                isValid = true;
            }
            catch (MalformedURLException ignored) {
                //nothing to do
            }
        }

        return isValid;
    }

    public static boolean checkPlayServices(Activity context) {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        boolean isGooglePlayServicesAvailable;

        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        // Anything other than SUCCESS returns false. A user-fixable error shows the Play Services
        // resolution dialog with the shared request code. Otherwise the activity is finished.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // Show error dialog to let the user resolve the google play services problem
                apiAvailability.getErrorDialog(context, resultCode, Close5Constants.PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            else {
                context.finish();
            }

            isGooglePlayServicesAvailable = false;
        }
        else {
            isGooglePlayServicesAvailable = true;
        }

        return isGooglePlayServicesAvailable;
    }

    public static String getVersionStr(Context context) {

        String versionStr = "Unknown";
        try {
            // Falls back to "Unknown" if this app's own package lookup fails.
            versionStr = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ignored) {
            //nothing to do
        }

        return versionStr;
    }

    public static String initMopUbKey(Activity activity, String source) {

        String mopubAdUnitId = null;
        try {
            // Reads the manifest meta-data entry whose key is source. It returns null when that
            // key is absent or the package lookup fails.
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            mopubAdUnitId = bundle.getString(source);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mopubAdUnitId;
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on output size.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Close5Location getLocation() {

        SharedPreferences preferences = Close5Application.getApp().getSharedPreferences("close5.prefs", Context.MODE_PRIVATE);
        // Coordinates are stored as strings. Both must be non-empty, or the method returns null.
        String latitude = preferences.getString("PROPERTY_LATITUDE", "");
        String longitude = preferences.getString("PROPERTY_LONGITUDE", "");
        return (!latitude.equals("") && !longitude.equals("")) ? new Close5Location("", Double.parseDouble(latitude), Double.parseDouble(longitude)) : null;
    }

    public static String getFormattedLocation(Close5Location location) {

        Locale currentLocale = Close5Application.getApp().getResources().getConfiguration().locale;

        DecimalFormatSymbols dfs = new DecimalFormatSymbols(currentLocale);
        // Forces "." as the decimal separator so Double.valueOf can parse the output in any
        // locale.
        dfs.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#.##", dfs);

        // Rounds toward negative infinity at two decimals. Example: 37.7749 and -122.4194 give
        // "37.77;-122.42".
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);

        String result = null;
        try {
            double latitude = Double.valueOf(decimalFormat.format(location.getLatitude()));
            double longitude = Double.valueOf(decimalFormat.format(location.getLongitude()));
            result = latitude + ";" + longitude;
        }
        catch (NumberFormatException ignored) {

        }

        return result;
    }

    public static String getPriceTextForViewItem(final Close5Item item) {

        String priceText;
        // Price 0 shows "Free", and -1 shows "Best offer". Any other value is grouped by the
        // default locale and prefixed with "$", so 1500 becomes "$1,500" in US English.
        if (item.price == 0) {
            priceText = "Free";
        }
        else if (item.price == -1) {
            priceText = "Best offer";
        }
        else {
            priceText = "$" + NumberFormat.getInstance().format(item.price);

            // Appends " firm" whenever minOffer is not -1.
            if (item.minOffer.intValue() != -1) {
                priceText += " firm";
            }
        }

        return priceText;
    }

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Scales by densityDpi over 160 from the system's metrics, not the app's. Example: 10 dp
        // at 480 dpi gives 30. The result is rounded but returned as a float.
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    public static float convertPixelsToDp(float px) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Inverse of convertDpToPixel. Example: 30 px at 480 dpi gives 10.
        float dp = px / (metrics.densityDpi / 160f);
        return Math.round(dp);
    }

    public static String getFormattedPrice(int s) {
        // Groups digits in threes with the default locale's separator, so 1234567 gives
        // "1,234,567" in US English.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        return formatter.format(s);
    }

    public static boolean isKeyboardShowing(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether the input method has an active text connection. This is used here as the
        // keyboard signal.
        return imm.isAcceptingText();
    }

    public static String getDistanceOnMiles(double current_lat, double current_lon, double shared_lat, double shared_lon) {
        // Haversine great-circle distance with Earth's radius in miles.
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(shared_lat - current_lat);
        double dLng = Math.toRadians(shared_lon - current_lon);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double a = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(current_lat)) * Math.cos(Math.toRadians(shared_lat));
        // c is the central angle in radians. Multiplying by the radius gives miles along the
        // surface.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double dist = earthRadius * c;

        DecimalFormat df;
        // Always two decimals and at least one integer digit, such as "0.50", using the default
        // locale's separator.
        df = new DecimalFormat("####0.00");
        return df.format(dist);
    }

    /**
     * Trunkate user's name if more than 14 characters
     *
     */
    public static String getTrunkatedName(final @Nonnull String name) {
        // Names longer than 14 characters become their first 14 followed by "...", so at most 17
        // characters.
        String nameToDisplay = name;
        if (name.length() > 14) {
            nameToDisplay = name.substring(0, 14) + "...";
        }

        return nameToDisplay;
    }

    /**
     * Trunkate last message if more than 50 characters
     *
     */
    public static String getTrunkatedLastChatMessage(final @Nonnull String lastMessage) {
        // Messages longer than 50 characters become their first 50 followed by "...".
        String lastMessageToDisplay = lastMessage;
        if (lastMessage.length() > 50) {
            lastMessageToDisplay = lastMessage.substring(0, 50) + "...";
        }

        return lastMessageToDisplay;
    }

    public static void removeGlobalLayoutListener(final View removeView, final ViewTreeObserver.OnGlobalLayoutListener victim) {
        // API 16 renamed the removal method. Older releases use the deprecated spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            removeView.getViewTreeObserver().removeOnGlobalLayoutListener(victim);
        }
        else {
            //noinspection deprecation
            removeView.getViewTreeObserver().removeGlobalOnLayoutListener(victim);
        }
    }

    public static String safeSubString(final String string, final int startInd, final int endInd) {
        // Returns the same characters as substring(startInd, endInd). An empty range gives "", and
        // invalid indices throw exactly as substring does.
        return string.substring(startInd, endInd).isEmpty() && string.substring(startInd, endInd).equals("") ? ""
                : string.substring(startInd, endInd);
    }


    public static boolean isStringNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    public static boolean isDebuggable() {

        // True when the installed application carries the debuggable flag.
        return (Close5Application.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static float getScreenDensity() {

        return Close5Application.getApp().getResources().getDisplayMetrics().density;
    }

    public static Spanned fromHtml(String text) {
        // FROM_HTML_MODE_LEGACY on Android N and later matches the behaviour of the
        // single-argument call used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return android.text.Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return android.text.Html.fromHtml(text);
        }
    }

    public static int getScreenWidth() {

        // Width in pixels from the application's current display metrics. The value reflects
        // orientation at the time of the call.
        return Close5Application.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {

        return Close5Application.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        // Same measurement as getScreenWidth, but from the given context's resources.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLollipopOrAbove() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
