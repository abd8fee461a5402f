/*
 * Builds a full-width popup keypad from layout_approval_num_pop and sends every button press to
 * the one click listener the caller passes in, so the caller must tell buttons apart by view id.
 * The window is focusable, uses its own animation style and a solid color background.
 * PopupTouchListener reads contentView to close the popup when a touch is released above the
 * pop_layout area.
 */
package com.tortenix.medalert.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tortenix.medalert.R;

public class ApprovalNumberPopup extends PopupWindow {

    /**
     * Package-visible so PopupTouchListener can find pop_layout inside it; set once in the
     * constructor.
     */
    View contentView;

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public ApprovalNumberPopup(final Context context, View.OnClickListener listener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout root's own layout params are dropped, and the window size
        // set below decides width and height instead.
        contentView = inflater.inflate(R.layout.layout_approval_num_pop, null);

        ((Button) contentView.findViewById(R.id.btn_name1)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name2)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name3)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_del_all)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_backspace)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name5)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name6)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name7)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name8)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name9)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name10)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name11)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name12)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name13)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name14)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name15)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name16)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name17)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name18)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name19)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name20)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name21)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_return)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_name23)).setOnClickListener(listener);
        ((Button) contentView.findViewById(R.id.btn_search)).setOnClickListener(listener);

        setContentView(contentView);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.popwin_anim_style);

        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#323F4F")));

        // Touches that reach the content view itself rather than a button go to
        // PopupTouchListener.
        contentView.setOnTouchListener(new PopupTouchListener(this));

    }

}
