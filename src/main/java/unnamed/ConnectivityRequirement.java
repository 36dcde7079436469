package unnamed;

import android.content.Context;

public class ConnectivityRequirement extends db0 {


    public ConnectivityRequirement(Context context, ie4 packageInfo) {
        super(fk4.c(context, packageInfo).d());
    }

    @Override
    public boolean b(m35 networkStatus) {
        return networkStatus.j.b() == oq2.CONNECTED;
    }

    @Override
    public boolean c(Object requirement) {
        return isRestricted(((mq2)requirement));
    }

    public boolean isRestricted(mq2 info) {
        return !info.a() || !info.d();
    }
}
