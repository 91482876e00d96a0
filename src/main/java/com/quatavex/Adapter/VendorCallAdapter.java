/*
 * Shows an order's vendors as a single-choice list, each row with a name, a service and a radio
 * button. The chosen row index lives in selected. A tap on the row or on its radio records the
 * index, redraws every row so only that one is checked, and passes the vendor to the
 * DialogVendorCall set through setClick.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.DialogFragment.DialogVendorCall;
import com.quatavex.Models.MyOrder.MyOrderVendor;
import com.quatavex.R;

import java.util.List;

/**
 * Vendor rows of an order; picking one marks it and hands it to DialogVendorCall.CallData.
 */
public class VendorCallAdapter extends RecyclerView.Adapter<VendorCallAdapter.MyViewHolder> {
    Context context;
    List<MyOrderVendor> list;
    public DialogVendorCall click;
    /**
     * -1 means no row is checked yet; each bind compares its position against this value.
     */
    private int selected = -1;

    public VendorCallAdapter(Context context, List<MyOrderVendor> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(DialogVendorCall click) {
        this.click = click;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radio;
        private TextView name, service;

        public MyViewHolder(View view) {
            super(view);
            radio = view.findViewById(R.id.vendor_radio);
            name = view.findViewById(R.id.vendor_row_name);
            service = view.findViewById(R.id.vendor_service);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_vendor_call, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MyOrderVendor vendor = list.get(position);
        holder.name.setText(vendor.getVname());
        holder.service.setText(vendor.getServiceName());
        holder.radio.setChecked(position == selected);
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current position rather than the bound one, so the index
                // stays right if rows have shifted since binding. It is NO_POSITION (-1) when the
                // row has left the adapter, which leaves no row checked.
                selected = holder.getAdapterPosition();
                // A full rebind is needed to uncheck the radio on the previously chosen row, which
                // this holder cannot reach.
                notifyDataSetChanged();
                // Receives the vendor captured at bind time, even when the click listener has no
                // DialogVendorCall to report to.
                if (click != null) click.CallData(vendor);
            }
        };
        holder.radio.setOnClickListener(pick);
        holder.itemView.setOnClickListener(pick);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
