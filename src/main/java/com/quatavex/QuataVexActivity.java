/*
 * Hosts the app's five-tab main screen: a bottom navigation bar and a pager of five fragments kept
 * in step with each other, plus a toolbar whose header, search icon and notification icon change
 * with the tab. On creation it applies the saved locale and builds the views. It then starts up to
 * three background requests: registering the stored push token, checking whether this build must
 * be updated, and loading promotion notifications that the notification icon hands to
 * NotificationActivity. A tab tap goes from the navigation listener to the pager, and the pager's
 * page listener applies that tab's toolbar setup and checks the matching menu item. An extra named
 * notification_condition, as passed on by Splash, picks a tab or opens the notification list.
 */
package com.quatavex;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quatavex.Activity.NotificationActivity;
import com.quatavex.Activity.SearchActivity;
import com.quatavex.Adapter.ViewPagerAdapter;
import com.quatavex.DialogFragment.DialogForceUpdate;
import com.quatavex.EventBusModel.EventBusCall;
import com.quatavex.EventBusModel.EventBusCartObj;
import com.quatavex.EventBusModel.EventBusChLng;
import com.quatavex.Fragment.CartFragment;
import com.quatavex.Fragment.HomeFragment;
import com.quatavex.Fragment.MoreFragment;
import com.quatavex.Fragment.OrderFragment;
import com.quatavex.Fragment.ReceiptFragment;
import com.quatavex.Models.ForceUpdate.ForceUpdateObj;
import com.quatavex.Models.ForceUpdate.ForeUpdateModel;
import com.quatavex.Models.Noti.NotiDataModel;
import com.quatavex.Models.Noti.NotiModel;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.SaveToken.SaveTokenModel;
import com.quatavex.Models.SaveToken.SaveTokenObj;
import com.quatavex.Models.UserObj;
import com.quatavex.Utils.AppStorePreferences;
import com.quatavex.Utils.CustomViewPager;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Locale;

import me.zalvivan.mdetect.MDetect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuataVexActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {
    CustomViewPager viewPager;

    MenuItem prevMenuItem;
    BottomNavigationView bottomNavigationView;
    /**
     * Request code sent with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    CartFragment cartFragment;
    HomeFragment homeFragment;
    OrderFragment orderFragment;
    ReceiptFragment receiptFragment;
    MoreFragment moreFragment;
    ViewPagerAdapter viewPagerAdapter;
    ImageView searchicon;
    Toolbar toolbar;
    String token;
    /**
     * True for 2000 ms after a first back press; a second press inside that window closes the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static, so it outlives this instance. An EventBusChLng event stores its language value here,
     * and the next onCreate of this activity with a nonzero value opens the More tab and resets it
     * to 0.
     */
    private static int tabCondition;
    private ImageView noti;
    /**
     * Filled by CallNotification once its response arrives; until then it stays empty, and the
     * notification icon opens an empty list.
     */
    ArrayList<NotiDataModel> notilist = new ArrayList<>();

    private TextView headerText;
    NetworkServiceProvider serviceProvider;
    UserObj userObj = new UserObj();
    private ProgressBar progressBar;
    private BroadcastReceiver mReceiver;
    /**
     * The build's version code (60 in this build), sent to the force-update check.
     */
    int versionCode = BuildConfig.VERSION_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the layout inflates with the chosen locale.
        LanguageChange();

        setContentView(R.layout.activity_main);

        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(QuataVexActivity.this);

        bottomNavigationView = findViewById(R.id.navigation);
        viewPager = findViewById(R.id.viewpager_container);
        progressBar = findViewById(R.id.materialLoader);
        searchicon = findViewById(R.id.img_search);
        headerText = findViewById(R.id.headerText);
        toolbar = findViewById(R.id.tool_bar);
        noti = findViewById(R.id.noti_click);
        noti.setVisibility(View.VISIBLE);

        Utility.hideKeyboard(QuataVexActivity.this);
        noti.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        headerText.setVisibility(View.VISIBLE);

        // The push token is registered only when a user profile exists and a non-empty token was
        // stored under "token"; the profile's phone pairs the token with the user.
        token = AppStorePreferences.getString(QuataVexActivity.this, "token", "");
        if (userObj != null && token != null && !token.isEmpty()) {
            SaveTokenObj saveTokenObj = new SaveTokenObj();
            saveTokenObj.setPhone(userObj.getPhone());
            saveTokenObj.setToken(token);
            CallSaveToken(saveTokenObj);
        }


        // Runs on every creation, logged in or not; the server's answer decides whether
        // DialogForceUpdate is shown.
        ForceUpdateObj forceUpdateObj = new ForceUpdateObj();
        forceUpdateObj.setVersion(versionCode);
        CallForceUpdate(forceUpdateObj);


        // Must run before any tab is selected below, because selecting a tab moves the pager, and
        // the pager needs the adapter that setupViewPager sets.
        intiUI();
        if (userObj != null) {
            PhoneObj obj = new PhoneObj();
            obj.setPhone(userObj.getPhone());
            CallNotification(obj);
        }

        noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is read again on each click, so a login made after creation is seen
                // here; without a profile only a toast is shown.
                if ((userObj = Utility.query_UserProfile(QuataVexActivity.this)) != null) {
                    Intent intent = new Intent(QuataVexActivity.this, NotificationActivity.class);
                    intent.putExtra("notification", notilist);
                    startActivity(intent);
                } else {
                    Utility.showToast(QuataVexActivity.this, getString(R.string.please_login));
                }

            }
        });
        // Set before the selections below so that setSelectedItemId runs onNavigationItemSelected
        // and moves the pager.
        bottomNavigationView.setOnNavigationItemSelectedListener(QuataVexActivity.this);
        if (tabCondition != 0) {
            bottomNavigationView.setSelectedItemId(R.id.moreTab);
            tabCondition = 0;

        }
        // Handles the launch intent with the same code used for later intents, so a notification
        // condition passed by Splash selects its tab at startup.
        onNewIntent(getIntent());

        searchicon.setOnClickListener(this);

    }

    /**
     * Maps each menu id to its tab setup. It returns false, so the bar does not mark the item
     * itself; the page listener in intiUI checks the item once the pager page changes.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.homeTab:
                HomeFrag();
                break;
            case R.id.cartTab:
                CartFrag();
                break;
            case R.id.orderTab:
                OrderFrag();
                break;
            case R.id.receiptTab:
                ReceiptFrag();
                break;
            case R.id.moreTab:
                MoreFrag();
                break;
        }
        return false;
    }

    /**
     * Adds the fragments in the order home, cart, order, receipt, more. Positions 0 to 4 must
     * match the indexes used by the tab methods and by onPageSelected, which checks menu item i,
     * so page order and menu order must agree.
     */
    private void setupViewPager(final ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        cartFragment = new CartFragment();
        orderFragment = new OrderFragment();
        receiptFragment = new ReceiptFragment();
        moreFragment = new MoreFragment();

        viewPagerAdapter.addFragment(homeFragment);
        viewPagerAdapter.addFragment(cartFragment);
        viewPagerAdapter.addFragment(orderFragment);
        viewPagerAdapter.addFragment(receiptFragment);
        viewPagerAdapter.addFragment(moreFragment);
        // A limit of 5 with five pages keeps every fragment alive once it is created, so switching
        // tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(viewPagerAdapter);
    }


    /**
     * The first press arms the flag and shows a toast. A second press before the delayed reset
     * calls finishAffinity, which closes this activity and those below it in the task.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Utility.showToast(QuataVexActivity.this, getResources().getString(R.string.exit_app));
        // Clears the flag after 2000 ms, so presses more than two seconds apart each only show the
        // toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Reads the int preference stored under the key "en". A value of 1 picks one of two locales
     * according to MDetect.INSTANCE.isUnicode(); any other value picks English. The result is
     * written into this activity's resource configuration.
     */
    private void LanguageChange() {
        int language = AppStorePreferences.getInt(QuataVexActivity.this, "en");
        if (language == 1) {
            Locale locale;
            if (MDetect.INSTANCE.isUnicode()) {
                locale = new Locale("it");
            } else {
                locale = new Locale("fr");
            }
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
        } else {
            Locale locale = new Locale("en");
            Resources resources = this.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration conf = resources.getConfiguration();
            conf.locale = locale;
            resources.updateConfiguration(conf, dm);
        }
    }

    /**
     * Each tab method moves the pager to its page and sets up the toolbar for it. Home is the only
     * tab that shows the search and notification icons. This method and the next three also post
     * the string event "home" on EventBus.
     */
    private void HomeFrag() {
        EventBus.getDefault().post("home");
        viewPager.setCurrentItem(0);
        headerText.setVisibility(View.VISIBLE);
        searchicon.setVisibility(View.VISIBLE);
        noti.setVisibility(View.VISIBLE);
        headerText.setText(getString(R.string.home));
        toolbar.setVisibility(View.VISIBLE);

    }

    private void CartFrag() {
        EventBus.getDefault().post("home");
        viewPager.setCurrentItem(1);
        headerText.setVisibility(View.VISIBLE);
        noti.setVisibility(View.GONE);
        searchicon.setVisibility(View.GONE);

        headerText.setText(getString(R.string.mybooking));
        toolbar.setVisibility(View.VISIBLE);

    }

    private void OrderFrag() {
        EventBus.getDefault().post("home");
        viewPager.setCurrentItem(2);
        headerText.setVisibility(View.VISIBLE);
        noti.setVisibility(View.GONE);
        searchicon.setVisibility(View.GONE);
        headerText.setText(getString(R.string.order));
        toolbar.setVisibility(View.VISIBLE);

    }

    private void ReceiptFrag() {
        EventBus.getDefault().post("home");
        viewPager.setCurrentItem(3);
        headerText.setVisibility(View.VISIBLE);
        noti.setVisibility(View.GONE);
        searchicon.setVisibility(View.GONE);
        headerText.setText(getString(R.string.payment_receipt));
        toolbar.setVisibility(View.VISIBLE);
    }


    /**
     * The More tab hides the whole toolbar, header included, and posts no event.
     */
    private void MoreFrag() {
        viewPager.setCurrentItem(4);
        headerText.setVisibility(View.VISIBLE);
        noti.setVisibility(View.GONE);
        searchicon.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }


    private void intiUI() {
        // Every page change, whether from a tab tap or from setCurrentItem, runs the matching tab
        // setup and moves the check mark in the bottom bar. A tab tap therefore runs that setup
        // twice, once from the navigation listener and once here, and posts "home" twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // On the first page change no item has been recorded yet, so item 0, which the bar
                // checks by default, is unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }

                if (i == 0) {
                    HomeFrag();
                } else if (i == 1) {
                    CartFrag();
                } else if (i == 2) {
                    OrderFrag();
                } else if (i == 3) {
                    ReceiptFrag();
                } else if (i == 4) {
                    MoreFrag();
                }
                // The page index i doubles as the menu index; this is how the tapped item gets its
                // check mark even though onNavigationItemSelected returns false.
                bottomNavigationView.getMenu().getItem(i).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.disableScroll(true);
        setupViewPager(viewPager);


    }

    /**
     * Sends the phone and push token when online. The reply and any failure are ignored; when
     * offline, only a toast is shown.
     */
    public void CallSaveToken(SaveTokenObj obj) {
        if (Utility.isOnline(QuataVexActivity.this)) {

            serviceProvider.SaveToken("https://shop-backend.example/apiv2/saveNotiToken", obj).enqueue(new Callback<SaveTokenModel>() {
                @Override
                public void onResponse(Call<SaveTokenModel> call, Response<SaveTokenModel> response) {

                }

                @Override
                public void onFailure(Call<SaveTokenModel> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(QuataVexActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads promotion notifications for the phone. A response without a body shows a server-error
     * toast and leaves the list as it was.
     */
    public void CallNotification(PhoneObj obj) {
        if (Utility.isOnline(QuataVexActivity.this)) {
            serviceProvider.Notification("https://shop-backend.example/apiv2/get_promotion_noti", obj).enqueue(new Callback<NotiModel>() {
                @Override
                public void onResponse(Call<NotiModel> call, Response<NotiModel> response) {
                    if (response.body() == null) {
                        Utility.showToast(QuataVexActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // The list is cleared before adding, so a repeated call replaces its contents
                    // instead of appending duplicates.
                    notilist.clear();
                    notilist.addAll(response.body().getData());
                }

                @Override
                public void onFailure(Call<NotiModel> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(QuataVexActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so events posted while it is
        // stopped do not reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventBusCall selects the home tab, which moves the pager to page 0 through the
     * navigation listener.
     */
    @Subscribe
    public void getEventBusService(EventBusCall call) {
        bottomNavigationView.setSelectedItemId(R.id.homeTab);
    }

    @Subscribe
    public void getEventBusChlng(EventBusChLng lng) {
        // Only stored here; the value is acted on in a later onCreate.
        tabCondition = lng.getLanguage();
    }

    @Subscribe
    public void getCart(EventBusCartObj obj) {

    }

    private boolean PermissionLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            return true;
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Also called directly from onCreate with the launch intent. The notification_condition extra
     * is compared case-sensitively: "All" opens NotificationActivity, "Completed" selects the
     * receipt tab and "Upcoming" the order tab. Any other value, or no extras, does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // This opens the list without the notification extra that the notification icon
            // passes.
            if ("All".equals(bundle.get("notification_condition"))) {
                startActivity(new Intent(QuataVexActivity.this, NotificationActivity.class));
            } else if ("Completed".equals(bundle.get("notification_condition"))) {
                // The listener is set again so that the selection below runs
                // onNavigationItemSelected and moves the pager.
                bottomNavigationView.setOnNavigationItemSelectedListener(QuataVexActivity.this);
                bottomNavigationView.setSelectedItemId(R.id.receiptTab);
            } else if ("Upcoming".equals(bundle.get("notification_condition"))) {
                bottomNavigationView.setOnNavigationItemSelectedListener(QuataVexActivity.this);
                bottomNavigationView.setSelectedItemId(R.id.orderTab);
            }
        }

    }


    /**
     * Sends this build's version code. A body whose error flag is true shows DialogForceUpdate, a
     * missing body shows a server-error toast, and a failed call does nothing.
     */
    public void CallForceUpdate(ForceUpdateObj obj) {

        if (Utility.isOnline(QuataVexActivity.this)) {
            serviceProvider.ForceUpdate("https://shop-backend.example/apiv2/force_updateapp", obj).enqueue(new Callback<ForeUpdateModel>() {
                @Override
                public void onResponse(Call<ForeUpdateModel> call, Response<ForeUpdateModel> response) {
                    if (response.body() == null) {
                        Utility.showToast(QuataVexActivity.this, getString(R.string.server_error));
                        return;
                    }
                    // A true error flag in the response opens the force-update dialog over this
                    // activity, also when the answer comes after the user has left it: the dialog
                    // then shows on return.
                    if(response.body().getError()){
                        getSupportFragmentManager().beginTransaction().add(new DialogForceUpdate(), "").commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFailure(Call<ForeUpdateModel> call, Throwable throwable) {

                }
            });
        } else {
            Toast.makeText(QuataVexActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the string event "home" on every resume, before the superclass call.
     */
    @Override
    protected void onResume() {
        EventBus.getDefault().post("home");
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
