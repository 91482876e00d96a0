/*
 * Binds sub-product rows, each showing a name chosen by the stored "lang" preference and the
 * model's first description image, loaded with Glide. "it" or "fr" use name_mm through the Utility
 * font helpers, picked by MDetect.INSTANCE.isUnicode(). Any other value, including the "en"
 * default, uses the plain name. The adapter itself sets no click listeners.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Activity.SubProductActivity;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

/**
 * Sub-product rows (image and name). Taps are handled by SubProductActivity's
 * RecyclerItemClickListener, so setClick only keeps the activity.
 */
public class SubProductAdapter extends RecyclerView.Adapter<SubProductAdapter.MyViewHolder> {
    Context context;
    List<SubProductModel> list;
    /**
     * Only setClick writes this field, and nothing in this class reads it.
     */
    public SubProductActivity click;

    public SubProductAdapter(SubProductActivity context, ArrayList<SubProductModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(SubProductActivity click) {
        this.click = click;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.sub_product_image);
            name = view.findViewById(R.id.sub_product_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_sub_product, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubProductModel model = list.get(position);
        // The comparison ignores case, so a stored "IT" or "Fr" also selects name_mm.
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.name, model.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.name, model.getNameMm());
            }
        } else {
            holder.name.setText(model.getName());
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.loader_darwin);
        options.error(R.drawable.loader_darwin);
        // Glide applies these in order: the image is first center-cropped to the view, then its
        // corners are rounded with a radius of Utility.dp2px(context, 8.0F), so the rounding
        // follows the cropped edges.
        options.transforms(new CenterCrop(), new RoundedCorners(Utility.dp2px(context, 8.0F)));
        Glide.with(context).load(model.getDescImage1()).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Same rule as SearchAdapter.checkLng: it returns "en" when no "lang" value is stored and
     * otherwise the stored string.
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
}
