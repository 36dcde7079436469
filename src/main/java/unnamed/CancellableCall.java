/*
 * Contract for a cancellable call that is advanced step by step; its nested listener is told of
 * ready data with its source, of a failure with its exception, or of a request to reschedule.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface CancellableCall {

    public interface CallbackListener {
        void onFailed(Key key, Exception exception, DataFetcher request, DataSource metadata);

        void onReady(Key key, Object data, DataFetcher request, DataSource metadata, Key originalKey);

        void requestReschedule();
    }

      boolean advance();

      void cancel();
}
