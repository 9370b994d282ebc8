package unnamed

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20

/**
 * Some OpenGL utility functions.
 */
object GlUtils {
    /** Throws with the GL error code when the last GL call failed; `op` names the step. */
    @JvmStatic
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$op: glError 0x" + Integer.toHexString(error))
    }

    /**
     * glGetIntegerv needs a current context, so a throwaway pbuffer context is built just for this
     * query. Returns 0 when no config matches or context creation reports an error.
     */
    fun queryMaxTextureSize(): Int {
        val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        val version = IntArray(2)
        // Major and minor versions are written to slots 0 and 1 of one array.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }

        // Configure EGL for pbuffer and OpenGL ES 2.0 with an RGB color buffer.
        val attribList = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL14.EGL_LEVEL, 0,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)

        val numConfigs = IntArray(1)
        // Asks for at most one config, and only the first is used.
        EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.size, numConfigs, 0)

        if (numConfigs[0] == 0) {
            return 0
        }
        val eglConfig: EGLConfig? = configs[0]

        // Create a tiny pbuffer surface.
        val surfaceAttribs = intArrayOf(
            EGL14.EGL_WIDTH, 64,
            EGL14.EGL_HEIGHT, 64,
            EGL14.EGL_NONE
        )
        val surface: EGLSurface = EGL14.eglCreatePbufferSurface(display, eglConfig, surfaceAttribs, 0)
            ?: throw RuntimeException("surface was null")

        // Configure context for OpenGL ES 2.0.
        val attrib_list = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE
        )
        var context = EGL14.eglCreateContext(
            display, eglConfig, EGL14.EGL_NO_CONTEXT,
            attrib_list, 0
        )
        // Context creation is checked through eglGetError, not through the returned handle.
        if (EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            EGL14.eglDestroySurface(display, surface)
            EGL14.eglTerminate(display)
            return 0
        }

        // Make it current.
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }

        // Query the information we wanted.
        val maxSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)


        // Tear down and release the EGL surface and context.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(display, surface)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglTerminate(display)
        return maxSize[0]
    }
}
