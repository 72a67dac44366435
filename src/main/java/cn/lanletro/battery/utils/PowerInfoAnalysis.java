/*
 * Converts a PowerSupplyBean into display readings. setData stores the bean in a static field and
 * resets the scaling factors. The to* method chosen by supply type then sets factor (the current
 * divisor), baseFactor (the current multiplier) and vFactor (the voltage divisor) from the
 * quick-charge code, PD state and settled input current, picks a mark, and calls toObject to scale
 * and format. The factors are public and keep their last values until the next setData, which is
 * what lets the caller print them.
 */
package cn.lanletro.battery.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerInfoAnalysis {

    private static final String TAG = "PowerInfoAnalysis";

    private static PowerSupplyBean powerSupplyBean;
    public static int factor = 1000000;
    public static int baseFactor = 1;
    public static int vFactor = 1000000;


    public static void setData(PowerSupplyBean supplyBean) {
        // These are reset on every refresh.
        factor = 1000000;
        baseFactor = 1;
        powerSupplyBean = supplyBean;
        // 按 INPUT_CURRENT_SETTLED 的位数确定电流因数
        int length = powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED().length();
        // Counts characters: "1500000" (7) keeps 1000000, "500000" (6) gives 100000, and any other
        // length keeps the reset value.
        switch (length) {
            case 7:
                factor = 1000000;
                break;
            case 6:
                factor = 100000;
                break;
        }
        vFactor = 1000000;
    }

    public static JSONObject toUsb() {
        factor = 1000000;
        // toObject divides both currents by 1000 for plain USB with quick-charge code "0", which
        // cancels this multiplier. For example, 500000 × 1000 / 1000000 = 500, then ÷ 1000 gives
        // 0.50 A.
        baseFactor = 1000;
        vFactor = 1000000;
        String chargingType = "USB充电";
        return toObject(chargingType, "");
    }

    public static JSONObject toUsbDcp() {
        String chargingType;
        factor = 1000000;
        vFactor = 1000000;
        baseFactor = 1;
        if (powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED().equals("100000")) {
            vFactor = 1000000;
        }
        // Only code "1" gets the fast-charge label and mark F2; any other code is labelled normal
        // charging with an empty mark.
        if (powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("1")) {
            chargingType = "快速充电";
            return toObject(chargingType, "F2");
        } else {
            chargingType = "普通充电";
            return toObject(chargingType, "");
        }
    }

    /**
     * factor and baseFactor come from setData, and the voltage stays in microvolts.
     */
    public static JSONObject toUsbHvdcp() {
        String chargingType = "快充 QC2.0";
        String mark = "";
        vFactor = 1000000;
        return toObject(chargingType, mark);
    }

    public static JSONObject toUsbHvdcp3() {
        String chargingType = "快充 QC3.0";
        String mark = "";

        vFactor = 1000000;
        baseFactor = 1;
        // Applies only to code "1" with PD inactive. The mark comes from the settled current, and
        // "100000" reads the current as value × 2 / 100000, so 150000 gives 3.00 A. Unlisted
        // settled values get F1 and the 1000000 divisor set just above.
        if (powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("1") &&
                powerSupplyBean.getPOWER_SUPPLY_PD_ACTIVE().equals("0")) {
            baseFactor = 1;
            factor = 1000000;
            switch (powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED()) {
                case "100000":
                    baseFactor = 2;
                    factor = 100000;
                    vFactor = 1000000;
                    mark = "F2";
                    break;
                case "500000":
                    factor = 1000000;
                    vFactor = 1000000;
                    mark = "F3";
                    break;
                case "850000":
                    vFactor = 1000000;
                    mark = "F4";
                    break;
                case "2500000":
                case "3000000":
                    factor = 1000000;
                    vFactor = 1000000;
                    mark = "F5";
                    break;
                default:
                    mark = "F1";
            }
        }
        // Settled "100000" has six digits, so setData gave factor 100000, and a 12000000 maximum
        // voltage raises it back to 1000000. Other settled values leave the mark empty.
        if (powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("2") &&
                powerSupplyBean.getPOWER_SUPPLY_PD_ACTIVE().equals("0")) {
            switch (powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED()) {
                case "100000":
                case "500000":
                    baseFactor = 1;
                    vFactor = 1000000;
                    if (powerSupplyBean.getPOWER_SUPPLY_VOLTAGE_MAX().equals("12000000")) {
                        factor = 1000000;
                    }
                    mark = "F6";
                    break;
            }
        }
        return toObject(chargingType, mark);
    }

    public static JSONObject toUsbPd() {
        String chargingType = "PD快充";
        String mark = "";
        factor = 1000000;
        vFactor = 1000000;
        // Code "4" triples the current (mark F1). Code "3" multiplies it by 4 (F2), or by 2 when
        // PD_ACTIVE is "2" (F3), and by 1 for settled 2000000 (F5) or 100000 (F4, divisor 100000).
        // For example, code "4" with INPUT_CURRENT_NOW 1000000 gives 3.00 A.
        if (powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("4")) {
            baseFactor = 3;
            mark = "F1";
        }
        if (powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("3")) {
            baseFactor = 4;
            if (powerSupplyBean.getPOWER_SUPPLY_PD_ACTIVE().equals("2")) {
                baseFactor = 2;
                switch (powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED()) {
                    case "2000000":
                        baseFactor = 1;
                        mark = "F5";
                        break;
                    case "100000":
                        baseFactor = 1;
                        factor = 100000;
                        mark = "F4";
                        break;
                    default:
                        mark = "F3";
                }
            } else {
                mark = "F2";
            }
        }
        return toObject(chargingType, mark);
    }

    public static JSONObject toDefault() {
        String chargingType = "未知";
        // The mark falls back to the raw supply type and becomes F1 or F2 only at a 5000000
        // maximum voltage. baseFactor, and factor outside the 100000 case, stay as setData left
        // them.
        String chargingMark = powerSupplyBean.getPOWER_SUPPLY_TYPE();
        if (powerSupplyBean.getPOWER_SUPPLY_VOLTAGE_MAX().equals("5000000")) {
            vFactor = 1000000;
            if (powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED().equals("100000")) {
                factor = 1000000;
                chargingMark = "F2";
            } else {
                chargingMark = "F1";
            }
        }
        return toObject(chargingType, chargingMark);
    }

    private static JSONObject toObject(String chargingType, String chargingMark) {

        Log.i(TAG, "toObject: 因数：" + factor);

        // For example, VOLTAGE_NOW 9000000 and INPUT_CURRENT_NOW 2000000, with factor 1000000 and
        // baseFactor 1, give 9.00 V and 2.00 A, so 18.00 W. Each raw value must parse as an int;
        // otherwise parseInt throws NumberFormatException, which is not caught here.
        float chargingVoltage = (float) (Integer.parseInt(powerSupplyBean.getPOWER_SUPPLY_VOLTAGE_NOW()) * 1.0 / vFactor);
        float chargingCurrent = (float) (Integer.parseInt(powerSupplyBean.getPOWER_SUPPLY_INPUT_CURRENT_NOW()) * 1.0 * baseFactor / factor);
        float chargingMaxVoltage = (float) (Integer.parseInt(powerSupplyBean.getPOWER_SUPPLY_VOLTAGE_MAX()) * 1.0 / vFactor);
        float chargingMaxCurrent = (float) (Integer.parseInt(powerSupplyBean.getPOWER_SUPPLY_CURRENT_MAX()) * 1.0 * baseFactor / factor);
        // A current above the maximum is divided by ten, so 3.5 A against a 3 A maximum becomes
        // 0.35 A.
        if (chargingCurrent > chargingMaxCurrent) {
            chargingCurrent /= 10;
        }

        // Runs after the comparison above and divides both currents by 1000, so their ratio and
        // that check are unaffected.
        if (powerSupplyBean.getPOWER_SUPPLY_TYPE().equals("USB") &&
                powerSupplyBean.getPOWER_SUPPLY_QUICK_CHARGE_TYPE().equals("0")) {
            chargingCurrent /= 1000;
            chargingMaxCurrent /= 1000;
        }

        JSONObject result = new JSONObject();
        try {
            result.put("chargingType", chargingType);
            result.put("chargingMark", chargingMark);
            // Each value is stored with two decimals and a unit. Power is computed from the
            // unrounded floats.
            result.put("chargingVoltage", String.format("%.2f V", chargingVoltage));
            result.put("chargingCurrent", String.format("%.2f A", chargingCurrent));
            result.put("chargingPower", String.format("%.2f W", chargingVoltage * chargingCurrent));
            result.put("chargingMaxVoltage", String.format("%.2f V", chargingMaxVoltage));
            result.put("chargingMaxCurrent", String.format("%.2f A", chargingMaxCurrent));
            result.put("chargingMaxPower", String.format("%.2f W", chargingMaxVoltage * chargingMaxCurrent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
