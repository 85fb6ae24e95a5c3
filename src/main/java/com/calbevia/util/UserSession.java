/*
 * Holds the logged-in user in memory and persists it as JSON in preferences, through PrefsHelper
 * and the ObjectMapper from RetrofitWrapper. getUser loads from preferences when the memory copy
 * is empty. setContext should run before the first read or write, unless the preferences are
 * already cached.
 */
package com.calbevia.util;

import android.content.Context;
import android.text.TextUtils;

import com.calbevia.model.UserBean;
import com.calbevia.net.RetrofitWrapper;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;

public final class UserSession
{
    private static Context context;
    
    private static UserBean user = null;

    public static void setContext(Context context)
    {
        UserSession.context = context;
    }

    public static String getUserId()
    {
        // Goes through getUser twice, and the second call is served from the memory copy.
        return isLoggedIn() ? getUser().id : null;
    }

    public static void saveUser(UserBean user)
    {
        try
        {
            // Writes to preferences first, so if serialization fails neither the stored copy nor
            // the memory copy changes.
            PrefsHelper.putString(context, "calbeviaUserInfo", RetrofitWrapper.getObjectMapper().writeValueAsString(user));
            UserSession.user = user;
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
    }

    public static void clearUser()
    {
        UserSession.user = null;
        // Null data removes the stored entry, so a later getUser finds nothing and returns null.
        PrefsHelper.putString(context, "calbeviaUserInfo", null);
    }

    public static UserBean getUser()
    {
    	if (UserSession.user != null)
        {
            return UserSession.user;
        }
    	
        try
        {
            String userJson = PrefsHelper.getString(context, "calbeviaUserInfo", null);
            if (userJson == null)
            {
                return null;
            }
            UserSession.user = RetrofitWrapper.getObjectMapper().readValue(userJson, UserBean.class);
        }
        catch (IOException e)
        {
            // On a parse failure the memory copy stays null and the method returns null, so the
            // stored JSON is read again on the next call.
            e.printStackTrace();
        }

        return UserSession.user;
    }

    public static boolean isLoggedIn()
    {
        UserBean ub = getUser();
        // A user with an empty or null id counts as logged out.
        return ub != null && !TextUtils.isEmpty(ub.id);
    }
    
}
