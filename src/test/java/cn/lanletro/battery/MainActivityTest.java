package cn.lanletro.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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

    /**
     * Every test sets this, since tearDown calls destroy on it without a null check.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Builds the activity with the full uevent and the root flag stored. It then runs the main
     * looper until the log has text, which shows that the first refresh is done.
     */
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
        // 8.95 V times 3.00 A gives 26.85 W; the maximum, 9.00 V times 3.00 A, gives 27.00 W.
        assertEquals("26.85 W", text(activity, R.id.title_power));
        assertEquals("USB_HVDCP_3 -> 1", text(activity, R.id.ct));
        assertEquals("26.85 W", text(activity, R.id.cp));
        assertEquals("8.95 V", text(activity, R.id.cv));
        // The log's current factor 100000 and multiplier 2 fit INPUT_CURRENT_NOW: 150000 / 100000
        // × 2 = 3.00 A.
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
    public void aSlowRootShellLeavesTheScreenFree() throws Exception {
        // An empty uevent is written only to create the folders. The file is then swapped for a
        // named pipe, so the root shell's read blocks until a writer opens it.
        Phone.sys(tmp, "");
        Path uevent = Path.of(System.getProperty("device.sys"), "class/power_supply/usb/uevent");
        Files.delete(uevent);
        assertEquals(0, new ProcessBuilder("mkfifo", uevent.toString()).start().waitFor());
        // The root shell's cat waits on the pipe until the screen has answered, or for 5 s at most.
        CountDownLatch answered = new CountDownLatch(1);
        AtomicBoolean late = new AtomicBoolean();
        // late ends true only if the five seconds run out. After that the thread keeps feeding one
        // uevent to each reader of the pipe until the temporary folder is deleted.
        Thread phone = new Thread(() -> {
            try {
                late.set(!answered.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                return;
            }
            while (Files.exists(uevent)) {
                try {
                    Files.writeString(uevent, Phone.UEVENT);
                } catch (IOException e) {
                    // that cat had read the uevent already
                }
            }
        });
        // The thread is a daemon, so a writer still blocked on the pipe cannot keep the JVM alive.
        phone.setDaemon(true);
        phone.start();
        Phone.storeRoot();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // If setup or the idle below ran the shell on the test thread, they would wait on the pipe
        // until the five seconds ran out, and late would be set.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        answered.countDown();

        assertFalse("the main thread waited for the root shell", late.get());
        Phone.waitFor(() -> text(controller.get(), R.id.log).length() > 0);
        assertEquals("8.95 V", text(controller.get(), R.id.cv));
    }

    @Test
    public void aFailedReadKeepsTheScreen() throws Exception {
        // With no USB folder, the root shell's read fails.
        Phone.sys(tmp, null);
        Phone.storeRoot();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);

        // Idling after the wait delivers any failure callback posted to the main looper before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        assertEquals("", text(controller.get(), R.id.log));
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
        // storeRoot is not called here, so isRoot reads as its default, false. Only create runs,
        // because the activity finishes in onCreate.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetRootActivity.class.getName(), next.getComponent().getClassName());
        GetRootActivity prompt = Robolectric.buildActivity(GetRootActivity.class, next).setup().get();
        assertTrue(prompt.findViewById(R.id.confirm).isShown());
    }
}
