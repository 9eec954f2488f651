package com.baidu.ar.statistic;

import android.util.Log;

/**
 * Plain stand-in for the analytics service, which can't be had here: it logs each event.
 */
public class StatisticHelper {

    private static final String TAG = "StatisticHelper";
    private static final StatisticHelper INSTANCE = new StatisticHelper();

    public static StatisticHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Each event is logged at info level under the tag StatisticHelper.
     */
    public void statisticInfo(String event) {
        Log.i(TAG, event);
    }

    /**
     * For example, ("load", "ok") logs "load = ok".
     */
    public void statisticInfo(String event, String value) {
        Log.i(TAG, event + " = " + value);
    }
}
