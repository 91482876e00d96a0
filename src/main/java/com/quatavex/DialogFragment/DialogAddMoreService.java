/*
 * Receives the service, product and sub-product lists through its constructor and shows one row
 * per service, named by serviceName. Row positions match the services list because names is built
 * from it in the same order. A tap therefore looks up the service at the same index, filters the
 * products by its id, and either reports that nothing is available or opens ProductActivity and
 * closes the dialog.
 */
package com.quatavex.DialogFragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.quatavex.Activity.ProductActivity;
import com.quatavex.Fragment.HomeFragment;
import com.quatavex.Models.GetMoreService.GetMoreDataModel;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.R;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import me.zalvivan.mdetect.MDetect;

/**
 * Lists the services from get_more_service so another one can be added to the order. A tap
 * continues as a tap on Home's service grid does: the service's products go to ProductActivity.
 */
public class DialogAddMoreService extends DialogFragment {
    /**
     * These start as empty lists, so with the no-argument constructor the loops run zero times and
     * the list shows nothing.
     */
    ArrayList<GetMoreDataModel> services = new ArrayList<>();
    ArrayList<ProductModel> products = new ArrayList<>();
    ArrayList<SubProductModel> subProducts = new ArrayList<>();
    ListView listView;
    ImageView cancel;

    public DialogAddMoreService() {
    }

    public DialogAddMoreService(ArrayList<GetMoreDataModel> services, ArrayList<ProductModel> products,
                                ArrayList<SubProductModel> subProducts) {
        this.services = services;
        this.products = products;
        this.subProducts = subProducts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_add_more_service, container, false);
        //Remove background and title bar
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        listView = rootView.findViewById(R.id.service_list);
        cancel = rootView.findViewById(R.id.btn_cancel);
        // The click listener uses this list, and names.get(position) gives the title of the tapped
        // row.
        final ArrayList<String> names = new ArrayList<>();
        for (GetMoreDataModel service : services) {
            names.add(serviceName(service));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.spinner_item_popup, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<ProductModel> result = new ArrayList<>();
                for (ProductModel product : products) {
                    // Ids are compared with equals, and matching products keep the order they have
                    // in the products list.
                    if (product.getServiceId().equals(services.get(position).getId())) {
                        result.add(product);
                    }
                }
                if (result.isEmpty()) {
                    // The dialog stays open when no product belongs to the tapped service.
                    Utility.showToast(getActivity(), "Coming Soon");
                } else {
                    Intent i = new Intent(getActivity(), ProductActivity.class);
                    i.putExtra("product_title", names.get(position));
                    // The whole sub-product list is passed unfiltered; only the products are
                    // narrowed to this service.
                    i.putExtra("sub_product", subProducts);
                    i.putExtra("product", result);
                    startActivity(i);
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Same language rule as the Home grid: "it"/"fr" show name_mm, converted to Zawgyi when the
     * device is not Unicode.
     */
    private String serviceName(GetMoreDataModel service) {
        // The language is read again for each service, so every row follows the value stored when
        // the dialog builds its view.
        String lang = HomeFragment.checkLng(getActivity());
        if (lang.equalsIgnoreCase("it") || lang.equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                return service.getNameMm();
            }
            return Utility.changeFontUni2ZgString(service.getNameMm());
        }
        return service.getName();
    }
}
