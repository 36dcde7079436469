/*
 * Java forms of the kotlinx.coroutines launch and withContext builders. launchCoroutine merges the
 * scope and the given context, picks a lazy or a standalone coroutine by start mode, and starts
 * block on it. withCoroutineContext runs block under a merged context in one of three ways: in
 * place when nothing changed, undispatched when the dispatcher is the same, or dispatched when it
 * differs. It returns either block's result or the COROUTINE_SUSPENDED marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public abstract class CoroutineLaunchers {

    public static final Job launchCoroutine( CoroutineScope scope,  CoroutineContext context,  CoroutineStart start,  Function2 block) {
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
        AbstractCoroutine coroutine;
        // A lazy coroutine keeps block so it can run on first start or join; the true flag makes
        // the standalone coroutine active at once.
        if (start.isLazy()) {
            coroutine = new LazyStandaloneCoroutine(newContext, block);
        } else {
            coroutine = new StandaloneCoroutine(newContext, true);
        }

        // The coroutine acts as both receiver and completion of block, so block's outcome
        // completes the returned job.
        coroutine.start(start, coroutine, block);

        return coroutine;
    }

    // Substitutes the default context and start mode for the arguments flagged in mask.
    public static Job launchCoroutineWithDefaults(
            CoroutineScope scope,
             CoroutineContext context,
             CoroutineStart start,
    Function2 block,
    int mask,
     Object unused
    ) {
        // Example: mask 3 sets both bits and ignores both context and start; mask 2 keeps the
        // caller's context but uses the DEFAULT start.
        return BuildersKt.launch(
                scope,
                (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : start,
                block
        );
    }

    public static final Object withCoroutineContext(
             CoroutineContext context,
             Function2 block,
             Continuation continuation
    ) {
        CoroutineContext oldContext = continuation.getContext();
        CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(oldContext, context);

        // Throws before any work starts if the job in the merged context is already cancelled.
        JobKt.ensureActive(newContext);

        Object result;

        // The context is unchanged, so no dispatch and no thread-context switch is needed and
        // block runs directly in a scope coroutine.
        if (newContext == oldContext) {
            ScopeCoroutine completion = new ScopeCoroutine(newContext, continuation);
            result = UndispatchedKt.startUndispatchedOrReturn(completion, completion, block);
        } else {
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key;

            // Same interceptor but other elements: block runs without dispatch, while the
            // thread-local context elements are installed for the call and restored in finally,
            // even if block throws.
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                UndispatchedCoroutine completion = new UndispatchedCoroutine(newContext, continuation);
                 CoroutineContext scopeContext = completion.getContext();
                 Object oldValue = ThreadContextKt.updateThreadContext(scopeContext, null);

                try {
                    result = UndispatchedKt.startUndispatchedOrReturn(completion, completion, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(scopeContext, oldValue);
                }
            } else {
                // The dispatcher differs, so block is scheduled through it; getResult returns the
                // value if block already finished, otherwise the suspended marker.
                DispatchedCoroutine completion = new DispatchedCoroutine(newContext, continuation);
                CancellableKt.startCoroutineCancellable(block, completion, completion, null);
                result = completion.getResult$kotlinx_coroutines_core();
            }
        }

        // Reports the suspension of the caller's continuation to the debug probes before the
        // marker is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }
}
