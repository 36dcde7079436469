package unnamed;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SubSampleInformationBox;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of a track of an ISO BMFF (MP4) file ({@link Mp4Track}): its name, its edit list and
 * the samples of each sample group.
 */
public abstract class BaseTrack implements Closeable {
    public final String name;
    public List editList = new ArrayList();
    public Map sampleGroups = new HashMap();

    public BaseTrack(String name) {
        this.name = name;
    }

    public abstract List getEdits();

    public abstract SampleDescriptionBox getSampleTable();

    public abstract long[] getSyncSamples();

    public abstract SubSampleInformationBox getMetadata();

    public abstract TrackMetaData getMediaHeader();

    public abstract List getSamples();

    public abstract String getHandler();

    public abstract long[] getSampleOffsets();

    public abstract List getCompositionOffsets();
}
