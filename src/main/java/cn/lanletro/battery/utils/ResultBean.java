/*
 * Carries the finished values for one reading, ready for display: each field is already text with
 * its unit, such as 8.95 V or 26.85 W, so the screen shows it as is.
 */
package cn.lanletro.battery.utils;

/**
 * The display strings that PowerInfoAnalysis works out; Gson fills the fields from its JSON keys.
 */
public class ResultBean {
    private String chargingType;
    /**
     * A short code from F1 to F6, the power supply type itself for some unknown types, or empty
     * when no mark applies.
     */
    private String chargingMark;
    private String chargingVoltage;
    private String chargingCurrent;
    private String chargingPower;
    private String chargingMaxVoltage;
    private String chargingMaxCurrent;
    private String chargingMaxPower;

    public String getChargingType() {
        return chargingType;
    }

    public String getChargingMark() {
        return chargingMark;
    }

    public String getChargingVoltage() {
        return chargingVoltage;
    }

    public String getChargingCurrent() {
        return chargingCurrent;
    }

    public String getChargingPower() {
        return chargingPower;
    }

    public String getChargingMaxVoltage() {
        return chargingMaxVoltage;
    }

    public String getChargingMaxCurrent() {
        return chargingMaxCurrent;
    }

    public String getChargingMaxPower() {
        return chargingMaxPower;
    }
}
