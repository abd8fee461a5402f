/*
 * Callbacks of an ActionSheet. Each one passes the builder that made the sheet, so one listener
 * can tell several sheets apart.
 */
package com.tortenix.medalert.ui.mine;

public interface ActionSheetListener {
    /** index: position of the tapped title among setOtherButtonTitles, from 0. */
    void onOtherButtonClick(ActionSheetBuilder builder, int index);

    /** Called when the sheet closes without a choice (cancel button, outside touch, back). */
    void onDismiss(ActionSheetBuilder builder, boolean isCancel);
}
