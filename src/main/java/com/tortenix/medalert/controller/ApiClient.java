/*
 * Base for controllers that builds request URLs by appending a path to base addresses read from
 * EnvConfig, and hands results to an ObjectCallback either on the caller's thread or posted to the
 * main looper. Subclasses reach the network and preferences singletons through the fields here.
 */
package com.tortenix.medalert.controller;

import android.os.Handler;

import com.tortenix.medalert.MainApp;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.EnvConfig;
import com.tortenix.medalert.core.net.NetManager;
import com.tortenix.medalert.prefs.EaMobilePrefs;

public class ApiClient {
    /**
     * Created with the object, so MainApp's instance must already exist before any controller is
     * built.
     */
    public Handler mainHandler = new Handler(MainApp.getInstance().getMainLooper());
    public NetManager netManager = NetManager.getInstance();
    public EaMobilePrefs dataManager = EaMobilePrefs.getInstance();

    /**
     * 静态资源链接
     */
    public String getPublicBucket() {
        return EnvConfig.getPublicBucket();
    }

    /**
     * 图片资源链接
     */
    public String getFriendlyBucket() {
        return EnvConfig.getFriendlyBucket();
    }

    /**
     * 文件上传链接
     */
    public String getDrugboxBucket() {
        return EnvConfig.getDrugboxBucket();
    }

    /**
     * 头像资源链接
     */
    public String getAvatarBucket() {
        return EnvConfig.getAvatarBucket();
    }

    /**
     * 请求地址
     */
    public String buildPubPitayaUrl(String path) {
        // Plain concatenation with no separator added: a base ending "/v1" plus "/user" gives
        // "/v1/user", and a null path appends the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(EnvConfig.getPubPitayaUrl());
        sb.append(path);
        return sb.toString();
    }

    /**
     * 请求云端数据地址
     */
    public String buildDataAnalysisUrl(String path) {
        StringBuffer sb = new StringBuffer();
        sb.append(EnvConfig.getDataAnalysisUrl());
        sb.append(path);
        return sb.toString();
    }

    /**
     * 构建上传链接
     */
    public String buildPitayaUrl(String path) {
        StringBuffer sb = new StringBuffer();
        sb.append(EnvConfig.getPitayaUrl());
        sb.append(path);
        return sb.toString();
    }

    /**
     * 作用调用者线程
     */
    public void notifyCallback(ObjectCallback callback, Object response) {
        // Runs synchronously on the calling thread; a null callback drops the response.
        if (callback != null) {
            callback.onResult(response);
        }
    }

    /**
     * 作用于UI线程
     */
    public void postCallback(ObjectCallback callback, Object response) {
        if (callback != null) {
            // DeliverResultRunnable runs later on the main thread, after this method has returned.
            mainHandler.post(new DeliverResultRunnable(this, callback, response));
        }
    }

}
