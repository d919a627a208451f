package pickerloader;

import android.widget.ImageView;

/** Shows an image (a file, path or Uri) in a picker cell. */
public interface ImageLoader {
    void loadImage(Object image, ImageView imageView);
}
