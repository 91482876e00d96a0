/*
 * Shows an order's vendors in a dialog that can't be cancelled and lets the user dial the selected
 * one. The vendor list travels in the fragment arguments and feeds a VendorCallAdapter, which gets
 * this dialog through setClick. CallData sets the shown name and the phone kept in vphone. The
 * call button opens the dialer only once a phone has been set, then closes the dialog.
 */
package com.quatavex.DialogFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.VendorCallAdapter;
import com.quatavex.Models.MyOrder.MyOrderVendor;
import com.quatavex.R;

import java.util.ArrayList;
import java.util.List;

public class DialogVendorCall extends DialogFragment {
    TextView vname;
    ImageView cancel;
    RelativeLayout btncall;
    RecyclerView recyclerView;
    VendorCallAdapter vendorCallAdapter;
    List<MyOrderVendor> vendors;
    LinearLayoutManager layoutManager;
    /**
     * Null until CallData runs, and the call button ignores taps while it is null.
     */
    String vphone;


    /**
     * Used when the framework recreates the dialog, so the vendors then come only from the
     * arguments.
     */
    public DialogVendorCall() {
    }

    /** The vendors also go into the arguments, so a recreated dialog has them. */
    public DialogVendorCall(List<MyOrderVendor> vendors) {
        this.vendors = vendors;
        Bundle args = new Bundle();
        // Copied into an ArrayList because putSerializable takes a Serializable value and the List
        // interface is not one.
        args.putSerializable("vendors", new ArrayList<>(vendors));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_vendor_call, container, false);
        // After recreation the field is empty, so the list read back here is the only one the
        // adapter gets.
        if (getArguments() != null) {
            vendors = (List<MyOrderVendor>) getArguments().getSerializable("vendors");
        }
        // Back presses and outside taps no longer close the dialog; only the cancel or call button
        // does.
        setCancelable(false);
        if(getDialog() != null && getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestFeature only takes effect before the window's content is set, which
            // DialogFragment does after this method returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        recyclerView = root.findViewById(R.id.recyclerView);
        cancel = root.findViewById(R.id.btn_cancel);
        btncall = root.findViewById(R.id.btn_call);
        vname = root.findViewById(R.id.vendor_name);

        vendorCallAdapter = new VendorCallAdapter(getActivity(), vendors);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vendorCallAdapter);
        vendorCallAdapter.notifyDataSetChanged();
        vendorCallAdapter.setClick(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(vphone != null){
                    dialContactPhone(vphone);
                    dismiss();
                }
            }
        });

        return root;
    }

    private void dialContactPhone(final String phoneNumber) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call.
        getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }

    /**
     * Needs the view built, since vname is bound in onCreateView; a vendor with a null phone
     * leaves the call button inactive.
     */
    public void CallData(MyOrderVendor vendor) {
        vname.setText(vendor.getVname());
        vphone = vendor.getVphone1();
    }
}
