package unnamed;

import org.libpag.PAGComposition;

/**
 * What the render thread needs from a composition: the PAG composition and its content size.
 */
public interface CompositionInfo {
    PAGComposition getComposition();

    int getWidth();

    int getHeight();
}
