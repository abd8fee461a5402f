/*
 * Builds its layout in the constructor from ActionSheetBuilder's titles, tagging each button with
 * its index and the cancel button with -1. One click handler and one cancel listener then route
 * every way out of the sheet to ActionSheetListener.
 */
package com.tortenix.medalert.ui.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * A sheet of buttons at the bottom of the screen: one per title, then the cancel button. A title
 * tap closes the sheet and reports its index; cancel, back or (if allowed) an outside touch close
 * it and report onDismiss(builder, true).
 */
public class ActionSheet extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    private final ActionSheetBuilder builder;
    private final ActionSheetListener listener;

    ActionSheet(ActionSheetBuilder builder, ActionSheetListener listener) {
        super(builder.context, R.style.dialog_common);
        this.builder = builder;
        this.listener = listener;
        LinearLayout sheet = new LinearLayout(builder.context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(builder.context.getResources().getColor(R.color.blocks_divider));
        for (int i = 0; i < builder.otherTitles.length; i++) {
            addButton(sheet, builder.otherTitles[i], i);
        }
        // The cancel button is added last, so it sits at the bottom, below the titles.
        addButton(sheet, builder.cancelTitle, -1);
        setContentView(sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One cancel listener covers the cancel button, the back key and outside touches, since
        // each of them ends in Dialog.cancel.
        setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        setOnCancelListener(this);
    }

    private void addButton(LinearLayout sheet, String title, int index) {
        TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_action_sheet_item, sheet, false);
        button.setText(title);
        button.setTag(Integer.valueOf(index));
        button.setOnClickListener(this);
        sheet.addView(button);
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (index < 0) {
            // cancel closes the sheet and triggers onCancel below.
            cancel();
        } else {
            // dismiss does not call the cancel listener, so a title tap reports only
            // onOtherButtonClick, after the sheet has closed.
            dismiss();
            listener.onOtherButtonClick(builder, index);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onDismiss(builder, true);
    }
}
