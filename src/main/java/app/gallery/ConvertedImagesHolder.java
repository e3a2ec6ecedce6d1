/*
 * Wraps a converted-images adapter in the ConvertedHolder callback type by keeping a reference to
 * it.
 */
package app.gallery;

import com.batch.compressor.callback.ConvertedHolder;

public class ConvertedImagesHolder implements ConvertedHolder {
    public final ConvertedImagesAdapter convertedImages;

    public ConvertedImagesHolder(ConvertedImagesAdapter convertedImages) {
        this.convertedImages = convertedImages;
    }

}
