/*
 * A menu builder that also serves as a sub-menu, built from a Context through its one constructor.
 */
package com.open.androidtvwidget.menu;

import android.content.Context;

public class OpenSubMenuBuilder extends OpenMenuBuilder implements OpenSubMenu {

    public OpenSubMenuBuilder(Context context) {
        super(context);
    }

}
