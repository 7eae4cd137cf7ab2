package com.open.androidtvwidget.bridge;

// Stand-in for AndroidTVWidget's EffectNoDrawBridge. The stand-in MainUpView moves its frame at once,
// so the move time is only kept.
public class EffectNoDrawBridge {
    private int tranDurAnimTime;

    public void setTranDurAnimTime(int time) {
        tranDurAnimTime = time;
    }
}
