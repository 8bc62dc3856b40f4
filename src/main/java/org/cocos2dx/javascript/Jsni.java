/*
 * Sends one event name to the game's script by calling the function that TopOn names, queued on
 * the engine's GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Sends events from Java to the game's script.
 */
public class Jsni {
    /** Evaluates TopOn.jsFunctionName("event") in the script engine, on the engine's GL thread. */
    public static void java2JsEvent(String event) {
        // The event goes between quotes unescaped, so it must hold no quote or backslash;
        // playADSuccess, for example, gives cc.PlatformUtils.java2JsEvent("playADSuccess").
        final String script = TopOn.jsFunctionName + "(\"" + event + "\")";
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
