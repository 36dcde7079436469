package unnamed;

/** Uploads the events of one transport context ({@link ExecutorTask}). */
public abstract class UploadScheduler {

    public abstract Object upload(TransportContext context);

    public static Object performUpload(UploadScheduler scheduler, TransportContext context) {
        return scheduler.upload(context);
    }
}
