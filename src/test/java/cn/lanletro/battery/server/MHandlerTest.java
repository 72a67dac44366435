/*
 * Checks that MHandler.sendMessage delivers both a bare what code and a ready Message, in sending
 * order, to the handler that logs under the ServerHandler tag.
 */
package cn.lanletro.battery.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MHandlerTest {
    @Test
    public void messagesReachServerHandlerOnTheCallingLooper() {
        MHandler.sendMessage(1);
        Message message = Message.obtain();
        message.what = 2;
        MHandler.sendMessage(message);
        // Delivery is posted to the main looper, so nothing is logged until the test idles it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[handleMessage: 接收到1, handleMessage: 接收到2]",
                ShadowLog.getLogsForTag("ServerHandler").stream().map(log -> log.msg).collect(Collectors.toList()).toString());
    }
}
