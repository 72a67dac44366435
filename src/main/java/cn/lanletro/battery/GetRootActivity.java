/*
 * Entry screen that checks for root access. If the root flag is already stored, it opens
 * MainActivity directly. Otherwise a confirm button runs a shell command through a root client:
 * reaching the response stores the flag and opens MainActivity, and a failure shows an alert
 * instead.
 */
package cn.lanletro.battery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.jude.geassclient.Callback;
import com.jude.geassclient.Command;
import com.jude.geassclient.GeassClient;
import com.jude.geassclient.Response;

import java.io.IOException;

public class GetRootActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRoot()){
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }else {
            setContentView(R.layout.activity_get_root);
            initViews();
        }
    }

    public void initViews(){
        Button button = findViewById(R.id.confirm);
        // The probe lists /sys/class/power_supply/usb, the same directory whose uevent file
        // PowerInfo later reads. enqueue runs it asynchronously, so the click returns at once and
        // the outcome arrives in the callbacks below.
        button.setOnClickListener(v -> GeassClient
                .newRootClient()
                .newCall(new Command("ls /sys/class/power_supply/usb"))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Command command, IOException e) {
                        Log.i("TAG", "onFailure: 命令执行失败：" + e.getMessage());
                        // Posted through runOnUiThread so the dialog is shown on the UI thread,
                        // whichever thread delivers the failure.
                        runOnUiThread(() -> {
                            showAlert("获取 ROOT 权限失败，请确认你手机是否有 ROOT 权限！\n\n" +
                                    "如果未弹出授予 ROOT 权限窗口，请手动前往如 Magisk 授予 ROOT 权限");
                        });
                    }

                    @Override
                    public void onResponse(Response response) {
                        Log.i("TAG", "onResponse: 命令执行成功：" + response.result());
                        // Any delivered response stores the flag, whatever response.result()
                        // holds, so later launches skip this screen.
                        setRoot();
                        finish();
                        startActivity(new Intent(GetRootActivity.this, MainActivity.class));
                    }
                }));
    }

}
