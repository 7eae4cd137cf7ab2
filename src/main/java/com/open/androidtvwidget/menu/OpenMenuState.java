/*
 * An empty class that declares no fields or methods.
 */
package com.open.androidtvwidget.menu;

public class OpenMenuState {
}
