/*
 * Builds the home screen: a banner slider, three RecyclerViews, a notice text and a footer image,
 * all filled from three Retrofit calls. HomeApi runs CallHome (slider, popular, symn, footer) and
 * CallGetMoreService (available services with their products and sub-products), and CallAlertMsg
 * shows a notice in a warning dialog. Each callback returns early once the fragment is detached,
 * then copies the response into the fragment's lists so the touch listeners can find the tapped
 * row by position. A tap writes the item's name, in the chosen language, into the shared sname
 * view and opens ProductActivity or ServiceDetailActivity with that text as the title.
 */
package com.quatavex.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeWarningDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Activity.ProductActivity;
import com.quatavex.Activity.ServiceDetailActivity;
import com.quatavex.Adapter.Home.AvailableAdapter;
import com.quatavex.Adapter.Home.PopularAdapter;
import com.quatavex.Adapter.Home.SymnAdapter;
import com.quatavex.Banner.BannerLayout;
import com.quatavex.Banner.WebBannerAdapter;
import com.quatavex.Models.AlertMessage.AlertMsgModel;
import com.quatavex.Models.GetMoreService.GetMoreDataModel;
import com.quatavex.Models.GetMoreService.GetMoreModel;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.Models.Home.HomeModel;
import com.quatavex.Models.Home.PopularModel;
import com.quatavex.Models.Home.SliderModel;
import com.quatavex.Models.Home.SymnModel;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.RecyclerItemClickListener;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zalvivan.mdetect.MDetect;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    int currentPage = 0;
    BannerLayout banner;
    WebBannerAdapter webBannerAdapter;

    /**
     * An empty public constructor is needed because the framework re-creates fragments by
     * reflection, for example after a configuration change.
     */
    public HomeFragment() {

    }

    //Recycle View
    PopularAdapter popularAdapter;
    RecyclerView.LayoutManager layoutManager_popular;
    RecyclerView recyclePopular;

    SymnAdapter symnAdapter;
    RecyclerView.LayoutManager layoutManager_symn;
    RecyclerView recycleSymn;

    AvailableAdapter availableAdapter;
    RecyclerView.LayoutManager layoutManager_available;
    RecyclerView recycleAvailable;

    /**
     * The click handlers use sname as scratch space: each tap writes the localized name into it
     * and then reads it back as the title extra for the next activity.
     */
    TextView sname, alertmsg;
    NestedScrollView homeview;
    NetworkServiceProvider serviceProvider;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout reloadpage;
    Button btnreload;
    ImageView imgfooter;

    //Product Data
    ArrayList<ProductModel> productlist = new ArrayList<>();
    /**
     * This list holds the sub-products of every product from the last CallGetMoreService response.
     * The available-services click handler passes the whole list to ProductActivity, whichever
     * service was tapped.
     */
    ArrayList<SubProductModel> subproductlist = new ArrayList<>();
    //Popular Data
    ArrayList<PopularModel> popularModels = new ArrayList<>();
    //Symn Data
    ArrayList<SymnModel> symnModels = new ArrayList<>();
    //Avaliable Data
    ArrayList<GetMoreDataModel> avaliabledata = new ArrayList<>();

    Timer swipeTimer;
    TimerTask swipeTimerTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.home_frag, container, false);
        serviceProvider = new NetworkServiceProvider(getActivity());
        progressBar = layout.findViewById(R.id.materialLoader);
        homeview = layout.findViewById(R.id.homeView);
        reloadpage = layout.findViewById(R.id.reload_page);
        btnreload = layout.findViewById(R.id.btn_reload_page);
        sname = layout.findViewById(R.id.s_name);
        swipeRefreshLayout = layout.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        imgfooter = layout.findViewById(R.id.footer);

        banner = layout.findViewById(R.id.banner_view);
        alertmsg = layout.findViewById(R.id.alert_msg);
        recycleAvailable = layout.findViewById(R.id.recycle_available);
        recycleAvailable.setHasFixedSize(true);
        recyclePopular = layout.findViewById(R.id.recycle_popular);
        recyclePopular.setHasFixedSize(true);
        recycleSymn = layout.findViewById(R.id.recycle_symn);
        recycleSymn.setHasFixedSize(true);
        Utility.hideKeyboard(getActivity());
        // Both requests start before the online check below. Each call checks connectivity on its
        // own, so a launch while offline shows three no-internet toasts and also shows the reload
        // page.
        HomeApi();
        CallAlertMsg();
        // While online the loader stays visible until a CallGetMoreService response or one of the
        // failure callbacks hides it.
        if (Utility.isOnline(getActivity())) {
            reloadpage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            reloadpage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        btnreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button fetches the home data and the notice again. The reload page
                // stays visible until CallGetMoreService succeeds, and when offline the button
                // only shows a toast.
                if (Utility.isOnline(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    HomeApi();
                    CallAlertMsg();
                } else {

                    Utility.showToast(getActivity(), getString(R.string.no_internet));
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A swipe reloads the home data but not the notice. setRefreshing(false) runs at
                // once because the calls are asynchronous, so the spinner stops before any
                // response arrives.
                HomeApi();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Only the popular list gets its layout manager here. The symn grid (2 columns) and the
        // available grid (4 columns) get theirs in the response callbacks.
        layoutManager_popular = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclePopular.setLayoutManager(layoutManager_popular);

        recycleAvailable.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recycleAvailable,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Collects the products whose serviceId equals the id of the tapped
                        // service. For example, if the tapped service has id "5" and productlist
                        // has products with serviceIds 5, 5 and 7, result holds copies of the
                        // first two.
                        ArrayList<ProductModel> result = new ArrayList<>();
                        result.clear();
                        // productlist is empty until a CallGetMoreService response arrives, so a
                        // tap before then does nothing, not even a toast.
                        if (productlist.size() != 0) {
                            for (int counter = 0; counter < productlist.size(); counter++) {

                                // avaliabledata and the adapter come from the same response in the
                                // same order, so the adapter position indexes the tapped service
                                // here.
                                if (productlist.get(counter).getServiceId().equals(avaliabledata.get(position).getId())) {
                                    ProductModel productModel = new ProductModel();
                                    productModel.setId(productlist.get(counter).getId());
                                    productModel.setServiceId(productlist.get(counter).getServiceId());
                                    productModel.setImage(productlist.get(counter).getImage());
                                    productModel.setName(productlist.get(counter).getName());
                                    productModel.setNameMm(productlist.get(counter).getNameMm());
                                    productModel.setSubProducts(productlist.get(counter).getSubProducts());
                                    result.add(productModel);
                                }
                            }
                            // When the stored language is "it" or "fr" (ignoring case), the name
                            // comes from getNameMm and is rendered through one of two Utility
                            // helpers, chosen by MDetect. Any other language uses the plain name.
                            if (checkLng(getActivity()).equalsIgnoreCase("it") || checkLng(getActivity()).equalsIgnoreCase("fr")) {
                                if (MDetect.INSTANCE.isUnicode()) {
                                    Utility.addFontSu(sname, avaliabledata.get(position).getNameMm());
                                } else {
                                    Utility.changeFontUni2Zg(sname, avaliabledata.get(position).getNameMm());
                                }
                            } else {
                                sname.setText(avaliabledata.get(position).getName());
                            }
                            // A service with matching products opens ProductActivity. A service
                            // with none shows "Coming Soon".
                            if (result.size() != 0) {
                                Intent i = new Intent(getActivity(), ProductActivity.class);
                                i.putExtra("product_title", sname.getText().toString());
                                i.putExtra("sub_product", subproductlist);
                                i.putExtra("product", result);
                                startActivity(i);
                            } else if (result.size() == 0) {
                                Utility.showToast(getActivity(), "Coming Soon");
                            }
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));

        recycleSymn.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recycleSymn,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The carry object holds only the item id and its product id.
                        // ServiceDetailActivity receives these together with the title read back
                        // from sname.
                        PStepCarryObj pStepCarryObj = new PStepCarryObj();
                        pStepCarryObj.setPid(symnModels.get(position).getId());
                        pStepCarryObj.setProductId(symnModels.get(position).getProductId());
                        if (checkLng(getActivity()).equalsIgnoreCase("it") || checkLng(getActivity()).equalsIgnoreCase("fr")) {
                            if (MDetect.INSTANCE.isUnicode()) {
                                Utility.addFontSu(sname, symnModels.get(position).getNameMm());
                            } else {
                                Utility.changeFontUni2Zg(sname, symnModels.get(position).getNameMm());
                            }
                        } else {
                            sname.setText(symnModels.get(position).getName());
                        }
                        Intent i = new Intent(getActivity(), ServiceDetailActivity.class);
                        i.putExtra("product_title", sname.getText().toString());
                        i.putExtra("product_data", pStepCarryObj);
                        startActivity(i);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));


        recyclePopular.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclePopular,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Follows the same steps as the symn handler, but reads from
                        // popularModels, which CallHome fills in the same order as the popular
                        // adapter.
                        PStepCarryObj pStepCarryObj = new PStepCarryObj();
                        pStepCarryObj.setPid(popularModels.get(position).getId());
                        pStepCarryObj.setProductId(popularModels.get(position).getProductId());
                        if (checkLng(getActivity()).equalsIgnoreCase("it") || checkLng(getActivity()).equalsIgnoreCase("fr")) {
                            if (MDetect.INSTANCE.isUnicode()) {
                                Utility.addFontSu(sname, popularModels.get(position).getNameMm());
                            } else {
                                Utility.changeFontUni2Zg(sname, popularModels.get(position).getNameMm());
                            }
                        } else {
                            sname.setText(popularModels.get(position).getName());
                        }
                        Intent i = new Intent(getActivity(), ServiceDetailActivity.class);
                        i.putExtra("product_title", sname.getText().toString());
                        i.putExtra("product_data", pStepCarryObj);
                        startActivity(i);

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));


        return layout;
    }

    public void CallHome() {
        if (Utility.isOnline(getActivity())) {
            // enqueue runs the request off the main thread. On Android, Retrofit delivers both
            // callbacks on the main thread, so the views can be updated directly inside them.
            Call<HomeModel> call = serviceProvider.HomeCall("https://home-services.example/apiv2/getAllHome");
            call.enqueue(new Callback<HomeModel>() {
                @Override
                public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                    // Once the fragment is detached, getString and getActivity cannot be used. The
                    // guard drops late responses instead of touching a screen that is gone.
                    if (!isAdded()) return;
                    // Retrofit gives a null body for a non-2xx status. The loader is hidden here
                    // because CallHome's success path never hides it.
                    if (response.body() == null) {
                        progressBar.setVisibility(View.GONE);
                        Utility.showToast(getActivity(), getString(R.string.server_error));
                        return;
                    }
                    initImageSlider(response.body().getData().getSlider());
                    // The adapter gets the response list itself, while popularModels gets a
                    // separate copy of the same items so the click listener can index them.
                    popularAdapter = new PopularAdapter(getActivity(), response.body().getData().getPopular());
                    recyclePopular.setAdapter(popularAdapter);
                    popularAdapter.notifyDataSetChanged();
                    popularModels.clear();
                    popularModels.addAll(response.body().getData().getPopular());

                    symnAdapter = new SymnAdapter(getActivity(), response.body().getData().getSymn());
                    // A new 2-column grid manager and adapter are created on every response, so a
                    // refresh replaces the old ones instead of updating them.
                    layoutManager_symn = new GridLayoutManager(getActivity(), 2);
                    recycleSymn.setLayoutManager(layoutManager_symn);
                    recycleSymn.setAdapter(symnAdapter);
                    symnAdapter.notifyDataSetChanged();
                    symnModels.clear();
                    symnModels.addAll(response.body().getData().getSymn());

                    // The drawer logo is used both while the footer loads and when loading fails,
                    // and the image is center-cropped to fill the view.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.drawer_logo);
                    requestOptions.error(R.drawable.drawer_logo);
                    requestOptions.transforms(new CenterCrop());

                    Glide.with(getActivity())
                            .load(response.body().getData().getFooter())
                            .apply(requestOptions)
                            .into(imgfooter);
                }

                @Override
                public void onFailure(Call<HomeModel> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    Utility.showToast(getActivity(), getString(R.string.no_internet));
                    // String.valueOf turns a null message into the text "null", so the log call
                    // still works.
                    Log.e("onFailure>>", String.valueOf(t.getLocalizedMessage()));
                }
            });

        } else {
            Utility.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    public void CallGetMoreService() {

        if (Utility.isOnline(getActivity())) {
            Call<GetMoreModel> call = serviceProvider.GetMoreService("https://home-services.example/apiv2/get_more_service");
            call.enqueue(new Callback<GetMoreModel>() {
                @Override
                public void onResponse(Call<GetMoreModel> call, Response<GetMoreModel> response) {
                    if (!isAdded()) return;
                    // Only this success path hides the loader and reveals homeview. CallHome's
                    // success leaves both as they are. An error status shows the reload page.
                    progressBar.setVisibility(View.GONE);
                    // An error status hides the content and offers the reload page. The product
                    // lists keep the data from the previous success.
                    if (response.body() == null) {
                        reloadpage.setVisibility(View.VISIBLE);
                        homeview.setVisibility(View.GONE);
                        return;
                    }
                    reloadpage.setVisibility(View.GONE);
                    homeview.setVisibility(View.VISIBLE);
                    // The lists are cleared before they are filled again, so repeated refreshes do
                    // not pile up duplicate products.
                    productlist.clear();
                    subproductlist.clear();
                    availableAdapter = new AvailableAdapter(getActivity(), response.body().getData());
                    layoutManager_available = new GridLayoutManager(getActivity(), 4);
                    recycleAvailable.setLayoutManager(layoutManager_available);
                    recycleAvailable.setAdapter(availableAdapter);
                    availableAdapter.notifyDataSetChanged();
                    avaliabledata.clear();
                    avaliabledata.addAll(response.body().getData());

                    // Each pass appends one service's products. On the last index, the
                    // sub-products of every product gathered so far are flattened into
                    // subproductlist, and null sub-product lists are skipped. Example: with three
                    // services holding 2, 0 and 1 products, the walk at i = 2 covers all 3
                    // products. An empty data list leaves both lists empty.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        productlist.addAll(response.body().getData().get(i).getProducts());
                        if (response.body().getData().size() - 1 == i) {
                            for (int k = 0; k < productlist.size(); k++) {
                                if (productlist.get(k).getSubProducts() != null) {
                                    subproductlist.addAll(productlist.get(k).getSubProducts());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetMoreModel> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    Utility.showToast(getActivity(), getString(R.string.no_internet));
                    Log.e("onFailure>>", String.valueOf(t.getLocalizedMessage()));

                }
            });

        } else {
            Utility.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * The two requests run at the same time and may complete in either order. CallHome fills the
     * top sections and footer, and CallGetMoreService decides when the content is revealed.
     */
    private void HomeApi() {
        CallHome();
        CallGetMoreService();
    }

    /**
     * Reads the "lang" preference and falls back to "en" when it is missing. Callers compare the
     * result with "it" and "fr" to choose between the two name fields.
     */
    public static String checkLng(Context mContext) {
        String lang = AppStorePreferences.getString(mContext, "lang");
        if (lang == null) {
            lang = "en";
        }
        return lang;
    }

    /**
     * The image URLs keep the order of sliderModels, and the click listener captures the same
     * list, so a banner position maps straight back to its model.
     */
    private void initImageSlider(List<SliderModel> sliderModels) {
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < sliderModels.size(); i++) {
            imgList.add(sliderModels.get(i).getSliderImage());
        }

        webBannerAdapter = new WebBannerAdapter(getActivity(), imgList);
        webBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only a slider whose click value parses to 1 opens the detail screen, and taps on
                // any other value are ignored. A value that is not an integer makes
                // Integer.parseInt throw NumberFormatException.
                if (Integer.parseInt(sliderModels.get(position).getSliderClick()) == 1) {
                    PStepCarryObj pStepCarryObj = new PStepCarryObj();
                    pStepCarryObj.setPid(sliderModels.get(position).getId());
                    pStepCarryObj.setProductId(sliderModels.get(position).getProductId());
                    if (checkLng(getActivity()).equalsIgnoreCase("it") || checkLng(getActivity()).equalsIgnoreCase("fr")) {
                        if (MDetect.INSTANCE.isUnicode()) {
                            Utility.addFontSu(sname, sliderModels.get(position).getPnameMm());
                        } else {
                            Utility.changeFontUni2Zg(sname, sliderModels.get(position).getPnameMm());
                        }
                    } else {
                        sname.setText(sliderModels.get(position).getPname());
                    }
                    Intent i = new Intent(getActivity(), ServiceDetailActivity.class);
                    i.putExtra("product_title", sname.getText().toString());
                    i.putExtra("product_data", pStepCarryObj);
                    startActivity(i);
                }
            }
        });
        // Each home response replaces the banner adapter and turns autoplay on again.
        banner.setAdapter(webBannerAdapter);
        banner.setAutoPlaying(true);
    }

    public void CallAlertMsg() {
        if (Utility.isOnline(getActivity())) {
            Call<AlertMsgModel> call = serviceProvider.AlertMsg("https://home-services.example/apiv2/notice_messages");
            call.enqueue(new Callback<AlertMsgModel>() {
                @Override
                public void onResponse(Call<AlertMsgModel> call, Response<AlertMsgModel> response) {
                    // Same detach guard as the other callbacks. A response arriving after the
                    // fragment leaves its activity would otherwise fail on getString.
                    if (!isAdded()) return;
                    if (response.body() == null) {
                        Utility.showToast(getActivity(), getString(R.string.server_error));
                        return;
                    }
                    // When the error flag is false, the notice text is filled in the chosen
                    // language and shown in a dialog. When it is true, nothing is shown.
                    if (!response.body().getError()) {
                        // The previous notice is cleared first, so the new text is not mixed with
                        // what an earlier response left in the view.
                        alertmsg.setText("");
                        if (checkLng(getActivity()).equalsIgnoreCase("it") || checkLng(getActivity()).equalsIgnoreCase("fr")) {
                            if (MDetect.INSTANCE.isUnicode()) {
                                Utility.addFontSu(alertmsg, response.body().getResult().getTextMm());
                            } else {
                                Utility.changeFontUni2Zg(alertmsg, response.body().getResult().getTextMm());
                            }
                        } else {
                            alertmsg.setText(response.body().getResult().getTextEng());
                        }
                        // The dialog reads its message back from alertmsg, so it shows whatever
                        // text the language branch above put into the view.
                        AlertMessage(alertmsg);
                    } else if (response.body().getError()) {
                    }
                }

                // A network failure here is silent, with no toast and no log, unlike the two home
                // calls.
                @Override
                public void onFailure(Call<AlertMsgModel> call, Throwable t) {

                }
            });

        } else {
            Utility.showToast(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Builds a cancelable warning dialog with orange and white styling. Its OK button closure is
     * empty, so tapping it only closes the dialog.
     */
    private void AlertMessage(TextView textView) {
        AwesomeWarningDialog awesomeWarningDialog = new AwesomeWarningDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(textView.getText().toString())
                .setColoredCircle(R.color.orange)
                .setDialogIconAndColor(R.drawable.ic_baseline_report_problem_24, R.color.white)
                .setCancelable(true)
                .setButtonTextColor(R.color.white)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setButtonBackgroundColor(R.color.orange)
                .setButtonText(getString(R.string.dialog_ok_button))
                .setWarningButtonClick(new Closure() {
                    @Override
                    public void exec() {

                    }
                });
        awesomeWarningDialog.show();
    }
}
