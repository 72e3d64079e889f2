/*
 * Hides the status bar by setting the fullscreen flag on the given activity's window, so it has to
 * be called for each activity.
 */
package com.tb.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class BarUtils {
    /**
     * 全屏（隐藏状态栏）
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
