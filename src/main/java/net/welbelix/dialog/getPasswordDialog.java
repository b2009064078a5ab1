/*
 * Runs a two-page password reset in a full-screen dialog. Page one takes a phone number and an SMS
 * code: the code button asks the server to send a code and then locks itself for 60 seconds, and
 * Next sends phone and code to be checked. Page two stays hidden until that check succeeds. Page
 * two then takes the new password twice and posts it with the phone from page one, closing the
 * dialog on success. Every click goes through the single onClick switch.
 */
package net.welbelix.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.dialog.BaseDialog;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.CommonUtil;
import base.util.Constant;
import base.util.HttpUtil;

import cn.njzx.app.R;

import java.util.HashMap;
import java.util.List;

public class getPasswordDialog extends BaseDialog implements View.OnClickListener {

    private ImageView head_goback;
    private TextView head_title;
    private ImageView head_operate;
    private EditText phone;
    Context context;
    /**
     * The window attributes from onCreate, where the width and height are overridden.
     */
    WindowManager.LayoutParams params;
    private Button reg_btn;
    private Button identifying_btn;
    private EditText identifying;
    private Button next;
    private EditText password;
    private EditText rpassword;
    private Button submmit;
    /**
     * Containers for the two pages; the page controls are looked up inside these subtrees rather
     * than in the whole dialog.
     */
    private View step1;
    private View step2;

    /**
     * Uses the mydialog style; the context is kept because CommonUtil.showToast takes it as an
     * argument.
     */
    public getPasswordDialog(Context context) {
        super(context, R.style.mydialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws, so both
        // requests come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.get_password_dialog);
        // Gives the window the screen's pixel width and full height, so the dialog covers the
        // display instead of wrapping its content.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        params = getWindow().getAttributes();

        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // initView looks up views in the inflated layout, so it must run after setContentView.
        initView();
    }


    private void initView() {
        head_goback = (ImageView) findViewById(R.id.head_goback);
        head_title = (TextView) findViewById(R.id.head_title);
        head_operate = (ImageView) findViewById(R.id.head_operate);
        head_operate.setVisibility(View.INVISIBLE);
        head_title.setText("重设密码");
        head_goback.setOnClickListener(this);

        step1 = findViewById(R.id.step1);
        step2 = findViewById(R.id.step2);
        phone = (EditText) step1.findViewById(R.id.phone);
        identifying = (EditText) step1.findViewById(R.id.identifying);
        identifying_btn = (Button) step1.findViewById(R.id.identifying_btn);

        next = (Button) step1.findViewById(R.id.next);
        password = (EditText) step2.findViewById(R.id.password);
        rpassword = (EditText) step2.findViewById(R.id.rpassword);
        submmit = (Button) step2.findViewById(R.id.submmit);

        // Back, code, Next and submit all share this class's onClick; head_operate gets no
        // listener.
        identifying_btn.setOnClickListener(this);
        next.setOnClickListener(this);
        submmit.setOnClickListener(this);

        // INVISIBLE keeps page two's layout space while it is hidden, whereas doNext later removes
        // page one with GONE.
        step2.setVisibility(View.INVISIBLE);
    }

    /**
     * Nothing is sent if checkFormatStep1 fails. Otherwise phone and code go to the server in a
     * GET, and only the success callback swaps the pages and renames the title.
     */
    private void doNext() {

        if (checkFormatStep1()) {
            String url = Constant.huiyuanlogvalidcode;
            HashMap<String, String> post = new HashMap<>();
            post.put("phone", phone.getText().toString());
            post.put("code", identifying.getText().toString());
            showProgressDialog("正在验证", true);
            // Both callbacks close the progress dialog opened just before; a failure shows a fixed
            // toast, not the server message.
            HttpUtil.get(post, url, new BaseParser<String>() {
                @Override
                public void pareserError(CoreDomain coreDomain, String message) {
                    closeProgressDialog();
                    showToastMsg("验证失败");
                }

                @Override
                public void pareserAll(CoreDomain coreDomain, List<String> list) {
                    closeProgressDialog();
                    showToastMsg("验证通过");
                    step1.setVisibility(View.GONE);
                    step2.setVisibility(View.VISIBLE);
                    head_title.setText("设置密码");
                }
            });
        }
    }

    /**
     * Sends the phone from page one and the confirmation field as the new password. Callers run
     * checkFormatStep2 first, which ensures the confirmation equals password. On error the
     * server's message is shown; on success coreDomain's message is shown and the dialog closes.
     */
    private void resetPassword() {

        String url = Constant.ahuiyuanrepsw;
        HashMap<String, String> post = new HashMap<>();
        post.put("phone", phone.getText().toString());
        post.put("newpsw", rpassword.getText().toString());
        showProgressDialog("正在重新设置密码..", true);
        HttpUtil.post(post, url, new BaseParser<String>() {
            @Override
            public void pareserError(CoreDomain coreDomain, String message) {
                closeProgressDialog();
                showToastMsg(message);
            }

            @Override
            public void pareserAll(CoreDomain coreDomain, List<String> list) {
                closeProgressDialog();
                CommonUtil.showToast(coreDomain.getMsg(), context);
                dismiss();
            }
        });
    }


    /**
     * Checks the phone first, then the code, and shows a toast only for the first empty field, so
     * one tap gives at most one message.
     */
    private boolean checkFormatStep1() {
        if (CommonUtil.isNullOrEmpty(phone)) {
            CommonUtil.showToast("手机号不能为空", context);
            return false;
        } else if (CommonUtil.isNullOrEmpty(identifying)) {
            CommonUtil.showToast("验证码不能为空", context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects an empty password, then an empty or differing confirmation; for example "abc"
     * against "abd" fails the equals test and shows the mismatch toast.
     */
    private boolean checkFormatStep2() {
        if (CommonUtil.isNullOrEmpty(password)) {
            CommonUtil.showToast("密码不能为空", context);
            return false;
        } else if (CommonUtil.isNullOrEmpty(rpassword) || !password.getText().toString().equals(rpassword.getText().toString())) {
            CommonUtil.showToast("确认密码与密码输入不一致", context);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Asks the server to send a code to the entered phone, with type "1".
     */
    private void getMobileVerifyCode() {

        String url = Constant.huiyuanlogvalidPhone;

        HashMap<String, String> post = new HashMap<>();
        post.put("phone", phone.getText().toString());
        post.put("type", "1");
        showProgressDialog("正在获取验证码", true);
        HttpUtil.get(post, url, new BaseParser<String>() {
            @Override
            public void pareserError(CoreDomain coreDomain, String message) {
                closeProgressDialog();
                showToastMsg("获取验证码失败");
            }

            @Override
            public void pareserAll(CoreDomain coreDomain, List<String> list) {
                closeProgressDialog();
                // The button is disabled before the countdown starts, so no second request can
                // begin while it runs; onFinish enables it again.
                identifying_btn.setEnabled(false);
                CommonUtil.showToast("发送验证码成功", context);
                // 60 000 ms in all with a tick every 1 000 ms; onTick shows whole seconds by
                // integer division, so 59 400 ms left shows 59.
                CountDownTimer timer = new CountDownTimer(1 * 60 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        identifying_btn.setText(millisUntilFinished / 1000 + "秒后重发");
                    }

                    @Override
                    public void onFinish() {
                        identifying_btn.setText("重获验证码");
                        identifying_btn.setEnabled(true);
                    }
                };
                timer.start();
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.submmit:
                // The reset is only posted once both password fields pass the step-two checks.
                if (checkFormatStep2()) {
                    resetPassword();
                }
                break;
            case R.id.head_goback:
                dismiss();
                break;
            case R.id.identifying_btn:
                // Only an exactly empty phone is stopped here; spaces or a malformed number are
                // still sent.
                if (phone.getText().toString().equals("")) {
                    CommonUtil.showToast("手机号码不能为空", context);
                } else {
                    //获取验证码
                    getMobileVerifyCode();
                }
                break;
            case R.id.next:
                // doNext runs its own page-one checks before any request.
                doNext();
                break;

        }
    }
}
