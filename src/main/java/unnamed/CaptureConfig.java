package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one camera capture request is made of: its template, the targets it captures into
 * ({@link Option}s) and its request options.
 */
public final class CaptureConfig {
    private final int template;
    private final List options;
    private final CaptureOptions optionBundle;

    private CaptureConfig(int template, List options, CaptureOptions optionBundle) {
        this.template = template;
        this.options = Collections.unmodifiableList(options);
        this.optionBundle = optionBundle;
    }

    public int getTemplate() {
        return template;
    }

    public List getOptions() {
        return options;
    }

    public CaptureOptions getOptionBundle() {
        return optionBundle;
    }

    public static final class Builder {
        private int template = -1;
        private final List options = new ArrayList();
        private final CaptureOptions.Builder optionBundle = new CaptureOptions.Builder();

        public Builder setTemplate(int template) {
            this.template = template;
            return this;
        }

        public Builder addOption(Option option) {
            options.add(option);
            return this;
        }

        /** Adds the options; where both set a key, the later value stays. */
        public Builder addOptions(CaptureOptions bundle) {
            optionBundle.setAll(bundle);
            return this;
        }

        public CaptureConfig build() {
            return new CaptureConfig(template, new ArrayList(options), optionBundle.build());
        }
    }
}
