/*
 * Custom view that turns touch input into freehand ink. Each gesture is drawn as a path and, at
 * the same time, recorded as timestamped points in an InkStroke. onTouchEvent first calls
 * recordEvent to build the stroke, then updates the on-screen path. When the finger lifts, the
 * path is drawn into an offscreen bitmap and pushed onto paths, while the stroke is pushed onto
 * strokes and appended to pathBuilder, so the two stacks stay in step. A debounced callback passes
 * the collected ink to the DrawListener, and undo and clear rebuild the bitmap and builders from
 * the stacks; onSizeChanged must run before either, since both read the bitmap size.
 */
package com.elsatro.ocr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

import unnamed.InkStroke;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DrawingView extends View {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Finished paths, one per gesture, kept index-aligned with strokes so undo can pop both.
     */
    public Stack<Path> paths;
    public Stack<InkStroke.Stroke> strokes;
    /**
     * Collects points of the gesture in progress; replaced by a fresh builder after each finger
     * lift.
     */
    public InkStroke.Stroke.Builder strokeBuilder;
    /**
     * Accumulates every finished stroke; its build() output is what the listener receives.
     */
    public InkStroke.Builder pathBuilder;
    public final Paint paint;
    /**
     * The gesture in progress, drawn on top of the bitmap until the finger lifts.
     */
    public final Path path;
    /**
     * Offscreen image of all finished paths; canvas draws into it.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public final Paint bitmapPaint;
    /**
     * Last runnable posted by scheduleCallback, kept so it can be removed before a new one is
     * posted.
     */
    public Runnable pendingCallback;
    public DrawListener drawListener;

    @Override
    public void onDraw(Canvas canvas) {
        // Finished paths come from the bitmap, and the live path is painted over them on each
        // frame.
        canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.bitmapPaint);
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new blank bitmap replaces the old one, so any drawing is lost; clear and undo call
        // this with the current size to wipe the canvas.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(bitmap);
        this.bitmap = bitmap;
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        // Runs before the switch, so on lift the stroke is already in pathBuilder when the
        // callback is scheduled.
        this.recordEvent(event);
        // Cases are MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel.
        switch(action) {
            case 0:
                // A new gesture suppresses any pending notification, so the listener waits until
                // this gesture ends.
                this.cancelPendingCallback();
                this.path.moveTo(x, y);
                DrawListener listener = this.drawListener;
                if (listener != null) {
                    listener.onStrokeStarted();
                }
                break;
            case 1:
                this.path.lineTo(x, y);
                // Draws the finished path into the bitmap, then stores a copy, because reset
                // empties the live path object.
                this.canvas.drawPath(this.path, this.paint);
                this.paths.push(new Path(this.path));
                this.path.reset();
                this.scheduleCallback();
                break;
            case 2:
                this.path.lineTo(x, y);
                break;
            case 3:
                // Cancel stores no path; it only restarts the notification timer.
                this.scheduleCallback();
        }

        this.invalidate();
        return true;
    }

    /**
     * Adds a point stamped with wall-clock time on down, move and up and returns true; other
     * actions return false. On up, the stroke is built, pushed and appended to pathBuilder, and
     * the builder is replaced so the next gesture starts empty.
     */
    public final boolean recordEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        long timestamp = System.currentTimeMillis();
        switch(action) {
            case 0:
            case 2:
                this.strokeBuilder.add(InkStroke.Point.create(x, y, timestamp));
                return true;
            case 1:
                this.strokeBuilder.add(InkStroke.Point.create(x, y, timestamp));
                this.strokes.push(this.strokeBuilder.build());
                this.pathBuilder.add((InkStroke.Stroke) this.strokes.peek());
                this.strokeBuilder = InkStroke.Stroke.newBuilder();
                return true;
            default:
                return false;
        }
    }

    public final void resetBuilders() {
        this.pathBuilder = InkStroke.newBuilder();
        this.strokeBuilder = InkStroke.Stroke.newBuilder();
    }

    /**
     * Drops all strokes, paths and builder contents, then recreates the bitmap at its current size
     * to erase the screen; it schedules no notification itself.
     */
    public final void clear() {
        this.resetBuilders();
        this.paths.clear();
        this.strokes.clear();
        this.path.reset();
        this.onSizeChanged(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    /**
     * Returns false when nothing is drawn, or when the single remaining path is removed through
     * clear. Otherwise it removes the newest stroke and path and returns true. Example: with three
     * paths, one stroke is popped, pathBuilder is rebuilt from the two left, the bitmap is
     * recreated and those two paths are redrawn.
     */
    public final boolean undo() {
        if (!this.paths.isEmpty()) {
            if (this.paths.size() == 1) {
                this.clear();
                return false;
            } else {
                this.strokes.pop();
                Stack<InkStroke.Stroke> replayStrokes = this.strokes;
                // The ink builder cannot drop a stroke, so it is rebuilt by replaying each
                // remaining stroke in push order.
                this.pathBuilder = new InkStroke.Builder();

                for (InkStroke.Stroke stroke : replayStrokes) {
                    this.pathBuilder.add((InkStroke.Stroke) stroke);
                }

                this.scheduleCallback();
                this.path.reset();
                // Recreate an empty bitmap of the same size, then redraw the remaining paths
                this.onSizeChanged(this.bitmap.getWidth(), this.bitmap.getHeight(), this.bitmap.getWidth(), this.bitmap.getHeight());
                // The pop happens after the bitmap is recreated, so the loop below redraws exactly
                // the paths that remain.
                this.paths.pop();

                for (Path remaining : this.paths) {
                    Canvas canvas = this.canvas;
                    if (canvas != null) {
                        canvas.drawPath(remaining, this.paint);
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public final void setStrokeColor(int color) {
        this.paint.setColor(color);
    }

    // Notifies the listener once no new stroke has arrived for 400 ms
    public final void scheduleCallback() {
        // Removing the previous runnable makes this a debounce: gestures ending at 0 ms and 300 ms
        // give one notification, at 700 ms.
        Runnable pending = this.pendingCallback;
        if (pending != null) {
            this.removeCallbacks(pending);
        }

        DrawingView view = this;
        this.pendingCallback = () -> invokeDrawListener(view);
        this.postDelayed(this.pendingCallback, 400L);
    }

    /**
     * Removes the posted runnable but keeps the reference; removing it again later has no effect.
     */
    public final void cancelPendingCallback() {
        Runnable pending = this.pendingCallback;
        if (pending != null) {
            this.removeCallbacks(pending);
        }

    }

    /**
     * Builds the ink from every stroke added so far; with no listener set, no build happens.
     */
    public static final void invokeDrawListener(DrawingView view) {
        DrawListener listener = view.drawListener;
        if (listener != null) {
            listener.onStrokesUpdated(view.pathBuilder.build());
        }

    }

    public DrawingView(Context context) {
        // Mask 2 marks attrs as omitted, so this ends in the two-argument constructor with null
        // attrs.
        this(context, (AttributeSet)null, 2, (DefaultConstructorMarker)null);
    }

    // Bit 2 of mask means the attribute set was not supplied
    public DrawingView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paths = new Stack<>();
        this.strokes = new Stack<>();
        this.strokeBuilder = InkStroke.Stroke.newBuilder();
        this.pathBuilder = InkStroke.newBuilder();
        this.paint = new Paint();
        this.paint.setColor(-16777216);
        this.paint.setAntiAlias(true);
        // Width is 6 dp converted to pixels for this display; the colour set above is opaque
        // black, and joins and caps are rounded.
        this.paint.setStrokeWidth(TypedValue.applyDimension(1, 6.0F, this.getResources().getDisplayMetrics()));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.path = new Path();
        this.bitmapPaint = new Paint(4);
    }

    /**
     * Returns the live stack, so changes made by callers also change what undo redraws.
     */
    public final Stack<Path> getPaths() {
        return this.paths;
    }

    public final void setPaths(Stack<Path> paths) {
        this.paths = paths;
    }

    public final Stack<InkStroke.Stroke> getStrokes() {
        return this.strokes;
    }

    public final void setStrokes(Stack<InkStroke.Stroke> strokes) {
        this.strokes = strokes;
    }

    public final void setDrawListener(DrawListener listener) {
        this.drawListener = listener;
    }

    public interface DrawListener {
        void onStrokesUpdated(InkStroke ink);

        void onStrokeStarted();
    }

    /**
     * Has no members and is used only through the static COMPANION instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
