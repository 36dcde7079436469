/*
 * Runs runtime permission requests for activities, showing a labelled overlay before the system
 * dialog and reporting the outcome through a callback or a follow-up action. The request helpers
 * all lead to requestWithLabels, which collects the missing permissions and stores the action,
 * labels and rationale subset in fields. It asks the system only after the overlay is dismissed.
 * Results arrive in onRequestPermissionsResult under request code 265, or, for the notification
 * screen, in onActivityResult under 264; these handlers clear requestInProgress so a new request
 * can start. Two permissions matched by decoded strings count as granted from API 29 on, both in
 * hasPermission and in checkCallingOrSelfPermission.
 */
package com.elsatro.jlpt.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

import com.elsatro.jlpt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay2;
import androidx.core.app.ActivityCompat;

public abstract class PermissionActivity extends BaseActivity {
    /**
     * Receives the outcome of a request: a fully granted request gives onPermissionsDenied with
     * null, then onFinished, while a partial denial gives onPermissionsDenied with the denied
     * names, then either onAllDenied or onRationaleNeeded.
     */
    public interface PermissionCallback {
        void onRationaleNeeded(String[] missingPermissions, boolean cancelled);
        void onPermissionsDenied(String[] missingPermissions);
        void onAllDenied(String[] permissions);
        void onFinished();
    }

    /**
     * Action to run once the system result arrives; requestWithLabels sets it only when something
     * is missing, and it is reset to null after each permission result.
     */
    public Runnable pendingAction;
    /**
     * Guards against overlapping requests: it is set at the start of requestWithLabels and cleared
     * on the immediate-success path or by the matching result handler. While it stays true, every
     * new request is refused with a message.
     */
    public boolean requestInProgress = false;
    /**
     * Permissions whose denial withholds pendingAction and shows the rationale message; null means
     * the action runs whatever was denied.
     */
    public String[] pendingPermissions;
    public Map pendingLabels;
    public PermissionCallback callback;

    /**
     * Permission names whose positions line up with permissionLabels; buildLabelMap depends on
     * both lists keeping the same order.
     */
    public static final ArrayList permissionKeys = new ArrayList(
            Arrays.asList(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")));

    /**
     * Built when the class is loaded, so the application instance from App.getInstance2 must exist
     * before any code touches this class.
     */
    public static final String[] permissionLabels = new String[] {
            App.getInstance2().getString(R.string.permission_read_storage),
            App.getInstance2().getString(R.string.permission_write_storage),
            App.getInstance2().getString(R.string.permission_network_state),
            App.getInstance2().getString(R.string.permission_notifications),
            App.getInstance2().getString(R.string.permission_usage_stats),
    };

    /**
     * Maps each requested permission to the label at its index in permissionKeys and falls back to
     * a generic label for names not in the list; a repeated name just overwrites its own entry.
     */
    public static Map buildLabelMap(String[] permissions) {
        HashMap labels = new HashMap();

        for (String permission : permissions) {
            int index = permissionKeys.indexOf(permission);

            if (index >= 0) {
                labels.put(permission, permissionLabels[index]);
                continue;
            }

            labels.put(permission, App.getInstance2().getString(R.string.permission_other));
        }
        return labels;
    }

    /**
     * Checks against the application context through hasPermission, so the API 29 rule applies
     * here too.
     */
    public boolean isGranted(String permission) {
        return hasPermission(this.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The three request variants differ only in which of rationale subset, action and callback
     * they pass; each builds its labels from the fixed table.
     */
    public void requestAndRun(String[] permissions, Runnable action) {
        requestWithLabels(permissions, buildLabelMap(permissions), null, action, null);
    }

    public void requestWithCallback(String[] permissions, PermissionCallback cb) {
        requestWithLabels(permissions, buildLabelMap(permissions), null, null, cb);
    }

    public void requestWithRationale(String[] permissions, String[] subset, PermissionCallback cb) {
        requestWithLabels(permissions, buildLabelMap(permissions), subset, null, cb);
    }

    /**
     * Only one request may run at a time; the callback is stored so the result handlers can reach
     * it later.
     */
    public void requestWithLabels(String[] permissions, Map labels, String[] rationalePermissions, Runnable action, PermissionCallback cb) {
        if (this.requestInProgress) {
            ToastManager.getInstance().showMessage(this.getString(R.string.permission_request_in_progress));
            return;
        }

        this.callback = cb;
        requestInProgress = true;
        ArrayList missing = new ArrayList();

        for (String permission : permissions) {
            // The permission matched here never goes to the system dialog: the code checks whether
            // notifications are enabled and opens a system screen if they are not.
            if (permission.equals(StringDecoder.decode("", ""))) {
                if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    // When it is the only permission, the screen is opened for a result under
                    // request code 264 and the method returns with requestInProgress still true,
                    // which onActivityResult clears. When other permissions come with it, the
                    // screen opens without a result and the loop goes on with the rest.
                    if (permissions.length == 1) {
                        this.startActivityForResult(
                                new Intent(StringDecoder.decode("", ""))
                                    .putExtra(
                                        StringDecoder.decode("", ""),
                                        this.getPackageName()), 264);
                        return;
                    }
                    this.startActivity(
                            new Intent(StringDecoder.decode("", ""))
                                    .putExtra(
                                            StringDecoder.decode("", ""),
                                            this.getPackageName()));
                }
                continue;
            }
            if (hasPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // A notice is shown for each permission the system says needs a rationale, but
                // that permission is still added to the missing list and requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission) && labels != null)
                    ToastManager.getInstance().showNotice((String)labels.get(permission));
                missing.add(permission);
            }
        }

        // Nothing is left to ask for, so the success path runs at once and the flag is released
        // here rather than in a result handler.
        if (missing.size() == 0) {
            if (this.callback != null) {
                callback.onPermissionsDenied(null);
                callback.onFinished();
            }
            if (action != null)
                action.run();
            requestInProgress = false;
            return;
        }

        this.pendingLabels = labels;
        this.pendingPermissions = rationalePermissions;
        this.pendingAction = action;

        // Several missing permissions get a list overlay. Both arrays hold a header row, one row
        // per missing permission and a closing row, so two missing permissions give arrays of
        // length four, with labels at indexes 1 and 2. labels must be non-null on this path.
        if (missing.size() != 1) {
            int n = missing.size();
            String[] permissionTexts = new String[n + 2];
            String[] dialogTexts = new String[missing.size() + 2];
            permissionTexts[0] = getString(R.string.permission_allow);
            dialogTexts[0] = getString(R.string.permission_request_message);

            for (int i = 0; i < missing.size(); i++) {
                dialogTexts[i+1] = (String) labels.get(missing.get(i));
                permissionTexts[i+1] = getString(R.string.permission_label_access);
            }
            dialogTexts[missing.size()+1] = getString(R.string.permission_request_denied);
            permissionTexts[missing.size()+1] = getString(R.string.permission_deny);

            // The system request goes out only when the overlay is dismissed, under request code
            // 265 so onRequestPermissionsResult can recognise it.
            TipOverlay2.getInstance().setListener(new TipOverlay2.Listener() {
                @Override
                public void onDismissedHook() {
                    ActivityCompat.requestPermissions(PermissionActivity.this, (String[])missing.toArray(new String[missing.size()]), 265);
                }
            }).showList(this, false, dialogTexts, permissionTexts);

        } else {
            // A single missing permission gets a plain overlay with its label as the message.
            TipOverlay2.getInstance().setListener(new TipOverlay2.Listener() {
                @Override
                public void onDismissedHook() {
                    ActivityCompat.requestPermissions(PermissionActivity.this, (String[])missing.toArray(new String[missing.size()]), 265);
                }
            }).show(this, false, (CharSequence) labels.get(missing.get(0)), this.getString(R.string.permission_request_header));
        }
    }

    /**
     * Treats the same two permissions that hasPermission singles out as granted from API 29 on, so
     * framework checks through this activity agree with hasPermission.
     */
    @Override
    public int checkCallingOrSelfPermission(String permission) {
        if (
            (StringDecoder.decode("", "").equals(permission)
            || StringDecoder.decode("", "").equals(permission))
            && Build.VERSION.SDK_INT >= 29
        )
            return PackageManager.PERMISSION_GRANTED;

        return super.checkCallingOrSelfPermission(permission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the screen opened in the lone-notification case. Success is judged by
            // whether notifications are now enabled, not by resultCode, and a still-disabled state
            // is reported as needing a rationale, with cancelled set to true.
            case 264 -> {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    if (this.callback != null)
                        this.callback.onFinished();
                }
                else if (this.callback != null)
                    this.callback.onRationaleNeeded(new String[]{
                            StringDecoder.decode("", "")
                    }, true);
                requestInProgress = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 265) {
            boolean shouldRequest = false;
            ArrayList denied = new ArrayList();

            // grantResults is read at the same index as permissions, so the two arrays are taken
            // to have equal length.
            for (int i = 0; i < permissions.length; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    denied.add(permissions[i]);
            }

            if (denied.size() == 0) {
                if (this.callback != null) {
                    this.callback.onPermissionsDenied(null);
                    this.callback.onFinished();
                }
                if (this.pendingAction != null)
                    this.pendingAction.run();
            }
            else {
                // With a rationale subset, each denied member of it shows its label, then a
                // general rationale message appears and the pending action is withheld. If only
                // permissions outside the subset were denied, the action still runs. Without a
                // subset, the action runs whatever was denied.
                if (this.pendingPermissions != null) {
                    for (String permission : pendingPermissions) {
                        if (denied.contains(permission)) {
                            if (this.pendingLabels != null)
                                ToastManager.getInstance().showMessage((String) pendingLabels.get(permission));
                            shouldRequest = true;
                        }
                    }
                    if (shouldRequest) {
                        ToastManager.getInstance().showMessage(this.getString(R.string.permission_rationale));
                    }
                    else {
                        if (this.pendingAction != null)
                            this.pendingAction.run();
                    }
                }
                else {
                    if (this.pendingAction != null)
                        this.pendingAction.run();
                }

                // Example: if three are requested and one is denied, onPermissionsDenied gets that
                // one, then onRationaleNeeded follows with cancelled true unless it was in the
                // rationale subset. If all three are denied, onAllDenied is called instead.
                if (this.callback != null) {
                    String[] denieds = new String[denied.size()];
                    denied.toArray(denieds);
                    this.callback.onPermissionsDenied(denieds);

                    if (denied.size() == permissions.length)
                        this.callback.onAllDenied(permissions);
                    else
                        this.callback.onRationaleNeeded(denieds, !shouldRequest);
                }
            }
            // All pending state and the callback are reset whatever the outcome, which ends the
            // request.
            this.pendingPermissions = null;
            this.pendingLabels = null;
            this.pendingAction = null;
            requestInProgress = false;
            this.callback = null;
        }
    }

    // The two permissions matched below count as granted from API 29 on.
    public static int hasPermission(Context context, String permission)
    {
        // A null name is rejected with an exception instead of reaching the system check.
        if (permission == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        // Any other permission is checked for this process's own pid and uid.
        if ((!StringDecoder.decode("", "").equals(permission)) &&
                (!StringDecoder.decode("", "").equals(permission)))
        {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        if (Build.VERSION.SDK_INT >= 29)
        {
            return android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
