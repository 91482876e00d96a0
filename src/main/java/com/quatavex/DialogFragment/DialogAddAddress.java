/*
 * A bottom-sheet form that collects a new address and posts it to the add_address endpoint through
 * NetworkServiceProvider. setupDialog inflates the form, loads the stored user profile and wires
 * the close and submit views. Submit checks two text fields, builds an AddAddresssObj from the
 * form and the profile, and hands it to CallAddAddress. The request runs asynchronously with the
 * progress bar visible, and its callback reports the result in a toast.
 */
package com.quatavex.DialogFragment;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quatavex.EventBusModel.EventBusAddressModel;
import com.quatavex.Models.Address.AddAddressModel;
import com.quatavex.Models.Address.AddAddresssObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet with the address form (the edit_address layout, empty) that sends a new address to
 * add_address. On success the address list is told to reload and the sheet closes.
 */
public class DialogAddAddress extends BottomSheetDialogFragment {
    View addLayout;
    /**
     * The header text; it stays empty when the no-argument constructor is used.
     */
    String title = "";
    TextView headerText;
    EditText flat, phone;
    Spinner state, town, type;
    ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;
    /**
     * Read once in setupDialog. When no profile is stored it is null, and a submit with both
     * fields filled then sends nothing and shows nothing.
     */
    UserObj userObj;
    ImageView backButton;

    public DialogAddAddress() {
    }

    public DialogAddAddress(String title) {
        this.title = title;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View root = View.inflate(getContext(), R.layout.edit_address, null);
        dialog.setContentView(root);
        serviceProvider = new NetworkServiceProvider(getActivity());
        userObj = Utility.query_UserProfile(getActivity());
        headerText = root.findViewById(R.id.toolbar_common);
        type = root.findViewById(R.id.type);
        flat = root.findViewById(R.id.flat);
        state = root.findViewById(R.id.state);
        town = root.findViewById(R.id.town);
        backButton = root.findViewById(R.id.cancel_more_service);
        addLayout = root.findViewById(R.id.addLayout);
        phone = root.findViewById(R.id.phone);
        progressBar = root.findViewById(R.id.materialLoader);
        headerText.setText(title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flat and phone fields are checked, after trimming, so input of spaces
                // alone counts as empty. The spinners are not checked.
                if (flat.getText().toString().trim().isEmpty() || phone.getText().toString().trim().isEmpty()) {
                    Utility.showToast(getContext(), getString(R.string.fill_all_detail));
                } else if (userObj != null) {
                    AddAddresssObj obj = new AddAddresssObj();
                    // As in AddAddressActivity: the flat text is both address and flat number, and
                    // the owner is the stored profile's phone.
                    obj.setAddress(flat.getText().toString());
                    obj.setFlatNo(flat.getText().toString());
                    obj.setPhone(phone.getText().toString());
                    obj.setPhoneUserid(userObj.getPhone());
                    // The spinners supply their currently selected entries as text, so the layout
                    // must give them items.
                    obj.setState(state.getSelectedItem().toString());
                    obj.setTown(town.getSelectedItem().toString());
                    obj.setType(type.getSelectedItem().toString());
                    CallAddAddress(obj);
                }
            }
        });
    }

    public void CallAddAddress(AddAddresssObj obj) {
        // When offline no request is made, and the progress bar is never shown.
        if (Utility.isOnline(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.AddAddress("https://service.example/apiv2/add_address", obj)
                    .enqueue(new Callback<AddAddressModel>() {
                        @Override
                        public void onResponse(Call<AddAddressModel> call, Response<AddAddressModel> response) {
                            progressBar.setVisibility(View.GONE);
                            // Retrofit gives a null body for a non-2xx reply, and for an empty
                            // one. Both show the server error and leave the sheet open with its
                            // input.
                            if (response.body() == null) {
                                Utility.showToast(getActivity(), getString(R.string.server_error));
                                return;
                            }
                            // The server's message is shown for both success and error replies;
                            // only an error-free reply goes on.
                            Utility.showToast(getActivity(), response.body().getMessage());
                            if (!response.body().getError()) {
                                EventBusAddressModel success = new EventBusAddressModel();
                                // Subscribers to EventBusAddressModel receive the value 1. On an
                                // error reply neither the post nor the dismiss happens, so the
                                // form keeps what was typed.
                                success.setAddress(1);
                                EventBus.getDefault().post(success);
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<AddAddressModel> call, Throwable t) {
                            // Any failure, whether network or conversion, shows the same
                            // no-internet message; the actual cause is only logged.
                            progressBar.setVisibility(View.GONE);
                            Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
