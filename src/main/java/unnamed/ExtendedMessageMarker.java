package unnamed;

public interface ExtendedMessageMarker extends MessageMarker {
}
