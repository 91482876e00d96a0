/*
 * Shows product price steps as RecyclerView rows. Each row has a localized name, a price block, a
 * select or survey button, and an expandable HTML description with an optional image pager.
 * onBindViewHolder chooses each row's layout from two model values: whether MRP is zero, which
 * gives a survey-style row, and whether the quantity is zero. Buttons are tagged with their
 * position and current count and pass through this adapter's onClick to the listener given to
 * setClick, so the caller decides what a click changes. The image names for an expanded row are
 * parsed into shared fields (jsonArray, myImageList, imageModelArrayList), which populateList and
 * init read right after they are set.
 */
package com.quatavex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatavex.Activity.ServiceDetailActivity;
import com.quatavex.Models.ProductStepTwo.PStepDataModel;
import com.quatavex.Models.ProductStepTwo.PriceImageModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.URLImageParser;
import com.quatavex.Utils.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceDetailAdapter extends RecyclerView.Adapter<ServiceDetailAdapter.MyViewHolder> implements View.OnClickListener {

    List<PStepDataModel> list;
    Context mContext;
    /**
     * Holds the image name array parsed for the row being bound; it is reset to null on each
     * expanded bind and read by populateList.
     */
    JSONArray jsonArray = null;
    public ServiceDetailActivity click;
    private String[] myImageList = new String[]{};
    private ArrayList<PriceImageModel> imageModelArrayList;
    /**
     * currentPage and NUM_PAGES are static, so every adapter instance and every pager share them,
     * and the most recent init call decides NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private View.OnClickListener onClickListener;

    /**
     * Forwards only views that carry an R.id.position tag, which onBindViewHolder sets on every
     * clickable control; clicks made before setClick is called are dropped.
     */
    @Override
    public void onClick(View v) {
        if (v != null && onClickListener != null && v.getTag(R.id.position) != null) {
            onClickListener.onClick(v);
        }
    }

    public void setClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ServiceDetailAdapter(ServiceDetailActivity context, ArrayList<PStepDataModel> list) {
        this.mContext = context;
        this.list = list;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_datail_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PStepDataModel model = list.get(position);
        if (holder == null || model == null)
            return;

        // For "it" or "fr" the getNameMm value is shown through one of two Utility font helpers,
        // chosen by MDetect.INSTANCE.isUnicode(); every other language shows getName as plain
        // text.
        if (checkLng(mContext).equalsIgnoreCase("it") || checkLng(mContext).equalsIgnoreCase("fr")) {

            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.name, model.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.name, model.getNameMm());
            }
        } else {
            holder.name.setText(model.getName());
        }

        // Names longer than 30 characters are limited to an 11-em width and wrapped onto two
        // lines.
        if (holder.name.getText().length() > 30) {
            holder.name.setEms(11);
            holder.name.setLines(2);
        }

        // MRP and SRP are numeric strings that parseDouble reads on every bind. An MRP of 0 hides
        // all price views. An SRP of 0 shows only MRP, in black, and places serviceDetail below
        // it. Any other case shows both prices, strikes through MRP and adds a saving percentage.
        if (Double.parseDouble(model.getMrp()) == 0) {
            holder.srp.setVisibility(View.GONE);
            holder.mrp.setVisibility(View.GONE);
            holder.save.setVisibility(View.GONE);
        } else if (Double.parseDouble(model.getSrp()) == 0) {
            holder.srp.setVisibility(View.GONE);
            holder.save.setVisibility(View.GONE);

            holder.mrp.setVisibility(View.VISIBLE);
            holder.mrp.setText(model.getMrp() + " " + mContext.getString(R.string.currency));
            holder.mrp.setTextColor(Color.parseColor("#000000"));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.serviceDetail.getLayoutParams();

            layoutParams.addRule(RelativeLayout.BELOW, R.id.mrp);

        } else {
            holder.srp.setVisibility(View.VISIBLE);
            holder.mrp.setVisibility(View.VISIBLE);
            holder.save.setVisibility(View.VISIBLE);

            holder.mrp.setText(model.getMrp() + " " + mContext.getString(R.string.currency));
            holder.srp.setText(model.getSrp() + " " + mContext.getString(R.string.currency));

            // The strike-through flag is ORed into the existing paint flags so the other text
            // flags are kept.
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.save.setText(mContext.getString(R.string.save) + " " + getSavePercentage(model.getMrp(), model.getSrp()));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mrp.getLayoutParams();

            layoutParams.setMarginStart(10);
            holder.mrp.setLayoutParams(layoutParams);
        }

        // A null quantity becomes "0". The count travels as a string tag on the buttons, and
        // parseInt reads it back below.
        String count = "0";
        count = model.getQuantity() != null ? String.valueOf(model.getQuantity()) : "0";
        // Default visibilities are reset on every bind because a holder can be bound again; the
        // branches below then override them.
        holder.addBtnLayout.setVisibility(View.VISIBLE);
        holder.increaseBtn.setVisibility(View.VISIBLE);
        holder.decreseBtn.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        holder.survey.setVisibility(View.GONE);

        // Quantity 0: a row with MRP 0 shows the survey string and no plus or minus controls,
        // while a priced row shows the selected string with a grey stroke.
        if (Integer.parseInt(count) == 0) {
            holder.addBtnLayout.setVisibility(View.VISIBLE);
            holder.survey.setVisibility(View.GONE);
            if (Double.parseDouble(model.getMrp()) == 0) {

                if (checkLng(mContext).equalsIgnoreCase("it")) {
                    if (holder.name.getText().length() > 35) {
                        holder.name.setEms(11);
                        holder.name.setLines(2);
                    }
                }

                holder.addBtnLayout.setText(mContext.getString(R.string.survey));
                holder.increaseBtn.setVisibility(View.GONE);
                holder.decreseBtn.setVisibility(View.GONE);
            } else {
                holder.addBtnLayout.setText(mContext.getString(R.string.selected));
                holder.increaseBtn.setVisibility(View.GONE);
            }
            holder.viewSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_grey_stroke_price));
            holder.addBtnLayout.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // The count and position tags let the click listener identify the row and its current
            // quantity from the view alone.
            holder.addBtnLayout.setTag(R.id.number, count);
            holder.addBtnLayout.setTag(R.id.position, position);
            holder.addBtnLayout.setOnClickListener(this);

        } else {
            // Nonzero quantity: a row with MRP 0 swaps the add button for the survey request text
            // and a cancel button, while a priced row shows the unselected string with a yellow
            // stroke.
            if (Double.parseDouble(model.getMrp()) == 0) {
                holder.survey.setVisibility(View.VISIBLE);
                holder.survey.setText(mContext.getResources().getString(R.string.survey_request));
                holder.survey.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp));

                holder.addBtnLayout.setVisibility(View.GONE);
                holder.increaseBtn.setVisibility(View.GONE);
                holder.decreseBtn.setVisibility(View.GONE);
                holder.cancel.setVisibility(View.VISIBLE);
                holder.cancel.setTag(R.id.number, count);
                holder.cancel.setTag(R.id.position, position);
                holder.cancel.setOnClickListener(this);
            } else {
                holder.survey.setVisibility(View.GONE);
                holder.addBtnLayout.setVisibility(View.VISIBLE);
                holder.addBtnLayout.setText(mContext.getString(R.string.unselected));
                holder.viewSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_yellow_stroke));
                holder.addBtnLayout.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.increaseBtn.setVisibility(View.GONE);
                holder.decreseBtn.setVisibility(View.GONE);
            }

            // Tags and the listener are set on all three controls whatever their visibility, so
            // any control that is shown forwards its position and count.
            holder.decreseBtn.setTag(R.id.number, count);
            holder.decreseBtn.setTag(R.id.position, position);
            holder.decreseBtn.setOnClickListener(this);

            holder.increaseBtn.setTag(R.id.number, count);
            holder.increaseBtn.setTag(R.id.position, position);
            holder.increaseBtn.setOnClickListener(this);

            holder.addBtnLayout.setTag(R.id.number, count);
            holder.addBtnLayout.setTag(R.id.position, position);
            holder.addBtnLayout.setOnClickListener(this);
        }

        // Details start collapsed. The toggle appears only when both description fields are
        // non-empty, and isEmpty is called on both of them.
        holder.serviceDetail.setVisibility(View.GONE);
        holder.mPager.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.GONE);
        if (!model.getDescription().isEmpty() && !model.getDescriptionMm().isEmpty()) {
            holder.hideShowDetail.setVisibility(View.VISIBLE);
        } else {
            holder.hideShowDetail.setVisibility(View.GONE);
        }

        if (model.isShowDetail()) {
            holder.serviceDetail.setVisibility(View.VISIBLE);
            jsonArray = null;
            // String.valueOf turns a null object into the text "null", so that text is treated the
            // same as having no images.
            String sliderImageArray = String.valueOf(model.getDescImage());
            if (sliderImageArray != null && !sliderImageArray.isEmpty() && !sliderImageArray.equals("null")) {
                holder.mPager.setVisibility(View.VISIBLE);
                holder.indicator.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mPager.getLayoutParams();
                // The pager gets a fixed height of 250 pixels. Right padding of 58 with
                // clipToPadding off, plus a page margin of -34, lets part of the next image show
                // beside the current one.
                holder.mPager.getLayoutParams().height = 250;
                layoutParams.addRule(RelativeLayout.BELOW, R.id.serviceDetail);
                holder.mPager.setClipToPadding(false);
                holder.mPager.setPadding(0, 0, 58, 0);
                holder.mPager.setPageMargin(-34);
                try {
                    // The description images are a JSON array of file names, and each name is
                    // turned into a full URL at the same index. If parsing fails, the stack trace
                    // is printed and the pager keeps the visibility set above without a new
                    // adapter.
                    jsonArray = new JSONArray(sliderImageArray);
                    String[] myImageList = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        myImageList[i] = "https://shop.example/uploads/product_price/" + jsonArray.getString(i);
                    }
                    this.myImageList = myImageList;
                    imageModelArrayList = new ArrayList<>();
                    imageModelArrayList = populateList();
                    init(holder);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no images the pager collapses to zero height, so it takes no space under
                // the description.
                holder.mPager.getLayoutParams().height = 0;
                holder.mPager.setVisibility(View.GONE);
                holder.indicator.setVisibility(View.GONE);
            }

            // When prices are hidden (MRP 0), the description is anchored directly under the name,
            // with a top margin of 50 for "it" and 20 otherwise.
            if (Double.parseDouble(model.getMrp()) == 0) {

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.serviceDetail.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.name);
                if (checkLng(mContext).equalsIgnoreCase("it")) {
                    layoutParams.setMargins(0, 50, 0, 0);
                } else {
                    layoutParams.setMargins(0, 20, 0, 0);
                }
            }

            // The description is HTML, rendered with URLImageParser for inline images and
            // Utility.UlTagHandler as the tag handler. "it" and "fr" use getDescriptionMm, which
            // is converted by changeFontUni2ZgString when isUnicode() is false.
            if (checkLng(mContext).equalsIgnoreCase("it") || checkLng(mContext).equalsIgnoreCase("fr")) {
                Spanned spanned;
                if (MDetect.INSTANCE.isUnicode()) {
                    spanned = Html.fromHtml(model.getDescriptionMm(), new URLImageParser(holder.serviceDetail, mContext), new Utility.UlTagHandler());
                } else {
                    spanned = Html.fromHtml(Utility.changeFontUni2ZgString(model.getDescriptionMm()), new URLImageParser(holder.serviceDetail, mContext), new Utility.UlTagHandler());
                }
                holder.serviceDetail.setText(spanned);
            } else {
                Spanned spanned = Html.fromHtml(model.getDescription(), new URLImageParser(holder.serviceDetail, mContext), new Utility.UlTagHandler());
                holder.serviceDetail.setText(spanned);
            }
            // The toggle label and arrow show the action a click would take: hide when expanded,
            // show when collapsed.
            holder.hideShowDetail.setText(mContext.getString(R.string.hide_detail));
            holder.hideShowDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_white, 0);
        } else {
            holder.hideShowDetail.setText(mContext.getString(R.string.show_detail));
            holder.hideShowDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
        }
        // The toggle carries only a position tag, with no count, which is still enough to pass
        // onClick's check.
        holder.hideShowDetail.setTag(R.id.position, position);
        holder.hideShowDetail.setOnClickListener(this);
        holder.addBtnLayout.setPadding(20, 0, 20, 0);
    }

    /**
     * Returns the saving as a whole-number percentage of MRP, with the fraction dropped. For
     * example, MRP 200 and SRP 150 give (50 × 100) / 200 = 25, so the result is "25%". When SRP is
     * at least MRP the result is "0 %". The caller reaches this only when both prices are nonzero,
     * so m is never zero here.
     */
    private String getSavePercentage(String mrp, String srp) {
        double s = Double.parseDouble(srp);
        double m = Double.parseDouble(mrp);
        double savePer = 0;

        savePer = (m - s);

        if (savePer > 0) {
            savePer = savePer * 100;
            savePer = savePer / m;
            return (int) savePer + "%";
        } else {
            return "0 %";
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds every view of one row. delete_cart is hidden as soon as the holder is created, and no
     * bind shows it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name, mrp, srp, save, serviceDetail,  hideShowDetail, cancel;
        private TextView addBtnLayout, survey,delete_cart;
        private ImageView increaseBtn, decreseBtn;
        private CirclePageIndicator indicator;
        private ViewPager mPager;
        View viewSelect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mPager = itemView.findViewById(R.id.pager);
            indicator = itemView.findViewById(R.id.indicator);
            name = itemView.findViewById(R.id.name);
            mrp = itemView.findViewById(R.id.mrp);
            srp = itemView.findViewById(R.id.srp);
            save = itemView.findViewById(R.id.save);
            serviceDetail = itemView.findViewById(R.id.serviceDetail);
            addBtnLayout = itemView.findViewById(R.id.addBtnLayout);
            decreseBtn = itemView.findViewById(R.id.decreseBtn);
            increaseBtn = itemView.findViewById(R.id.increaseBtn);
            hideShowDetail = itemView.findViewById(R.id.hideShowDetail);
            cancel = itemView.findViewById(R.id.cancel);
            survey = itemView.findViewById(R.id.survey1);
            viewSelect = itemView.findViewById(R.id.addLayoutMainView);
            delete_cart = itemView.findViewById(R.id.delete_cart);
            delete_cart.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup as ReceiptAdapter.checkLng: returns the saved "lang" code, or "en" when none is
     * stored.
     */
    public static String checkLng(Context context) {
        String lng = AppStorePreferences.getString(context, "lang");
        if (lng == null)
            lng = "en";
        return lng;
    }

    /**
     * Builds one PriceImageModel per jsonArray entry, taking the URL at the same index in
     * myImageList. It relies on both fields having been filled from the same array just before the
     * call, and returns an empty list when jsonArray is null.
     */
    private ArrayList<PriceImageModel> populateList() {

        ArrayList<PriceImageModel> list = new ArrayList<>();
        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                PriceImageModel imageModel = new PriceImageModel();
                imageModel.setImageUrl(myImageList[i]);
                list.add(imageModel);
            }

        }
        return list;
    }

    /**
     * Connects the image list to the row's pager and indicator. The indicator radius is 5 dp
     * converted to pixels, so a density of 2 gives 10 px, and NUM_PAGES becomes the image count.
     */
    private void init(@NonNull MyViewHolder holder) {

        holder.mPager.setAdapter(new SlidingImage_Adapter(mContext, imageModelArrayList));

        holder.indicator.setViewPager(holder.mPager);

        final float density = mContext.getResources().getDisplayMetrics().density;
        holder.indicator.setRadius(5 * density);
        NUM_PAGES = imageModelArrayList.size();

        final Handler handler = new Handler();
        // Each run moves the pager to currentPage with animation and then advances it. Once
        // currentPage reaches NUM_PAGES it wraps to 0, so with 3 images the pages go 0, 1, 2, 0.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                holder.mPager.setCurrentItem(currentPage++, true);
            }
        };

        // Pager listener over indicator
        holder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the shared currentPage in step with the page the user swipes to.
            @Override
            public void onPageSelected(int position) {
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The position serves as the item id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The position is returned as the view type, so holders are pooled per position and never
     * shared between rows.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }


}
