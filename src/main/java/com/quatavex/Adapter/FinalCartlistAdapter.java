package com.quatavex.Adapter;

import com.quatavex.Activity.FinalOrderActivity;
import com.quatavex.Models.GetCart.GetCartDataModel;

import java.util.ArrayList;

/**
 * Cart rows on the order summary screen. Same rows, tags and click forwarding as CartListAdapter
 * (every forwarded view carries R.id.position); FinalOrderActivity dispatches on the view ids.
 */
public class FinalCartlistAdapter extends CartListAdapter {

    public FinalCartlistAdapter(FinalOrderActivity mContext, ArrayList<GetCartDataModel> list) {
        super(mContext, list);
    }
}
