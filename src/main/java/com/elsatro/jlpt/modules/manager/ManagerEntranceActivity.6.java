package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import unnamed.AnswerEntity;
import unnamed.AppVersionInfo;
import unnamed.ErrorConsumer;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.QuestionBean2;
import unnamed.StatsRepository;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.WordDatabase;
import unnamed.AppFileUtils;
import unnamed.FileUtils;
import unnamed.StringDecoder;

public class ManagerEntranceActivity extends BaseActivity implements View.OnClickListener
{

    public static final String logTag = StringDecoder.decode("", "");
    public static HashMap cache = new HashMap<>();

    private void bindClickListeners() {
        showBottomBar(StringDecoder.decode("", "") + AppVersionInfo.getVersionName(this), this);
        findViewById(R.id.tv_open_answers).setOnClickListener(this);
        findViewById(R.id.tv_open_answers).setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
        });
        findViewById(R.id.tv_open_correct_answers_mark).setOnClickListener(this);
        findViewById(R.id.tv_open_word_count_and_letter_count).setOnClickListener(this);
        findViewById(R.id.tv_open_new_word_count).setOnClickListener(this);
        findViewById(R.id.tv_open_correct_rate).setOnClickListener(this);
        findViewById(R.id.tv_open_check_foot_height).setOnClickListener(this);
        findViewById(R.id.tv_open_clean_foot_height).setOnClickListener(this);
        findViewById(R.id.btn_open_cleaner).setOnClickListener(this);
        if (isManager()) {
            findViewById(R.id.btn_open_db_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_record_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_note_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_favorited_note_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_entry_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_timer_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_wallet_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_wish_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_point_editor).setOnClickListener(this);
            findViewById(R.id.btn_open_user_editor).setOnClickListener(this);
        }
    }

    // Only the logged-in manager account may use this screen.
    public static boolean isManager() {
        return PreferenceStore.getInstance().isLoggedIn()
                && App.getInstance2().getUserInfo().getUserId() == 20173654;
    }

    public static void launch(Activity activity) {
        if (isManager()) {
            activity.startActivity(new Intent(activity, ManagerEntranceActivity.class));
            StatsRepository.getInstance().buildStatsReport(Arrays.asList(1, 2, 3))
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object object) {
                            Logger2.log(StringDecoder.decode("", ""),
                                    JsonUtils.getInstance().toJson((HashMap) object));
                        }
                    });
        }
    }

    public final boolean exportDatabase() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            boolean limit = false;
            exportData(database_main, limit, filePath, false);
            exportData(database_questions, limit, filePath, true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    public final boolean exportDatabaseLimited() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            exportEntries(database_main, filePath,
                    StringDecoder.decode("", ""), 50,
                    false);
            exportEntries(database_questions, filePath, StringDecoder.decode("", ""), 0,
                    true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    public final boolean exportAnswers() {
        SQLiteDatabase database = WordDatabase.getInstance().openDatabase();
        try {
            ArrayList list = loadAnswerLines(database);
            String path = AppFileUtils.getExternalCacheDirPath()
                    + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            Files.write(filePath, list, StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WordDatabase.getInstance().scheduleClose();
        }
        return true;
    }

    public final boolean exportDatabaseUnlimited() {
        SQLiteDatabase database_main = DatabaseUtils.getInstance().openWritableDatabase();
        SQLiteDatabase database_questions = QuestionDao.getInstance().openDatabase();
        try {
            String path = AppFileUtils.getExternalCacheDirPath()
                    + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);
            boolean limit =true;
            exportData(database_main, limit, filePath, false);
            exportData(database_questions, limit, filePath, true);

            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show( String.format(
                                StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    public final boolean exportQuestionText() {
        DatabaseUtils.getInstance().openWritableDatabase();
        QuestionDao.getInstance().openDatabase();

        try {
            String path =  AppFileUtils
                    .getExternalCacheDirPath() + StringDecoder.decode("", "");
            Path filePath = Paths.get(path);
            Files.deleteIfExists(filePath);
            FileUtils.createFile(path);

            List<String> lines = new ArrayList<>(40000);
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            String regex = StringDecoder.decode("", "");
            ArrayList<QuestionBean2> questions = DatabaseUtils.getInstance().loadAllQuestions();
            for (QuestionBean2 questionEntity : questions) {
                if (!TextUtils.isEmpty(questionEntity.getQuestion())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getQuestion().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(questionEntity.getOption())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getOption().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(questionEntity.getPassage())) {
                    lines.add(String.format(StringDecoder.decode("", ""), questionEntity.getQuestionId(),
                            questionEntity.getPassage().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<QuestionBean2> records = QuestionDao.getInstance().loadAllRecords();
            for (QuestionBean2 recordEntity : records) {
                if (!TextUtils.isEmpty(recordEntity.getQuestion())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getQuestion().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(recordEntity.getOption())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getOption().replaceAll(regex, StringDecoder.decode("", ""))));
                }
                if (!TextUtils.isEmpty(recordEntity.getPassage())) {
                    lines.add(String.format(StringDecoder.decode("", ""), recordEntity.getQuestionId(),
                            recordEntity.getPassage().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> answers = DatabaseUtils.getInstance().loadAllAnswers();
            for (AnswerEntity answer : answers) {
                if (!TextUtils.isEmpty(answer.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), answer.getId(),
                            answer.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> notes = DatabaseUtils.getInstance().loadAllNotes();
            for (AnswerEntity answerNote : notes) {
                if (!TextUtils.isEmpty(answerNote.getText())) {
                    if (answerNote.getText().contains(StringDecoder.decode("", ""))) {
                        Logger2.debug(logTag,
                                StringDecoder.decode("", "")
                                        + answerNote.getText()
                                        + StringDecoder
                                        .decode("", ""));
                    }

                    lines.add(String.format(StringDecoder.decode("", ""), answerNote.getId(),
                            answerNote.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> groupedNotes = QuestionDao.getInstance().loadGroupedNotes();
            for (AnswerEntity groupedNote : groupedNotes) {
                if (!TextUtils.isEmpty(groupedNote.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), groupedNote.getId(),
                            groupedNote.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            ArrayList<AnswerEntity> entries = QuestionDao.getInstance().loadAllEntries();
            for (AnswerEntity entry : entries) {
                if (!TextUtils.isEmpty(entry.getText())) {
                    lines.add(String.format(StringDecoder.decode("", ""), entry.getId(),
                            entry.getText().replaceAll(regex, StringDecoder.decode("", ""))));
                }
            }

            Logger2.debug(logTag, StringDecoder.decode("", ""));
            Files.write(filePath, lines, StandardOpenOption.APPEND);

            Logger2.debug(logTag, StringDecoder.decode("", ""));
            if (FileUtils.exists(path)) {
                ToastManager.getInstance()
                        .show(String.format(StringDecoder.decode("", ""),
                                path));
            }
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        } finally {
            DatabaseUtils.getInstance().closeDatabase();
            QuestionDao.getInstance().scheduleClose();
        }
        return true;
    }

    public final void runExportAll() {
        TipOverlay.getInstance()
                .show(this, false,  StringDecoder.decode("", ""));
        addDisposable(Flowable.just(1)
                .map(new Function() {
                    @Override
                    public Object apply(Object object) {
                        return performExportAll(ManagerEntranceActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void accept(Object object) {
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }
    public final void runExportPlain() {
        TipOverlay.getInstance()
                .show(this, false,  StringDecoder.decode("", ""));
        addDisposable(Flowable.just(1)
                .map(new Function() {
                    @Override
                    public Object apply(Object object) {
                        return performExportPlain(ManagerEntranceActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    public void accept(Object object) {
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }
}
