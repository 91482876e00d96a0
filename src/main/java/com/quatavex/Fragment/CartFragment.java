/*
 * Shows the stored user's cart, fetched by phone number, and lets the user change quantities,
 * remove lines and go on to checkout. GetCart builds the request from the stored profile.
 * CallGetCart then refills the shared cartdatas list, rebuilds the adapter and sets which views
 * are visible. Every quantity change goes through AddToCart and CallAddToCart, which refetch the
 * whole cart on success. Count, delete and refresh events arrive over EventBus, which the fragment
 * listens to only between onStart and onStop. Checkout goes ahead when the laundry subtotal is
 * zero or reaches a fixed minimum.
 */
package com.quatavex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatavex.Activity.AddressListActivity;
import com.quatavex.Activity.LoginActivity;
import com.quatavex.Adapter.CartListAdapter;
import com.quatavex.DialogFragment.DialogAlert;
import com.quatavex.DialogFragment.DialogCount;
import com.quatavex.DialogFragment.DialogServiceDelete;
import com.quatavex.EventBusModel.CountModel;
import com.quatavex.EventBusModel.EventBusCall;
import com.quatavex.EventBusModel.EventBusCartObj;
import com.quatavex.EventBusModel.PreCountModel;
import com.quatavex.Models.AddToCart.AddToCartModel;
import com.quatavex.Models.AddToCart.AddToCartObj;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.Models.GetCart.GetCartModel;
import com.quatavex.Models.GetCart.GetCartObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.AppENUM;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its own views (checkout bar, login link, service button) are handled in onClick, while row
 * clicks from the list go to AdapterClick instead.
 */
public class CartFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    CartListAdapter cartListAdapter;
    private TextView cartCountText, amountText;
    private RelativeLayout nologinView, noservice, loginView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View toolbar, conView, conLayout;
    private ImageView backButton;
    private TextView gotologin;
    private Button gotoservice;
    private boolean isCartItemAvailable;

    RecyclerView.LayoutManager layoutManager;
    NetworkServiceProvider serviceProvider;
    /**
     * Replaced in onCreateView by the stored profile; when that is null GetCart sends nothing and
     * getEventBusCart shows the logged-out view.
     */
    UserObj userObj = new UserObj();
    /**
     * Laundry subtotal, recomputed from zero on each checkout tap.
     */
    Double amtTot=0.0;
    /**
     * One list object shared with every adapter built from it; it is cleared and refilled in place
     * on each fetch, and the row positions the adapter tags onto views index into it.
     */
    ArrayList<GetCartDataModel> cartdatas = new ArrayList<>();

    /**
     * Minimum laundry subtotal for checkout, kept as text and parsed at each comparison; a
     * subtotal of 7500 falls short of 10000 and brings up the alert.
     */
    String laundry_promo_price = "10000";
    private boolean flagcart = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart_frag, container, false);

        Log.e("CartFrag>>", "OnCreate");

        serviceProvider = new NetworkServiceProvider(getActivity());
        userObj = Utility.query_UserProfile(getActivity());


        gotologin = view.findViewById(R.id.go_to_login);

        cartCountText = view.findViewById(R.id.cartCountText);
        amountText = view.findViewById(R.id.amountText);
        noservice =view.findViewById(R.id.no_service_view);
        gotoservice=view.findViewById(R.id.go_to_service);
        conView = view.findViewById(R.id.conLayoutCardList);
        progressBar = view.findViewById(R.id.materialLoader);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        toolbar = view.findViewById(R.id.tool_bar);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // The layout manager set just below is in place before the response arrives, since
        // Retrofit delivers the callback later on the main thread; with onResume also fetching,
        // the cart is requested twice when the fragment first appears.
        GetCart();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetCart();
                // The spinner is cleared at once, not when the response arrives, so it does not
                // track the request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loginView = view.findViewById(R.id.loginView);
        nologinView = view.findViewById(R.id.no_login_view);
        recyclerView = view.findViewById(R.id.recyclerview);

        // The checkout bar, login link and service button all share onClick below.
        conView.setOnClickListener(this);
        gotologin.setOnClickListener(this);
        gotoservice.setOnClickListener(this);

        return view;
    }


    /**
     * Nothing is sent when offline, only a toast is shown.
     */
    public void CallGetCart(GetCartObj getCartObj) {

        if (Utility.isOnline(getActivity())) {
            serviceProvider.GetCart("https://cart-service.example/apiv2/get_cart", getCartObj).enqueue(new Callback<GetCartModel>() {
                @Override
                public void onResponse(Call<GetCartModel> call, Response<GetCartModel> response) {
                    // The callback can arrive after the fragment is detached; getString and the
                    // view updates need it attached, so the response is dropped then.
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    // Retrofit leaves body() null for non-2xx statuses; that is reported as a
                    // server error and leaves the list as it was.
                    if (response.body() == null) {
                        Utility.showToast(getActivity(), getString(R.string.server_error));
                        return;
                    }
                    // On a server-reported error cartdatas is not cleared, so the visibility check
                    // below still sees the previous list.
                    if (response.body().getError()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (!response.body().getError()) {
                        cartdatas.clear();
                        if (response.body().getResult() != null) cartdatas.addAll(response.body().getResult());
                        // A fresh adapter is built on every successful fetch and given the same
                        // handler, so row clicks keep reaching AdapterClick.
                        cartListAdapter = new CartListAdapter(getActivity(), cartdatas);
                        recyclerView.setAdapter(cartListAdapter);
                        cartListAdapter.notifyDataSetChanged();
                        cartListAdapter.setCLick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdapterClick(v);
                            }
                        });

                        // With a null result the no-service view keeps its previous state, though
                        // the checkout bar is still hidden below because the list is now empty.
                        if (response.body().getResult() != null) {
                            if (!response.body().getResult().isEmpty()) {
                                isCartItemAvailable = true;
                                noservice.setVisibility(View.GONE);
                                 // Totals come from the server response, not from summing the
                                 // rows.
                                 amountText.setText(response.body().getTotalPayableAmount()+" "+getString(R.string.currency));
                                 cartCountText.setText(String.valueOf(response.body().getTotalCartQuantity()));

                            } else {
                                noservice.setVisibility(View.VISIBLE);
                                isCartItemAvailable = false;
                            }
                        }

                    }

                    // Runs for error responses too, so the checkout bar follows whatever cartdatas
                    // holds at that point.
                    if (cartdatas != null && !cartdatas.isEmpty()) {

                        conView.setVisibility(View.VISIBLE);

                    } else {
                        conView.setVisibility(View.GONE);
                        isCartItemAvailable = false;
                    }
                }

                @Override
                public void onFailure(Call<GetCartModel> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each branch reads the row position the adapter stored under R.id.position, so a view without
     * that tag throws when the tag is unboxed, and Integer.parseInt throws on a non-numeric
     * quantity.
     */
    private void AdapterClick(View v) {
        flagcart = false;
        if (v.getId() == R.id.addBtnLayout) {

            int pos = (int) v.getTag(R.id.position);
            GetCartDataModel getCartDataModel = cartdatas.get(pos);
            PreCountModel preCountModel = new PreCountModel();
            preCountModel.setId(getCartDataModel.getId());
            preCountModel.setCount(getCartDataModel.getQuantity());
            // The dialog starts from the row's id and current count.
            final DialogCount dialogCount = new DialogCount(preCountModel);
            dialogCount.show(getFragmentManager(), "");


        } else if (v.getId() == R.id.delete_cart) {

            int pos = (int) v.getTag(R.id.position);

            // A copy of the line is set to "0" so that sending it removes the item, while the row
            // keeps its quantity if the dialog is dismissed.
            GetCartDataModel getCartDataModel = new GetCartDataModel();
            getCartDataModel.setId(cartdatas.get(pos).getId());
            getCartDataModel.setQuantity("0");

            new DialogServiceDelete(getCartDataModel).show(getFragmentManager(), "");


        }

       else if (v.getId() == R.id.decreseBtn) {

            int pos = (int) v.getTag(R.id.position);
            GetCartDataModel cartDataModel = cartdatas.get(pos);
            int quan = Integer.parseInt(cartDataModel.getQuantity());
            // A quantity of 1 is not lowered here: the user gets a toast and no request is sent,
            // so a line is removed only through the delete dialog; for example 3 sends "2".
            if (quan == 1) {
                Utility.showToast(getActivity(), getString(R.string.qty_zero));
            }
            else if (quan > 0) {

                quan = quan - 1;
                if (quan == 0) {
                    if (cartdatas != null && cartdatas.isEmpty()) {
                        Utility.showToast(getActivity(),getString(R.string.no_item_cart));
                    }


                    AddToCart(quan + "", userObj.getPhone(), cartDataModel.getId());
                } else {

                    AddToCart(quan + "", userObj.getPhone(), cartDataModel.getId());
                }
            }

        } else if (v.getId() == R.id.increaseBtn) {

            int pos = (int) v.getTag(R.id.position);
            GetCartDataModel cartDataModel = cartdatas.get(pos);
            int quan = Integer.parseInt(cartDataModel.getQuantity());
            // Quantity is capped at 10: 9 sends "10", while 10 shows a toast and sends nothing.
            if (quan < 10) {
                quan = quan + 1;
                // The row is not changed locally; the new quantity appears only after the server
                // accepts it and the cart is refetched.
                AddToCart(quan + "", userObj.getPhone(), cartDataModel.getId());
            } else {
                Utility.showToast(getActivity(), getString(R.string.cant_update_more_ten));
            }

        } else if (v.getId() == R.id.cancel) {

            // Every branch sets the quantity of a copy of the line to "0" and opens the delete
            // dialog, whatever the current quantity; the row keeps its own if it is dismissed.
            int pos = (int) v.getTag(R.id.position);
            GetCartDataModel getCartDataModel = new GetCartDataModel();
            getCartDataModel.setId(cartdatas.get(pos).getId());
            getCartDataModel.setQuantity(cartdatas.get(pos).getQuantity());
            int quan = Integer.parseInt(getCartDataModel.getQuantity());
            if (quan > 0) {
                quan = quan - 1;
                if (quan == 0) {
                    if (cartdatas != null && cartdatas.isEmpty()) {
                        Utility.showToast(getActivity(),getString(R.string.no_item_cart));
                    }

                    getCartDataModel.setQuantity("0");
                    new DialogServiceDelete(getCartDataModel).show(getFragmentManager(), "");
                } else {

                    getCartDataModel.setQuantity("0");
                    new DialogServiceDelete(getCartDataModel).show(getFragmentManager(), "");
                }
            } else {
                getCartDataModel.setQuantity("0");
                new DialogServiceDelete(getCartDataModel).show(getFragmentManager(), "");
            }

        } else if (v.getId() == R.id.conLayoutCardList) {
            flagcart = true;
        }
    }


    /**
     * Sends one quantity change, with "0" used by the delete paths, and on success reloads the
     * whole cart instead of patching cartdatas.
     */
    public void CallAddToCart(AddToCartObj addToCartObj) {

        if (Utility.isOnline(getActivity())) {
            // Hidden again in either callback, before the follow-up fetch starts.
            progressBar.setVisibility(View.VISIBLE);

            serviceProvider.AddToCart("https://cart-service.example/apiv2/add_to_cart", addToCartObj).enqueue(new Callback<AddToCartModel>() {
                @Override
                public void onResponse(Call<AddToCartModel> call, Response<AddToCartModel> response) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(getActivity(), getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (!response.body().getError()) {

                        // Quantities and totals are reloaded from the server rather than edited
                        // locally.
                        GetCart();
                    }
                }

                @Override
                public void onFailure(Call<AddToCartModel> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribed only while started, so events posted while stopped are missed; pairing this
        // with onStop keeps the fragment from registering twice, which EventBus rejects with an
        // exception.
        EventBus.getDefault().register(CartFragment.this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(CartFragment.this);
    }

    /**
     * Uses the default posting thread mode, so views change on whichever thread posted. This and
     * getEventBusString both receive every String event, so one post can start two cart fetches.
     */
    @Subscribe
    public void getEventBusCart(String event) {
        // Reread so that a login or logout made on another screen takes effect here.
        userObj = Utility.query_UserProfile(getActivity());
        if (userObj != null) {
            String phone = userObj.getPhone();
            // A profile with an empty phone leaves every view unchanged.
            if (phone != null && !phone.isEmpty()) {
                GetCart();

                loginView.setVisibility(View.VISIBLE);
                nologinView.setVisibility(View.GONE);
            }
        }else {
            progressBar.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            nologinView.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe
    public void getServiceDeleteID( EventBusCartObj addToCart) {

        // Forwards the event's id and quantity, together with the stored user's phone, as one
        // add-to-cart request.
        AddToCart(addToCart.getQuantity(),userObj.getPhone(),addToCart.getId());
    }


    @Subscribe
    public void getEventCount(CountModel countModel){
        // The count is passed on as the line's new quantity with no range check here.
        AddToCart(countModel.getCount(),userObj.getPhone(),countModel.getId());
    }

    @Subscribe
    public void getEventBusString(String stringEventMessage) {
        Log.e("RefreshData>>", "refresh_data");
        GetCart();
    }


    /**
     * The phone is sent as it is, even when empty.
     */
    public void GetCart() {
        if (userObj != null) {
            GetCartObj getCartObj = new GetCartObj();
            getCartObj.setPhone(userObj.getPhone());
            CallGetCart(getCartObj);
        }

    }


    public void AddToCart(String quantity, String phone, String productId) {

        AddToCartObj addToCartObj = new AddToCartObj();
        // Integer.valueOf throws NumberFormatException for a non-numeric id, before any request is
        // made.
        addToCartObj.setProductId(Integer.valueOf(productId));
        addToCartObj.setQuantity(quantity);
        addToCartObj.setPhone(phone);
        CallAddToCart(addToCartObj);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.conLayoutCardList:
                flagcart = false;
                // An empty cart only shows a toast.
                if (cartdatas.isEmpty()) {
                    Utility.showToast(getActivity(), getString(R.string.no_item_cart));
                } else {

                    if (cartdatas != null && !cartdatas.isEmpty()) {

                        amtTot = Double.valueOf(0);

                        // Total of service 32 items, checked against laundry_promo_price
                        if (cartdatas != null && !cartdatas.isEmpty()) {
                            isCartItemAvailable = true;
                            for (int i = 0; i < cartdatas.size(); i++) {
                                // Only lines whose service id equals AppENUM.LAUNDRY count, each
                                // adding mrp times quantity; mrp 2500 with quantity 3 adds 7500.
                                if (Integer.parseInt(cartdatas.get(i).getServiceId()) == AppENUM.LAUNDRY) {
                                    amtTot = amtTot + (Double.parseDouble(cartdatas.get(i).getMrp()) * Integer.parseInt(cartdatas.get(i).getQuantity()));
                                }
                            }
                        }

                        // A subtotal of exactly zero, as with a cart of no laundry lines, has the
                        // text "0.0" and goes straight to address selection without the minimum
                        // check.
                        if (String.valueOf(amtTot).equalsIgnoreCase("0.0")) {
                            try {
                                startActivity(new Intent(getActivity(),
                                        AddressListActivity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else if(amtTot <Double.parseDouble(laundry_promo_price)){
                            String msg=getString(R.string.min_amt)+" "+laundry_promo_price+" "+getString(R.string.min_amt1);
                            final DialogAlert dialogAlert = new DialogAlert(msg);
                            dialogAlert.show(getFragmentManager(), "");
                        }
                        else {
                            try {
                                startActivity(new Intent(getActivity(),
                                        AddressListActivity.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case R.id.go_to_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));

                break;

            case R.id.go_to_service:
                EventBusCall eventBusCall=new EventBusCall();
                // Any subscriber to EventBusCall receives the service value "1".
                eventBusCall.setService("1");
                EventBus.getDefault().post(eventBusCall);
                break;
        }
    }

    @Override
    public void onResume() {
        // Refetches on every resume, the first one included, so coming back from another screen
        // shows current data.
        GetCart();
        super.onResume();
    }
}
