/*
 * Getters for one MP4 track in mp4parser box types: media and track headers, sample description,
 * edits, sample tables and chunk offsets, plus duration, handler, name and metadata. Extending
 * Closeable, it can be closed with try-with-resources.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;
import java.util.Map;

import org.mp4parser.boxes.iso14496.part12.MediaHeaderBox;
import org.mp4parser.boxes.iso14496.part12.SampleDescriptionBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;

public interface Track extends Closeable {
    MediaHeaderBox getMediaHeader();
    
    List getEdits();
    
    long getDuration();
    
    TrackHeaderBox getTrackHeader();
    
    String getHandler();
    
    long[] getTimeToSample();
    
    List getSampleToChunk();
    
    List getSyncSamples();
    
    SampleDescriptionBox getSampleDescription();
    
    String getName();
    
    List getSampleSizes();
    
    long[] getChunkOffsets();
    
    Map getMetadata();
}
