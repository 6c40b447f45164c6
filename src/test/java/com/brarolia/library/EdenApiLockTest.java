/*
 * Robolectric tests of EdenApi's lock commands against stub locks: unlocking, parking lock up and
 * down, and the card reader's mode, init and card steps. setUp registers key "key-1" for three
 * lock addresses on a stub server, points the SDK at it, and waits first for init and then for the
 * key sync, so every test starts with the keys stored. Each callback records a short string in
 * events; tests wait for it, or assert at once where the api is expected to answer during the
 * call, as when a device is not connected.
 */
package com.brarolia.library;

import static com.brarolia.library.TestPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.config.SdkConfig;
import com.brarolia.library.module.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.lock.StubLock;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EdenApiLockTest {
    /**
     * Three lock addresses, each given the same key in setUp.
     */
    static final String DOOR = "C0:FF:EE:00:00:01";
    static final String PARK = "C0:FF:EE:00:00:02";
    static final String READER = "C0:FF:EE:00:00:03";
    StubServer server;
    EdenApi api;
    /**
     * Callback results in arrival order, checked by await and by direct assertions.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestPhone.setUp();
        server = new StubServer(0);
        // Every address gets "key-1", so a lock holding another key does not match.
        for (String mac : new String[]{DOOR, PARK, READER}) {
            server.addKey("app-key", "user-1", "token-1", mac, null, "key-1");
        }
        SdkConfig.testServerUrl = server.url();
        api = EdenApi.getInstance(RuntimeEnvironment.getApplication(), "app-key", true);
        api.init(() -> events.add("init"));
        waitFor(() -> events.contains("init"));
        api.syncUserKeys("user-1", "token-1", new OnSyncUserKeysCallback() {
            @Override
            public void syncResponse(int state, String data) {
                events.add("keys");
            }

            @Override
            public void syncFailed(Throwable e) {
            }
        });
        // Tests begin only after the keys are stored.
        waitFor(() -> events.contains("keys"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Connects to the stub lock and waits for success, then returns a device built from the lock's
     * advertisement for the commands that follow.
     */
    Device connect(StubLock lock) {
        api.connectDevice(Device.newInstance(lock.advertisement()), 10_000, new OnConnectCallback() {
            @Override
            public void connectSuccess(Device device) {
                events.add("connected");
            }

            @Override
            public void connectError(int errorCode, String errorInfo) {
            }
        });
        waitFor(() -> events.contains("connected"));
        return Device.newInstance(lock.advertisement());
    }

    /**
     * Waits until the given string appears in events.
     */
    void await(String event) {
        waitFor(() -> events.contains(event));
    }

    @Test
    public void rightKeyOpensTheDoorAndAWrongKeyIsRefused() {
        StubLock door = new StubLock("ISD40000001", DOOR, "key-1");
        // Code 0 with battery 80 is the expected result for a lock whose key matches.
        api.unlock(Device.newInstance(door.advertisement()), "user-1", "token-1", 5000,
                (code, info, battery) -> events.add("unlock " + code + " " + battery));
        await("unlock 0 80");
        // The stub lock counts unlocks, so exactly one reached it.
        assertEquals(1, door.unlockCount);

        // This lock's address has "key-1" on the server but it holds "key-2", so the keys differ.
        StubLock changed = new StubLock("ISD40000001", PARK, "key-2");
        api.unlock(Device.newInstance(changed.advertisement()), "user-1", "token-1", 5000,
                (code, info, battery) -> events.add("unlock " + code + " " + info));
        // A mismatched key is expected to give KEY_INVALID with its message text.
        await("unlock " + ErrorConstants.KEY_INVALID + " 钥匙无效");
        // The refused unlock never reaches the lock.
        assertEquals(0, changed.unlockCount);
    }

    @Test
    public void lockOutOfReachGivesTheConnectErrorAndALockWithoutKeyNothing() {
        StubLock far = new StubLock("ISD40000001", DOOR, "key-1");
        // The lock never answers, so the unlock can only fail by connect timeout.
        far.reachable = false;
        api.unlock(Device.newInstance(far.advertisement()), "user-1", "token-1", 3000,
                (code, info, battery) -> events.add("unlock " + code + " " + battery));
        // Advancing 4 seconds passes the 3 second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A connect failure is expected to report battery -1.
        assertTrue(events.contains("unlock " + ErrorConstants.CONNECT_ERROR + " -1"));

        // An address with no synced key.
        StubLock stranger = new StubLock("ISD40000001", "C0:FF:EE:00:00:09", "key-9");
        api.unlock(Device.newInstance(stranger.advertisement()), "user-1", "token-1", 3000,
                (code, info, battery) -> events.add("stranger " + code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A lock with no stored key is expected to get no command and no callback.
        assertTrue(stranger.commands.isEmpty());
        assertTrue(events.stream().noneMatch(e -> e.startsWith("stranger")));
    }

    @Test
    public void parkLockGoesUpAndDownOnlyWhenConnected() {
        StubLock park = new StubLock("ISP0001", PARK, "key-1");
        Device device = Device.newInstance(park.advertisement());
        // Without a connection the command is expected to fail at once with DEVICE_NO_CONNECTING.
        api.parkLock(device, "user-1", "token-1", (code, info) -> events.add("park " + code));
        assertTrue(events.contains("park " + ErrorConstants.DEVICE_NO_CONNECTING));

        // After connecting, the returned device is used for the commands below.
        device = connect(park);
        api.parkLock(device, "user-1", "token-1", (code, info) -> events.add("up " + code));
        await("up 0");
        // The lock state is read from a fresh advertisement, since the stub lock changes what it
        // advertises.
        assertEquals(Device.LOCK, Device.newInstance(park.advertisement()).getParkLockState());
        api.parkUnlock(device, "user-1", "token-1", (code, info) -> events.add("down " + code));
        await("down 0");
        assertEquals(Device.UNLOCK, Device.newInstance(park.advertisement()).getParkLockState());
    }

    @Test
    public void cardReaderModeNeedsTheKeyStepThenCardsFollowTheReader() {
        StubLock reader = new StubLock("ISC0001", READER, "key-1");
        Device device = Device.newInstance(reader.advertisement());
        // Entering card reader mode also needs a connection and fails at once without one.
        api.entryCardReaderMode(device, (code, info) -> events.add("mode " + code));
        assertTrue(events.contains("mode " + ErrorConstants.DEVICE_NO_CONNECTING));
        // The failed mode request sends nothing to the reader.
        assertTrue(reader.commands.isEmpty());

        device = connect(reader);
        api.addCard(device, new String[]{"card-1"}, (code, info) -> events.add("early add " + code));
        // Adding cards before card reader mode is entered is expected to be refused.
        await("early add " + ErrorConstants.IS_OPERATION_ERROR_TYPE_COMMAND_NOT_CARD_READER_MODE);
        // Status before any init is expected to be CARD_STATUS_NEED_INIT with its message text.
        api.cardStatus((status, info) -> events.add("status " + status + " " + info));
        await("status " + StatusConstants.CARD_STATUS_NEED_INIT + " 门卡需要初始化");

        // Card reader mode must be entered before initCard.
        api.entryCardReaderMode(device, (code, info) -> events.add("mode " + code));
        await("mode 0");
        api.initCard((code, info) -> events.add("init " + code));
        await("init 0");
        api.cardStatus((status, info) -> events.add("status " + status));
        await("status " + StatusConstants.CARD_STATUS_INIT_DONE);
        // The partial init result is not awaited; the next status is expected to show it already.
        api.initCardPartly(1, (code, info) -> events.add("partly " + code));
        api.cardStatus((status, info) -> events.add("status " + status));
        await("status " + StatusConstants.CARD_STATUS_INIT_DONE_PARTLY);

        // Two new cards are expected to be added together.
        api.addCard(device, new String[]{"card-1", "card-2"}, (code, info) -> events.add("add " + code));
        await("add 0");
        // A card already held is reported with MESSAGE_ADD_CARD_EXISTED and its message text.
        api.addCard(device, new String[]{"card-1"}, (code, info) -> events.add("again " + code + " " + info));
        await("again " + StatusConstants.MESSAGE_ADD_CARD_EXISTED + " 门卡已存在");
        // A third card is expected to be refused as full.
        api.addCard(device, new String[]{"card-3"}, (code, info) -> events.add("full " + code));
        await("full " + StatusConstants.MESSAGE_ADD_CARD_FULLED);
        api.clearCard((code, info) -> events.add("clear " + code));
        await("clear 0");
        // Clearing is expected to leave the stub reader with no cards.
        assertTrue(reader.cards.isEmpty());
    }
}
