/*
 * Shows a bottom-sheet form for editing one saved address and sends the edit to the server. The
 * address arrives through the arguments, and setupDialog builds the view, fills the phone and flat
 * fields, and selects each spinner by matching the stored text against three resource arrays. On
 * save, the field and spinner values are put into an EditAddressObj and sent through
 * NetworkServiceProvider with Retrofit. A successful reply posts an EventBusAddressModel on the
 * default EventBus and closes the sheet.
 */
package com.quatavex.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.quatavex.Models.Address.AddressModel;
import com.quatavex.Models.Address.EditAddressObj;
import com.quatavex.Models.GetAddress.GetAddressDataModel;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogEditAddress extends BottomSheetDialogFragment {
    View addLayout;
    String title = "";
    /**
     * Starts as an empty instance and is replaced by the "address" argument in setupDialog, which
     * may set it to null if that argument holds null.
     */
    GetAddressDataModel address = new GetAddressDataModel();
    TextView headerText, addAddress;
    EditText flat, phone;
    Spinner state, town, type;
    ProgressBar progressBar;
    NetworkServiceProvider serviceProvider;
    UserObj userObj;
    ImageView backButton;

    public DialogEditAddress() {
    }

    public DialogEditAddress(GetAddressDataModel address) {
        this.address = address;
        // Kept in the arguments, so a form recreated after a turn or a restore edits the same address.
        Bundle args = new Bundle();
        args.putSerializable("address", address);
        setArguments(args);
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (getArguments() != null) {
            address = (GetAddressDataModel) getArguments().getSerializable("address");
        }
        View root = View.inflate(getContext(), R.layout.edit_address, null);
        dialog.setContentView(root);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        serviceProvider = new NetworkServiceProvider(getActivity());
        // When this is null, a tap on save passes validation but sends nothing and shows nothing.
        userObj = Utility.query_UserProfile(getActivity());
        headerText = root.findViewById(R.id.toolbar_common);
        addAddress = root.findViewById(R.id.addAddress);
        type = root.findViewById(R.id.type);
        flat = root.findViewById(R.id.flat);
        state = root.findViewById(R.id.state);
        town = root.findViewById(R.id.town);
        backButton = root.findViewById(R.id.cancel_more_service);
        addLayout = root.findViewById(R.id.addLayout);
        phone = root.findViewById(R.id.phone);
        progressBar = root.findViewById(R.id.materialLoader);
        headerText.setText(getString(R.string.edit_address));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Must run after the findViewById calls above, because it writes into those views.
        setAddressData();
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.addLayout) {
                    // A flat or phone that is blank or only whitespace stops the save with a
                    // toast. The values that are sent are the untrimmed texts.
                    if(flat.getText().toString().trim().isEmpty()||phone.getText().toString().trim().isEmpty()){
                        Utility.showToast(getContext(), getString(R.string.fill_all_detail));
                    }else {
                        if(userObj!=null){
                            EditAddressObj obj = new EditAddressObj();
                            obj.setAddressId(address.getId());
                            // The flat text is sent twice, once as the address and once as the
                            // flat number.
                            obj.setAddress(flat.getText().toString());
                            obj.setFlatNo(flat.getText().toString());
                            obj.setPhone(phone.getText().toString());
                            // This is the phone from the stored user profile, kept apart from the
                            // address phone typed into the form.
                            obj.setPhoneUserid(userObj.getPhone());
                            // Sends the text of the selected entry as it is shown in the spinner.
                            obj.setState(state.getSelectedItem().toString());
                            obj.setTown(town.getSelectedItem().toString());
                            obj.setType(type.getSelectedItem().toString());
                            CallEditAddress(obj);
                        }
                    }

                }
            }
        });
    }

    /**
     * Checks for a connection, shows the loader, then enqueues the request. Retrofit on Android
     * runs these callbacks on the main thread, and both callbacks hide the loader again.
     */
    public void CallEditAddress(EditAddressObj obj) {
        if (Utility.isOnline(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.EditAddress("https://service.example/apiv2/edit_address", obj)
                    .enqueue(new Callback<AddressModel>() {
                        @Override
                        public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                            progressBar.setVisibility(View.GONE);
                            // Retrofit gives a null body for non-2xx replies and for empty bodies,
                            // and both get the generic server-error toast.
                            if (response.body() == null) {
                                Utility.showToast(getActivity(), getString(R.string.server_error));
                                return;
                            }
                            if (!response.body().getError()) {
                                Utility.showToast(getActivity(), response.body().getMessage());
                                EventBusAddressModel success = new EventBusAddressModel();
                                // The value 1 tells subscribers that an address was changed, so
                                // they can reload.
                                success.setAddress(1);
                                EventBus.getDefault().post(success);
                                dismiss();
                            } else if (response.body().getError()) {
                                Utility.showToast(getActivity(), response.body().getMessage());
                            }

                        }

                        @Override
                        public void onFailure(Call<AddressModel> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * With a null address the fields keep their layout defaults.
     */
    public void setAddressData(){
        if(address!=null){
            phone.setText(address.getPhone());
            flat.setText(address.getFlatNo());
            state.setSelection(getStatePosition(address.getState()));
            type.setSelection(getTypePosition(address.getType()));
            town.setSelection(getTownPosition(address.getTown()));
        }
    }
    /**
     * Scans the English, "zg" and "uni" arrays in turn and takes the first case-insensitive match
     * in each. A match in a later array overwrites one from an earlier array, and no match gives
     * 0, the first entry. For example, text found only at index 2 of the English array returns 2.
     * The index goes straight to setSelection, so it selects the right entry only if the spinner
     * lists its items at the same positions.
     */
    private int getTypePosition(String type){
        String[] zgItems=getActivity().getResources().getStringArray(R.array.itemszg);
        String[] engItems=getActivity().getResources().getStringArray(R.array.items);
        String[] uniItems=getActivity().getResources().getStringArray(R.array.itemsuni);

        int position=0;

        for (int i=0; i<engItems.length;i++){
            if(type.equalsIgnoreCase(engItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<zgItems.length;i++){
            if(type.equalsIgnoreCase(zgItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<uniItems.length;i++){
            if(type.equalsIgnoreCase(uniItems[i])){
                position=i;
                break;
            }
        }
        return position;
    }
    /**
     * Uses the same three-array scan as getTypePosition, run on the township arrays: the last
     * matching array wins, and no match gives 0.
     */
    private int getTownPosition(String town){
        String[] zgItems=getActivity().getResources().getStringArray(R.array.townshipmmzg);
        String[] engItems=getActivity().getResources().getStringArray(R.array.townshipeng);
        String[] uniItems=getActivity().getResources().getStringArray(R.array.townshipmmuni);

        int position=0;
        for (int i=0; i<engItems.length;i++){
            if(town.equalsIgnoreCase(engItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<zgItems.length;i++){
            if(town.equalsIgnoreCase(zgItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<uniItems.length;i++){
            if(town.equalsIgnoreCase(uniItems[i])){
                position=i;
                break;
            }
        }
        return position;
    }
    /**
     * Uses the same three-array scan as getTypePosition, run on the state and division arrays: the
     * last matching array wins, and no match gives 0.
     */
    private int getStatePosition(String state){
        String[] zgItems=getActivity().getResources().getStringArray(R.array.stateDivisionmmzg);
        String[] engItems=getActivity().getResources().getStringArray(R.array.stateDivisioneng);
        String[] uniItems=getActivity().getResources().getStringArray(R.array.stateDivisionmmuni);

        int position=0;
        for (int i=0; i<engItems.length;i++){
            if(state.equalsIgnoreCase(engItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<zgItems.length;i++){
            if(state.equalsIgnoreCase(zgItems[i])){
                position=i;
                break;
            }
        }
        for (int i=0; i<uniItems.length;i++){
            if(state.equalsIgnoreCase(uniItems[i])){
                position=i;
                break;
            }
        }
        return position;
    }
}
