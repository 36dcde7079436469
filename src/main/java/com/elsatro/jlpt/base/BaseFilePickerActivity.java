/*
 * Lets a subclass have the user pick content and receive it as a local file. requestPickFile
 * stores the destination in filePath and asks for a permission through requestAndRun. It then
 * checks the permission again and launches the content picker with the given MIME type. The picker
 * result goes to copyUriToFile, which streams the content into filePath and then calls the
 * subclass's onFilePicked.
 */
package com.elsatro.jlpt.base;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.Logger2;
import unnamed.StreamUtils;
import unnamed.StringDecoder;
import unnamed.ToastManager;

public abstract class BaseFilePickerActivity
        extends PermissionActivity {

    // Copies the picked content into filePath, then reports the file.
    public ActivityResultLauncher pickLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri s) {
            copyUriToFile(s);
        }

        public void copyUriToFile(Uri uri) {
            // With no destination set, the result is dropped and onFilePicked is never called.
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            try {
                InputStream is = getContentResolver().openInputStream(uri);
                OutputStream os = new FileOutputStream(filePath);
                StreamUtils.copy(is, os);
                is.close();
                os.flush();
                os.close();
                onFilePicked(filePath);
            } catch (Exception e) {
                Logger2.error(e);
            }

        }
    });

    public String filePath;

    public void requestPickFile(final String mimeType, String filePath) {
        this.filePath = filePath;
        requestAndRun(new String[]{StringDecoder.decode("", "")}, new Runnable() {

            @Override
            public void run() {
                if (PermissionActivity.hasPermission(getApplicationContext(),
                        StringDecoder.decode("", ""))
                        == PackageManager.PERMISSION_GRANTED) {
                    pickLauncher.launch(mimeType);
                } else {
                    ToastManager.getInstance().show(getString(2131821303));
                }
            }
        });
    }

    public abstract void onFilePicked(String filePath);
}
