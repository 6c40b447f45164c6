package com.dormevio.zhiyue.android.view.activity.tickets;

import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Creates the ticket on the backend, or, when it has an id, updates the halves it carries.
 */
class SubmitTask extends ZhiyueTask<VoTicket> {

    final TicketCreateActivity activity;

    SubmitTask(TicketCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected VoTicket fetch() throws Exception {
        // Gson leaves null fields out by default, so an update carries only the fields that are
        // set.
        JsonObject ticket = new Gson().toJsonTree(activity.postTicket).getAsJsonObject();
        // An update keeps the owner and type already stored, since neither is added to it.
        if (activity.postTicket.getTicketId() == null) {
            // a new ticket is the signed-in user's, on offer as type 1
            ticket.addProperty("userId", activity.zhiyueModel.getUserId());
            ticket.addProperty("type", "1");
        }
        return activity.zhiyueModel.save("tickets", ticket, VoTicket.class);
    }
}
