/*
 * Shows the items of one product as a list, lets the user toggle each item in or out of the cart,
 * and decides whether checkout may go ahead based on the cart contents. The intent's
 * "product_data" supplies the ids sent in the product_step_2 request. Its reply fills datalist and
 * a fresh adapter, and that adapter's clicks come back to AdapterCLick. Each successful
 * add_to_cart reply reloads both the item list and the cart, so the rows end up showing what the
 * server returned. The cart fetched by get_cart is what the checkout tap checks. A user who is not
 * logged in is sent to login, and the tapped item is resumed later through a sticky LCModel event.
 */
package com.quatavex.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.ServiceDetailAdapter;
import com.quatavex.DialogFragment.DialogLaundryAlert;
import com.quatavex.EventBusModel.LCModel;
import com.quatavex.Models.AddToCart.AddToCartModel;
import com.quatavex.Models.AddToCart.AddToCartObj;
import com.quatavex.Models.GetCart.GetCartDataModel;
import com.quatavex.Models.GetCart.GetCartModel;
import com.quatavex.Models.GetCart.GetCartObj;
import com.quatavex.Models.ProductStepTwo.PStepCarryObj;
import com.quatavex.Models.ProductStepTwo.PStepDataModel;
import com.quatavex.Models.ProductStepTwo.PStepModel;
import com.quatavex.Models.ProductStepTwo.PStepObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.AppENUM;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailActivity extends AppCompatActivity implements View.OnClickListener{

    RecyclerView recyclerView;
    ImageView back;
    NetworkServiceProvider serviceProvider;
    ProgressBar progressBar;
    RecyclerView.LayoutManager layoutManager;
    ServiceDetailAdapter detailAdapter;
    /**
     * Rows shown by the adapter, replaced in place on every successful product load; the position
     * tags on row views index into this list.
     */
    ArrayList<PStepDataModel> datalist = new ArrayList<>();
    SharedPreferences pref;
    /**
     * The pid and product id from the intent, reused to reload the list after each cart change.
     */
    PStepCarryObj pStepCarryObj = new PStepCarryObj();
    TextView toolbar;
    String title;

    /**
     * The user's cart from the last get_cart reply; only the checkout tap reads it.
     */
    ArrayList<GetCartDataModel> cartdatas = new ArrayList<>();

    Double amtTot = 0.0;
    LinearLayout conlayout;
    UserObj userObj = new UserObj();

    int quantity = 0;
    /**
     * Minimum laundry total, kept as a string because it is both parsed for the comparison and
     * pasted into the dialog text.
     */
    String laundry_promo_price = "10000";
    String refreshdata = "refreshdata";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_detail_activity);
        bundle = getIntent().getExtras();
        pref = getSharedPreferences("sharepreference", Context.MODE_PRIVATE);
        serviceProvider = new NetworkServiceProvider(this);
        // Every later null check on userObj treats null as the logged-out case.
        userObj = Utility.query_UserProfile(this);

        toolbar = findViewById(R.id.toolbar_common);
        back = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.materialLoader);
        conlayout = findViewById(R.id.conLayout);
        recyclerView.setHasFixedSize(true);
        Intent intent = getIntent();

        // Both extras are read as Serializable; without "product_data", pStepCarryObj is null,
        // nothing is requested and the list stays empty.
        pStepCarryObj = (PStepCarryObj)intent.getSerializableExtra("product_data");
        title =(String)intent.getSerializableExtra("product_title");
        toolbar.setText(title);
        // When logged in, the request carries the user's phone; otherwise it carries an empty
        // phone, and GetCart does nothing because it checks userObj too.
        if (pStepCarryObj!=null && userObj!=null)
        {
            progressBar.setVisibility(View.VISIBLE);
            PStepObj pStepObj =  new PStepObj();
            pStepObj.setPhone(userObj.getPhone());
            pStepObj.setPid(pStepCarryObj.getPid());
            pStepObj.setProductId(pStepCarryObj.getProductId());
            CallProductStepTwo(pStepObj);
            GetCart();
        }else if (pStepCarryObj!=null)
        {
            progressBar.setVisibility(View.VISIBLE);
            PStepObj pStepObj =  new PStepObj();
            pStepObj.setPhone("");
            pStepObj.setPid(pStepCarryObj.getPid());
            pStepObj.setProductId(pStepCarryObj.getProductId());
            CallProductStepTwo(pStepObj);
            GetCart();
        }
        // The requests above only enqueue; their Retrofit callbacks run later on the main thread,
        // after this setup has finished.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only the checkout bar goes through the activity's onClick; the back button and the rows
        // have their own listeners.
        conlayout.setOnClickListener(this);
    }

    /**
     * Loads the item list for pStepObj and rebuilds the adapter; called from onCreate and after
     * each successful cart change.
     */
    public void CallProductStepTwo(PStepObj pStepObj)
    {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<PStepModel> productStep2Call = serviceProvider.ProductStepTwo("https://shop.example/apiv2/product_step_2",pStepObj);
            productStep2Call.enqueue(new Callback<PStepModel>() {
                @Override
                public void onResponse(Call<PStepModel> call, Response<PStepModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for non-2xx replies, and in that case the screen
                    // stays open with the list it already had.
                    if (response.body() == null) {
                        Utility.showToast(ServiceDetailActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // A server-side error shows the server's message and closes the screen.
                    if (response.body().getError()) {
                        Toast.makeText(ServiceDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (!response.body().getError()) {
                        // Clear then addAll keeps the same list object that AdapterCLick indexes.
                        // A new adapter is still built each time, so the click listener has to be
                        // set on it again below.
                        datalist.clear();
                        datalist.addAll(response.body().getData());
                        detailAdapter = new ServiceDetailAdapter(ServiceDetailActivity.this,datalist);
                        recyclerView.setAdapter(detailAdapter);
                        detailAdapter.notifyDataSetChanged();
                        // posi is the row last toggled, so after a reload the list scrolls back to
                        // it; on the first load it is 0, the top.
                        recyclerView.smoothScrollToPosition(posi);
                        detailAdapter.setClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AdapterCLick(view);
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Call<PStepModel> call, Throwable t) {
                    // Any transport failure is reported as no internet; the actual cause is only
                    // logged.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ServiceDetailActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Resp_Error>>",String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one cart change; callers in this class use quantity 1 to add and 0 to remove.
     */
    public void CallAddToCart(AddToCartObj addToCartObj)
    {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            Call<AddToCartModel> addToCartModelCall = serviceProvider.AddToCart("https://shop.example/apiv2/add_to_cart",addToCartObj);
            addToCartModelCall.enqueue(new Callback<AddToCartModel>() {
                @Override
                public void onResponse(Call<AddToCartModel> call, Response<AddToCartModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(ServiceDetailActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (response.body().getError()) {
                        Toast.makeText(ServiceDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (!response.body().getError()) {

                        // On success both lists reload, so the row quantities and the cart used at
                        // checkout match the server.
                        if (userObj!=null) {
                            PStepObj pStepObj = new PStepObj();
                            pStepObj.setPhone(userObj.getPhone());
                            pStepObj.setPid(pStepCarryObj.getPid());
                            pStepObj.setProductId(pStepCarryObj.getProductId());
                            CallProductStepTwo(pStepObj);
                            GetCart();
                        }
                        else
                        {
                            // With no user, the reload is skipped and login is opened instead.
                            startActivity(new Intent(ServiceDetailActivity.this,LoginActivity.class));
                        }

                    }
                }

                @Override
                public void onFailure(Call<AddToCartModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ServiceDetailActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    Log.e("Error>>",String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces cartdatas with the server's cart. It shows no progress indicator, and a failure is
     * silent, leaving the previous cart in place.
     */
    public void CallGetCart(GetCartObj getCartObj)
    {
        if (Utility.isOnline(this)) {
            Call<GetCartModel> getCartModelCall = serviceProvider.GetCart("https://shop.example/apiv2/get_cart",getCartObj);
            getCartModelCall.enqueue(new Callback<GetCartModel>() {
                @Override
                public void onResponse(Call<GetCartModel> call, Response<GetCartModel> response) {
                    if (response.body() == null) {
                        Utility.showToast(ServiceDetailActivity.this, getString(R.string.server_error));
                        return;
                    }
                    cartdatas.clear();
                    cartdatas.addAll(response.body().getResult());
                }

                @Override
                public void onFailure(Call<GetCartModel> call, Throwable t) {
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    Bundle bundle = new Bundle();
    int posi = 0;

    /**
     * Dispatches row clicks by view id; each view carries its row index in the R.id.position tag,
     * and that index must match datalist.
     */
    private void AdapterCLick(View view)
    {
        // Expanding or collapsing a row only flips its flag and redraws that row; nothing is sent.
        if (view.getId() == R.id.hideShowDetail) {
            int position = (int)view.getTag(R.id.position);
            PStepDataModel data = datalist.get(position);
            data.setShowDetail(!data.isShowDetail());
            detailAdapter.notifyItemChanged(position);
        }
        else if (view.getId() == R.id.addBtnLayout) {
            int position = (int)view.getTag(R.id.position);
            int number = datalist.get(position).getQuantity();
            if (userObj!=null) {
                // The add button toggles: quantity 0 sends 1 and marks the row 1, and any other
                // quantity sends 0 and marks it 0. For example, a row at 2 goes to 0, not 3.
                if (number == 0) {

                    AddToCartObj addToCartObj = new AddToCartObj();
                    addToCartObj.setPhone(userObj.getPhone());
                    addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
                    addToCartObj.setQuantity(String.valueOf(1));
                    CallAddToCart(addToCartObj);
                    // The local quantity changes right after enqueuing, before the server answers;
                    // a successful reply then replaces the row through the reload.
                    datalist.get(position).setQuantity(1);
                    posi = position;

                } else {

                    AddToCartObj addToCartObj = new AddToCartObj();
                    addToCartObj.setPhone(userObj.getPhone());
                    addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
                    addToCartObj.setQuantity(String.valueOf(0));
                    CallAddToCart(addToCartObj);
                    datalist.get(position).setQuantity(0);
                    posi = position;
                }
            }
            else
            {
                // Remember the tapped item so it can be added once the user has logged in
                AppStorePreferences.putInt(this, "position", position);
                AppStorePreferences.putInt(this, "number", number);
                // This screen is not finished, so it is started again after login, and its sticky
                // subscriber can then pick up a pending LCModel.
                startActivity(new Intent(this, LoginDetailActivity.class));
            }
        }
        else if (view.getId() == R.id.cancel)
        {
            int position = (int) view.getTag(R.id.position);
            int number = datalist.get(position).getQuantity();

            // Only a row with quantity above 0 is changed; tapping cancel on a row at 0 sends
            // nothing.
            if (number > 0) {
                number--;
                // Either branch sets the row to 0, both locally and on the server.
                if (number==0)
                {
                    AddToCartObj addToCartObj = new AddToCartObj();
                    addToCartObj.setPhone(userObj.getPhone());
                    addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
                    addToCartObj.setQuantity(String.valueOf(0));
                    CallAddToCart(addToCartObj);
                    datalist.get(position).setQuantity(0);
                    posi = position;
                }else {

                    AddToCartObj addToCartObj = new AddToCartObj();
                    addToCartObj.setPhone(userObj.getPhone());
                    addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
                    addToCartObj.setQuantity(String.valueOf(0));
                    CallAddToCart(addToCartObj);
                    datalist.get(position).setQuantity(0);
                    posi = position;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.conLayout)
        {

            // Reset on each tap so totals from earlier taps are not added again.
            amtTot = 0.0;
            // Only items of service 32 count towards the laundry minimum amount
            if (cartdatas != null && !cartdatas.isEmpty()) {
                for (int i = 0; i < cartdatas.size(); i++) {
                    if (Integer.parseInt(cartdatas.get(i).getServiceId()) == AppENUM.LAUNDRY) {
                        // Each laundry line adds mrp times quantity. For example, "3000" × "2"
                        // plus "2500" × "1" gives 8500. A non-numeric serviceId, mrp or quantity
                        // throws NumberFormatException.
                        double Amt = Double.parseDouble(cartdatas.get(i).getMrp()) * Integer.parseInt(cartdatas.get(i).getQuantity());
                        amtTot = amtTot + Amt;
                    }
                }
            }


            // An empty cart, or one where every quantity is 0, stops checkout before any amount
            // check.
            if (getCountInList()) {
                Utility.showToast(this, getString(R.string.add_service_first));
            } else if(String.valueOf(amtTot).equalsIgnoreCase("0.0")){
                if (userObj!=null) {
                    startActivity(new Intent(this, AddressListActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }else if (amtTot < Double.parseDouble(laundry_promo_price)) {
                String min_amt = getString(R.string.min_amt)+" "+laundry_promo_price+" "+getString(R.string.min_amt1);
                DialogFragment dialogFragment = new DialogLaundryAlert(min_amt);
                dialogFragment.show(getSupportFragmentManager(), "");
            } else {
                if (userObj!=null) {
                    startActivity(new Intent(this, AddressListActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Does nothing without a user, so a logged-out user keeps an empty cartdatas and checkout
     * stops at the empty-cart toast.
     */
    public void GetCart() {
        if (userObj!=null) {
            GetCartObj getCartObj = new GetCartObj();
            getCartObj.setPhone(userObj.getPhone());
            CallGetCart(getCartObj);
        }
    }

    /**
     * Returns true when no cart line has a quantity above 0, including when the list is empty or
     * null; the loop stops at the first positive quantity.
     */
    private boolean getCountInList() {
        boolean isAllClear = true;
        if (cartdatas != null && !cartdatas.isEmpty()) {
            for (int i = 0; i < cartdatas.size(); i++) {
                if (Integer.parseInt(cartdatas.get(i).getQuantity())>0) {
                    isAllClear = false;
                    break;
                }
            }
        }
        return isAllClear;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering on each start lets the sticky subscriber below receive any LCModel posted
        // while the screen was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart so the subscriber is never registered twice, which EventBus rejects
        // with an exception.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an LCModel posted before registration is still delivered at the next onStart. It
     * is removed here, so the tapped item is added once and no later screen gets it again.
     */
    @Subscribe(sticky=true,threadMode = ThreadMode.MAIN)
    public void getEventLcModel(LCModel lcModel) {
        EventBus.getDefault().removeStickyEvent(lcModel);
        int position = lcModel.getPosition();
        int number = lcModel.getNumber_count();
        // Re-read because the held userObj may have been read before the login.
        userObj = Utility.query_UserProfile(this);
        // Same toggle as the add button, using the stored position and quantity. The row's local
        // quantity is not changed here; the reload after a successful reply sets it.
        if (number == 0) {

            AddToCartObj addToCartObj = new AddToCartObj();
            addToCartObj.setPhone(userObj.getPhone());
            addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
            addToCartObj.setQuantity(String.valueOf(1));
            CallAddToCart(addToCartObj);
            posi = position;

        } else {

            AddToCartObj addToCartObj = new AddToCartObj();
            addToCartObj.setPhone(userObj.getPhone());
            addToCartObj.setProductId(Integer.valueOf(datalist.get(position).getId()));
            addToCartObj.setQuantity(String.valueOf(0));
            CallAddToCart(addToCartObj);

            posi = position;
        }
    }

}
