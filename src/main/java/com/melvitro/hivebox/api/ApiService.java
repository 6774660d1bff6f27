/*
 * Turns each server call into an RxJava Observable. Public methods build a JSON body, either from
 * name, value pairs or from a request object, and pass it to data, action or send together with a
 * reader for the reply. exchange does the blocking HTTP POST. It attaches the stored login token,
 * or failing that the one kept by register, and turns any failure into a local code "-1" reply.
 * payload unpacks successful data and shows the server's message otherwise. login, register and
 * logout also change the session state that exchange reads, so a login has to finish before the
 * calls that rely on its token are made.
 */
package com.melvitro.hivebox.api;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.AttentionReq;
import com.melvitro.hivebox.model.request.AliRechargeParam;
import com.melvitro.hivebox.model.request.BindAccountReq;
import com.melvitro.hivebox.model.request.BookingRequest;
import com.melvitro.hivebox.model.request.IdVerifyInfo;
import com.melvitro.hivebox.model.request.OrderIdRequest;
import com.melvitro.hivebox.model.request.PayOrderParam;
import com.melvitro.hivebox.model.request.PayResultParam;
import com.melvitro.hivebox.model.request.PayResultRequest;
import com.melvitro.hivebox.model.request.ReservePayRequest;
import com.melvitro.hivebox.model.request.ReserverBoxRequest;
import com.melvitro.hivebox.model.request.TransactionDetailRequest;
import com.melvitro.hivebox.model.request.TransactionListRequest;
import com.melvitro.hivebox.model.request.UpdateAccountReq;
import com.melvitro.hivebox.model.request.VerifyCodeRequest;
import com.melvitro.hivebox.model.request.VerifyRequest;
import com.melvitro.hivebox.model.request.WalletModifyRequest;
import com.melvitro.hivebox.model.request.WithdrawListRequest;
import com.melvitro.hivebox.model.request.WxRechargeParam;
import com.melvitro.hivebox.model.response.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The server's calls. Each one POSTs a JSON object to {base}{call name} with the session token in the
 * "token" header and reads back {code, msg, data}; code "0" is success. The base URL is the system
 * property "hivebox.server" (for example http://127.0.0.1:8080/, where the stand-in server listens).
 * Data calls emit the payload, or null when the call fails; action calls emit the Result, code "-1" when
 * the server cannot be reached. Nothing emits onError. Work runs on io and is delivered on the main thread.
 */
public final class ApiService {

    /**
     * One Gson instance serves every call. Gson is thread-safe, so the io threads and the callers'
     * threads can share it.
     */
    private static final Gson GSON = new Gson();
    /** The session that registering opens: this run's calls carry it while no login is stored. */
    private static String registered;

    /**
     * The class has only static members, and the private constructor stops anyone from making an
     * instance.
     */
    private ApiService() {
    }

    /** Builds a request body from name, value pairs. */
    private static JsonObject params(Object... pairs) {
        // Any JSON body built from pairs must start empty, because the loop below only adds
        // members.
        JsonObject o = new JsonObject();
        // Pairs are read two at a time, with even indexes as names cast to String and odd indexes
        // as values. An odd count throws ArrayIndexOutOfBoundsException on the last name, on the
        // caller's thread.
        for (int i = 0; i < pairs.length; i += 2) {
            // toJsonTree turns a String[] such as periods into a JSON array and an int such as
            // bindId into a number. A null value becomes JSON null, which the default Gson
            // settings leave out when the body is written, so the member is simply absent.
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A file's bytes as Base64, or null when it cannot be read. */
    private static String file(String path) {
        // This runs when the public method is called, so the file is read on the caller's thread
        // before any Observable exists.
        try {
            // The whole file is read into memory. NO_WRAP keeps the Base64 on one line, so the
            // JSON string holds no line breaks.
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            // A null or missing path, or a read error, gives null. Through params, that leaves the
            // image member out of the body.
            return null;
        }
    }

    /**
     * This is the blocking round trip, run inside send's callable on an io thread. It returns the
     * parsed reply object.
     */
    private static JsonObject exchange(String call, Object body) {
        try {
            // The URL is the property followed directly by the call name, so the property must end
            // with a slash. If the property is unset the text becomes "null" plus the call, which
            // is not a valid URL, and the call ends in the catch.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hivebox.server") + call).openConnection();
            // The connection gets up to 10 s to connect and 30 s to read the reply.
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The token is read again on every call, so a login or logout takes effect from the
            // next request on.
            String token = UserSession.getInstance().getToken();
            // The token from register is used only when no login token is stored, whether it is
            // null or empty.
            if (token == null || token.isEmpty()) {
                token = registered;
            }
            // With neither token available, the request goes out without a token header rather
            // than with an empty one.
            if (token != null && !token.isEmpty()) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                // A null body is sent as {}, so every call posts a JSON object.
                out.write(GSON.toJson(body == null ? new JsonObject() : body).getBytes("UTF-8"));
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // getInputStream throws for HTTP error statuses, so 4xx and 5xx replies also end up as
            // the local "-1" reply.
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                // The loop copies 8 KB at a time until read signals the end of the stream.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            // An empty reply body parses to null. JSON that is not an object throws and is caught
            // below.
            return GSON.fromJson(buf.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            // Timeouts, bad URLs, error statuses and unreadable bodies all become {code:"-1",
            // msg:"网络异常"}, so readers get the usual shape instead of an exception.
            return params("code", "-1", "msg", "网络异常");
        }
    }

    /**
     * fromCallable defers the exchange until someone subscribes, so each subscription posts again
     * and nothing is sent without one. The reader also runs on the io thread, before the result
     * moves to the main thread.
     */
    private static <T> Observable<T> send(String call, Object body, Func1<JsonObject, T> read) {
        return Observable.fromCallable(() -> read.call(exchange(call, body)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The payload of a successful reply as the given type; otherwise null, the server's message shown. */
    private static <T> T payload(JsonObject reply, Type type) {
        try {
            // The code is compared as a string, so a reply with code 0 as a number also counts as
            // success.
            if ("0".equals(reply.get("code").getAsString())) {
                // The data member is converted with the given Type, so generic lists keep their
                // element type.
                return GSON.fromJson(reply.get("data"), type);
            }
            // This line is reached only on a non-"0" code. For example, a reply {code:"-1",
            // msg:"网络异常"} shows that message and the call emits null.
            ToastUtils.show(reply.get("msg").getAsString());
            return null;
        } catch (RuntimeException e) {
            // A missing code or msg, a null reply, or data that does not fit the type all end here
            // and give null, with no message shown.
            return null;
        }
    }

    /**
     * Data calls emit only the payload, so subscribers cannot tell a failure reply from a success
     * whose data is null.
     */
    private static <T> Observable<T> data(String call, Type type, Object body) {
        return send(call, body, reply -> payload(reply, type));
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> action(String call, Object body) {
        // The whole reply is mapped to Result, so code, msg and data stay readable. The object
        // built is a Result whatever T the caller names.
        return send(call, body, reply -> (T) GSON.fromJson(reply, Result.class));
    }

    // Account

    /** Logs in with the encrypted password and keeps the session the later calls use. */
    public static Observable<Login> login(String mobile, String password, String type) {
        // The password goes into the body as given, with no CryptoUtils.encrypt here, so the
        // caller passes the form it expects the server to get.
        return send("login", params("mobile", mobile, "password", password, "type", type), reply -> {
            Login login = payload(reply, Login.class);
            if (login != null) {
                // The token is taken from the raw data object, not from the Login. It is set
                // before save runs, and both happen on the io thread, so subscribers on the main
                // thread already see the new session.
                UserSession.getInstance().setToken(reply.getAsJsonObject("data").get("token").getAsString());
                UserSession.getInstance().save(login);
            }
            return login;
        });
    }

    /** Registers the courier and keeps the session the server opens for the new account. */
    public static Observable<Result> register(String phone, String vcode, String password) {
        // This call usually runs before any login, so it goes out with whatever token exchange
        // finds, possibly none.
        return send("register", params("phone", phone, "vcode", vcode, "password", CryptoUtils.encrypt(password)), reply -> {
            Result result = GSON.fromJson(reply, Result.class);
            if ("0".equals(result.getCode())) {
                // The new token is kept only in the static field, not in UserSession. It therefore
                // lasts only for this process and is used only while no login token is stored.
                registered = reply.getAsJsonObject("data").get("token").getAsString();
            }
            return result;
        });
    }

    /** Sends an SMS code of the given type (1 register, 2 reset, 3 modify password, 4/6 wallet account, 7 wallet pay). */
    public static <T extends Result> Observable<T> sendVerifyCode(String account, String type) {
        return action("sendVerifyCode", params("account", account, "type", type));
    }

    public static Observable<Result> checkVerifyCode(String code, String type) {
        return action("checkVerifyCode", params("code", code, "type", type));
    }

    public static Observable<Result<Object>> resetPassword(String phone, String password, String vcode) {
        return action("resetPassword", params("phone", phone, "password", CryptoUtils.encrypt(password), "vcode", vcode));
    }

    public static Observable<Result<Object>> modifyPassword(String password, String vcode) {
        return action("modifyPassword", params("password", CryptoUtils.encrypt(password), "vcode", vcode));
    }

    /** Ends the session on the server and on this device. */
    public static Observable<Result> logout() {
        // The request still carries the current token, because clearing happens in the reader,
        // after exchange has returned.
        return send("logout", null, reply -> {
            // Both sessions are cleared whatever the reply says, including the local "-1" reply.
            // The device therefore logs out even when the server cannot be reached.
            registered = null;
            UserSession.getInstance().clear();
            return GSON.fromJson(reply, Result.class);
        });
    }

    public static Observable<Result> loginByScan(String url) {
        return action("loginByScan", params("url", url));
    }

    /** Ties the device's push registration to the user. */
    public static Observable<Result> registerPush(String userId, String registrationId) {
        return action("registerPush", params("userId", userId, "registrationId", registrationId));
    }

    // Person centre and home

    public static Observable<PersonalCenterQuery> queryPersonalCenter() {
        return data("queryPersonalCenter", PersonalCenterQuery.class, null);
    }

    public static Observable<PostTotal> getPostTotal() {
        return data("getPostTotal", PostTotal.class, null);
    }

    public static Observable<QueryPreTakeCount> getCompanyStatus() {
        return data("getCompanyStatus", QueryPreTakeCount.class, null);
    }

    public static Observable<ActivityStatusQuery> getNewerReward(String activityId) {
        return data("getNewerReward", ActivityStatusQuery.class, params("activityId", activityId));
    }

    /** Claims the newcomer reward. */
    public static Observable<Result> getScanStatus(String activityId) {
        return action("getScanStatus", params("activityId", activityId));
    }

    public static Observable<List<AppAdvertInfo>> getAdverts(String seat, String info) {
        // The anonymous TypeToken keeps the List's element type at runtime, so Gson builds
        // AppAdvertInfo objects instead of maps.
        return data("getAdverts", new TypeToken<List<AppAdvertInfo>>() {
        }.getType(), params("seat", seat, "info", info));
    }

    public static Observable<PersonalCenterHead> uploadHeadImage(String path) {
        // The image travels as Base64 inside the JSON. An unreadable path leaves out the image
        // member and still posts the call.
        return data("uploadHeadImage", PersonalCenterHead.class, params("image", file(path)));
    }

    public static Observable<VersionInfo> getLatestVersion(String platform, String versionCode) {
        return data("getLatestVersion", VersionInfo.class, params("platform", platform, "versionCode", versionCode));
    }

    // Posted parcels

    public static Observable<PostNoTake> getPostNoTake(String pageNo, String pageSize) {
        return data("getPostNoTake", PostNoTake.class, params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Observable<PostNoTakeDetail> getPostNoTakeDetail(String pageNo, String pageSize, String edId, String edCode) {
        return data("getPostNoTakeDetail", PostNoTakeDetail.class,
                params("pageNo", pageNo, "pageSize", pageSize, "edId", edId, "edCode", edCode));
    }

    public static Observable<Result> resendTakeCode(String expressId, String id) {
        return action("resendTakeCode", params("expressId", expressId, "id", id));
    }

    /** The records of the parcel with this express number. */
    public static Observable<PostRecords> getPostRecords(String expressId) {
        // This overload and the next hit the same call and differ only in the keys they send:
        // expressId here, id and type there.
        return data("getPostRecords", PostRecords.class, params("expressId", expressId));
    }

    /** The records of the parcel with this id. */
    public static Observable<PostRecords> getPostRecords(String id, String type) {
        return data("getPostRecords", PostRecords.class, params("id", id, "type", type));
    }

    public static Observable<TimePeriod> getTimePeriod(String kind) {
        return data("getTimePeriod", TimePeriod.class, params("kind", kind));
    }

    public static Observable<PostOrReceiveList> getPostList(String pageNo, String pageSize, String period) {
        return data("getPostList", PostOrReceiveList.class, params("pageNo", pageNo, "pageSize", pageSize, "period", period));
    }

    // Received parcels

    public static Observable<ReceiveCount> getReceiveCount() {
        return data("getReceiveCount", ReceiveCount.class, null);
    }

    public static Observable<ReceiveGoingList> getReceiveGoingList(String pageNo, String pageSize) {
        return data("getReceiveGoingList", ReceiveGoingList.class, params("pageNo", pageNo, "pageSize", pageSize));
    }

    public static Observable<ReceiveGoingDetailList> getReceiveGoingDetailList(String pageNo, String pageSize, String edID, String edCode) {
        return data("getReceiveGoingDetailList", ReceiveGoingDetailList.class,
                params("pageNo", pageNo, "pageSize", pageSize, "edID", edID, "edCode", edCode));
    }

    /** Received parcels inside the given periods. */
    public static Observable<PostOrReceiveList> queryOrders(String pageNo, String pageSize, String type, String[] periods) {
        return data("queryOrders", PostOrReceiveList.class,
                params("pageNo", pageNo, "pageSize", pageSize, "type", type, "periods", periods));
    }

    /** Returned parcels. */
    public static Observable<PostOrReceiveList> getPostOrReceiveList(String pageNo, String pageSize, String type) {
        return data("getPostOrReceiveList", PostOrReceiveList.class, params("pageNo", pageNo, "pageSize", pageSize, "type", type));
    }

    /** The parcel with this id. */
    public static Observable<ExpressInfo> getReceiveRecords(String id, String type) {
        return data("getReceiveRecords", ExpressInfo.class, params("id", id, "type", type));
    }

    /** The parcel with this express number. */
    public static Observable<ExpressInfo> getExpressInfo(String expressNo) {
        return data("getExpressInfo", ExpressInfo.class, params("expressNo", expressNo));
    }

    public static Observable<Result> changeExpress(String id, String expressNo, String expressCompany) {
        return action("changeExpress", params("id", id, "expressNo", expressNo, "expressCompany", expressCompany));
    }

    // Express search

    public static Observable<ExpressSearch> queryExpress(String waybillNo) {
        return data("queryExpress", ExpressSearch.class, params("waybillNo", waybillNo));
    }

    public static Observable<ExpressSearchByPhoneResult> searchByPhone(String phone, String text) {
        return data("searchByPhone", ExpressSearchByPhoneResult.class, params("phone", phone, "text", text));
    }

    public static Observable<CompanyList> getCompanies() {
        return data("getCompanies", CompanyList.class, null);
    }

    // Lockers and reservations

    public static Observable<AvailableBoxs> queryAvailableBoxes(String lng, String lat, String pageNo, String keyword) {
        return data("queryAvailableBoxes", AvailableBoxs.class,
                params("lng", lng, "lat", lat, "pageNo", pageNo, "keyword", keyword));
    }

    /** Follows (type "1") or unfollows (type "2") a locker. */
    public static Observable<Result> updateAttention(AttentionReq req) {
        return action("updateAttention", req);
    }

    /** Code "1" while the user has an unpaid reservation. */
    public static Observable<Result> queryNoPayOrder(String memberId) {
        return action("queryNoPayOrder", params("memberId", memberId));
    }

    public static Observable<BoxPrice> getBoxPrice(String edcode, String token) {
        // This token goes into the body as a field of its own, in addition to the header that
        // exchange adds.
        return data("getBoxPrice", BoxPrice.class, params("edcode", edcode, "token", token));
    }

    /** Code "111001" when too few boxes are free, "111002" when the rental cycle changed. */
    public static Observable<Result> createBoxOrder(BookingRequest req) {
        return action("createBoxOrder", req);
    }

    public static Observable<ReserverBoxListResp> getReserverBoxList(ReserverBoxRequest req) {
        return data("getReserverBoxList", ReserverBoxListResp.class, req);
    }

    public static Observable<ReserverBoxResp> getReserveOrderDetail(OrderIdRequest req) {
        return data("getReserveOrderDetail", ReserverBoxResp.class, req);
    }

    public static Observable<Result> cancelReserveOrder(String orderId) {
        return action("cancelReserveOrder", params("orderId", orderId));
    }

    // Payment

    public static Observable<QueryOrderMoneyResp> queryOrderMoney(String orderId) {
        return data("queryOrderMoney", QueryOrderMoneyResp.class, params("orderId", orderId));
    }

    public static Observable<AccountInfo> getAccountInfo() {
        return data("getAccountInfo", AccountInfo.class, null);
    }

    public static Observable<PayOrderInfoResp> reservePay(ReservePayRequest req) {
        return data("reservePay", PayOrderInfoResp.class, req);
    }

    public static Observable<Result> payResult(PayResultRequest req) {
        return action("payResult", req);
    }

    public static Observable<PayOrderInfoResp> requestAliPayOrder(PayOrderParam param) {
        return data("requestAliPayOrder", PayOrderInfoResp.class, param);
    }

    public static Observable<WxPayOrderInfoResp> requestWxPayOrder(PayOrderParam param) {
        return data("requestWxPayOrder", WxPayOrderInfoResp.class, param);
    }

    public static Observable<Result> reportPayResult(PayResultParam param) {
        return action("reportPayResult", param);
    }

    /** Pays an order from the wallet balance with the SMS code of type 7. */
    public static Observable<Result> walletPay(VerifyCodeRequest req) {
        return action("walletPay", req);
    }

    public static Observable<RechargeWxPayResp> wxRecharge(WxRechargeParam param) {
        return data("wxRecharge", RechargeWxPayResp.class, param);
    }

    public static Observable<RechargeAliPayResp> aliRecharge(AliRechargeParam param) {
        return data("aliRecharge", RechargeAliPayResp.class, param);
    }

    // Wallet

    public static Observable<AccountRecordPeriodResp> getRecordPeriods() {
        return data("getRecordPeriods", AccountRecordPeriodResp.class, null);
    }

    public static Observable<AccountTransactionResp> getTransactionList(TransactionListRequest req) {
        return data("getTransactionList", AccountTransactionResp.class, req);
    }

    public static Observable<AccountTransactionDetailResp> getTransactionDetail(TransactionDetailRequest req) {
        return data("getTransactionDetail", AccountTransactionDetailResp.class, req);
    }

    public static Observable<WithdrawCashRecordResp> queryWithdrawList(WithdrawListRequest req) {
        return data("queryWithdrawList", WithdrawCashRecordResp.class, req);
    }

    public static Observable<AccountBindResp> getBindAccount() {
        return data("getBindAccount", AccountBindResp.class, null);
    }

    /** Withdraws the amount from the balance to the bound account. */
    public static Observable<Result> applyWithdraw(String amount, int bindId) {
        // bindId is sent as a JSON number, while amount stays a string.
        return action("applyWithdraw", params("amount", amount, "bindId", bindId));
    }

    public static Observable<Result> bindAccount(BindAccountReq req) {
        return action("bindAccount", req);
    }

    public static Observable<Result> updateAccount(UpdateAccountReq req) {
        return action("updateAccount", req);
    }

    public static Observable<Result> modifyBindInfo(WalletModifyRequest req) {
        return action("modifyBindInfo", req);
    }

    // Identity and permission

    public static Observable<Result> verifyJobNumber(VerifyRequest req) {
        return action("verifyJobNumber", req);
    }

    /** The form with its three photos. */
    private static JsonObject idForm(IdVerifyInfo info) {
        // The info object's own fields come first, through Gson serialisation. The three photos
        // are then added under fixed names.
        JsonObject o = GSON.toJsonTree(info).getAsJsonObject();
        // addProperty with a null value adds JSON null, which is left out when the body is
        // written, the same as in params.
        o.addProperty("front", file(info.getFrontImagePath()));
        o.addProperty("back", file(info.getBackImagePath()));
        o.addProperty("card", file(info.getCardImagePath()));
        return o;
    }

    public static Observable<Result<Object>> submitIdVerify(IdVerifyInfo info) {
        return action("submitIdVerify", idForm(info));
    }

    public static Observable<Result<Object>> resubmitIdVerify(IdVerifyInfo info) {
        return action("resubmitIdVerify", idForm(info));
    }

    public static Observable<Result> applyPermission(String companyCode, String companyName, String employeeNo,
                                                     String courierName, String idCardNo, String courierPhone,
                                                     File front, File back) {
        // front and back must not be null. getPath and the file reads run here on the caller's
        // thread, so a null File throws before any Observable is returned.
        return action("applyPermission", params("companyCode", companyCode, "companyName", companyName,
                "employeeNo", employeeNo, "courierName", courierName, "idCardNo", idCardNo, "courierPhone", courierPhone,
                "front", file(front.getPath()), "back", file(back.getPath())));
    }

    // Invites and rankings

    public static Observable<InviteRecord> getInviteRecord() {
        return data("getInviteRecord", InviteRecord.class, null);
    }

    public static Observable<List<InviteRankInfo>> getInviteRankList() {
        // The TypeToken keeps InviteRankInfo as the list's element type, so Gson can build the
        // items.
        return data("getInviteRankList", new TypeToken<List<InviteRankInfo>>() {
        }.getType(), null);
    }

    public static Observable<ActivityCountdown> getActivityCountdown() {
        return data("getActivityCountdown", ActivityCountdown.class, null);
    }

    public static Observable<Rankings> getRankings(String periodNo) {
        return data("getRankings", Rankings.class, params("periodNo", periodNo));
    }
}
