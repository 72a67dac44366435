/*
 * Feeds uevent text through PowerInfo.ini2JB and then getResult, and checks the charging type,
 * mark, voltage and current that come out for each power supply type. A shared base uevent gives
 * the numbers, and each case appends only the keys it varies.
 */
package cn.lanletro.battery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PowerInfoTest {
    /**
     * There is no TYPE key here. VOLTAGE_NOW 9000000 shows as 9.00 V, and INPUT_CURRENT_NOW
     * 1000000 shows as 1.00 A unless a case changes the factors.
     */
    private static final String BASE = "POWER_SUPPLY_VOLTAGE_NOW=9000000\n"
            + "POWER_SUPPLY_VOLTAGE_MAX=9000000\n"
            + "POWER_SUPPLY_INPUT_CURRENT_NOW=1000000\n"
            + "POWER_SUPPLY_CURRENT_MAX=5000000\n"
            + "POWER_SUPPLY_INPUT_CURRENT_SETTLED=2000000\n"
            + "POWER_SUPPLY_QUICK_CHARGE_TYPE=0\n"
            + "POWER_SUPPLY_PD_ACTIVE=0\n";

    /** Type, mark, voltage and current that getResult gives for the base uevent with these keys after it. */
    private static String result(String... keys) throws Exception {
        StringBuilder uevent = new StringBuilder(BASE);
        for (String key : keys) {
            // Appended keys come after the base, and the last value of a repeated key wins, so
            // they override it.
            uevent.append("POWER_SUPPLY_").append(key).append('\n');
        }
        JSONObject result = PowerInfo.getResult(PowerInfo.ini2JB(uevent.toString()));
        return result.getString("chargingType") + "/" + result.getString("chargingMark") + "/"
                + result.getString("chargingVoltage") + "/" + result.getString("chargingCurrent");
    }

    @Test
    public void iniLinesBecomeBeanFields() {
        // Keys and values are trimmed, so the first line gives USB until the later USB_PD replaces
        // it. Blank, keyless and unknown lines are skipped, and an empty value stays an empty
        // string, not null.
        PowerSupplyBean bean = PowerInfo.ini2JB(" POWER_SUPPLY_TYPE = USB \n\nPOWER_SUPPLY_OTHER=1\nno key\n"
                + "POWER_SUPPLY_VOLTAGE_NOW=5000000\nPOWER_SUPPLY_CURRENT_MAX=\nPOWER_SUPPLY_TYPE=USB_PD");
        assertEquals("USB_PD", bean.getPOWER_SUPPLY_TYPE());
        assertEquals("5000000", bean.getPOWER_SUPPLY_VOLTAGE_NOW());
        assertEquals("", bean.getPOWER_SUPPLY_CURRENT_MAX());
        assertNull(bean.getPOWER_SUPPLY_PD_ACTIVE());
    }

    @Test
    public void usbAndDedicatedCharger() throws Exception {
        assertEquals("USB充电//9.00 V/1.00 A", result("TYPE=USB"));
        assertEquals("快速充电/F2/9.00 V/1.00 A", result("TYPE=USB_DCP", "QUICK_CHARGE_TYPE=1"));
        assertEquals("普通充电//9.00 V/1.00 A", result("TYPE=USB_DCP"));
        // a current above its maximum is divided by 10
        assertEquals("普通充电//9.00 V/3.00 A", result("TYPE=USB_DCP", "INPUT_CURRENT_NOW=30000000", "CURRENT_MAX=3000000"));
    }

    @Test
    public void quickCharge2TakesTheSettledCurrentsFactor() throws Exception {
        assertEquals("快充 QC2.0//9.00 V/1.00 A", result("TYPE=USB_HVDCP"));
        // Only the settled current changes, from 2000000 to 500000, yet the shown current rises
        // from 1.00 A to 10.00 A.
        assertEquals("快充 QC2.0//9.00 V/10.00 A", result("TYPE=USB_HVDCP", "INPUT_CURRENT_SETTLED=500000"));
    }

    @Test
    public void quickCharge3MarksBySettledCurrent() throws Exception {
        // With quick charge type 1, the mark follows the settled current: the base 2000000 gives
        // F1, 100000 gives F2, 500000 F3, 850000 F4 and 3000000 F5. Type 2 gives F6, while an
        // active PD or the base type 0 gives no mark.
        assertEquals("快充 QC3.0/F1/9.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1"));
        assertEquals("快充 QC3.0/F2/9.00 V/20.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1", "INPUT_CURRENT_SETTLED=100000"));
        assertEquals("快充 QC3.0/F3/9.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1", "INPUT_CURRENT_SETTLED=500000"));
        assertEquals("快充 QC3.0/F4/9.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1", "INPUT_CURRENT_SETTLED=850000"));
        assertEquals("快充 QC3.0/F5/9.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1", "INPUT_CURRENT_SETTLED=3000000"));
        assertEquals("快充 QC3.0/F6/9.00 V/10.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=2", "INPUT_CURRENT_SETTLED=500000"));
        // The same F6 case at 12 V shows a current of 1.00 A instead of 10.00 A.
        assertEquals("快充 QC3.0/F6/12.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=2", "INPUT_CURRENT_SETTLED=500000",
                "VOLTAGE_NOW=12000000", "VOLTAGE_MAX=12000000"));
        assertEquals("快充 QC3.0//9.00 V/1.00 A", result("TYPE=USB_HVDCP_3", "QUICK_CHARGE_TYPE=1", "PD_ACTIVE=1"));
        assertEquals("快充 QC3.0//9.00 V/10.00 A", result("TYPE=USB_HVDCP_3", "INPUT_CURRENT_SETTLED=500000"));
    }

    @Test
    public void powerDeliveryByQuickChargeType() throws Exception {
        // Type 4 gives F1, and type 3 with PD_ACTIVE 1 gives F2. With PD_ACTIVE 2, the settled
        // current picks F3 at 500000, F4 at 100000 and F5 at the base; type 2 gets no mark.
        assertEquals("PD快充/F1/9.00 V/3.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=4"));
        assertEquals("PD快充/F2/9.00 V/4.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=3", "PD_ACTIVE=1"));
        assertEquals("PD快充/F3/9.00 V/2.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=3", "PD_ACTIVE=2", "INPUT_CURRENT_SETTLED=500000"));
        assertEquals("PD快充/F4/9.00 V/10.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=3", "PD_ACTIVE=2", "INPUT_CURRENT_SETTLED=100000"));
        assertEquals("PD快充/F5/9.00 V/1.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=3", "PD_ACTIVE=2"));
        assertEquals("PD快充//9.00 V/1.00 A", result("TYPE=USB_PD", "QUICK_CHARGE_TYPE=2"));
    }

    @Test
    public void unknownTypeMarksByMaximumVoltage() throws Exception {
        // An unknown type, shown as 未知, takes its own name as the mark at VOLTAGE_MAX 9000000. At
        // 5000000 it is marked F1 or F2 by settled current.
        assertEquals("未知/Wireless/9.00 V/1.00 A", result("TYPE=Wireless"));
        assertEquals("未知/Wireless/9.00 V/10.00 A", result("TYPE=Wireless", "INPUT_CURRENT_SETTLED=500000"));
        assertEquals("未知/F1/9.00 V/1.00 A", result("TYPE=Wireless", "VOLTAGE_MAX=5000000"));
        assertEquals("未知/F2/9.00 V/1.00 A", result("TYPE=Wireless", "VOLTAGE_MAX=5000000", "INPUT_CURRENT_SETTLED=100000"));
    }
}
