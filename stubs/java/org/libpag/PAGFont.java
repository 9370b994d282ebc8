// Stand-in for libpag's org.libpag.PAGFont (native libpag cannot load here): registering a font
// file only records its family name (the file name).
package org.libpag;

import java.io.File;

public class PAGFont {
    public String fontFamily = "";
    public String fontStyle = "";

    public PAGFont(String fontFamily, String fontStyle) {
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    public static PAGFont RegisterFont(String fontPath) {
        File file = new File(fontPath);
        if (!file.isFile()) return new PAGFont("", "");
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return new PAGFont(dot > 0 ? name.substring(0, dot) : name, "Regular");
    }
}
