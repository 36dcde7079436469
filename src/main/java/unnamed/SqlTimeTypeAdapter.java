/*
 * Gson adapter that reads java.sql.Time from strings in the 12-hour "hh:mm:ss a" pattern and maps
 * a JSON null to null.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new q8a();

  /**
   * SimpleDateFormat is not thread-safe, which is why read parses under synchronized(this); the
   * AM/PM marker follows the default locale.
   */
  public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  public SqlTimeTypeAdapter(ConfigHolder2 context) {
  }

  @Override public final Time read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String s = in.nextString();
    synchronized (this) {
      // parse can change the format's time zone, so the zone is restored in finally for the next
      // call. An unparseable string such as "noon" becomes a JsonSyntaxException that carries the
      // reader path.
      TimeZone originalTimeZone = timeFormat.getTimeZone(); // Save the original time zone
      try {
        Date date = timeFormat.parse(s);
        return new Time(date.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
      } finally {
        timeFormat.setTimeZone(originalTimeZone); // Restore the original time zone afterwards
      }
    }
  }

  @Override public final void write(JsonWriter out, Object value) {
    throw null;
  }
}
