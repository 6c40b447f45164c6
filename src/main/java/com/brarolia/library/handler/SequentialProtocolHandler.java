/*
 * Queues command frames and writes them to the lock's write characteristic one at a time. The
 * owner of the GATT connection must forward its events: onServicesDiscovered finds the
 * characteristic and enables the first notification, onFirstDescriptorWritten enables the second,
 * onCharacteristicWritten advances the queue, onCharacteristicChanged delivers answers, and
 * onDisconnected fails everything still pending. A frame's first byte is its command code. An
 * answer's first byte names the command it belongs to, its second byte is a status (0 for
 * success), and the rest is data. Every public send variant builds a frame and ends in send.
 */
package com.brarolia.library.handler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.brarolia.library.ErrorConstants;
import com.brarolia.library.callback.ByteCallback;
import com.brarolia.library.callback.FrameCallback;
import com.brarolia.library.callback.KeyCallback;
import com.brarolia.library.callback.KeyInfoIpCallback;
import com.brarolia.library.callback.KeyedCallback;
import com.brarolia.library.callback.LockCallback;
import com.brarolia.library.callback.MessageCallback;
import com.brarolia.library.callback.ParametersCallback;
import com.brarolia.library.callback.PayloadCallback;
import com.brarolia.library.callback.SendCallback;
import com.brarolia.library.protocol.ProtocolHandler;
import com.brarolia.library.util.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 逐条发送命令: 一帧写出后, 要等 onCharacteristicWritten 才写下一帧; 应答按命令字交给等待它的回调。
 * 帧格式见 {@link ProtocolHandler}。
 */
public class SequentialProtocolHandler implements ProtocolHandler {
    /**
     * Short UUIDs on the Bluetooth base UUID. 0x2902 is the standard Client Characteristic
     * Configuration descriptor, which turns notifications on.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_ALT_UUID = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The frame is kept so that its first byte can match the answer and can be reported as the
     * command on errors.
     */
    private static class Pending {
        final byte[] frame;
        final SendCallback callback;

        Pending(byte[] frame, SendCallback callback) {
            this.frame = frame;
            this.callback = callback;
        }
    }

    /**
     * toWrite holds frames not yet written, first in first out. awaitingAnswer holds frames
     * written or being written that have no answer yet, in write order.
     */
    private final LinkedList<Pending> toWrite = new LinkedList<>();
    private final List<Pending> awaitingAnswer = new ArrayList<>();
    /**
     * Set while a write is in flight; it keeps at most one GATT write outstanding until
     * onCharacteristicWritten.
     */
    private boolean writing;
    BluetoothGatt gatt;
    BluetoothGattCharacteristic writeCharacteristic;

    protected void send(byte[] frame, SendCallback callback) {
        // There is no characteristic before a successful onServicesDiscovered or after
        // onDisconnected, so the send fails immediately. Frames must be non-empty, because
        // frame[0] is read here and in matching.
        if (writeCharacteristic == null) {
            callback.onError(ErrorConstants.DEVICE_NO_CONNECTING,
                    MessageUtil.getMessage(ErrorConstants.DEVICE_NO_CONNECTING), frame[0]);
            return;
        }
        toWrite.add(new Pending(frame, callback));
        writeNext();
    }

    private void writeNext() {
        if (writing || toWrite.isEmpty()) {
            return;
        }
        Pending pending = toWrite.poll();
        writing = true;
        // Registered before the write starts, so an answer that arrives ahead of the write
        // confirmation still finds its caller.
        awaitingAnswer.add(pending);
        writeCharacteristic.setValue(pending.frame);
        // If the write can't be started, it is undone, the caller gets CONNECT_ERROR, and the next
        // frame is tried, so one failure doesn't stall the queue.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            writing = false;
            awaitingAnswer.remove(pending);
            pending.callback.onError(ErrorConstants.CONNECT_ERROR,
                    MessageUtil.getMessage(ErrorConstants.CONNECT_ERROR), pending.frame[0]);
            writeNext();
        }
    }

    public void sendCommandWithCallback(byte[] data, SendCallback callback) {
        send(data, callback);
    }

    public void onFirstDescriptorWritten(BluetoothGatt gatt) {
        // The second notification is enabled only after the first descriptor write completes,
        // because a GATT client runs one operation at a time. This assumes the lock's service is
        // present.
        enableNotification(gatt.getService(SERVICE_UUID).getCharacteristic(NOTIFY_ALT_UUID));
    }

    public void onCharacteristicWritten() {
        // The flag is cleared whatever the write's status was; the queue advances on write
        // confirmation, not on answers.
        writing = false;
        writeNext();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt) {
        // gatt is stored even when the service is missing; writeCharacteristic then stays null, so
        // every send fails with DEVICE_NO_CONNECTING.
        this.gatt = gatt;
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service == null) {
            Log.i("ProtocolHandler", "onServicesDiscovered: 没有锁的服务");
            return;
        }
        writeCharacteristic = service.getCharacteristic(WRITE_UUID);
        enableNotification(service.getCharacteristic(NOTIFY_UUID));
    }

    private void enableNotification(BluetoothGattCharacteristic characteristic) {
        // Both steps are needed: the local flag routes notifications to this app, and the
        // descriptor write asks the lock to send them.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] data) {
        // An answer needs at least a code byte and a status byte; anything shorter is dropped.
        if (data == null || data.length < 2) {
            return;
        }
        // The oldest pending frame with the same code takes the answer; an answer with no matching
        // code is dropped. Removing the item during the loop is followed at once by return, so
        // iteration never continues.
        for (Pending pending : awaitingAnswer) {
            if (pending.frame[0] == data[0]) {
                awaitingAnswer.remove(pending);
                // The status is read as unsigned. For example, 01 00 5A gives onSuccess([5A]), and
                // 01 03 gives onError(−3, …, 1).
                int status = data[1] & 0xff;
                if (status == 0) {
                    pending.callback.onSuccess(Arrays.copyOfRange(data, 2, data.length));
                } else {
                    pending.callback.onError(-status, MessageUtil.getMessage(-status), data[0]);
                }
                return;
            }
        }
    }

    @Override
    public void onDisconnected() {
        // Pending work is copied before the fields are reset, so a callback that sends again finds
        // no characteristic and fails at once instead of being queued. Answered-pending frames are
        // failed first, then unwritten ones.
        List<Pending> unanswered = new ArrayList<>(awaitingAnswer);
        unanswered.addAll(toWrite);
        awaitingAnswer.clear();
        toWrite.clear();
        writing = false;
        writeCharacteristic = null;
        for (Pending pending : unanswered) {
            pending.callback.onError(ErrorConstants.CONNECT_ERROR,
                    MessageUtil.getMessage(ErrorConstants.CONNECT_ERROR), pending.frame[0]);
        }
    }

    static byte[] concat(byte[] first, byte[] second) {
        // For example, [01] and [AA BB] give [01 AA BB]; an empty second array returns a copy of
        // the first.
        byte[] frame = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, frame, first.length, second.length);
        return frame;
    }

    @Override
    public void sendCommand(byte[] data, LockCallback callback) {
        send(data, callback);
    }

    @Override
    public void writeData(String name, int index, byte[] data, ByteCallback callback) {
        // name and index are only logged; the frame is sent unchanged.
        Log.i("ProtocolHandler", "writeData: " + name + " " + index);
        send(data, callback);
    }

    @Override
    public void sendRequest(byte[] request, KeyCallback callback) {
        send(request, callback);
    }

    @Override
    public void sendRequestAlt(byte[] request, KeyCallback callback) {
        send(request, callback);
    }

    @Override
    public void sendPacket(byte[] packet, KeyInfoIpCallback callback) {
        send(packet, callback);
    }

    @Override
    public void sendFrame(byte[] frame, FrameCallback callback) {
        send(frame, callback);
    }

    @Override
    public void sendWithCode(int code, byte[] parameters, ParametersCallback callback) {
        // The code is cut to one byte before the parameters: code 0x12 with parameters "x" gives
        // 12 78.
        send(concat(new byte[]{(byte) code}, parameters), callback);
    }

    @Override
    public void sendWithCodeAndIndex(int code, byte[] parameters, int index, ParametersCallback callback) {
        // Both code and index are cut to one byte; the frame is code, index, then parameters.
        send(concat(new byte[]{(byte) code, (byte) index}, parameters), callback);
    }

    @Override
    public void sendKeyed(byte[] data, byte[] key, KeyedCallback callback) {
        // The key bytes follow the data bytes, so the first byte of data is the code that answers
        // are matched on.
        send(concat(data, key), callback);
    }

    @Override
    public void sendPayload(byte[] payload, PayloadCallback callback) {
        send(payload, callback);
    }

    @Override
    public void sendMessage(byte[] message, MessageCallback callback) {
        send(message, callback);
    }
}
