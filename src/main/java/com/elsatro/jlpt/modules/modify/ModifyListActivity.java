/*
 * Shows a manager-only screen that lists error reports fetched from the server and opens a detail
 * screen for each one. It also collects the files under PathProvider.getSqlDir() so they can be
 * uploaded or exported. The static writeListFile and writeMapFile append lines to per-document
 * files in that directory. writeListFile also keeps a running line count and a largest-file size
 * in kilobytes in PreferenceStore. updateStatus reads those two values to decide whether the start
 * button is enabled, and clearCache deletes the directory and resets both values after an upload
 * or export finishes. Views are only set up when ManagerEntranceActivity.isManager() is true, and
 * checkConfig then decides whether the list loads at all.
 */
package com.elsatro.jlpt.modules.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.MyErrorReport;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.FileUtils;
import unnamed.InputDialogHelper;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.AppVersionInfo;
import unnamed.ToastManager;
import unnamed.PathProvider;
import unnamed.TipOverlay2;
import unnamed.ApiRepository;
import unnamed.TipOverlay;

public class ModifyListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView startButton;
    /**
     * The filter level picked from the action sheet. In loadList, 0 selects getErrorReportMore, 1
     * selects getErrorReportTime, and any other value selects getErrorReports.
     */
    public int selectedLevel = 0;
    public final static String pendingKey = StringDecoder.decode("", "");
    /**
     * PreferenceStore key for the total number of lines written by writeListFile. The value is
     * reset to 0 by clearCache.
     */
    public final static String countKey = StringDecoder.decode("", "");
    /**
     * PreferenceStore key for the size in kilobytes of the largest file writeListFile has written.
     * updateStatus and onClick compare it against 36.
     */
    public final static String sizeKey = StringDecoder.decode("", "");
    /**
     * Key passed to getConfig in checkConfig.
     */
    public final static String configKey = StringDecoder.decode("", "");

    /**
     * Launches the screen with no extras, so all its state comes from PreferenceStore and the
     * server.
     */
    public static void start(Activity launcher) {
        Intent intent = new Intent(launcher, ModifyListActivity.class);
        launcher.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        showBottomBarFull(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), this);
        recyclerView = (RecyclerView) findViewById(R.id.list_recycler);
        // Uses a vertical linear layout built with the application context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        titleView = (TextView) findViewById(R.id.title_text);
        startButton = (TextView) findViewById(R.id.start_btn);

        // A short tap opens MyErrorReport with a fixed id, while a long press lets a numeric id be
        // typed in.
        findViewById(R.id.upload_btn).setOnClickListener(this);
        findViewById(R.id.upload_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onNegative(String content) {
                        try {
                            // The typed text is trimmed and parsed as a long, so " 42 " opens id
                            // 42. Non-numeric or empty input throws, the error is logged, and
                            // nothing opens.
                            MyErrorReport.startWithId(ModifyListActivity.this, Long.parseLong(content.trim()));
                        } catch (Throwable e) {
                            Logger2.logError(e);
                        }
                    }
                }).showMessage(ModifyListActivity.this, true, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", StringDecoder.decode("", ""));
                // Returning true consumes the long press so the short-click handler does not also
                // run.
                return true;
            }
        });
        findViewById(R.id.log_btn).setOnClickListener(this);
        // The start button runs uploadSqlFiles. updateStatus decides whether it is enabled.
        startButton.setOnClickListener(this);
    }

    /**
     * 加载列表
     */
    private void reloadList() {
        // Re-fetches the list with the current selectedLevel. It is used by refresh, by a filter
        // change and by checkConfig.
        loadList(selectedLevel);
    }

    /**
     * 更新状态
     */
    public final void updateStatus() {
        // Two thresholds drive the status. A stored size of 36 KB or more enables the button and
        // shows the size; below that, the title shows the line count and the button needs at least
        // one recorded line. For example, size 10 with count 0 leaves the button disabled, while
        // count 3 enables it.
        Integer currentSize = PreferenceStore.getInstance().getInt(sizeKey, 0);
        if (currentSize >= 36) {
            startButton.setEnabled(true);
            titleView.setText(String.format(StringDecoder.decode("", ""), currentSize));
        } else {
            Integer count = PreferenceStore.getInstance().getInt(countKey, 0);
            // Counts below 2 and counts of 2 or more use separate format strings.
            if (count < 2) {
                titleView.setText(String.format(StringDecoder.decode("", ""), count));
            } else {
                titleView.setText(String.format(StringDecoder.decode("", ""), count));
            }
            startButton.setEnabled(count >= 1);
        }
    }

    /**
     * 加载列表
     */
    public final void loadList(int level) {
        // Each of the three branches removes the overlay on both success and error, so it never
        // stays up after a response. The branches differ only in which ApiRepository call they
        // use.
        TipOverlay.getInstance().show(this);
        if (level == 1) {
            addDisposable(
                    ApiRepository.getInstance().getErrorReportTime().subscribe(new Consumer<BaseResponse<ArrayList<RespErrorReport>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<RespErrorReport>> resp) {
                            TipOverlay.getInstance().removeImmediately();
                            if (resp.getCode() == 0) {
                                // setTitle sets the activity title with the number of reports; it
                                // does not touch titleView.
                                setTitle(String.format(StringDecoder.decode("", ""), resp.getData().size()));
                                // Replaces the adapter on every successful load and passes this
                                // activity as the click listener, so item taps come back to
                                // onClick with the question_text id. When the response code is
                                // non-zero, the previous list stays as it is.
                                recyclerView.setAdapter(new ErrorReportAdapter(resp.getData(), ModifyListActivity.this));
                            } else {
                                ToastManager.getInstance().show(resp.getMsg());
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }));
        } else if (level == 0) {
            addDisposable(
                    ApiRepository.getInstance().getErrorReportMore().subscribe(new Consumer<BaseResponse<ArrayList<RespErrorReport>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<RespErrorReport>> resp) {
                            TipOverlay.getInstance().removeImmediately();
                            if (resp.getCode() == 0) {
                                setTitle(String.format(StringDecoder.decode("", ""), resp.getData().size()));
                                recyclerView.setAdapter(new ErrorReportAdapter(resp.getData(), ModifyListActivity.this));
                            } else {
                                ToastManager.getInstance().show(resp.getMsg());
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }));
        } else {
            addDisposable(
                    ApiRepository.getInstance().getErrorReports().subscribe(new Consumer<BaseResponse<ArrayList<RespErrorReport>>>() {
                        @Override
                        public void accept(BaseResponse<ArrayList<RespErrorReport>> resp) {
                            TipOverlay.getInstance().removeImmediately();
                            if (resp.getCode() == 0) {
                                setTitle(String.format(StringDecoder.decode("", ""), resp.getData().size()));
                                recyclerView.setAdapter(new ErrorReportAdapter(resp.getData(), ModifyListActivity.this));
                            } else {
                                ToastManager.getInstance().show(resp.getMsg());
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }));
        }
    }

    /**
     * 上传文件
     */
    private void uploadSqlFiles() {
        // The overlay stays up across both stages: reading files on the io thread, then the
        // addSqlBeans request. Every final branch, including each error consumer, removes it.
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(Flowable.just(PathProvider.getSqlDir())
                .map(new Function<String, List>() {
                    @Override
                    public List apply(String s) throws IOException {
                        ArrayList<RespSqlBean> sqlList = new ArrayList<>();
                        File sqlDir = new File(s);
                        // Hidden entries, which on Android are names starting with a dot, are
                        // skipped. Each remaining file becomes one RespSqlBean whose name is the
                        // file name and whose content is the file text in the default charset.
                        for (File f : sqlDir.listFiles()) {
                            if (!f.isHidden()) {
                                RespSqlBean bean = new RespSqlBean();
                                bean.setDbName(f.getName());
                                // The path is rebuilt from PathProvider.getSqlDir() and the file
                                // name rather than reusing f.
                                bean.setSqlContent(FileUtils.readString(new File(PathProvider.getSqlDir(), f.getName()), Charset.defaultCharset()));
                                sqlList.add(bean);
                            }
                        }
                        return sqlList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List sqlFiles) {
                        // If no visible files were found, no request is sent and only a toast is
                        // shown.
                        if (sqlFiles.size() > 0) {
                            addDisposable(ApiRepository.getInstance().addSqlBeans(sqlFiles)
                                    .subscribe(new Consumer<BaseResponse>() {
                                        @Override
                                        public void accept(BaseResponse response) {
                                            TipOverlay.getInstance().removeImmediately();
                                            if (response.getCode() == 0) {
                                                // clearCache runs before updateStatus, so the status
                                                // reads counters of 0. updateStatus then takes its
                                                // lower branch with count 0 and disables the start
                                                // button.
                                                clearCache();
                                                updateStatus();
                                                ToastManager.getInstance().show(String.format(StringDecoder.decode("", ""), new File(PathProvider.getSqlDir()).list().length - 1));
                                            } else {
                                                ToastManager.getInstance().showError(response.getMsg());
                                            }
                                        }
                                    }, new ErrorConsumer() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            super.accept(throwable);
                                            TipOverlay.getInstance().removeImmediately();
                                        }
                                    }));
                        } else {
                            TipOverlay.getInstance().removeImmediately();
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is always set, but views, listeners and the config check are only set up for
        // managers. For everyone else the fields stay null.
        setContentView(R.layout.activity_modify_list);
        if (ManagerEntranceActivity.isManager()) {
            initViews();
            checkConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // startButton is null when the user is not a manager, and this check keeps updateStatus
        // from running on unset views. For managers, the counters are read again each time the
        // screen returns to the foreground.
        if (startButton != null) {
            updateStatus();
        }
    }

    /**
     * 检查配置
     */
    public final void checkConfig() {
        // Starts the SQL sync with an empty callback, so its result is ignored here. It runs
        // alongside the getConfig request rather than before it.
        UserInfoSyncUtils.getInstance().syncSqlUpdates(true, new Consumer<String>() {
            @Override
            public void accept(String s) {
            }
        });
        addDisposable(ApiRepository.getInstance().getConfig(configKey)
                .subscribe(new Consumer<BaseResponse<RespConfigBean>>() {
                    @Override
                    public void accept(BaseResponse<RespConfigBean> response) {
                        TipOverlay.getInstance().removeImmediately();
                        if (response.getCode() == 0) {
                            RespConfigBean config = response.getData();
                            // A successful response with null data does nothing, so the list is
                            // not loaded.
                            if (config != null) {
                                // Compares the config note with the app version name using
                                // String.compareTo, which goes character by character. "2.0"
                                // against "1.9" is positive, so a toast is shown and the list does
                                // not load. "1.10" against "1.9" is negative, so the list loads.
                                if (config.getConfigNote().compareTo(AppVersionInfo.getVersionName(getApplicationContext())) > 0) {
                                    ToastManager.getInstance().show(StringDecoder.decode("", ""));
                                } else {
                                    reloadList();
                                }
                            }
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * 导出文件
     */
    public final void exportFiles() {
        // Joins the text of every visible file in the directory, adding a newline after each one.
        // The joined text is then shown in a TipOverlay2 dialog that offers copy-and-save and, on
        // its last step, clearCache.
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(Flowable.just(PathProvider.getSqlDir())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws IOException {
                        StringBuilder sqlList = new StringBuilder();
                        File sqlDir = new File(s);
                        for (File f : sqlDir.listFiles()) {
                            if (!f.isHidden()) {
                                String sqlContent = FileUtils.readString(new File(PathProvider.getSqlDir(), f.getName()), Charset.defaultCharset());
                                sqlList.append(sqlContent);
                                sqlList.append("\n");
                            }
                        }
                        return sqlList.toString();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        // Each visible file adds at least a newline, so a single empty file gives
                        // the text "\n" of length 1 and still opens the dialog. Only a directory
                        // with no visible files reaches the toast branch.
                        if (text.length() > 0) {
                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onPreviousClicked() {
                                    super.onPreviousClicked();
                                }

                                @Override
                                public void onDoneClicked() {
                                    super.onDoneClicked();
                                }

                                @Override
                                public boolean onSecondaryClick(View v) {
                                    // Copies the text to the clipboard first, then writes it to a
                                    // file in the external cache directory. A write failure is
                                    // only logged, and the adapter's own result is still returned.
                                    PayActivity.copyToClipboard(text);
                                    try {
                                        FileUtils.writeString(new File(PathProvider.getExternalCacheDirPath(), StringDecoder.decode("", "")), text, Charset.defaultCharset(), true);
                                    } catch (IOException e) {
                                        Logger2.logError(e);
                                    }
                                    return super.onSecondaryClick(v);
                                }

                                @Override
                                public void onLastStep() {
                                    super.onLastStep();
                                    // The cache is cleared only when the dialog reaches its last
                                    // step, so leaving by another path keeps the files and
                                    // counters.
                                    clearCache();
                                }
                            }).showDetailedWithButton(ModifyListActivity.this, false, text, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        } else {
                            TipOverlay.getInstance().removeImmediately();
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // One handler serves the bottom bar, the buttons and every list item, and it dispatches on
        // the view id.
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.refresh_btn) {
            reloadList();
        } else if (id == R.id.filter_btn) {
            // The index of the chosen action becomes selectedLevel, so the order of these three
            // entries must match the branches in loadList.
            String[] actions = {
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            };
            ActionSheet.getInstance().show(this, true, actions)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // Changing the filter requires a login. Without one, the login prompt
                            // opens and the sheet is left as it is.
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptLogin(ModifyListActivity.this);
                                return;
                            }
                            // Picking the level that is already selected does nothing and leaves
                            // the sheet open. The sheet is only dismissed after a real change and
                            // reload.
                            if (position != selectedLevel) {
                                selectedLevel = position;
                                reloadList();
                                ActionSheet.getInstance().dismiss();
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).setStyle(514).showAt(v, Gravity.BOTTOM, GravityCompat.END);
        } else if (id == R.id.upload_btn) {
            MyErrorReport.startWithId(this, 20505990L);
        } else if (id == R.id.log_btn) {
            exportFiles();
        } else if (id == R.id.question_text) {
            // Once the stored size reaches 36 KB, item taps stop opening detail screens. Instead
            // they enable the start button, set the title and show an error. This continues until
            // clearCache resets the size.
            if (PreferenceStore.getInstance().getInt(sizeKey, 0) >= 36) {
                startButton.setEnabled(true);
                titleView.setText(StringDecoder.decode("", ""));
                ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                return;
            }
            // The tag is the report set by ErrorReportHolder.bind. Its question id is checked
            // against two prefixes in order, and any other id opens the question detail.
            if (v.getTag() instanceof RespErrorReport) {
                RespErrorReport report = (RespErrorReport) v.getTag();
                if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                    ModifyDetailActivity.startWithGrammar(ModifyListActivity.this, report.getQuestionId());
                } else if (report.getQuestionId().startsWith(StringDecoder.decode("", ""))) {
                    ModifyDetailActivity.startWithWord(ModifyListActivity.this, report.getQuestionId());
                } else {
                    ModifyDetailActivity.startWithQuestion(ModifyListActivity.this, report.getQuestionId());
                }

                if (v instanceof TextView) {
                    TextView opt = (TextView) v;
                    // Rewrites the tapped row's text from its current text. This only changes the
                    // view, so the next bind or a new adapter puts back the plain text.
                    opt.setText(String.format(StringDecoder.decode("", ""), opt.getText().toString()));
                }
            }
        } else if (id == R.id.start_btn) {
            uploadSqlFiles();
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Deletes the whole directory and zeroes the count and size keys, which is what later lets
        // updateStatus disable the start button. Because it is static, the method can be called
        // without an instance.
        FileUtils.delete(new File(PathProvider.getSqlDir()));
        PreferenceStore.getInstance().putInt(countKey, 0);
        PreferenceStore.getInstance().putInt(sizeKey, 0);
    }

    /**
     * 写列表文件
     */
    public static void writeListFile(List<String> questionQueue, String docId) throws IOException {
        // Newlines inside each entry are removed so that every entry takes exactly one line. For
        // example, ["a\nb", "c"] becomes "ab\nc\n" and adds 2 to the count.
        StringBuilder writer = new StringBuilder();
        for (String tmp : questionQueue) {
            writer.append(tmp.replaceAll("\n", ""));
            writer.append("\n");
        }

        int count = PreferenceStore.getInstance().getInt(countKey, 0);
        // The count grows by the number of entries whatever their content, so an empty string
        // still counts as one line.
        count += questionQueue.size();

        File file = new File(PathProvider.getSqlDir(), docId);
        // Writes to a file named by docId in the directory that uploadSqlFiles and exportFiles
        // later read.
        FileUtils.writeString(file, writer.toString(), Charset.defaultCharset(), true);
        PreferenceStore.getInstance().putInt(countKey, count);
        // The stored size is the larger of the previous value and this file's length in whole
        // kilobytes, rounded down. A 37,000-byte file gives 36, which meets updateStatus's
        // threshold, while a 1,023-byte file gives 0. The value never shrinks until clearCache
        // runs.
        PreferenceStore.getInstance().putInt(sizeKey, Math.max(PreferenceStore.getInstance().getInt(sizeKey, 0), (int) (file.length() / 1024.0f)));
    }


    /**
     * 写列表文件
     */
    public static void writeMapFile(HashMap<String, ArrayList<String>> sqlList, String docId) throws IOException {
        // Only entries whose key matches one of the two decoded keys are written, with newlines in
        // values replaced by a decoded string. Unlike writeListFile, the count and size keys are
        // left unchanged. HashMap iteration order is unspecified, so the order of the two groups
        // in the file can vary.
        StringBuilder writer = new StringBuilder();
        for (Map.Entry<String, ArrayList<String>> entry : sqlList.entrySet()) {
            if (entry.getKey().equals(StringDecoder.decode("", "")) || entry.getKey().equals(StringDecoder.decode("", ""))) {
                for (String value : entry.getValue()) {
                    writer.append(value.replaceAll("\n", StringDecoder.decode("", "")));
                    writer.append("\n");
                }
            }
        }

        FileUtils.writeString(new File(PathProvider.getSqlDir(), docId), writer.toString(), Charset.defaultCharset(), true);
    }

    /**
     * 异常报告适配器
     */
    public static class ErrorReportAdapter extends RecyclerView.Adapter {
        public ArrayList<RespErrorReport> reports;
        public View.OnClickListener clickListener;

        public ErrorReportAdapter(ArrayList<RespErrorReport> reports, View.OnClickListener clickListener) {
            // The reports are copied into the adapter's own list, so later changes to the caller's
            // list do not affect the rows.
            this.reports = new ArrayList<>();
            this.reports.addAll(reports);
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public ErrorReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, which is what RecyclerView expects
            // from onCreateViewHolder.
            return new ErrorReportHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_modify_list_item, parent, false), clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ErrorReportHolder.
            bindItem((ErrorReportHolder) holder, position);
        }

        public void bindItem(ErrorReportHolder holder, int position) {
            holder.bind(reports.get(position), position);
        }

        /**
         * The click listener is attached once when a holder is created. Each bind swaps only the
         * text and the tag, so a recycled row reports the item it currently shows.
         */
        public static class ErrorReportHolder extends RecyclerView.ViewHolder {
            public TextView questionView;

            public ErrorReportHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                questionView = itemView.findViewById(R.id.question_text);
                questionView.setOnClickListener(clickListener);
            }

            public void bind(RespErrorReport item, int position) {
                // Shows a 1-based row number together with the report's question id.
                questionView.setText(String.format(StringDecoder.decode("", ""), position + 1, item.getQuestionId()));
                // Stores the report on the view so that onClick can read it back when the row is
                // tapped.
                questionView.setTag(item);
            }
        }
    }

}
