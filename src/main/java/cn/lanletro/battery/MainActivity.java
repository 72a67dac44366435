/*
 * Live charging monitor. While the root flag is set, a Timer reads the USB power-supply uevent
 * text through PowerInfo every two seconds. setData parses that text into a PowerSupplyBean, turns
 * it into formatted readings through PowerInfo.getResult, and fills the text views and a debug
 * log. The Timer is created in onCreate, started in onResume only if none exists, and cancelled in
 * onDestroy. Without the flag, the activity hands over to GetRootActivity and finishes. The button
 * copies the debug log to the clipboard.
 */
package cn.lanletro.battery;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.lanletro.battery.utils.PowerInfo;
import cn.lanletro.battery.utils.PowerInfoAnalysis;
import cn.lanletro.battery.utils.PowerSupplyBean;
import cn.lanletro.battery.utils.ResultBean;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Shared by onCreate and onResume, so an activity instance keeps one polling schedule.
     * onDestroy cancels it.
     */
    private Timer timer;

    private TextView mTitleType;
    private TextView mTitlePower;
    private TextView mCt;
    private TextView mCp;
    private TextView mCv;
    private TextView mCc;
    private TextView mMcp;
    private TextView mMcv;
    private TextView mMcc;
    private TextView mLog;
    private Button mButton;

    /**
     * Raw text, parsed bean and computed result of the latest refresh, replaced on each non-empty
     * read.
     */
    String uevent;
    PowerSupplyBean data;
    JSONObject result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRoot()) {
            setContentView(R.layout.activity_main);
            initView();
            if (timer == null) {
                timer = new Timer();
            }

            // The first refresh runs at once, then every 2000 ms. The root command in getUevent
            // blocks, so it runs on the timer's thread, and only setData runs on the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String text = PowerInfo.getUevent();
                    runOnUiThread(() -> setData(text));
                }
            }, 0, 2000);
        } else {
            startActivity(new Intent(this, GetRootActivity.class));
            finish();
        }
    }
    /**
     * Puts msg on the clipboard as plain text under the label "Label", replacing the current
     * primary clip.
     */
    public void setCb(String msg) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", msg);
        cmb.setPrimaryClip(clipData);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Once onCreate has made the timer, this branch does nothing, so resuming never adds a
        // second schedule. It starts one, with a 500 ms first delay, only while the field is still
        // null.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String text = PowerInfo.getUevent();
                    runOnUiThread(() -> setData(text));
                }
            }, 500, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops further reads; the field still holds the cancelled timer afterwards.
            timer.cancel();
        }
    }

    private void initView() {
        mTitleType = findViewById(R.id.title_type);
        mTitlePower = findViewById(R.id.title_power);
        mCt = findViewById(R.id.ct);
        mCp = findViewById(R.id.cp);
        mCv = findViewById(R.id.cv);
        mCc = findViewById(R.id.cc);
        mMcp = findViewById(R.id.mcp);
        mMcv = findViewById(R.id.mcv);
        mMcc = findViewById(R.id.mcc);
        mButton = findViewById(R.id.button);
        mLog = findViewById(R.id.log);

        mButton.setOnClickListener(this);
    }

    @SuppressLint("DefaultLocale")
    private void setData(String text) {
        // Order matters. getResult sets the static factors that the log text below prints, so they
        // match this refresh. A failed read gives "", and the screen keeps what it shows.
        uevent = text;
        if (uevent.isEmpty()) {
            return;
        }
        data = PowerInfo.ini2JB(uevent);
        result = PowerInfo.getResult(data);

        Gson gson = new Gson();
        // The result JSON is round-tripped through Gson into ResultBean, so the views show the
        // strings toObject already formatted with units, such as "5.00 V" or "7.50 W".
        ResultBean resultBean = gson.fromJson(result.toString(), ResultBean.class);

        mTitleType.setText(resultBean.getChargingType());
        mTitlePower.setText(resultBean.getChargingPower());
        // Shows the raw supply type and quick-charge code together, for example "USB_PD -> 3".
        mCt.setText(String.format("%s -> %s", data.getPOWER_SUPPLY_TYPE(), data.getPOWER_SUPPLY_QUICK_CHARGE_TYPE()));
        mCp.setText(resultBean.getChargingPower());
        mCv.setText(resultBean.getChargingVoltage());
        mCc.setText(resultBean.getChargingCurrent());
        mMcp.setText(resultBean.getChargingMaxPower());
        mMcv.setText(resultBean.getChargingMaxVoltage());
        mMcc.setText(resultBean.getChargingMaxCurrent());
        // This text is also what the button copies. The shown current can be checked by hand from
        // it: INPUT_CURRENT_NOW × baseFactor ÷ factor, before the adjustments in toObject.
        mLog.setText(String.format("标记：%s\n" +
                        "电流因数：%d\n" +
                        "电压因数：%d\n" +
                        "电流倍率：%d\n\n" +
                        "输入电流_SETTLED：%s\n" +
                        "输入电压_SETTLED：%s\n" +
                        "POWER_SUPPLY_VOLTAGE_MAX：%s\n" +
                        "当前充电电流：%s\n\n\n" +
                        "快充类型：%s\n" +
                        "PD类型：%s\n",
                resultBean.getChargingMark(),
                PowerInfoAnalysis.factor,
                PowerInfoAnalysis.vFactor,
                PowerInfoAnalysis.baseFactor,
                data.getPOWER_SUPPLY_INPUT_CURRENT_SETTLED(),
                data.getPOWER_SUPPLY_INPUT_VOLTAGE_SETTLED(),
                data.getPOWER_SUPPLY_VOLTAGE_MAX(),
                data.getPOWER_SUPPLY_INPUT_CURRENT_NOW(),
                data.getPOWER_SUPPLY_QUICK_CHARGE_TYPE(),
                data.getPOWER_SUPPLY_PD_ACTIVE()));
    }

    @Override
    public void onClick(View view) {
        // Only the copy button is handled; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.button:
                setCb(mLog.getText().toString());
                Toast.makeText(this, "复制调试内容到剪贴板成功！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
