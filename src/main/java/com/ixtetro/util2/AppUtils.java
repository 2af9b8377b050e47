/*
 * Static helpers of several kinds: package lookups, an auto-login flag in the "state_variable"
 * preferences file, copying a JSON object's fields into Intent extras, and reading an asset as
 * UTF-8 text. It also converts dp to pixels and holds openers that pass a URL to a specific
 * installed app by explicit component. Each opener first checks the target package with
 * isAppInstalled and returns false without starting anything when it is missing. openJdProduct
 * also turns a product page URL into a deep link through buildJdProductUri.
 */
package com.ixtetro.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AppUtils {

	/**
	 * Returns null on any failure, unlike AppInfoHelper.getCurrentPackageInfo, which returns an
	 * empty PackageInfo.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo info = null;
		final PackageManager pm = context.getPackageManager();
		try {
			info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (Exception e) {
		}
		return info;
	}

	public static void setAutoLogin(Context context, boolean isAutoLoginEnable) {

		SharedPreferences sp = context.getSharedPreferences("state_variable", Context.MODE_PRIVATE);
		// commit writes to disk synchronously before returning.
		sp.edit().putBoolean("variables_user_auto_login", isAutoLoginEnable).commit();
	}

	public static boolean isAutoLoginEnabled(Context context) {

		SharedPreferences sp = context.getSharedPreferences("state_variable", Context.MODE_PRIVATE);

		// Defaults to true, so auto-login stays on until setAutoLogin(context, false) has been
		// stored.
		return sp.getBoolean("variables_user_auto_login", true);
	}

	/**
	 * Copies each top-level JSON field into the intent under the same key with a typed putExtra.
	 * Null or empty data returns the intent unchanged. Example: {"id":5,"ok":true,"tags":["a"]}
	 * gives int extra id=5, boolean extra ok=true and String extra tags="[\"a\"]".
	 */
	public static Intent putJsonExtras(Intent intent, String data) {
		if (data != null && data.length() > 0) {
			JSONObject json = JSON.parseObject(data);
			Set set = json.entrySet();
			Iterator iv = set.iterator();
			while (iv.hasNext()) {
				Map.Entry entry = (Map.Entry) iv.next();

				// Null-valued fields are skipped, so no extra is added for that key.
				if (entry.getValue() == null) {
					continue;
				}

				if (entry.getValue() instanceof Integer) {
					int value = (int) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else if (entry.getValue() instanceof Double) {
					double value = (double) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else if (entry.getValue() instanceof Float) {
					float value = (float) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else if (entry.getValue() instanceof Long) {
					long value = (long) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else if (entry.getValue() instanceof Boolean) {
					boolean value = (boolean) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else if (entry.getValue() instanceof String) {
					String value = (String) entry.getValue();
					intent.putExtra((String) entry.getKey(), value);
				} else {
					// Any other value type, such as a nested object or array, is stored as its
					// JSON text.
					String valueJson = JSON.toJSONString(entry.getValue());
					intent.putExtra((String) entry.getKey(), valueJson);
				}

			}
		}

		return intent;
	}

	/**
	 * 为窗口添加解除锁屏的标记
	 */
	public static void initActivity(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}

	public static String readAssetFile(Context context, String fileName) {
		try {
			InputStream input = null;   //建立一个字节输入流对象
			// A null context returns an empty string; an IOException returns a fixed message
			// string instead of throwing, so callers get text in every case.
			if (context == null) return "";
			input = context.getAssets().open(fileName);   //通过assets获取文件
			//返回文件大小
			int size = input.available();
			//定义一个大小为size字节类型的数组
			byte[] buffer = new byte[size];
			//读出文件中的内容到buffer[]数组中
			input.read(buffer);
			//关闭
			input.close();
			//采用指定的字符集解码指定的 byte 数组，构造一个新的字符串，这里解码成utf-8的格式
			return new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "读取错误，请检查文件名";
		}
	}

	public static Uri buildJdProductUri(String jdUrl) {
		// split takes a regex. A URL ending in ".html" splits into one piece, because trailing
		// empty pieces are dropped. A URL with text after ".html", such as a query string, gives
		// two pieces and returns null.
		String[] tmpStrings = jdUrl.split(".html");
		if (tmpStrings.length != 1) return null;

		// Example: ".../product/100.html" becomes ".../product/100", then splitting on "/" leaves
		// "100" as the last element.
		tmpStrings = tmpStrings[0].split("/");
		if (tmpStrings.length == 0) return null;

		// The last path segment is the skuId.
		String product_id = tmpStrings[tmpStrings.length - 1];
		if (product_id == null || product_id.equals("")) {
			return null;
		}

		// The skuId is inserted unescaped into the JSON params of the deep-link URI.
		String jdUri = String.format("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"%s\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}", product_id);

		return Uri.parse(jdUri);
	}

	private static List<String> stringCache = new ArrayList<>();
	private static List<PackageInfo> packageInfoCache = new ArrayList<>();

	/**
	 * 打开京东自营商品
	 *
	 * @param context
	 * @param jdUrl   入 https://item.m.jd.com/product/&lt;skuId&gt;.html
	 *              出 openApp.jdMobile://virtual?params={"category":"jump","des":"productDetail","skuId":"&lt;skuId&gt;","sourceType":"JSHOP_SOURCE_TYPE","sourceValue":"JSHOP_SOURCE_VALUE"}
	 * @return 是否显示了某个京东app
	 */
	public static boolean openJdProduct(Context context, String jdUrl) {
		if (TextUtils.isEmpty(jdUrl)) {
			return false;
		}

		// An empty URL, a missing app or an unparseable URL returns false. Once startActivity is
		// tried, the result is true even if it throws.
		if (!AppUtils.isAppInstalled(context, "com.jingdong.app.mall")) {//如果没安装，则直接执行外部后续逻辑
			return false;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri jdUri = AppUtils.buildJdProductUri(jdUrl);
		if (jdUri == null) {
			return false;
		}

		intent.setData(jdUri);
		intent.setClassName("com.jingdong.app.mall", "com.jingdong.app.mall.open.InterfaceActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * 打开目标天猫链接
	 *
	 * @param context
	 * @param tmallUrl
	 * @return 是否能处理该url
	 */
	public static boolean openTmallUrl(Context context, String tmallUrl) {
		if (TextUtils.isEmpty(tmallUrl)) {
			return false;
		}

		if (!AppUtils.isAppInstalled(context, "com.tmall.wireless")) {//如果没安装，则直接执行外部后续逻辑
			return false;
		}

		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(tmallUrl));
			intent.setClassName("com.tmall.wireless", "com.tmall.wireless.splash.TMSplashActivity");
			// Unlike the other openers, this returns false when startActivity throws. CLEAR_TOP
			// finishes activities above the target if it is already in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			context.startActivity(intent);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 打开目标淘宝链接
	 *
	 * @param context
	 * @param taobaoUrl
	 * @return 是否安装了淘宝
	 */
	public static boolean openTaobaoUrl(Context context, String taobaoUrl) {
		if (TextUtils.isEmpty(taobaoUrl)) {
			return false;
		}

		if (!AppUtils.isAppInstalled(context, "com.taobao.taobao")) {//如果没安装，则直接执行外部后续逻辑
			return false;
		}

		// Returns true after trying the start, whether or not startActivity succeeds.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		intent.setData(Uri.parse(taobaoUrl));
		intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}

		return true;
	}

	/**
	 * 打开淘宝搜索页
	 *
	 * @param context  ，该参数不能为空，否则打不开
	 * @return 是否安装了淘宝
	 */
	public static boolean openTaobaoSearch(Context context) {
		if (!AppUtils.isAppInstalled(context, "com.taobao.taobao")) {//如果没安装，则直接执行外部后续逻辑
			return false;
		}

		Intent intent = new Intent();
		// Starts the target's search screen with a custom action and fixed URL, addressed by
		// explicit component.
		intent.setAction("com.taobao.tao.search.SearchDoor");
		intent.setData(Uri.parse("https://s.m.taobao.com/h5entry"));

		intent.setClassName("com.taobao.taobao", "com.taobao.search.searchdoor.SearchDoorActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (Exception e) {

		}

		return true;
	}

	/**
	 * 启动指定包名的应用
	 *
	 * @param context
	 * @param apkPackageName
	 */
	public static void launchApp(Context context, String apkPackageName) {
		// No NEW_TASK flag is added, unlike AppInfoHelper.launchApp, so context should be an
		// Activity.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(apkPackageName);

		if (launchIntent != null) {
			context.startActivity(launchIntent);
		}
	}

	/**
	 * 判断单个应用是否安装
	 *
	 * @param context
	 * @param packageName APP的包名
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		PackageInfo packageInfo;
		PackageManager pm = context.getPackageManager();
		try {
			// Only NameNotFoundException is caught here; any other exception propagates to the
			// caller.
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (packageInfo != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	private static Random random = null;

	public static int dip2px(Context context, int dp) {
		// The float result is truncated by the cast. At density 1.5, 3dp gives 4.5, which becomes
		// 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	private static char randomChars[] = null;
	private static char digitChars[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

}
