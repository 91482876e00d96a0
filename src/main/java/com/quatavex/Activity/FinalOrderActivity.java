/*
 * Shows the user's cart before checkout, lets them change quantities or remove lines, and sends
 * the order on to PaymentActivity. onCreate fills the booking texts from the "product_detail"
 * extra and starts two requests: one for the cart and one for the list of additional services.
 * Every quantity change goes through AddToCart to the add_to_cart endpoint, whether it comes from
 * a row button or from an EventBus event. Each successful update fetches the cart again, which
 * refills cartdatas and rebuilds the adapter. The callbacks, dialogs and click handlers all share
 * cartdatas, userObj and a single progress bar.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.FinalCartlistAdapter;
import com.quatavex.DialogFragment.DialogAddMoreService;
import com.quatavex.DialogFragment.DialogCount;
import com.quatavex.DialogFragment.DialogServiceDelete;
import com.quatavex.EventBusModel.CountModel;
import com.quatavex.EventBusModel.EventBusCartObj;
import com.quatavex.EventBusModel.PreCountModel;
import com.quatavex.Models.AddToCart.AddToCartModel;
import com.quatavex.Models.AddToCart.AddToCartObj;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.Models.GetCart.GetCartModel;
import com.quatavex.Models.GetCart.GetCartObj;
import com.quatavex.Models.GetMoreService.GetMoreDataModel;
import com.quatavex.Models.GetMoreService.GetMoreModel;
import com.quatavex.Models.GetMoreService.ProductModel;
import com.quatavex.Models.GetMoreService.SubProductModel;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.AppENUM;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on the back button, the checkout layout and the add-more-services button. Row
 * clicks inside the list go to AdapterClick instead.
 */
public class FinalOrderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced in onCreate by the intent extras. onClick later reads "product_detail" from it
     * again to build the payment payload.
     */
    Bundle bundle = new Bundle();
    RecyclerView.LayoutManager layoutManager;
    NetworkServiceProvider serviceProvider;
    UserObj userObj = new UserObj();
    /**
     * Recomputed from zero on each checkout click. It holds the summed price of the lines whose
     * service id equals AppENUM.LAUNDRY.
     */
    Double amtTot = 0.0;
    /**
     * The list the adapter displays. It is cleared and refilled in place on each successful cart
     * response, and the row positions stored in view tags index into it.
     */
    ArrayList<GetCartDataModel> cartdatas = new ArrayList<>();

    FinalCartlistAdapter cartListAdapter;
    private ImageView backButton;
    private TextView headerText, cartCountText, amountText, addressText, dateText, timeText;
    private RecyclerView recyclerView;
    private boolean isCartItemAvailable;
    private View conLayout;
    private LinearLayout conView;
    private View toolbar;
    private ProgressBar progressBar;
    private RelativeLayout btnAddMoreService;
    private boolean flagcart = false;
    /**
     * These three lists are filled only by CallGetMoreService and are handed to
     * DialogAddMoreService. Until that response arrives they are empty.
     */
    ArrayList<GetMoreDataModel> getmorelist= new ArrayList<>();
    ArrayList<ProductModel> productlist= new ArrayList<>();
    ArrayList<SubProductModel> subproductlist= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_order);
        bundle = getIntent().getExtras();
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        btnAddMoreService = findViewById(R.id.btn_add_more_service);
        headerText = findViewById(R.id.toolbar_common);
        cartCountText = findViewById(R.id.cartCountText);
        amountText = findViewById(R.id.amountText);
        addressText = findViewById(R.id.addressText);
        dateText = findViewById(R.id.dateText);
        timeText = findViewById(R.id.timeText);
        backButton = findViewById(R.id.back_button);
        conLayout = findViewById(R.id.conLayout);
        conView = findViewById(R.id.conLayoutCardListF);
        toolbar = findViewById(R.id.tool_bar);
        progressBar=findViewById(R.id.materialLoader);
        recyclerView = findViewById(R.id.receipt_recycle);

        try {
            // With the default "", a missing key makes JSONObject throw. The exception is caught
            // and logged. Because the texts are set in the order time, date, address, a missing
            // key leaves that text and every later one unset.
            JSONObject mainObj = new JSONObject(bundle.getString("product_detail",""));
            timeText.setText(mainObj.getString("time"));
            dateText.setText(mainObj.getString("date"));
            addressText.setText(mainObj.getString("address_text"));

        } catch (Exception e) {
            Log.d("error "+getClass().getName(), e.getMessage());
        }
        // Both requests start at once and share one progress bar. Whichever callback runs first
        // hides the bar while the other request may still be pending.
        GetCart();
        CallGetMoreService();
        headerText.setText(getString(R.string.item_cart));
        layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        backButton.setOnClickListener(this);
        conView.setOnClickListener(this);
        btnAddMoreService.setOnClickListener(this);
    }

    /**
     * Fetches the cart for the user's phone and shows its items, total amount and quantity.
     */
    public void CallGetCart(GetCartObj getCartObj) {
        // When offline, the method only shows a toast. No request is made and the current list
        // stays as it is.
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.GetCart("https://api.example/apiv2/get_cart", getCartObj).enqueue(new Callback<GetCartModel>() {
                @Override
                public void onResponse(Call<GetCartModel> call, Response<GetCartModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit returns a null body for non-2xx responses, so those end up here as
                    // a server-error toast.
                    if (response.body() == null) {
                        Utility.showToast(FinalOrderActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(FinalOrderActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (!response.body().getError()) {
                        // cartdatas is refilled in place rather than replaced, so any position
                        // taken from a row tag keeps indexing the current data.
                        cartdatas.clear();
                        if (response.body().getResult() != null) cartdatas.addAll(response.body().getResult());
                        // A new adapter is built on every response. The click listener therefore
                        // has to be set again each time, and it routes row clicks to AdapterClick.
                        cartListAdapter = new FinalCartlistAdapter(FinalOrderActivity.this,cartdatas);
                        recyclerView.setAdapter(cartListAdapter);
                        cartListAdapter.notifyDataSetChanged();
                        cartListAdapter.setCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AdapterClick(view);
                            }
                        });
                        // The amount and count texts change only when the result has items. With
                        // an empty or null result they keep whatever they showed before.
                        if (response.body().getResult() != null) {
                            if (!(response.body().getResult().isEmpty())) {
                                isCartItemAvailable = true;

                                amountText.setText(response.body().getTotalPayableAmount() + " " + getString(R.string.currency));
                                cartCountText.setText(String.valueOf(response.body().getTotalCartQuantity()));
                            }else {
                                isCartItemAvailable = false;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetCartModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FinalOrderActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(FinalOrderActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public void GetCart() {
        if (userObj != null) {
            GetCartObj getCartObj = new GetCartObj();
            getCartObj.setPhone(userObj.getPhone());
            CallGetCart(getCartObj);
        }
    }
    /**
     * Dispatches on the id of the clicked child view. It expects the adapter to have stored the
     * row index as the R.id.position tag, cast here to an int.
     */
    private void AdapterClick(View view) {
        flagcart=false;
        if (view.getId() == R.id.addBtnLayout) {
            int position = (int) view.getTag(R.id.position);
            GetCartDataModel model = cartdatas.get(position);
            PreCountModel preCountModel = new PreCountModel();
            preCountModel.setId(model.getId());
            preCountModel.setCount(model.getQuantity());
            // DialogCount starts from the line's current id and quantity. The count the user picks
            // comes back through getEventCount.
            DialogCount dialog = new DialogCount(preCountModel);
            dialog.show(getSupportFragmentManager(), "");
        } else if (view.getId() == R.id.delete_cart) {
            int position = (int) view.getTag(R.id.position);
            // The delete dialog gets a copy of the line with quantity "0", so the row keeps its
            // quantity if the user dismisses the dialog.
            GetCartDataModel model = new GetCartDataModel();
            model.setId(cartdatas.get(position).getId());
            model.setQuantity("0");
            DialogServiceDelete dialog = new DialogServiceDelete(model);
            dialog.show(getSupportFragmentManager(), "");
        }
        else if (view.getId() == R.id.decreseBtn) {
            int position = (int) view.getTag(R.id.position);
            GetCartDataModel model = cartdatas.get(position);
            // For example, a quantity of "3" sends "2" to the server. A quantity of "1" shows the
            // qty_zero toast and sends nothing. A non-numeric quantity makes parseInt throw.
            int quantity = Integer.parseInt(model.getQuantity());
            if (quantity ==1) {
                Utility.showToast(FinalOrderActivity.this, getString(R.string.qty_zero));
            }
            else if (quantity>= 1) {
                quantity--;
                if (quantity == 0) {
                    if(cartdatas!=null&&cartdatas.isEmpty())
                    {
                        Utility.showToast(FinalOrderActivity.this, getString(R.string.no_item_cart));
                    }

                    AddToCart(quantity + "",userObj.getPhone(),model.getId());

                } else {
                    AddToCart(quantity + "",userObj.getPhone(),model.getId());
                }
            }
        }
        else if (view.getId() == R.id.increaseBtn) {
            int position = (int) view.getTag(R.id.position);
            GetCartDataModel model = cartdatas.get(position);
            int quantity = Integer.parseInt(model.getQuantity());
            // The cap keeps the quantity sent to the server at no more than 10. For example, 9
            // sends "10", while 10 shows the cant_update_more_ten toast.
            if(quantity<10) {
                quantity++;
                // The server receives the new absolute quantity, not a change. The cart is
                // re-fetched once the update succeeds; until then the row keeps its quantity.
                AddToCart(quantity + "",userObj.getPhone(),model.getId());
            }
            else
            {
                Utility.showToast(FinalOrderActivity.this,getString(R.string.cant_update_more_ten));

            }
        }
        else if (view.getId() == R.id.cancel) {

            int position = (int) view.getTag(R.id.position);
            GetCartDataModel model = new GetCartDataModel();
            model.setId(cartdatas.get(position).getId());
            model.setQuantity(cartdatas.get(position).getQuantity());

            // Whatever the current count, cancel sets the quantity of a copy of the line to "0"
            // and opens the delete dialog with that copy.
            int quantity = Integer.parseInt(model.getQuantity());
            if (quantity > 0) {
                quantity--;
                if (quantity == 0) {
                      if(cartdatas!=null&&cartdatas.isEmpty())
                    {
                        Utility.showToast(FinalOrderActivity.this, getString(R.string.no_item_cart));
                    }

                    model.setQuantity("0");
                    new DialogServiceDelete(model).show(getSupportFragmentManager(), "");

                } else {
                    model.setQuantity("0");
                    new DialogServiceDelete(model).show(getSupportFragmentManager(), "");
                }
            } else {
                 model.setQuantity("0");
                 new DialogServiceDelete(model).show(getSupportFragmentManager(), "");

            }
        }
        else if (view.getId() == R.id.conLayoutCardList) {
            flagcart=true;
        }

    }
    /**
     * Wraps the values in an AddToCartObj. The product id must be a decimal integer string,
     * because Integer.valueOf throws NumberFormatException on anything else. Quantity is passed on
     * as the absolute string, so "0" goes out as "0".
     */
    public void AddToCart(String quantity, String mobile, String productid) {
        AddToCartObj addToCartObj = new AddToCartObj();
        addToCartObj.setProductId(Integer.valueOf(productid));
        addToCartObj.setQuantity(quantity);
        addToCartObj.setPhone(mobile);
        CallAddToCart(addToCartObj);
    }
    /**
     * An error response or a failure only shows a toast and leaves cartdatas untouched. Only
     * success triggers GetCart, which brings the list in line with the server.
     */
    public void CallAddToCart(AddToCartObj addToCartObj) {
        if (Utility.isOnline(FinalOrderActivity.this))
        {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.AddToCart("https://api.example/apiv2/add_to_cart", addToCartObj).enqueue(new Callback<AddToCartModel>() {
                @Override
                public void onResponse(Call<AddToCartModel> call, Response<AddToCartModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(FinalOrderActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(FinalOrderActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (!response.body().getError()) {
                        GetCart();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FinalOrderActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(FinalOrderActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Because registration runs from onStart to onStop, the subscriber methods below receive
        // events only while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the screens DialogAddMoreService opens, where services may have been added.
        GetCart();
    }

    @Subscribe
    public void getEventBusFinalRefresh(String string) {
        GetCart();
    }
    @Subscribe
    public void getServiceDeleteID(EventBusCartObj eventBusCartObj) {
        AddToCart(eventBusCartObj.getQuantity(),userObj.getPhone(),eventBusCartObj.getId());
    }
    @Subscribe
    public void getEventCount(CountModel countModel) {
        AddToCart(countModel.getCount(),userObj.getPhone(),countModel.getId());
    }
/**
 * The minimum that the summed price of AppENUM.LAUNDRY lines must reach before checkout. It is
 * kept as a string and parsed when compared.
 */
String laundry_promo_price = "10000";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;

            case R.id.btn_add_more_service:
                // The lists are never null here, since they are only cleared and refilled. The
                // dialog therefore opens even when the services request has not returned and the
                // lists are empty.
                if(getmorelist!=null&&productlist!=null&&subproductlist!=null) {
                    new DialogAddMoreService(getmorelist,productlist,subproductlist).show(getSupportFragmentManager(), "");
                }
                break;

            case R.id.conLayoutCardListF:
                flagcart = false;
                  // Checkout on an empty cart shows a toast and stops here. An empty list makes no
                  // request and opens no screen.
                  if(cartdatas.isEmpty())
                  {
                      Utility.showToast(FinalOrderActivity.this,getString(R.string.no_item_cart));

                  }
                  else {

                      if (cartdatas != null && !cartdatas.isEmpty()) {
                          // Resetting the total matters because amtTot is a field that outlives
                          // earlier clicks.
                          amtTot = 0.0;
                          if (cartdatas != null && !cartdatas.isEmpty()) {
                              isCartItemAvailable = true;
                              // Sum the items of service 32, which must reach the minimum order amount
                              for (int i = 0; i < cartdatas.size(); i++) {
                                  // Both serviceId and quantity are parsed as integers, and mrp is
                                  // parsed as a double. For example, two matching lines with mrp
                                  // "2500" and quantity "2" each give 10000.0.
                                  if (Integer.parseInt(cartdatas.get(i).getServiceId()) == AppENUM.LAUNDRY) {
                                      amtTot += Double.parseDouble(cartdatas.get(i).getMrp()) * Integer.parseInt(cartdatas.get(i).getQuantity());
                                  }
                              }
                          }

                          Double mrp = 0.0;
                          Double srp = 0.0;
                          Double tot = 0.0;
                          // The value 0.0 prints as "0.0". This branch therefore runs when no line
                          // has the matching service id, or when those lines sum to zero, and it
                          // skips the minimum check entirely.
                          if (String.valueOf(amtTot).equalsIgnoreCase("0.0")) {
                              try {
                                  // replaceAll treats the currency string as a regular expression
                                  // and removes it everywhere in the stored JSON before parsing.
                                  // getString has no default here, so a missing key gives null and
                                  // the NullPointerException lands in the catch.
                                  JSONObject mainObj = new JSONObject(bundle.getString("product_detail").replaceAll(getString(R.string.currency), ""));
                                  JSONArray products = new JSONArray();

                                  for (int i = 0; i < cartdatas.size(); i++) {
                                      JSONObject product_details = new JSONObject();
                                      product_details.put("product_id", cartdatas.get(i).getId());
                                      product_details.put("product_name", cartdatas.get(i).getProductName());
                                      product_details.put("price", cartdatas.get(i).getMrp());
                                      // A line with srp "0" is priced at mrp times quantity,
                                      // otherwise at srp times quantity. For example, srp "400"
                                      // with quantity "2" gives the string "800.0".
                                      if (Double.parseDouble(cartdatas.get(i).getSrp()) == 0) {
                                          product_details.put("total_price", ((Double.parseDouble(cartdatas.get(i).getMrp()) * Double.parseDouble(cartdatas.get(i).getQuantity()))) + "");

                                      } else {
                                          product_details.put("total_price", ((Double.parseDouble(cartdatas.get(i).getSrp()) * Double.parseDouble(cartdatas.get(i).getQuantity()))) + "");

                                      }
                                      // The "discount" key carries the raw srp value, the same
                                      // number that chose the price above.
                                      product_details.put("discount", cartdatas.get(i).getSrp());
                                      product_details.put("quantity", cartdatas.get(i).getQuantity());
                                      products.put(product_details);
                                  }
                                  // Overwrites the key with the products array serialized as a
                                  // string, not as a nested JSON array. Every other booking field
                                  // from the extra is carried through unchanged.
                                  mainObj.put("product_detail", products.toString());

                                  final Bundle paymentExtras = new Bundle();
                                  // PaymentActivity receives the whole object under the "data"
                                  // key.
                                  paymentExtras.putString("data", mainObj.toString());
                                  Intent paymentIntent = new Intent(FinalOrderActivity.this, PaymentActivity.class);
                                  paymentIntent.putExtras(paymentExtras);
                                  startActivity(paymentIntent);
                              } catch (Exception e) {
                                  Log.d("error "+getClass().getName(), e.getMessage());
                              }
                          } else {
                              // For example, a summed total of 7500.0 shows the min_amt toast with
                              // "10000" in it. A total of exactly 10000.0 passes and goes on to
                              // payment.
                              if (amtTot < Double.parseDouble(laundry_promo_price)) {
                                  Utility.showToast(FinalOrderActivity.this, getString(R.string.min_amt) + " " + laundry_promo_price + " " + getString(R.string.min_amt1));
                              }
                              else {
                                  try {
                                      // Builds the same payload as the zero-total branch above,
                                      // with identical pricing rules per line.
                                      JSONObject mainObj = new JSONObject(bundle.getString("product_detail").replaceAll(getString(R.string.currency), ""));
                                      JSONArray products = new JSONArray();

                                      for (int i = 0; i < cartdatas.size(); i++) {
                                          JSONObject product_details = new JSONObject();
                                          product_details.put("product_id", cartdatas.get(i).getId());
                                          product_details.put("product_name", cartdatas.get(i).getProductName());
                                          product_details.put("price", cartdatas.get(i).getMrp());
                                          if (Double.parseDouble(cartdatas.get(i).getSrp()) == 0) {
                                              product_details.put("total_price", ((Double.parseDouble(cartdatas.get(i).getMrp()) * Double.parseDouble(cartdatas.get(i).getQuantity()))) + "");

                                          } else {
                                              product_details.put("total_price", ((Double.parseDouble(cartdatas.get(i).getSrp()) * Double.parseDouble(cartdatas.get(i).getQuantity()))) + "");

                                          }
                                          product_details.put("discount", cartdatas.get(i).getSrp());
                                          product_details.put("quantity", cartdatas.get(i).getQuantity());
                                          products.put(product_details);
                                      }
                                      mainObj.put("product_detail", products.toString());

                                      final Bundle paymentExtras = new Bundle();
                                      paymentExtras.putString("data", mainObj.toString());
                                      Intent paymentIntent = new Intent(FinalOrderActivity.this, PaymentActivity.class);
                                      paymentIntent.putExtras(paymentExtras);
                                      startActivity(paymentIntent);
                                  } catch (Exception e) {
                                      Log.d("error "+getClass().getName(), e.getMessage());
                                  }

                              }
                          }
                      }

                  }

                    break;
        }
    }
    /**
     * Loads the additional services, their products and sub-products for the add-more dialog.
     */
    public void CallGetMoreService() {
        // Like the cart request, the offline case only shows a toast. The lists stay as they were,
        // which is empty on first load.
        if (Utility.isOnline(FinalOrderActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.GetMoreService("https://api.example/apiv2/get_more_service").enqueue(new Callback<GetMoreModel>() {
                @Override
                public void onResponse(Call<GetMoreModel> call, Response<GetMoreModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(FinalOrderActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // All three lists are cleared before refilling, so a repeated response
                    // replaces the earlier data instead of appending to it.
                    if (!response.body().getError()) {
                        getmorelist.clear();
                        getmorelist.addAll(response.body().getData());
                        productlist.clear();
                        subproductlist.clear();
                        // The loop collects products from every service entry in order.
                        // Sub-products are gathered once, after the last entry, from all collected
                        // products. With an empty data list nothing runs and both lists stay
                        // empty.
                        for(int i=0;i<response.body().getData().size();i++)
                        {
                            productlist.addAll(response.body().getData().get(i).getProducts());

                            if((response.body().getData().size()-1)==i)
                            {
                                for(int value=0;value<productlist.size();value++)
                                {
                                    // Products without sub-products are skipped rather than passed
                                    // to addAll.
                                    if(productlist.get(value).getSubProducts()!=null) {
                                        subproductlist.addAll(productlist.get(value).getSubProducts());
                                    }
                                }
                            }

                        }
                    } else if (response.body().getError()) {
                        Utility.showToast(FinalOrderActivity.this, response.body().getMessage());
                    }

                }

                @Override
                public void onFailure(Call<GetMoreModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Utility.showToast(FinalOrderActivity.this, getString(R.string.no_internet));
                    Log.e("onFailure>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Utility.showToast(FinalOrderActivity.this, getString(R.string.no_internet));
        }
    }

}
