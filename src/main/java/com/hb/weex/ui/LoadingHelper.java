/*
 * Keeps two independent progress dialogs for one Activity, each reused across calls and counted
 * separately. show creates a dialog lazily and sets its message. It shows the dialog only when it
 * is not already visible and the Activity is not finishing. The matching unlock call closes a
 * dialog when its own count reaches zero.
 */
package com.hb.weex.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载提示框。每次加锁计一次数，解锁计数到0时关闭；lockLoadData的框可取消，lockLoadData_Block的不可取消。
 */
public class LoadingHelper {

    private Activity activity;
    private ProgressDialog dialog;
    private ProgressDialog blockDialog;
    private int lockCount = 0;
    private int blockCount = 0;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public void lockLoadData(String message) {
        lockCount++;
        dialog = show(dialog, message, true);
    }

    public void lockLoadData_Block(String message) {
        blockCount++;
        blockDialog = show(blockDialog, message, false);
    }

    private ProgressDialog show(ProgressDialog progress, String message, boolean cancelable) {
        if (progress == null) {
            progress = new ProgressDialog(activity);
            progress.setCancelable(cancelable);
            progress.setCanceledOnTouchOutside(false);
        }
        progress.setMessage(message);
        // A repeat lock while the dialog is visible only changes its text.
        if (!progress.isShowing() && !activity.isFinishing()) {
            progress.show();
        }
        return progress;
    }

    // 没有加锁时解锁不做任何事
    public void unLockLoadData() {
        // The lockCount > 0 guard stops the count going negative. For example, two locks then
        // three unlocks dismiss on the second unlock and ignore the third.
        if (lockCount > 0 && --lockCount == 0) {
            dismissProgress(false);
        }
    }

    public void unLockLoadData_Block() {
        if (blockCount > 0 && --blockCount == 0) {
            dismissProgress(true);
        }
    }

    /**
     * Closes the chosen dialog at once without touching its counter, so later unlocks still count
     * down from the old value.
     */
    public void dismissProgress(boolean block) {
        ProgressDialog progress = block ? blockDialog : dialog;
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}
