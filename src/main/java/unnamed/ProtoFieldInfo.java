package unnamed;

/**
 * Stands in a message info for an enum field of ProtoMessage, ProtoRecord, Settings and SettingsProto, whose enum values it checks; the pieces only name it.
 */
public final class ProtoFieldInfo {
    public static final ProtoFieldInfo INSTANCE = new ProtoFieldInfo();

    private ProtoFieldInfo() {
    }
}
