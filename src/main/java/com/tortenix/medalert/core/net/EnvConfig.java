/*
 * Chooses between debug and release values of server addresses and storage bucket names, all
 * stored as string resources. Every getter calls isDebug, which reads the env_release boolean
 * resource through the application instance. When that flag is false, the getter returns the debug
 * string. Nothing is cached, so each call reads the resources again and needs MainApp's instance
 * to be available.
 */
package com.tortenix.medalert.core.net;

import android.content.res.Resources;

import com.tortenix.medalert.MainApp;
import com.tortenix.medalert.R;

public class EnvConfig {

    public static Resources getResources() {
        return MainApp.getInstance().getResources();
    }

    /**
     * 当前环境是否为测试环境
     */
    public static boolean isDebug() {
        // Debug mode is simply the absence of the release flag; no other setting takes part.
        return !getResources().getBoolean(R.bool.env_release);
    }

    /**
     * pitaya服务器地址
     */
    public static String getPitayaUrl() {
        String url;
        // Debug mode reads the _debug resource and release mode the _release one. Every getter
        // below follows this same pattern.
        if (isDebug()) {
            url = getResources().getString(R.string.url_pitaya_debug);
        } else {
            url = getResources().getString(R.string.url_pitaya_release);
        }
        return url;
    }


    /**
     * Returns the pub pitaya address for the current environment, using the same check as
     * getPitayaUrl.
     */
    public static String getPubPitayaUrl() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.url_pub_pitaya_debug);
        } else {
            url = getResources().getString(R.string.url_pub_pitaya_release);
        }

        return url;
    }

    /**
     * 数据分析服务器地址
     */
    public static String getDataAnalysisUrl() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.url_dataanalysis_debug);
        } else {
            url = getResources().getString(R.string.url_dataanalysis_release);
        }
        return url;
    }

    /**
     * oss 服务器地址
     */
    public static String getOssUrl() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.url_oss_debug);
        } else {
            url = getResources().getString(R.string.url_oss_release);
        }
        return url;
    }

    /**
     * 获取用户头像存放空间名
     */
    public static String getAvatarBucket() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.oss_bucket_avatar_debug);
        } else {
            url = getResources().getString(R.string.oss_bucket_avatar_release);
        }
        return url;
    }

    /**
     * 获取药盒空间名
     */
    public static String getDrugboxBucket() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.oss_bucket_drugbox_debug);
        } else {
            url = getResources().getString(R.string.oss_bucket_drugbox_release);
        }
        return url;
    }

    /**
     * Bucket read from the oss_bucket_friendly resources, chosen by the same debug check. The
     * local is named url but holds a bucket name.
     */
    public static String getFriendlyBucket() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.oss_bucket_friendly_debug);
        } else {
            url = getResources().getString(R.string.oss_bucket_friendly_release);
        }
        return url;
    }

    /**
     * Public bucket name for the current environment, chosen the same way as the other buckets.
     */
    public static String getPublicBucket() {
        String url;
        if (isDebug()) {
            url = getResources().getString(R.string.oss_bucket_public_debug);
        } else {
            url = getResources().getString(R.string.oss_bucket_public_release);
        }
        return url;
    }
}
