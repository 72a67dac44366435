package cn.lanletro.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GetRootActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void grantedRootIsStoredAndOpensTheReadings() throws Exception {
        Phone.sys(tmp, Phone.UEVENT);
        GetRootActivity activity = Robolectric.buildActivity(GetRootActivity.class).setup().get();

        activity.findViewById(R.id.confirm).performClick();
        // The check finishes off the main thread, so the test keeps running the main looper until
        // the hand-over intent appears.
        Phone.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(Phone.rootStored());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutUsbPowerSupplyTheAlertShowsAndTheScreenStays() throws Exception {
        Phone.sys(tmp, null);
        GetRootActivity activity = Robolectric.buildActivity(GetRootActivity.class).setup().get();

        activity.findViewById(R.id.confirm).performClick();
        // The same wait, here for the alert, since the failure also arrives from the background
        // thread.
        Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("提示", alert.getTitle().toString());
        assertTrue(alert.getMessage().toString().startsWith("获取 ROOT 权限失败"));
        assertFalse(Phone.rootStored());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedRootGoesStraightToTheReadings() throws Exception {
        Phone.sys(tmp, Phone.UEVENT);
        Phone.storeRoot();
        // Only create is called: with the flag stored, the activity finishes in onCreate, so no
        // later lifecycle step is driven.
        GetRootActivity activity = Robolectric.buildActivity(GetRootActivity.class).create().get();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TextView type = main.get().findViewById(R.id.title_type);
        // MainActivity's first refresh arrives asynchronously, and the title stays empty until
        // then.
        Phone.waitFor(() -> type.length() > 0);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("快充 QC3.0", type.getText().toString());
        main.destroy();
    }
}
