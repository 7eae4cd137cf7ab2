package com.open.androidtvwidget.menu;

import android.content.Context;
import android.view.animation.LayoutAnimationController;

import java.util.ArrayList;
import java.util.List;

// Stand-in for AndroidTVWidget's OpenMenuBuilder: keeps the items of an OpenMenu (ids and order unused).
public class OpenMenuBuilder implements OpenMenu {
    private final Context context;
    private final List<OpenMenuItem> items = new ArrayList<>();
    private LayoutAnimationController layoutAnimation;

    public OpenMenuBuilder(Context context) {
        this.context = context;
    }

    @Override
    public OpenMenuItem add(int groupId, int itemId, int order, CharSequence title) {
        OpenMenuItem item = new OpenMenuItemImpl(context, title);
        items.add(item);
        return item;
    }

    @Override
    public OpenMenuItem add(int groupId, int itemId, int order, int titleRes) {
        return add(groupId, itemId, order, context.getString(titleRes));
    }

    @Override
    public OpenMenuItem add(CharSequence title) {
        return add(NONE, NONE, NONE, title);
    }

    @Override
    public OpenMenu setLayoutAnimation(LayoutAnimationController controller) {
        layoutAnimation = controller;
        return this;
    }

    @Override
    public OpenSubMenu addSubMenu(int position, OpenSubMenu subMenu) {
        items.get(position).setSubMenu(subMenu);
        return subMenu;
    }
}
