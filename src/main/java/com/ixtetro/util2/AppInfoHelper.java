/*
 * Static helpers that query the package manager and start activities for other apps. They cover
 * launching an app by its launcher intent, checking whether a package is present, reading this
 * app's own package info, reading a version number from a framework jar at a fixed system path,
 * and opening a store detail page. No method keeps state between calls. Failures are absorbed:
 * lookups fall back to false, null or an empty PackageInfo, and the store and framework methods
 * swallow any exception.
 */
package com.ixtetro.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtetro.ttqian.TtApplication;
import com.ixtetro.util.MarketHelper;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

public class AppInfoHelper {

    public static void launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity, and then nothing is started.
        Intent it = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (it == null) {
            return;
        }
        // NEW_TASK lets this work when context is not an Activity, such as the application
        // context; without it startActivity from such a context throws.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    /**
     * Any exception from the lookup counts as not installed, not only NameNotFoundException, so an
     * unknown package name returns false.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            packageInfo = null;
        }
        return (packageInfo != null);
    }

    public static PackageInfo getCurrentPackageInfo(Context context) {
        PackageInfo info = null;
        final PackageManager pm = context.getPackageManager();
        try {
            info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PackageUtil", e.getLocalizedMessage());
            // Falls back to an empty PackageInfo rather than null, so callers can read fields
            // without a null check, but those fields hold only defaults.
            info = new PackageInfo();
        }
        return info;
    }

    /**
     * Returns the Integer from the framework class's static getXposedVersion method, or null when
     * the jar is absent or any loading, lookup or invocation step throws.
     */
    public static Integer getXposedVersion(Context context) {
        try {
            File xposedBridgeJar = new File("/system/framework/XposedBridge.jar");
            if (xposedBridgeJar.exists()) {
                // getDir creates this app's private "dex" directory if needed; the class loader
                // writes its optimized dex output there.
                File dexOutputDir = context.getDir("dex", Context.MODE_PRIVATE);
                DexClassLoader cl = new DexClassLoader(xposedBridgeJar.getPath(), dexOutputDir.getPath(), null, ClassLoader.getSystemClassLoader());
                Class<?> XposedBridge = cl.loadClass("de.robv.android.xposed.XposedBridge");
                Method getXposedVersion = XposedBridge.getDeclaredMethod("getXposedVersion");
                // setAccessible is needed before invoking a non-public method; invoke(null) works
                // because the method is static.
                if (!getXposedVersion.isAccessible())
                    getXposedVersion.setAccessible(true);
                return (Integer) getXposedVersion.invoke(null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 打开应用市场中指定应用的详情页
     *
     * @param appPackageName 要查看的应用包名
     * @param marketPackage  用于打开详情页的市场应用包名，为空时使用默认市场
     */
    public static void openAppMarket(String appPackageName, String marketPackage) {
        try {
            if (TextUtils.isEmpty(appPackageName)) {
                return;
            }

            String manufacturer = android.os.Build.MANUFACTURER;
            if (TextUtils.isEmpty(marketPackage) && manufacturer.equals("samsung")) {
                MarketHelper.openSamsungMarket(TtApplication.getAppContext(), appPackageName);
            } else {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackage)) {
                    intent.setPackage(marketPackage);
                }
                // The start goes through the application instance, not an Activity, so NEW_TASK is
                // required here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TtApplication.getInstance().startActivity(intent);
            }
        } catch (Exception ex) {

        }
    }
}
