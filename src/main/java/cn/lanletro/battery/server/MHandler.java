/*
 * Sends message codes or Message objects to one ServerHandler that is created on first use and
 * shared by both overloads. new Handler() binds to the Looper of the thread that creates it.
 */
package cn.lanletro.battery.server;

import android.os.Handler;
import android.os.Message;

public class MHandler {
    private static Handler handler;

    public static void sendMessage(int what) {
        if (handler == null) {
            handler = new ServerHandler();
        }
        handler.sendEmptyMessage(what);
    }

    public static void sendMessage(Message msg) {
        if (handler == null) {
            handler = new ServerHandler();
        }
        handler.sendMessage(msg);
    }
}
