// Stand-in for the bike's Bluetooth lock: a device on Robolectric's Bluetooth shadows that advertises, serves service fee7 and answers the lock protocol of ble/.
package lock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands carry no header bytes in the tree, so the lock tells them apart by content and order:
 * sixteen zeros ask for a token; the password, the token and a request code unlock; the token
 * alone asks first for the beamId, then (when the lock reports its battery) for the power, then
 * for the status. Replies: 0602 token, 0902 beamId, 0202 power, 050F status, 0502 unlock.
 */
public class BleLock {
    public enum State { OPEN, CLOSED, STUCK, SILENT }

    static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** OPEN / CLOSED as the rider left it; STUCK: the bolt does not move; SILENT: neither advertises nor connects. */
    public volatile State state = State.CLOSED;
    /** Six bytes; null: the lock has none. */
    public byte[] beamId;
    /** 0..100: reported (power reply) before the first status of a connection; -1: not reported. */
    public int battery = -1;
    /** The commands understood, in order: token, beamId, power, status, unlock:code, refused. */
    public final List<String> commands = new CopyOnWriteArrayList<>();
    public final String mac;
    private final byte[] key;
    private final byte[] pwd;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Thread radio;
    private byte[] token;
    private int asked;
    private volatile boolean on = true;

    /** A lock whose lock data is its plain MAC: the zero key and password "000000". */
    public BleLock(String mac) {
        this(mac, new byte[16], "000000");
    }

    public BleLock(String mac, byte[] key, String pwd) {
        this.mac = mac.toUpperCase();
        this.key = key;
        this.pwd = pwd.getBytes();
        beamId = address();
        adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice(this.mac);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        radio = new Thread(this::advertise, "lock " + mac);
        radio.setDaemon(true);
        radio.start();
    }

    public void close() {
        on = false;
        radio.interrupt();
    }

    private byte[] address() {
        byte[] out = new byte[6];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return out;
    }

    /** Every 200 ms while the phone scans: flags, then maker data 01 02 and the address (bytes 5..12 as ble/ reads them). */
    private void advertise() {
        byte[] record = new byte[31];
        System.arraycopy(new byte[] {2, 1, 6, 9, (byte) 0xFF, 1, 2}, 0, record, 0, 7);
        System.arraycopy(address(), 0, record, 7, 6);
        while (on) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            if (state != State.SILENT && !shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
                main.post(() -> {
                    for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                        // Every sighting reports the same signal strength of -60 and the same
                        // record, where a real radio's reading changes from one advertisement to
                        // the next.
                        scan.onLeScan(device, -60, record);
                    }
                });
            }
        }
    }

    /** A phone's connectGatt: serve the service, and relay the stack's callbacks later, as a radio does (none after close). */
    private void connected(BluetoothGatt gatt) {
        if (state == State.SILENT) {
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        token = null;
        asked = 0;
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                later(gatt, () -> app.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                later(gatt, () -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                later(gatt, () -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] reply = answer(aes(Cipher.DECRYPT_MODE, c.getValue()));
                later(gatt, () -> app.onCharacteristicWrite(g, c, status));
                if (reply != null && state != State.SILENT) {
                    later(gatt, () -> {
                        notify.setValue(aes(Cipher.ENCRYPT_MODE, reply));
                        app.onCharacteristicChanged(g, notify);
                    });
                }
            }
        });
        gatt.connect();
    }

    private void later(BluetoothGatt gatt, Runnable callback) {
        main.post(() -> {
            if (!shadowOf(gatt).isClosed()) {
                callback.run();
            }
        });
    }

    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(Arrays.copyOf(data, 16));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reply to one decrypted command, or null when the lock does not answer it. */
    synchronized byte[] answer(byte[] cmd) {
        byte[] reply = new byte[16];
        if (Arrays.equals(cmd, new byte[16])) {
            token = new byte[4];
            new SecureRandom().nextBytes(token);
            asked = 0;
            commands.add("token");
            return reply(reply, 0x0602, token);
        }
        if (token == null) {
            commands.add("refused");
            return null;
        }
        if (Arrays.equals(Arrays.copyOfRange(cmd, 6, 10), token) && Arrays.equals(Arrays.copyOf(cmd, 6), pwd)) {
            int code = ((cmd[10] & 0xFF) << 16) | ((cmd[11] & 0xFF) << 8) | (cmd[12] & 0xFF);
            commands.add("unlock:" + code);
            if (state == State.CLOSED) {
                state = State.OPEN;
            }
            return reply(reply, 0x0502, new byte[] {(byte) (state == State.STUCK ? 2 : 0)});
        }
        if (Arrays.equals(Arrays.copyOf(cmd, 4), token) && Arrays.equals(Arrays.copyOfRange(cmd, 4, 16), new byte[12])) {
            asked++;
            if (asked == 1) {
                commands.add("beamId");
                return beamId == null ? reply(reply, 0x0902, new byte[] {1}) : reply(reply, 0x0902, new byte[] {0}, beamId);
            }
            if (asked == 2 && battery >= 0) {
                commands.add("power");
                return reply(reply, 0x0202, new byte[] {(byte) battery});
            }
            commands.add("status");
            return reply(reply, 0x050F, new byte[] {(byte) (state == State.OPEN ? 0 : 1)});
        }
        commands.add("refused");
        return Arrays.equals(Arrays.copyOfRange(cmd, 6, 10), token) ? reply(reply, 0x0502, new byte[] {1}) : null;
    }

    private static byte[] reply(byte[] reply, int code, byte[]... parts) {
        reply[0] = (byte) (code >> 8);
        reply[1] = (byte) code;
        int at = 3;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, reply, at, part.length);
            at += part.length;
        }
        return reply;
    }
}
