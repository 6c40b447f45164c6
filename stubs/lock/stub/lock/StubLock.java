package stub.lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a lock (door lock, park lock or card reader, by its name) on Robolectric's BLE
 * shadows. It advertises a record that {@code Device} parses, accepts a GATT connection, offers the
 * service with its write characteristic and two notify characteristics, and answers the commands
 * of the frame format written down in {@code com.brarolia.library.protocol.ProtocolHandler}.
 */
public class StubLock {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_ALT = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final byte[] PUBLIC_KEY = "reader-public-key".getBytes(StandardCharsets.UTF_8);
    static final int CARD_CAPACITY = 2;

    public final BluetoothDevice device;
    private final String key;
    /** false: the lock is out of reach and never answers a connection */
    public boolean reachable = true;
    public boolean parkLocked;
    public boolean readerMode;
    /** the card status answered, as the magnitude of a StatusConstants code (13: needs init) */
    public int cardStatus = 13;
    public final List<String> cards = new ArrayList<>();
    public int unlockCount;
    public final List<byte[]> commands = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    public StubLock(String name, String mac, String key) {
        this.key = key;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Puts the advertisement in the air: the phone's next scan finds it. */
    public void advertise() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advertisement());
    }

    /** The current advertisement: service fff0 and the state bytes Device reads by position. */
    public ScanResult advertisement() {
        byte[] record = new byte[31];
        record[0] = 2; // flags
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = 3; // complete list of 16-bit service UUIDs: fff0
        record[4] = 0x03;
        record[5] = (byte) 0xF0;
        record[6] = (byte) 0xFF;
        record[7] = 23; // manufacturer data over bytes 8..30
        record[8] = (byte) 0xFF;
        record[9] = 0; // an admin exists
        record[10] = (byte) 0xFF; // not in setting mode
        record[20] = 2;
        record[21] = 0; // clock set
        record[22] = (byte) (parkLocked ? 0xFF : 0);
        return new ScanResult(device, ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos());
    }

    private void accept(BluetoothGatt gatt) {
        if (!reachable) {
            return;
        }
        this.gatt = gatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                boolean set = super.setValue(value);
                receive(value.clone());
                return set;
            }
        });
        notify = notifyCharacteristic(NOTIFY);
        service.addCharacteristic(notify);
        BluetoothGattCharacteristic notifyAlt = notifyCharacteristic(NOTIFY_ALT);
        service.addCharacteristic(notifyAlt);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).allowCharacteristicNotification(notifyAlt);
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
    }

    private static BluetoothGattCharacteristic notifyCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    private void receive(byte[] frame) {
        commands.add(frame);
        byte[] answer = answer(frame[0], Arrays.copyOfRange(frame, 1, frame.length));
        new Handler(Looper.getMainLooper()).post(() -> {
            notify.setValue(answer);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        });
    }

    private byte[] answer(byte command, byte[] parameters) {
        String text = new String(parameters, StandardCharsets.UTF_8);
        switch (command) {
            case 0x01: // unlock, answers the battery level
                if (!key.equals(text)) {
                    return new byte[]{command, 12};
                }
                unlockCount++;
                return new byte[]{command, 0, 80};
            case 0x02: // park lock down
            case 0x03: // park lock up
                if (!key.equals(text)) {
                    return new byte[]{command, 12};
                }
                parkLocked = command == 0x03;
                return new byte[]{command, 0};
            case 0x10:
                return ByteBuffer.allocate(2 + PUBLIC_KEY.length).put(command).put((byte) 0).put(PUBLIC_KEY).array();
            case 0x11:
                readerMode = Arrays.equals(PUBLIC_KEY, parameters);
                return new byte[]{command, (byte) (readerMode ? 0 : 115)};
            case 0x12: // add cards: 19 existed, 20 full, 120 not in reader mode
                if (!readerMode) {
                    return new byte[]{command, 120};
                }
                for (String card : text.split("\n")) {
                    if (cards.contains(card)) {
                        return new byte[]{command, 19};
                    }
                    if (cards.size() >= CARD_CAPACITY) {
                        return new byte[]{command, 20};
                    }
                    cards.add(card);
                }
                return new byte[]{command, 0};
            case 0x13: // init: 25 done, 27 done partly
                if (!readerMode) {
                    return new byte[]{command, 120};
                }
                cardStatus = parameters[0] == 0 ? 25 : 27;
                return new byte[]{command, 0};
            case 0x14:
                if (!readerMode) {
                    return new byte[]{command, 120};
                }
                cards.clear();
                return new byte[]{command, 0};
            case 0x15:
                return new byte[]{command, 0, (byte) cardStatus};
            default:
                return new byte[]{command, 108};
        }
    }
}
