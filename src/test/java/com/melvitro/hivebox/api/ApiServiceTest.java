package com.melvitro.hivebox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.BookingRequest;
import com.melvitro.hivebox.model.request.OrderIdRequest;
import com.melvitro.hivebox.model.request.VerifyCodeRequest;
import com.melvitro.hivebox.model.response.AvailableBoxEdInfo;
import com.melvitro.hivebox.model.response.BoxPrice;
import com.melvitro.hivebox.model.response.Login;
import com.melvitro.hivebox.model.response.OrderInfo;
import com.melvitro.hivebox.model.response.Result;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import server.Server;

/** The rules and error codes the screens rest on, through ApiService against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private Server server;

    @Before
    public void startServer() throws Exception {
        server = Server.start(0, "stubs/server/data.json");
        System.setProperty("hivebox.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The one value the call emits, delivered on the main looper. */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.subscribe(v -> {
            value.set(v);
            done.set(true);
        });
        for (long end = System.currentTimeMillis() + 10_000; !done.get() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done.get());
        return value.get();
    }

    private static String code(Observable<Result> call) throws InterruptedException {
        return await(call).getCode();
    }

    @Test
    public void accounts() throws Exception {
        assertNull(await(ApiService.login("13999999999", CryptoUtils.encrypt("123456"), "1")));
        assertNull(await(ApiService.login("13800000001", CryptoUtils.encrypt("wrong"), "1")));
        assertEquals("", UserSession.getInstance().getToken());

        assertEquals("1", code(ApiService.sendVerifyCode("13800000001", "1")));
        assertEquals("0", code(ApiService.sendVerifyCode("13900000001", "1")));
        assertEquals("1", code(ApiService.register("13900000001", "wrong", "secret1")));
        assertEquals("0", code(ApiService.register("13900000001", server.smsCode("13900000001", "1"), "secret1")));

        Login login = await(ApiService.login("13900000001", CryptoUtils.encrypt("secret1"), "1"));
        assertEquals("13900000001", login.getEdmUserMobile());
        assertEquals(login.getEdmUserId(), UserSession.getInstance().getUserId());
        assertFalse(UserSession.getInstance().getToken().isEmpty());
        assertEquals("1", await(ApiService.queryPersonalCenter()).getAuthenticateStatus());

        assertNotNull(await(ApiService.logout()));
        assertEquals("", UserSession.getInstance().getToken());
        assertNull(await(ApiService.queryPersonalCenter()));
    }

    private static BookingRequest booking(BoxPrice.AppCycleDateDtoBean cycle, String start, String big, String mid) {
        BookingRequest req = new BookingRequest();
        req.setBoxCellIds("HB0001");
        req.setCycle(cycle.getCycle());
        req.setStartTime(start);
        req.setEndTime(cycle.getEndTimeStr());
        req.setBigCount(big);
        req.setMidCount(mid);
        req.setSmallCount("0");
        return req;
    }

    private static int freeBig() throws InterruptedException {
        AvailableBoxEdInfo locker = await(ApiService.queryAvailableBoxes("", "", "1", "HB0001")).getEdinfoList().get(0);
        return locker.getBigCount();
    }

    private static int orderStatus(String orderId) throws InterruptedException {
        OrderIdRequest req = new OrderIdRequest();
        req.setOrderId(orderId);
        return await(ApiService.getReserveOrderDetail(req)).orderStatus;
    }

    @Test
    public void bookingAndPaying() throws Exception {
        await(ApiService.login("13800000001", CryptoUtils.encrypt("123456"), "1"));
        BoxPrice.AppCycleDateDtoBean cycle = await(ApiService.getBoxPrice("HB0001", UserSession.getInstance().getToken()))
                .getAppCycleDateDto().get(1);
        String start = cycle.getStartTimeStr();

        assertEquals("111001", code(ApiService.createBoxOrder(booking(cycle, start, "3", "0"))));
        assertEquals("111002", code(ApiService.createBoxOrder(booking(cycle, "2000-01-01", "1", "1"))));
        Result created = await(ApiService.createBoxOrder(booking(cycle, start, "1", "1")));
        assertEquals("0", created.getCode());
        Gson gson = new Gson();
        OrderInfo order = gson.fromJson(gson.toJson(created.getData()), OrderInfo.class);
        assertEquals(10 * 2 * 0.95 + 8 * 2 * 0.95, order.getMoney(), 0.001);
        assertEquals(1, freeBig());

        assertEquals("1", code(ApiService.queryNoPayOrder(UserSession.getInstance().getMemberId())));
        assertEquals("1", code(ApiService.createBoxOrder(booking(cycle, start, "1", "0"))));

        VerifyCodeRequest pay = new VerifyCodeRequest();
        pay.setOrderId(order.getOrderid());
        pay.setVerifyCode("wrong");
        assertEquals("1", code(ApiService.walletPay(pay)));
        assertEquals("0", code(ApiService.sendVerifyCode("13800000001", "7")));
        pay.setVerifyCode(server.smsCode("13800000001", "7"));
        assertEquals("0", code(ApiService.walletPay(pay)));
        assertEquals(128.5 - order.getMoney(), await(ApiService.getAccountInfo()).getActiveAmount(), 0.001);
        assertEquals(5, orderStatus(order.getOrderid()));
        assertEquals("1", code(ApiService.cancelReserveOrder(order.getOrderid())));

        assertEquals("0", code(ApiService.queryNoPayOrder(UserSession.getInstance().getMemberId())));
        Result second = await(ApiService.createBoxOrder(booking(cycle, start, "1", "0")));
        String secondId = gson.fromJson(gson.toJson(second.getData()), OrderInfo.class).getOrderid();
        assertEquals(0, freeBig());
        assertEquals("0", code(ApiService.cancelReserveOrder(secondId)));
        assertEquals(1, freeBig());
        assertEquals(4, orderStatus(secondId));
    }

    @Test
    public void unreachableServer() throws Exception {
        System.setProperty("hivebox.server", "http://127.0.0.1:1/");
        assertEquals("-1", code(ApiService.logout()));
        assertNull(await(ApiService.getCompanies()));
    }
}
