/*
 * Gathers the Rx subscriptions a view model starts and disposes them when the view model is
 * cleared.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A view model whose running subscriptions end when it is cleared. */
public abstract class BaseViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onCleared() {
        // clear disposes each held subscription but leaves the container usable.
        disposables.clear();
        super.onCleared();
    }
}
