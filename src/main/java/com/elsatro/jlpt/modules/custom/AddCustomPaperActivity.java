/*
 * Collects a custom paper from the user, checks it locally, uploads the picked files to object
 * storage and then submits the paper record. The paper has a title, a password, a language, a
 * paper type, a cover picture, and content and answer text files. Each file view keeps the picked
 * local path in its plain tag and the uploaded URL in the tag keyed by its own id. The chained
 * upload steps (picture, content, answer, then createPaper) use these tags to skip files that are
 * absent or already uploaded. The progress overlay shown by submit stays up until the chain
 * succeeds or a step fails, and finish is guarded so that unsaved input brings up a confirm
 * dialog.
 */
package com.elsatro.jlpt.modules.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseFilePickerActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespNewsBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.news.NewsDetailActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActionSheet;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.OssUploader;
import unnamed.PaperRepository;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

/**
 * Acts as the click listener for every clickable view and as the InputFilter on the title field.
 */
public class AddCustomPaperActivity extends BaseFilePickerActivity implements View.OnClickListener, InputFilter {


    /**
     * Labels for the paper type sheet. typeView's tag holds an index into this array, and index 0
     * is the type that requires a picture and a content file and starts the upload chain.
     */
    public static final String[] paperTypes = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    /**
     * Language names loaded from the local database. Stays null until loadChoices delivers them,
     * and selectorView's tag indexes into it.
     */
    public String[] choices;
    public TextView selectorView;
    public EditText titleInput;
    public EditText passwordInput;
    public TextView pictureView;
    public TextView contentFileView;
    public TextView answerFileView;
    public TextView typeView;
    /**
     * The file view that the next picked file belongs to. It is set by pickFile and read in
     * onFilePicked.
     */
    public TextView pendingFileView;

    /**
     * Returns the shared static array itself, so a caller writing into it changes the labels for
     * every screen.
     */
    public static String[] getTypeChoices() {
        return paperTypes;
    }

    /**
     * Must run after setContentView, because every lookup here searches the inflated layout. It
     * also seeds typeView with the first type and tag 0, which validateInputs and submit cast to
     * int, so that tag must not be left null.
     */
    private void bindViews() {

        showBottomBarWithTitle(StringDecoder.decode("", ""), StringDecoder.decode("", ""), this);

        findViewById(R.id.show_demo).setOnClickListener(this);
        selectorView = findViewById(R.id.languages);
        selectorView.setOnClickListener(this);
        titleInput = findViewById(R.id.title);
        // Installs this activity's own filter method, so rejected text never reaches the title.
        titleInput.setFilters(new InputFilter[]{this});
        passwordInput = findViewById(R.id.password);
        pictureView = findViewById(R.id.picture);
        pictureView.setOnClickListener(this);
        contentFileView = findViewById(R.id.content);
        contentFileView.setOnClickListener(this);
        answerFileView = findViewById(R.id.answer);
        answerFileView.setOnClickListener(this);
        typeView = findViewById(R.id.paper_type);
        typeView.setOnClickListener(this);
        typeView.setText(paperTypes[0]);
        typeView.setTag(0);

    }

    /**
     * Opens the screen with no extras; all form state starts empty.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, AddCustomPaperActivity.class));
    }


    /**
     * Validation runs first, so nothing is uploaded for incomplete input. The overlay shown here
     * stays up through the whole upload chain.
     */
    private void submit() {
        if (validateInputs()) {
            TipOverlay.getInstance().showWithTapDismiss(this, false);

            // Only type index 0 starts the upload chain from here.
            if ((int) typeView.getTag() == 0) {
                uploadPictureFile();
            }
        }
    }

    @Override
    public void onFilePicked(String path) {
        if (!FileUtils.exists(path)) return;
        // Enforces size limits before the path is stored. Any file must be at most 52,428,800
        // bytes (50 × 1024 × 1024), and content or answer files at most 1,048,576 bytes, so a 2 MB
        // text file passes the first check and fails the second.
        long fileSize = FileUtils.getFileSize(path);
        if (fileSize > 50 * 1024 * 1024) {
            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
            return;
        }
        // When no pick was started through pickFile this is null, and the picked path is dropped.
        if (pendingFileView != null) {
            if (pendingFileView.getId() == R.id.content || pendingFileView.getId() == R.id.answer) {
                if (fileSize > 1024 * 1024) {
                    ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                    return;
                }
                // Text files are re-encoded to UTF-8 in place
                try {
                    // Reads with the detected charset, then overwrites the same path, so the
                    // picked file itself changes. On any failure the view is left untouched.
                    String encoding = FileUtils.detectCharset(path);
                    String content = FileUtils.readFile(path, encoding);
                    FileUtils.writeFile(content, path, StandardCharsets.UTF_8);
                } catch (Exception e) {
                    ToastManager.getInstance().showError(StringDecoder.decode("", "") + e.getMessage());
                    return;
                }
            }

            // The plain tag keeps the local path that validation and the upload steps read.
            pendingFileView.setTag(path);
            pendingFileView.setText(R.string.latest_added);
            pendingFileView.setSelected(true);
            // Clearing the id-keyed URL forces the newly picked file to be uploaded, even if an
            // earlier file for this view was already uploaded.
            pendingFileView.setTag(pendingFileView.getId(), null);
        }

    }

    /**
     * Checks run in order and stop at the first failure with a single warning toast. Returns true
     * only when every check passes.
     */
    public final boolean validateInputs() {
        String title = titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
            return false;
        }

        // Titles longer than 8 characters are rejected: 9 characters fails and 8 passes.
        if (title.length() > 8) {
            ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
            return false;
        }

        String passwordInputText = passwordInput.getText().toString();
        if (TextUtils.isEmpty(passwordInputText)) {
            ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
            return false;
        }

        // Password length must be from 8 to 127 characters inclusive, so a 128-character password
        // fails.
        if (passwordInputText.length() < 8 || passwordInputText.length() >= 128) {
            ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
            return false;
        }


        // Picture and content file are mandatory only for type index 0. For other types they are
        // checked below only when present.
        if ((int) typeView.getTag() == 0) {
            if (pictureView.getTag() == null) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                return false;
            }

            if (contentFileView.getTag() == null) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                return false;
            }
        }

        if (pictureView.getTag() != null) {
            long fileSize = FileUtils.getFileSize((String) pictureView.getTag());
            // The picture must be strictly larger than 1,048,576 bytes and strictly smaller than
            // 52,428,800 bytes, so an image of exactly 1 MB fails.
            if (fileSize >= 50 * 1024 * 1024 || fileSize <= 1024 * 1024) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                return false;
            }
        }

        if (contentFileView.getTag() != null) {
            String filePath = (String) contentFileView.getTag();
            if (FileUtils.getFileSize(filePath) >= 1024 * 1024) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                return false;
            }
            try {
                // Reads the file that onFilePicked has already rewritten as UTF-8.
                String content = FileUtils.readFile(new File(filePath));
                if (!DictStringUtils.containsNonJapanese(content)) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                if (!content.contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                if (content.contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                // The text is first normalized by one removal and one replacement, so the
                // forbidden sequence is flagged only when it survives that normalization. Both
                // calls treat their first argument as a regular expression.
                if (content.replaceAll(StringDecoder.decode("", ""), "")
                        .replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        .contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                // The answer file must have as many groups as the content file
                int groupCount = content.split(StringDecoder.decode("", "")).length;
                // String.split drops trailing empty pieces, so a trailing separator adds no group.
                // For example, content that splits into 3 pieces requires an answer file that also
                // splits into 3.
                if (!validateAnswerFile(groupCount)) return false;

            } catch (Exception e) {
                // Read errors become a warning with the exception message appended, and validation
                // fails.
                ToastManager.getInstance().showWarning(StringDecoder.decode("", "") + e.getMessage());
                return false;
            }
        }


        return true;
    }

    /**
     * Returns true only when the title, the password and all three file tags are empty. Otherwise
     * it shows the exit dialog and returns false, which stops finish from closing the screen.
     * Language and type selections are not counted as unsaved input.
     */
    public final boolean checkUnsaved() {
        if (!TextUtils.isEmpty(titleInput.getText().toString())) {
            showExitDialog();
            return false;
        }
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            showExitDialog();
            return false;
        }
        if (pictureView.getTag() != null) {
            showExitDialog();
            return false;
        }
        if (contentFileView.getTag() != null) {
            showExitDialog();
            return false;
        }
        if (answerFileView.getTag() != null) {
            showExitDialog();
            return false;
        }
        return true;
    }

    /**
     * Returns true when no answer file is picked, so the answer is optional. Otherwise it rejects
     * content where containsMarks is true, applies the same marker checks as the content file and
     * requires the same group count.
     */
    public final boolean validateAnswerFile(int groupCount) {
        if (answerFileView.getTag() != null) {
            String filePath = (String) answerFileView.getTag();

            if (FileUtils.getFileSize(filePath) >= 1024 * 1024) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                return false;
            }
            try {
                String content = FileUtils.readFile(new File(filePath));
                if (DictStringUtils.containsMarks(content)) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                if (!content.contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                if (content.contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }

                if (content.replaceAll(StringDecoder.decode("", ""), "")
                        .replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        .contains(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }
                // A mismatch such as 3 content groups against 2 answer groups fails here.
                if (content.split(StringDecoder.decode("", "")).length != groupCount) {
                    ToastManager.getInstance().showWarning(StringDecoder.decode("", ""));
                    return false;
                }
            } catch (Exception e) {
                ToastManager.getInstance().showWarning(StringDecoder.decode("", "") + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Records the target view before requesting the picker, because the picked path arrives later
     * in onFilePicked, which reads pendingFileView to know where it goes.
     */
    public void pickFile(TextView fileView, String fileType, String initFilePath) {
        pendingFileView = fileView;
        requestPickFile(fileType, initFilePath);
    }

    /**
     * Flowable.just(1) only triggers the database read on the io scheduler. The result is applied
     * on the main thread, and the overlay is removed on both success and error.
     */
    public final void loadChoices() {
        TipOverlay.getInstance().showWithTapDismiss(this, true);

        addDisposable(Flowable.just(1).map(new Function<Integer, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(Integer integer) {
                return DatabaseUtils.getInstance().getLanguages();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
            @Override
            public void accept(ArrayList<String> languages) {
                TipOverlay.getInstance().removeImmediately();
                setChoices(languages);
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Stores the languages and shows the current language upper-cased, enabling the selector only
     * when more than one language exists. The tag is the current language's index in the list, or
     * -1 when indexOf does not find it. For example, languages [en, ja] with current ja gives tag
     * 1.
     */
    public final void setChoices(ArrayList<String> languages) {
        choices = new String[languages.size()];
        int index = languages.indexOf(BaseActivity.getCurrentLanguage());
        languages.toArray(choices);
        if (choices.length > 1) {
            selectorView.setText(BaseActivity.getCurrentLanguage().toUpperCase());
            TextStyler.applyStyle(selectorView, 8, 14, Typeface.BOLD, 2);
            selectorView.setTag(index);
            selectorView.setEnabled(true);
        } else {
            selectorView.setText(BaseActivity.getCurrentLanguage().toUpperCase());
            selectorView.setEnabled(false);
            selectorView.setTag(index);
        }
    }

    /**
     * Called for each edit of the title. Returning an empty string discards inserted text that
     * contains either decoded string, and returning null accepts the text unchanged, per the
     * InputFilter contract.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        if (source.toString().contains(StringDecoder.decode("", ""))) return "";
        if (source.toString().contains(StringDecoder.decode("", ""))) return "";
        return null;
    }

    /**
     * Any call to finish goes through checkUnsaved, so only an empty form closes at once.
     */
    @Override
    public void finish() {
        if (checkUnsaved())
            super.finish();
    }

    /**
     * The previous button calls the superclass finish directly, which bypasses checkUnsaved so the
     * dialog does not reopen. The done button leaves the screen open.
     */
    public final void showExitDialog() {
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onPreviousClicked() {
                AddCustomPaperActivity.super.finish();
            }

            @Override
            public void onDoneClicked() {

            }
        }).showDetailed(this, false, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    /**
     * Runs after all uploads and reads the uploaded URLs from the id-keyed tags. The answer URL is
     * null when no answer was uploaded. The language sent is the selector's displayed, upper-cased
     * text.
     */
    public final void createPaper() {
        String contentFileUrl = (String) contentFileView.getTag(contentFileView.getId());
        String answerFileUrl = answerFileView.getTag(answerFileView.getId()) instanceof String ? (String) answerFileView.getTag(answerFileView.getId()) : null;
        String coverUrl = (String) pictureView.getTag(pictureView.getId());
        addDisposable(PaperRepository.getInstance().submitPaper(
                contentFileUrl
                , answerFileUrl
                , selectorView.getText().toString()
                , titleInput.getText().toString()
                , passwordInput.getText().toString()
                , coverUrl)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TipOverlay.getInstance().removeImmediately();
                        // The response data is unboxed as a boolean, and true means the paper was
                        // created. The message's last step closes the screen through the
                        // superclass finish, skipping the unsaved-input check that would otherwise
                        // reopen the exit dialog.
                        if ((boolean) response.getData()) {
                            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onLastStep() {
                                    super.onLastStep();
                                    AddCustomPaperActivity.super.finish();
                                }
                            }).showMessage(AddCustomPaperActivity.this, false, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        } else {
                            // A false result keeps the form filled in and shows the server
                            // message.
                            ToastManager.getInstance().showError(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Skips to the answer step when no content file was picked or its URL is already stored, so a
     * retry after a failed later step does not upload the file twice.
     */
    public final void uploadContentFile() {
        if (!(contentFileView.getTag() instanceof String) || (contentFileView.getTag(contentFileView.getId()) instanceof String)) {
            uploadAnswerFile();
            return;
        }

        addDisposable(Flowable.just((String) contentFileView.getTag()).map(new Function<String, String>() {
            @Override
            public String apply(String filePath) throws ClientException, ServiceException, IOException {
                // The object key combines the user id and the file name, so the same file name
                // from the same user maps to the same key. An existing object is reused by
                // returning the decoded prefix plus the key instead of uploading again.
                String objectKey = String.format(StringDecoder.decode("", ""), App.getInstance2().getUserInfo().getUserId(), FileUtils.getFileName(filePath));
                if (!OssUploader.isUploaded(objectKey)) {
                    return OssUploader.upload(objectKey, filePath, new OSSProgressCallback() {
                        @Override
                        public void onProgress(Object obj, final long currentSize, final long totalSize) {
                            // The multiplication by 1.0 forces floating division, so 524,288 of
                            // 2,097,152 bytes gives 0.25 before formatting instead of 0.
                            TipOverlay.getInstance().updateMessage(String.format(StringDecoder.decode("", ""), DecimalFormatter.getInstance().format(currentSize * 1.0 / totalSize)));
                        }
                    });
                } else {
                    return StringDecoder.decode("", "") + objectKey;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String fileUrl) {
                // Storing the URL before moving on lets createPaper read it and lets a later
                // submit skip this file.
                contentFileView.setTag(contentFileView.getId(), fileUrl);
                uploadAnswerFile();
            }
        }, new ErrorConsumer() {
            // On failure the chain stops: the error is shown and the overlay removed, while URLs
            // already stored by earlier steps stay in place.
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                ToastManager.getInstance().showError(t.getMessage());
                TipOverlay.getInstance().removeAsync();
            }
        }));
    }

    /**
     * Follows the same pattern as the content step, and every path through it ends in createPaper.
     */
    public final void uploadAnswerFile() {
        if (!(answerFileView.getTag() instanceof String) || (answerFileView.getTag(answerFileView.getId()) instanceof String)) {
            createPaper();
            return;
        }

        addDisposable(Flowable.just((String) answerFileView.getTag()).map(new Function<String, String>() {
            @Override
            public String apply(String filePath) throws ClientException, ServiceException, IOException {
                String objectKey = String.format(StringDecoder.decode("", ""), App.getInstance2().getUserInfo().getUserId(), FileUtils.getFileName(filePath));
                if (!OssUploader.isUploaded(objectKey)) {
                    return OssUploader.upload(objectKey, filePath, new OSSProgressCallback() {
                        @Override
                        public void onProgress(Object obj, final long currentSize, final long totalSize) {
                            TipOverlay.getInstance().updateMessage(String.format(StringDecoder.decode("", ""), DecimalFormatter.getInstance().format(currentSize * 1.0 / totalSize)));
                        }
                    });
                } else {
                    return StringDecoder.decode("", "") + objectKey;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String fileUrl) {
                answerFileView.setTag(answerFileView.getId(), fileUrl);
                createPaper();
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                ToastManager.getInstance().showError(t.getMessage());
                TipOverlay.getInstance().removeAsync();
            }
        }));
    }

    // Uploads the picture, then the content and answer files, then creates the paper;
    // the uploaded URL is kept as the view's tag under its own id
    public final void uploadPictureFile() {
        // Skips straight to the content step when no picture path is stored or its URL already
        // exists.
        if (!(pictureView.getTag() instanceof String) || (pictureView.getTag(pictureView.getId()) instanceof String)) {
            uploadContentFile();
            return;
        }

        addDisposable(Flowable.just((String) pictureView.getTag()).map(new Function<String, String>() {
            @Override
            public String apply(String filePath) throws ClientException, ServiceException, IOException {
                String objectKey = String.format(StringDecoder.decode("", ""), App.getInstance2().getUserInfo().getUserId(), FileUtils.getFileName(filePath));
                if (!OssUploader.isUploaded(objectKey)) {
                    return OssUploader.upload(objectKey, filePath, new OSSProgressCallback() {
                        @Override
                        public void onProgress(Object obj, final long currentSize, final long totalSize) {
                            TipOverlay.getInstance().updateMessage(String.format(StringDecoder.decode("", ""), DecimalFormatter.getInstance().format(currentSize * 1.0 / totalSize)));
                        }
                    });
                } else {
                    return StringDecoder.decode("", "") + objectKey;
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String fileUrl) {
                pictureView.setTag(pictureView.getId(), fileUrl);
                uploadContentFile();
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                ToastManager.getInstance().showError(t.getMessage());
                TipOverlay.getInstance().removeAsync();
            }
        }));
    }


    /**
     * Dispatches on the clicked view's id. Both selector cases show an action sheet and require
     * login before accepting a choice. They update tag and text only when the chosen index differs
     * from the stored one.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.languages:
                // The round drop-down icon marks the sheet as open, and onDismiss restores the
                // plain icon.
                selectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_round, 0);
                ActionSheet.getInstance().show(this, true, choices, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(AddCustomPaperActivity.this);
                            return;
                        }
                        // view is the clicked selector, so its tag is the index last stored by
                        // setChoices or a previous choice. Picking the current item leaves the
                        // sheet open.
                        if (position != (int) view.getTag()) {
                            view.setTag(position);
                            selectorView.setText(choices[position].toUpperCase(Locale.ROOT));
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        selectorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                    }
                }).setFlags(514).showAtGravity(view, Gravity.BOTTOM, Gravity.END);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.show_demo:
                // Builds a news item locally from decoded title and content and opens it in the
                // news detail screen as a demo; nothing is fetched.
                RespNewsBean item = new RespNewsBean();
                item.setTitle(StringDecoder.decode("", ""));

                item.setNewsContent(StringDecoder.decode("", ""));
                NewsDetailActivity.start(this, item);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.picture:
                // Each file button passes its own view so the picked path lands on it, along with
                // a file type filter and a starting path under the app cache directory.
                pickFile(pictureView, StringDecoder.decode("", ""), new File(getCacheDir(), StringDecoder.decode("", "")).getAbsolutePath());
                break;
            case R.id.answer:
                pickFile(answerFileView, StringDecoder.decode("", ""), new File(getCacheDir(), StringDecoder.decode("", "")).getAbsolutePath());
                break;
            case R.id.content:
                pickFile(contentFileView, StringDecoder.decode("", ""), new File(getCacheDir(), StringDecoder.decode("", "")).getAbsolutePath());
                break;
            case R.id.paper_type:
                typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_round, 0);
                ActionSheet.getInstance().show(this, true, paperTypes, 1).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int position) {
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(AddCustomPaperActivity.this);
                            return;
                        }
                        // Changing the type changes which inputs validateInputs requires and
                        // whether submit starts uploading.
                        if (position != (int) view.getTag()) {
                            view.setTag(position);
                            typeView.setText(AddCustomPaperActivity.getTypeChoices()[position].toUpperCase(Locale.ROOT));
                            ActionSheet.getInstance().dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down, 0);
                    }
                }).setFlags(514).showAtGravity(view, Gravity.BOTTOM, Gravity.END);
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before bindViews looks up views, and
        // loadChoices must follow bindViews because setChoices writes to selectorView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_paper_upload);
        bindViews();
        loadChoices();
    }


}
