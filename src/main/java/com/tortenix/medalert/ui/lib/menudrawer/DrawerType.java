/*
 * Taken by MenuDrawer.attach, whose drawer always lies over the window content.
 */
package com.tortenix.medalert.ui.lib.menudrawer;

/** OVERLAY: the menu slides over the screen content. */
public enum DrawerType {
    OVERLAY
}
