/*
 * MenuDrawer anchors its menu with Gravity.RIGHT for RIGHT and with Gravity.BOTTOM for BOTTOM.
 */
package com.tortenix.medalert.ui.lib.menudrawer;

/** The screen edge the menu comes out of. */
public enum DrawerPosition {
    RIGHT, BOTTOM
}
