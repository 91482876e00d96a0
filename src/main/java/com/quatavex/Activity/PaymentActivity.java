/*
 * Checkout screen: it loads the user's cart to show the items with sub-total, discount and total,
 * lets the user choose a payment type, and places the order once the terms are accepted. The
 * chosen type is kept in AppStorePreferences under "payment_types". It starts as cash and
 * hideViews updates it from the radio group. Tapping the conditions row opens DialogTLC. A
 * ConditionObj received on EventBus reaches getCondition, which on check value 2 builds the order
 * from the JSON string passed in the intent under "data" and sends it through CallOrder. A
 * successful order opens ThankActivity.
 */
package com.quatavex.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.PaymentAdapter;
import com.quatavex.DialogFragment.DialogTLC;
import com.quatavex.EventBusModel.ConditionObj;
import com.quatavex.Models.GetAllCart.GetAllCartModel;
import com.quatavex.Models.Order.OrderModel;
import com.quatavex.Models.Order.OrderObj;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.text.NumberFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends AppCompatActivity {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private View eView, bankView;
    private TextView headerText, copyText, ecopyText, acText, eText, subtotal,
            distotal, total;
    private LinearLayout viewdiscount, viewsub, viewtotal, conLayout;
    NetworkServiceProvider serviceProvider;
    PaymentAdapter adapter;
    LinearLayoutManager layoutManager;
    private RadioButton mobileBank, cash, bankTransfer;
    private RadioGroup group;
    UserObj userObj = new UserObj();
    // 1: tapping the conditions row shows the terms dialog; 2: terms were accepted
    private int covid_condition = 1;
    ProgressBar progressBar;
    /**
     * Replaced in onCreate by the intent's extras; Order reads the "data" string from it.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        // The launching intent must carry a "data" extra holding the order JSON for Order to build
        // a request.
        bundle = getIntent().getExtras();
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        recyclerView = findViewById(R.id.recycle_payment);
        mobileBank = findViewById(R.id.moblieBank);
        cash = findViewById(R.id.cash);
        bankTransfer = findViewById(R.id.bankTransfer);
        group = findViewById(R.id.rdGroup);
        bankView = findViewById(R.id.bankView);
        eView = findViewById(R.id.eView);

        progressBar = findViewById(R.id.materialLoader);

        headerText = findViewById(R.id.toolbar_common);
        backButton = findViewById(R.id.back_button);
        conLayout = findViewById(R.id.conLayout);

        backButton.setVisibility(View.VISIBLE);
        headerText.setText(getString(R.string.payment));
        copyText = findViewById(R.id.copyText);
        ecopyText = findViewById(R.id.ecopyText);
        acText = findViewById(R.id.acText);
        eText = findViewById(R.id.eText);
        
        subtotal = findViewById(R.id.sub_total_amount);
        distotal = findViewById(R.id.discount_total_amount);
        total = findViewById(R.id.total_amount);

        viewsub = findViewById(R.id.sub_total_view);
        viewdiscount = findViewById(R.id.discount_view);
        viewtotal = findViewById(R.id.total_view);

        // Without a stored profile the cart is not loaded, and the amount rows stay as the layout
        // defines them.
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallGetAllCart(phoneObj);
        }
        // Sets cash as the default before any radio change, matching index 0 in hideViews; it is
        // written on every creation, so an earlier choice is reset.
        AppStorePreferences.putString(this,"payment_types","cash");
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the checked button's position among the group's children, so the
                // layout order decides which type is stored: 0 cash, 1 bank, 2 e-pay.
                View radioButton = group.findViewById(checkedId);
                int index = group.indexOfChild(radioButton);
                hideViews(index);

            }
        });
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the account text shown in acText with an empty clip label.
                ClipData clip = ClipData.newPlainText("",
                        acText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(PaymentActivity.this,"Copied");

            }
        });

        ecopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Same as the bank copy, but for the e-payment text in eText.
                ClipData clip = ClipData.newPlainText("",
                        eText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Utility.showToast(PaymentActivity.this,"Copied");

            }
        });

        conLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the state at 1 the terms dialog opens; at 2 a tap only resets the state to
                // 1, so the next tap opens the dialog again.
                if (covid_condition == 1){
                    DialogTLC dialogTLC = new DialogTLC();
                    dialogTLC.show(getSupportFragmentManager(),"");
                }else if (covid_condition == 2)covid_condition =1;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public void CallGetAllCart(PhoneObj phoneObj) {
        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            Call<GetAllCartModel> call = serviceProvider.GetAllCart("https://api.service.example/apiv2/get_all_cart", phoneObj);
            call.enqueue(new Callback<GetAllCartModel>() {
                @Override
                public void onResponse(Call<GetAllCartModel> call, Response<GetAllCartModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(PaymentActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // On success the adapter receives the result list and the three amount rows
                    // are filled and shown; on a server-flagged error only its message appears.
                    if (!response.body().getError()) {
                        adapter = new PaymentAdapter(PaymentActivity.this, response.body().getResult());
                        layoutManager = new LinearLayoutManager(PaymentActivity.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        // Amounts are grouped in US style, so a sub-total of 12500 shows as
                        // "12,500  MMK".
                        subtotal.setText(NumberFormat.getNumberInstance(Locale.US).format(response.body().getSubTotal()) + "  MMK");
                        // The discount is compared by its int value. Zero shows "-", and so does a
                        // fraction such as 0.5, whose int value is 0. A positive value such as
                        // 1500 shows "( 1,500 )  MMK", and a negative value leaves the text as it
                        // was.
                        if (response.body().getDiscountTotal().intValue() == 0) {
                            distotal.setText("-");
                        } else if (response.body().getDiscountTotal().intValue() > 0)
                            distotal.setText("( " +
                                    NumberFormat.getNumberInstance(Locale.US).format(response.body().getDiscountTotal())
                                    + " )" + "  MMK");
                        total.setText(NumberFormat.getNumberInstance(Locale.US).format(response.body().getTotal()) + "  MMK");

                        viewsub.setVisibility(View.VISIBLE);
                        viewdiscount.setVisibility(View.VISIBLE);
                        viewtotal.setVisibility(View.VISIBLE);

                    } else if (response.body().getError()) {
                        Utility.showToast(PaymentActivity.this,response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetAllCartModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                    Toast.makeText(PaymentActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps the radio index to the detail view that is shown and the payment type that is saved;
     * any other index changes nothing.
     */
    private void hideViews(int i) {
        if (i==0){
            bankView.setVisibility(View.GONE);
            eView.setVisibility(View.GONE);
            AppStorePreferences.putString(this,"payment_types","cash");
        }else if (i==1){
            bankView.setVisibility(View.VISIBLE);
            eView.setVisibility(View.GONE);
            AppStorePreferences.putString(this,"payment_types","bank");
        }else if (i==2){
            bankView.setVisibility(View.GONE);
            eView.setVisibility(View.VISIBLE);
            AppStorePreferences.putString(this,"payment_types","e-pay");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so condition events reach getCondition only
        // while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getCondition(ConditionObj conditionObj){
        // Check value 2 places the order at once; the value is then stored, so the next tap on the
        // conditions row resets it to 1.
        if (conditionObj.getCheck()==2){
            Order();
        }
        covid_condition = conditionObj.getCheck();

    }

    /**
     * Builds the order from the "data" JSON in the extras and adds order_source "android" and the
     * saved payment type, or an empty string if none is saved. It then copies each field into an
     * OrderObj by key.
     */
    private void Order() {

        try {
            JSONObject jsonObject = new JSONObject(bundle.getString("data"));
            jsonObject.put("order_source","android");
            jsonObject.put("payment_type",AppStorePreferences.getString(this,"payment_types",""));
            final OrderObj order = new OrderObj();
            // getString throws JSONException for any missing key, which skips the order entirely;
            // the exception is only printed, so the user sees no message.
            order.setAddressId(jsonObject.getString("address_id"));
            order.setAddressText(jsonObject.getString("address_text"));
            order.setDate(jsonObject.getString("date"));
            order.setDiscount(jsonObject.getString("discount"));
            // Latitude, longitude and order address are sent as empty strings.
            order.setLat("");
            order.setLng("");
            order.setOrderAddress("");
            order.setOrderSource(jsonObject.getString("order_source"));
            order.setPayableAmount(jsonObject.getString("payable_amount"));
            order.setPaymentType(jsonObject.getString("payment_type"));
            order.setPhoneUserid(jsonObject.getString("phone_userid"));
            order.setProductDetail(jsonObject.getString("product_detail"));
            order.setTime(jsonObject.getString("time"));
            order.setTotalAmount(jsonObject.getString("total_amount"));
            CallOrder(order);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void CallOrder(OrderObj order) {

        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.OrderPlace("https://api.service.example/apiv2/place_order", order).enqueue(new Callback<OrderModel>() {
                @Override
                public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(PaymentActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // On success ThankActivity opens on top of this screen, which stays on the
                    // back stack; a server error shows its message instead.
                    if (!response.body().getError()){
                        Intent intent = new Intent(PaymentActivity.this,ThankActivity.class);
                        startActivity(intent);

                    }else if (response.body().getError()){
                        Utility.showToast(PaymentActivity.this,response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OrderModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                    // Every transport failure is reported as no internet.
                    Toast.makeText(PaymentActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Offline, nothing is sent and the progress bar is not shown.
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
