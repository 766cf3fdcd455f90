/*
 * Full-screen dialog that shows a given ImageView's drawable inside a c_ImageZoom view. It also
 * carries a touch handler that moves, pinch-zooms and rotates an ImageView through a Matrix. The
 * handler works as a state machine: one finger enters DRAG, a second finger more than 10 px away
 * enters ZOOM, each move rebuilds the matrix from a saved copy, and lifting any finger returns to
 * NONE.
 */
package com.lanvarel.aradlibrary.Layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanvarel.aradlibrary.R;
import com.lanvarel.aradlibrary.Views.c_ImageZoom;

public class cPicZoom_dlg extends Dialog implements View.OnTouchListener
{
    // these matrices will be used to move and zoom image
    private Matrix matrix = new Matrix();

    /**
     * Snapshot of matrix taken when a gesture starts. Every move starts again from this snapshot,
     * so offsets are applied once instead of piling up across events.
     */
    private Matrix savedMatrix = new Matrix();

    // we can be in one of these 3 states
    private static final int NONE = 0;

    private static final int DRAG = 1;

    private static final int ZOOM = 2;

    // Current touch state
    private int mode = NONE;

    // Remember some things for zooming
    private PointF start = new PointF();

    private PointF mid = new PointF();

    /**
     * Finger angle in degrees when the second finger lands; later rotation is measured against it.
     */
    private float d = 0f;

    private float newRot = 0f;

    /**
     * Set only when a second finger lands, holding both x values and then both y values. The first
     * finger's down and any up set it back to null.
     */
    private float[] lastEvent = null;

    private ImageView view;

    private float oldDist = 1f;

    private  Bitmap bmap;

    private ImageView fin;

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Handle touch events here...
        view = (ImageView) v;
        // Masking drops the pointer index bits, so a second finger's down always arrives as
        // ACTION_POINTER_DOWN, whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 px apart or closer give no usable scale base, so the mode stays DRAG,
                // though the angle is still recorded.
                if (oldDist > 10f)
                {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                d = rotation(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                lastEvent = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG)
                {
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x; // create the
                    // transformation
                    // in the
                    // matrix of
                    // points
                    float dy = event.getY() - start.y; // create the
                    // transformation
                    // in the
                    // matrix of
                    // points
                    matrix.postTranslate(dx, dy); // apply the
                    // transformation to
                    // the matrix of
                    // points
                }
                else if (mode == ZOOM)
                {
                    // pinch zooming
                    float newDist = spacing(event);
                    if (newDist > 10f)
                    {
                        matrix.set(savedMatrix);
                        // Scale is relative to the spacing at pinch start. Fingers going from 100
                        // px to 150 px apart give 1.5 around the saved midpoint; going from 100 px
                        // to 50 px gives 0.5.
                        float scale = newDist / oldDist; // setting
                        // the
                        // scaling
                        // of the
                        // matrix...if
                        // scale > 1
                        // means
                        // zoom in...if
                        // scale < 1
                        // means zoom
                        // out
                        matrix.postScale(scale, scale, mid.x, mid.y); // apply
                    }

                    // && binds tighter than ||, so this branch runs with two pointers when
                    // lastEvent is set, or with three pointers in any case.
                    if (lastEvent != null && event.getPointerCount() == 2 || event.getPointerCount() == 3)
                    {
                        newRot = rotation(event);
                        float r = newRot - d;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[2];
                        float ty = values[5];
                        float sx = values[0];
                        // The pivot is the matrix translation plus half the view size times the x
                        // scale, so the image turns about its scaled centre. Here width / 2 is
                        // integer division done before scaling.
                        float xc = (view.getWidth() / 2) * sx;
                        float yc = (view.getHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }

                }
                break;
        }

        view.setImageMatrix(matrix);
        // After every event, the view, already drawn with the new matrix, is copied into a fresh
        // RGB_565 bitmap of its size, and that bitmap becomes its image.
        bmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmap);
        view.draw(canvas);
        view.setImageBitmap(bmap);                      // we set the zoomed image

        return true; // indicate event was handled
    }

    private boolean a_EnableRotate = false;

    public cPicZoom_dlg(Context context,ImageView a_ImageSource,boolean a_EnableRotate)
    {
        super(context);
        setContentView(R.layout.g_piczoom);
        Window a_Window = this.getWindow();
        a_Window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
        // The dialog fills the whole window over a dark transparent background, and the zoom view
        // shows the source ImageView's drawable.
        a_Window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        c_ImageZoom a_ImgBox=(c_ImageZoom)findViewById(R.id.imgBox);
        a_ImgBox.setImageDrawable(a_ImageSource.getDrawable());
    }

    /**
     * Determine the space between the first two fingers
     */
    public static float spacing(MotionEvent event)
    {
        // Straight-line distance between pointers 0 and 1; fingers at (0,0) and (3,4) give 5. The
        // event must hold at least two pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    public static void midPoint(PointF point, MotionEvent event)
    {
        // Writes the average of the first two pointers into the given PointF instead of returning
        // a new point.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    public static float rotation(MotionEvent event)
    {
        // atan2 gives the angle of the line from finger 1 to finger 0, in the range -180 to 180
        // degrees; a delta of (0, 10) gives 90.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
