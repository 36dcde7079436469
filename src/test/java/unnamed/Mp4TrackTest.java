/*
 * Builds a small MP4 in memory with mp4parser and reads it back through Mp4Track. The file holds
 * one text track with a three-second subtitle line and one edit. Mp4Track reads that track's box,
 * and the test checks that the edit list holds the single edit with its duration in seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackBox;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Edit;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.googlecode.mp4parser.util.Path;

import java.io.ByteArrayOutputStream;
import java.nio.channels.Channels;

import org.junit.Test;

// A track read from an ordinary MP4 file, with its edit list.
public class Mp4TrackTest {
    @Test
    public void aTrackOfAnOrdinaryFileIsReadWithItsEditsInSeconds() throws Exception {
        TextTrackImpl text = new TextTrackImpl();
        text.getSubs().add(new TextTrackImpl.Line(0, 3000, "hello"));
        // The arguments are media time 0, a timescale of 1000, rate 1.0 and a segment duration of
        // 2.5 seconds.
        text.getEdits().add(new Edit(0, 1000, 1.0, 2.5));
        Movie movie = new Movie();
        movie.addTrack(text);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(bytes));
        IsoFile file = new IsoFile(new MemoryDataSourceImpl(bytes.toByteArray()));

        // Path.getPath returns the first trak under moov, which is the only track here.
        Mp4Track track = new Mp4Track("text", (TrackBox) Path.getPath(file, "moov/trak"));

        assertEquals(1, track.editList.size());
        // The file stores the segment duration in movie timescale units, so this checks that
        // Mp4Track turns it back into 2.5 seconds, within 0.01.
        assertEquals(2.5, ((Edit) track.editList.get(0)).getSegmentDuration(), 0.01);
    }
}
