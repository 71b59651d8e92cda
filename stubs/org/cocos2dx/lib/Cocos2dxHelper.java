/*
 * Stand-in for the cocos2d-x engine's helper: only the version lookup that the toolkits call.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public class Cocos2dxHelper {
    public static String getVersion() throws PackageManager.NameNotFoundException {
        Context context = Cocos2dxActivity.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
