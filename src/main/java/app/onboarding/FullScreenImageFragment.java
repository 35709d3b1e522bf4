/*
 * Shows one image, loaded from the "image_path" argument, in a full-screen ImageView and lets the
 * user pan it with one finger and pinch-zoom it with two. onTouch sorts each touch event into a
 * mode. A first touch calls startDrag, which the first time fits the image to the view and records
 * that fit scale. A second finger starts a zoom. Moves then rebuild the live matrix from a
 * snapshot taken when the gesture began. Panning is allowed only while zoomed beyond the fit
 * scale, so an unzoomed image lets the parent view take horizontal swipes. The fit scale is saved
 * in and restored from instance state.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.rentavik.veldavex.R;

import analytics3.AnalyticsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.imageloader.EmptyImageLoadingListener;
import app.ui.ImageLoaderConfig;

public class FullScreenImageFragment extends Fragment implements View.OnTouchListener {
    /**
     * Gesture modes: ACTION_MOVE translates in DRAG, scales in ZOOM and does nothing in NONE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final String TAG = FullScreenImageFragment.class.getSimpleName();
    /**
     * midPoint and mode are static, so every instance of this fragment shares them.
     */
    public static PointF midPoint = new PointF();
    public static int mode = NONE;
    public ImageView imageView;
    /**
     * matrix is the transform applied to the image, and savedMatrix is its copy from the start of
     * the gesture; each move starts again from savedMatrix, so offsets and scales do not add up
     * across events.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    /**
     * Finger spacing when the second pointer went down; a zoom move scales by current spacing
     * divided by this value.
     */
    private float oldDist;
    /**
     * While true, the next startDrag switches the view to matrix scaling and resets the matrix to
     * a centred fit.
     */
    private boolean baseZoomPending = true;
    /**
     * Fit scale on x and y, used as the floor above which one-finger panning is allowed.
     */
    private float[] baseZoomValues = new float[2];
    private final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            // Setting the flag before calling startDrag makes a double tap replace the current
            // zoom and pan with the centred fit.
            baseZoomPending = true;
            startDrag(e);
            return super.onDoubleTap(e);
        }
    });

    private void startDrag(MotionEvent event) {
        if (baseZoomPending) {
            baseZoomPending = false;
            // Only with MATRIX scale type does the view draw through the matrix set below.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
            Drawable drawable = imageView.getDrawable();
            // With no drawable the source rect is 0×0.
            final int imageW = drawable != null ? drawable.getIntrinsicWidth() : 0;
            final int imageH = drawable != null ? drawable.getIntrinsicHeight() : 0;
            final RectF mSrc = new RectF(0, 0, imageW, imageH);
            final RectF mDst = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
            // CENTER keeps the aspect ratio: a 2000×1000 image in a 1000×1000 view gets scale
            // min(0.5, 1.0) = 0.5 on both axes and is shifted down (1000 − 500) / 2 = 250 pixels.
            matrix.setRectToRect(mSrc, mDst, Matrix.ScaleToFit.CENTER);
            float values[] = new float[9];
            matrix.getValues(values);
            baseZoomValues[0] = values[Matrix.MSCALE_X];
            baseZoomValues[1] = values[Matrix.MSCALE_Y];
        }

        // Snapshot and touch origin let ACTION_MOVE work out the translation relative to where the
        // finger first landed.
        savedMatrix.set(matrix);
        startPoint.set(event.getX(), event.getY());
        Log.d(TAG, "mode=DRAG");
        mode = DRAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            float savedValues[] = savedInstanceState.getFloatArray("base_zoom_values");
            // A saved array is used only if it holds exactly the two scale values; anything else
            // keeps the defaults.
            if (savedValues != null && savedValues.length == 2) {
                this.baseZoomValues = savedValues;
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setId(R.id.full_screen_image);
        String imagePath = getArguments().getString("image_path");
        // The enter transition resumes only after the bitmap has arrived, and only if the fragment
        // is still attached, because getActivity() may be null after detaching.
        ImageLoader.getInstance().displayImage(imagePath, imageView, ImageLoaderConfig.getDefaultOptions(), new EmptyImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (isAdded()) {
                    ActivityCompat.startPostponedEnterTransition(getActivity());
                }
            }
        });
        imageView.setOnTouchListener(this);
        return imageView;
    }

    /**
     * Average of the first two pointers, used as the pivot for pinch scaling; the event must carry
     * at least two pointers.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Straight-line distance between the first two pointers, e.g. (0,0) and (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen(getActivity(), "Full screen image");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onActivityCreated, so the pan threshold survives recreation.
        outState.putFloatArray("base_zoom_values", baseZoomValues);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        ImageView view1 = (ImageView) view;
        // Masking strips the pointer index bits, so a second finger's down or up event matches the
        // POINTER_ cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers closer than 10 px would make oldDist tiny and the scale ratio jump, so
                // no zoom starts then.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    computeMidPoint(midPoint, event);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; the remaining finger does not pan again until a
            // fresh ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float curScale = values[Matrix.MSCALE_X];
                    float szoom = values[Matrix.MSCALE_Y];

                    float minScaleX = baseZoomValues[0];
                    float minScaleY = baseZoomValues[1];

                    // With a fit scale of 0.5, a current scale of 0.5 on both axes blocks panning,
                    // while 0.8 on either axis allows it.
                    if (curScale > minScaleX || szoom > minScaleY) {
                        // Stops the parent from taking over the move while the zoomed image is
                        // panned.
                        view1.getParent().requestDisallowInterceptTouchEvent(true);
                        matrix.set(savedMatrix);
                        matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y); // create the transformation in the matrix of points
                    } else {
                        view1.getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning early leaves the matrix and the gesture detector untouched and
                        // hands the move to the parent.
                        return false;
                    }
                } else if (mode == ZOOM) {

                    float newDist = spacing(event);
                    Log.d(TAG, "newDist=" + newDist);
                    if (newDist > 10.0f) {
                        matrix.set(savedMatrix);
                        // Fingers that started 200 px apart and are now 300 px apart give scale
                        // 1.5, applied about the starting midpoint on top of the saved matrix.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y); // setting the scaling of the matrix...if scale > 1 means zoom in if scale < 1 means zoom out
                    }
                }
                break;
        }
        // The matrix is applied on every event, and only then is the double-tap detector fed, so a
        // double tap's reset shows on the next event.
        view1.setImageMatrix(matrix);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
