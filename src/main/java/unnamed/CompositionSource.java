package unnamed;

import org.libpag.PAGComposition;

/**
 * A composition handed to PagSurfaceView. The size is read live, so setContentSize on the
 * composition shows up at once.
 */
public class CompositionSource implements CompositionInfo {
    protected PAGComposition composition;

    @Override
    public PAGComposition getComposition() {
        return composition;
    }

    @Override
    public int getWidth() {
        return composition == null ? 0 : composition.width();
    }

    @Override
    public int getHeight() {
        return composition == null ? 0 : composition.height();
    }
}
