package com.dormevio.zhiyue.android.service;

import static com.brarolia.library.TestPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarolia.library.TestPhone;
import com.dormevio.zhiyue.android.TestBackend;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.lock.StubLock;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LekaiUnlockServiceTest {
    static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * A new backend per test, stopped in tearDown.
     */
    StubServer server;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestPhone.setUp();
        server = TestBackend.start();
        // The same "app-key" is used when the key is seeded below.
        TestBackend.app().getSettings().setLock("app-key", true, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A user with a lock account, signed in through the backend. */
    void signInWithLockAccount(String token) throws Exception {
        JsonObject asInfo = new JsonObject();
        asInfo.addProperty("accId", "acc-1");
        asInfo.addProperty("token", token);
        JsonObject user = new JsonObject();
        user.addProperty("phone", "13800000001");
        user.add("asInfo", asInfo);
        server.save("users", user);
        // The key is stored for account acc-1 with token "token-1", so signing in with any other
        // token, as refusedTokenReportsKeysFailed does, leaves the user's token out of step with
        // the key.
        server.addKey("app-key", "acc-1", "token-1", MAC, null, "key-1");
        TestBackend.signIn("13800000001");
    }

    /**
     * Filled by countSightings with the MAC of each device the scan reports, repeats included.
     */
    final List<String> sightings = new ArrayList<>();

    /** The service's own scan listener, counting the locks the scan finds. */
    void countSightings(LekaiUnlockService service) {
        // Each sighting is recorded first and then handed to the service's own callback, so normal
        // unlocking still happens.
        FoundDeviceCallback found = new FoundDeviceCallback(service);
        service.edenApi.setOnFoundDeviceListener(device -> {
            sightings.add(device.getLockMac());
            found.onFoundDevice(device);
        });
    }

    LekaiUnlockService startService() {
        // Built without create so the listener is in place before onCreate runs and can catch the
        // first key event.
        LekaiUnlockService service = Robolectric.buildService(LekaiUnlockService.class).get();
        service.setListener(new LekaiUnlockService.LockListener() {
            @Override
            public void onKeysReady() {
                events.add("keys ready");
            }

            @Override
            public void onKeysFailed() {
                events.add("keys failed");
            }
        });
        service.onCreate();
        return service;
    }

    @Test
    public void signedInServiceFindsTheLockAndOpensItOncePerTenSeconds() throws Exception {
        StubLock lock = new StubLock("ISD40000001", MAC, "key-1");
        lock.advertise();
        signInWithLockAccount("token-1");
        // Called again by hand because the sign-in came after the application was created.
        TestBackend.app().onCreate(); // the app starts with the user signed in
        Intent started = shadowOf(TestBackend.app()).getNextStartedService();
        // Only the start request is checked here; the test then runs its own instance through
        // startService.
        assertEquals(LekaiUnlockService.class.getName(), started.getComponent().getClassName());

        LekaiUnlockService service = startService();
        countSightings(service);
        waitFor(() -> events.contains("keys ready"));
        // Waits for both the lock's count and the backend's report, since the report may arrive
        // after the unlock.
        waitFor(() -> lock.unlockCount == 1 && server.items("unlock").size() == 1);
        // The report code is "0" on success, while a refused key reports "-12" below.
        assertEquals("0", server.items("unlock").get(0).get("code").getAsString());
        assertTrue(TestBackend.app().getSettings().getLockDevices().contains(MAC));

        // scanning goes on and finds the lock again within the 10 s gap: no second unlock
        waitFor(() -> sightings.size() >= 2);
        assertEquals(1, lock.unlockCount);
        service.onDestroy();
    }

    @Test
    public void refusedKeyIsTriedOnceWithinTheGap() throws Exception {
        // The lock holds a key other than the seeded "key-1", so the unlock is refused.
        new StubLock("ISD40000001", MAC, "another-key").advertise();
        signInWithLockAccount("token-1");
        countSightings(startService());
        waitFor(() -> server.items("unlock").size() == 1);
        assertEquals("-12", server.items("unlock").get(0).get("code").getAsString());
        waitFor(() -> sightings.size() >= 2); // the scan restarted by the disconnect finds it again
        // The deadline is fixed before waitFor, which here acts as a one-second wait that keeps
        // the main looper running.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end); // time for a further attempt's report
        // Still one report after the second sighting and the extra second, so the refused key was
        // tried only once.
        assertEquals(1, server.items("unlock").size());
    }

    @Test
    public void signedOutServiceSetsNothingUp() {
        LekaiUnlockService service = startService();
        // With no user signed in, onCreate leaves edenApi null and asks for no service.
        assertNull(service.edenApi);
        assertNull(shadowOf(TestBackend.app()).getNextStartedService());
    }

    @Test
    public void refusedTokenReportsKeysFailed() throws Exception {
        signInWithLockAccount("wrong-token");
        startService();
        waitFor(() -> events.contains("keys failed"));
    }
}
