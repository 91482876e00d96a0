/*
 * Binds ReceiptProduct entries to rows of payment_receipt_item_view, one receipt line per
 * position. Each bind writes a 1-based row number, the discount difference or "-", the quantity,
 * the line amount, the unit MRP and the product name, with numbers grouped in US style. The name
 * gets a red "(Survey)" suffix when the MRP's integer part is 0. Quantity is a Number here and is
 * shown through String.valueOf. checkLng's "lang" value picks getProductNameMm for "it" or "fr".
 * amount and rec_no are rewritten on each bind.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Activity.PaymentReceiptDetailActivity;
import com.quatavex.Models.MyReceipt.ReceiptProduct;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

public class PaymentRItemAdapter extends RecyclerView.Adapter<PaymentRItemAdapter.MyViewHolder> {
    Context context;
    double amount, total_srp, total_mrp, discount;
    int rec_no = 0;
    List<ReceiptProduct> list;
    Double rec_total_amt = 0.0;


    public PaymentRItemAdapter(PaymentReceiptDetailActivity context, List<ReceiptProduct> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.payment_receipt_item_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentRItemAdapter.MyViewHolder holder, int position) {
        final ReceiptProduct object = list.get(position);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormat myFormat = new DecimalFormat("0");

        // position is never negative, so the row number is at least 1 and is always written.
        rec_no = position + 1;
        if (rec_no > 0) {
            holder.rec_no_f.setText(String.valueOf(rec_no));
        }
        // intValue truncates, so 0.4 shows "-". A negative difference matches neither branch and
        // keeps the holder's earlier text.
        if(object.getDiscountDiff().intValue() == 0){
            holder.rec_discount.setText("-");
        } else if(object.getDiscountDiff().intValue() > 0){
            holder.rec_discount.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getDiscountDiff()));
        }
        Log.e("Amount>>", String.valueOf(object.getAmount()));
        holder.rec_qty.setText(String.valueOf(object.getQuantity()));
        // Both factors are truncated before multiplying, so quantity 2 and MRP 99.5 give 198. The
        // row shows getAmount instead.
        amount = object.getQuantity().intValue() * object.getMrp().intValue();
        holder.rec_amt.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getAmount()));
         holder.price.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getMrp()));

        // The name is set last here. For "it" or "fr" the Mm name is used whichever value
        // isUnicode returns.
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                // The survey test truncates, so an MRP of 0.5 also gets the red "(Survey)" suffix.
                if (object.getMrp().intValue() == 0) {
                    holder.rec_desc.setText(Html.fromHtml(object.getProductNameMm() + " <span style='color:red !important;'>(Survey)</span>"));
                } else {
                    holder.rec_desc.setText(object.getProductNameMm());
                }
            } else {
                if (object.getMrp().intValue() == 0) {
                    holder.rec_desc.setText(Html.fromHtml(object.getProductNameMm() + " <span style='color:red !important;'>(Survey)</span>"));
                } else {
                    holder.rec_desc.setText(object.getProductNameMm());
                }
            }
        } else {
            if (object.getMrp().intValue() == 0) {
                holder.rec_desc.setText(Html.fromHtml(object.getProductName() + " <span style='color:red !important;'>(Survey)</span>"));
            } else {
                holder.rec_desc.setText(object.getProductName());
            }
        }
    }

    private String getSavePercentage(String mrp, String srp) {
        // Returns (mrp − srp) × 100 / mrp as text. For example, mrp "80" and srp "60" give "25.0",
        // while a zero or negative saving gives "0 ". Non-numeric input throws
        // NumberFormatException.
        double srpValue = Double.parseDouble(srp);
        double mrpValue = Double.parseDouble(mrp);
        double disc = mrpValue - srpValue;
        if (disc > 0) {
            double per = disc * 100 / mrpValue;
            return "" + per;
        } else {
            return "0 ";
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The base Adapter returns RecyclerView.NO_ID, so rows here carry no ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // created for.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView rec_desc;
        private TextView rec_qty;
        private TextView rec_amt;
        private TextView rec_total, price;
        private TextView rec_tax, rec_no_f;
        private TextView rec_discount;


        View rec_tot_view, rec_tax_view, img_sign;
        private TextView disc_amount;
        private LinearLayout disc_view;

        /**
         * No signature view is hidden in this holder, so img_sign keeps the visibility set in the
         * layout.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            rec_desc = itemView.findViewById(R.id.rec_dec);
            rec_qty = itemView.findViewById(R.id.rec_unit);
            rec_amt = itemView.findViewById(R.id.rec_amt);
            rec_total = itemView.findViewById(R.id.rec_total);
            rec_tax = itemView.findViewById(R.id.rec_total1);
            rec_no_f = itemView.findViewById(R.id.rec_no_f);
            rec_discount = itemView.findViewById(R.id.rec_discount);
            rec_tot_view = itemView.findViewById(R.id.tot_footer);
            rec_tax_view = itemView.findViewById(R.id.tot_footer1);
            disc_amount = itemView.findViewById(R.id.discount_amount);
            disc_view = itemView.findViewById(R.id.discount_view);

            img_sign = itemView.findViewById(R.id.img_sign);
            price = itemView.findViewById(R.id.rec_price);
        }
    }

    // 5% of the given amount
    private String getTax(String total) {
        // "40" gives 2.0 and, with "00" appended, returns "2.000". Zero or negative input returns
        // "0.00".
        double amt = Double.parseDouble(total);
        if (amt > 0) {
            double per = amt * 0.05;
            return per + "00";
        } else {
            return "0.00";
        }

    }

    public static String checkLng(Context mContext) {
        // Falls back to "en" when no language has been stored.
        String lng = AppStorePreferences.getString(mContext, "lang");
        if (lng == null) {
            lng = "en";
        }
        return lng;
    }
}
