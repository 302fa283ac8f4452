package com.cyranex.daren.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 项目多语言的使用方法 获取资源文件的工具类（获取String、drawable等）
 */

public class ResourceUtil {

    private static final String STRING = "string";
    private static final String DRAWABLE = "drawable";

    /**
     * type is "string" or "drawable". An empty name or no match yields 0, which is never a valid
     * resource id.
     */
    private static int getResource(Context context, String name, String type) {
        if (!TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
        return 0;
    }

    /**
     * 获取string.xml中的string名字 get id for string.xml
     *
     * @param name    String名指定的名字
     */
    public static int getStringResource(Context context, String name) {
        return getResource(context, name, STRING);
    }

    /**
     * 获取string.xml中的string名字获取字符串 get string based on string name
     */
    public static String getLocalStringResource(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getStringResource(context, name));
    }

    /**
     * 获取string.xml中的string名字获取字符串 get string based on string name 处理HTML标签，加粗，变色
     */
    public static Spanned getLocalHtmlStringResource(Context context, String name) {
        // fromHtml turns tags such as bold or font color into styled spans.
        return Html.fromHtml(context.getString(getStringResource(context, name)));
    }

    /**
     * 获取drawable.xml中的图标的名字 get icon id in drawable.xml
     *
     * @param name    String名指定的名字
     */
    public static int getDrawableResource(Context context, String name) {
        return getResource(context, name, DRAWABLE);
    }
}
