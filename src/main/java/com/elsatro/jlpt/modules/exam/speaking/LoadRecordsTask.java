/*
 * Runs on the main thread through runIfAlive. Valid parameters show a loading overlay and query
 * the records on the io scheduler; the list goes to FollowActivity.accept on the main thread and
 * errors go to LoadErrorHandler. The subscription is registered with the activity's disposables.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import com.elsatro.jlpt.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.TipOverlay;

public class LoadRecordsTask implements Runnable {

    public final FollowActivity activity;
    public final boolean keepPosition;

    public LoadRecordsTask(FollowActivity activity, boolean keepPosition) {
        this.activity = activity;
        this.keepPosition = keepPosition;
    }

    @Override
    public void run() {
        if (activity.isParamsValid()) {
            TipOverlay.getInstance().showMessage(activity, false, activity.getString(R.string.title_loading));
            // The fields are copied now so the background query uses the values from the moment
            // the task ran.
            final String type = activity.typeCode;
            final String set = activity.setCode;
            final int part = activity.partNo;
            final int itemNo = activity.itemNo;
            activity.addDisposable(Flowable.just(type).map(new QueryRecordsFunction(this, type, set, part, itemNo))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(activity, new LoadErrorHandler(this)));
        } else {
            activity.showExitDialog();
        }
    }
}
