/*
 * Lets the user pick a Bluetooth device. Bonded devices fill the first list when the activity is
 * created, and the scan button starts discovery, whose found-device broadcasts add unbonded
 * devices to the second list. Both lists share one click listener that cuts the address off the
 * end of the tapped row and returns it. The receiver registered in onCreate is unregistered in
 * onDestroy, which also stops any discovery still running.
 */
package com.fenretix.wyeepay.print_s600;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.wyeepay.R;

import java.util.Set;

/**
 * Lists the paired Bluetooth devices and, after "scan", the ones found nearby. Picking one
 * returns RESULT_OK with its address in EXTRA_DEVICE_ADDRESS.
 */
public class DeviceListActivity extends Activity {

    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    /**
     * Rows read "name\naddress"; the address is the last 17 characters.
     */
    private static final int ADDRESS_LENGTH = 17;

    private BluetoothAdapter btAdapter;
    private ArrayAdapter<String> pairedDevices;
    private ArrayAdapter<String> newDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_list);
        setTitle(R.string.select_device);
        // Set first, so leaving by back or any way other than tapping a device reports cancelled.
        setResult(Activity.RESULT_CANCELED);

        final View scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doDiscovery();
                // The button hides after one press; the discovery-finished handler restores the
                // title but never shows the button again.
                v.setVisibility(View.GONE);
            }
        });

        pairedDevices = new ArrayAdapter<String>(this, R.layout.device_name);
        newDevices = new ArrayAdapter<String>(this, R.layout.device_name);

        ListView pairedList = (ListView) findViewById(R.id.paired_devices);
        pairedList.setAdapter(pairedDevices);
        pairedList.setOnItemClickListener(deviceClickListener);
        ListView newList = (ListView) findViewById(R.id.new_devices);
        newList.setAdapter(newDevices);
        newList.setOnItemClickListener(deviceClickListener);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);

        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the paired list shows only the none row.
        Set<BluetoothDevice> bonded = btAdapter != null ? btAdapter.getBondedDevices() : null;
        if (bonded != null && bonded.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            for (BluetoothDevice device : bonded) {
                // Each row is name, newline, then the 17-character address, the layout the click
                // listener relies on.
                pairedDevices.add(device.getName() + "\n" + device.getAddress());
            }
        } else {
            pairedDevices.add(getString(R.string.none_paired));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (btAdapter != null) {
            btAdapter.cancelDiscovery();
        }
        unregisterReceiver(receiver);
    }

    private void doDiscovery() {
        setTitle(R.string.scanning);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A discovery already running is cancelled and started again, so each press begins a fresh
        // scan.
        if (btAdapter.isDiscovering()) {
            btAdapter.cancelDiscovery();
        }
        btAdapter.startDiscovery();
    }

    private final AdapterView.OnItemClickListener deviceClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            String info = ((TextView) v).getText().toString();
            if (info.length() < ADDRESS_LENGTH) {
                return; // the "none" row
            }
            // Discovery stops as soon as a device is chosen, not only when onDestroy runs.
            btAdapter.cancelDiscovery();
            // For the row "Printer\nAB:CD:EF:01:23:45", the length is 25, so substring(8) returns
            // the address.
            String address = info.substring(info.length() - ADDRESS_LENGTH);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices already appear in the paired list, so they are skipped here.
                if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    newDevices.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setTitle(R.string.select_device);
                // The none_found row is added only when the scan found nothing, so it never sits
                // among real devices.
                if (newDevices.getCount() == 0) {
                    newDevices.add(getString(R.string.none_found));
                }
            }
        }
    };
}
