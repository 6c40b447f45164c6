/*
 * Holds a push message's fields, set one by one through setters; of these, only msg is read back,
 * through getMsg().
 */
package com.dormevio.zhiyue.android.model.meta.push;

/**
 * A push message as the app shows it: its ids, text, type and time.
 */
public class PushVO {
    int pid;
    long aid;
    long qmid;
    /**
     * NotifyTask shows this as the notification text when it is not blank, and otherwise falls
     * back to the raw payload.
     */
    String msg;
    int type;
    String taskid;
    String articleContent;
    String ct;

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setQmid(long qmid) {
        this.qmid = qmid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
