/*
 * Thin wrapper over android.util.Log in which every call is dropped unless the shared enable flag
 * is set.
 */
package com.cyranex.daren.utils;

import android.util.Log;

/**
 * Log的封装类
 */
public class LogUtil {

	/**
	 * Package-private and false by default, so nothing is logged until code in this package sets
	 * it to true.
	 */
	static boolean enable;

	public static void info(String tag, String string) {
		if(enable){
			Log.i(tag, string);
		}
	}

	public static void error(String tag, String string) {
		if(enable){
			Log.e(tag, string);
		}
	}
	
	public static void error(String tag,Throwable t){
		if(enable){
			Log.e(tag, "", t);
		}
	}
	
	public static void error(String tag,String msg, Throwable t){
		if(enable){
			Log.e(tag, msg, t);
		}
	}
	
	public static void warn(String tag, String string) {
		if(enable){
			Log.w(tag, string);
		}
	}
	
	public static void debug(String tag, String string) {
		if(enable){
			Log.d(tag, string);
		}
	}
	
	public static void verbose(String tag, String string) {
		if(enable){
			Log.v(tag, string);
		}
	}
}
