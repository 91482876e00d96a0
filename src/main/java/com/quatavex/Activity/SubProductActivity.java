/*
 * Lists the sub-products passed in the intent and opens the detail screen on a tap or an image
 * screen on a long press. The list arrives whole as the "product" extra, and this screen makes no
 * request of its own. A tap builds the pid and product id pair that ServiceDetailActivity loads
 * from. It also passes the row's name, picked by the saved language, as that screen's title.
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

import com.quatavex.Adapter.SubProductAdapter;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.RecyclerItemClickListener;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import me.zalvivan.mdetect.MDetect;

public class SubProductActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView back;
    NetworkServiceProvider serviceProvider;
    RecyclerView.LayoutManager layoutManager;
    SubProductAdapter productAdapter;
    ArrayList<SubProductModel> productlist = new ArrayList<>();
    TextView toolbar,sname;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subproduct_activity);
        Utility.hideKeyboard(this);
        serviceProvider = new NetworkServiceProvider(this);
        toolbar = findViewById(R.id.toolbar_common);
        back = findViewById(R.id.back_button);
        sname = findViewById(R.id.s_name);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        Intent intent = getIntent();
        productlist =(ArrayList<SubProductModel>) intent.getSerializableExtra("product");
        title = (String) intent.getSerializableExtra("product_title");
        toolbar.setText(title);

        // An empty list closes the screen at once, since there is nothing to pick.
        if (productlist.size()!=0)
        {
            productAdapter = new SubProductAdapter(this,productlist);
            layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();
            productAdapter.setClick(this);
        }
        else
        {
            finish();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Row taps and long presses come through this touch listener, which hands back the adapter
        // position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (productlist != null) {
                    PStepCarryObj pStepCarryObj = new PStepCarryObj();
                    // pid comes from the row's productId and productId from the row's id; the
                    // detail screen sends them to the server as given.
                    pStepCarryObj.setPid(productlist.get(position).getProductId());
                    pStepCarryObj.setProductId(productlist.get(position).getId());

                    // For the stored codes "it" or "fr", the name comes from getNameMm, drawn in a
                    // way chosen by MDetect; any other language uses getName.
                    if (checkLng(SubProductActivity.this).equalsIgnoreCase("it")||checkLng(SubProductActivity.this).equalsIgnoreCase("fr")){
                        if (MDetect.INSTANCE.isUnicode()) {
                            Utility.addFontSu(sname, productlist.get(position).getNameMm());
                        } else {
                            Utility.changeFontUni2Zg(sname, productlist.get(position).getNameMm());
                        }
                    } else {
                        sname.setText(productlist.get(position).getName());
                    }
                    Intent intent = new Intent(SubProductActivity.this, ServiceDetailActivity.class);
                    // The title is read back from sname, which is why sname is filled first.
                    intent.putExtra("product_title",sname.getText().toString());
                    intent.putExtra("product_data",pStepCarryObj);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
                if (productlist != null) {
                    Intent intent = new Intent(SubProductActivity.this, ImageViewActivity.class);
                    // A long press opens the row's first description image.
                    intent.putExtra("image_url",productlist.get(position).getDescImage1());
                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * Static so any screen can call it with a Context; a stored value is returned unchanged, so
     * callers compare it ignoring case.
     */
    public static String checkLng(Context context) {
        // Saved language, English when none is stored
        String lang = AppStorePreferences.getString(context, "lang");
        String lng;
        if (lang == null) {
            lng = "en";
        } else {
            lng = lang;
        }
        return lng;
    }
}
