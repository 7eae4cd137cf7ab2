package com.open.androidtvwidget.menu;

/**
 * 子菜单 的 接口类
 */
public interface OpenSubMenu {
}
