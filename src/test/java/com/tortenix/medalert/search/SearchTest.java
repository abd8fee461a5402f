/*
 * Shared helpers for the search tests, built on ScreenTest. intent builds the starting intents,
 * list, all and row find the views and rows to act on, clickRow taps them, and nextDetailIs checks
 * the detail screen opened next. page reads a ViewPager page through the fragment manager's tag.
 */
package com.tortenix.medalert.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.testutil.ScreenTest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the search tests: intents with extras, lists, rows, the detail opened next. */
public abstract class SearchTest extends ScreenTest {

    /**
     * Extras come as key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException, and
     * keys must be Strings. Integers are tested before the Serializable branch, and Strings are
     * kept out of it. Anything else, null included, is cast to String, so a value that is neither
     * Serializable nor a String fails with ClassCastException. Example: ("itemcount", 12) takes
     * the Integer branch and ("keyword", "片") the String one.
     */
    static Intent intent(Class<?> cls, Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            Object v = extras[k + 1];
            if (v instanceof Integer) {
                i.putExtra((String) extras[k], (Integer) v);
            } else if (v instanceof java.io.Serializable && !(v instanceof String)) {
                i.putExtra((String) extras[k], (java.io.Serializable) v);
            } else {
                i.putExtra((String) extras[k], (String) v);
            }
        }
        return i;
    }

    /** The detail screen the app opens next, for the drug with this id. */
    static void nextDetailIs(String sfdaId) {
        Intent detail = next(com.tortenix.medalert.ui.activity.search.ResultDetailActivity.class);
        // The detail intent must carry the drug's id under drugSfdaId.
        assertEquals(sfdaId, detail.getStringExtra("drugSfdaId"));
    }

    /** The ListView inside the PullToRefreshListView with this id. */
    static ListView list(android.app.Activity a, int id) {
        // The outer id names a wrapper view whose inner ListView has android.R.id.list. If the
        // outer id is missing, findViewById returns null and the chained call throws
        // NullPointerException.
        return (ListView) a.findViewById(id).findViewById(android.R.id.list);
    }

    /** Every view with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        // Depth first, with a view before its children, so callers can pick matches by index.
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The position of the row whose item is named name (MenuEntity, TabItem...). */
    static int row(ListView lv, String name) {
        // Reads each item's public name field by reflection; getField also finds inherited public
        // fields. The first match wins when names repeat. An item type without such a field turns
        // into an AssertionError.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            try {
                Object item = lv.getAdapter().getItem(i);
                if (name.equals(item.getClass().getField("name").get(item))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // When nothing matches, the failure message lists every row's name, or the item's toString
        // where an item has no name field.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            try { sb.append(item.getClass().getField("name").get(item)).append(','); } catch (Exception e) { sb.append(item); }
        }
        throw new AssertionError("no row " + name + " in " + sb);
    }

    /** The fragment of page i of the screen's id_view_pager, or null. */
    static android.support.v4.app.Fragment page(android.support.v4.app.FragmentActivity a, int i) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". A page
        // that has not been created yet gives null.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_view_pager + ":" + i);
    }

    static void clickRow(ListView lv, int position) {
        // The click goes to the list's item click listener with a null view and the adapter's item
        // id. Listeners that read the view receive null.
        lv.performItemClick(null, position, lv.getAdapter().getItemId(position));
    }
}
