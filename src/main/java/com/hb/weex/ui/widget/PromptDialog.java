/*
 * Wraps an AlertDialog with a title, a padded text body and two buttons, and reports a press as 0
 * for the positive button and 1 for any other. Instances come from newInstance, which stores the
 * Context and listener. showDialog first closes any dialog this object is still showing, so each
 * instance has at most one open.
 */
package com.hb.weex.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 两个按钮的提示框：按钮1回调index 0，按钮2回调index 1。
 */
public class PromptDialog implements DialogInterface.OnClickListener {

    public interface PromptDialogListener {
        void onButtonClick(int index);
    }

    private Context context;
    private PromptDialogListener listener;
    private int contentTextSize = 14;
    private AlertDialog dialog;

    public static PromptDialog newInstance(Context context, PromptDialogListener listener) {
        PromptDialog prompt = new PromptDialog();
        prompt.context = context;
        prompt.listener = listener;
        return prompt;
    }

    public void setContentTextSize(int size) {
        contentTextSize = size;
    }

    public void SetOnPromptDialogClickListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(String title, String text, String button1, String button2) {
        close();
        TextView content = new TextView(context);
        content.setText(text);
        // A size set before showDialog applies here; later changes only affect the next dialog.
        content.setTextSize(contentTextSize);
        content.setPadding(40, 30, 40, 30);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(button1, this).setNegativeButton(button2, this).show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (listener != null) {
            // Every value of which other than BUTTON_POSITIVE maps to 1, so the negative button
            // reports 1.
            listener.onButtonClick(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
        }
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
