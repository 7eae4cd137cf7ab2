/*
 * Menu item contract: a title and an icon, each settable from an object or a resource id, plus an
 * optional attached sub-menu.
 */
package com.open.androidtvwidget.menu;

import android.graphics.drawable.Drawable;

/**
 * 菜单项的接口类
 */
public interface OpenMenuItem {
    boolean hasSubMenu();

    OpenSubMenu getSubMenu();

    void setSubMenu(OpenSubMenu subMenu);

    OpenMenuItem setTitle(CharSequence title);

    OpenMenuItem setTitle(int titleRes);

    CharSequence getTitle();

    OpenMenuItem setIcon(Drawable icon);

    OpenMenuItem setIcon(int iconRes);

    Drawable getIcon();
}
