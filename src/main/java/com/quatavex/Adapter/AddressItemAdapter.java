/*
 * Binds each GetAddressDataModel into a row with a radio button, formatted address text, a type
 * label and edit and delete actions. The selection lives in the adapter's selected index, not in
 * the models, and each bind checks only the row at that index. Callbacks go to the
 * AddressListActivity set by setCLick. The constructor stores the context only, so until setCLick
 * is called, taps still move the selection but report nothing.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Activity.AddressListActivity;
import com.quatavex.Models.GetAddress.GetAddressDataModel;
import com.quatavex.R;

import java.util.List;

/**
 * Address rows with one selected row (the first at start). Selecting a row reports its position
 * through GetPosition; edit and delete hand the row's model to the activity set with setCLick.
 */
public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.MyViewHolder> {
    Context context;
    List<GetAddressDataModel> list;
    public AddressListActivity click;
    /**
     * Index of the checked row. It is a position, so it is not adjusted when the list changes, and
     * with an empty list no row is checked.
     */
    private int selected = 0;

    public AddressItemAdapter(AddressListActivity context, List<GetAddressDataModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setCLick(AddressListActivity click) {
        this.click = click;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radio;
        private TextView address, type, edit, delete;

        public MyViewHolder(View view) {
            super(view);
            radio = view.findViewById(R.id.address_radio);
            address = view.findViewById(R.id.address_text);
            type = view.findViewById(R.id.address_type);
            edit = view.findViewById(R.id.address_edit);
            delete = view.findViewById(R.id.address_delete);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GetAddressDataModel model = list.get(position);
        // Three lines: flat number, then town and state joined by " , ", then phone. Java string
        // concatenation turns a null field into the text "null".
        holder.address.setText(model.getFlatNo() + "\n" + model.getTown() + " , " + model.getState() + "\n" + model.getPhone());
        holder.type.setText(model.getType());
        holder.radio.setChecked(position == selected);
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current position rather than the bound one, because rows can
                // move after binding. NO_POSITION means the row is no longer in the adapter, so
                // the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                selected = pos;
                // Rebinds every row so the previously checked radio is cleared and only one stays
                // checked.
                notifyDataSetChanged();
                if (click != null) click.GetPosition(pos);
            }
        };
        holder.radio.setOnClickListener(select);
        holder.itemView.setOnClickListener(select);
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit and delete pass the model captured at bind time, not the one at the row's
                // current position.
                if (click != null) click.EditAddress(model);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) click.DeleteAddress(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }
}
