/*
 * Shows ProductModel items as cards from product_adapter, each with a name, an image loaded by
 * Glide, and a tap that hands the item to ProductActivity.IntentSubProduct. The activity that
 * handles taps lives in the public click field, which only setClick fills. The constructor stores
 * the same activity only as context, so setClick must run before any card is tapped. For "it" or
 * "fr" the Mm name goes through one of two Utility helpers chosen by isUnicode; otherwise getName
 * is set directly.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Activity.ProductActivity;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    Context context;
    List<ProductModel> list;
    public ProductActivity click;

    /**
     * Must be called before a card is tapped, because the click listener dereferences this field
     * at tap time.
     */
    public void setClick(ProductActivity click) {
        this.click = click;
    }

    public ProductAdapter(ProductActivity context, ArrayList<ProductModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.product_adapter, parent, false);
        return new ProductAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductAdapter.MyViewHolder holder, int position) {
        final ProductModel obj = list.get(position);
        // checkLng is read twice per bind; a "lang" other than "it" or "fr", including the "en"
        // fallback, shows getName.
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.catTextView, obj.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.catTextView, obj.getNameMm());
            }
        } else {
            holder.catTextView.setText(obj.getName());
        }

        RequestOptions options = new RequestOptions();
        // The same drawable serves as the placeholder while loading and as the image when the load
        // fails.
        options.placeholder(R.drawable.loader_darwin);
        options.error(R.drawable.loader_darwin);
        // Center crop runs first, then corners are rounded with radius Utility.dp2px(context,
        // 8.0F).
        options.transforms(new CenterCrop(), new RoundedCorners(Utility.dp2px(context, 8.0F)));
        // Glide cancels the earlier request into a recycled catIcon, so a fast scroll does not
        // show an earlier item's image in this card.
        Glide.with(context).load(obj.getImage()).apply(options).into(holder.catIcon);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // obj is captured per bind, so the tap delivers the item that was bound to this
                // card.
                click.IntentSubProduct(obj);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when items before it move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are not shared between positions.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView catIcon;
        private TextView catTextView;
        private CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            catIcon = itemView.findViewById(R.id.catIcon);
            catTextView = itemView.findViewById(R.id.catTextView);
            cardView = itemView.findViewById(R.id.cardView);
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
