/*
 * Shows a PAG composition on a SurfaceView whose drawing happens on a separate GlRenderThread,
 * driven by messages sent through that thread's handler. The view registers itself for surface
 * callbacks when it is constructed. When a surface is created, surfaceCreated starts a thread if
 * none is running, waits until it is ready, takes its handler and posts the stored composition,
 * the context and progress 0. Public controls such as setProgress, captureBitmap and
 * pauseRendering only post messages, and do nothing while renderer is null, that is before the
 * first surface or after teardown. surfaceDestroyed and onDetachedFromWindow post a shutdown, join
 * the thread and clear renderer and player, so the next surfaceCreated builds a fresh thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.libpag.PAGComposition;
import org.libpag.PAGLayer;

public class PagSurfaceView extends SurfaceView implements SurfaceHolder.Callback, GlRenderThread.Callback, ResumableView {
    public CompositionSource composition;
    /**
     * Set together with player in surfaceCreated and cleared together on teardown; a non-null
     * renderer is the condition each posting method checks before sending work.
     */
    public GlRenderThread.RenderHandler renderer = null;
    public GlRenderThread player;
    public boolean needsRedraw = false;
    /**
     * Last layer hit by layerAt, kept when a later lookup finds nothing, and the layer measured by
     * getCurrLayerDisplayBound.
     */
    public PAGLayer currentLayer = null;
    public Context context = null;
    public PAGComposition pagComposition;
    public SurfaceReadyCallback readyCallback = null;
    public boolean visible = true;

    public PagSurfaceView(Context context) {
        super(context);
        this.composition = null;
        this.context = context;
        installSurfaceCallback();
    }

    /**
     * composition must be non-null because getComposition is called on it; the renderer receives
     * it only in surfaceCreated, so a change made here shows after the next surface is created.
     */
    public void setComposition(CompositionSource composition) {
        this.composition = composition;
        this.pagComposition = composition.getComposition();
    }

    public void setRepeatCount(int repeatCount) {
    }

    public void setSurfaceReadyCallback(SurfaceReadyCallback callback) {
        this.readyCallback = callback;
    }

    @Override
    public void onSurfaceReady() {
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    @Override
    public void onResume() {
        if (needsRedraw && getVisibility() == View.VISIBLE) {
            // Forces the creation of the Surface (surfaceCreated) in order to refresh the screen.
            setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the progress to a specific frame.
     */
    public void setProgress(double newProgress) {
        if (renderer != null) {
            renderer.sendProgress(newProgress);
        }
    }

    /**
     * Capture the current frame in the surface.
     */
    public Bitmap captureBitmap() {
        // Four bytes per pixel to match ARGB_8888, so a 100 by 50 composition needs 20000 bytes.
        // With no renderer the direct buffer keeps its zeroed contents and the bitmap comes out
        // fully transparent.
        ByteBuffer dest = ByteBuffer.allocateDirect(composition.getWidth() * composition.getHeight() * 4);
        dest.order(ByteOrder.LITTLE_ENDIAN);
        if (renderer != null) {
            renderer.sendRenderSnapshot(dest);
            // The pixel copy below runs only after awaitFrame returns, which places it after the
            // snapshot request on the render thread.
            player.awaitFrame();
        }
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(composition.getWidth(), composition.getHeight(),
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            // Out of memory is absorbed here and the method returns null instead of a bitmap.
            error.printStackTrace();
        }
        if (bmp != null) {
            bmp.copyPixelsFromBuffer(dest);
        }
        return bmp;
    }

    /**
     * Return the top PAGLayer object for the given point, or the last one found.
     */
    public PAGLayer layerAt(int x, int y) {
        // Without a composition no hit test runs and null is returned, even if currentLayer still
        // holds an earlier layer.
        if (pagComposition == null) {
            return null;
        }
        PAGLayer[] list = pagComposition.getLayersUnderPoint(x, y);
        // Only the first entry of the hit list is kept; a null or empty list leaves the previous
        // layer in place, so the result can be a layer from an earlier call.
        if (list != null && list.length > 0) {
            currentLayer = list[0];
        }
        return currentLayer;
    }

    public void pauseRendering() {
        if (renderer != null) {
            renderer.sendFlushOutput();
        }
    }

    public void stopRendering() {
        if (renderer != null) {
            renderer.sendShutdown();
        }
    }

    /**
     * Return the display bounds of the last found layer, or null.
     */
    public RectF getCurrLayerDisplayBound() {
        if (renderer != null && currentLayer != null) {
            renderer.sendMeasureLayer(currentLayer);
            // Reads the static field on GlRenderThread right after posting the measure request, a
            // value shared by every view rather than kept per view.
            return GlRenderThread.cachedBounds;
        } else {
            return null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing needsRedraw stops onResume from toggling visibility on a view that is no longer
        // attached.
        needsRedraw = false;
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.sendShutdown();
            try {
                // join waits for the render thread to end, so renderer and player are cleared only
                // after it has stopped; an interrupt is rethrown as an unchecked exception.
                player.join();
            } catch (InterruptedException ie) {
                throw new RuntimeException("join was interrupted", ie);
            }
        }
        renderer = null;
        player = null;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (visible == isVisible) {
            return;
        }
        visible = isVisible;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // From API 24 (N) every background is ignored; below that only null is ignored and other
        // drawables go to the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (background != null) {
            super.setBackgroundDrawable(background);
        }
    }

    public final void installSurfaceCallback() {
        SurfaceHolder sh = getHolder();
        sh.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A thread is built only when player is null, so repeated surfaceCreated calls without
        // teardown reuse the running one. awaitReady runs before getHandler so the handler is
        // fetched once the thread is ready.
        if (player == null) {
            player = new GlRenderThread(getHolder());
            player.setCallback(this);
            player.start();
            player.awaitReady();
            renderer = player.getHandler();
        }
        if (renderer != null) {
            if (composition != null) {
                // Posted in this order: the composition if one is set, then the context, then
                // progress 0 so the first frame shows the start.
                renderer.sendComposition(composition);
            }
            renderer.sendSetContext(context);
            renderer.sendProgress(0.0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (renderer != null) {
            renderer.sendSurfaceChanged(format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The destroyed-surface message is posted before the shutdown; join then blocks this
        // callback until the render thread exits.
        if (renderer != null) {
            renderer.sendSurfaceDestroyed(holder);
        }
        if (renderer != null) {
            renderer.sendShutdown();
            try {
                player.join();
            } catch (InterruptedException ie) {
                throw new RuntimeException("join was interrupted", ie);
            }
        }
        renderer = null;
        player = null;
    }

    /**
     * Notified through onSurfaceReady when GlRenderThread reports readiness; set with
     * setSurfaceReadyCallback and may be left null, in which case nothing is called.
     */
    public interface SurfaceReadyCallback {

        /**
         * Called when the surface is ready.
         */
        void onReady();
    }
}
