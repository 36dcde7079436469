package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.elsatro.jlpt.base.App;

/**
 * Uploads the files of a custom paper (AddCustomPaperActivity) to Aliyun OSS and answers the file's
 * public address. The endpoint, the bucket and the server that hands out the upload token are
 * settings (the first commit hides them): -Djlpt.oss.endpoint, -Djlpt.oss.bucket and
 * -Djlpt.oss.sts.url, pointing at this machine unless named. Calls block: run them off the main thread.
 */
public class OssUploader {
    public static final String ENDPOINT = System.getProperty("jlpt.oss.endpoint", "http://127.0.0.1/");
    public static final String BUCKET = System.getProperty("jlpt.oss.bucket", "jlpt");
    public static final String STS_URL = System.getProperty("jlpt.oss.sts.url", "http://127.0.0.1/");

    public static OSSClient client;

    public static synchronized OSSClient getClient() {
        if (client == null) {
            client = new OSSClient(App.getInstance2(), ENDPOINT, new OSSAuthCredentialsProvider(STS_URL));
        }
        return client;
    }

    public static boolean isUploaded(String objectKey) throws ClientException, ServiceException {
        return getClient().doesObjectExist(BUCKET, objectKey);
    }

    public static String upload(String objectKey, String filePath, OSSProgressCallback callback) throws ClientException, ServiceException {
        PutObjectRequest request = new PutObjectRequest(BUCKET, objectKey, filePath);
        request.setProgressCallback(callback);
        getClient().putObject(request);
        return getClient().presignPublicObjectURL(BUCKET, objectKey);
    }
}
