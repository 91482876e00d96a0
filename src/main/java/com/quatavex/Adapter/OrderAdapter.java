/*
 * Binds a list of MyOrderDataModel orders to cards inflated from order_new_adapter, one card per
 * position. Each bind does four things: it renders the vendor block as HTML from getVendorInfo,
 * joins product names through getProductNames, formats the total with US digit grouping, and picks
 * the status label, card color and vendor visibility from the status string. The call button opens
 * a DialogVendorCall for that order's vendors by casting the stored context back to
 * FragmentActivity. checkLng reads the "lang" preference, falling back to "en", and decides
 * whether product names come from getProductNameMm or getProductName.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.DialogFragment.DialogVendorCall;
import com.quatavex.Models.MyOrder.MyOrderDataModel;
import com.quatavex.Models.MyOrder.MyOrderProduct;
import com.quatavex.Models.MyOrder.MyOrderVendor;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    Context context;
    List<MyOrderDataModel> list;
    /**
     * Scratch text rewritten by every getVendorInfo call, so it holds only the vendor HTML of the
     * most recently bound order.
     */
    String vinfo = "";
    String vendor_info = "";

    /**
     * The context is kept as a plain Context, but the call-button listener casts it back to
     * FragmentActivity, which this parameter type guarantees. The list is kept by reference, so
     * the adapter shows later changes to it only after the owner notifies it.
     */
    public OrderAdapter(FragmentActivity context, ArrayList<MyOrderDataModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself; passing the parent
        // still applies the layout params.
        View view = inflater.inflate(R.layout.order_new_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderAdapter.MyViewHolder holder, final int position) {
        final MyOrderDataModel obj = list.get(position);
        // A null entry skips all binding, so the reused holder shows whatever its previous bind
        // left.
        if (obj != null) {
            final List<MyOrderVendor> vendorList = obj.getVendorData();
            final List<MyOrderProduct> productList = obj.getProduct();
            // getVendorInfo overwrites the vinfo field on every bind. A null or empty vendor list
            // gives an empty string and a blank vendor text.
            holder.vendorInfo.setText(Html.fromHtml(getVendorInfo(vendorList)));
            // With no products, only serviceName is written; the order number, date, time and
            // amount keep the holder's earlier text.
            if (productList != null && !productList.isEmpty()) {
                holder.orderno.setText(String.valueOf(obj.getId()));
                holder.serviceName.setText(getProductNames(productList));
                holder.serviceDate.setText(String.valueOf(obj.getDate()));
                holder.serviceTime.setText(String.valueOf(obj.getTime()));
                // Grouping follows Locale.US whatever the device locale, so a total of 12500
                // prints as "12,500".
                holder.serviceAmt.setText(NumberFormat.getNumberInstance(Locale.US).format(obj.getTotal()));
            } else {
                holder.serviceName.setText("No Data");
            }
            // getStatus() must be non-null here or this line throws. The chain below wraps it in
            // String.valueOf, which turns null into "null" and sends it to the final branch.
            // Showing "Upcoming" as "Confirmed" changes only the label, because the chain still
            // compares the raw status.
            if (obj.getStatus().equalsIgnoreCase("Upcoming")) {
                holder.servicestatus.setText("Confirmed");
            } else {
                holder.servicestatus.setText(obj.getStatus());
            }

            // A new listener is set on each bind and captures this order's vendorList, replacing
            // the one from the holder's previous order.
            holder.callvendor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty vendor list shows a toast instead of the dialog.
                    if (vendorList != null && !vendorList.isEmpty()) {
                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        DialogVendorCall alertDialog = new DialogVendorCall(vendorList);
                        alertDialog.show(fragmentManager, "");
                    } else {
                        Utility.showToast(context, "No Vendor");
                    }
                }
            });

            // Every branch sets both vendor views and the card color, so a recycled holder never
            // keeps another order's state. The first three statuses are matched case-insensitively
            // against string resources; "Confirmed" is a fixed literal.
            if (String.valueOf(obj.getStatus()).equalsIgnoreCase(context.getString(R.string.Idle))) {
                holder.vendorlayout.setVisibility(View.GONE);
                holder.callvendor.setVisibility(View.GONE);
                holder.cardViewstatus.setCardBackgroundColor(Color.parseColor("#dd3333"));
            } else if (String.valueOf(obj.getStatus()).equalsIgnoreCase(context.getString(R.string.Ongoing))) {
                holder.vendorlayout.setVisibility(View.VISIBLE);
                holder.callvendor.setVisibility(View.VISIBLE);
                holder.cardViewstatus.setCardBackgroundColor(Color.parseColor("#ffa500"));
            } else if (String.valueOf(obj.getStatus()).equalsIgnoreCase(context.getString(R.string.OCancel))) {
                holder.vendorlayout.setVisibility(View.GONE);
                holder.callvendor.setVisibility(View.GONE);
                holder.cardViewstatus.setCardBackgroundColor(Color.parseColor("#b3b3b3"));
            } else if (String.valueOf(obj.getStatus()).equalsIgnoreCase("Confirmed")) {
                holder.vendorlayout.setVisibility(View.VISIBLE);
                holder.callvendor.setVisibility(View.VISIBLE);
                holder.cardViewstatus.setCardBackgroundColor(Color.parseColor("#7bb23b"));
            } else {
                holder.vendorlayout.setVisibility(View.GONE);
                holder.callvendor.setVisibility(View.GONE);
                holder.cardViewstatus.setCardBackgroundColor(Color.parseColor("#967ddb"));
            }

            // Top padding uses getDimensionPixelOffset, which truncates the pixel value, and
            // bottom padding uses getDimensionPixelSize, which rounds it. The two can therefore
            // differ by one pixel for the same six_dp.
            holder.cardViewstatus.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.six_dp), 0, context.getResources().getDimensionPixelSize(R.dimen.six_dp));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView serviceName;
        private TextView serviceDate;
        private TextView servicestatus;
        private TextView serviceTime;
        private TextView serviceAmt;
        private TextView vendorInfo;
        private Button callvendor;
        private LinearLayout vendorlayout;
        private TextView orderno;
        private CardView cardViewstatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.serviceName);
            cardViewstatus = itemView.findViewById(R.id.card_status);
            serviceDate = itemView.findViewById(R.id.serviceDate);
            servicestatus = itemView.findViewById(R.id.serviceStatus);
            serviceTime = itemView.findViewById(R.id.serviceTime);
            serviceAmt = itemView.findViewById(R.id.serviceAmt);
            vendorInfo = itemView.findViewById(R.id.vendorInfo);
            callvendor = itemView.findViewById(R.id.callvendor);
            vendorlayout = itemView.findViewById(R.id.vendor_layout);
            orderno = itemView.findViewById(R.id.order_id);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an order's id changes when items above it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type. onCreateViewHolder ignores the type and
        // inflates the same layout, so a holder is reused only for the position it was created
        // for.
        return position;
    }

    private void dialContactPhone(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in through a tel: URI and leaves
        // placing the call to the user.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }

    /**
     * Each non-null product name gets a ". " prefix and a trailing newline, and trim then strips
     * only the final newline. For example, products A and B give ". A\n. B\n", returned as ". A\n.
     * B". An empty list returns "".
     */
    public String getProductNames(List<MyOrderProduct> productList) {
        String productname = "";

        for (int i = 0; i < productList.size(); i++) {
            MyOrderProduct myOrderProduct = productList.get(i);
            if (myOrderProduct != null) {
                // checkLng is read again for each product. For "it" or "fr" the Mm name is used
                // whichever value isUnicode returns.
                if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
                    if (MDetect.INSTANCE.isUnicode()) {
                        productname = productname + ". " + myOrderProduct.getProductNameMm() + "\n";
                    } else {
                        productname = productname + ". " + myOrderProduct.getProductNameMm() + "\n";
                    }
                } else {
                    productname = productname + ". " + myOrderProduct.getProductName() + "\n";
                }
            }
        }
        return productname.trim();
    }

    /**
     * Parses a JSON array string whose elements are objects with vcode, vname and service_name,
     * and appends one grey HTML block per element after a fixed header. The last block ends with
     * one <br>, earlier ones with two. A missing key or malformed JSON throws JSONException, which
     * is caught, so the text built so far is returned. Null or empty input returns just the
     * header. The local vinfo hides the field of the same name.
     */
    public String getVendorInfo1(String vendorInfo) {
        String vinfo = "<b><span style=\"color:#ECAA41 !important;font-size:18px !important;\">Vendor Informatoin</span></b><br/>";
        if (vendorInfo != null && !vendorInfo.isEmpty()) {
            Log.d("kct22222", vendorInfo);
            try {
                JSONArray jsonArray = new JSONArray(vendorInfo);
                String[] strings = new String[jsonArray.length()];
                // Looping through all the elements in json array
                for (int i = 0; i < jsonArray.length(); i++) {

                    // getString returns a nested object as its JSON text, which is then parsed
                    // again into a JSONObject.
                    strings[i] = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(strings[i]);
                    if (i == jsonArray.length() - 1) {
                        vinfo = vinfo + "<span style=\"color:#7f7f7f;\"><b>Code :</b> " + jsonObject.get("vcode") + "<br>" + "<b>Name :</b> " + jsonObject.get("vname") + "<br>" + "<b>Type</b> : " + jsonObject.get("service_name") + "<br>";
                    } else {
                        vinfo = vinfo + "<span style=\"color:#7f7f7f;\"><b>Code :</b> " + jsonObject.get("vcode") + "<br>" + "<b>Name : </b>" + jsonObject.get("vname") + "<br>" + "<b>Type</b> : " + jsonObject.get("service_name") + "<br><br>";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vinfo.trim();
    }

    /**
     * Rebuilds the vinfo field from scratch with one grey block per vendor holding service, phone,
     * name and code, each block followed by "<br/><br/>". trim leaves those tags because it strips
     * only whitespace. A null or empty list returns "", and elements must be non-null.
     */
    public String getVendorInfo(List<MyOrderVendor> vendorList) {
        vinfo = "";
        if (vendorList != null && !vendorList.isEmpty()) {

            for (int i = 0; i < vendorList.size(); i++) {
                vinfo = vinfo + "<span style=\"color:#7f7f7f;\"><b>Service :</b> " + vendorList.get(i).getServiceName() +
                        "<br>" + "<b>PHONE :</b> " + vendorList.get(i).getVphone1() +
                        "<br>" + "<b>NAME</b> : " + vendorList.get(i).getVname() +
                        "<br>" + "<b>CODE</b> : " + vendorList.get(i).getVcode() +
                        "<br/><br/>";
            }
        }
        return vinfo.trim();
    }

    /**
     * Returns the stored "lang" value, or "en" when none is stored; every adapter here compares
     * the result case-insensitively with "it" and "fr".
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        if (lng == null) {
            lng = "en";
        }
        return lng;
    }
}
