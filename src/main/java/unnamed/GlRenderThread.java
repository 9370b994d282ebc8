/*
 * Runs a dedicated thread that owns an EGL context. It renders a PAG composition into a texture,
 * draws that texture over a background onto a SurfaceHolder's surface, and can optionally read the
 * frame back into a ByteBuffer. Other threads start it, wait in awaitReady, then post work through
 * RenderHandler. Those messages run on this thread's Looper, so the GL work they trigger happens
 * here. A surface change tears down and rebuilds every GL object for the new size, then redraws
 * progress 0. A snapshot renders into a temporary offscreen surface and wakes a caller blocked in
 * awaitFrame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.libpag.PAGLayer;
import org.libpag.R;

public class GlRenderThread extends Thread {
    public static String TAG = "GLRenderCore";

    /**
     * Set to an orthographic pixel mapping over the surface size in onSurfaceChanged.
     */
    public float[] projectionMatrix = new float[16];
    /**
     * The surface size keeps these defaults until onSurfaceChanged runs. The view size, 187 and
     * 188, is the composition's size: setComposition replaces it, and it sizes both the main
     * texture and snapshot surfaces.
     */
    public int surfaceWidth = 720;
    public int surfaceHeight = 1280;
    public int viewWidth = 720;
    public int viewHeight = 1280;

    @androidx.annotation.Nullable
    public CompositionInfo composition = null;

    /**
     * isReady is guarded by readyLock. It turns true only after the handler and EGL core exist, so
     * once awaitReady returns, getHandler is non-null.
     */
    public Object readyLock = new Object();
    public boolean isReady = false;
    /**
     * frameDrawn is a one-shot flag, set by renderSnapshot and consumed by awaitFrame, both under
     * frameLock.
     */
    public Object frameLock = new Object();
    public boolean frameDrawn = false;

    @androidx.annotation.Nullable
    public Context context = null;

    @androidx.annotation.Nullable
    public volatile SurfaceHolder surfaceHolder;

    @androidx.annotation.Nullable
    public EglSurface windowSurface;

    @androidx.annotation.Nullable
    public EglSurface bufferSurface;

    @androidx.annotation.Nullable
    public EglCore eglCore;

    /**
     * Assigned on the render thread in run and read from other threads. Volatile makes the new
     * reference visible to them.
     */
    @androidx.annotation.Nullable
    public volatile RenderHandler handler;

    public Callback callback = null;

    /**
     * 着色
     */
    public TextureDrawer flipDrawer;
    /**
     * backgroundDrawer draws the transparent_bg image. compositeDrawer draws the main texture
     * through mvpMatrix. mainDrawer draws it unscaled. flipDrawer uses the TEXTURE_2D_FLIP program
     * for pixel readback.
     */
    public TextureDrawer backgroundDrawer;
    public TextureDrawer compositeDrawer;
    public TextureDrawer mainDrawer;
    /**
     * Identity matrix passed where a texture is drawn without scaling.
     */
    public final float[] identityTexMatrix;

    /**
     * 素材处理
     */
    public static RectF cachedBounds = new RectF();

    /**
     * 矩阵 处理
     */
    public final float[] mvpMatrix;

    /**
     * PAG 处理
     */
    public Rect viewport;
    /**
     * pagPlayer renders into pagOutput, which initGl attaches to mainTextureId. onSurfaceDestroyed
     * releases both and sets them to null.
     */
    public PagRenderPlayer pagPlayer;
    public PagTextureOutput pagOutput;

    /**
     * PAG Drawer
     */
    public int mainTextureId;
    /**
     * Ids above zero are treated as live GL objects. The release methods delete them and store -1,
     * so a second release skips them.
     */
    public int backgroundTextureId;
    public int frameTextureId;

    public int framebufferId;
    public int renderbufferId;

    /**
     * Runs on the creating thread and does only CPU-side setup. No GL call happens until run and a
     * surface change.
     */
    public GlRenderThread(@androidx.annotation.NonNull SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;

        /**
         * 用于初始化 矩阵
         */
        viewport = new Rect();
        identityTexMatrix = new float[16];
        Matrix.setIdentityM(identityTexMatrix, 0);

        /**
         * 初始化最终渲染
         */
        mvpMatrix = new float[16];
        Matrix.setIdentityM(mvpMatrix, 0);

        /**
         * 初始化 PAG
         */
        this.pagPlayer = new PagRenderPlayer();
        this.pagOutput = new PagTextureOutput();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These static wrappers are what handleMessage calls for the context, size and destroy
     * messages.
     */
    public static void bindContext(final GlRenderThread ref, final Context context) {
        ref.setContext(context);
    }

    public static void bindSurfaceSize(final GlRenderThread ref, final int width, final int height) {
        ref.onSurfaceChanged(width, height);
    }

    public static void destroySurface(@androidx.annotation.NonNull final GlRenderThread ref) {
        ref.onSurfaceDestroyed();
    }

    /**
     * The bounds go into the static cachedBounds, which is shared by every instance. A null layer
     * leaves the previous value in place.
     */
    public void measureLayer(@androidx.annotation.Nullable PAGLayer layer) {
        if (layer != null) {
            RectF bounds = pagPlayer.getBounds(layer);
            cachedBounds.set(bounds);
        }
    }

    public void renderToBuffer(ByteBuffer buffer) {
        this.drawToBuffer(buffer);
    }

    /**
     * Clears whatever surface is current to opaque white, then draws the main texture at identity.
     */
    public void drawFrame() {
        GlUtils.checkGlError("draw start");

        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        this.mainDrawer.draw(this.mainTextureId, identityTexMatrix);

        GlUtils.checkGlError("draw done");
    }

    /**
     * The order matters. The plain frame is drawn first, then the background through mvpMatrix,
     * then the composite with alpha blending, so partly transparent composition pixels mix with
     * what lies beneath. Blending is switched off again so later draws stay opaque. swapBuffers
     * presents the window.
     */
    public final void drawToBuffer(ByteBuffer buffer) {
        this.drawFrame();
        this.backgroundDrawer.draw(this.backgroundTextureId, this.mvpMatrix);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(
                GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA
        );
        this.compositeDrawer.draw(this.mainTextureId, this.mvpMatrix);
        GLES20.glDisable(GLES20.GL_BLEND);
        windowSurface.swapBuffers();
        // With a null buffer or no offscreen surface, only the window is drawn. resetProgress
        // relies on this by passing null.
        if (buffer != null && this.bufferSurface != null) {
            this.bufferSurface.makeCurrent();

            GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
            this.flipDrawer.draw(this.mainTextureId, this.identityTexMatrix);
            this.bufferSurface.readPixels(buffer);
            this.bufferSurface.swapBuffers();
            // The viewport is global GL state. It is restored to the surface size, and the window
            // surface made current again, before the next window draw.
            GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
            windowSurface.makeCurrent();
        }
    }

    public void flushPlayer() {
        if (this.pagPlayer != null) pagPlayer.flush();
    }

    public void flushOutput() {
        if (this.pagOutput != null) pagOutput.flush();
    }

    // 读取当前的 frame
    public void renderSnapshot(ByteBuffer buffer) {
        // Builds a temporary offscreen surface at the composition size, with the viewport covering
        // all of it. After the readback, the surface is released and set back to null.
        this.viewport.set(0, 0, viewWidth, viewHeight);
        this.bufferSurface = new EglSurface(eglCore, viewWidth, viewHeight);
        // A snapshot always shows the first frame, whatever progress was set before.
        pagPlayer.setProgress(0.0D);
        pagPlayer.flush();
        this.renderToBuffer(buffer);

        if (this.bufferSurface != null) {
            this.bufferSurface.release();
            this.bufferSurface = null;
        }

        // frameDrawn is set under the lock, so a caller that reaches awaitFrame after this point
        // still returns at once. notify wakes only one waiter.
        synchronized (this.frameLock) {
            this.frameDrawn = true;
            this.frameLock.notify();
        }
    }

    public RenderHandler getHandler() {
        return this.handler;
    }

    /**
     * Rewinds to the first frame and redraws the window only, with no readback.
     */
    public void resetProgress() {
        pagPlayer.setProgress(0.0D);
        pagPlayer.flush();
        this.renderToBuffer(null);
    }

    public void prepare() {
        if (this.pagPlayer != null) pagPlayer.prepare();
    }

    /**
     * Expects eglCore and the context field to be set already. The window surface is made current
     * before any program or texture is created, because those GL calls act on the current context.
     */
    public void initGl(Surface surface) {
        this.windowSurface = new EglSurface(eglCore, surface, false);
        this.windowSurface.makeCurrent();


        //------- Compositor

        TextureProgram.ProgramType textureType = TextureProgram.ProgramType.TEXTURE_2D;

        this.compositeDrawer = new TextureDrawer(
                new TextureProgram(textureType)
        );

        this.backgroundDrawer = new TextureDrawer(
                new TextureProgram(textureType)
        );
        backgroundTextureId = this.backgroundDrawer.loadTexture(context, R.mipmap.transparent_bg);

        this.flipDrawer = new TextureDrawer(
                new TextureProgram(TextureProgram.ProgramType.TEXTURE_2D_FLIP)
        );

        this.mainDrawer = new TextureDrawer(
                new TextureProgram(textureType)
        );


        // Sized from viewWidth and viewHeight. setComposition must run before the surface change,
        // or the texture keeps the 720×1280 defaults.
        mainTextureId = mainDrawer.createTexture(viewWidth, viewHeight);


        // attach ties pagOutput to the new texture, and setOutput routes the player's rendering
        // into it.
        pagOutput.attach(mainTextureId, viewWidth, viewHeight);

        pagPlayer.setOutput(pagOutput);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }


    /**
     * One single-element array is reused as the id argument for each delete call.
     */
    public final void releaseTextures() {
        int[] textures = new int[1];
        if (this.frameTextureId > 0) {
            textures[0] = this.frameTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            this.frameTextureId = -1;
        }

        if (this.backgroundTextureId > 0) {
            textures[0] = this.backgroundTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            this.backgroundTextureId = -1;
        }

        if (this.framebufferId > 0) {
            textures[0] = this.framebufferId;
            GLES20.glDeleteFramebuffers(1, textures, 0);
            this.framebufferId = -1;
        }

        if (this.renderbufferId > 0) {
            textures[0] = this.renderbufferId;
            GLES20.glDeleteRenderbuffers(1, textures, 0);
            this.renderbufferId = -1;
        }
    }

    /**
     * Releases the surfaces and drawers and deletes the main texture, then detaches the context
     * with makeNothingCurrent. eglCore itself is kept, so initGl can run again on the next surface
     * change.
     */
    public void releaseGl() {
        GlUtils.checkGlError("releaseGl start");

        if (this.windowSurface != null) {
            this.windowSurface.release();
            this.windowSurface = null;
        }

        if (this.bufferSurface != null) {
            this.bufferSurface.release();
            this.bufferSurface = null;
        }

        if (this.compositeDrawer != null) {
            this.compositeDrawer.release(false);
            this.compositeDrawer = null;
        }

        if (this.backgroundDrawer != null) {
            this.backgroundDrawer.release(false);
            this.backgroundDrawer = null;
        }

        if (this.flipDrawer != null) {
            this.flipDrawer.release(false);
            this.flipDrawer = null;
        }

        int[] textures = new int[1];
        if (this.mainTextureId > 0) {
            textures[0] = this.mainTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            this.mainTextureId = -1;
        }

        if (this.mainDrawer != null) {
            this.mainDrawer.release(false);
            this.mainDrawer = null;
        }

        GlUtils.checkGlError("releaseGl done");
        this.eglCore.makeNothingCurrent();
    }

    /**
     * A null value is stored and the method returns, leaving the player's composition and the view
     * size unchanged. The new size only affects textures created at the next initGl.
     */
    public void setComposition(@androidx.annotation.Nullable CompositionInfo value) {
        this.composition = value;

        if (composition == null) {
            return;
        }

        this.pagPlayer.setComposition(
                this.composition.getComposition()
        );

        this.viewWidth = composition.getWidth();
        this.viewHeight = composition.getHeight();
    }

    @Override
    public void run() {
        // prepare must come before the RenderHandler is built, because its no-looper Handler
        // constructor binds to the calling thread's Looper.
        Looper.prepare();
        this.handler = new RenderHandler(this);

        // Created on this thread, so the EGL context is owned by the render thread.
        this.eglCore = new EglCore(null, 3);

        // Waiters are released only after both handler and eglCore are assigned.
        synchronized (this.readyLock) {
            this.isReady = true;
            this.readyLock.notify();
        }

        // Blocks until shutdown quits the Looper. The cleanup below then runs on this same thread,
        // while the context still exists.
        Looper.loop();

        this.releaseTextures();
        this.releaseGl();
        this.eglCore.release();

        // Reset so a later awaitReady blocks instead of returning for a stopped thread.
        synchronized (this.readyLock) {
            this.isReady = false;
        }
    }

    /**
     * The value is clamped to 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.0. Nothing is redrawn here.
     */
    public void setProgress(double pts) {
        double ptsTemp = Math.max(0.0D, Math.min(pts, 1.0D));

        if (this.pagPlayer != null) pagPlayer.setProgress(ptsTemp);
    }

    public void setCallback(@androidx.annotation.Nullable Callback callback) {
        this.callback = callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void shutdown() {
        Looper.myLooper().quit();
    }

    /**
     * Rebuilds all GL state for the new size. The old objects are released first so that each
     * change does not leave them behind. Then it scales the matrix, stores the size, recreates
     * surfaces and drawers, sets the viewport and projection, draws the first frame and notifies
     * the callback.
     */
    public final void onSurfaceChanged(int width, int height) {
        /**
         * 着色接管 try clear the surface buffers
         */
        this.releaseTextures();
        this.releaseGl();

        /**
         * 矩阵 放大
         */
        // Each surface change scales from the identity, not from the previous change's scale.
        Matrix.setIdentityM(mvpMatrix, 0);
        // Scaling is applied only when the surface is no wider than the view. For viewWidth 720:
        // width 360 gives scale 2, width 0 keeps 1, and width 1080 leaves the identity. All three
        // axes are scaled alike.
        if (width <= viewWidth) {
            float scale = 1.0F;
            if (width != 0) {
                scale = (float) viewWidth * 1.0F / (float) width;
            }
            Matrix.scaleM(mvpMatrix, 0, scale, scale, scale);
        }

        this.surfaceWidth = width;
        this.surfaceHeight = height;


        this.initGl(this.surfaceHolder.getSurface());

        GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
        Matrix.orthoM(this.projectionMatrix, 0, 0.0F, (float) this.surfaceWidth, 0.0F, (float) this.surfaceHeight, -1.0F, 1.0F);

        // The callback fires on the render thread, only after the first frame has been presented.
        resetProgress();

        if (this.callback != null) callback.onSurfaceReady();
    }

    public final void setContext(@androidx.annotation.Nullable final Context context) {
        this.context = context;
    }

    /**
     * The output is detached from the player before it is flushed and released.
     */
    public final void onSurfaceDestroyed() {
        this.pagPlayer.setOutput(null);

        if (this.pagOutput != null) {
            this.pagOutput.flush();
            this.pagOutput.release();
            this.pagOutput = null;
        }

        if (this.pagPlayer != null) {
            this.pagPlayer.release();
            this.pagPlayer = null;
        }
    }

    /**
     * Blocks the caller until renderSnapshot signals, or returns at once if it already has; the
     * signal is then used up for the next snapshot. Interrupts are swallowed and the wait
     * continues.
     */
    public void awaitFrame() {
        synchronized (this.frameLock) {
            while (!this.frameDrawn) {
                try {
                    this.frameLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            this.frameDrawn = false;
        }
    }

    /**
     * Blocks until run signals readiness. Interrupts are swallowed. Unlike awaitFrame, this does
     * not consume the flag.
     */
    public void awaitReady() {
        synchronized (this.readyLock) {
            while (!this.isReady) {
                try {
                    this.readyLock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * Called on the render thread at the end of each onSurfaceChanged.
     */
    public interface Callback {
        void onSurfaceReady();
    }

    /**
     * 信息 发送
     */
    public class RenderHandler extends Handler {
        /**
         * A weak reference, so messages are dropped once the thread object has been collected.
         */
        public WeakReference<GlRenderThread> threadRef;

        /**
         * Built inside run after Looper.prepare, so every message is handled on the render thread.
         */
        public RenderHandler(@androidx.annotation.NonNull GlRenderThread thread) {
            this.threadRef = new WeakReference<>(thread);
        }

        /**
         * A null context posts a message with no obj, and handleMessage drops it.
         */
        public void sendSetContext(@androidx.annotation.Nullable Context context) {
            Message msg = this.obtainMessage();
            msg.what = 0;
            if (context != null) {
                msg.obj = context;
            }

            this.sendMessage(msg);
        }

        public void sendSurfaceChanged(int format, int width, int height) {
            // Width travels in arg1 and height in arg2.
            this.sendMessage(this.obtainMessage(1, width, height));
        }

        public void sendSurfaceDestroyed(SurfaceHolder holder) {
            this.sendMessage(this.obtainMessage(2));
        }

        public void sendShutdown() {
            this.sendMessage(this.obtainMessage(3));
        }

        public void sendComposition(@androidx.annotation.Nullable CompositionInfo composition) {
            Message msg = this.obtainMessage();
            msg.what = 4;
            if (composition != null) {
                msg.obj = composition;
            }

            this.sendMessage(msg);
        }

        public void sendProgress(double value) {
            Message msg = this.obtainMessage();
            msg.what = 8;
            // Boxed to Double, which is the type case 8 checks for.
            msg.obj = value;
            this.sendMessage(msg);
        }

        public void sendReset() {
            Message msg = this.obtainMessage();
            msg.what = 6;
            this.sendMessage(msg);
        }

        /**
         * Pair with awaitFrame to block until the pixels have been written into buffer.
         */
        public void sendRenderSnapshot(ByteBuffer buffer) {
            Message msg = this.obtainMessage();
            msg.what = 13;
            msg.obj = buffer;
            this.sendMessage(msg);
        }

        public void sendFlushOutput() {
            Message msg = this.obtainMessage();
            msg.what = 12;
            this.sendMessage(msg);
        }

        public void sendMeasureLayer(PAGLayer layer) {
            Message msg = this.obtainMessage();
            msg.what = 11;
            msg.obj = layer;
            this.sendMessage(msg);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            int what = msg.what;
            final GlRenderThread thread = this.threadRef.get();

            if (thread == null) {
                return;
            }

            // Each what code maps to one thread method. Cases that need an object drop the message
            // when obj is null or of the wrong type, so sendComposition(null) never clears the
            // composition.
            switch (what) {
                case 0:
                    if (!(msg.obj instanceof Context)) {
                        return;
                    }
                    bindContext(thread, (Context) msg.obj);
                    break;
                case 1:
                    bindSurfaceSize(thread, msg.arg1, msg.arg2);
                    break;
                case 2:
                    destroySurface(thread);
                    break;
                case 3:
                    thread.shutdown();
                    break;
                case 4:
                    if (!(msg.obj instanceof CompositionInfo)) {
                        return;
                    }
                    thread.setComposition((CompositionInfo) msg.obj);
                    break;
                case 6:
                    thread.resetProgress();
                    break;
                case 8:
                    if (!(msg.obj instanceof Double)) {
                        return;
                    }
                    thread.setProgress((Double) msg.obj);
                    break;
                case 9:
                    thread.prepare();
                    break;
                case 10:
                    thread.flushPlayer();
                    break;
                case 11:
                    if (!(msg.obj instanceof PAGLayer)) {
                        return;
                    }
                    thread.measureLayer((PAGLayer) msg.obj);
                    break;
                case 12:
                    thread.flushOutput();
                    break;
                case 13:
                    if (!(msg.obj instanceof ByteBuffer)) {
                        return;
                    }
                    thread.renderSnapshot((ByteBuffer) msg.obj);
            }

        }
    }
}
