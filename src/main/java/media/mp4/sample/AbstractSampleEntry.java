/*
 * Base class for MP4 sample-entry boxes that hold child boxes; it keeps the data reference index
 * that subclasses write, which defaults to 1.
 */
package media.mp4.sample;

import com.boxparser.base.AbstractBox;
import com.media.mp4.boxes.ContainerBox;

public abstract class AbstractSampleEntry extends AbstractBox implements ContainerBox {
    public int dataReferenceIndex = 1;

    public AbstractSampleEntry(String type) {
        super(type);
    }
}
