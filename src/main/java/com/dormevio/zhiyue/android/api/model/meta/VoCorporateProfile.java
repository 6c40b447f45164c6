/*
 * Serializable model that groups a VoCorporate with a list of VoTicket entries, an authUrl string
 * and an int hasMoreTicket field, each exposed through a getter and a setter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;

import java.io.Serializable;
import java.util.ArrayList;

public class VoCorporateProfile implements Serializable {

    String uid;
    VoCorporate corporate;
    ArrayList<VoTicket> tickets;
    String authUrl;
    int hasMoreTicket;

    /**
     * Returns the corporate's owner id rather than the uid field written by setUid, so corporate
     * must be set before this is called.
     */
    public String getUid() {
        return corporate.getOwnerId();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public VoCorporate getCorporate() {
        return corporate;
    }

    public void setCorporate(VoCorporate corporate) {
        this.corporate = corporate;
    }

    public ArrayList<VoTicket> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<VoTicket> tickets) {
        this.tickets = tickets;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public int getHasMoreTicket() {
        return hasMoreTicket;
    }

    public void setHasMoreTicket(int hasMoreTicket) {
        this.hasMoreTicket = hasMoreTicket;
    }
}
