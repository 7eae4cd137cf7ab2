/*
 * Menu views initialize from a menu builder, and item views from an item plus a menu type.
 */
package com.open.androidtvwidget.menu;

/**
 * 菜单的 视图
 */
public interface OpenMenuView {
    void initialize(OpenMenuBuilder menu);

    public interface ItemView {
        void initialize(OpenMenuItemImpl itemData, int menuType);
    }
}
