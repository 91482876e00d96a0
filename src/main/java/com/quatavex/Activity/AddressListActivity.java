/*
 * Shows the user's saved addresses alongside a delivery date and time-slot picker, and turns the
 * chosen address, date and slot into a JSON payload that opens FinalOrderActivity. onCreate starts
 * two Retrofit requests: one fetches the address list, and one fetches the server's current date
 * and time. The date-time answer fills date_data and time_data, and adds to the spinner each slot
 * whose start is not before the server time. Picking a date writes a display text and a yyyy-MM-dd
 * tag onto selectDate, and changeTime then switches the spinner between today's open slots and the
 * full list. A delete or an EventBus address event reloads the list, which resets the selected row
 * to 0. The device's last known location is reverse-geocoded into fullAddress, which the map row
 * requires and which the order carries.
 */
package com.quatavex.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.AddressItemAdapter;
import com.quatavex.DialogFragment.DialogAddAddress;
import com.quatavex.DialogFragment.DialogEditAddress;
import com.quatavex.EventBusModel.EventBusAddressModel;
import com.quatavex.EventBusModel.LatLongObj;
import com.quatavex.Models.Address.AddressModel;
import com.quatavex.Models.Address.DeleteAddressObj;
import com.quatavex.Models.GetAddress.GetAddressDataModel;
import com.quatavex.Models.GetAddress.GetAddressModel;
import com.quatavex.Models.GetDateTime.GetDateTimeModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, and setCLick also hands it to the address adapter.
 * Shared state ties the pieces together: position and isSelected pick the row, date_data is the
 * server date, and time_data is the server time.
 */
public class AddressListActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView addNewAddress, headerText, addressHeader, selectDate;
    private ImageView backButton;
    private RelativeLayout clickmap;
    private boolean isSelected = false;
    private int position = 0;
    NetworkServiceProvider serviceProvider;
    private ProgressBar progressBarapi, progressBar;
    private LinearLayout date_layout, conLayout;
    private Spinner times;
    /**
     * The index in this array is the 0-based month number, so getMonthByCode("Mar") gives 2.
     */
    private static String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private boolean isTimeSelected = false;
    private String selectedTime = "";
    private static final String TAG = "AddressDetailFragment";
    /**
     * Both stay empty until the date-time response arrives, and the date clicks in onClick do
     * nothing while date_data is empty.
     */
    String date_data = "", time_data = "";
    /**
     * Holds the labels the spinner shows for the server's date. It starts as the full times
     * resource and is replaced by openSlotLabels only when at least one slot is still open.
     */
    String[] showtimeArr = {};
    /**
     * Holds slot start times in "hh:mm a" form from the caltimes resource, and index 4 is used as
     * the closing time. CallGetDateTime reads indices 0 to 4.
     */
    String[] timeArr = {};
    /**
     * Collects the labels of the slots that checktimings finds still open on the server's date.
     */
    List<String> openSlotLabels = new ArrayList<>();
    AlertDialog alertDialog;
    private boolean isPermission = false;
    DateFormat todayTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    private double latitude;
    private double longitude;
    private GoogleMap mMap;
    Marker marker;
    private GoogleApiClient mGoogleApiClient;
    private Location mLocation;
    private LocationRequest mLocationRequest;
    Marker mCurrLocationMarker;
    boolean doubleBackToExitPressedOnce = false;
    private String provider;
    private LocationManager mLocationManager;
    private LocationManager locationManager;
    private LocationListener listener;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Request code passed to requestPermissions, so that onRequestPermissionsResult can recognise
     * the answer to that request.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    String lati, longi;
    private double latevent, longevent, clatitude, clongtitude;
    /**
     * The two formats write one picked date in two forms: the text shown, e.g. "Sat, 5 Mar 2022",
     * and the tag sent with the order, e.g. "2022-03-05". Being static, they are shared by every
     * instance.
     */
    private static SimpleDateFormat displayDateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
    private static SimpleDateFormat tagDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static int mapcondition = 0;
    private Bundle bundle;
    private LatLng latLng;
    private RecyclerView recyclerView;
    List<Address> addressList;
    AddressItemAdapter addressItemAdapter;
    ArrayAdapter<String> dataAdapter;
    private ScrollView scrollView;
    Geocoder geocoder;
    RecyclerView.LayoutManager layoutManager;
    Context mContext;
    Handler handler = new Handler();
    private String alertaddress = "";
    LatLongObj latLongObj = new LatLongObj();

    String fullAddress;
    float zoomLevel = 16.0f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        // userObj is replaced here by the stored profile and may become null. In that case neither
        // request runs, so no addresses or slots load and date_data stays empty.
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        selectDate = findViewById(R.id.selectDate);
        times = findViewById(R.id.timeArr);
        clickmap = findViewById(R.id.map_click);
        headerText = findViewById(R.id.toolbar_common);
        addressHeader = findViewById(R.id.addressHeader);
        addNewAddress = findViewById(R.id.addNewAddress);
        backButton = findViewById(R.id.back_button);
        conLayout = findViewById(R.id.conLayout);
        progressBarapi = findViewById(R.id.materialLoader);
        progressBar = findViewById(R.id.map_loader);
        date_layout = findViewById(R.id.layout_date);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        scrollView = findViewById(R.id.scrollview);
        alertDialog = new AlertDialog.Builder(this).create();
        headerText.setText(getString(R.string.address));
        // These two arrays are read before the date-time request can answer, since CallGetDateTime
        // indexes timeArr inside its callback.
        timeArr = getResources().getStringArray(R.array.caltimes);
        showtimeArr = getResources().getStringArray(R.array.times);
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallGetAddress(phoneObj);
            CallGetDateTime(phoneObj);
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        geocoder = new Geocoder(this, Locale.getDefault());
        // Location is read right away only if permission is already granted. Otherwise the
        // request's answer reaches onRequestPermissionsResult, which calls getLocation.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        }

        times.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The adapter is rebuilt on the first touch so the list matches the date currently
                // chosen. Returning false lets the Spinner still open its popup.
                // Until the date-time answer has come there are no slots, and nothing to rebuild.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dataAdapter != null) {
                    // set the custom drop down xml
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                    changeTime();
                }
                return false;
            }
        });

        date_layout.setOnClickListener(this);
        addNewAddress.setOnClickListener(this);
        clickmap.setOnClickListener(this);
        conLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        selectDate.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission was requested. A denial
        // leaves fullAddress null, so the map row shows map_error.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * The device's last known location gives latitude and longitude, which the map row hands to
     * MapActivity, and its address, reverse-geocoded, gives fullAddress.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Passing false lets a disabled provider be chosen, so the last known location can still
        // be null. In that case latitude, longitude and fullAddress keep their previous values.
        provider = locationManager.getBestProvider(new Criteria(), false);
        mLocation = provider == null ? null : locationManager.getLastKnownLocation(provider);
        if (mLocation == null) {
            return;
        }
        latitude = mLocation.getLatitude();
        longitude = mLocation.getLongitude();
        try {
            // Asks for at most one result. An IOException is only logged, and fullAddress is left
            // unchanged.
            addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                fullAddress = addressList.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e(TAG, "Geocoder: " + e.getLocalizedMessage());
        }
    }

    /**
     * Shows the loader and fetches the address list for the given phone. A success rebuilds the
     * adapter and datalist, while a null body, an error flag or a failure only hides the loader
     * and shows a toast. Retrofit delivers these callbacks on the main thread, so they can touch
     * views directly.
     */
    public void CallGetAddress(PhoneObj phoneObj) {
        if (Utility.isOnline(this)) {
            progressBarapi.setVisibility(View.VISIBLE);
            serviceProvider.GetAddress("https://service.example/apiv2/get_address", phoneObj).enqueue(new Callback<GetAddressModel>() {
                @Override
                public void onResponse(Call<GetAddressModel> call, Response<GetAddressModel> response) {
                    progressBarapi.setVisibility(View.GONE);
                    if (response.body() == null) {
                        Utility.showToast(AddressListActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (!response.body().getError()) {
                        addressItemAdapter = new AddressItemAdapter(AddressListActivity.this, response.body().getResult());
                        recyclerView.setAdapter(addressItemAdapter);
                        addressItemAdapter.notifyDataSetChanged();
                        // datalist mirrors the adapter's data so OrderData can read the chosen row
                        // by position. A new adapter ticks row 0, so position goes back to it, and
                        // isSelected holds only while there is a row.
                        datalist.clear();
                        datalist.addAll(response.body().getResult());
                        addressItemAdapter.setCLick(AddressListActivity.this);
                        position = 0;
                        isSelected = !datalist.isEmpty();
                    } else if (response.body().getError()) {
                        Utility.showToast(AddressListActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetAddressModel> call, Throwable t) {
                    progressBarapi.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                    Toast.makeText(AddressListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(AddressListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The server's message gives both the date the picker starts from and the time against which
     * today's slots are judged. Nothing shows a loader for this call, and a failure is only
     * logged.
     */
    public void CallGetDateTime(PhoneObj phoneObj) {
        if (Utility.isOnline(this)) {
            serviceProvider.GetDateTime("https://service.example/apiv2/get_date_time", phoneObj).enqueue(new Callback<GetDateTimeModel>() {
                @Override
                public void onResponse(Call<GetDateTimeModel> call, Response<GetDateTimeModel> response) {
                    if (response.body() == null || response.body().getMessage() == null) {
                        Utility.showToast(AddressListActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // The server message is split on '-': the part before it must hold at least
                    // four space-separated tokens, and the part after it is the current time,
                    // which checktimings parses as "hh:mm a". A message of another form has no
                    // date to offer. A '-' inside the date part would shift these pieces.
                    String[] messageParts = response.body().getMessage().split("-");
                    String[] dateTokens = messageParts[0].split(" ");
                    if (messageParts.length < 2 || dateTokens.length < 4) {
                        Utility.showToast(AddressListActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // For tokens "Sat," "Mar" "05" "2022" this yields "Sat, Mar 05 2022", the "E,
                    // MMM dd yyyy" form that changeTime and getDate parse.
                    date_data = dateTokens[0] + " " + dateTokens[1] + " " + dateTokens[2] + " " + dateTokens[3];
                    time_data = messageParts[1];
                    Utility.setDate(selectDate, String.valueOf(date_data));
                    String[] timeLabels = getResources().getStringArray(R.array.times);
                    // Each call checks one slot, 0 to 3, against timeArr[4] and adds the matching
                    // label from the times array to openSlotLabels. timeArr needs at least five
                    // entries and the times array at least four.
                    checktimings(timeArr[0], timeArr[4], timeLabels[0]);
                    checktimings(timeArr[1], timeArr[4], timeLabels[1]);
                    checktimings(timeArr[2], timeArr[4], timeLabels[2]);
                    checktimings(timeArr[3], timeArr[4], timeLabels[3]);
                    if (openSlotLabels.size() > 0) {
                        showtimeArr = openSlotLabels.toArray(new String[openSlotLabels.size()]);
                        dataAdapter = new ArrayAdapter<String>(AddressListActivity.this, R.layout.spinner_item_yellow, showtimeArr);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item_yellow);
                        times.setAdapter(dataAdapter);
                    } else {
                        // No slot is open on the server's date. Parsing time_data gates the step
                        // that follows, so if it is not in "hh:mm a" form the catch leaves the
                        // date untouched. Otherwise date_data takes the value Utility.setNextDate
                        // returns, and changeTime reruns for the new text. Because openSlotLabels
                        // is now empty, changeTime can set an adapter only when the shown date
                        // equals date_data, and it then uses showtimeArr, which still holds the
                        // full times list.
                        openSlotLabels = new ArrayList<>();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                        try {
                            Date oneDate = sdf.parse(String.valueOf(time_data));
                            date_data = Utility.setNextDate(selectDate, String.valueOf(date_data));
                            changeTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDateTimeModel> call, Throwable t) {
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(AddressListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * All three times are parsed with "hh:mm a", so they fall on the same epoch day and only the
     * time of day is compared. With server time 10:30 AM, closing time 08:00 PM and slot 11:00 AM,
     * the label is added, while a 09:00 AM slot is not. If any of the three fails to parse, that
     * slot is skipped. The method returns false in every case, and callers use only its effect on
     * openSlotLabels.
     */
    private boolean checktimings(String slotTime, String closingTime, String slotLabel) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date currentTime = new Date();
        String currentTimeval = sdf.format(currentTime);
        try {
            Date closingDate = sdf.parse(closingTime);
            Date serverTime = sdf.parse(String.valueOf(time_data));
            Date slotDate = sdf.parse(slotTime);
            if ((serverTime.getTime() <= closingDate.getTime()) && (serverTime.getTime() <= slotDate.getTime())) {
                openSlotLabels.add(slotLabel);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Called from a spinner touch, from a picked date and after the date moves forward. It needs
     * at least four space-separated tokens in selectDate. If date_data is empty or does not parse,
     * the ParseException is caught and the adapter stays as it is.
     */
    public void changeTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy", Locale.ENGLISH);
        Log.d("dddd", selectDate.getText().toString());
        if (!selectDate.getText().toString().isEmpty()) {
            // The text shown is in displayDateFormat form, e.g. "Sat, 5 Mar 2022". Tokens 0,2,1,3
            // are reordered to "Sat, Mar 5 2022" so it parses with the same pattern as date_data.
            String[] dateTokens = selectDate.getText().toString().split(" ");
            String date = dateTokens[0] + " " + dateTokens[2] + " " + dateTokens[1] + " " + dateTokens[3];
            try {
                // On the server's current date, only the slots still open today (showtimeArr) are
                // offered. On any later date the full times list is used, but only when
                // openSlotLabels is non-empty; otherwise the adapter is left as it is.
                if (sdf.parse(date).equals(sdf.parse(date_data))) {
                    dataAdapter = new ArrayAdapter<String>(AddressListActivity.this, R.layout.spinner_item_yellow, showtimeArr);
                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                    times.setAdapter(dataAdapter);
                    times.setSelection(0);
                } else {
                    String[] timeLabels = getResources().getStringArray(R.array.times);
                    if (openSlotLabels.size() > 0) {
                        dataAdapter = new ArrayAdapter<String>(AddressListActivity.this, R.layout.spinner_item_yellow, timeLabels);
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item_popup);
                        times.setAdapter(dataAdapter);
                        times.setSelection(0);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onStart() {
        // The client is connected only if one has been assigned.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
        // Registration in onStart and removal in onStop mean address events are delivered only
        // while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void EventBusAddress(EventBusAddressModel eventBusModel) {
        if (userObj != null) {
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            CallGetAddress(phoneObj);
        }
    }

    /**
     * Stores the row index that OrderData reads from datalist. Nothing here checks it against the
     * list size.
     */
    public void GetPosition(int position) {
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addNewAddress: {
                new DialogAddAddress(getString(R.string.add_new_address)).show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.back_button: {
                finish();
                break;
            }
            case R.id.selectDate: {
                // date_data is filled only by the date-time response, so the picker cannot open
                // before that response arrives. This date also becomes the earliest day the picker
                // allows.
                if (!date_data.isEmpty()) {
                    getDate(this, selectDate, date_data);
                }
                break;
            }
            case R.id.conLayout: {
                OrderData();
                break;
            }
            case R.id.layout_date: {
                if (!date_data.isEmpty()) {
                    getDate(this, selectDate, date_data);
                }
                break;
            }
            case R.id.map_click: {
                // fullAddress is set only when a location was found and reverse-geocoded.
                if (fullAddress == null) {
                    Utility.showToast(this, getString(R.string.map_error));

                } else {
                    if (Utility.isOnline(this)) {
                        Bundle bundle = new Bundle();
                        // The coordinates travel as strings under the keys "latitude" and
                        // "longitude".
                        bundle.putString("latitude", String.valueOf(latitude));
                        bundle.putString("longitude", String.valueOf(longitude));
                        Intent intent = new Intent(this, MapActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Utility.showToast(this, getString(R.string.no_internet_connection));
                    }
                }
                break;
            }
        }
    }


    /**
     * This initial empty object is replaced in onCreate. Field initializers run before onCreate,
     * so the value read later is the stored profile or null.
     */
    UserObj userObj = new UserObj();

    /**
     * Builds a delete request from the user's phone and the row's id. On success,
     * CallDeleteAddress reloads the list.
     */
    public void DeleteAddress(GetAddressDataModel dataModel) {
        DeleteAddressObj deleteAddressObj = new DeleteAddressObj();
        deleteAddressObj.setPhoneUserid(userObj.getPhone());
        deleteAddressObj.setAddressId(dataModel.getId());
        CallDeleteAddress(deleteAddressObj);
    }

    /**
     * Opens the edit dialog for one row's data. Any resulting change reaches this screen only
     * through a later reload, such as an address event.
     */
    public void EditAddress(GetAddressDataModel dataModel) {
        new DialogEditAddress(dataModel).show(getSupportFragmentManager(), "");
    }

    public void CallDeleteAddress(DeleteAddressObj deleteAddressObj) {
        if (Utility.isOnline(this)) {
            progressBarapi.setVisibility(View.VISIBLE);
            serviceProvider.DeleteAddress("https://service.example/apiv2/delete_address", deleteAddressObj).enqueue(new Callback<AddressModel>() {
                @Override
                public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                    // On success the list is fetched again. The progress bar shown above is hidden
                    // by that reload's response, else here.
                    if (response.body() == null) {
                        progressBarapi.setVisibility(View.GONE);
                        Utility.showToast(AddressListActivity.this, getString(R.string.server_error));
                        return;
                    }
                    if (!response.body().getError()) {
                        if (userObj != null) {
                            PhoneObj phoneObj = new PhoneObj();
                            phoneObj.setPhone(userObj.getPhone());
                            CallGetAddress(phoneObj);
                        }

                    } else if (response.body().getError()) {
                        progressBarapi.setVisibility(View.GONE);
                        Utility.showToast(AddressListActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<AddressModel> call, Throwable t) {
                    progressBarapi.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                    Toast.makeText(AddressListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(AddressListActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This list is always cleared and refilled together with the adapter, so that index position
     * refers to the same row in both.
     */
    ArrayList<GetAddressDataModel> datalist = new ArrayList<>();

    /**
     * Builds the payload handed to FinalOrderActivity under "product_detail". The amount,
     * discount, lat and lng fields are sent as empty strings.
     */
    private void OrderData() {
        if (isSelected) {
            try {
                JSONObject jsonObject = new JSONObject();
                // A missing date tag or an empty spinner throws here.
                // The catch then only logs it, and no order screen opens.
                jsonObject.put("address_id", datalist.get(position).getId());
                // The address text takes the form: flat number, a newline, "town , state", another
                // newline, then the phone number.
                jsonObject.put("address_text", datalist.get(position).getFlatNo() + "\n" + datalist.get(position).getTown() + " , " + datalist.get(position).getState() + "\n" + datalist.get(position).getPhone());
                jsonObject.put("phone_userid", userObj.getPhone());
                jsonObject.put("date", selectDate.getTag().toString());
                jsonObject.put("time", times.getSelectedItem().toString());
                jsonObject.put("total_amount", "");
                jsonObject.put("discount", "");
                jsonObject.put("payable_amount", "");
                jsonObject.put("lat", "");
                jsonObject.put("lng", "");
                // If fullAddress is null, org.json's put removes the key, so the payload has no
                // order_address field.
                jsonObject.put("order_address", fullAddress);
                Bundle bundle = new Bundle();
                bundle.putString("product_detail", jsonObject.toString());
                Intent intent = new Intent(this, FinalOrderActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.select_address_first), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Opens a date picker that starts on the date now shown in text and allows no day before the
     * date argument, which is date_data in "E, MMM dd yyyy" form. A picked date updates the text's
     * tag and text, then calls changeTime.
     */
    public void getDate(Context context, final TextView text, String date) {
        // The text must have the displayDateFormat shape "EEE, d MMM yyyy". The part after the
        // comma, e.g. "5 Mar 2022", gives day 5, month index 2 and year 2022. The month is
        // 0-based, as DatePickerDialog expects.
        String dayMonthYear = text.getText().toString().split(",")[1].trim();
        String[] dateParts = dayMonthYear.split(" ");
        int year = Integer.parseInt(dateParts[2].trim());
        int monthNow = getMonthByCode(dateParts[1].trim());
        int dayNow = Integer.parseInt(dateParts[0].trim());
        final Calendar newDate = Calendar.getInstance();
        Locale locale = Locale.ENGLISH;
        // This sets the process-wide default locale, so later formatting that relies on the
        // default locale is affected too, not just this dialog.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        context.createConfigurationContext(configuration);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newDate.set(year, monthOfYear, dayOfMonth);
                text.setTag(tagDateFormat.format(newDate.getTime()));
                text.setText(displayDateFormat.format(newDate.getTime()));
                changeTime();
            }
        }, year, monthNow, dayNow);
        // the dialog handles its own buttons so that OK delivers the picked date
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", datePickerDialog);
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy", Locale.ENGLISH);
        // If the minimum date does not parse, the dialog is never shown and only the stack trace
        // is printed.
        try {
            Date minDate = sdf.parse(date);
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            datePickerDialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares case-insensitively against the months array, so "MAR" and "mar" both give 2. A code
     * that matches no month gives -1.
     */
    public static int getMonthByCode(String monthCode) {
        int monthNo = 0;
        if (monthCode.equalsIgnoreCase(months[monthNo])) {
            return 0;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 1])) {
            return 1;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 2])) {
            return 2;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 3])) {
            return 3;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 4])) {
            return 4;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 5])) {
            return 5;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 6])) {
            return 6;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 7])) {
            return 7;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 8])) {
            return 8;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 9])) {
            return 9;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 10])) {
            return 10;
        }
        if (monthCode.equalsIgnoreCase(months[monthNo + 11])) {
            return 11;
        }
        return -1;
    }

}
