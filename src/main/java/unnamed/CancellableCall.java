package unnamed;

public interface CancellableCall {

    public interface CallbackListener {
        void onFailed(RequestKey key, Exception exception, Request request, Metadata metadata);

        void onReady(RequestKey key, Object data, Request request, Metadata metadata, RequestKey originalKey);

        void requestReschedule();
    }

      boolean advance();

      void cancel();
}
