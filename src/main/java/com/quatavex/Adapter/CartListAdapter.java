/*
 * Binds a list of cart items to RecyclerView rows, each showing a product name, a price block and
 * quantity buttons. The name text depends on the stored "lang" preference. The price block has
 * three forms, chosen by whether mrp and srp parse to zero. Every button the adapter wires sends
 * its click to the adapter itself, tagged with the row's quantity string (R.id.number) and index
 * (R.id.position). The adapter forwards such a click to the listener given through setCLick, so
 * clicks are dropped until that method is called.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatavex.Fragment.CartFragment;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> implements View.OnClickListener {
    Context mContext;
    List<GetCartDataModel> list;
    public CartFragment click;
    /**
     * Finds each child view once when the row is inflated, so onBindViewHolder can change them for
     * each item without searching again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ViewPager mPager;
        private CirclePageIndicator indicator;
        private TextView name, mrp, srp, save, serviceDetail;
        private TextView addBtnLayout;
        private ImageView decreseBtn, increaseBtn;
        private TextView hideShowDetail;
        private TextView cancel, survey;
        View viewSelect;
        private TextView delete_cart;

        public MyViewHolder(View view) {
            super(view);
            mPager = view.findViewById(R.id.pager);
            indicator = view.findViewById(R.id.indicator);
            name = view.findViewById(R.id.name);
            mrp = view.findViewById(R.id.mrp);
            srp = view.findViewById(R.id.srp);
            save = view.findViewById(R.id.save);
            serviceDetail = view.findViewById(R.id.serviceDetail);
            addBtnLayout = view.findViewById(R.id.addBtnLayout);
            decreseBtn = view.findViewById(R.id.decreseBtn);
            increaseBtn = view.findViewById(R.id.increaseBtn);
            hideShowDetail = view.findViewById(R.id.hideShowDetail);
            cancel = view.findViewById(R.id.cancel);
            survey = view.findViewById(R.id.survey1);
            viewSelect = view.findViewById(R.id.addLayoutMainView);
            delete_cart = view.findViewById(R.id.delete_cart);

            // The delete button starts hidden, and onBindViewHolder shows it only for items whose
            // mrp is not zero; hideShowDetail is set to INVISIBLE rather than GONE, so it keeps
            // its space in the layout.
            delete_cart.setVisibility(View.GONE);
            hideShowDetail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The adapter keeps the given list object itself rather than a copy, so changes the caller
     * makes to it appear on the next bind or count.
     */
    public CartListAdapter(FragmentActivity mContext, ArrayList<GetCartDataModel> list) {
        this.mContext = mContext;
        this.list = list;
    }
    /**
     * Stays null until setCLick is called; until then onClick drops every click.
     */
    private View.OnClickListener onClickListener;

    /**
     * Forwards a click only when the view carries an R.id.position tag, which every button wired
     * in onBindViewHolder gets, so the outer listener can read the row index and quantity from the
     * tags.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v.getTag(R.id.position) != null && onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }

    public void setCLick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params are resolved.
        View v = vi.inflate(R.layout.service_datail_adapter, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind rewrites visibility, text, tags and listeners, because a holder may have shown
        // another state of its row before.
        GetCartDataModel cartItem = list.get(position);
        String lng = AppStorePreferences.getString(mContext, "lang");
        if (holder != null) {
            if (cartItem != null) {
                if (lng != null) {
                    // For "it" or "fr" the alternative name from getProductNameMm is given to one
                    // of two Utility helpers, chosen by whether MDetect reports Unicode; a missing
                    // preference falls back to getProductName.
                    if (lng.equalsIgnoreCase("it") || lng.equalsIgnoreCase("fr")) {
                        if (MDetect.INSTANCE.isUnicode()) {
                            Utility.addFontSu(holder.name, cartItem.getProductNameMm());
                        } else {
                            Utility.changeFontUni2Zg(holder.name, cartItem.getProductNameMm());
                        }
                    } else
                        holder.name.setText(cartItem.getProductName());
                } else {
                    holder.name.setText(cartItem.getProductName());
                }
                // A name longer than 32 characters is narrowed to 11 ems and set to two lines, so
                // it wraps instead of pushing the price aside.
                if (holder.name.getText().toString().length() > 32) {
                    holder.name.setEms(11);
                    holder.name.setLines(2);
                }

                // Three price forms: mrp zero hides every price view and the delete button; srp
                // zero shows only mrp in plain black; otherwise mrp is struck through beside srp
                // and a saving line. Double.parseDouble throws on a null or non-numeric string.
                if (Double.parseDouble(cartItem.getMrp()) == 0) {
                    holder.srp.setVisibility(View.GONE);
                    holder.mrp.setVisibility(View.GONE);
                    holder.save.setVisibility(View.GONE);
                    holder.delete_cart.setVisibility(View.GONE);
                } else if (Double.parseDouble(cartItem.getSrp()) == 0) {
                    holder.srp.setVisibility(View.GONE);
                    holder.save.setVisibility(View.GONE);
                    holder.mrp.setVisibility(View.VISIBLE);
                    holder.mrp.setText(cartItem.getMrp() + " " + mContext.getString(R.string.currency));
                    holder.mrp.setTextColor(Color.parseColor("#000000"));
                    // A rebound holder may still strike through the price of an earlier item.
                    holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.delete_cart.setVisibility(View.VISIBLE);
                } else {
                    holder.srp.setVisibility(View.VISIBLE);
                    holder.mrp.setVisibility(View.VISIBLE);
                    holder.save.setVisibility(View.VISIBLE);
                    holder.mrp.setText(cartItem.getMrp() + " " + mContext.getString(R.string.currency));
                    holder.srp.setText(cartItem.getSrp() + " " + mContext.getString(R.string.currency));
                    // Example: mrp "200" and srp "150" show "200" struck through, "150" and the
                    // save label followed by "25%".
                    holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.save.setText(mContext.getString(R.string.save) + " " + getSavePercentage(cartItem.getMrp(), cartItem.getSrp()));
                    RelativeLayout.LayoutParams mrpLayoutParams = (RelativeLayout.LayoutParams) holder.mrp.getLayoutParams();
                    // setMarginStart takes pixels, so this gap is 10 pixels on any screen density.
                    mrpLayoutParams.setMarginStart(10);
                    holder.mrp.setLayoutParams(mrpLayoutParams);
                    holder.delete_cart.setVisibility(View.VISIBLE);
                }
                // A null quantity is treated as "0"; Integer.parseInt below throws on a value such
                // as "1.5".
                String quantity = "0";
                if (cartItem.getQuantity() != null)
                    quantity = cartItem.getQuantity();
                // Resets the quantity controls to a known state before the branches below show
                // only the ones that apply.
                holder.addBtnLayout.setVisibility(View.VISIBLE);
                holder.decreseBtn.setVisibility(View.GONE);
                holder.cancel.setVisibility(View.GONE);
                holder.survey.setVisibility(View.GONE);
                // Nothing in the cart yet: the main button reads "survey" for items whose mrp is
                // zero and "add" for others, and only priced items show the increase button.
                if (Integer.parseInt(quantity) == 0) {
                    holder.addBtnLayout.setVisibility(View.VISIBLE);
                    holder.addBtnLayout.setOnClickListener(this);
                    holder.survey.setVisibility(View.GONE);
                    if (Double.parseDouble(cartItem.getMrp()) == 0) {
                        // checkLng turns a missing preference into "en", so this extra wrapping
                        // applies only when "it" is stored.
                        if (checkLng(mContext).equalsIgnoreCase("it")) {
                            holder.addBtnLayout.setEms(10);
                            holder.addBtnLayout.setLines(3);
                        }
                        holder.addBtnLayout.setText(mContext.getString(R.string.survey));
                        holder.increaseBtn.setVisibility(View.GONE);
                        holder.decreseBtn.setVisibility(View.GONE);
                    } else {
                        holder.addBtnLayout.setText(mContext.getString(R.string.add));
                        holder.increaseBtn.setVisibility(View.VISIBLE);
                    }
                    holder.addBtnLayout.setTag(R.id.number, quantity);
                    holder.addBtnLayout.setTag(R.id.position, position);
                    holder.addBtnLayout.setOnClickListener(this);
                } else {
                    // A survey item that has a quantity shows the survey request text and a cancel
                    // button, and hides all quantity buttons.
                    if (Double.parseDouble(cartItem.getMrp()) == 0) {
                        holder.survey.setVisibility(View.VISIBLE);
                        holder.survey.setText(mContext.getResources().getString(R.string.survey_request));
                        holder.survey.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp), mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp),
                                mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp), mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp));
                        holder.addBtnLayout.setVisibility(View.GONE);
                        holder.increaseBtn.setVisibility(View.GONE);
                        holder.decreseBtn.setVisibility(View.GONE);
                        holder.cancel.setVisibility(View.VISIBLE);
                        holder.cancel.setTag(R.id.number, quantity);
                        holder.cancel.setTag(R.id.position, position);
                        holder.cancel.setOnClickListener(this);
                    } else {
                        holder.survey.setVisibility(View.GONE);
                        holder.increaseBtn.setVisibility(View.VISIBLE);
                        holder.decreseBtn.setVisibility(View.VISIBLE);
                        holder.addBtnLayout.setVisibility(View.VISIBLE);
                    }
                    // The increase and decrease buttons are tagged even when hidden; hidden views
                    // receive no clicks, so the tags matter only when they are shown.
                    holder.decreseBtn.setTag(R.id.number, quantity);
                    holder.decreseBtn.setTag(R.id.position, position);
                    holder.decreseBtn.setOnClickListener(this);
                    holder.increaseBtn.setTag(R.id.number, quantity);
                    holder.increaseBtn.setTag(R.id.position, position);
                    holder.increaseBtn.setOnClickListener(this);
                    holder.addBtnLayout.setTag(R.id.number, quantity);
                    holder.addBtnLayout.setTag(R.id.position, position);
                    holder.addBtnLayout.setOnClickListener(this);
                    // Shows the raw quantity string on the main button.
                    holder.addBtnLayout.setText(cartItem.getQuantity());
                }
                holder.viewSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_nocolor_stroke));
                // The delete button is tagged and wired for every item; it can be clicked only
                // where the price branch above made it visible.
                holder.delete_cart.setTag(R.id.number, quantity);
                holder.delete_cart.setTag(R.id.position, position);
                holder.delete_cart.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns the share of mrp saved as a percentage: d = mrp - srp and save = 100 * d / mrp.
     * Example: mrp 300 and srp 200 give d = 100 and 33.333…, formatted as "33.33%". When d is not
     * positive the result is "0 %", with a space the positive form lacks.
     */
    private String getSavePercentage(String mrp, String srp) {
        double save = 0;
        double srpD = Double.parseDouble(srp);
        double mrpD = Double.parseDouble(mrp);
        double d = mrpD - srpD;
        if (d > 0)
            save = (100 * d) / mrpD;
        // "##.##" keeps at most two decimals and drops trailing zeros, so 25.0 prints as "25".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        if (d > 0) {
            // get the formatted value using the DecimalFormat class.
            return decimalFormat.format(save) + "%";
        } else {
            return "0" + " %";
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call.
        return list.size();
    }

    /**
     * Returns the stored language code, or "en" when none is stored; it is static so other code
     * can call it with any Context.
     */
    public static String checkLng(Context context) {
        String lng = AppStorePreferences.getString(context, "lang");
        if (lng == null)
            lng = "en";
        return lng;
    }
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items are inserted or removed
        // above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView pools holders by type, so a holder
        // is only ever rebound to the same position.
        return position;
    }
}
