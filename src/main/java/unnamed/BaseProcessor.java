/*
 * Annotation processor base that exposes a synchronized list and an RxJava CompositeDisposable as
 * public fields, and does no processing of its own.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;

public class BaseProcessor extends AbstractProcessor {

    public final List items = Collections.synchronizedList(new ArrayList<>());
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public boolean process(Set annotations, RoundEnvironment roundEnv) {
        // Returning false leaves the annotations unclaimed for any later processor.
        return false;
    }
}
