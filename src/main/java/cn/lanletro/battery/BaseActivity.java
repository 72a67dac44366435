/*
 * Base for the app's activities. It gives them the default shared preferences, a stored flag
 * recording that root access was granted, and a helper that shows a one-button alert dialog.
 */
package cn.lanletro.battery;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    private AlertDialog.Builder alertDialogBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Stays false until setRoot has stored true, and nothing here clears it.
     */
    public boolean isRoot() {
        return getPrefs().getBoolean("isRoot", false);
    }

    public void setRoot() {
        getPrefs().edit()
                .putBoolean("isRoot", true)
                .apply();
    }

    public void showAlert(String message) {
        showAlert("提示", message);
    }

    /**
     * The builder is made once and reused. Each call overwrites its title, message and button
     * before showing a new dialog, and the button has no listener, so it only closes the dialog.
     */
    public void showAlert(String title, String message) {
        if (alertDialogBuilder == null){
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("确认", null);
        alertDialogBuilder.show();
    }
}
