/*
 * Loads the saved user in onCreate, fills the form and photo from it, and wires three actions:
 * back, pick an image and save. Saving validates the name and email, then CallProfileUpdate posts
 * a ProfileUpdateObj keyed by the stored phone; a successful reply replaces userObj, saves it and
 * closes the screen. Picking an image returns through onActivityResult, which decodes, shrinks and
 * JPEG-encodes it before CallProfileImage uploads it. The upload reply changes only the photo URL
 * on userObj, which is then saved and redrawn in place. Every path uses userObj, so it must be
 * non-null before any view is set up.
 */
package com.quatavex.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quatavex.EventBusModel.EventBusProfile;
import com.quatavex.Models.ProfileUpdate.ProfileUpdateModel;
import com.quatavex.Models.ProfileUpdate.ProfileUpdateObj;
import com.quatavex.Models.SaveImage.ProfileImageModel;
import com.quatavex.Models.SaveImage.ProfileImageObj;
import com.quatavex.Models.UserObj;
import com.quatavex.R;
import com.quatavex.Utils.NetworkServiceProvider;
import com.quatavex.Utils.Utility;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the stored profile: the form goes to edit_profile and the returned user is stored again;
 * a picked image goes base64-encoded to save_profile_image and its URL is stored as the photo.
 * Both post EventBusProfile so the More header redraws.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Request code that ties the image picker's result back to onActivityResult.
     */
    public final static int REQUEST_IMAGE = 100;
    private ImageView backButton, profileImage;
    private TextView headerText, changePhoto;
    private EditText firstName, email, address, town, state;
    private Button updateProfile;
    ProgressBar progressBar;
    /**
     * The stored profile loaded at start. Its phone number identifies the user in both uploads,
     * and the replies replace or patch it.
     */
    UserObj userObj;
    NetworkServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);
        serviceProvider = new NetworkServiceProvider(this);
        userObj = Utility.query_UserProfile(this);
        // MoreFragment opens this screen only with a stored profile.
        if (userObj == null) {
            finish();
            return;
        }
        headerText = findViewById(R.id.toolbar_common);
        backButton = findViewById(R.id.back_button);
        profileImage = findViewById(R.id.profile_image);
        changePhoto = findViewById(R.id.change_photo);
        firstName = findViewById(R.id.firstName);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        town = findViewById(R.id.town_text);
        state = findViewById(R.id.state_text);
        updateProfile = findViewById(R.id.updateProfile);
        progressBar = findViewById(R.id.materialLoader);
        headerText.setText(getString(R.string.title_edit_profile));
        firstName.setText(userObj.getFirstName());
        email.setText(userObj.getEmail());
        address.setText(userObj.getAddress());
        town.setText(userObj.getTown());
        state.setText(userObj.getState());
        showPhoto();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener shared by the photo and its change-photo label, so both open the same
        // system picker for any image type.
        View.OnClickListener pickImage = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        };
        changePhoto.setOnClickListener(pickImage);
        profileImage.setOnClickListener(pickImage);
        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = firstName.getText().toString().trim();
                String mail = email.getText().toString().trim();
                // The name is required, but the email may be left blank; only a non-empty email is
                // checked with Utility.isEmailValid.
                if (name.isEmpty()) {
                    Utility.showToast(ProfileActivity.this, getString(R.string.name_should_not_empty));
                } else if (!mail.isEmpty() && !Utility.isEmailValid(mail)) {
                    Utility.showToast(ProfileActivity.this, getString(R.string.email_invalid));
                } else {
                    ProfileUpdateObj obj = new ProfileUpdateObj();
                    // The phone number comes from the stored profile, not the form, so it cannot
                    // be edited on this screen.
                    obj.setPhone(userObj.getPhone());
                    obj.setFirstName(name);
                    obj.setEmail(mail);
                    obj.setAddress(address.getText().toString().trim());
                    obj.setTown(town.getText().toString().trim());
                    obj.setState(state.getText().toString().trim());
                    CallProfileUpdate(obj);
                }
            }
        });
    }

    /**
     * Chooses between the stored photo URL and the bundled default image. The placeholder shows
     * while loading, and the default image also replaces a URL that fails to load.
     */
    private void showPhoto() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.loader_darwin);
        options.error(R.drawable.profile_default_image);
        String url = userObj.getPhotos();
        // Null, empty and the literal text "null" all count as no photo, so a stored string "null"
        // never reaches Glide as a URL.
        if (url != null && !url.isEmpty() && !url.equals("null")) {
            Glide.with(this).load(url).apply(options).into(profileImage);
        } else {
            Glide.with(this).load(R.drawable.profile_default_image).apply(options).into(profileImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this screen's picker result when it carries a chosen content URI; a cancel
        // or any other request code does nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream after decoding, even when decoding or building
            // the upload throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode as an image, and the method
                // then stops without uploading.
                if (bitmap == null) {
                    return;
                }
                // Large photos are scaled down to at most 800 px wide before upload.
                if (bitmap.getWidth() > 800) {
                    // The new height keeps the aspect ratio using integer arithmetic; for example
                    // 1600x1200 becomes 800x600 (1200*800/1600).
                    bitmap = Bitmap.createScaledBitmap(bitmap, 800, bitmap.getHeight() * 800 / bitmap.getWidth(), true);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG quality 80 gives a smaller payload at some loss of detail. The bytes are
                // then Base64-encoded with NO_WRAP so the string contains no line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                ProfileImageObj obj = new ProfileImageObj();
                obj.setPhone(userObj.getPhone());
                obj.setImage(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                CallProfileImage(obj);
            } catch (Exception e) {
                Log.e("Error>>", String.valueOf(e.getLocalizedMessage()));
            }
        }
    }

    /**
     * Posts the edited fields when online, otherwise shows a no-internet toast. The server message
     * is shown for any reply that has a body.
     */
    public void CallProfileUpdate(ProfileUpdateObj obj) {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.ProfileUpdate("https://service.example/apiv2/edit_profile", obj).enqueue(new Callback<ProfileUpdateModel>() {
                @Override
                public void onResponse(Call<ProfileUpdateModel> call, Response<ProfileUpdateModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        return;
                    }
                    Utility.showToast(ProfileActivity.this, response.body().getMessage());
                    // Requires both a false error flag and a returned user. The server's copy
                    // replaces the local one, so the stored fields match what came back. The
                    // EventBusProfile post lets listeners reload before this screen closes.
                    if (!response.body().getError() && response.body().getResult() != null) {
                        userObj = response.body().getResult();
                        Utility.Save_UserProfile(ProfileActivity.this, userObj);
                        EventBus.getDefault().post(new EventBusProfile());
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ProfileUpdateModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public void CallProfileImage(ProfileImageObj obj) {
        if (Utility.isOnline(this)) {
            progressBar.setVisibility(View.VISIBLE);
            serviceProvider.ProfileImage("https://service.example/apiv2/save_profile_image", obj).enqueue(new Callback<ProfileImageModel>() {
                @Override
                public void onResponse(Call<ProfileImageModel> call, Response<ProfileImageModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        return;
                    }
                    // On error only the server message is shown; on success no toast appears and
                    // the screen stays open with the new photo.
                    if (response.body().getError()) {
                        Utility.showToast(ProfileActivity.this, response.body().getMessage());
                    } else {
                        // Only the photo URL changes on the existing userObj, so unsaved edits in
                        // the form stay on screen but are not stored by this step.
                        userObj.setPhotos(response.body().getPhotos());
                        Utility.Save_UserProfile(ProfileActivity.this, userObj);
                        showPhoto();
                        EventBus.getDefault().post(new EventBusProfile());
                    }
                }

                @Override
                public void onFailure(Call<ProfileImageModel> call, Throwable t) {
                    // Failures are only logged and the old photo stays in place.
                    progressBar.setVisibility(View.GONE);
                    Log.e("Error>>", String.valueOf(t.getLocalizedMessage()));
                }
            });
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
