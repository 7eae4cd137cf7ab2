/*
 * Menu contract: add items by group, id, order and a text or resource title, or by title alone;
 * set a layout animation; insert sub-menus at a position.
 */
package com.open.androidtvwidget.menu;

import android.view.animation.LayoutAnimationController;

/**
 * 菜单的 接口类
 */
public interface OpenMenu {
    int NONE = 0;

    OpenMenuItem add(int groupId, int itemId, int order, CharSequence title);

    OpenMenuItem add(int groupId, int itemId, int order, int titleRes);

    OpenMenuItem add(CharSequence title);

    OpenMenu setLayoutAnimation(LayoutAnimationController controller);

    OpenSubMenu addSubMenu(int position, OpenSubMenu subMenu);
}
