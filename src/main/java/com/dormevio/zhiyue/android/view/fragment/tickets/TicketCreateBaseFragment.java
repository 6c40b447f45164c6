/*
 * The first step of creating or editing a ticket. newInstance gives an empty form, while
 * newEditInstance packs existing values into arguments that onCreateView puts back into the
 * fields. Pictures are picked through the hosting activity, which must pass its result to
 * handleActivityResult. There each picked picture's URI string is appended to images and the count
 * is shown again. fillBaseInfo copies the trimmed texts, the parsed prices, the picture list and
 * the kept text type and buy flag into a PostTicket.
 */
package com.dormevio.zhiyue.android.view.fragment.tickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ticket.PostTicket;

import java.util.ArrayList;

/**
 * Page one of a ticket: title, slogan, price, original price, introduction and pictures. An edit
 * starts filled in.
 */
public class TicketCreateBaseFragment extends Fragment {
    static final int REQUEST_IMAGE = 1001;

    EditText titleEdit;
    EditText sloganEdit;
    EditText priceEdit;
    EditText rawPriceEdit;
    EditText introduceEdit;
    TextView imagesText;
    ArrayList<String> images = new ArrayList<>();
    int textType;
    /**
     * Starts at 1 for a new ticket; an edit replaces it with the passed value, and textType stays
     * 0 unless an edit sets it.
     */
    int canBuy = 1;

    public static TicketCreateBaseFragment newInstance() {
        return new TicketCreateBaseFragment();
    }

    public static TicketCreateBaseFragment newEditInstance(String title, String slogan, float price, float rawPrice,
                                                           String rawIntroduce, int textType, ArrayList<String> images,
                                                           int canBuy) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("slogan", slogan);
        args.putFloat("price", price);
        args.putFloat("rawPrice", rawPrice);
        args.putString("introduce", rawIntroduce);
        args.putInt("textType", textType);
        args.putStringArrayList("images", images);
        args.putInt("canBuy", canBuy);
        TicketCreateBaseFragment fragment = new TicketCreateBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_create_base, container, false);
        titleEdit = view.findViewById(R.id.et_ticket_title);
        sloganEdit = view.findViewById(R.id.et_ticket_slogan);
        priceEdit = view.findViewById(R.id.et_ticket_price);
        rawPriceEdit = view.findViewById(R.id.et_ticket_raw_price);
        introduceEdit = view.findViewById(R.id.et_ticket_introduce);
        imagesText = view.findViewById(R.id.tv_ticket_images);
        Bundle args = getArguments();
        // Only newEditInstance sets arguments, so a new ticket skips this and keeps empty fields.
        if (args != null) {
            titleEdit.setText(args.getString("title"));
            sloganEdit.setText(args.getString("slogan"));
            // Prices are shown as float text, so 12 appears as "12.0", and an edit always fills
            // both price fields, even with "0.0".
            priceEdit.setText(String.valueOf(args.getFloat("price")));
            rawPriceEdit.setText(String.valueOf(args.getFloat("rawPrice")));
            introduceEdit.setText(args.getString("introduce"));
            textType = args.getInt("textType");
            canBuy = args.getInt("canBuy");
            // A null picture list from the caller leaves images empty instead of failing in
            // addAll.
            if (args.getStringArrayList("images") != null) {
                images.addAll(args.getStringArrayList("images"));
            }
        }
        showImages();
        // The result comes back to the activity, which hands it on to handleActivityResult.
        view.findViewById(R.id.btn_ticket_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(
                        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
        return view;
    }

    private void showImages() {
        imagesText.setText(images.isEmpty() ? "未添加图片" : "已添加 " + images.size() + " 张图片");
    }

    public void fillBaseInfo(PostTicket ticket) {
        // textType and canBuy go out as they were kept, since no field here edits them.
        ticket.setBaseInfo(titleEdit.getText().toString().trim(), sloganEdit.getText().toString().trim(),
                number(priceEdit), number(rawPriceEdit), introduceEdit.getText().toString().trim(), textType,
                images, canBuy);
    }

    /** The number in the field; 0 when it is empty or no number. */
    static float number(EditText edit) {
        try {
            // For example, " 12.5 " trims to 12.5, while "" or "abc" throws NumberFormatException
            // and gives 0, so a blank price is sent as 0.
            return Float.parseFloat(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, a cancel or no data URI are ignored, so the list and
        // count stay as they were.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Each pick appends one entry, so picking the same picture twice lists it twice.
            images.add(data.getData().toString());
            showImages();
        }
    }
}
