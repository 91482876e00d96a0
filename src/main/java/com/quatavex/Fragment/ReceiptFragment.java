/*
 * Lists the logged-in user's payment receipts and opens the detail screen for a tapped receipt.
 * The stored profile's phone number is posted to the receipts endpoint, the result replaces the
 * list in the RecyclerView, and a no-data text shows when the list is empty. Requests go out on
 * creation, on pull to refresh and on any String event from the default EventBus. That event also
 * rereads the profile and switches between the receipt panel and a login prompt. Callbacks that
 * arrive after the fragment is detached are ignored.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatavex.Activity.LoginActivity;
import com.quatavex.Activity.PaymentReceiptDetailActivity;
import com.quatavex.Adapter.ReceiptAdapter;
import com.quatavex.Models.MyReceipt.MyReceiptDataModel;
import com.quatavex.Models.MyReceipt.MyReceiptModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.RecyclerItemClickListener;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout loginView;
    private RelativeLayout nologinView;
    NetworkServiceProvider serviceProvider;
    UserObj userObj = new UserObj();
    private RecyclerView recyclerView;
    private TextView nodata;
    LinearLayoutManager layoutManager;
    private View toolbar;
    private ImageView backButton;
    private TextView headerText;
    private Button gotologin;
    /**
     * The fragment owns this list and hands it to each new ReceiptAdapter. Every successful
     * response clears and refills it in place, and item taps index into it.
     */
    ArrayList<MyReceiptDataModel> datalist = new ArrayList<>();
    ReceiptAdapter receiptAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private View card_order;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.receipt_frag, container, false);

        serviceProvider = new NetworkServiceProvider(getActivity());
        userObj = Utility.query_UserProfile(getActivity());
        loginView = rootView.findViewById(R.id.loginView);
        nologinView = rootView.findViewById(R.id.no_login_view);
        backButton = rootView.findViewById(R.id.back_button);
        headerText = rootView.findViewById(R.id.toolbar_common);
        nodata = rootView.findViewById(R.id.no_data);
        recyclerView = rootView.findViewById(R.id.receipt_recycle);
        gotologin = rootView.findViewById(R.id.go_to_login);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The request is sent before the layout manager is set. Enqueue is asynchronous and
        // Retrofit calls back on the main thread, so the response cannot arrive before
        // onCreateView returns. A null profile sends nothing.
        ReceiptApi();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent=new Intent(getActivity(),PaymentReceiptDetailActivity.class);
                        intent.putExtra("receipt_data",datalist.get(position));
                        startActivity(intent);
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                }));


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                ReceiptApi();
                // The spinner is stopped right after the request is queued, not when the response
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        gotologin.setOnClickListener(this);

        return rootView;
    }

    /**
     * Offline, only a toast shows and no request is made. Online, the phone number is posted to
     * the receipts endpoint and the shown list is replaced on success.
     */
    public void CallMyReceipt(PhoneObj phoneObj) {
        if (Utility.isOnline(getActivity())) {
            Call<MyReceiptModel> call = serviceProvider.MyReceipt("https://api.example/apiv2/get_my_receipt", phoneObj);
            call.enqueue(new Callback<MyReceiptModel>() {
                @Override
                public void onResponse(Call<MyReceiptModel> call, Response<MyReceiptModel> response) {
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
                    receiptAdapter = new ReceiptAdapter(getActivity(), datalist);
                    recyclerView.setAdapter(receiptAdapter);
                    receiptAdapter.notifyDataSetChanged();
                    // Example: a result of zero receipts shows the no-data text over the empty
                    // list, and a result of two receipts hides it.
                    if (datalist.size() == 0) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MyReceiptModel> call, Throwable t) {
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
            String phone = userObj.getPhone();
            if (phone != null && !phone.isEmpty()) {
                PhoneObj phoneObj = new PhoneObj();
                phoneObj.setPhone(userObj.getPhone());
                CallMyReceipt(phoneObj);
                loginView.setVisibility(View.VISIBLE);
                nologinView.setVisibility(View.GONE);
            }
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
     * Used on creation and on pull to refresh. Unlike the event handler, it sends the phone
     * without checking whether it is null or empty; a guest sends nothing.
     */
    private void ReceiptApi() {
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallMyReceipt(phoneObj);
        }

    }
}
