/*
 * Static store for a token and a user id. setSharedPreferences must supply the preferences before
 * any getter or setter runs, because each of them reads that field directly.
 */
package cn.lanletro.battery;

import android.content.SharedPreferences;

public class User {
    private static SharedPreferences sharedPreferences;

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        User.sharedPreferences = sharedPreferences;
    }

    public static void setToken(String token) {
        sharedPreferences.edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sharedPreferences.getString("token", "");
    }

    public static void setUid(int id) {
        sharedPreferences.edit().putInt("uid", id).apply();
    }

    /**
     * Returns -1 when no id has been stored.
     */
    public static int getUid() {
        return sharedPreferences.getInt("uid", -1);
    }
}
