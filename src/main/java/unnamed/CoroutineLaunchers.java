package unnamed;

public abstract class CoroutineLaunchers {

    public static final r22 launchCoroutine( zg0 scope,  qg0 context,  dh0 start,  ii1 block) {
        qg0 newContext = rg0.e(scope, context);
        v1 coroutine;
        if (start.d()) {
            coroutine = new p72(newContext, block);
        } else {
            coroutine = new k24(newContext, true);
        }

        coroutine.K0(start, coroutine, block);

        return coroutine;
    }

    // Substitutes the default context and start mode for the arguments flagged in mask.
    public static r22 launchCoroutineWithDefaults(
            zg0 scope,
             qg0 context,
             dh0 start,
    ii1 block,
    int mask,
     Object unused
    ) {
        return gp.a(
                scope,
                (mask & 1) != 0 ? fz0.a : context,
                (mask & 2) != 0 ? dh0.DEFAULT : start,
                block
        );
    }

    public static final Object withCoroutineContext(
             qg0 context,
             ii1 block,
             fd0 continuation
    ) {
        qg0 oldContext = continuation.getContext();
        qg0 newContext = rg0.d(oldContext, context);

        x22.d(newContext);

        Object result;

        if (newContext == oldContext) {
            qu3 completion = new qu3(newContext, continuation);
            result = no4.b(completion, completion, block);
        } else {
            id0.b key = id0.b0;

            if (j12.a(newContext.get(key), oldContext.get(key))) {
                mo4 completion = new mo4(newContext, continuation);
                 qg0 scopeContext = completion.getContext();
                 Object oldValue = ch4.c(scopeContext, null);

                try {
                    result = no4.b(completion, completion, block);
                } finally {
                    ch4.a(scopeContext, oldValue);
                }
            } else {
                xs0 completion = new xs0(newContext, continuation);
                g00.d(block, completion, completion, null, 4, null);
                result = completion.L0();
            }
        }

        if (result == l12.e()) {
            pl0.c(continuation);
        }

        return result;
    }
}
