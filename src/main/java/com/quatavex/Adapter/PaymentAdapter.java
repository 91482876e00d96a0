/*
 * Binds cart entries (GetAllCartDataModel) to rows of payment_receipt_item_view, one receipt line
 * per position. Each bind writes a 1-based row number, the discount difference or "-", the product
 * name, the quantity, the line amount and the unit MRP, with numbers grouped in US style. The name
 * gets a red "(Survey)" suffix when the MRP's integer part is 0. checkLng's "lang" value picks
 * getProductNameMm for "it" or "fr" and getProductName otherwise. The amount and rec_no fields are
 * rewritten on each bind, so they hold only the last bound row's values.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Activity.PaymentActivity;
import com.quatavex.Models.GetAllCart.GetAllCartDataModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {
    Context context;
    /**
     * amount is set on each bind to quantity times the MRP's integer part; the row never displays
     * it.
     */
    double amount, total_srp, total_mrp, discount;
    int rec_no = 0;
    List<GetAllCartDataModel> list;
    double total;
    Double rec_total_amt = 0.0;


    public PaymentAdapter(PaymentActivity context, List<GetAllCartDataModel> list) {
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
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final GetAllCartDataModel object = list.get(position);
        DecimalFormat decimalFormat = new DecimalFormat("0");
        DecimalFormat myFormat = new DecimalFormat("#,###");
        // The signature layout is hidden on every row.
        holder.singlayout.setVisibility(View.GONE);

        // position is never negative, so rec_no is at least 1 and the row number is always
        // written.
        rec_no = position + 1;
        if (rec_no > 0) {
            holder.rec_no_f.setText(String.valueOf(rec_no));
        }
        // intValue truncates, so a difference of 0.75 shows "-". A negative difference matches
        // neither branch and leaves the earlier text.
        if (object.getDiscountDiff().intValue() == 0) {
            holder.rec_discount.setText("-");
        } else if (object.getDiscountDiff().intValue() > 0) {
            holder.rec_discount.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getDiscountDiff()));
        }

        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                // The survey test also truncates, so an MRP of 0.5 counts as a survey item.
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

        // getQuantity returns a String here and must hold integer text, or parseInt throws
        // NumberFormatException. Example: "3" with an MRP of 1500.9 gives amount 3 × 1500 = 4500.
        holder.rec_qty.setText(object.getQuantity());
        amount = Integer.parseInt(object.getQuantity()) * object.getMrp().intValue();
        // The shown line amount comes from getAmount, not from the computed field.
        holder.rec_amt.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getAmount()));

        holder.price.setText(NumberFormat.getNumberInstance(Locale.US).format(object.getMrp()));
    }

    private String getSavePercentage(String mrp, String srp) {
        // Returns (mrp − srp) × 100 / mrp as text. For example, mrp "200" and srp "150" give
        // "25.0", and no saving gives "0 " with a trailing space. Non-numeric input throws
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
        private LinearLayout singlayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            // singlayout and img_sign are both looked up from R.id.img_sign, so they refer to the
            // same view.
            singlayout = itemView.findViewById(R.id.img_sign);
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
            price = itemView.findViewById(R.id.rec_price);
            disc_view = itemView.findViewById(R.id.discount_view);
            img_sign = itemView.findViewById(R.id.img_sign);

        }
    }

    // 5% of the given amount
    private String getTax(String total) {
        double amt = Double.parseDouble(total);
        if (amt > 0) {
            // "00" is appended to the double's text, so "200" gives 10.0 and returns "10.000".
            // Zero or negative input returns "0.00".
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
