/*
 * Collects the shop name, address with its map location, and telephone for a ticket, and can start
 * filled in from a previous ticket. onCreateView finds the three fields and, when arguments are
 * present, fills them and restores lbs. The pick button opens the map picker from the activity, so
 * handleActivityResult runs only when the host passes the picker's result in; it then updates the
 * address text and lbs. fillContactInfo copies the trimmed texts and lbs into a PostTicket, so it
 * must be called after onCreateView has set the fields.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.LocationAddressInfoMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonParser;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProductEditAddrMapActivity;

/**
 * Page two of a ticket: the shop's name, address (with its map location) and telephone. An edit
 * starts filled in.
 */
public class TicketCreateInformationFragment extends Fragment {
    /** the map address picker's request */
    public static final int REQUEST_ADDRESS = 10527;

    EditText shopNameEdit;
    EditText addressEdit;
    EditText telephoneEdit;
    /**
     * Location as "longitude,latitude" when set by the picker, the stored value when restored from
     * arguments, otherwise null; it is handed to the ticket unchanged.
     */
    String lbs;

    public static TicketCreateInformationFragment newInstance() {
        return new TicketCreateInformationFragment();
    }

    /**
     * The argument keys written here are the ones onCreateView reads back, so a renamed key must
     * change in both places.
     */
    public static TicketCreateInformationFragment newInstanceWithContact(String shopName, String address, String lbs,
                                                                        String telephone) {
        Bundle args = new Bundle();
        args.putString("shopName", shopName);
        args.putString("address", address);
        args.putString("lbs", lbs);
        args.putString("telephone", telephone);
        TicketCreateInformationFragment fragment = new TicketCreateInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_create_information, container, false);
        shopNameEdit = view.findViewById(R.id.et_ticket_shop_name);
        addressEdit = view.findViewById(R.id.et_ticket_address);
        telephoneEdit = view.findViewById(R.id.et_ticket_telephone);
        // A fragment made by newInstance has no arguments, so its fields start empty and lbs stays
        // null.
        Bundle args = getArguments();
        if (args != null) {
            shopNameEdit.setText(args.getString("shopName"));
            addressEdit.setText(args.getString("address"));
            telephoneEdit.setText(args.getString("telephone"));
            // Restoring lbs here keeps an edited ticket's location unless a new place is picked.
            lbs = args.getString("lbs");
        }
        view.findViewById(R.id.btn_ticket_address_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceProductEditAddrMapActivity.start(getActivity(), REQUEST_ADDRESS);
            }
        });
        return view;
    }

    /**
     * Shop name, address and telephone are trimmed, so text of only spaces becomes empty; lbs is
     * passed as held.
     */
    public void fillContactInfo(PostTicket ticket) {
        ticket.setContactInfo(shopNameEdit.getText().toString().trim(), addressEdit.getText().toString().trim(),
                lbs, telephoneEdit.getText().toString().trim());
    }

    /** A place picked on the map becomes the address and its location. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, a non-null intent and a non-blank place extra are all required; any
        // other result leaves the address and lbs as they were.
        if (requestCode == REQUEST_ADDRESS && data != null
                && StringUtils.isNotBlank(data.getStringExtra("LOCATION_ADDRESS_INFO"))) {
            LocationAddressInfoMeta place = JsonParser.fromJson(data.getStringExtra("LOCATION_ADDRESS_INFO"),
                    LocationAddressInfoMeta.class);
            addressEdit.setText(place.getName());
            // Longitude comes first: a place at longitude 116.4 and latitude 39.9 gives
            // "116.4,39.9".
            lbs = place.getLng() + "," + place.getLat();
        }
    }
}
