package com.youku.login.base;

import android.content.Context;
import android.content.Intent;

import com.youku.login.activity.LoginRegistCardViewDialogActivity;
import com.youku.login.util.LoginConfig;

public class YoukuLoginOperator {
    
    /**
     * 调起登录页面
     * @param context   the context
     */
    public static void showLoginView(Context context) {
        Intent intent = new Intent(context,LoginRegistCardViewDialogActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * 调起登录页面
     * @param context   the context
     * @param fromWhere key of the extra passed to the login page
     * @param intFromWhere value of the extra passed to the login page
     */
    public static void showLoginView(Context context, String fromWhere, int intFromWhere) {
        Intent intent = new Intent(context,LoginRegistCardViewDialogActivity.class);
        intent.putExtra(fromWhere, intFromWhere);
        context.startActivity(intent);
    }
    
    
    public static void initYoukuLogin(Context context) {
        LoginConfig.initialize(context);
    }
}
