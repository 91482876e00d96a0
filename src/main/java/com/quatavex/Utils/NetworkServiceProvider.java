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
 * method takes the token first and, where the endpoint has one, the request object second.
 */
public class NetworkServiceProvider {


    Context context;
    Retrofit retrofit;

    /**
     * The constructor gets a Retrofit instance from RetrofitFactory. Every call made through this
     * provider uses that one instance, so a new provider repeats the factory's setup.
     */
    public NetworkServiceProvider(Context context) {
        this.context = context;

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        retrofit = retrofitFactory.connector();
    }

    /**
     * Every method here only builds a Call and sends nothing. The request goes out when the caller
     * runs execute() or enqueue(). A Retrofit Call runs only once, so a retry needs clone() or a
     * fresh call from this method.
     */
    public Call<LoginModel> LoginCall(String token, LoginObj requestModel) {
        // retrofit.create builds a new proxy for the interface on every invocation. The token and
        // request body pass through unchanged, and the annotations on the NetworkSync interface
        // decide how they are sent.
        return retrofit.create(LoginSync.class).getLogin(token, requestModel);
    }

    /**
     * HomeCall sends only the token and no request body. GetMoreService, UserGuide and AlertMsg
     * work the same way.
     */
    public Call<HomeModel> HomeCall(String token) {
        return retrofit.create(HomeSync.class).getHome(token);
    }


    public Call<GetMoreModel> GetMoreService(String token) {
        return retrofit.create(GetMoreSync.class).getMore(token);
    }


    public Call<PStepModel> ProductStepTwo(String token, PStepObj requestModel) {
        return retrofit.create(PStepSync.class).getProductStep(token, requestModel);
    }

    public Call<GetCartModel> GetCart(String token, GetCartObj requestModel) {
        return retrofit.create(GetCartSync.class).getGetCart(token, requestModel);
    }

    public Call<AddToCartModel> AddToCart(String token, AddToCartObj requestModel) {
        return retrofit.create(AddToCartSync.class).getAddToCart(token, requestModel);
    }

    /**
     * PhoneObj is also the request body for MyOrder, Notification, ForgetPassword, ResendOtp,
     * GetAddress, GetDateTime and GetAllCart. A field added to it is sent with all of these calls.
     */
    public Call<MyReceiptModel> MyReceipt(String token, PhoneObj requestModel) {
        return retrofit.create(MyReceiptSync.class).getMyReceipt(token, requestModel);
    }

    public Call<MyOrderModel> MyOrder(String token, PhoneObj requestModel) {
        return retrofit.create(MyOrderSync.class).getMyOrder(token, requestModel);
    }

    public Call<SearchModel> Search(String token, SearchObj requestModel) {
        return retrofit.create(SearchSync.class).getSearch(token, requestModel);
    }

    public Call<NotiModel> Notification(String token, PhoneObj requestModel) {
        return retrofit.create(NotiSync.class).getNoti(token, requestModel);
    }

    public Call<ForgetPassModel> ForgetPassword(String token, PhoneObj requestModel) {
        return retrofit.create(ForgetPassSync.class).getForgetPass(token, requestModel);
    }

    public Call<RegisterModel> RegisterCall(String token, RegisterObj requestModel) {
        return retrofit.create(RegisterSync.class).getRegister(token, requestModel);
    }

    public Call<ResendOtpModel> ResendOtp(String token, PhoneObj requestModel) {
        return retrofit.create(ResendOtpSync.class).getResendOtp(token, requestModel);
    }

    public Call<VerifyModel> Verify(String token, VerifyObj requestModel) {
        return retrofit.create(VerifySync.class).getVerify(token, requestModel);
    }

    public Call<ProfileImageModel> ProfileImage(String token, ProfileImageObj requestModel) {
        return retrofit.create(ProfileImageSync.class).getProfile(token, requestModel);
    }

    public Call<ChangePassModel> ChangePassword(String token, ChangePassObj requestModel) {
        return retrofit.create(ChangePassSync.class).getChangePass(token, requestModel);
    }

    public Call<ProfileUpdateModel> ProfileUpdate(String token, ProfileUpdateObj requestModel) {
        return retrofit.create(ProfileUpdateSync.class).getProfileUpdate(token, requestModel);
    }

    public Call<GetAddressModel> GetAddress(String token, PhoneObj requestModel) {
        return retrofit.create(GetAddressSync.class).getAddress(token, requestModel);
    }

    public Call<GetDateTimeModel> GetDateTime(String token, PhoneObj requestModel) {
        return retrofit.create(GetDateTimeSync.class).getGetTime(token, requestModel);
    }

    public Call<AddAddressModel> AddAddress(String token, AddAddresssObj requestModel) {
        return retrofit.create(AddAddressSync.class).getAddAddress(token, requestModel);
    }

    /**
     * DeleteAddress and EditAddress both return AddressModel, while AddAddress has its own model.
     * Changing AddressModel changes how both of these responses are read.
     */
    public Call<AddressModel> DeleteAddress(String token, DeleteAddressObj requestModel) {
        return retrofit.create(DeleteAddressSync.class).getDeleteAddress(token, requestModel);
    }

    public Call<AddressModel> EditAddress(String token, EditAddressObj requestModel) {
        return retrofit.create(EditAddressSync.class).getEditAddress(token, requestModel);
    }

    public Call<GetAllCartModel> GetAllCart(String token, PhoneObj requestModel) {
        return retrofit.create(GetAllCartSync.class).getAllCart(token, requestModel);
    }

    public Call<OrderModel> OrderPlace(String token, OrderObj requestModel) {
        return retrofit.create(OrderSync.class).getOrder(token, requestModel);
    }

    public Call<SaveTokenModel> SaveToken(String token, SaveTokenObj requestModel) {
        return retrofit.create(SaveTokenSync.class).getSaveToken(token, requestModel);
    }

    public Call<ForeUpdateModel> ForceUpdate(String token, ForceUpdateObj requestModel) {
        return retrofit.create(ForceUpdateSync.class).getForceUpdate(token, requestModel);
    }

    public Call<UserGuideModel> UserGuide(String token) {
        return retrofit.create(UserGuideSync.class).getUserGuide(token);
    }

    public Call<AlertMsgModel> AlertMsg(String token) {
        return retrofit.create(AlertSync.class).getAlert(token);
    }

    /**
     * ForgetPasswordChange returns ForgetPassModel, the same type ForgetPassword uses. A change to
     * that model affects both responses.
     */
    public Call<ForgetPassModel> ForgetPasswordChange(String token, ForgetPassChangeObj requestModel) {
        return retrofit.create(ForPassChangeSync.class).getForgetPassChange(token, requestModel);
    }

    /**
     * VerifyForgetPass returns VerifyModel, the same type Verify uses, even though the two calls
     * take different request types.
     */
    public Call<VerifyModel> VerifyForgetPass(String token, VerifyForgetOtpObj requestModel) {
        return retrofit.create(VerifyForPassSync.class).getVerifyForgetPass(token, requestModel);
    }

}
