/*
 * Forwards each call to a PAGPlayer that it creates and owns, so callers never touch the player
 * directly.
 */
package unnamed;

import android.graphics.RectF;

import org.libpag.PAGComposition;
import org.libpag.PAGLayer;
import org.libpag.PAGPlayer;

/**
 * The PAGPlayer used on the render thread; its output is a PagTextureOutput.
 */
public class PagRenderPlayer {
    private final PAGPlayer player = new PAGPlayer();

    public void setComposition(PAGComposition composition) {
        player.setComposition(composition);
    }

    public void setOutput(PagTextureOutput output) {
        // A null output, or one whose texture surface is not attached yet, leaves the player with
        // no surface.
        player.setSurface(output == null ? null : output.getSurface());
    }

    public void setProgress(double progress) {
        player.setProgress(progress);
    }

    public void prepare() {
        player.prepare();
    }

    public void flush() {
        player.flush();
    }

    public RectF getBounds(PAGLayer layer) {
        return player.getBounds(layer);
    }

    /**
     * Releases the player's native resources; the wrapper holds no other state.
     */
    public void release() {
        player.release();
    }
}
