package com.brarolia.library.protocol;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.callback.ByteCallback;
import com.brarolia.library.callback.FrameCallback;
import com.brarolia.library.callback.KeyCallback;
import com.brarolia.library.callback.KeyInfoIpCallback;
import com.brarolia.library.callback.KeyedCallback;
import com.brarolia.library.callback.LockCallback;
import com.brarolia.library.callback.MessageCallback;
import com.brarolia.library.callback.ParametersCallback;
import com.brarolia.library.callback.PayloadCallback;

/**
 * 与锁通讯的协议处理。
 * <p>
 * GATT: 服务 0000fff0, 写特征 0000fff2, 两个通知特征 0000fff1 与 0000fff3 (连接时依次开启)。
 * <p>
 * 帧格式 (一次写入或一次通知即一帧):
 * <ul>
 * <li>命令 (手机 → 锁, 写特征): {@code [命令字 1 字节][参数 ...]}</li>
 * <li>应答 (锁 → 手机, 通知): {@code [命令字 1 字节][状态 1 字节][数据 ...]}; 状态 0 为成功, 否则错误码为
 * 状态值 (无符号) 的负数, 即 ErrorConstants / StatusConstants 中的码, 如 12 → KEY_INVALID (-12)。</li>
 * </ul>
 * 命令字: 0x01 开门, 0x02 车位锁降锁 (解锁), 0x03 车位锁升锁 (上锁), 参数均为钥匙 (UTF-8), 开门应答数据为
 * 电量; 0x04 校准时间, 参数为 4 字节秒数 (大端) 加 AES 密钥; 0x10 取刷卡器公钥, 参数为 app key, 应答数据为
 * 公钥; 0x11 进入刷卡器模式, 参数为公钥; 0x12 添加门卡, 参数为以换行分隔的门卡数据; 0x13 初始化门卡, 参数为
 * 重置类型 (0 为全部); 0x14 删除门卡数据; 0x15 门卡状态, 应答数据为 1 字节状态 (同样取负数, StatusConstants)。
 * <p>
 * 每个 send 方法都把一帧交给同一个发送机制, 结果经其回调返回。
 */
public interface ProtocolHandler {

    /** data 为完整的一帧 */
    void sendCommand(byte[] data, LockCallback callback);

    /** data 为完整的一帧, name 与 index 只用于日志 */
    void writeData(String name, int index, byte[] data, ByteCallback callback);

    /** request 为完整的一帧 */
    void sendRequest(byte[] request, KeyCallback callback);

    /**
     * request is one whole frame, as in sendRequest, and its result comes back through callback.
     */
    void sendRequestAlt(byte[] request, KeyCallback callback);

    /**
     * Like the other send methods, packet here, frame in sendFrame, payload in sendPayload and
     * message in sendMessage are each one whole frame, answered through the given callback.
     */
    void sendPacket(byte[] packet, KeyInfoIpCallback callback);

    void sendFrame(byte[] frame, FrameCallback callback);

    /** 帧为 [code][parameters] */
    void sendWithCode(int code, byte[] parameters, ParametersCallback callback);

    /** 帧为 [code][index][parameters] */
    void sendWithCodeAndIndex(int code, byte[] parameters, int index, ParametersCallback callback);

    /** 帧为 data 之后接 key */
    void sendKeyed(byte[] data, byte[] key, KeyedCallback callback);

    void sendPayload(byte[] payload, PayloadCallback callback);

    void sendMessage(byte[] message, MessageCallback callback);

    void onDisconnected();

    /**
     * Called once the GATT services are found. Writes go to 0000fff2, and notifications are turned
     * on for 0000fff1 and then 0000fff3.
     */
    void onServicesDiscovered(BluetoothGatt gatt);

    /**
     * data is one notification, so one reply frame: byte 0 is the command and byte 1 is the status
     * read unsigned, so status 0xC8 gives code -200.
     */
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, byte[] data);
}
