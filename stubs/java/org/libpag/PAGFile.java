// Stand-in for libpag's org.libpag.PAGFile (native libpag cannot load here). A ".pag" file for this
// stand-in is plain UTF-8 text, one "key=value" per line ('#' starts a comment):
//   width=1080
//   height=1080
//   duration=1000000                      (microseconds, optional)
//   image=<name>,<left>,<top>,<width>,<height>[,<picture file next to the .pag>]
// Each "image" line adds an image layer (drawn in file order, later on top) whose editable index
// counts up from 0; with a picture file it shows that picture, otherwise it is an empty placeholder.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PAGFile extends PAGComposition {
    private String path = "";

    PAGFile(int width, int height) {
        super(width, height);
    }

    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            PAGFile file = parse(readAll(in), new File(path).getParentFile());
            if (file != null) file.path = path;
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            PAGFile file = parse(readAll(in), null);
            if (file != null) file.path = "assets://" + fileName;
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(byte[] bytes) {
        return bytes == null ? null : parse(new String(bytes, StandardCharsets.UTF_8), null);
    }

    public String path() {
        return path;
    }

    public int numImages() {
        int count = 0;
        for (PAGLayer layer : layers) if (layer.editableIndex >= 0) count++;
        return count;
    }

    /**
     * Returns this same object in this stub, unlike libpag, which gives a separate copy of the
     * file as loaded that later edits do not affect.
     */
    public PAGFile copyOriginal() {
        return this;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static PAGFile parse(String text, File dir) {
        int width = 0;
        int height = 0;
        long duration = 1000000L;
        java.util.List<String[]> images = new java.util.ArrayList<>();
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            int eq = line.indexOf('=');
            if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("width")) width = Integer.parseInt(value);
                else if (key.equals("height")) height = Integer.parseInt(value);
                else if (key.equals("duration")) duration = Long.parseLong(value);
                else if (key.equals("image")) images.add(value.split("\\s*,\\s*"));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (width <= 0 || height <= 0) return null;
        PAGFile file = new PAGFile(width, height);
        file.duration = duration;
        for (String[] item : images) {
            if (item.length < 5) continue;
            PAGImageLayer layer = PAGImageLayer.Make(Integer.parseInt(item[3]), Integer.parseInt(item[4]), duration);
            if (layer == null) continue;
            layer.name = item[0];
            layer.editableIndex = file.numImages();
            layer.matrix.setTranslate(Float.parseFloat(item[1]), Float.parseFloat(item[2]));
            if (item.length > 5 && dir != null) {
                layer.image = PAGImage.FromBitmap(BitmapFactory.decodeFile(new File(dir, item[5]).getPath()));
            }
            file.addLayer(layer);
        }
        return file;
    }
}
