/*
 * Shows a vertical list of notifications. The list comes from the launching intent under
 * "notification" or, when none was passed, from the promotion-notification endpoint using the
 * stored user's phone. onCreate binds the views, picks the source and wires the back button.
 * CallNotification posts the request, and its callback either builds the adapter and layout
 * manager or shows the empty-data label. When there is neither a passed list nor a stored profile,
 * nothing is loaded and the list stays empty.
 */
package com.quatavex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatavex.Adapter.NotificationAdapter;
import com.quatavex.Models.Noti.NotiDataModel;
import com.quatavex.Models.Noti.NotiModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    private ImageView backButton;
    private RelativeLayout nologinView, loginView;
    private Button gotologin;
    private View toolbar;
    private TextView headerText, nodata;
    /**
     * Replaced in onCreate by whatever the intent carries, which may be null; this empty list only
     * serves until then.
     */
    ArrayList<NotiDataModel> notilist = new ArrayList<>();
    private RecyclerView recyclerView;
    NetworkServiceProvider serviceProvider;
    NotificationAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    /**
     * Overwritten in onCreate by the stored profile, which the code treats as possibly null.
     */
    UserObj userObj = new UserObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        nodata = findViewById(R.id.no_data);

        gotologin = findViewById(R.id.go_to_login);
        headerText = findViewById(R.id.toolbar_common);
        backButton = findViewById(R.id.back_button);
        loginView = findViewById(R.id.loginView);
        nologinView = findViewById(R.id.no_login_view);
        recyclerView = findViewById(R.id.recycle_noti);
        progressBar = findViewById(R.id.materialLoader);
        headerText.setText(getString(R.string.noti_title));
        // Unchecked cast: the extra must have been put as an ArrayList of NotiDataModel. A missing
        // extra yields null, which selects the network path below.
        notilist = (ArrayList<NotiDataModel>) getIntent().getSerializableExtra("notification");
        if (notilist!=null){
            adapter = new NotificationAdapter(this,notilist);
            layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Only the passed-list path hides the empty-data label here; the network path sets it
            // from the response size.
            nodata.setVisibility(View.GONE);
        }else if (userObj!=null){
            PhoneObj phoneObj = new PhoneObj();
            phoneObj.setPhone(userObj.getPhone());
            // Only the phone number is sent, so the server decides which notifications belong to
            // this user.
            CallNotification(phoneObj);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public void CallNotification(PhoneObj phoneObj) {

        // When offline, no request is made, the progress bar is not shown and only a toast
        // appears.
        if (Utility.isOnline(this)){
            progressBar.setVisibility(View.VISIBLE);
            Call<NotiModel> result = serviceProvider.Notification("https://api.service.example/apiv2/get_promotion_noti", phoneObj);
            result.enqueue(new Callback<NotiModel>() {
                @Override
                public void onResponse(Call<NotiModel> call, Response<NotiModel> response) {
                    progressBar.setVisibility(View.GONE);
                    // A null body, as Retrofit gives on a non-2xx status, is reported as a server
                    // error and nothing else changes.
                    if (response.body() == null) {
                        Utility.showToast(NotificationActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // Each non-empty load creates a fresh adapter and layout manager; an empty
                    // data list leaves the current list as it is and only shows the empty-data
                    // label.
                    if (response.body().getData().size()!=0) {
                        nodata.setVisibility(View.GONE);
                        adapter = new NotificationAdapter(NotificationActivity.this,
                                response.body().getData());
                        layoutManager = new LinearLayoutManager(NotificationActivity.this,
                                LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<NotiModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Every transport failure, whatever its cause, is reported with the
                    // no-internet message.
                    Toast.makeText(NotificationActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }
}
