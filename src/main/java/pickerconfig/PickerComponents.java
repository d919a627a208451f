/*
 * Gives the picker one shared ImageLoader through an eagerly created singleton. The loader hands
 * each image to Glide, tied to the target ImageView.
 */
package pickerconfig;

import com.bumptech.glide.Glide;

import pickerloader.ImageLoader;

/** The picker's shared parts; images are loaded with Glide. */
public class PickerComponents {
    private static final PickerComponents INSTANCE = new PickerComponents();

    private final ImageLoader imageLoader = (image, imageView) -> Glide.with(imageView).load(image).into(imageView);

    public static PickerComponents getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
