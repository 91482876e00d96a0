/*
 * Binds search results to one-line rows and routes each tap back to SearchActivity. The row label
 * depends on the stored "lang" preference: "it" or "fr" show the model's name_mm through the
 * Utility font helpers, chosen by MDetect.INSTANCE.isUnicode(), and any other value shows the
 * plain name. Taps do nothing until setClick has given the adapter an activity.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Activity.SearchActivity;
import com.quatavex.Models.Search.SearchDataModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import me.zalvivan.mdetect.MDetect;

/**
 * Search results. A tap on a "sub_product" result opens its service detail; any other result is a
 * product and opens its sub-product list.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    List<SearchDataModel> list;
    /**
     * The constructor leaves this null even though it receives the same activity, so every row tap
     * returns early until setClick is called.
     */
    public SearchActivity click;

    public SearchAdapter(SearchActivity context, ArrayList<SearchDataModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(SearchActivity click) {
        this.click = click;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.search_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The listener captures this model, so a tap acts on the item bound here rather than
        // re-reading the list at click time.
        final SearchDataModel model = list.get(position);
        if (checkLng(context).equalsIgnoreCase("it") || checkLng(context).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.name, model.getNameMm());
            } else {
                Utility.changeFontUni2Zg(holder.name, model.getNameMm());
            }
        } else {
            holder.name.setText(model.getName());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click == null) return;
                // The type test ignores case and puts the constant first, so a null type is not an
                // error and falls to the product branch.
                if ("sub_product".equalsIgnoreCase(model.getType())) {
                    click.IntentServiceDetailView(model);
                } else {
                    click.IntentSubProductView(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns "en" when nothing is stored under "lang", so callers can compare without a null
     * check.
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
}
