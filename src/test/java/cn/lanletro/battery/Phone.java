package cn.lanletro.battery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/** The tests' phone: a device.sys folder for the root client, the root flag, and the main looper. */
final class Phone {
    static final String UEVENT = "POWER_SUPPLY_NAME=usb\n"
            + "POWER_SUPPLY_TYPE=USB_HVDCP_3\n"
            + "POWER_SUPPLY_QUICK_CHARGE_TYPE=1\n"
            + "POWER_SUPPLY_PD_ACTIVE=0\n"
            + "POWER_SUPPLY_VOLTAGE_NOW=8950000\n"
            + "POWER_SUPPLY_VOLTAGE_MAX=9000000\n"
            + "POWER_SUPPLY_INPUT_CURRENT_NOW=150000\n"
            + "POWER_SUPPLY_CURRENT_MAX=150000\n"
            + "POWER_SUPPLY_INPUT_CURRENT_SETTLED=100000\n"
            + "POWER_SUPPLY_INPUT_VOLTAGE_SETTLED=9000000\n";

    /** A phone folder holding the USB uevent, or no USB power supply when uevent is null. */
    static void sys(TemporaryFolder tmp, String uevent) throws IOException {
        File sys = tmp.newFolder("sys");
        if (uevent != null) {
            File usb = new File(sys, "class/power_supply/usb");
            assertTrue(usb.mkdirs());
            Files.writeString(new File(usb, "uevent").toPath(), uevent);
        }
        System.setProperty("device.sys", sys.getPath());
    }

    static void storeRoot() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("isRoot", true).commit();
    }

    static boolean rootStored() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isRoot", false);
    }

    /** Runs the main looper until done holds, for 10 s at the most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
