package unnamed;

import android.content.Context;

public final class FactoryProvider implements InstanceFactory {
    public final InstanceProvider contextProvider;

    public final InstanceProvider dataProvider;

    public FactoryProvider(InstanceProvider contextProvider, InstanceProvider dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    public static FactoryProvider create(InstanceProvider contextProvider, InstanceProvider dataProvider) {
        return new FactoryProvider(contextProvider, dataProvider);
    }

    public static ContextComponent newInstance(Context context, Object data) {
        return new ContextComponent(context, (ComponentSettings) data);
    }

    @Override
    public ContextComponent get() {
        return newInstance((Context) this.contextProvider.get(), this.dataProvider.get());
    }
}
