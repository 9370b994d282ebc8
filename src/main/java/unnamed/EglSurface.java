/*
 * Wraps one EGL surface made through EglCore. It is either a window surface over an Android
 * Surface or an offscreen surface of a fixed size. Make-current, swap and release calls for it all
 * go back to that same EglCore. In the window case, width and height stay at -1, so the getters
 * ask EGL for the live size, and readPixels uses those getters. release can run more than once,
 * since it nulls each handle after freeing it. It releases the Surface only when the caller passed
 * releaseSurface as true.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * An EGL surface: a window surface over a Surface, or an offscreen pbuffer of a given size.
 */
public class EglSurface {
    private final EglCore eglCore;
    private EGLSurface eglSurface;
    private Surface surface;
    private final boolean releaseSurface;
    private int width = -1;
    private int height = -1;

    public EglSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = eglCore.createWindowSurface(surface);
    }

    public EglSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        this.releaseSurface = false;
        this.width = width;
        this.height = height;
        this.eglSurface = eglCore.createOffscreenSurface(width, height);
    }

    public int getWidth() {
        return width < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) : width;
    }

    public int getHeight() {
        return height < 0 ? eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) : height;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    /**
     * Reads RGBA pixels of the current framebuffer into buffer (width x height x 4 bytes).
     */
    public void readPixels(ByteBuffer buffer) {
        // Rewinding first makes glReadPixels fill from position 0, and rewinding after lets the
        // caller read from the start. The pixels come from whatever framebuffer is current, so
        // makeCurrent on this surface has to come first. The buffer needs width × height × 4
        // bytes, for example 720 × 1280 × 4 = 3,686,400.
        buffer.rewind();
        GLES20.glReadPixels(0, 0, getWidth(), getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        buffer.rewind();
    }

    public void release() {
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
        if (surface != null) {
            if (releaseSurface) surface.release();
            surface = null;
        }
    }
}
