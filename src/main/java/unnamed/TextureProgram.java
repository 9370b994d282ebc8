/*
 * Compiles a textured-quad shader program and draws one texture onto a four-vertex quad with it.
 * The constructor builds the program from one of two vertex shaders plus the shared fragment
 * shader and looks up the uniform and attribute locations once. draw then binds the texture to
 * unit 0, uploads the matrix, feeds the position and texture-coordinate streams, draws, and
 * unbinds everything again. Every call is a GLES20 call, so each needs a current GL context on the
 * calling thread.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Shader program drawing a 2D texture on a quad; TEXTURE_2D_FLIP samples it upside down (for
 * read-back, where GL rows run bottom-up).
 */
public class TextureProgram {
    /**
     * TEXTURE_2D_FLIP swaps in VERTEX_SHADER_FLIP. The two vertex shaders differ only in the
     * texture coordinate they pass on.
     */
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_2D_FLIP
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";
    /**
     * t becomes 1.0 - t, so the quad's bottom edge (t = 0) samples the texture's top row (t = 1),
     * and t = 0.25 samples 0.75.
     */
    private static final String VERTEX_SHADER_FLIP =
            "uniform mat4 uMVPMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = vec2(aTextureCoord.x, 1.0 - aTextureCoord.y);\n" +
            "}\n";
    /**
     * sTexture is never set, so it keeps GL's default uniform value 0 and reads texture unit 0,
     * the unit that draw activates.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    public final ProgramType programType;
    /**
     * Not final because release overwrites it with -1.
     */
    private int programHandle;
    private final int mvpMatrixLoc;
    private final int positionLoc;
    private final int textureCoordLoc;

    public TextureProgram(ProgramType programType) {
        this.programType = programType;
        programHandle = createProgram(programType == ProgramType.TEXTURE_2D_FLIP ? VERTEX_SHADER_FLIP : VERTEX_SHADER,
                FRAGMENT_SHADER);
        // The names must match the shader sources exactly; GL returns -1 for a name that is absent
        // or optimised out.
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * vertexBuffer and texBuffer each hold four vertices of two floats, which GL reads from the
     * buffer's current position. mvpMatrix holds 16 floats in column-major order, uploaded
     * untransposed.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, FloatBuffer texBuffer, int textureId) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLoc);
        // Stride 8 is 2 floats × 4 bytes, so the vertices sit tightly packed.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        // Four vertices as a triangle strip form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays and unbinding the texture and program leaves no state behind for
        // other GL code on the same context.
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Both shaders are compiled first, and loadShader throws before any program exists. A failed
     * link deletes the program and throws.
     */
    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("could not link program");
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and throws with the numeric shader type in the
        // message.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type);
        }
        return shader;
    }
}
