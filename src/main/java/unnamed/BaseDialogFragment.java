/*
 * Base fragment that tracks RxJava subscriptions and disposes them when its view is destroyed,
 * offers lifecycle checks against a BaseActivity host, and removes or detaches fragments with a
 * fixed animation pair. It also gates paid content: checkVipOrShowPay and checkQuestionAccess
 * return true when access is allowed, and otherwise show a login prompt or an upgrade dialog and
 * return false.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.widget.CustomLayoutDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class BaseDialogFragment extends Fragment implements DisposableHost {
    /**
     * clearDisposables replaces this object, so a reference read earlier may point at a disposed
     * set; always add through addDisposable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * commitAllowingStateLoss lets the removal go ahead even after the activity saved its state,
     * and executePendingTransactions runs it at once, so the fragment is gone when this returns.
     */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().setCustomAnimations(2130772037, 2130772041).remove(fragment).commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    public static boolean popFragmentByTag(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) {
            return false;
        }
        // Iterates over a copy because each removal changes the manager's list; every fragment
        // with the tag is removed, not just the first.
        for (Fragment fragment : new ArrayList<Fragment>(manager.getFragments())) {
            if (tag.equals(fragment.getTag())) {
                removeFragment(manager, fragment);
            }
        }
        return true;
    }

    /**
     * Detaches rather than removes, so the fragment stays in the manager; nothing happens if the
     * activity is not alive, yet true is returned either way.
     */
    public boolean closeFragment() {
        if (isActivityAlive()) {
            getFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041).detach(this).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        return true;
    }

    public void clearDisposables() {
        // A disposed CompositeDisposable disposes anything added later at once, so a new one is
        // made after clear and dispose to keep addDisposable usable.
        this.disposables.clear();
        this.disposables.dispose();
        this.disposables = new CompositeDisposable();
    }

    public void showLoginOrPayDialog() {
        // Logged-in users get an upgrade dialog whose positive button opens PayActivity; anyone
        // else is sent to the login prompt.
        if (PreferenceStore.getInstance().isLoggedIn()) {
            new CustomLayoutDialog.Builder(getBaseActivity()).setLayoutResId(R.layout.dialog_no_vip_dialog).setNegativeButton(getBaseActivity().getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(getBaseActivity().getString(R.string.app_upgrade), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PayActivity.launch(BaseDialogFragment.this.getBaseActivity());
                    dialog.dismiss();
                }
            }).setMessage(getBaseActivity().getString(R.string.app_upgrade_vip_continue)).create().show();
        } else {
            LoginActivity.promptLogin(getBaseActivity());
        }
    }

    public BaseActivity getBaseActivity() {
        // Null when the fragment has no host; throws ClassCastException if the host is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }

    /**
     * The three checks share the host test but read different fragment state: isAdded here,
     * isDetached in isActivityAlive, isRemoving in isActivityActive.
     */
    public boolean isActivityAttached() {
        if (getActivity() == null || !isAdded() || !(getActivity() instanceof BaseActivity)) {
            return false;
        }
        return ((BaseActivity) getActivity()).isActivityRunning();
    }

    public boolean isActivityAlive() {
        if (getActivity() == null || isDetached() || !(getActivity() instanceof BaseActivity)) {
            return false;
        }
        return ((BaseActivity) getActivity()).isActivityRunning();
    }

    public boolean isActivityActive() {
        if (getActivity() == null || isRemoving() || !(getActivity() instanceof BaseActivity)) {
            return false;
        }
        return ((BaseActivity) getActivity()).isActivityRunning();
    }

    public boolean checkVipOrShowPay() {
        if (App.isVipUser()) {
            return true;
        }
        showLoginOrPayDialog();
        return false;
    }

    /**
     * Free keys pass at once; VIP keys pass after saving a usage record with the id's first seven
     * characters, which throws if the id is shorter; otherwise the prompt shows.
     */
    public boolean checkQuestionAccess(QuestionBean questionBean) {
        if (AppFileUtils.isFreeKey(questionBean.getId())) {
            return true;
        }
        if (App.isVipForKey(questionBean.getId())) {
            StatsRepository.getInstance().saveUsageRecord(StringDecoder.decode("", ""), TimeHelper.getInstance().getCurrentDate(), questionBean.getId().substring(0, 7), 0);
            return true;
        }
        showLoginOrPayDialog();
        return false;
    }

    /**
     * Like closeFragment but removes instead of detaching, guarded by isActivityActive; always
     * returns true.
     */
    public boolean removeSelf() {
        if (isActivityActive()) {
            getFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041).remove(this).commitAllowingStateLoss();
            getFragmentManager().executePendingTransactions();
        }
        return true;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void runOnActivity(Runnable runnable) {
        // The runnable is dropped without notice when the fragment is not attached to a running
        // BaseActivity.
        if (isActivityAttached()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).runOnWorker(runnable);
                } else {
                    BackgroundExecutor.getInstance().execute(runnable);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears subscriptions before the view goes away so callbacks started for it stop.
        clearDisposables();
        super.onDestroyView();
    }
}
