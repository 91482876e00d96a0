/*
 * Wraps the app's NetworkSync Retrofit interfaces in one object, so screens can ask for a typed
 * Call per endpoint without touching Retrofit directly. The constructor gets a Retrofit instance
 * from a new RetrofitFactory and stores it, and every endpoint method reads that shared field.
 * Each method asks it for a proxy of one interface and passes the caller's URL and request object
 * straight to that interface's single method. No method sends anything: each returns a Call that
 * the caller must execute or enqueue, then read the typed model from its response.
 */
package com.quatavex.Utils;

import android.content.Context;

import com.quatavex.Models.AddToCart.AddToCartModel;
import com.quatavex.Models.AddToCart.AddToCartObj;
import com.quatavex.Models.Address.AddAddressModel;
import com.quatavex.Models.Address.AddAddresssObj;
import com.quatavex.Models.Address.AddressModel;
import com.quatavex.Models.Address.DeleteAddressObj;
import com.quatavex.Models.Address.EditAddressObj;
import com.quatavex.Models.AlertMessage.AlertMsgModel;
import com.quatavex.Models.ChangePassword.ChangePassModel;
import com.quatavex.Models.ChangePassword.ChangePassObj;
import com.quatavex.Models.ForceUpdate.ForceUpdateObj;
import com.quatavex.Models.ForceUpdate.ForeUpdateModel;
import com.quatavex.Models.ForgetPassword.ForgetPassChangeObj;
import com.quatavex.Models.ForgetPassword.ForgetPassModel;
import com.quatavex.Models.ForgetPassword.VerifyForgetOtpObj;
import com.quatavex.Models.GetAddress.GetAddressModel;
import com.quatavex.Models.GetAllCart.GetAllCartModel;
import com.quatavex.Models.GetCart.GetCartModel;
import com.quatavex.Models.GetCart.GetCartObj;
import com.quatavex.Models.GetDateTime.GetDateTimeModel;
import com.quatavex.Models.GetMoreService.GetMoreModel;
import com.quatavex.Models.Home.HomeModel;
import com.quatavex.Models.Login.LoginModel;
import com.quatavex.Models.Login.LoginObj;
import com.quatavex.Models.MyOrder.MyOrderModel;
import com.quatavex.Models.MyReceipt.MyReceiptModel;
import com.quatavex.Models.Noti.NotiModel;
import com.quatavex.Models.Order.OrderModel;
import com.quatavex.Models.Order.OrderObj;
import com.quatavex.Models.PhoneObj;
import com.quatavex.Models.ProductStepTwo.PStepModel;
import com.quatavex.Models.ProductStepTwo.PStepObj;
import com.quatavex.Models.ProfileUpdate.ProfileUpdateModel;
import com.quatavex.Models.ProfileUpdate.ProfileUpdateObj;
import com.quatavex.Models.Register.RegisterModel;
import com.quatavex.Models.Register.RegisterObj;
import com.quatavex.Models.Register.ResendOtpModel;
import com.quatavex.Models.Register.VerifyModel;
import com.quatavex.Models.Register.VerifyObj;
import com.quatavex.Models.SaveImage.ProfileImageModel;
import com.quatavex.Models.SaveImage.ProfileImageObj;
import com.quatavex.Models.SaveToken.SaveTokenModel;
import com.quatavex.Models.SaveToken.SaveTokenObj;
import com.quatavex.Models.Search.SearchModel;
import com.quatavex.Models.Search.SearchObj;
import com.quatavex.Models.UserGuide.UserGuideModel;
import com.quatavex.NetworkSync.AddAddressSync;
import com.quatavex.NetworkSync.AddToCartSync;
import com.quatavex.NetworkSync.AlertSync;
import com.quatavex.NetworkSync.ChangePassSync;
import com.quatavex.NetworkSync.DeleteAddressSync;
import com.quatavex.NetworkSync.EditAddressSync;
import com.quatavex.NetworkSync.ForPassChangeSync;
import com.quatavex.NetworkSync.ForceUpdateSync;
import com.quatavex.NetworkSync.ForgetPassSync;
import com.quatavex.NetworkSync.GetAddressSync;
import com.quatavex.NetworkSync.GetAllCartSync;
import com.quatavex.NetworkSync.GetCartSync;
import com.quatavex.NetworkSync.GetDateTimeSync;
import com.quatavex.NetworkSync.GetMoreSync;
import com.quatavex.NetworkSync.HomeSync;
import com.quatavex.NetworkSync.LoginSync;
import com.quatavex.NetworkSync.MyOrderSync;
import com.quatavex.NetworkSync.MyReceiptSync;
import com.quatavex.NetworkSync.NotiSync;
import com.quatavex.NetworkSync.OrderSync;
import com.quatavex.NetworkSync.PStepSync;
import com.quatavex.NetworkSync.ProfileImageSync;
import com.quatavex.NetworkSync.ProfileUpdateSync;
import com.quatavex.NetworkSync.RegisterSync;
import com.quatavex.NetworkSync.ResendOtpSync;
import com.quatavex.NetworkSync.SaveTokenSync;
import com.quatavex.NetworkSync.SearchSync;
import com.quatavex.NetworkSync.UserGuideSync;
import com.quatavex.NetworkSync.VerifyForPassSync;
import com.quatavex.NetworkSync.VerifySync;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Single entry point for the NetworkSync Retrofit interfaces, with one method per endpoint. Each
 * method takes the endpoint URL first and, where the endpoint has one, the request object second.
 */
public class NetworkServiceProvider {


    Context context;
    /**
     * Assigned once in the constructor and read by every endpoint method without a null check, so
     * the constructor must finish before any endpoint method is used.
     */
    Retrofit retrofit;

    /**
     * Each provider asks a fresh RetrofitFactory for its instance, so two providers do not share
     * the same retrofit field.
     */
    public NetworkServiceProvider(Context context) {
        this.context = context;

        retrofit = new RetrofitFactory().connector();
    }

    /**
     * The Call returned here has not been sent yet. The caller runs it with execute or enqueue,
     * and a Retrofit Call can run only once, so a retry needs clone() or a new call to this
     * method.
     */
    public Call<LoginModel> LoginCall(String url, LoginObj requestModel) {
        // retrofit.create builds a new proxy for the interface on every invocation. The URL and
        // request body pass through unchanged, and the annotations on the NetworkSync interface
        // decide how they are sent.
        return retrofit.create(LoginSync.class).getLogin(url, requestModel);
    }

    /**
     * HomeCall sends only the URL and no request body. GetMoreService, UserGuide and AlertMsg
     * work the same way.
     */
    public Call<HomeModel> HomeCall(String url) {
        return retrofit.create(HomeSync.class).getHome(url);
    }


    /**
     * Like HomeCall, only the URL comes from the caller, so anything the server needs from the app
     * has to be carried in that string.
     */
    public Call<GetMoreModel> GetMoreService(String url) {
        return retrofit.create(GetMoreSync.class).getMore(url);
    }


    /**
     * Sends the PStepObj as the request and parses the reply as PStepModel.
     */
    public Call<PStepModel> ProductStepTwo(String url, PStepObj requestModel) {
        return retrofit.create(PStepSync.class).getProductStep(url, requestModel);
    }

    /**
     * GetCart takes its own GetCartObj, while GetAllCart takes a PhoneObj.
     */
    public Call<GetCartModel> GetCart(String url, GetCartObj requestModel) {
        return retrofit.create(GetCartSync.class).getGetCart(url, requestModel);
    }

    /**
     * The AddToCartObj built by the caller is passed through as is; nothing here checks or fills
     * its fields.
     */
    public Call<AddToCartModel> AddToCart(String url, AddToCartObj requestModel) {
        return retrofit.create(AddToCartSync.class).getAddToCart(url, requestModel);
    }

    /**
     * Eight endpoints share PhoneObj as their request type: MyReceipt, MyOrder, Notification,
     * ForgetPassword, ResendOtp, GetAddress, GetDateTime and GetAllCart. A change to PhoneObj
     * alters the request of all of them.
     */
    public Call<MyReceiptModel> MyReceipt(String url, PhoneObj requestModel) {
        return retrofit.create(MyReceiptSync.class).getMyReceipt(url, requestModel);
    }

    public Call<MyOrderModel> MyOrder(String url, PhoneObj requestModel) {
        return retrofit.create(MyOrderSync.class).getMyOrder(url, requestModel);
    }

    /**
     * The search text travels inside the SearchObj; the URL and body reach SearchSync unchanged.
     */
    public Call<SearchModel> Search(String url, SearchObj requestModel) {
        return retrofit.create(SearchSync.class).getSearch(url, requestModel);
    }

    public Call<NotiModel> Notification(String url, PhoneObj requestModel) {
        return retrofit.create(NotiSync.class).getNoti(url, requestModel);
    }

    /**
     * Returns ForgetPassModel, the same response type as ForgetPasswordChange, so both replies are
     * parsed into one shape.
     */
    public Call<ForgetPassModel> ForgetPassword(String url, PhoneObj requestModel) {
        return retrofit.create(ForgetPassSync.class).getForgetPass(url, requestModel);
    }

    /**
     * RegisterCall sends a full RegisterObj, while ResendOtp below needs only a PhoneObj.
     */
    public Call<RegisterModel> RegisterCall(String url, RegisterObj requestModel) {
        return retrofit.create(RegisterSync.class).getRegister(url, requestModel);
    }

    public Call<ResendOtpModel> ResendOtp(String url, PhoneObj requestModel) {
        return retrofit.create(ResendOtpSync.class).getResendOtp(url, requestModel);
    }

    /**
     * Verify and VerifyForgetPass both return VerifyModel but take different request types.
     */
    public Call<VerifyModel> Verify(String url, VerifyObj requestModel) {
        return retrofit.create(VerifySync.class).getVerify(url, requestModel);
    }

    /**
     * The image data is whatever the ProfileImageObj holds; this method does no encoding or
     * resizing.
     */
    public Call<ProfileImageModel> ProfileImage(String url, ProfileImageObj requestModel) {
        return retrofit.create(ProfileImageSync.class).getProfileImage(url, requestModel);
    }

    /**
     * Uses ChangePassObj. The forgot-password route instead goes through ForgetPasswordChange with
     * a ForgetPassChangeObj.
     */
    public Call<ChangePassModel> ChangePassword(String url, ChangePassObj requestModel) {
        return retrofit.create(ChangePassSync.class).getChangePass(url, requestModel);
    }

    public Call<ProfileUpdateModel> ProfileUpdate(String url, ProfileUpdateObj requestModel) {
        return retrofit.create(ProfileUpdateSync.class).getProfileUpdate(url, requestModel);
    }

    /**
     * GetAddress returns GetAddressModel, a different type from the AddressModel that
     * DeleteAddress and EditAddress return.
     */
    public Call<GetAddressModel> GetAddress(String url, PhoneObj requestModel) {
        return retrofit.create(GetAddressSync.class).getAddress(url, requestModel);
    }

    public Call<GetDateTimeModel> GetDateTime(String url, PhoneObj requestModel) {
        return retrofit.create(GetDateTimeSync.class).getDateTime(url, requestModel);
    }

    /**
     * AddAddress is the only address call whose reply is AddAddressModel. Its request type is
     * spelled AddAddresssObj.
     */
    public Call<AddAddressModel> AddAddress(String url, AddAddresssObj requestModel) {
        return retrofit.create(AddAddressSync.class).getAddAddress(url, requestModel);
    }

    /**
     * DeleteAddress and EditAddress share AddressModel as their response type, so a change to that
     * class affects both.
     */
    public Call<AddressModel> DeleteAddress(String url, DeleteAddressObj requestModel) {
        return retrofit.create(DeleteAddressSync.class).getDeleteAddress(url, requestModel);
    }

    public Call<AddressModel> EditAddress(String url, EditAddressObj requestModel) {
        return retrofit.create(EditAddressSync.class).getEditAddress(url, requestModel);
    }

    public Call<GetAllCartModel> GetAllCart(String url, PhoneObj requestModel) {
        return retrofit.create(GetAllCartSync.class).getAllCart(url, requestModel);
    }

    /**
     * Placing an order passes OrderObj through unchanged and returns OrderModel.
     */
    public Call<OrderModel> OrderPlace(String url, OrderObj requestModel) {
        return retrofit.create(OrderSync.class).getOrder(url, requestModel);
    }

    /**
     * SaveTokenObj carries whatever token the caller set; this method adds nothing to it.
     */
    public Call<SaveTokenModel> SaveToken(String url, SaveTokenObj requestModel) {
        return retrofit.create(SaveTokenSync.class).getSaveToken(url, requestModel);
    }

    /**
     * The response type is named ForeUpdateModel, while the request type is ForceUpdateObj.
     */
    public Call<ForeUpdateModel> ForceUpdate(String url, ForceUpdateObj requestModel) {
        return retrofit.create(ForceUpdateSync.class).getForceUpdate(url, requestModel);
    }

    /**
     * One of the four endpoints with no request body, together with HomeCall, GetMoreService and
     * AlertMsg.
     */
    public Call<UserGuideModel> UserGuide(String url) {
        return retrofit.create(UserGuideSync.class).getUserGuide(url);
    }

    /**
     * Returns AlertMsgModel built only from the URL, with no request object.
     */
    public Call<AlertMsgModel> AlertMsg(String url) {
        return retrofit.create(AlertSync.class).getAlert(url);
    }

    /**
     * Pairs with VerifyForgetPass: one takes a ForgetPassChangeObj and the other a
     * VerifyForgetOtpObj, and each goes to its own NetworkSync interface.
     */
    public Call<ForgetPassModel> ForgetPasswordChange(String url, ForgetPassChangeObj requestModel) {
        return retrofit.create(ForPassChangeSync.class).getForgetPassChange(url, requestModel);
    }

    /**
     * Reuses VerifyModel from Verify, so any parsing of that model serves both verification
     * endpoints.
     */
    public Call<VerifyModel> VerifyForgetPass(String url, VerifyForgetOtpObj requestModel) {
        return retrofit.create(VerifyForPassSync.class).getVerifyForgetPass(url, requestModel);
    }

}
