/*
 * Builds a track view from one TrackBox of a parsed ISO BMFF file. The constructor pulls the
 * track's handler type, time-to-sample, composition offset and sample dependency entries, sync
 * sample numbers and sample description box. It also expands decoding durations into a per-sample
 * array, copies header fields into a TrackMetaData and turns the edit list into Edit objects. The
 * getters return these fields, and close closes the containing container if it is Closeable and
 * any files in sources.
 */
package unnamed;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.EditListBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.SubSampleInformationBox;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.fragment.MovieExtendsBox;
import com.coremedia.iso.boxes.fragment.MovieFragmentBox;
import com.coremedia.iso.boxes.mdat.SampleList;
import com.googlecode.mp4parser.authoring.Edit;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.GroupEntry;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.SampleGroupDescriptionBox;
import com.googlecode.mp4parser.boxes.mp4.samplegrouping.SampleToGroupBox;
import com.googlecode.mp4parser.util.CastUtils;
import com.googlecode.mp4parser.util.Path;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents a ISO BMFF (MP4) track.
 */
public class Mp4Track extends BaseTrack {
    /**
     * Sample numbers from the stss box, or null when the sample table has none.
     */
    public long[] syncSamples;
    public TrackMetaData mediaHeader;
    /**
     * Holds entries of the sample dependency type box; the Edit objects built from the edit list
     * go into the inherited editList instead.
     */
    public List edits;
    public List samples;
    public TrackBox dataSource;
    /**
     * Composition time-to-sample entries; empty when the sample table has no such box.
     */
    public List compositionOffsets;
    /**
     * One decoding duration per sample, expanded from the time-to-sample runs.
     */
    public long[] sampleOffsets;
    public IsoFile[] sources;
    public String handlerName;
    public SampleDescriptionBox sampleTable;
    public SubSampleInformationBox metadata;


    /**
     * Creates an new Track from a TrackBox.
     *
     * @param name       a name for the track that can be displayed.
     * @param trackBox   the tracks TrackBox
     * @param dataSource a DataSource to read from
     */
    public Mp4Track(String name, TrackBox trackBox, IsoFile... dataSource) {
        super(name);
        syncSamples = null;
        mediaHeader = new TrackMetaData();
        this.dataSource = trackBox;
        trackBox.getTrackHeaderBox().getTrackId();
        // Sample data is resolved against the track box together with the extra files passed in.
        samples = new SampleList(trackBox, dataSource);

        SampleTableBox stbl = trackBox.getMediaBox().getMediaInformationBox().getSampleTableBox();
        handlerName = trackBox.getMediaBox().getHandlerBox().getHandlerType();
        List stts = new ArrayList();
        compositionOffsets = new ArrayList();
        edits = new ArrayList();

        stts.addAll(stbl.getTimeToSampleBox().getEntries());
        if (stbl.getCompositionTimeToSample() != null) {
            compositionOffsets.addAll(stbl.getCompositionTimeToSample().getEntries());
        }
        if (stbl.getSampleDependencyTypeBox() != null) {
            edits.addAll(stbl.getSampleDependencyTypeBox().getEntries());
        }

        if (stbl.getSyncSampleBox() != null) {
            syncSamples = stbl.getSyncSampleBox().getSampleNumber();
        }

        SubSampleInformationBox subs = (SubSampleInformationBox) Path.getPath(stbl, "subs");

        List fragmentBoxes = new ArrayList();
        // The track's parent is cast to MovieBox, so the TrackBox must sit inside a movie box.
        fragmentBoxes.addAll(((MovieBox) this.dataSource.getParent()).getParent().getBoxes(MovieFragmentBox.class));
        for (IsoFile ds : dataSource) {
            fragmentBoxes.addAll(ds.getBoxes(MovieFragmentBox.class));
        }

        this.sampleTable = stbl.getSampleDescriptionBox();

        List p = trackBox.getParent().getBoxes(MovieExtendsBox.class);
        if (p.size() > 0) {
            Iterator iterator = p.iterator();
            if (iterator.hasNext()) {
                NullChecker.check(iterator.next());
                throw null;
            }
        } else {
            // With no movie extends box, sample groups come only from the sample table's group
            // description and sample-to-group boxes, with sample indices counted from 0.
            this.sampleGroups = mapSamples(
                    stbl.getBoxes(SampleGroupDescriptionBox.class),
                    null,
                    stbl.getBoxes(SampleToGroupBox.class),
                    this.sampleGroups,
                    0);
        }

        // A run of count 3 with delta 1024 becomes three entries of 1024, one for each sample.
        sampleOffsets = TimeToSampleBox.blowupTimeToSamples(stts);

        // Track id, size, layer, matrix and volume come from tkhd, while times, language and
        // timescale come from mdhd.
        MediaHeaderBox mdhd = trackBox.getMediaBox().getMediaHeaderBox();
        TrackHeaderBox tkhdd = trackBox.getTrackHeaderBox();
        mediaHeader.setTrackId(tkhdd.getTrackId());
        mediaHeader.setCreationTime(mdhd.getCreationTime());
        mediaHeader.setLanguage(mdhd.getLanguage());
        mediaHeader.setModificationTime(mdhd.getModificationTime());
        mediaHeader.setTimescale(mdhd.getTimescale());
        mediaHeader.setHeight(tkhdd.getHeight());
        mediaHeader.setWidth(tkhdd.getWidth());
        mediaHeader.setLayer(tkhdd.getLayer());
        mediaHeader.setMatrix(tkhdd.getMatrix());
        mediaHeader.setVolume(tkhdd.getVolume());

        // Both paths start at the trak box: edts/elst lies inside it, and ../mvhd is the movie
        // header beside it.
        EditListBox elst = (EditListBox) Path.getPath(this.dataSource, "edts/elst");
        MovieHeaderBox mvhd = (MovieHeaderBox) Path.getPath(this.dataSource, "../mvhd");
        if (elst != null) {
            for (EditListBox.Entry e : (List<EditListBox.Entry>) elst.getEntries()) {
                // The media time stays in media timescale units and is paired with the mdhd
                // timescale, while the segment duration is turned into seconds with the movie
                // timescale: 90000 units at timescale 600 give 150.0.
                editList.add(new Edit(e.getMediaTime(), mdhd.getTimescale(), e.getMediaRate(), e.getSegmentDuration() / (double) mvhd.getTimescale()));
            }
        }

    }

    @Override
    public List getEdits() {
        return edits;
    }

    @Override
    public SampleDescriptionBox getSampleTable() {
        return sampleTable;
    }


    @Override
    public long[] getSyncSamples() {
        // When the sync sample count equals the sample count, every sample is treated as sync and
        // null is returned; null also comes back when the table had no stss box.
        if (syncSamples != null && syncSamples.length == samples.size()) {
            return null;
        } else {
            return syncSamples;
        }
    }


    @Override
    public SubSampleInformationBox getMetadata() {
        return metadata;
    }

    /**
     * Maps each group entry to the indices of the samples assigned to it.
     *
     * @param fragmentIndex value added to every sample index
     */
    public final Map mapSamples(List stts, List fragments, List truns,
            Map map, long fragmentIndex) {
        // Each sample-to-group box is walked on its own, and offset restarts at 0 for it, so
        // sample positions count within that box's runs.
        for (SampleToGroupBox trun : (List<SampleToGroupBox>) truns) {
            int offset = 0;
            for (SampleToGroupBox.Entry sampleEntry : (List<SampleToGroupBox.Entry>) trun.getEntries()) {
                // Group description index 0 means no group, so those samples get no mapping but
                // still advance offset.
                if (sampleEntry.getGroupDescriptionIndex() > 0) {
                    GroupEntry sampleDescriptionBox = null;

                    // Indices above 0xFFFF look up the fragments list using only the low 16 bits
                    // after subtracting one, so 0x10002 selects entry 1. Smaller indices are
                    // 1-based positions in the stts list, so 3 selects entry 2.
                    if (sampleEntry.getGroupDescriptionIndex() > 0xffFF) {
                        int sampleD = sampleEntry.getGroupDescriptionIndex() - 1;
                        for (SampleGroupDescriptionBox traf : (List<SampleGroupDescriptionBox>) fragments) {
                            // If several descriptions share the grouping type, the last one wins;
                            // if none matches, the entry stays null and is used as the key as is.
                            if (traf.getGroupingType().equals(trun.getGroupingType())) {
                                sampleDescriptionBox = (GroupEntry) traf.getGroupEntries().get((sampleD) & 0xFFff);
                            }
                        }
                    } else {
                        int sampleD = sampleEntry.getGroupDescriptionIndex() - 1;
                        for (SampleGroupDescriptionBox traf : (List<SampleGroupDescriptionBox>) stts) {
                            if (traf.getGroupingType().equals(trun.getGroupingType())) {
                                sampleDescriptionBox = (GroupEntry) traf.getGroupEntries().get(sampleD);
                            }
                        }
                    }
                    // Arrays grow by copying, with new indices appended after those already stored
                    // for the same group entry.
                    long[] samples = (long[]) map.get(sampleDescriptionBox);
                    if (samples == null) {
                        samples = new long[0];
                    }
                    long[] nuSamples = new long[samples.length + CastUtils.l2i(sampleEntry.getSampleCount())];
                    System.arraycopy(samples, 0, nuSamples, 0, samples.length);
                    for (int i = 0; i < sampleEntry.getSampleCount(); i++) {
                        // Each index is fragmentIndex + offset + i: with offset 10 from earlier
                        // runs and a run of 3, fragment index 0 yields 10, 11 and 12.
                        nuSamples[samples.length + i] = fragmentIndex + offset + i;
                    }
                    map.put(sampleDescriptionBox, nuSamples);
                }
                offset += sampleEntry.getSampleCount();
            }
        }
        return map;
    }

    @Override
    public TrackMetaData getMediaHeader() {
        return mediaHeader;
    }

    @Override
    public void close() throws IOException {
        final Container dataSourceParent = this.dataSource.getParent();
        // The parent container is closed only when it implements Closeable, as IsoFile does.
        if (dataSourceParent instanceof Closeable)
            ((Closeable) dataSourceParent).close();
        if (this.sources != null) {
            for (IsoFile source : this.sources) {
                source.close();
            }
        }
    }

    @Override
    public List getSamples() {
        return samples;
    }

    @Override
    public String getHandler() {
        return handlerName;
    }

    @Override
    public synchronized long[] getSampleOffsets() {
        return sampleOffsets;
    }

    @Override
    public List getCompositionOffsets() {
        return compositionOffsets;
    }


}
