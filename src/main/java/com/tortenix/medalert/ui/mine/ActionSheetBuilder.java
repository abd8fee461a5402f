/*
 * Collects an action sheet's settings through chained setters and ends with setListener, which
 * builds the ActionSheet from this builder and the given listener. The fields are package-visible
 * so ActionSheet can read them. The same builder comes back in every ActionSheetListener callback.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public class ActionSheetBuilder {

    final Context context;
    String cancelTitle;
    /**
     * Starts as an empty array rather than null, and a varargs call with no titles also gives an
     * empty array.
     */
    String[] otherTitles = new String[0];
    boolean cancelableOnTouchOutside;

    private ActionSheetBuilder(Context context) {
        this.context = context;
    }

    /** The sheet is a dialog of the given context, so the fragment manager is not needed. */
    public static ActionSheetBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ActionSheetBuilder(context);
    }

    public ActionSheetBuilder setCancelButtonTitle(String title) {
        this.cancelTitle = title;
        return this;
    }

    public ActionSheetBuilder setOtherButtonTitles(String... titles) {
        this.otherTitles = titles;
        return this;
    }

    public ActionSheetBuilder setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public ActionSheet setListener(ActionSheetListener listener) {
        return new ActionSheet(this, listener);
    }
}
