package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the full viewport with a TextureProgram, and makes the textures it draws.
 */
public class TextureDrawer {
    private static final float[] FULL_RECT = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] FULL_RECT_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private TextureProgram program;
    private final FloatBuffer vertexBuffer = toBuffer(FULL_RECT);
    private final FloatBuffer texBuffer = toBuffer(FULL_RECT_TEX);

    public TextureDrawer(TextureProgram program) {
        this.program = program;
    }

    public void draw(int textureId, float[] mvpMatrix) {
        program.draw(mvpMatrix, vertexBuffer, texBuffer, textureId);
    }

    /**
     * An empty RGBA texture of the given size, e.g. the target PAG renders into.
     */
    public int createTexture(int width, int height) {
        int textureId = newTexture();
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textureId;
    }

    /**
     * A texture from a drawable resource; 0 when the context is null or the bitmap cannot load.
     */
    public int loadTexture(Context context, int resId) {
        if (context == null) return 0;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) return 0;
        int textureId = newTexture();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        return textureId;
    }

    /**
     * doEglCleanup false: the context is going away anyway, so the program is only forgotten.
     */
    public void release(boolean doEglCleanup) {
        if (program != null) {
            if (doEglCleanup) program.release();
            program = null;
        }
    }

    private static int newTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
