/*
 * Lets a subclass activity obtain a Bitmap from the gallery or the camera, optionally passing it
 * through an external editor intent or the UCrop screen first, and finally hands it to
 * onImageReady. The public entry points ask PermissionActivity for a permission and run the action
 * only if the grant is confirmed, otherwise they show a toast. Each launched intent comes back
 * through onActivityResult, which sends request codes 0 (gallery) and 1 (camera) to editImage, and
 * sends code 2 and UCrop's crop code to decodeImageResult. The fields cameraUri, outputUri and
 * fileTimestamp carry state from launching an intent to handling its result, so they must be set
 * before the matching result arrives.
 */
package com.elsatro.jlpt.base;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.elsatro.jlpt.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PathHelper;
import unnamed.StreamUtils;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.UriPermissionUtils;

/**
 * Subclasses supply onImageReady and the two flags isCropEnabled and shouldCropDirectly, which
 * decide whether a picked image is edited and by whom.
 */
public abstract class BaseImagePickerActivity extends PermissionActivity {

    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * Format taking a long timestamp; editImage and decodeImageResult format it with the same
     * fileTimestamp, so both name the same file.
     */
    public static final String TEMP_FILE_NAME_FORMAT = StringDecoder.decode("", "");
    /**
     * Fixed file name under DCIM for camera capture below Q; onActivityResult rebuilds the same
     * name, so launch and result agree on the file.
     */
    public static final String CAMERA_FILE_NAME = StringDecoder.decode("", "");
    public static final String DEFAULT_FILE_NAME = StringDecoder.decode("", "");

    /**
     * Registered in onCreate, because the activity result API requires registration before the
     * activity is started.
     */
    public ActivityResultLauncher pickImageLauncher;

    /**
     * The Runnable re-checks the grant itself instead of assuming it, so a denial ends in a toast
     * rather than in the dialog.
     */
    public void checkPermissionAndShowSource() {
        requestAndRun(new String[] { StringDecoder.decode("", "") }, new Runnable() {
            @Override
            public void run() {
                if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
                    showSourceDialogFor(BaseImagePickerActivity.this);
                } else {
                    ToastManager.getInstance().showMessage(getString(R.string.permission_error));
                }
            }
        });
    }

    /**
     * Same permission pattern as checkPermissionAndShowSource, but goes straight to the camera
     * without the source dialog.
     */
    public void checkPermissionAndOpenCamera() {
        requestAndRun(new String[] { StringDecoder.decode("", "") }, new Runnable() {
            @Override
            public void run() {
                if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
                    openCameraFor(BaseImagePickerActivity.this);
                } else {
                    ToastManager.getInstance().showMessage(getString(R.string.permission_error));
                }
            }
        });
    }

    /**
     * Static bridge so anonymous inner classes can call the instance method through an explicit
     * activity reference.
     */
    public static void showSourceDialogFor(BaseImagePickerActivity activity) {
        activity.showSourceDialog();
    }

    /**
     * Position 0 of the image_source array opens the gallery with no permission request, and any
     * other position goes through the permission check before the camera.
     */
    public final void showSourceDialog() {
        DialogPlus.newDialog(this).setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.item_string, android.R.id.text1,
                        getResources().getStringArray(R.array.image_source)))
                .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialogBuilder, Object o, View view, int i) {
                if (i == 0) {
                    openGalleryFor(BaseImagePickerActivity.this);
                } else {
                    requestAndRun(new String[] { StringDecoder.decode("", "") }, new Runnable() {
                        @Override
                        public void run() {
                            if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) == PackageManager.PERMISSION_GRANTED) {
                                openCameraFor(BaseImagePickerActivity.this);
                            } else {
                                ToastManager.getInstance().showMessage(getString(R.string.permission_error));
                            }
                        }
                    });
                }
                // Dismisses immediately after starting the action, without waiting for the
                // permission result.
                dialogBuilder.dismiss();
            }
        }).create().show();
    }

    public static void openCameraFor(BaseImagePickerActivity activity) {
        activity.openCamera();
    }

    public final void openCamera() {
        launchCameraIntent();
    }

    public static void openGalleryFor(BaseImagePickerActivity activity) {
        activity.openGallery();
    }

    public final void openGallery() {
        launchGalleryIntent();
    }

    /**
     * Set by launchCameraIntent on Q and later and read back in onActivityResult for request code
     * 1.
     */
    public Uri cameraUri;

    /**
     * Inserts an empty MediaStore row, on the external volume when the storage state matches the
     * decoded value and on the internal volume otherwise, and returns its Uri as the camera output
     * target.
     */
    public final Uri createCameraUri() {
        String ext = Environment.getExternalStorageState();
        if (ext.equals(StringDecoder.decode("", ""))) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Called for request code 2 with the editor's result intent; its data Uri may be null, which
     * decodeImageResult handles.
     */
    public final void handleGalleryResult(Intent data) {
        decodeImageResult(data.getData(), data);
    }

    /**
     * On Q and later it decodes through a file descriptor, on older versions through a filesystem
     * path, and as a last resort it falls back to decodeFromIntent.
     */
    public final void decodeImageResult(Uri uri, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ParcelFileDescriptor descriptor;
                if (uri == null) {
                    // A null Uri means the editor returned none, so the output Uri handed to it in
                    // editImage is read instead.
                    descriptor = getContentResolver().openFileDescriptor(outputUri, StringDecoder.decode("", ""));
                } else {
                    descriptor = getContentResolver().openFileDescriptor(uri, StringDecoder.decode("", ""));
                }
                Bitmap image = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                descriptor.close();
                // Unlike the older-version branch, no null check precedes this call, so
                // onImageReady may receive null when decoding fails here.
                onImageReady(image);

            } catch (Exception e) {
                // Any failure, such as an unopenable Uri, is logged and no image is delivered.
                Logger2.logException(e);
            }

        } else {
            String path;
            if (uri != null) {
                // A Uri with the decoded scheme already carries a path; any other is resolved
                // through PathHelper.
                if (StringDecoder.decode("", "").equals(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    path = PathHelper.getPathFromUri(getApplicationContext(), uri);
                }
                if (TextUtils.isEmpty(path)) {
                    File dir = getTempDir();
                    // fileTimestamp was set in editImage just before the editor was launched, so
                    // with timestamp T both places format the same name and this finds the
                    // editor's output file.
                    File f = new File(dir, String.format(TEMP_FILE_NAME_FORMAT, fileTimestamp));
                    path = f.getAbsolutePath();
                }
            } else {
                File dir = getTempDir();
                File f = new File(dir, String.format(TEMP_FILE_NAME_FORMAT, fileTimestamp));
                path = f.getAbsolutePath();
            }
            // Only an existing file is decoded; a missing one defers to the result intent's extras
            // or data.
            if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
                Bitmap image = BitmapFactory.decodeFile(path);
                if (image != null) {
                    onImageReady(image);
                }
            } else {
                decodeFromIntent(data);
            }
        }
    }

    public final File getTempDir() {
        return getCacheDir();
    }

    /**
     * Returns quietly on a null intent; extras, when present, take priority over the data Uri.
     */
    public final void decodeFromIntent(Intent data) {
        if (data == null) {
            // Not received result data.
            return;
        }
        Bitmap image = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            // A parcelable under the decoded key is used as the Bitmap; if it is absent, image
            // stays null and nothing is delivered.
            image = extras.getParcelable(StringDecoder.decode("", ""));
        } else {
            if (data.getData() != null) {
                String path = PathHelper.getPathFromUri(getApplicationContext(), data.getData());
                if (!TextUtils.isEmpty(path)) {
                    if (FileUtils.fileExists(path)) {
                        image = BitmapFactory.decodeFile(path);
                    }
                } else {
                    File dir = getTempDir();
                    // Formats the name with 0 rather than fileTimestamp, so only a file created
                    // with that fixed name is found.
                    File f = new File(dir, String.format(TEMP_FILE_NAME_FORMAT, 0));
                    if (f.exists()) {
                        image = BitmapFactory.decodeFile(f.getAbsolutePath());
                    }
                }
            }
        }
        if (image == null) {
            return;
        }
        onImageReady(image);
    }

    /**
     * Grants read and write on the Uri to every package whose activity matches the intent with
     * MATCH_DEFAULT_ONLY, so the handling app can write into a FileProvider Uri. The intent's
     * action must already be set, because the query matches on it.
     */
    public final void grantUriToApps(Intent intent, Uri takePhotoUri) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            grantUriPermission(packageName, takePhotoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * shouldCropDirectly chooses between the in-app UCrop screen and the external editor intent.
     */
    public final void editImageUri(Uri resultUri) {
        editImage(resultUri, shouldCropDirectly());
    }

    // Open a new intent to edit it
    public final void editImage(Uri resultUri, boolean quickCheck) {
        // A null Uri, for example from a cancelled document picker, ends here with a toast.
        if (resultUri == null) {
            ToastManager.getInstance().showMessage(getString(R.string.rotation_not_data_sent));
            return;
        }
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // On every version except Q exactly, the Uri is rewritten as a FileProvider Uri under the
        // decoded authority; on Q it passes through unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            if (StringDecoder.decode("", "").equals(resultUri.getScheme())) {
                resultUri = FileProvider.getUriForFile(getApplicationContext(), StringDecoder.decode("", ""), new File(resultUri.getPath()));

            } else {
                // Copy the content into a cache file so it can be shared through the FileProvider
                try {
                    InputStream in = getContentResolver().openInputStream(resultUri);
                    // The name comes from the current time, so successive copies get distinct
                    // cache files.
                    File dest = new File(getTempDir(), String.format(StringDecoder.decode("", ""), System.currentTimeMillis()));
                    OutputStream out = new FileOutputStream(dest);
                    StreamUtils.copy(in, out);
                    in.close();
                    out.flush();
                    out.close();
                    resultUri = FileProvider.getUriForFile(getApplicationContext(), StringDecoder.decode("", ""), dest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Set after the rewrite, so the editor receives the shareable Uri.
        intent.setDataAndType(resultUri, StringDecoder.decode("", ""));

        try {
            // When cropping is disabled, the editor is skipped and the Uri is decoded straight
            // into a Bitmap.
            boolean m = isCropEnabled();
            if (m) {
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), 1);
                intent.putExtra(StringDecoder.decode("", ""), 1);
                intent.putExtra(StringDecoder.decode("", ""), 340);
                intent.putExtra(StringDecoder.decode("", ""), 340);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), true);
                intent.putExtra(StringDecoder.decode("", ""), false);

                File storageDir;
                // On R and later the output goes to the public Pictures directory, on older
                // versions to the cache directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                } else {
                    storageDir = getTempDir();
                }
                // Read back by decodeImageResult below Q to locate the edited file, so it must not
                // change between launch and result.
                fileTimestamp = TimeHelper.getInstance().getServerTimeMillis();
                File tempFile = new File(storageDir, String.format(TEMP_FILE_NAME_FORMAT, fileTimestamp));
                Uri saveUri = FileProvider.getUriForFile(getApplicationContext(), StringDecoder.decode("", ""), tempFile);

                UriPermissionUtils.grantUriPermissions(getApplicationContext(), intent, saveUri);

                // The assignment inside putExtra both sends the Uri to the editor and keeps it in
                // outputUri for decodeImageResult's null-Uri fallback.
                intent.putExtra(StringDecoder.decode("", ""), outputUri = saveUri);

                // When true, UCrop runs with the default request code, UCrop.REQUEST_CROP; when
                // false, the editor intent runs with code 2. Both results end in
                // decodeImageResult.
                if (quickCheck) {
                    startCrop(resultUri, outputUri);
                } else {
                    startActivityForResult(intent, 2);
                }
            } else {
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
                onImageReady(bitmap);
            }

        } catch (Exception e) {
            // Any exception, including a failed FileProvider lookup or stream open, is logged and
            // nothing is delivered.
            Logger2.logException(e);
        }
    }

    public final void launchCameraIntent() {
        Intent intent = new Intent(StringDecoder.decode("", ""));

        // On Q and later the output target is a new MediaStore row. Below Q it is a fixed DCIM
        // file, set only when the storage state matches; otherwise no output extra is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraUri = createCameraUri();
            intent.putExtra(StringDecoder.decode("", ""), cameraUri);

        } else {
            String ext = Environment.getExternalStorageState();
            if (ext.equals(StringDecoder.decode("", ""))) {
                File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file = new File(root, CAMERA_FILE_NAME);
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), StringDecoder.decode("", ""), file);

                // Called after the intent is created with its action, so the package query finds
                // the camera handlers.
                grantUriToApps(intent, fileUri);

                intent.putExtra(StringDecoder.decode("", ""), fileUri);
            }
        }
        // Code 1 is matched in onActivityResult, which recovers the same output Uri.
        startActivityForResult(intent, 1);
    }

    public final void launchGalleryIntent() {
        try {
            Intent intent = new Intent();
            intent.setType(StringDecoder.decode("", ""));
            intent.setAction(StringDecoder.decode("", ""));
            // Code 0 routes the chosen Uri to editImageUri; if no activity handles the intent, a
            // toast is shown instead.
            startActivityForResult(intent, 0);

        } catch (ActivityNotFoundException e) {
            Logger2.logException(e);
            ToastManager.getInstance().showResMessage(R.string.image_picker_source_error);
        }
    }

    /**
     * True sends the image through UCrop or the editor; false decodes the picked Uri directly.
     */
    public abstract boolean isCropEnabled();

    /**
     * True uses UCrop inside the app; false launches the external editor intent.
     */
    public abstract boolean shouldCropDirectly();

    /**
     * Request code 0 selects UCrop's default start, so the result arrives as UCrop.REQUEST_CROP,
     * which onActivityResult checks first.
     */
    public final void startCrop(Uri srcUri, Uri outputUri) {
        startCropForResult(srcUri, outputUri, 0);
    }

    /**
     * Any nonzero request code is passed through as is; onActivityResult recognises crop output
     * only under UCrop.REQUEST_CROP, so a caller using its own code must handle that result.
     */
    public final void startCropForResult(Uri srcUri, Uri outputUri, int requestCode) {
        Logger2.debug(LOG_TAG, StringDecoder.decode("", "") + srcUri
                + StringDecoder.decode("", "") + outputUri
                + StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", ""));
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setHideBottomControls(true);
        // 0 acts as the marker for UCrop's own default code rather than being used as a request
        // code.
        if (requestCode == 0) {
            UCrop.of(srcUri, outputUri)
                .withOptions(options)
                .start(this);
        } else {
            UCrop.of(srcUri, outputUri)
                .withOptions(options)
                .start(this, requestCode);
        }
    }

    /**
     * Receives every decoded image; the direct decode in editImage and the Q-and-later branch of
     * decodeImageResult can pass null.
     */
    public abstract void onImageReady(Bitmap image);

    // Uri the crop result is written to
    public Uri outputUri;
    /**
     * The only field written to and read from the instance state bundle here.
     */
    public String savedPath;
    /**
     * Stays 0 until editImage sets it to the server time.
     */
    public long fileTimestamp;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UCrop success is tested first, so a crop result never reaches the switch below.
        if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A null output Uri still works, because decodeImageResult then reads outputUri.
            Uri resultUri = UCrop.getOutput(data);
            decodeImageResult(resultUri, data);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastManager.getInstance().showMessage(getString(R.string.bookshelf_edit_error) + cropError.getMessage());

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the editor intent started in editImage.
                case 2:
                    if (data != null) {
                        handleGalleryResult(data);
                    } else {
                        ToastManager.getInstance().showMessage(getString(R.string.bookshelf_edit_error));
                    }
                    break;

                // Gallery result; a missing intent is ignored, and the picked Uri goes on to
                // editing.
                case 0:
                    if (data != null) {
                        Uri resultUri = data.getData();
                        editImageUri(resultUri);
                    }
                    break;

                case 1:
                    // On Q and later, uses the MediaStore Uri kept at launch. Below Q, it
                    // re-checks the storage state and rebuilds the FileProvider Uri for the same
                    // DCIM file name used by launchCameraIntent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        editImageUri(cameraUri);
                    } else {
                        String ext = Environment.getExternalStorageState();
                        if (ext.equals(StringDecoder.decode("", ""))) {
                            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            File file = new File(root, CAMERA_FILE_NAME);
                            Uri resultUri = FileProvider.getUriForFile(getApplicationContext(), StringDecoder.decode("", ""), file);
                            editImageUri(resultUri);

                        } else {
                            ToastManager.getInstance().showMessage(getString(R.string.camera_error));
                        }
                    }
                    break;

                default:
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OpenDocument yields the chosen Uri, or null on cancel, which editImage reports with a
        // toast.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(),
                new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        handleResult((Uri) o);
                    }

                    public void handleResult(Uri o) {
                        handlePickedUriFor(BaseImagePickerActivity.this, o);
                    }
                });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores savedPath before the superclass restores its own state.
        if (savedInstanceState != null && savedInstanceState.containsKey(StringDecoder.decode("", ""))) {
            savedPath = savedInstanceState.getString(StringDecoder.decode("", ""));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putString accepts a null savedPath, and restore then reads back null.
        outState.putString(StringDecoder.decode("", ""), savedPath);
        super.onSaveInstanceState(outState);
    }

    /**
     * Static bridge used by the launcher callback to reach the instance method.
     */
    public static void handlePickedUriFor(BaseImagePickerActivity activity, Uri uri) {
        activity.editImageUri(uri);
    }
}
