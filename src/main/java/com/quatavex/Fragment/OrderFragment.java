/*
 * Lists the logged-in user's orders. The stored profile's phone number is posted to the orders
 * endpoint, the result replaces the list in the RecyclerView, and a no-data text shows when the
 * list is empty. Requests go out on creation, on pull to refresh and on any String event from the
 * default EventBus. That event also rereads the profile and switches between the order panel and a
 * login prompt. Callbacks that arrive after the fragment is detached are ignored.
 */
package com.quatavex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatavex.Activity.LoginActivity;
import com.quatavex.Adapter.OrderAdapter;
import com.quatavex.Models.MyOrder.MyOrderDataModel;
import com.quatavex.Models.MyOrder.MyOrderModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends Fragment implements View.OnClickListener {

    private Button gotologin;
    private RelativeLayout loginView;
    private RelativeLayout nologinView;
    NetworkServiceProvider serviceProvider;
    UserObj userObj = new UserObj();
    private RecyclerView recyclerView;
    private TextView nodata;
    private LinearLayoutManager layoutManager;
    /**
     * The fragment owns this list and hands it to each new OrderAdapter; every successful response
     * clears it and refills it in place.
     */
    ArrayList<MyOrderDataModel> datalist = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private View toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.order_frag, container, false);
        serviceProvider = new NetworkServiceProvider(getActivity());
        userObj = Utility.query_UserProfile(getActivity());
        gotologin = rootView.findViewById(R.id.go_to_login);
        loginView = rootView.findViewById(R.id.loginView);
        nologinView = rootView.findViewById(R.id.no_login_view);
        recyclerView = rootView.findViewById(R.id.order_recycle);
        nodata = rootView.findViewById(R.id.no_data);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The request is sent before the layout manager is set below. Enqueue is asynchronous and
        // Retrofit delivers callbacks on the main thread, so the response cannot arrive before
        // onCreateView returns. A null profile sends nothing.
        OrderApi();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                OrderApi();
                // The spinner is stopped right after the request is queued, not when the response
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        gotologin.setOnClickListener(this);
        return rootView;

    }

    /**
     * Offline, only a toast shows and no request is made. Online, the phone number is posted to
     * the orders endpoint and the shown list is replaced on success.
     */
    public void CallMyOrder(PhoneObj phoneObj) {
        if (Utility.isOnline(getActivity())) {
            Call<MyOrderModel> call = serviceProvider.MyOrder("https://api.example/apiv2/get_my_orders", phoneObj);
            call.enqueue(new Callback<MyOrderModel>() {
                @Override
                public void onResponse(Call<MyOrderModel> call, Response<MyOrderModel> response) {
                    // A late response after detach is dropped, because getString and getActivity
                    // below need an attached fragment.
                    if (!isAdded()) return;
                    // Retrofit gives a null body for non-2xx replies, so a server error shows a
                    // toast and the old list stays on screen.
                    if (response.body() == null) {
                        Utility.showToast(getActivity(), getString(R.string.server_error));
                        return;
                    }
                    datalist.clear();
                    datalist.addAll(response.body().getResult());
                    orderAdapter = new OrderAdapter(getActivity(), datalist);
                    recyclerView.setAdapter(orderAdapter);
                    orderAdapter.notifyDataSetChanged();
                    // Example: a result of zero orders shows the no-data text over the empty list,
                    // and a result of three orders hides it.
                    if (datalist.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                }
                @Override
                public void onFailure(Call<MyOrderModel> call, Throwable t) {
                    if (!isAdded()) return;
                    // The list and views keep their previous state.
                    Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Resp_Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBusCart(String message) {
        userObj = Utility.query_UserProfile(getActivity());
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallMyOrder(phoneObj);
            loginView.setVisibility(View.VISIBLE);
            nologinView.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            nologinView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_to_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

        }
    }

    /**
     * Used on creation and on pull to refresh. A guest sends no request, and a user's phone is
     * sent without checking whether it is null or empty.
     */
    private void OrderApi() {
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallMyOrder(phoneObj);
        }
    }
}
