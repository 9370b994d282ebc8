/*
 * Holds immutable caption styling: text, background, window and edge colors, edge type and
 * typeface. It is built either directly or from a platform CaptioningManager.CaptionStyle. from
 * picks the conversion by SDK level. On 21 and up, only the attributes the user actually set are
 * taken, and DEFAULT fills the rest. Below 21, the fields are copied as they are and the window
 * color is forced to 0.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.util.Util;

public final class CaptionStyleCompat {

    /**
     * White text on black with a transparent window, no edge and a white edge color. fromModern
     * also uses it as the fallback for every unset attribute.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, null);

    @Nullable
    public final Typeface typeface;
    public final int edgeType;
    public final int edgeColor;
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;

    /**
     * Branches on Util.SDK_INT. For example, SDK 19 or 20 goes to fromLegacy and SDK 21 goes to
     * fromModern.
     */
    @RequiresApi(19)
    public static CaptionStyleCompat from(CaptioningManager.CaptionStyle captionStyle) {
        if (Util.SDK_INT >= 21) {
            return fromModern(captionStyle);
        } else {
            return fromLegacy(captionStyle);
        }
    }

    @RequiresApi(19)
    public static CaptionStyleCompat fromLegacy(CaptioningManager.CaptionStyle captionStyle) {
        // The has* checks need API 21, so the fields are taken as they are. The window color is
        // fixed at 0, which as an ARGB int is fully transparent.
        return new CaptionStyleCompat(
                captionStyle.foregroundColor,
                captionStyle.backgroundColor,
                0,
                captionStyle.edgeType,
                captionStyle.edgeColor,
                captionStyle.getTypeface());
    }

    @RequiresApi(21)
    public static CaptionStyleCompat fromModern(CaptioningManager.CaptionStyle captionStyle) {
        // Each attribute is checked on its own. A style that sets only a foreground color keeps
        // DEFAULT's black background, transparent window and no edge. The typeface is always taken
        // from the style and may be null.
        return new CaptionStyleCompat(captionStyle.hasForegroundColor()
                        ? captionStyle.foregroundColor
                        : DEFAULT.foregroundColor,
                captionStyle.hasBackgroundColor()
                        ? captionStyle.backgroundColor
                        : DEFAULT.backgroundColor,
                captionStyle.hasWindowColor()
                        ? captionStyle.windowColor
                        : DEFAULT.windowColor,
                captionStyle.hasEdgeType()
                        ? captionStyle.edgeType
                        : DEFAULT.edgeType,
                captionStyle.hasEdgeColor()
                        ? captionStyle.edgeColor
                        : DEFAULT.edgeColor,
                captionStyle.getTypeface());
    }

    /**
     * The argument order differs from the field declaration order: window color comes third and
     * edge type fourth.
     */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, @Nullable Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
