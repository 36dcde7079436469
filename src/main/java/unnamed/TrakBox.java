/*
 * Models a "trak" container box. Lookups find the first MediaBox and the first TrackHeaderBox
 * among its direct children, and the sample table is reached from the media box through the media
 * information box. The sample table is cached once a media information box has been found.
 */
package unnamed;

import java.util.Iterator;
import org.mp4parser.Box;
import org.mp4parser.boxes.iso14496.part12.MediaBox;
import org.mp4parser.boxes.iso14496.part12.MediaInformationBox;
import org.mp4parser.boxes.iso14496.part12.SampleTableBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.mp4parser.support.AbstractContainerBox;

public  class TrakBox extends AbstractContainerBox {
    public SampleTableBox cachedSampleTable;
    public TrakBox() {
        super("trak");
    }
    public MediaBox getMediaBox() {
        Iterator iterator = this.getBoxes().iterator();
        Object box;

        // Scans the direct children in order and returns the first MediaBox, or null when none is
        // present.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            box = (Box)iterator.next();
        } while(!(box instanceof MediaBox));

        return (MediaBox)box;
    }
    public SampleTableBox getSampleTable() {
        // While the cache is null, each call repeats the search. Only a found media information
        // box fills the cache, and if that box has no sample table, null is cached and returned.
        if (this.cachedSampleTable != null) {
            return this.cachedSampleTable;
        } else {
            MediaBox mdia = this.getMediaBox();
            if (mdia != null) {
                MediaInformationBox minf = mdia.getMediaInformationBox();
                if (minf != null) {
                    this.cachedSampleTable = minf.getSampleTableBox();
                    return this.cachedSampleTable;
                }
            }

            return null;
        }
    }

    public TrackHeaderBox getTrackHeaderBox() {
        Iterator iterator = this.getBoxes().iterator();

        Object box;
        // Same first-match scan as getMediaBox, for a TrackHeaderBox.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            box = (Box)iterator.next();
        } while(!(box instanceof TrackHeaderBox));

        return (TrackHeaderBox)box;
    }
}
