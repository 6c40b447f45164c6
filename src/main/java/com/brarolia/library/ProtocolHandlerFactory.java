/*
 * Chooses a handler from the device's protocol version. A version starting with StandardVersion_
 * gets AnswerProtocolHandler. Any other version, including null, gets a plain
 * SequentialProtocolHandler.
 */
package com.brarolia.library;

import com.brarolia.library.handler.AnswerProtocolHandler;
import com.brarolia.library.handler.SequentialProtocolHandler;
import com.brarolia.library.module.Device;
import com.brarolia.library.protocol.ProtocolHandler;

/**
 * 按设备的协议版本选择协议处理; 每一种都是逐条发送的 SequentialProtocolHandler。
 */
public class ProtocolHandlerFactory {

    public static ProtocolHandler create(Device device) {
        String protocolVersion = device.getProtocolVersion();
        if (protocolVersion != null && protocolVersion.startsWith("StandardVersion_")) {
            return new AnswerProtocolHandler();
        }
        return new SequentialProtocolHandler();
    }
}
