package com.brarolia.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brarolia.library.core.MiddleLayer;
import com.brarolia.library.service.BleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The phone the SDK runs on: Bluetooth LE present and on, BleService bindable, a fresh SDK. */
public class TestPhone {

    /**
     * Order matters: the Bluetooth LE feature and the adapter are set before any SDK object is
     * built, and the binder is registered before anything binds BleService. Call this before the
     * SDK or the app is first used in a test.
     */
    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One service is created here, so every bind to BleService in the test gets this same
        // instance's binder.
        BleService service = Robolectric.buildService(BleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleService.class), service.onBind(new Intent()));
        // the SDK's singletons outlive a test in the same class loader
        ReflectionHelpers.setStaticField(EdenApi.class, "instance", null);
        ReflectionHelpers.setStaticField(MiddleLayer.class, "instance", null);
    }

    /** Turns Bluetooth on or off as the system does: state change, then its broadcast. */
    public static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        // The broadcast is queued on the main looper, so without idling no receiver would have
        // seen the change when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second ceiling, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Idling only runs main-looper work, so the sleep gives other threads time to post
                // their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
