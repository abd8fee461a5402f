package com.tortenix.medalert.ui.mine;

import com.tortenix.medalert.ui.adapter2.PopupItem;

public interface OnItemSelectedListener {
    void onItemSelectedListener(int position, PopupItem item);
}
