/*
 * ProtocolHandlerFactory chooses this handler for StandardVersion_ devices. Both answer methods
 * only queue the frame through the inherited send, so answers share its one-at-a-time write queue.
 */
package com.brarolia.library.handler;

import com.brarolia.library.callback.CommunicationCallback;

/**
 * 标准协议 ("IS" 加四位名称的锁) 的处理: 在逐条发送之上, 可以回应锁发来的请求。
 */
public class AnswerProtocolHandler extends SequentialProtocolHandler {

    public void sendAnswer(byte[] answer, CommunicationCallback callback) {
        send(answer, callback);
    }

    public void sendAnswerAlt(byte[] answer, CommunicationCallback callback) {
        send(answer, callback);
    }
}
