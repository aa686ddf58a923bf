// Stand-in for Google Play services' maps.MapView (maps is a renderer, not served here): a plain
// view that draws no tiles, only the map's circles; it pans and pinch-zooms the camera, reports
// taps as map clicks and shows a my-location button when the map asks for one.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "MapView.camera";

    private final GoogleMap map;
    private final ImageButton myLocationButton;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private PointF lastTap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 228, 216));
        map = new GoogleMap(this);
        myLocationButton = new ImageButton(context);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setContentDescription("My location");
        myLocationButton.setOnClickListener(v -> map.onMyLocationButtonClick());
        myLocationButton.setVisibility(GONE);
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                lastTap = new PointF(e.getX(), e.getY());
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!map.getUiSettings().scrollGestures) {
                    return false;
                }
                LatLng target = projection(map.camera).fromScreenLocation(getWidth() / 2f + dx, getHeight() / 2f + dy);
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, map.camera.zoom)));
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!map.getUiSettings().zoomGestures) {
                    return false;
                }
                float zoom = map.camera.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
                map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
                return true;
            }
        });
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_KEY);
        if (saved != null) {
            map.camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(STATE_KEY, new double[]{map.camera.target.latitude, map.camera.target.longitude, map.camera.zoom});
    }

    // No tiles are loaded and no location is followed, so the lifecycle has nothing to start or stop.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** A tap (or a click made in code) is a map click at the tapped point, else at the centre. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (map.mapClickListener != null) {
            PointF at = lastTap != null ? lastTap : new PointF(getWidth() / 2f, getHeight() / 2f);
            lastTap = null;
            map.mapClickListener.onMapClick(projection(map.camera).fromScreenLocation(at.x, at.y));
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = projection(map.camera);
        for (Circle circle : map.circles) {
            CircleOptions options = circle.getOptions();
            PointF center = projection.toScreenLocation(options.getCenter());
            float radius = projection.metresToPixels(options.getRadius(), options.getCenter().latitude);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(options.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            if (options.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(options.getStrokeWidth());
                // The stroke is always black here, whereas Play services draws it in the circle's
                // stroke colour.
                paint.setColor(Color.BLACK);
                canvas.drawCircle(center.x, center.y, radius, paint);
            }
        }
    }

    /** Before the first layout the map is taken to fill the screen. */
    Projection projection(CameraPosition camera) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return new Projection(camera, width, height, getResources().getDisplayMetrics().density);
    }

    void updateMyLocationButton() {
        myLocationButton.setVisibility(map.myLocationEnabled && map.getUiSettings().myLocationButton ? VISIBLE : GONE);
    }
}
