/*
 * Launcher activity: after the engine activity's own set-up, it builds the TopOn ad manager and
 * keeps it for later calls.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It creates TopOn in onCreate, on the UI thread as TopOn asks.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Package-private; TopOnTest reads it after launch to drive the ads.
     */
    TopOn topOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topOn = new TopOn(this);
    }
}
