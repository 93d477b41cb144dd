package com.calmeto.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Lets the user switch the push notifications and their sound, vibration and toast on or off;
 * the switches are the "client_preferences" keys that ShowNotificationImpl reads.
 */
public class NotificationSettingsActivity extends Activity {

    static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
    static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
    static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";

    private SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        setTitle("通知设置");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final CheckBox enabled = addSwitch(layout, "接收通知", SETTINGS_NOTIFICATION_ENABLED, true);
        final CheckBox sound = addSwitch(layout, "声音", SETTINGS_SOUND_ENABLED, true);
        final CheckBox vibrate = addSwitch(layout, "振动", SETTINGS_VIBRATE_ENABLED, true);
        final CheckBox toast = addSwitch(layout, "提示", SETTINGS_TOAST_ENABLED, false);
        enabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                sharedPrefs.edit().putBoolean(SETTINGS_NOTIFICATION_ENABLED, checked).commit();
                sound.setEnabled(checked);
                vibrate.setEnabled(checked);
                toast.setEnabled(checked);
            }
        });
        sound.setEnabled(enabled.isChecked());
        vibrate.setEnabled(enabled.isChecked());
        toast.setEnabled(enabled.isChecked());
        setContentView(layout);
    }

    private CheckBox addSwitch(LinearLayout layout, String label, final String key, boolean def) {
        CheckBox box = new CheckBox(this);
        box.setText(label);
        box.setChecked(sharedPrefs.getBoolean(key, def));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                sharedPrefs.edit().putBoolean(key, checked).commit();
            }
        });
        layout.addView(box);
        return box;
    }
}
