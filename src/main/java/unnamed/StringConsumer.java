package unnamed;

import java.io.IOException;

public final class StringConsumer implements wr4 {
  public static final StringConsumer instance = new StringConsumer();
  
  public static wr4 getInstance() {
    return instance;
  }

  @Override
  public void a(Object obj, Object obj2) throws IOException {
    t32.j((String) obj, (xr4) obj2);
  }
}
