/*
 * Static helpers that read and write boolean, String and int values in one private
 * SharedPreferences file named "lyn_game", plus a reader for manifest meta-data. Each put commits
 * synchronously and ignores the success flag, and each get supplies a fixed default for a missing
 * key. Source stores the parsed product id here under "product_id".
 */
package com.elralor.HCRZZsibada.huawei;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * SharedPreferences的管理者
 */
public class SDcard {
    /**
     * Private constructor; every member is static.
     */
    private SDcard(){

    }

    /**
     * 存储boolean值
     */
    public static void putBoolean(String key, boolean isShow, Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key,isShow);
        // commit() writes on the calling thread and blocks until it finishes; its boolean result
        // is dropped, so a failed write goes unreported.
        editor.commit();
    }

    /**
     * 取boolean，默认为false
     */
    public static boolean getBoolean(String key,Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        // A missing key gives false; a key stored under another type throws ClassCastException.
        boolean isShow = sharedPreferences.getBoolean(key,false);

        return isShow;
    }

    /**
     * 存String
     */
    public static void putString(String key, String value, Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * 取string
     */
    public static String getString(String key,Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);

        // The default is the string "0", so a missing key cannot be told apart from a stored "0".
        return sharedPreferences.getString(key,"0");
    }

    /**
     * 存Int
     */
    public static void putInt(String key, int value, Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,value);
        editor.commit();
    }

    /**
     * 取Int
     */
    public static int getInt(String key,Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences("lyn_game", Context.MODE_PRIVATE);

        // The default is 0, so a missing key cannot be told apart from a stored 0.
        return sharedPreferences.getInt(key,0);
    }


    /**
     * 功能描述：读取配置文件信息，出错时返回"Exception"
     */
    public static String getMetaDataString(Context context, String metaName){
        // "Exception" is returned when anything throws, for example when the app has no meta-data
        // bundle, since the null metaData causes a caught NullPointerException. A key missing from
        // an existing bundle, or a non-String value, returns null instead.
        String value = "Exception";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(metaName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
