package unnamed;

/**
 * Editor state shared by the editing screens: the canvas scale of the template view (scaleX /
 * scaleY, also read as width / height by the overlay), the largest canvas side the device can
 * render (maxSize, from the GL texture limit), the side limit for the uploaded picture (smallSize),
 * and the base name of the picked picture.
 */
public final class SizeConfigs {
    /** Used until the app start reports the texture limit (or when it could not be read). */
    private static final int DEFAULT_MAX_SIZE = 4096;
    /** Longest side of the picture sent for cutout. */
    private static final int UPLOAD_SIZE = 2048;

    private static final SizeConfigs instance = new SizeConfigs();

    public static SizeConfigs getInstance() {
        return instance;
    }

    private float scaleX = 1f;
    private float scaleY = 1f;
    private int maxSize = DEFAULT_MAX_SIZE;
    private String fileName = "";

    private SizeConfigs() {
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /** Horizontal canvas scale (same value as scaleX). */
    public float getWidth() {
        return scaleX;
    }

    /** Vertical canvas scale (same value as scaleY). */
    public float getHeight() {
        return scaleY;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** A size of 0 or less (texture limit unknown) keeps the current value. */
    public void setMaxAvailableSize(int size) {
        if (size > 0) maxSize = size;
    }

    public int getSmallSize() {
        return Math.min(maxSize, UPLOAD_SIZE);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageName() {
        return fileName;
    }

    public void setImageName(String imageName) {
        this.fileName = imageName;
    }

    public String getTemplateName() {
        return fileName;
    }

    public void setTemplateName(String templateName) {
        this.fileName = templateName;
    }
}
