/*
 * Abstract binder that records which argument indices a parse references and then builds a result.
 * finish hands the binder to the context's parser, rejects any gap in the referenced indices, and
 * only then calls the subclass's build; markArgument records each index in argumentMask and
 * maxArgumentIndex before forwarding to onArgument.
 */
package unnamed;

import com.google.common.flogger.parameter.Parameter;
import kotlin.jvm.internal.Intrinsics;

public abstract class ArgumentBinder {
    public final ParseContext context;
    public int argumentMask = 0;
    public int maxArgumentIndex = -1;

    public ArgumentBinder(ParseContext context) {
        Intrinsics.checkNotNull(context, "context");
        this.context = context;
    }

    public abstract Object build();

    public abstract void onArgument(int start, int end, Parameter argument);

    public final int nextIndex() {
        return this.maxArgumentIndex + 1;
    }

    public final ArgumentParser getStore() {
        return this.context.getParser();
    }

    public final Object finish() {
        ParseContext context = this.context;
        context.getParser().parse(this);
        // (mask + 1) & mask is zero only when the set bits run unbroken from bit 0. For indices 0
        // and 2, mask is 0b101 and 0b110 & 0b101 = 0b100, so it throws and names index 1, the
        // lowest zero bit of mask. Above index 31 no bits are tracked, so all 32 must be set.
        int mask = this.argumentMask;
        // Every index from 0 up to the highest one must have been referenced.
        if (((mask + 1) & mask) != 0 || (this.maxArgumentIndex > 31 && mask != -1)) {
            throw ContextualParseException.forMessage(String.format("unreferenced arguments [first missing index=%d]", new Object[]{Integer.valueOf(Integer.numberOfTrailingZeros(~mask))}), context.getMessage());
        }
        return build();
    }

    public final String getContextName() {
        return this.context.getMessage();
    }

    public final void markArgument(int start, int end, Parameter argument) {
        // Only indices 0 to 31 get a bit, because Java takes int shift counts modulo 32 and 1 <<
        // 32 would set bit 0 again.
        if (argument.getIndex() < 32) {
            this.argumentMask = (1 << argument.getIndex()) | this.argumentMask;
        }
        this.maxArgumentIndex = Math.max(this.maxArgumentIndex, argument.getIndex());
        onArgument(start, end, argument);
    }
}
