package com.opera.app.utilities;

import android.app.Application;

import unnamed.AppServices;

/** Which process this is: the main one has the package's own name. */
public final class ProcessInfoProvider {
    private ProcessInfoProvider() {
    }

    public static boolean isMainProcess() {
        String name = Application.getProcessName();
        return name == null || name.equals(AppServices.appContext.getPackageName());
    }
}
