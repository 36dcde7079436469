package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends s69 {
  public static final z69 FACTORY = new q8a();

  public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

  public SqlTimeTypeAdapter(x8a context) {
  }

  @Override public final Time a(yba in) throws IOException {
    // token 9 is a null value
    if (in.T0() == 9) {
      in.H0();
      return null;
    }
    String s = in.t0();
    synchronized (this) {
      TimeZone originalTimeZone = timeFormat.getTimeZone(); // Save the original time zone
      try {
        Date date = timeFormat.parse(s);
        return new Time(date.getTime());
      } catch (ParseException e) {
        throw new g59("Failed parsing '" + s + "' as SQL Time; at path " + in.m0(), e);
      } finally {
        timeFormat.setTimeZone(originalTimeZone); // Restore the original time zone afterwards
      }
    }
  }

  @Override public final void b(kca out, Object value) {
    throw null;
  }
}
