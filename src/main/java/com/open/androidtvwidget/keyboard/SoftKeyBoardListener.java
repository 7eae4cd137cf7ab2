/*
 * Empty default handlers for soft keyboard events, each taking a SoftKey, so a subclass overrides
 * only the events it needs.
 */
package com.open.androidtvwidget.keyboard;

public class SoftKeyBoardListener {
    public void onCommitText(SoftKey softKey) {

    }

    public void onDelete(SoftKey softKey) {

    }

    public void onCenter(SoftKey softKey) {

    }

    public void onBack(SoftKey softKey) {

    }

    public void onCursorLeftMove(SoftKey softKey) {

    }

    public void onCursorRightMove(SoftKey softKey) {

    }
}
