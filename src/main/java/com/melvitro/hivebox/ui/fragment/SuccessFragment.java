/*
 * Shows a result page whose image, title, message and button text are chosen by an integer type
 * from the fragment arguments, and whose button moves on to a screen chosen by the same type. A
 * newInstance overload packs the type and its extra data into the arguments, onCreate copies them
 * into fields, onResume draws the page through refreshView, and onClick calls goNext. For type 6,
 * refreshView also starts a timer that rewrites the message each second and calls goNext when it
 * reaches zero. goNext finishes the host activity whatever the type.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.activity.MainActivity;
import com.melvitro.hivebox.ui.activity.ReserverBoxDetailActivity;
import com.melvitro.hivebox.ui.activity.VerifyIdActivity;
import com.melvitro.hivebox.ui.activity.WalletActivity;
import com.melvitro.hivebox.ui.activity.WalletApplyCashActivity;
import com.melvitro.hivebox.ui.delegate.SuccessDelegate;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 通用成功页面
 * 使用SuccessFragment 通过 newInstance方法完成初始化
 * 1.注册成功页面 SuccessFragment.newInstance(1);
 * 2.提交成功页面 SuccessFragment.newInstance(2);
 * 3.修改姓名成功页面 SuccessFragment.newInstance(5,"name","number");
 */

public class SuccessFragment extends BaseDelegateFragment<SuccessDelegate> {
    /**
     * Argument keys: param1 holds the type, param2 the real name, param3 the ID number, param4 the
     * order id and param5 where the page was entered from; onCreate reads them back with the same
     * keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    /**
     * Also sets the countdown length: take keeps TOTAL_COUNTDOWN_TIME+1 values, so with 5 the page
     * counts 5 down to 0 and calls goNext about 6 seconds after it starts.
     */
    private static final int TOTAL_COUNTDOWN_TIME = 5;//支付成功后跳转订单详情页的倒计时总时长
    //页面类型
    private int type;
    //真实姓名
    private String realName;
    //身份证号码
    private String idNumber;
    //订单id
    private String orderId;
    //来自
    private int comeFrom = 0;//1:返回钱包页面

    /**
     * 注册成功页面
     *
     * @param type type=1注册成功
     */
    public static SuccessFragment newInstance(int type) {
        // Only the type is stored, so onCreate falls back to empty strings and comeFrom 0.
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交成功页面
     *
     * @param type      type=2提交成功
     * @param comeFrom  comeFrom=1时返回钱包页面
     */
    public static SuccessFragment newInstance(int type, int comeFrom) {
        // comeFrom is read only by gotoWalletOrMain, so it has an effect only for type 2.
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putInt(ARG_PARAM5, comeFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param type    type=6预约柜详情页支付成功
     * @param orderId 需要的订单id
     */
    public static SuccessFragment newInstance(int type, String orderId) {
        // The orderId is passed on as an extra to the order detail screen when the type is 6.
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM4, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 修改真实姓名成功页面
     *
     * @param type      type=5 修改真是姓名，身份证号码成功
     * @param realName  真实姓名
     * @param idNumbers 身份证号码
     */
    public static SuccessFragment newInstance(int type, String realName, String idNumbers) {
        // realName and idNumbers are only displayed, in the type 5 message built by refreshView.
        SuccessFragment fragment = new SuccessFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, realName);
        args.putString(ARG_PARAM3, idNumbers);
        fragment.setArguments(args);
        return fragment;
    }

    public SuccessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so type is 0 and refreshView takes its
        // default branch, with image 0 and null texts.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
            realName = getArguments().getString(ARG_PARAM2, "");
            idNumber = getArguments().getString(ARG_PARAM3, "");
            orderId = getArguments().getString(ARG_PARAM4, "");
            comeFrom = getArguments().getInt(ARG_PARAM5, 0);
        }
    }


    @OnClick(R.id.success_btn)
    public void onClick() {
        goNext();
    }

    /**
     * 根据页面类型 跳转到下一个页面
     */
    final void goNext() {
        // Types 1, 2, 5 and 6 open their next screen; any other type, such as 4, opens nothing and
        // only reaches the finish call below.
        switch (this.type) {
            case 1:
                Intent verifyIdIntent = new Intent(getActivity(), VerifyIdActivity.class);
                getActivity().startActivity(verifyIdIntent);
                getActivity().setResult(1);//注册成功，去填写实名认证资料
                break;
            case 2:
                gotoWalletOrMain();
                break;
            case 6:
                Intent reserverOrderIntent = new Intent(getActivity(), ReserverBoxDetailActivity.class);
                // The detail screen receives come-from 1 and the order id under these two extra
                // keys.
                reserverOrderIntent.putExtra("reserverBox_detail_come_from", 1);
                reserverOrderIntent.putExtra("mybox_subscribe_detail_orderid", orderId);
                startActivity(reserverOrderIntent);
                break;
            case 5:
                Intent walletIntent = new Intent(getActivity(), WalletApplyCashActivity.class);
                walletIntent.putExtra("modify", 1);
                startActivity(walletIntent);
                break;
        }
        // Runs for every type after any new screen has been started, so the success page's
        // activity is removed once the user moves on.
        getActivity().finish();
    }

    /**
     * 根据进来的方式，返回到唯一入口
     */
    private void gotoWalletOrMain() {
        // comeFrom 1 goes to WalletActivity; 0 or any other value goes to MainActivity.
        if (comeFrom == 1) {
            startActivity(new Intent(getActivity(), WalletActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Content is rebuilt on each resume rather than once in onCreate; for type 6 each call
        // also adds a new countdown subscription.
        refreshView();
    }


    @Override
    public Class<SuccessDelegate> getViewDelegateClass() {
        return SuccessDelegate.class;
    }

    /**
     * 根据页面类型，刷新页面内容
     */
    private void refreshView() {
        String message = null;
        // ic_apply_success is the default, kept only by types 4 and 6; types 1, 2 and 5 switch to
        // ic_regist_success, and unknown types get 0.
        int resId = R.drawable.ic_apply_success;
        String title = null;
        String btnMessage = null;
        switch (this.type) {
            case 1:
                title = "注册成功";
                message = "请完善您的个人信息，通过审核即可使用示例快递柜";
                btnMessage = "完善信息";
                resId = R.drawable.ic_regist_success;
                break;
            case 2:
                title = "提交成功";
                message = "您已成功提交资料，审批将在24小时内完成，有任何疑问，请拨打客服电话40000 00000";
                btnMessage = "确  定";
                resId = R.drawable.ic_regist_success;
                break;
            case 4:
                title = "申请成功";
                message = "您已成功申请提现，申请将在3-5个工作日完成。";
                btnMessage = "返回我的钱包";
                break;
            case 5:
                title = "修改成功";
                message = "您已成功修改了真实姓名：" + realName + "\n身份证号：" + idNumber;
                btnMessage = "确  定";
                resId = R.drawable.ic_regist_success;
                break;
            case 6:
                title = "支付成功";
                // This first text shows the full count before the timer's first tick, which
                // arrives one second later.
                message = String.format("页面在%d秒后自动跳转到订单详情页，如需立即跳转，请点击确定按钮。",TOTAL_COUNTDOWN_TIME);
                btnMessage = "确  定";
                // interval ticks 0, 1, 2 and so on, once per second. remainingSeconds turns these
                // into 5, 4 … 0, and take stops after the sixth value. observeOn moves both the
                // message updates and goNext onto the main thread.
                getSC().add(Observable
                        .interval(1, TimeUnit.SECONDS)
                        .onBackpressureBuffer(TOTAL_COUNTDOWN_TIME)
                        .map(aLong -> remainingSeconds(aLong))
                        .take(TOTAL_COUNTDOWN_TIME+1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(()->goNext())
                        .subscribe((c) -> showCountdown("页面在%d秒后自动跳转到订单详情页，如需立即跳转，请点击确定按钮。",c)));
                break;
            default:
                resId = 0;
                break;
        }
        // All four setters run for every type, so the default branch passes null texts and image
        // 0.
        viewDelegate.setImage(resId);
        viewDelegate.setTitle(title);
        viewDelegate.setMessage(message);
        viewDelegate.setButtonText(btnMessage);
    }

    private void showCountdown(String format,Long seconds) {
        // The Long from the countdown is narrowed to int before it fills the %d slot.
        viewDelegate.setMessage(String.format(format,seconds.intValue()));
    }

    private static Long remainingSeconds(Long time){
        // Turns a tick count into seconds left: tick 0 gives 5 and tick 5 gives 0, and take in
        // refreshView stops before a negative value could appear.
        return TOTAL_COUNTDOWN_TIME-time;
    }
}
