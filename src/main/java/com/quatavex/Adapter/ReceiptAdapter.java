/*
 * Shows receipt records as RecyclerView rows inflated from receipt_adapter. Each row lists its
 * products' names on separate lines next to a fixed "View Receipt" label. onBindViewHolder takes
 * the record's product list and passes it to getProductNames. That method picks which name field
 * to use from the language code that checkLng reads from preferences. The date and time views are
 * hidden once, when each view holder is created.
 */
package com.quatavex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Fragment.ReceiptFragment;
import com.quatavex.Models.MyReceipt.MyReceiptDataModel;
import com.quatavex.Models.MyReceipt.ReceiptProduct;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.MyViewHolder> {

    List<MyReceiptDataModel> list;
    Context context;
    public ReceiptFragment click;

    public ReceiptAdapter(FragmentActivity context, ArrayList<MyReceiptDataModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.receipt_adapter, parent, false);
        return new MyViewHolder(view);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MyReceiptDataModel model = list.get(position);
        if (holder == null || model == null)
            return;

        List<ReceiptProduct> product = model.getProduct();
        // A record with no products shows "No Data" and returns before serviceStatus is given its
        // text, background or padding.
        if (product == null || product.isEmpty()) {
            holder.serviceName.setText("No Data");
            return;
        }

        holder.serviceName.setText(getProductNames(model.getProduct()));
        holder.serviceStatus.setText("View Receipt");
        holder.serviceStatus.setAllCaps(false);
        holder.serviceStatus.setMaxLines(1);
        holder.serviceStatus.setBackgroundDrawable(context.getDrawable(R.drawable.rounded_corner_yellow_bg));
        holder.serviceStatus.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.six_dp),
                0, context.getResources().getDimensionPixelSize(R.dimen.six_dp));
    }


    /**
     * Appends each non-null product's name followed by a newline, then trims the result to drop
     * the last newline. For example, products A, null and B give "A\nB", with no blank line for
     * the null entry. When the stored language is "it" or "fr" the getProductNameMm value is used;
     * otherwise getProductName is used.
     */
    public String getProductNames(List<ReceiptProduct> product) {
        String res = "";
        for (int i = 0; i < product.size(); i++) {
            ReceiptProduct model = product.get(i);
            if (model == null)
                continue;

            if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
                if (MDetect.INSTANCE.isUnicode()) {
                    res += model.getProductNameMm() + "\n";
                } else {
                    res += model.getProductNameMm() + "\n";
                }
            } else {
                res += model.getProductName() + "\n";
            }
        }
        return res.trim();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Reads the language code saved under "lang" and falls back to "en" when nothing is stored, so
     * callers can call equalsIgnoreCase on the result without a null check.
     */
    public static String checkLng(Context context) {
        String lng = AppStorePreferences.getString(context, "lang");
        if (lng == null)
            lng = "en";

        return lng;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView serviceName, serviceStatus, serviceDate, serviceTime;
        private CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.serviceName);
            serviceStatus = itemView.findViewById(R.id.serviceStatus);
            serviceDate = itemView.findViewById(R.id.serviceDate);
            serviceTime = itemView.findViewById(R.id.serviceTime);
            cardView = itemView.findViewById(R.id.cardView);

            serviceDate.setVisibility(View.GONE);
            serviceTime.setVisibility(View.GONE);
        }
    }

    /**
     * The position doubles as the stable id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The position is also returned as the view type, so every position has its own type and a
     * holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }
}
