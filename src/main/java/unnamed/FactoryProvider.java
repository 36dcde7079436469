/*
 * Supplies ContextComponent objects from two injected providers. Each get pulls a Context and a
 * data value and passes them to newInstance, which builds a new component every time.
 */
package unnamed;

import javax.inject.Provider;

import android.content.Context;

public final class FactoryProvider implements Provider {
    public final Provider contextProvider;

    public final Provider dataProvider;

    public FactoryProvider(Provider contextProvider, Provider dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    public static FactoryProvider create(Provider contextProvider, Provider dataProvider) {
        return new FactoryProvider(contextProvider, dataProvider);
    }

    public static ContextComponent newInstance(Context context, Object data) {
        // data must be a ComponentSettings, or the cast throws ClassCastException.
        return new ContextComponent(context, (ComponentSettings) data);
    }

    @Override
    public ContextComponent get() {
        return newInstance((Context) this.contextProvider.get(), this.dataProvider.get());
    }
}
