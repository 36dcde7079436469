/*
 * Uploads each day's study minutes per module to the study service, through a lazily created
 * uploader that holds a Retrofit StudyService built on BASE_URL.
 */
package unnamed;

import com.elsatro.jlpt.data.network.study.StudyService;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 学习记录接口
 */
public final class StudyRecordApi {

    // The study service's address is a setting (the first commit hides it); it points at this
    // machine unless -Djlpt.study.url names another.
    public static final String BASE_URL = System.getProperty("jlpt.study.url", "http://127.0.0.1/");

    /**
     * 上传当天各模块的学习分钟数
     */
    public static final class uploader extends ApiClient {
        /**
         * Volatile and double-checked in getInstance, so one uploader is created, and with it one
         * Retrofit service.
         */
        public static volatile uploader instance;
        public final StudyService service = createRetrofit(BASE_URL).create(StudyService.class);

        public static uploader getInstance() {
            if (instance == null) {
                synchronized (uploader.class) {
                    if (instance == null) {
                        instance = new uploader();
                    }
                }
            }
            return instance;
        }

        public Flowable uploadStudyTime(int wordMinutes, int grammarMinutes, int listeningMinutes,
                                        int readingMinutes, int speakingMinutes) {
            // The call subscribes on the scheduler from getNetworkScheduler, and results are
            // delivered on RxJava's single shared thread, so subscribers run one at a time.
            return service.checkIn(wordMinutes, grammarMinutes, listeningMinutes, readingMinutes, speakingMinutes)
                    .subscribeOn(getNetworkScheduler())
                    .observeOn(Schedulers.single());
        }
    }
}
