package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An image view target that displays {@link android.graphics.Bitmap}s.
 */
public class BitmapImageViewTarget extends ImageViewResourceTarget<Bitmap> {
    public BitmapImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
