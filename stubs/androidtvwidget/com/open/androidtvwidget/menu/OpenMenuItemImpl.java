package com.open.androidtvwidget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for AndroidTVWidget's OpenMenuItemImpl: one item of an OpenMenuBuilder.
public class OpenMenuItemImpl implements OpenMenuItem {
    private final Context context;
    private CharSequence title;
    private Drawable icon;
    private OpenSubMenu subMenu;

    OpenMenuItemImpl(Context context, CharSequence title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public boolean hasSubMenu() {
        return subMenu != null;
    }

    @Override
    public OpenSubMenu getSubMenu() {
        return subMenu;
    }

    @Override
    public void setSubMenu(OpenSubMenu subMenu) {
        this.subMenu = subMenu;
    }

    @Override
    public OpenMenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public OpenMenuItem setTitle(int titleRes) {
        return setTitle(context.getString(titleRes));
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public OpenMenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public OpenMenuItem setIcon(int iconRes) {
        return setIcon(context.getResources().getDrawable(iconRes));
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
