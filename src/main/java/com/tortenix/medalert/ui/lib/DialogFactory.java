/*
 * Builds the shared two-button message dialog from a layout that must provide btn_left and
 * btn_right LinearLayouts, tv_left, tv_right and tv_title TextViews, and an sp_line view. Passing
 * null for a button's text hides that button and gives the other one the single-button background.
 * Both buttons report through one DialogButtonListener, and the dialog ignores outside touches and
 * swallows the search key.
 */
package com.tortenix.medalert.ui.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.medalert.R;

public class DialogFactory {

    /**
     * 获取共用的Dialog
     *
     * @param msg               提示信息
     * @param leftString        左边按钮（为null时，隐藏按钮，并让右按钮占据整个dialog）
     * @param rightString       右边按钮（为null时，隐藏按钮，并让左按钮占据整个dialog）
     * @param clickListener     按钮点击监听器（传入的DialogInterface对象为当前显示的dialog）
     */
    public static Dialog createDialogWithLayout(int layout,
                                                Context context,
                                                String msg,
                                                String leftString,
                                                String rightString,
                                                DialogInterface.OnClickListener clickListener) {
        Dialog dialog = new Dialog(context, R.style.dialog_common);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, null);


        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.btn_left);
        LinearLayout rightLayout = (LinearLayout) view.findViewById(R.id.btn_right);

        TextView leftTextView = (TextView) view.findViewById(R.id.tv_left);
        TextView rightTextView = (TextView) view.findViewById(R.id.tv_right);

        TextView msgTextView = (TextView) view.findViewById(R.id.tv_title);
        msgTextView.setText(msg);

        // Passing null for both texts hides both buttons, and the dialog can then only be closed
        // by code.
        if (leftString != null) {
            leftTextView.setText(leftString);
        } else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setBackgroundResource(R.drawable.sel_btn_bg_custom_dialog);
        }
        if (rightString != null) {
            rightTextView.setText(rightString);
        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setBackgroundResource(R.drawable.sel_btn_bg_custom_dialog);
        }
        // The divider between the buttons is kept only when both buttons are visible.
        if (rightString == null || leftString == null) {
            view.findViewById(R.id.sp_line).setVisibility(View.GONE);
        }

        // One listener serves both buttons and tells them apart by view id, so the clickable
        // layouts must keep the btn_left and btn_right ids.
        View.OnClickListener listener = new DialogButtonListener(clickListener, dialog);

        leftLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
        dialog.setContentView(view);
        // Outside touches are ignored; whether the back key closes the dialog is left to the
        // caller through setCancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new SearchKeyBlocker());
        return dialog;
    }

    /**
     * Same as createDialogWithLayout, using R.layout.custom_dialog.
     */
    public static Dialog createCommonDialog(Context context, String msg,
                                            String leftString, String rightString,
                                            DialogInterface.OnClickListener clickListener) {
        return createDialogWithLayout(R.layout.custom_dialog, context, msg, leftString, rightString, clickListener);
    }
}
