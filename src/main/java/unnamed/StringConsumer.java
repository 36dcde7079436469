/*
 * Firebase value encoder that casts the value to String and adds it to the encoder context;
 * getInstance hands out the one shared instance.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

public final class StringConsumer implements ValueEncoder {
  public static final StringConsumer instance = new StringConsumer();
  
  public static ValueEncoder getInstance() {
    return instance;
  }

  @Override
  public void encode(Object obj, Object obj2) throws IOException {
    ((ValueEncoderContext) obj2).add((String) obj);
  }
}
