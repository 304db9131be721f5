/*
 * Runs once at application start. It hands the application to AppContextUtil, builds the shared
 * photo-picker FunctionConfig and starts JPush. getFunctionConfig returns null if it is called
 * before onCreate has run.
 */
package ym.teacher.app;

import android.app.Application;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.jpush.android.api.JPushInterface;

import ym.teacher.utils.AppContextUtil;

public class App extends Application {

    private static FunctionConfig functionConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextUtil.init(this);
        // Picker defaults: camera and preview on, up to 9 photos.
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(9)
                .build();
        JPushInterface.init(this);
    }

    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }
}
