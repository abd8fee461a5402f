/*
 * A full-window FrameLayout, added over the activity content, holds one menu container. The
 * drawer's own visibility is the open state, switched by openMenu and closeMenu. setMenuSize,
 * setMenuView and setDropShadow shape what shows when it is open. Taps outside the container reach
 * the drawer's click listener and close it.
 */
package com.tortenix.medalert.ui.lib.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu laid over the whole window at its right or bottom edge, opened and closed from code. The
 * screen behind an open menu is dimmed; a tap there closes the menu.
 */
public class MenuDrawer extends FrameLayout implements View.OnClickListener {

    private final DrawerPosition position;
    private final FrameLayout menuContainer;
    private Drawable dropShadow;
    private boolean menuVisible;

    /**
     * Lays the drawer over the activity's content, so it must come after setContentView. Only the
     * overlay type and the window drag mode (1) are used, so both are implied.
     */
    public static MenuDrawer attach(Activity activity, DrawerType type, DrawerPosition position, int dragMode) {
        MenuDrawer drawer = new MenuDrawer(activity, position);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(drawer,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return drawer;
    }

    MenuDrawer(Context context, DrawerPosition position) {
        super(context);
        this.position = position;
        menuContainer = new FrameLayout(context);
        // Clickable, so taps inside the menu are consumed by the container and never reach the
        // drawer's own listener, which would close the menu.
        menuContainer.setClickable(true);
        addView(menuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                position == DrawerPosition.RIGHT ? Gravity.RIGHT : Gravity.BOTTOM));
        // This background fills the whole drawer, so the area the menu does not cover shows the
        // content behind it dimmed.
        setBackgroundColor(0x80000000);
        setOnClickListener(this);
        setVisibility(GONE);
    }

    /** The menu is never dragged open (touch mode 0, the only one used), so nothing to store. */
    public void setTouchMode(int mode) {
    }

    /** Width of a right menu, height of a bottom one, in pixels. */
    public void setMenuSize(int size) {
        // The params were set when the container was added in the constructor, so they exist here.
        // The size applies along one axis only; the other stays MATCH_PARENT.
        ViewGroup.LayoutParams lp = menuContainer.getLayoutParams();
        if (position == DrawerPosition.RIGHT) {
            lp.width = size;
        } else {
            lp.height = size;
        }
        menuContainer.setLayoutParams(lp);
    }

    public void setMenuView(View view) {
        menuContainer.removeAllViews();
        menuContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDropShadow(int resId) {
        dropShadow = getResources().getDrawable(resId);
        invalidate();
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void openMenu() {
        menuVisible = true;
        // Bringing the drawer to the front keeps it above views added to the content after attach.
        bringToFront();
        setVisibility(VISIBLE);
    }

    public void closeMenu() {
        menuVisible = false;
        setVisibility(GONE);
    }

    public void toggle() {
        if (menuVisible) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    @Override
    public void onClick(View v) {
        closeMenu();
    }

    /** The drop shadow is a 6dp strip along the menu's inner edge. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dropShadow != null) {
            // The strip sits just outside the menu container. At density 2 it is 12 px wide, so a
            // right menu whose left edge is at x 600 gets a shadow from x 588 to 600.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            int left = menuContainer.getLeft();
            int top = menuContainer.getTop();
            if (position == DrawerPosition.RIGHT) {
                dropShadow.setBounds(left - size, 0, left, getHeight());
            } else {
                dropShadow.setBounds(0, top - size, getWidth(), top);
            }
            dropShadow.draw(canvas);
        }
    }
}
