/*
 * Robolectric tests of EdenApi's key sync, scanning, Bluetooth state, connection and service
 * lifecycle against a stub key server and a stub lock. Each callback records a short string in
 * events, and tests either wait for a string or assert at once where the result is expected to
 * arrive during the call. setUp resets the simulated phone, registers one key for MAC on a new
 * stub server, points SdkConfig at that server, and waits until init has finished, so every test
 * starts with "init" already in events.
 */
package com.brarolia.library;

import static com.brarolia.library.TestPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.callback.ConnectCallback;
import com.brarolia.library.config.SdkConfig;
import com.brarolia.library.module.Device;
import com.brarolia.library.service.BleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.lock.StubLock;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EdenApiConnectionTest {
    /**
     * The lock address used by every stub lock and key in these tests.
     */
    static final String MAC = "C0:FF:EE:00:00:01";
    StubServer server;
    EdenApi api;
    /**
     * Callback results in arrival order; unreachableLockTimesOut compares the whole list, so extra
     * entries there fail the test.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestPhone.setUp();
        server = new StubServer(0);
        // The server holds key "key-1" for this user, token and lock, which is what a successful
        // sync is expected to return.
        server.addKey("app-key", "user-1", "token-1", MAC, null, "key-1");
        // Must be set before getInstance so the SDK talks to the stub server.
        SdkConfig.testServerUrl = server.url();
        api = EdenApi.getInstance(RuntimeEnvironment.getApplication(), "app-key", true);
        api.init(() -> events.add("init"));
        // Tests begin only after init has reported back.
        waitFor(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        // Stopping the server here frees it after every test, including those that stop it
        // themselves.
        server.stop();
    }

    /**
     * Records a sync result as "sync" plus its state, and a failure as "failed".
     */
    OnSyncUserKeysCallback sync() {
        return new OnSyncUserKeysCallback() {
            @Override
            public void syncResponse(int state, String data) {
                events.add("sync " + state);
            }

            @Override
            public void syncFailed(Throwable e) {
                events.add("failed");
            }
        };
    }

    /**
     * Records a connection as "connected" plus the lock address, and an error as "connect error"
     * plus its code.
     */
    OnConnectCallback connect() {
        return new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                events.add("connected " + device.getLockMac());
            }

            @Override
            public void connectError(int errorCode, String errorInfo) {
                events.add("connect error " + errorCode);
            }
        };
    }

    @Test
    public void userKeysAreSyncedKeptAcrossARestartAndCleared() {
        // State 0 is the success the test waits for.
        api.syncUserKeys("user-1", "token-1", sync());
        waitFor(() -> events.contains("sync 0"));
        // One key is expected, matching the single key the server holds.
        assertEquals(1, api.getKeySize());
        assertEquals("key-1", api.getLocalKeys().get(0).getKey());

        TestPhone.setUp(); // the app starts again
        // The new instance is expected to read the keys stored by the earlier sync rather than
        // fetch them.
        EdenApi restarted = EdenApi.getInstance(RuntimeEnvironment.getApplication(), "app-key", true);
        assertEquals(MAC, restarted.getLocalKeys().get(0).getLockMac());
        // Clearing the stored keys leaves a count of 0.
        restarted.clearLocalKey();
        assertEquals(0, restarted.getKeySize());
    }

    @Test
    public void refusedTokenKeepsNothingAndServerDownFails() {
        // A token the server does not hold is expected to be reported through syncResponse with
        // USER_INVALID, not through syncFailed.
        api.syncUserKeys("user-1", "stolen", sync());
        waitFor(() -> events.contains("sync " + ErrorConstants.USER_INVALID));
        // A refused sync keeps no keys.
        assertEquals(0, api.getKeySize());

        // With the server stopped the same sync is expected to reach syncFailed.
        server.stop();
        api.syncUserKeys("user-1", "token-1", sync());
        waitFor(() -> events.contains("failed"));
    }

    @Test
    public void scanFindsTheLockUntilBluetoothGoesOff() {
        // The stub lock advertises the same address and key the server holds.
        new StubLock("ISD40000001", MAC, "key-1").advertise();
        List<Device> found = new ArrayList<>();
        // Every device found is collected, so the test can wait until the list is no longer empty.
        api.setOnFoundDeviceListener(found::add);
        api.setOnBluetoothStateCallback((state, message) -> events.add("bluetooth " + state + " " + message));
        api.setOnDeviceScanFailedCallback((code, info) -> events.add("scan failed " + code));
        api.startScanDevice();
        waitFor(() -> !found.isEmpty());
        assertEquals(MAC, found.get(0).getLockMac());
        // The advertisement is expected to mark this as a door lock that already has an admin.
        assertEquals(Device.LOCK_VERSION_DOOR, found.get(0).getLockVersion());
        assertEquals(Device.YES, found.get(0).isHaveAdmin());

        // the system reports a scan failure
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()
                .iterator().next().onScanFailed(2);
        // Checked without waiting, so the failure code 2 is expected to be relayed during the
        // system callback.
        assertTrue(events.contains("scan failed 2"));

        assertTrue(api.isBleEnable());
        // Switching Bluetooth off is expected to change isBleEnable and report STATE_OFF with its
        // message right away.
        TestPhone.bluetooth(false);
        assertFalse(api.isBleEnable());
        assertTrue(events.contains("bluetooth " + EdenApi.STATE_OFF + " 蓝牙已关闭"));
        TestPhone.bluetooth(true);
        assertTrue(events.contains("bluetooth " + EdenApi.STATE_ON + " 蓝牙已开启"));
        // Stops the scan started above so it does not run on into later tests.
        api.stopScanDevice();
    }

    @Test
    public void connectThenDisconnectReachesTheDisconnectCallback() {
        StubLock lock = new StubLock("ISD40000001", MAC, "key-1");
        Device device = Device.newInstance(lock.advertisement());
        api.setOnDisconnectCallback(d -> events.add("disconnected " + d.getLockMac()));
        // A 10 second connect timeout, far longer than the stub lock takes to answer.
        api.connectDevice(device, 10_000, connect());
        waitFor(() -> events.contains("connected " + MAC));
        // Disconnecting is expected to reach the disconnect callback with the same lock address.
        api.disConnect(device);
        waitFor(() -> events.contains("disconnected " + MAC));
    }

    /**
     * A disconnect callback registered on the api is expected to fire when the service that holds
     * the link is destroyed.
     */
    @Test
    public void destroyedServiceDropsItsLinkAndWithoutBluetoothLeStopsCleanly() {
        StubLock lock = new StubLock("ISD40000001", MAC, "key-1");
        api.setOnDisconnectCallback(d -> events.add("disconnected"));
        // The service is created directly rather than through the api, so its own ConnectCallback
        // reports the link.
        ServiceController<BleService> service = Robolectric.buildService(BleService.class).create();
        service.get().connectDevice(Device.newInstance(lock.advertisement()), 10_000, new ConnectCallback() {
            @Override
            public void onConnected(BluetoothDevice device) {
                events.add("connected");
            }

            @Override
            public void onConnectFailed(int errorCode, String message) {
                events.add("connect error " + errorCode);
            }
        });
        waitFor(() -> events.contains("connected"));
        service.destroy();
        // Checked right after destroy, so the disconnect is expected to be reported while the
        // service is destroyed.
        assertTrue(events.contains("disconnected"));

        // With Bluetooth LE reported missing, creating and destroying a service must finish
        // without throwing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Robolectric.buildService(BleService.class).create().destroy();
    }

    @Test
    public void unreachableLockTimesOut() {
        StubLock lock = new StubLock("ISD40000001", MAC, "key-1");
        // An unreachable lock never answers, so the connect can only end by timing out.
        lock.reachable = false;
        api.connectDevice(Device.newInstance(lock.advertisement()), 3_000, connect());
        // Advancing the main looper 4 seconds passes the 3 second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Exactly init and one CONNECT_ERROR are expected: no success and no second error.
        assertEquals(List.of("init", "connect error " + ErrorConstants.CONNECT_ERROR), events);
    }

    @Test
    public void unBindBleServiceUnbinds() {
        api.unBindBleService();
        // One unbound connection is expected after a single unbind.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
