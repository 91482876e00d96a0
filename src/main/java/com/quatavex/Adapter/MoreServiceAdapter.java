/*
 * Binds a list of service price entries into selectable cards. Each card shows a localized name, a
 * price block, an add or survey control, and an expandable description with an optional image
 * carousel. onBindViewHolder reads each PStepDataModel and sets visibility, text and layout rules
 * for each price and quantity case. It tags each clickable view with its position, and sometimes
 * its quantity, then routes the click through the adapter's own onClick to the listener given by
 * setClick. When details are expanded and image names are present, the JSON array is parsed into
 * URLs, populateList wraps them as PriceImageModel entries, and init attaches them to that row's
 * pager. The parsed array, the URL list, the model list and the static page counters are
 * adapter-wide fields that hold whatever the last expanded bind left in them.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

/**
 * The adapter is itself the click listener, so one instance serves as the click target for every
 * tagged control in every row.
 */
public class MoreServiceAdapter extends RecyclerView.Adapter<MoreServiceAdapter.MyViewHolder> implements View.OnClickListener {
    public ServiceDetailActivity click;
    Context mContext;
    List<PStepDataModel> list;
    private View.OnClickListener onClickListener;

    /**
     * Image URLs for the row being bound. Each bind that parses images overwrites them, and
     * populateList reads them by index.
     */
    private String[] myImageList = {};
    private ArrayList<PriceImageModel> imageModelArrayList;
    /**
     * The most recently parsed image array. It is set to null at the start of each expanded bind
     * and then fixes the loop count in populateList.
     */
    JSONArray jsonArray = null;
    /**
     * Static, so the carousel page position and page count are shared by every instance of this
     * adapter and by every row, not kept per pager.
     */
    private static int currentPage = 0,NUM_PAGES = 0;

    public MoreServiceAdapter(FragmentActivity mContext, ArrayList<PStepDataModel> list) {
        this.mContext = mContext;
        this.list = list;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name,mrp,srp,save,serviceDetail, addBtnLayout,hideShowDetail,cancel,survey,delete_cart;
        private ViewPager mPager;
        private CirclePageIndicator indicator;
        private ImageView decreseBtn,increaseBtn;
        View viewSelect;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPager =  itemView.findViewById(R.id.pager);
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

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only from views that carry a position tag, and only once a listener
        // has been set through setClick. Anything else is dropped without effect.
        if (v != null && v.getTag( R.id.position) != null) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }

    /**
     * The given listener receives every click from tagged row controls. It can read the
     * R.id.position tag and, where set, the R.id.number tag holding the quantity string.
     */
    public void setClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.service_datail_adapter, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PStepDataModel dataModel = list.get(position);

        if (holder != null && dataModel != null) {
            // For "it" or "fr" the Mm name is shown, through addFontSu when MDetect reports
            // Unicode and through changeFontUni2Zg otherwise. Every other language, including the
            // "en" default from checkLng, shows the plain name.
            if (checkLng(mContext).equalsIgnoreCase("it") || checkLng(mContext).equalsIgnoreCase("fr")) {
                if (MDetect.INSTANCE.isUnicode()) {
                    Utility.addFontSu(holder.name, dataModel.getNameMm());
                } else {
                    Utility.changeFontUni2Zg(holder.name, dataModel.getNameMm());
                }
            }else {
                holder.name.setText(dataModel.getName());
            }

                // Names longer than 30 characters wrap to two lines at 11 ems wide. For example, a
                // 40-character name gets two lines, while a 25-character name keeps the layout's
                // default.
                if(holder.name.getText().length()>30){
                    holder.name.setEms(11);
                    holder.name.setLines(2);
                }
            // Prices arrive as strings and must parse as numbers, or Double.parseDouble throws. An
            // MRP of zero hides the whole price block and also selects the survey controls in the
            // branches below.
            if (Double.parseDouble(dataModel.getMrp()) == 0) {
                holder.srp.setVisibility(View.GONE);
                holder.mrp.setVisibility(View.GONE);
                holder.save.setVisibility(View.GONE);
            }
            else {

                // With an MRP but a zero SRP, only the MRP is shown, in black, and the description
                // is anchored below it.
                if(Double.parseDouble(dataModel.getSrp())==0){
                    holder.srp.setVisibility(View.GONE);
                    holder.save.setVisibility(View.GONE);
                    holder.mrp.setVisibility(View.VISIBLE);
                    holder.mrp.setText(dataModel.getMrp() + " " + mContext.getString(R.string.currency));
                    holder.mrp.setTextColor(Color.parseColor("#000000"));

                    RelativeLayout.LayoutParams paramsSd = (RelativeLayout.LayoutParams) holder.serviceDetail.getLayoutParams();
                    paramsSd.addRule(RelativeLayout.BELOW, R.id.mrp);

                }else {
                    // With both prices, the MRP is struck through, the SRP is shown, and a save
                    // percentage is worked out from the two. For example, MRP "200" and SRP "150"
                    // show the save label followed by "25%".
                    holder.srp.setVisibility(View.VISIBLE);
                    holder.mrp.setVisibility(View.VISIBLE);
                    holder.save.setVisibility(View.VISIBLE);
                    holder.mrp.setText(dataModel.getMrp() + " " + mContext.getString(R.string.currency));
                    holder.srp.setText(dataModel.getSrp() + " " + mContext.getString(R.string.currency));
                    // OR-ing keeps the existing paint flags and only adds strike-through.
                    holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.save.setText(mContext.getString(R.string.save) + " " + getSavePercentage(dataModel.getMrp(), dataModel.getSrp()));

                    RelativeLayout.LayoutParams paramsMrp = (RelativeLayout.LayoutParams) holder.mrp.getLayoutParams();
                    paramsMrp.setMarginStart(10);
                    holder.mrp.setLayoutParams(paramsMrp);
                }

            }

            // A null quantity is treated as "0". The string form is parsed below and also stored
            // in the R.id.number tags.
            String quantity = null;

            if (dataModel.getQuantity() != null) {
                quantity = String.valueOf(dataModel.getQuantity());
            } else {
                quantity = "0";
            }

            // Resets control visibility to a known state first, so the branches below only change
            // what differs.
            holder.addBtnLayout.setVisibility(View.VISIBLE);
            holder.increaseBtn.setVisibility(View.VISIBLE);
            holder.decreseBtn.setVisibility(View.GONE);
            holder.cancel.setVisibility(View.GONE);
            holder.survey.setVisibility(View.GONE);

            // Quantity zero means the item is not yet chosen, so the add button is the only
            // control, on a grey outline. It is labelled with the survey text when MRP is zero and
            // with the selected string otherwise.
            if (Integer.parseInt(quantity) == 0) {
                holder.addBtnLayout.setVisibility(View.VISIBLE);
                holder.survey.setVisibility(View.GONE);
                if (Double.parseDouble(dataModel.getMrp()) == 0) {
                    if (checkLng(mContext).equalsIgnoreCase("it")) {
                        // For "it", the survey case uses a 35-character threshold for two-line
                        // wrapping instead of the 30 used above.
                        if(holder.name.getText().length()>35){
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

                // Only the add button gets tags and a listener in this branch; the other controls
                // were hidden by the reset above.
                holder.addBtnLayout.setTag(R.id.number, quantity);
                holder.addBtnLayout.setTag(R.id.position, position);
                holder.addBtnLayout.setOnClickListener(this);

            } else {
                // A chosen item with zero MRP swaps the add button for a padded survey-request
                // label. It also shows a cancel control that carries the same position and
                // quantity tags.
                if (Double.parseDouble(dataModel.getMrp()) == 0) {
                    holder.survey.setVisibility(View.VISIBLE);
                    holder.survey.setText(mContext.getResources().getString(R.string.survey_request));
                    holder.survey.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp), mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp), mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp), mContext.getResources().getDimensionPixelOffset(R.dimen.ten_dp));
                    holder.addBtnLayout.setVisibility(View.GONE);
                    holder.increaseBtn.setVisibility(View.GONE);
                    holder.decreseBtn.setVisibility(View.GONE);
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.cancel.setTag(R.id.number, quantity);
                    holder.cancel.setTag(R.id.position, position);
                    holder.cancel.setOnClickListener(this);
                } else {
                    // A chosen priced item keeps only the add button, labelled with the unselected
                    // string on a yellow outline. Pressing it again reaches the listener with a
                    // non-zero quantity tag.
                    holder.survey.setVisibility(View.GONE);
                    holder.addBtnLayout.setVisibility(View.VISIBLE);
                    holder.addBtnLayout.setText(mContext.getString(R.string.unselected));
                    holder.viewSelect.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner_yellow_stroke));
                    holder.addBtnLayout.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.increaseBtn.setVisibility(View.GONE);
                    holder.decreseBtn.setVisibility(View.GONE);
                }

                // In the chosen state, all three controls get the same position and quantity tags
                // and the shared listener, even those the branch above hid.
                holder.decreseBtn.setTag(R.id.number, quantity);
                holder.decreseBtn.setTag(R.id.position, position);
                holder.decreseBtn.setOnClickListener(this);

                holder.increaseBtn.setTag(R.id.number, quantity);
                holder.increaseBtn.setTag(R.id.position, position);
                holder.increaseBtn.setOnClickListener(this);

                holder.addBtnLayout.setTag(R.id.number, quantity);
                holder.addBtnLayout.setTag(R.id.position, position);
                holder.addBtnLayout.setOnClickListener(this);
            }

            // The description and carousel start hidden and are revealed only when isShowDetail is
            // true.
            holder.serviceDetail.setVisibility(View.GONE);
            holder.mPager.setVisibility(View.GONE);
            holder.indicator.setVisibility(View.GONE);

            // The show/hide toggle appears only when both description variants are non-empty. If
            // either is empty, the toggle is hidden, even though an expanded item still renders
            // its description.
            if(!dataModel.getDescription().isEmpty() && !dataModel.getDescriptionMm().isEmpty()){
                holder.hideShowDetail.setVisibility(View.VISIBLE);
            }else{
                holder.hideShowDetail.setVisibility(View.GONE);
            }

            if (dataModel.isShowDetail()) {
                holder.serviceDetail.setVisibility(View.VISIBLE);
                jsonArray = null;

                // String.valueOf turns a null image value into the text "null", which is why that
                // literal is checked alongside the empty string.
                String input = String.valueOf(dataModel.getDescImage());
                Log.d("myInput",input);
                if (input != null && !input.isEmpty() && !input.equals("null"))
                {
                    holder.mPager.setVisibility(View.VISIBLE);
                    holder.indicator.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams paramsVp =  (RelativeLayout.LayoutParams) holder.mPager.getLayoutParams();

                    // The pager gets a fixed 250-pixel height. Turning clipping off, with a right
                    // padding of 58 and a page margin of -34, lets part of the next image show
                    // beside the current one.
                    holder.mPager.getLayoutParams().height = 250;
                    paramsVp.addRule(RelativeLayout.BELOW,R.id.serviceDetail);
                    holder.mPager.setClipToPadding(false);
                    holder.mPager.setPadding(0,0,58,0);
                    holder.mPager.setPageMargin(-34);

                    try {
                        // The value is expected to be a JSON array of file names, each prefixed
                        // with the fixed upload base URL. For example, ["a.png","b.png"] yields
                        // two URLs ending in a.png and b.png. On a JSONException the stack trace
                        // is printed and no adapter is set here.
                        jsonArray = new JSONArray(input);
                        String [] imgArray = new String[jsonArray.length()];

                        for(int i = 0; i < jsonArray.length(); i++)
                        {
                            imgArray[i] = "https://media-host.example/uploads/product_price/" + jsonArray.getString(i);
                        }

                        myImageList = imgArray;

                        imageModelArrayList = new ArrayList<>();
                        // populateList must run after myImageList and jsonArray are assigned
                        // above, since it walks both by the same index.
                        imageModelArrayList = populateList();
                        init(holder);
                    }catch(JSONException err){
                        err.printStackTrace();
                    }

                }else {
                    // A zero height stops the hidden pager from keeping its 250-pixel size from an
                    // earlier bind.
                    holder.mPager.getLayoutParams().height = 0;
                    holder.mPager.setVisibility(View.GONE);
                    holder.indicator.setVisibility(View.GONE);
                }

                // Without a price block, the description is anchored directly below the name. The
                // top margin is 50 for "it" and 20 for other languages.
                if (Double.parseDouble(dataModel.getMrp()) == 0) {
                    RelativeLayout.LayoutParams paramsSd = (RelativeLayout.LayoutParams) holder.serviceDetail.getLayoutParams();
                    paramsSd.addRule(RelativeLayout.BELOW, R.id.name);

                    if(checkLng(mContext).equalsIgnoreCase("it")) {
                        paramsSd.setMargins(0, 50, 0,0);
                    }else {
                        paramsSd.setMargins(0, 20, 0,0);
                    }

                }

                // The description is rendered from HTML. For "it" and "fr" the Mm variant is used,
                // converted by changeFontUni2ZgString unless MDetect reports Unicode. Images in
                // the markup load through URLImageParser, and custom tags go to UlTagHandler.
                if (checkLng(mContext).equalsIgnoreCase("it") || checkLng(mContext).equalsIgnoreCase("fr")) {

                    String descriptionMm = MDetect.INSTANCE.isUnicode() ? dataModel.getDescriptionMm() : Utility.changeFontUni2ZgString(dataModel.getDescriptionMm());
                    holder.serviceDetail.setText(Html.fromHtml(descriptionMm, new URLImageParser(holder.serviceDetail, mContext), new Utility.UlTagHandler()));

                } else {

                    holder.serviceDetail.setText(Html.fromHtml(dataModel.getDescription(), new URLImageParser(holder.serviceDetail, mContext), new Utility.UlTagHandler()));
                }
                // Expanded items offer the hide label with an up arrow; collapsed items offer the
                // show label with a down arrow.
                holder.hideShowDetail.setText(mContext.getString(R.string.hide_detail));
                holder.hideShowDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_arrow_drop_up_white,0);
            } else {
                holder.hideShowDetail.setText(mContext.getString(R.string.show_detail));
                holder.hideShowDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_arrow_drop_down,0);
            }

            // The toggle carries only a position tag, with no quantity.
            holder.hideShowDetail.setTag(R.id.position, position);
            holder.hideShowDetail.setOnClickListener(this);
            holder.addBtnLayout.setPadding(20,0,20,0);
        }

    }

    /**
     * Returns the discount of SRP against MRP as a truncated whole percentage. For example, MRP
     * "99" and SRP "66" give a save of 33, and 3300 / 99 = 33.33 shows as "33%". When SRP equals
     * or exceeds MRP it returns "0 %". The only caller reaches it with both prices non-zero, so
     * MRP is never zero in the division.
     */
    private String getSavePercentage(String mrp, String srp) {
        double fSrp = Double.parseDouble(srp);
        double fMrp = Double.parseDouble(mrp);
        double save = fMrp - fSrp;

        if (save > 0) {
            int percentage = (int) ((save * 100) / fMrp);
            return percentage + "%";
        }

        return 0 + " %";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * rebound for the same position value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Reads the stored "lang" preference and falls back to "en" when none is stored. Callers
     * compare the result ignoring case.
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
    /**
     * Builds one PriceImageModel per parsed entry, in order, and returns an empty list when
     * jsonArray is null. It needs myImageList to have at least as many entries as jsonArray, which
     * holds when both come from the same bind.
     */
    private ArrayList<PriceImageModel> populateList(){
        ArrayList<PriceImageModel> list = new ArrayList<>();
        if(jsonArray != null){
            for(int i = 0; i < jsonArray.length(); i++){
                PriceImageModel imageModel = new PriceImageModel();
                imageModel.setImageUrl(myImageList[i]);
                list.add(imageModel);
            }
        }

        return list;
    }
    /**
     * Attaches the current image list to the given row's pager and links the indicator to it. It
     * sizes the indicator dots at 5 dp converted to pixels (10 px at density 2.0) and stores the
     * page count in the shared static.
     */
    private void init(final MyViewHolder holder) {

        holder.mPager.setAdapter(new SlidingImage_Adapter(mContext,imageModelArrayList));
        holder.indicator.setViewPager(holder.mPager);
        final float density = mContext.getResources().getDisplayMetrics().density;
        holder.indicator.setRadius(5 * density);
        NUM_PAGES =imageModelArrayList.size();

        final android.os.Handler handler = new android.os.Handler();
        // When run, the Update task shows currentPage with animation and then advances it,
        // wrapping to 0 on reaching NUM_PAGES. With 3 pages it shows pages 0, 1, 2, then 0.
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

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared currentPage in step with manual swipes, so the Update task
                // resumes from the page last selected.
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
    }
