/*
 * Collects a new address from a form of three spinners and two text fields and sends it to a
 * remote endpoint through NetworkServiceProvider, reporting the outcome in toasts. onCreate loads
 * the stored user profile and then wires the views in Initialization. Tapping the add layout
 * validates the fields, builds an AddAddresssObj and hands it to CallAddAddress, which runs the
 * request asynchronously while a progress bar shows. Leaving by the toolbar button or the system
 * back key posts an EventBusAddressModel with address set to 1 on the default EventBus, so
 * subscribers elsewhere can react to the return.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatavex.EventBusModel.EventBusAddressModel;
import com.quatavex.Models.Address.AddAddressModel;
import com.quatavex.Models.Address.AddAddresssObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends AppCompatActivity {

    private ImageView backButton;
    private Spinner town,state,type;
    private EditText flat,phone;
    private TextView headerText,addAddress;
    private View addLayout;
    ProgressBar progressBar;
    UserObj userObj;
    NetworkServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        serviceProvider = new NetworkServiceProvider(AddAddressActivity.this);
        // The profile may be null; the submit handler then silently skips sending, with no toast
        // shown.
        userObj= Utility.query_UserProfile(this);
        Initialization();
    }

    private void Initialization() {
        headerText=findViewById(R.id.toolbar_common);
        addAddress = findViewById(R.id.addAddress);

        type = findViewById(R.id.type);
        flat = findViewById(R.id.flat);
        state = findViewById(R.id.state);
        town = findViewById(R.id.town);
        backButton = findViewById(R.id.cancel_more_service);
        addLayout = findViewById(R.id.addLayout);
        phone = findViewById(R.id.phone);
        progressBar=findViewById(R.id.materialLoader);
        headerText.setText(getString(R.string.edit_address));

        // Spinner choices come from string-array resources, and getSelectedItem() on these
        // spinners later supplies type, town and state, so each array must be non-empty or the
        // toString() calls in the submit handler would throw.
        final ArrayAdapter typeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.items));
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        type.setAdapter(typeAdapter);

        final ArrayAdapter townAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.township));
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        town.setAdapter(townAdapter);

        final ArrayAdapter stateAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.stateDivision));
        typeAdapter.setDropDownViewResource(R.layout.spinner_item);
        state.setAdapter(stateAdapter);

        // Switch to the popup item layout when a spinner is touched
        type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN swaps the drop-down layout, so it changes before the popup
                // opens; returning false leaves the event unconsumed so the spinner still opens
                // normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    typeAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });
        town.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    townAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });
        state.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stateAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                }
                return false;
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flat and phone must hold non-whitespace text; for example, a phone of three
                // spaces trims to empty and falls to the toast branch. The id test always passes
                // here because this listener is attached only to addLayout.
                if(v.getId()==R.id.addLayout && !flat.getText().toString().trim().isEmpty() && !phone.getText().toString().trim().isEmpty()) {
                    if(userObj!=null) {
                        AddAddresssObj obj = new AddAddresssObj();
                        // The same untrimmed flat text fills both address and flatNo; phoneUserid
                        // comes from the stored profile, while phone is the contact number typed
                        // into the form.
                        obj.setAddress(flat.getText().toString());
                        obj.setFlatNo(flat.getText().toString());
                        obj.setPhone(phone.getText().toString());
                        obj.setPhoneUserid(userObj.getPhone());
                        obj.setState(state.getSelectedItem().toString());
                        obj.setTown(town.getSelectedItem().toString());
                        obj.setType(type.getSelectedItem().toString());
                        CallAddAddress(obj);
                    }
                }else if(v.getId()==R.id.addLayout ){
                    Utility.showToast(AddAddressActivity.this,getString(R.string.fill_all_detail));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the event below is still posted while the
                // activity is finishing.
                finish();
                EventBusAddressModel model = new EventBusAddressModel();
                model.setAddress(1);
                EventBus.getDefault().post(model);
            }
        });
    }


    /**
     * Checks connectivity first; when offline it shows the no-internet toast and leaves the
     * progress bar untouched. The call is enqueued, so Retrofit delivers both callbacks later on
     * the main thread, where each hides the progress bar before reporting.
     */
    public void CallAddAddress(AddAddresssObj obj) {
        if (Utility.isOnline(AddAddressActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.AddAddress("https://service.example/apiv2/add_address", obj).enqueue(new Callback<AddAddressModel>() {
                @Override
                public void onResponse(Call<AddAddressModel> call, Response<AddAddressModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // A null body covers non-2xx responses and empty bodies; returning here avoids
                    // dereferencing it below.
                    if (response.body() == null) {
                        Utility.showToast(AddAddressActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // The server's message is shown whether or not the error flag is set; the form
                    // stays open and is not cleared after a success.
                    if (!response.body().getError()) {
                        Utility.showToast(AddAddressActivity.this, response.body().getMessage());
                    } else {
                        if (response.body().getError()) {
                            Utility.showToast(AddAddressActivity.this, response.body().getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<AddAddressModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // String.valueOf turns a null localized message into the text "null" for the
                    // log.
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                    // Any transport failure, not only lost connectivity, is reported with the same
                    // no-internet message.
                    Toast.makeText(AddAddressActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(AddAddressActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed() closes the activity, matching the
        // toolbar back button so subscribers hear of both exits.
        EventBusAddressModel model = new EventBusAddressModel();
        model.setAddress(1);
        EventBus.getDefault().post(model);
        super.onBackPressed();
    }

}
