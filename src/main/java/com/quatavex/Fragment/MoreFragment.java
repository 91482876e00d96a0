/*
 * Shows the account and settings menu. It reads the stored user profile, fills the collapsing
 * header with the photo and first name, and turns a tap on each row into a screen launch, a dialog
 * or an external link. The shared userObj decides the account branches, with null meaning no
 * logged-in user: the header, the photo dialog and EditProfile send guests to login and users to
 * their profile. While started, the fragment listens on the default EventBus and redraws the
 * header on a profile event, or on a String event after rereading the stored profile.
 */
package com.quatavex.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.Activity.AboutActivity;
import com.quatavex.Activity.ChangePassActivity;
import com.quatavex.Activity.ContactUsActivity;
import com.quatavex.Activity.FeedbackActivity;
import com.quatavex.Activity.ImageViewActivity;
import com.quatavex.Activity.LoginActivity;
import com.quatavex.Activity.PaymentOptionActivity;
import com.quatavex.Activity.ProfileActivity;
import com.quatavex.Activity.UserGuideActivity;
import com.quatavex.Activity.WhyQuataVexActivity;
import com.quatavex.DialogFragment.DialogLanguage;
import com.quatavex.DialogFragment.DialogLogout;
import com.quatavex.EventBusModel.EventBusProfile;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private LinearLayout loginView;
    private LinearLayout aboutbusybees,whybusybees,changepass,rate,contact,logout,fbpage,version;
    private LinearLayout payment,userguide,languagechange;
    private RelativeLayout pview;
    private CollapsingToolbarLayout collapsingToolbar;
    private CircleImageView imageView;
    NetworkServiceProvider serviceProvider;
    AppBarLayout barLayout;
    String phone = "";
    private static final String IMAGE_DIRECTORY = "/BusyBeesVendor";
    public final static int REQUEST_IMAGE = 100;
    File file_profile;

    String profileurl = "";
    UserObj userObj=new UserObj();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.more_frag, container, false);
        serviceProvider = new NetworkServiceProvider(getActivity());
        // The profile is read once here, and later only in getEventBusCart, so a login or logout
        // after creation shows up only through that String event.
        userObj = Utility.query_UserProfile(getActivity());
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        pview = rootView.findViewById(R.id.profileView);
        barLayout = rootView.findViewById(R.id.appbar);
        imageView = rootView.findViewById(R.id.profile);
        loginView = rootView.findViewById(R.id.loginView);
        aboutbusybees = rootView.findViewById(R.id.aboutQuatavex);
        whybusybees = rootView.findViewById(R.id.guarantee);
        userguide = rootView.findViewById(R.id.userGuide);
        payment = rootView.findViewById(R.id.paymentOption);
        changepass = rootView.findViewById(R.id.resetPassword);
        rate = rootView.findViewById(R.id.rateQuatavex);
        contact = rootView.findViewById(R.id.contactUs);
        logout = rootView.findViewById(R.id.logout);
        version = rootView.findViewById(R.id.version);
        fbpage = rootView.findViewById(R.id.facebook_page);
        languagechange = rootView.findViewById(R.id.languageLayout);
        // Must run after the views above are bound, because it writes to loginView, imageView and
        // collapsingToolbar.
        SetProfileView();
        languagechange.setOnClickListener(this);
        userguide.setOnClickListener(this);
        contact.setOnClickListener(this);
        logout.setOnClickListener(this);
        aboutbusybees.setOnClickListener(this);
        whybusybees.setOnClickListener(this);
        payment.setOnClickListener(this);
        // A tap anywhere on the app bar goes through EditProfile, so a guest lands on login and a
        // logged-in user on the profile screen.
        barLayout.setOnClickListener(this);
        changepass.setOnClickListener(this);
        rate.setOnClickListener(this);
        aboutbusybees.setOnClickListener(this);
        fbpage.setOnClickListener(this);
        imageView.setOnClickListener(this);
        version.setOnClickListener(this);

        return rootView;

    }

    @Override
    public void onClick(View view) {
        // The clicked view's id picks the action, and an id with no case does nothing.
        switch (view.getId()) {
            case R.id.languageLayout:
                DialogLanguage dialogLanguage=new DialogLanguage();
                dialogLanguage.show(getFragmentManager(),"");
                break;

            case R.id.version:
                final Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.quatavex"));
                // The store page opens only while the fragment still has a view; a tap handled
                // after the view is destroyed does nothing.
                if (getView() != null) {
                    startActivity(intent);
                }
                break;

            case R.id.aboutQuatavex:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.appbar:
                EditProfile();
                break;

            case R.id.userGuide:
                startActivity(new Intent(getActivity(), UserGuideActivity.class));
                break;

            case R.id.paymentOption:
                startActivity(new Intent(getActivity(), PaymentOptionActivity.class));
                break;

            case R.id.resetPassword:
                startActivity(new Intent(getActivity(), ChangePassActivity.class));
                break;

            case R.id.rateQuatavex:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.guarantee:
                startActivity(new Intent(getActivity(), WhyQuataVexActivity.class));
                break;

            case R.id.logout:
                DialogLogout dialog=new DialogLogout("");
                dialog.show(getFragmentManager(),"");
                break;

            case R.id.contactUs:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;

            // The photo does not act directly but opens a two-choice dialog, handled in
            // showPictureDialog.
            case R.id.profile:{
                showPictureDialog();
            }
            break;

            case R.id.facebook_page:
                // Open the page in the Facebook app, or in the browser if the app is missing
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.page")));
                }
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers run only between onStart and onStop, so they fire only while the fragment is
        // started. Neither handler is sticky, so events posted while stopped are not replayed.
        // Pairing register here with unregister in onStop keeps the calls balanced, since EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void EventBusProfile(EventBusProfile messageEvent) {
        SetProfileView();
    }

    @Subscribe
    public void getEventBusCart(String message) {
        userObj = Utility.query_UserProfile(getActivity());
        SetProfileView();
    }

    /**
     * A null profile hides loginView and leaves the header with no name and the default image.
     * Otherwise it loads the photo and sets the first name as the toolbar title. The placeholder
     * shows while loading and the default image shows if the load fails.
     */
    public void SetProfileView() {
        if (userObj != null) {
            loginView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.loader_darwin);
            options.error(R.drawable.profile_default_image);
            options.optionalCircleCrop();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            profileurl =userObj.getPhotos();
            // The URL counts as missing when it is null, empty or the literal text null, and then
            // the bundled default image is loaded with the same options, so it is still
            // circle-cropped.
            if (profileurl != null && !profileurl.isEmpty() && !profileurl.equals("null")) {
                Glide.with(getContext())
                        .load(userObj.getPhotos())
                        .apply(options)
                        .into(imageView);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.profile_default_image)
                        .apply(options)
                        .into(imageView);
            }
            collapsingToolbar.setTitle(userObj.getFirstName());
        } else {
            loginView.setVisibility(View.GONE);
            collapsingToolbar.setTitle("");
            // Clearing cancels any Glide load still pending for imageView, so a photo request from
            // an earlier logged-in state cannot replace the default image set on the next line.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.profile_default_image);
        }
    }

    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getContext(), R.style.DialogTheme);
        pictureDialog.setTitle(getContext().getResources().getString(R.string.title_profile));
        // Order matters: index 0 is the edit item and index 1 the view item, matching the cases of
        // which in the click handler below.
        String[] pictureDialogItems = {
                getContext().getResources().getString(R.string.edit),
                getContext().getResources().getString(R.string.viewphoto)};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                EditProfile();
                                break;
                             case 1:
                                 seeProfile();
                                 break;
                        }
                    }
                });
        pictureDialog.show();
    }

    private void seeProfile() {
        // A guest has no photo to see and is sent to log in, as the header does.
        if (userObj == null) {
            EditProfile();
            return;
        }
        String image_url =userObj.getPhotos();
        Intent intent=new Intent(getActivity(),ImageViewActivity.class);
        // The URL is passed as is under the key image_url, including null, empty or the text null,
        // which SetProfileView treats as no photo.
        intent.putExtra("image_url",image_url);
        startActivity(intent);
    }

    /**
     * Shared by the app bar, the picture dialog and seeProfile: a non-null profile opens
     * ProfileActivity and a null one opens LoginActivity.
     */
    private void EditProfile() {
        if (userObj != null) {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
