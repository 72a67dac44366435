package cn.lanletro.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private MainActivity refreshed() throws Exception {
        Phone.sys(tmp, Phone.UEVENT);
        Phone.storeRoot();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView log = activity.findViewById(R.id.log);
        Phone.waitFor(() -> log.length() > 0);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readingsShowAfterTheFirstRefresh() throws Exception {
        MainActivity activity = refreshed();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("快充 QC3.0", text(activity, R.id.title_type));
        assertEquals("26.85 W", text(activity, R.id.title_power));
        assertEquals("USB_HVDCP_3 -> 1", text(activity, R.id.ct));
        assertEquals("26.85 W", text(activity, R.id.cp));
        assertEquals("8.95 V", text(activity, R.id.cv));
        assertEquals("3.00 A", text(activity, R.id.cc));
        assertEquals("27.00 W", text(activity, R.id.mcp));
        assertEquals("9.00 V", text(activity, R.id.mcv));
        assertEquals("3.00 A", text(activity, R.id.mcc));
        assertEquals("标记：F2\n电流因数：100000\n电压因数：1000000\n电流倍率：2\n\n"
                + "输入电流_SETTLED：100000\n输入电压_SETTLED：9000000\n"
                + "POWER_SUPPLY_VOLTAGE_MAX：9000000\n当前充电电流：150000\n\n\n"
                + "快充类型：1\nPD类型：0\n", text(activity, R.id.log));
    }

    @Test
    public void copyButtonPutsTheDebugTextOnTheClipboard() throws Exception {
        MainActivity activity = refreshed();

        activity.findViewById(R.id.button).performClick();

        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertTrue(clip.getDescription().hasMimeType("text/plain"));
        assertEquals(text(activity, R.id.log), clip.getItemAt(0).getText().toString());
        assertEquals("复制调试内容到剪贴板成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutRootItHandsOverToThePrompt() {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetRootActivity.class.getName(), next.getComponent().getClassName());
        GetRootActivity prompt = Robolectric.buildActivity(GetRootActivity.class, next).setup().get();
        assertTrue(prompt.findViewById(R.id.confirm).isShown());
    }
}
