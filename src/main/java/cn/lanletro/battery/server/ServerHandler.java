/*
 * Handler that logs the what code of each message it receives and takes no other action.
 */
package cn.lanletro.battery.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

public class ServerHandler extends Handler {
    private static final String TAG = "ServerHandler";
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        Log.i(TAG, "handleMessage: 接收到" + msg.what);
    }
}
