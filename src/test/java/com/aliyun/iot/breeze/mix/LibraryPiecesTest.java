/*
 * Exercises the BLE helpers and the wheel picker under Robolectric through their public calls,
 * driving the shadowed Bluetooth adapter, GATT and main looper by hand. Scan results and GATT
 * connection changes are injected through shadows. Adapter state changes are sent as broadcasts
 * followed by an idle of the main looper, and idleFor moves time forward so timeouts fire without
 * waiting. The wheel is measured, laid out and drawn into a Canvas that only records text, then
 * dragged with synthetic touch events.
 */
package com.aliyun.iot.breeze.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.iot.breeze.impl.BluetoothTurnOnAndOff;
import com.aliyun.iot.breeze.impl.ICommonActionListener;
import com.aliyun.iot.breeze.mix.breeze.BreezeDeviceWrapper;
import com.aliyun.iot.breeze.mix.genie.GenieDeviceWrapper;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The BLE helpers and the wheel, used as a caller uses them (README "Library pieces"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter =
            ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    /**
     * Builds a scan result with RSSI -50 and timestamp 0. The record is parsed from raw
     * advertisement bytes, so each test decides exactly what the scanner sees.
     */
    private ScanResult advertisement(String address, byte[] record) {
        return new ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), -50, 0);
    }

    @Test
    public void scannerKeepsTheDevicesItFindsByAddress() {
        byte[] speaker = {4, (byte) 0xFF, 0x01, 0x02, 0x42}; // manufacturer data
        // Both advertisements are queued on the shadow scanner before the scan starts.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertisement("11:22:33:44:55:66", speaker));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advertisement("11:22:33:44:55:77", new byte[]{2, 0x01, 0x06}));
        List<String> seen = new ArrayList<>();
        MixBleScanner scanner = new MixBleScanner(context);

        // The callback records "address rssi". Only the first advertisement may reach it, and only
        // that device can be looked up by address afterwards.
        scanner.startLeScan((descriptor, rssi, record) -> seen.add(descriptor.getAddress() + " " + rssi), 10_000);

        assertEquals(Arrays.asList("11:22:33:44:55:66 -50"), seen);
        assertEquals("11:22:33:44:55:66", scanner.getDescriptor("11:22:33:44:55:66").getAddress());
        assertNull(scanner.getDescriptor("11:22:33:44:55:77"));
        scanner.stopLeScan(null);
    }

    @Test
    public void provisionMessageGoesToTheDeviceByItsType() {
        byte[] wifi = "ssid:pass".getBytes();
        // The same steps run for both wrapper types, so the only difference checked is how the
        // payload is framed on the wire.
        for (boolean genie : new boolean[]{true, false}) {
            BluetoothDevice remote = adapter.getRemoteDevice(genie ? "AA:BB:CC:DD:EE:01" : "AA:BB:CC:DD:EE:02");
            MixBleDevice device = new MixBleDevice(genie
                    ? new GenieDeviceWrapper(context, remote) : new BreezeDeviceWrapper(context, remote));
            // get(0) relies on the wrapper having opened a GATT while it was built. A service with
            // one write-and-notify characteristic is offered and the connection is reported, after
            // which ready() must be true.
            BluetoothGatt gatt = shadowOf(remote).getBluetoothGatts().get(0);
            BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), 0);
            BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
            service.addCharacteristic(channel);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(remote).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            assertTrue(device.ready());
            List<String> answers = new ArrayList<>();

            // The message has type 3 and the Wi-Fi payload; the answer arrives as a notification
            // on the same characteristic.
            device.sendProvisionMessage(device.newMessage(3, wifi),
                    (error, answer) -> answers.add(error + " " + new String(answer)));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, channel, "ok".getBytes());

            // Expected framing for the Breeze device: the 9-byte payload becomes an 11-byte array
            // with 0 at index 0, type 3 at index 1 and the payload from index 2. The Genie device
            // must write the payload as is.
            byte[] whole = new byte[wifi.length + 2];
            whole[1] = 3;
            System.arraycopy(wifi, 0, whole, 2, wifi.length);
            assertArrayEquals(genie ? wifi : whole, shadowOf(gatt).getLatestWrittenBytes());
            // The notified bytes must come back exactly once, with NO_ERROR.
            assertEquals(Arrays.asList(MixBleDevice.ResponseCallback.NO_ERROR + " ok"), answers);
        }
    }

    @Test
    public void bluetoothIsTurnedOffAndOnOrTheTimeoutEndsIt() {
        List<Object> told = new ArrayList<>();
        ICommonActionListener listener = new ICommonActionListener() {
            @Override
            public void onSuccess(Object object) {
                told.add("done");
            }

            @Override
            public void onError(int errorCode) {
                told.add(errorCode);
            }
        };
        // Starts from an enabled adapter. start switches it off at once, STATE_OFF makes it switch
        // back on, and only STATE_ON reports success.
        adapter.enable();
        new BluetoothTurnOnAndOff().start(context, 5000, listener);
        assertFalse(adapter.isEnabled());
        broadcastState(BluetoothAdapter.STATE_OFF);
        assertTrue(adapter.isEnabled());
        assertTrue(told.isEmpty());
        broadcastState(BluetoothAdapter.STATE_ON);
        assertEquals(Arrays.asList("done"), told);
        // Idling past the 5000 ms timeout after success gives no second report, so the timeout
        // does not fire once the cycle has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, told.size());

        // no state change comes: the timeout ends it, and the listener is told once
        new BluetoothTurnOnAndOff().start(context, 5000, listener);
        // Nothing is reported at 4999 ms. The last millisecond brings the timeout, which reports
        // through onSuccess, not onError, and a late STATE_ON afterwards adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(1, told.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("done", "done"), told);
        broadcastState(BluetoothAdapter.STATE_ON);
        assertEquals(2, told.size());
    }

    private void broadcastState(int state) {
        // The broadcast is only delivered when the main looper runs, hence the idle right after
        // sending.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wheelShowsItsDataAndReportsTheItemSelected() {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setData(Arrays.asList("2024", "2025", "2026"));
        List<String> selected = new ArrayList<>();
        wheel.setOnItemSelectedListener((picker, data, position) -> selected.add(data + " at " + position));
        // UNSPECIFIED specs let the wheel choose its own size, which the layout then uses so that
        // drawing has real bounds.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        List<String> shown = new ArrayList<>();
        // A Canvas that records only drawText calls; each item must be drawn exactly once, in data
        // order.
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                shown.add(text);
            }
        });
        assertEquals(Arrays.asList("2024", "2025", "2026"), shown);

        // dragged up over the whole wheel: the last item comes to the middle
        long t = SystemClock.uptimeMillis();
        int h = wheel.getHeight();
        // Down at the bottom edge, a move to the middle, then up at the top, 50 ms apart: a drag
        // over the full height. Selection must be reported once, for position 2.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, h, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, h / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 0, 0));
        assertEquals(Arrays.asList("2026 at 2"), selected);
        assertEquals(2, wheel.getCurrentItemPosition());
    }
}
