package com.open.androidtvwidget.keyboard;

// Stand-in for AndroidTVWidget's SoftKey: only a parameter type of SoftKeyBoardListener.
public class SoftKey {
}
