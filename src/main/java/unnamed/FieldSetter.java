/*
 * A Guava Function that takes a FieldsMessage, rebuilds it through its builder with key mapped to
 * value, and returns the built message; any other input type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

public final class FieldSetter implements Function {
    public final String key;
    public final ValueMessage value;

    public FieldSetter(String key, ValueMessage value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        FieldsMessageBuilder builder = (FieldsMessageBuilder) ((FieldsMessage) input).toBuilder();
        builder.putField(this.key, this.value);
        return (FieldsMessage) builder.build();
    }
}
