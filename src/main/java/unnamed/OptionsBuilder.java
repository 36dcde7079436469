/*
 * Builds Glide transition options for Drawable loads that cross-fade. create applies a default
 * DrawableCrossFadeFactory, and each step returns the builder cast back from
 * TransitionOptions.transition, so the calls can be chained.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class OptionsBuilder extends TransitionOptions<OptionsBuilder, Drawable> {

    public static OptionsBuilder create() {
        return new OptionsBuilder().applyDefaults();
    }

    public OptionsBuilder applyDefaults() {
        return withBuilder(new DrawableCrossFadeFactory.Builder()
        );
    }

    public OptionsBuilder withBuilder(DrawableCrossFadeFactory.Builder builder) {
        return withOptions(builder.build());
    }

    public OptionsBuilder withOptions(DrawableCrossFadeFactory options) {
        // transition returns the TransitionOptions type, so the cast is needed to keep the chain
        // typed as OptionsBuilder.
        return (OptionsBuilder) transition(options);
    }
}
