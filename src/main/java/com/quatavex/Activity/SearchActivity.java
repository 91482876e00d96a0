/*
 * Lets the user type a query and, on Enter or the search icon, fires two requests: a product
 * search, whose hits fill a RecyclerView through SearchAdapter, and a "get more service" catalogue
 * fetch, which fills productlist and subproductlist. IntentSubProductView filters subproductlist
 * by the chosen product's id, so its result depends on the catalogue response having already
 * arrived. IntentServiceDetailView needs only the chosen item. Both navigation methods pick the
 * title text according to the stored language and pass it on through the sname TextView. Both
 * requests share one progress bar, and each callback hides it.
 */
package com.quatavex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.SearchAdapter;
import com.quatavex.Models.GetMoreService.GetMoreDataModel;
import com.quatavex.Models.GetMoreService.GetMoreModel;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.Models.Search.SearchDataModel;
import com.quatavex.Models.Search.SearchModel;
import com.quatavex.Models.Search.SearchObj;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import me.zalvivan.mdetect.MDetect;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    //Recycle Search View
    ImageView searchicon, clearsearch, back;
    private EditText txtsearch;
    RecyclerView recyclesearch;
    SearchAdapter searchAdapter;
    LinearLayoutManager layoutManager;
    /**
     * productlist and subproductlist are refilled by each CallGetMoreService response. searchlist
     * holds the latest search hits and is shared with the adapter.
     */
    ArrayList<ProductModel> productlist = new ArrayList<>();
    ArrayList<SubProductModel> subproductlist = new ArrayList<>();
    ArrayList<GetMoreDataModel> getmorelist = new ArrayList<>();
    ArrayList<SearchDataModel> searchlist = new ArrayList<>();
    private ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;
    /**
     * Used as a scratch label: the navigation methods write the chosen product's name into it and
     * read the resulting text back as the next screen's title.
     */
    TextView sname ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        serviceProvider = new NetworkServiceProvider(this);
        progressBar = findViewById(R.id.materialLoader);
        searchicon = findViewById(R.id.search_img);
        clearsearch = findViewById(R.id.search_cancel);
        txtsearch = findViewById(R.id.txt_search);
        recyclesearch = findViewById(R.id.recycle_search);
        sname = findViewById(R.id.s_name);
        back = findViewById(R.id.back_button);
        back.setOnClickListener(this);

        //RecycleSearch
        recyclesearch.setHasFixedSize(true);
        recyclesearch.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclesearch.setLayoutManager(layoutManager);

        txtsearch.setText("");

        // The field starts empty and focused, ready for typing.
        txtsearch.requestFocus();
        txtsearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter or D-pad centre triggers a search, and only with
                // non-empty text. That key-down is consumed even when the text is empty, while
                // other keys and key-ups pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String search = txtsearch.getText().toString();
                    if (!search.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        SearchApi(search);
                    }
                    return true;
                }
                return false;
            }
        });

        // Unlike the key path, this does not show the progress bar itself. CallSearch shows it
        // when the device is online.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = txtsearch.getText().toString();
                if (!search.isEmpty()) {
                    SearchApi(search);
                }
            }
        });

        clearsearch.setOnClickListener(this);

    }

    //Call Search
    public void CallSearch(SearchObj searchObj) {
        // Offline, it only shows a toast and sends no request.
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.Search("https://api.service.example/apiv2/all_search_products", searchObj)
                    .enqueue(new Callback<SearchModel>() {
                        @Override
                        public void onResponse(Call<SearchModel> call, Response<SearchModel> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() == null) {
                                Utility.showToast(SearchActivity.this, getString(R.string.server_error));
                                return;
                            }
                            // When the server reports an error, it shows "Not Found" and the
                            // earlier results stay in the list.
                            if (response.body().getError()) {
                                Utility.showToast(SearchActivity.this, "Not Found");
                                Utility.hideKeyboard(SearchActivity.this);

                            } else if (!response.body().getError()) {
                                Utility.hideKeyboard(SearchActivity.this);
                                // On success, the hits replace the list contents. A new adapter is
                                // built on each search and given this activity through setClick.
                                // The search icon is then swapped for the clear button.
                                searchlist.clear();
                                searchlist.addAll(response.body().getData());

                                searchAdapter = new SearchAdapter(SearchActivity.this, searchlist);
                                recyclesearch.setAdapter(searchAdapter);
                                searchAdapter.notifyDataSetChanged();
                                searchicon.setVisibility(View.GONE);
                                clearsearch.setVisibility(View.VISIBLE);
                                //Click to Search View
                                searchAdapter.setClick(SearchActivity.this);
                            }

                        }

                        @Override
                        public void onFailure(Call<SearchModel> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(SearchActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            Log.e("Resp_Error>>", String.valueOf(t.getLocalizedMessage()));

                        }
                    });

        } else {
            Toast.makeText(SearchActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

        }

    }

    //Search Click to SubProduct
    public void IntentSubProductView(SearchDataModel product) {
        ArrayList<SubProductModel> subproduct = new ArrayList<>();
        subproduct.clear();
        // Copies only the id, product id, both names and the first description image of each
        // sub-product whose product id equals the selected item's id. If the catalogue has not
        // loaded yet, the list passed on is empty.
        for (int i = 0; i < subproductlist.size(); i++) {
            if (subproductlist.get(i).getProductId().equals(product.getId())){
                SubProductModel subProductModel = new SubProductModel();
                subProductModel.setId(subproductlist.get(i).getId());
                subProductModel.setProductId(subproductlist.get(i).getProductId());
                subProductModel.setName(subproductlist.get(i).getName());
                subProductModel.setNameMm(subproductlist.get(i).getNameMm());
                subProductModel.setDescImage1(subproductlist.get(i).getDescImage1());

                subproduct.add(subProductModel);


            }
        }
        // For the stored language "it" or "fr", the title comes from getNameMm and is set through
        // one of two Utility font helpers, chosen by MDetect.INSTANCE.isUnicode(). Any other
        // language uses getName.
        if (checkLng(this).equalsIgnoreCase("it") || checkLng(this).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(sname,product.getNameMm());
            } else {
                Utility.changeFontUni2Zg(sname,product.getNameMm());
            }
        } else {
            sname.setText(product.getName());

        }
        Intent intent = new Intent(SearchActivity.this, SubProductActivity.class);
        // The title is read back from sname, so it carries whatever text the Utility helpers
        // wrote.
        intent.putExtra("product_title",sname.getText().toString());
        intent.putExtra("product",subproduct);
        startActivity(intent);

    }

    //Search Click to Service Detail
    public void IntentServiceDetailView(SearchDataModel product) {
        // Carries the selected item's parent id and id to the detail screen. No catalogue data is
        // needed here.
        PStepCarryObj pStepCarryObj = new PStepCarryObj();
        pStepCarryObj.setPid(product.getParentId());
        pStepCarryObj.setProductId(product.getId());
        if (checkLng(this).equalsIgnoreCase("it") || checkLng(this).equalsIgnoreCase("fr")) {
            if (MDetect.INSTANCE.isUnicode()) {
                Utility.addFontSu(sname,product.getNameMm());
            } else {
                Utility.changeFontUni2Zg(sname,product.getNameMm());
            }
        } else {
            sname.setText(product.getName());
        }
        Intent intent = new Intent(SearchActivity.this, ServiceDetailActivity.class);
        intent.putExtra("product_title", sname.getText().toString());
        intent.putExtra("product_data", pStepCarryObj);
        startActivity(intent);

    }

    //Call Get More Service
    public void CallGetMoreService() {
        if (Utility.isOnline(this)) {
            // The results list stays hidden until this request returns. Both callbacks hide the
            // progress bar and show the list again.
            recyclesearch.setVisibility(View.GONE);
            serviceProvider.GetMoreService("https://api.service.example/apiv2/get_more_service")
                    .enqueue(new Callback<GetMoreModel>() {
                        @Override
                        public void onResponse(Call<GetMoreModel> call, Response<GetMoreModel> response) {
                            progressBar.setVisibility(View.GONE);
                            recyclesearch.setVisibility(View.VISIBLE);
                            // Both lists are cleared before the null check, so a failed or empty
                            // response leaves them empty rather than stale.
                            productlist.clear();
                            subproductlist.clear();
                            if (response.body() == null || response.body().getData() == null) {
                                Utility.showToast(SearchActivity.this, getString(R.string.server_error));
                                return;
                            }

                            // Products from every data group are appended. Only on the last group
                            // are the sub-products of all collected products gathered, skipping
                            // null lists. For example, groups with 2, 1 and 4 products give 7
                            // products, and sub-products are collected once, at j = 2.
                            for (int j = 0; j < response.body().getData().size(); j++) {
                                productlist.addAll(response.body().getData().get(j).getProducts());
                                if (response.body().getData().size() - 1 == j) {
                                    for (int p = 0; p < productlist.size(); p++) {
                                        if (productlist.get(p).getSubProducts() != null) {
                                            subproductlist.addAll(productlist.get(p).getSubProducts());
                                        }
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<GetMoreModel> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            recyclesearch.setVisibility(View.VISIBLE);
                            Toast.makeText(SearchActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                            Log.e("onFailure>>", String.valueOf(t.getLocalizedMessage()));

                        }
                    });

        } else {
            Utility.showToast(this, getString(R.string.no_internet));

        }

    }

    //Language
    public static String checkLng(final Context context) {
        // Returns the stored "lang" preference, or "en" when none is stored.
        String lang = AppStorePreferences.getString(context, "lang");
        if (lang == null) {
            lang = "en";
        }
        return lang;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.search_cancel:
                // Restores the search icon and empties the text field. The results already shown
                // stay in the list.
                clearsearch.setVisibility(View.GONE);
                searchicon.setVisibility(View.VISIBLE);
                txtsearch.setText("");
                break;

        }
    }

    /**
     * Sends both asynchronous requests back to back. They can complete in either order, and
     * whichever finishes first hides the shared progress bar.
     */
    private void SearchApi(String search) {
        SearchObj obj = new SearchObj();
        obj.setSearch(search);
        CallSearch(obj);
        CallGetMoreService();
    }

}
