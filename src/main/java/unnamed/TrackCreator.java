package unnamed;

public interface TrackCreator {

	TrackData createFor(TrackSource sourceIO, boolean isMainTrack);

}
