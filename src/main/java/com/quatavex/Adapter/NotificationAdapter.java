/*
 * Fills one row per notification model with its date, title and content. The title and content go
 * through Utility.addFontSu when MDetect reports Unicode, and through Utility.changeFontUni2Zg
 * otherwise.
 */
package com.quatavex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Activity.NotificationActivity;
import com.quatavex.Activity.ProductActivity;
import com.quatavex.Models.Noti.NotiDataModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.Utility;

import java.util.List;

import me.zalvivan.mdetect.MDetect;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    List<NotiDataModel> list;
   public ProductActivity click;

    public NotificationAdapter(NotificationActivity mContext, List<NotiDataModel> list) {
        this.context = mContext;
        this.list = list;

    }

    /**
     * Stores the activity in the public click field; onBindViewHolder never reads it.
     */
    public void setClick(ProductActivity click) {
        this.click = click;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title,date ,content;
        private LinearLayout notiText;

        public MyViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            notiText = view.findViewById(R.id.noitText);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflaterAndroid.inflate(R.layout.noti_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NotiDataModel dataModel = list.get(position);
        if (holder != null && dataModel != null) {
            // Only the text before the first space is shown, so a value "A B" shows "A", and a
            // value with no space is shown whole. A null date would throw here.
            String[] created_date = dataModel.getDate().split(" ");
            holder.date.setText(created_date[0]);

            // The same MDetect check decides the rendering path for both title and content, so the
            // two always match.
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(holder.title, dataModel.getTitle());
                Utility.addFontSu(holder.content, dataModel.getContent());

            }else {
                Utility.changeFontUni2Zg(holder.title, dataModel.getTitle());
                Utility.changeFontUni2Zg(holder.content, dataModel.getContent());

            }



        }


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
     * Each position is its own view type, so a holder is only rebound for the same position value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns the stored "lang" preference, or "en" when none is set.
     */
    public static String checkLng(Context mContext) {
        String lng = AppStorePreferences.getString(mContext, "lang");
        return lng == null ? "en" : lng;
    }
}
