package unnamed;

import java.io.IOException;
import java.net.InetAddress;

public final class InetAddressTypeAdapter extends s69 {

    @Override
    public final void b(kca out, Object value) {
        throw null;
    }

    @Override
    public final Object a(yba in) throws IOException {
        // token 9 is a null value
        if (in.T0() == 9) {
            in.H0();
            return null;
        }

        final String src = in.t0();
        InetAddress dest = InetAddress.getByName(src);
        return dest;
    }
}
