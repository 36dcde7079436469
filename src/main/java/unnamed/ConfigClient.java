package unnamed;

public final class ConfigClient extends BaseException implements BuilderOwner {

  public ConfigClient(ConfigOptions options) {
    super(ProtoRecordMessage.getDefaultInstance());
  }

}
