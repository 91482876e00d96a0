/*
 * Lists products passed in the intent and opens a sub-product screen for a chosen one. onCreate
 * reads the products, the full sub-product list and the title from extras, then binds the products
 * to a vertical ProductAdapter or closes when there are none. IntentSubProduct filters that
 * sub-product list by product id, builds a display name in sname according to checkLng, and starts
 * SubProductActivity with the name and the filtered list.
 */
package com.quatavex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.ProductAdapter;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import me.zalvivan.mdetect.MDetect;

public class ProductActivity extends AppCompatActivity {

    TextView toolbar, sname;
    ImageView back;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ProductAdapter productAdapter;
    NetworkServiceProvider serviceProvider;
    ArrayList<SubProductModel> subproductlist = new ArrayList<>();
    ArrayList<ProductModel> productlist = new ArrayList<>();
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activity);

        Utility.hideKeyboard(this);
        serviceProvider = new NetworkServiceProvider(this);
        toolbar = findViewById(R.id.toolbar_common);
        back = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.recyclerview);
        sname = findViewById(R.id.s_name);

        recyclerView.setHasFixedSize(true);

        Intent intent = getIntent();
        productlist = (ArrayList<ProductModel>) intent.getSerializableExtra("product");
        subproductlist = (ArrayList<SubProductModel>) intent.getSerializableExtra("sub_product");
        title = (String) intent.getSerializableExtra("product_title");
        toolbar.setText(title);

        // An empty product list ends the activity straight away, so no adapter or layout manager
        // is set.
        if (productlist.size() != 0) {

            productAdapter = new ProductAdapter(ProductActivity.this, productlist);
            layoutManager = new LinearLayoutManager(ProductActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            // Hands this activity to the adapter through setClick.
            productAdapter.setClick(this);

        } else {
            finish();
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void IntentSubProduct(ProductModel productModel) {
        // With no sub-products at all, nothing happens. If the list has entries but none match
        // this product, SubProductActivity still opens with an empty list.
        if (subproductlist.size() != 0) {
            ArrayList<SubProductModel> subpro = new ArrayList<>();
            subpro.clear();
            for (int i = 0; i < subproductlist.size(); i++) {
                // Ids are compared by value with equals. Each match is copied into a new
                // SubProductModel that carries only the id, the product id, both names and the
                // first description image.
                if (subproductlist.get(i).getProductId().equals(productModel.getId())) {
                    SubProductModel subProductModel = new SubProductModel();
                    subProductModel.setId(subproductlist.get(i).getId());
                    subProductModel.setProductId(subproductlist.get(i).getProductId());
                    subProductModel.setName(subproductlist.get(i).getName());
                    subProductModel.setNameMm(subproductlist.get(i).getNameMm());
                    subProductModel.setDescImage1(subproductlist.get(i).getDescImage1());
                    subpro.add(subProductModel);
                }

            }

            // A stored language of "it" or "fr", in any case, uses the NameMm text. It is written
            // through addFontSu when MDetect reports Unicode and through changeFontUni2Zg
            // otherwise. Any other language uses the plain name.
            if (checkLng(ProductActivity.this).equalsIgnoreCase("it") || checkLng(ProductActivity.this).equalsIgnoreCase("fr")) {
                if (MDetect.INSTANCE.isUnicode()) {
                    Utility.addFontSu(sname, productModel.getNameMm());
                } else {
                    Utility.changeFontUni2Zg(sname, productModel.getNameMm());
                }
            } else {
                sname.setText(productModel.getName());
            }
            Intent intent = new Intent(ProductActivity.this, SubProductActivity.class);
            // The title is read back from sname after the helper calls above, so it carries
            // whatever text they placed in the view.
            intent.putExtra("product_title", sname.getText().toString());
            intent.putExtra("product", subpro);
            startActivity(intent);
        }

    }

    public static String checkLng(Context context) {
        // Falls back to "en" when no "lang" value is stored, so callers can compare the result
        // without a null check.
        String lng = AppStorePreferences.getString(context, "lang");
        if (lng == null) {
            return "en";
        } else {
            return lng;
        }
    }
}
