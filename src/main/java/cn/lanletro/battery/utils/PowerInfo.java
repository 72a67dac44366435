/*
 * Reads and interprets the USB power-supply state. getUevent runs cat on the uevent file through a
 * root client, and ini2JB turns the key=value text into a PowerSupplyBean. getResult then passes
 * that bean to PowerInfoAnalysis and picks its formatting method by POWER_SUPPLY_TYPE.
 */
package cn.lanletro.battery.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.jude.geassclient.Call;
import com.jude.geassclient.Command;
import com.jude.geassclient.GeassClient;
import com.jude.geassclient.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerInfo {

    private static final String TAG = "Battery";

    /**
     * Created on the first getUevent call and reused by later ones.
     */
    private static GeassClient client;

    public static String getUevent() {
        if (client == null) {
            client = GeassClient.newRootClient();
        }
        Command command = new Command(
                "cat /sys/class/power_supply/usb/uevent");
        Call call = client.newCall(command);
        try {
            // execute blocks until the command ends, so callers must stay off the UI thread. The
            // output is returned only when the response reports success; the failure branch and an
            // IOException both end with an empty string.
            Response response = call.execute();
            if (response.success()) {
                return response.result();
            } else {
                Log.i(TAG, "getUevent: 命令执行失败，可能不支持你的设备！");
                return "";
            }
        } catch (IOException e) {
            Log.i(TAG, "getUevent: 执行命令错误->" + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将 uevent 的 key=value 文本转换成 PowerSupplyBean
     */
    public static PowerSupplyBean ini2JB(String str) {
        // Each line holding "=" is split on it and both sides are trimmed. For example,
        // "POWER_SUPPLY_TYPE=USB_PD" gives key POWER_SUPPLY_TYPE and value USB_PD. A repeated key
        // keeps its last value.
        String[] lines = str.split("\n");
        JSONObject jsonObject = new JSONObject();
        for (String line : lines) {
            if (line.contains("=")) {
                // The -1 limit keeps a trailing empty value, so "KEY=" stores an empty string. A
                // line such as "A=B=C" keeps only "B".
                String[] keyValue = line.split("=", -1);
                try {
                    jsonObject.put(keyValue[0].trim(), keyValue[1].trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), PowerSupplyBean.class);
    }
    /**
     * 获取结果JSONObject
     */
    public static JSONObject getResult(PowerSupplyBean supplyBean) {
        // setData must run before the switch, because every PowerInfoAnalysis method reads the
        // bean it stores and the factors it resets. Any type not listed goes to toDefault.
        PowerInfoAnalysis.setData(supplyBean);
        switch (supplyBean.getPOWER_SUPPLY_TYPE()) {
            case "USB":
                return PowerInfoAnalysis.toUsb();
            case "USB_DCP":
                return PowerInfoAnalysis.toUsbDcp();
            case "USB_HVDCP":
                return PowerInfoAnalysis.toUsbHvdcp();
            case "USB_HVDCP_3":
                return PowerInfoAnalysis.toUsbHvdcp3();
            case "USB_PD":
                return PowerInfoAnalysis.toUsbPd();
            default:
                return PowerInfoAnalysis.toDefault();
        }
    }
}
