/*
 * Builds a BaseTrack from a DataSource and is told whether it is the main track.
 */
package unnamed;

import com.googlecode.mp4parser.DataSource;

public interface TrackCreator {

	BaseTrack createFor(DataSource sourceIO, boolean isMainTrack);

}
