/*
 * Carries one reading of the USB power supply as nine raw strings, exactly as the uevent text gave
 * them, with no units or parsing. It has getters only, so its fields are set solely by reflection.
 * A key missing from the text leaves its field null, and a key with an empty value leaves it an
 * empty string, as PowerInfoTest checks.
 */
package cn.lanletro.battery.utils;

/**
 * The uevent's keys that the app reads; Gson fills the fields by the key names (PowerInfo.ini2JB).
 */
public class PowerSupplyBean {
    private String POWER_SUPPLY_TYPE;
    private String POWER_SUPPLY_QUICK_CHARGE_TYPE;
    private String POWER_SUPPLY_PD_ACTIVE;
    /**
     * The raw number as written; the screen tests show 8950000 as 8.95 V.
     */
    private String POWER_SUPPLY_VOLTAGE_NOW;
    private String POWER_SUPPLY_VOLTAGE_MAX;
    private String POWER_SUPPLY_CURRENT_MAX;
    private String POWER_SUPPLY_INPUT_CURRENT_NOW;
    private String POWER_SUPPLY_INPUT_CURRENT_SETTLED;
    private String POWER_SUPPLY_INPUT_VOLTAGE_SETTLED;

    public String getPOWER_SUPPLY_TYPE() {
        return POWER_SUPPLY_TYPE;
    }

    public String getPOWER_SUPPLY_QUICK_CHARGE_TYPE() {
        return POWER_SUPPLY_QUICK_CHARGE_TYPE;
    }

    public String getPOWER_SUPPLY_PD_ACTIVE() {
        return POWER_SUPPLY_PD_ACTIVE;
    }

    public String getPOWER_SUPPLY_VOLTAGE_NOW() {
        return POWER_SUPPLY_VOLTAGE_NOW;
    }

    public String getPOWER_SUPPLY_VOLTAGE_MAX() {
        return POWER_SUPPLY_VOLTAGE_MAX;
    }

    public String getPOWER_SUPPLY_CURRENT_MAX() {
        return POWER_SUPPLY_CURRENT_MAX;
    }

    public String getPOWER_SUPPLY_INPUT_CURRENT_NOW() {
        return POWER_SUPPLY_INPUT_CURRENT_NOW;
    }

    public String getPOWER_SUPPLY_INPUT_CURRENT_SETTLED() {
        return POWER_SUPPLY_INPUT_CURRENT_SETTLED;
    }

    public String getPOWER_SUPPLY_INPUT_VOLTAGE_SETTLED() {
        return POWER_SUPPLY_INPUT_VOLTAGE_SETTLED;
    }
}
