/*
 * Shows the about screen: the app version, database version, last data sync details, cached size
 * and a device string read from PreferenceStore, and lets the user start two kinds of sync. The
 * two sync buttons share one busy state: both are made unclickable when either sync starts, and
 * both become clickable again once the UserInfoSyncUtils callback delivers its result string,
 * which is then shown on the button text. A long press on the version text opens
 * ManagerEntranceActivity.
 */
package com.elsatro.jlpt.modules.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

import unnamed.AppVersionInfo;
import unnamed.BackgroundExecutor;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Preference keys, resolved once when the class loads.
     */
    public static final String userNameKey = StringDecoder.decode("", "");
    public static final String cacheSizeKey = StringDecoder.decode("", "");
    public static final String appVersionKey = StringDecoder.decode("", "");

    /**
     * Kept as fields rather than locals because onClick and the sync callbacks change their text
     * and clickability after onCreate.
     */
    public TextView versionView;
    public TextView cloudSyncView;
    public TextView dataSyncView;
    public TextView termsView;
    public TextView privacyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.back_btn).setOnClickListener(this);
        TextView slogan = findViewById(R.id.slogan_view);
        slogan.setText(R.string.ai_slogan);
        versionView = findViewById(R.id.version_view);
        // This activity is the long-press listener, and onLongClick only acts for this view.
        versionView.setOnLongClickListener(this);
        termsView = findViewById(R.id.terms_view);
        privacyView = findViewById(R.id.privacy_view);
        versionView.setText(getString(R.string.app_current_version) + AppVersionInfo.getVersionName(getApplicationContext()));
        cloudSyncView = findViewById(R.id.cloud_sync);
        cloudSyncView.setOnClickListener(this);
        dataSyncView = findViewById(R.id.data_sync);
        dataSyncView.setOnClickListener(this);

        TextView cloudStatusView = findViewById(R.id.cloud_status);
        TextView dataStatusView = findViewById(R.id.data_status);

        // The database version comes from the DatabaseUtils singleton and is appended to the
        // localized label.
        cloudStatusView.setText(getString(R.string.current_db_version) + DatabaseUtils.getInstance().getDbVersion());

        // Joins a stored int and a stored long timestamp, the latter formatted by TimeHelper; both
        // read as 0 when nothing was ever stored, so the line still shows with zero values.
        dataStatusView.setText(getString(R.string.last_data_sync_time) + PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0) + StringDecoder.decode("", "") + TimeHelper.getInstance().formatDateTime(PreferenceStore.getInstance().getLong(StringDecoder.decode("", ""), 0L)));
        privacyView.setText(R.string.privacy_policy);
        termsView.setText(R.string.terms_of_use);
        TextView cacheView = findViewById(R.id.cache_view);
        // A missing preference is read as an empty string, so the format string is filled with
        // nothing rather than failing.
        cacheView.setText(String.format(getString(R.string.tip_had_been_cache), PreferenceStore.getInstance().getString(cacheSizeKey, "")));
        TextView deviceID = findViewById(R.id.unique_id);
        deviceID.setText(String.format(getString(R.string.tip_device_name), PreferenceStore.getInstance().getString(appVersionKey, "")));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.cloud_sync:
                // Both buttons show the in-progress text and are disabled before the work starts,
                // so another tap cannot start a second sync until the callback re-enables them.
                cloudSyncView.setText(R.string.doing_sync);
                dataSyncView.setText(R.string.doing_sync);
                cloudSyncView.setClickable(false);
                dataSyncView.setClickable(false);
                // 异步耗时操作
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoSyncUtils.getInstance().syncSqlUpdates(true, new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                // View.post runs the Runnable on the main thread, so the buttons
                                // are changed there even when the result arrives on the executor
                                // thread.
                                cloudSyncView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cloudSyncView.setClickable(true);
                                        dataSyncView.setClickable(true);
                                        cloudSyncView.setText(s);
                                        dataSyncView.setText(s);
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.data_sync:
                // Unlike the cloud sync, only the data button's text changes here, and
                // syncWordUpdates is called straight from the click handler without
                // BackgroundExecutor; its result still comes back through post.
                dataSyncView.setText(R.string.doing_sync);
                cloudSyncView.setClickable(false);
                dataSyncView.setClickable(false);
                UserInfoSyncUtils.getInstance().syncWordUpdates(true, new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        cloudSyncView.post(new Runnable() {
                            @Override
                            public void run() {
                                cloudSyncView.setClickable(true);
                                dataSyncView.setClickable(true);
                                dataSyncView.setText(s);
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.version_view) {
            ManagerEntranceActivity.launch(this);
        }
        // Returning true consumes every long press, so no click is delivered afterwards.
        return true;
    }
}
