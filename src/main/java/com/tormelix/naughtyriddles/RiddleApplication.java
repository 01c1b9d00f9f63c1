/*
 * Application that adds nothing beyond MultiDexApplication's multidex setup at process start.
 */
package com.tormelix.naughtyriddles;

import androidx.multidex.MultiDexApplication;


public class RiddleApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
