/*
 * Logs a user in with a phone number and an SMS code through Bmob. The phone watcher enables the
 * get-code button only for an 11-digit number. A click on it requests a code, switches to the
 * code-entry panel and starts a 60-second countdown. The countdown is a Runnable reposted on the
 * Handler, and it decrements the shared seconds field. A failed SMS request sets seconds to 0 so
 * the next tick ends the countdown early. The code watcher enables login at exactly six
 * characters. A successful login broadcasts an event, opens HomeActivity and closes this screen.
 */
package com.elvevik.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;

import com.elvevik.demo.R;

import es.dmoral.toasty.Toasty;

public class LoginActivity extends AppCompatActivity {
    private ImageView ivBack;
    private ImageView ivClose;
    private Button btnGetIdentifyCode;
    private LinearLayout llGetIdentifyCode;
    private LinearLayout llInputIdentifyCode;
    private Button btnRegetIdentifyCode;
    private TextView tvPhoneNumber;
    private EditText etPhoneNumber;
    private ImageView ivIconClear;
    private EditText etIdentifyCode;
    private Button btnLogin;
    boolean phoneFlag = false;
    boolean codeFlag = false;
    /**
     * Set only by the get-code click, then reused by the reget button, which does not read the
     * field again.
     */
    private String phone;
    /**
     * Created while the activity is built, so it posts to that thread's looper; it carries only
     * the countdown runnable.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("用户登录");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The SMS countdown ends with the screen.
        handler.removeCallbacks(identifyCodeRunnable);
        super.onDestroy();
    }

    private void initViews() {
        ivIconClear = findViewById(R.id.iv_icon_clear);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        btnGetIdentifyCode = findViewById(R.id.btn_get_identify_code);
        llGetIdentifyCode = findViewById(R.id.ll_get_identify_code);
        llInputIdentifyCode = findViewById(R.id.ll_input_identify_code);
        btnRegetIdentifyCode = findViewById(R.id.btn_reget_identify_code);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        ivClose = findViewById(R.id.iv_close);
        ivBack = findViewById(R.id.iv_back);
        btnLogin = findViewById(R.id.btn_login);
        etIdentifyCode = findViewById(R.id.et_identify_code);
        // The close icon is only visible on the phone-entry panel, where it leaves the screen.
        ivClose.setOnClickListener(v->{finish();});
        // Back returns from the code-entry panel to the phone-entry panel without cancelling a
        // running countdown.
        ivBack.setOnClickListener(v->{
            toggleLoginOrGetIdentifyCodeUi();
        });
        ivIconClear.setOnClickListener(v->{
            etPhoneNumber.setText("");
            ivIconClear.setVisibility(View.INVISIBLE);
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString())) {
                    ivIconClear.setVisibility(View.VISIBLE);
                } else {
                    ivIconClear.setVisibility(View.INVISIBLE);
                }
                // Both the background and clickability change together, so a 10-digit or 12-digit
                // entry leaves the button greyed and inert.
                if (!"".equals(s.toString()) && isMobileNO(s.toString())) {
                    btnGetIdentifyCode.setBackgroundResource(R.drawable.btn_captcha_clickable);
                    btnGetIdentifyCode.setClickable(true);
                }else {
                    btnGetIdentifyCode.setBackgroundResource(R.drawable.btn_captcha_unclickable);
                    btnGetIdentifyCode.setClickable(false);
                }
            }
        });

        btnGetIdentifyCode.setOnClickListener(v->{
            if (etPhoneNumber == null) {
                etPhoneNumber = findViewById(R.id.et_phone_number);
            }
            // The number is trimmed here, so leading or trailing spaces don't fail validation.
            phone = etPhoneNumber.getText().toString().trim();
            if (!isMobileNO(phone)) {
                Toasty.info(this, "请您输入正确的手机号").show();
                return;
            }else if (seconds == 60) {
                btnRegetIdentifyCode.setText("60s");
                tvPhoneNumber.setText("+86 " + phone);
                btnRegetIdentifyCode.setClickable(false);
                // The first tick comes one second after the click and shows "59s", which replaces
                // the "60s" set just above.
                handler.postDelayed(identifyCodeRunnable, 1000);
                BmobSMS.requestSMSCode(phone, "普通话学习", new QueryListener<Integer>() {
                    @Override
                    public void done(Integer integer, BmobException e) {
                        if (e == null) {
                            Toasty.info(LoginActivity.this, "验证码已发送，请您稍后查收").show();
                        }else if (e.getErrorCode() == 9016) {
                            Toasty.error(LoginActivity.this, "无网络连接，请检查您的手机网络").show();
                            // Setting 0 makes the next tick take the reset branch. For example, a
                            // failure at 57 seconds leads within a second to "重新获取" and a
                            // clickable button, with seconds back at 60.
                            if (seconds > 0) {
                                seconds = 0;
                            }
                        } else {
                            Toasty.error(LoginActivity.this, "获取验证码失败，请您稍后重试").show();
                            if (seconds > 0) {
                                seconds = 0;
                            }
                        }
                    }
                });
            }
            // An invalid number returned above. This runs on both the send path and the
            // countdown-already-running path.
            toggleLoginOrGetIdentifyCodeUi();
        });
        // The countdown leaves this button unclickable until its reset branch runs, so a new
        // request and countdown can only start after the previous one ends.
        btnRegetIdentifyCode.setOnClickListener(v->{

            btnRegetIdentifyCode.setText("60s");
            tvPhoneNumber.setText("+86 " + phone);
            btnRegetIdentifyCode.setClickable(false);
            handler.postDelayed(identifyCodeRunnable, 1000);
            BmobSMS.requestSMSCode(phone, "千句普通话", new QueryListener<Integer>() {
                @Override
                public void done(Integer integer, BmobException e) {
                    if (e == null) {
                        Toasty.info(LoginActivity.this, "验证码已发送，请您稍后查收").show();
                    }else if (e.getErrorCode() == 9016) {
                        Toasty.error(LoginActivity.this, "无网络连接，请检查您的手机网络").show();
                        if (seconds > 0) {
                            seconds = 0;
                        }
                    } else {
                        Toasty.error(LoginActivity.this, "获取验证码失败，请您稍后重试").show();
                        if (seconds > 0) {
                            seconds = 0;
                        }
                    }
                }
            });
        });

        etIdentifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, so any six characters enable the button; login()
                // checks the length again.
                if (!"".equals(s.toString()) && s.length()==6) {
                    btnLogin.setBackgroundResource(R.drawable.btn_captcha_clickable);
                    btnLogin.setClickable(true);
                }else {
                    btnLogin.setBackgroundResource(R.drawable.btn_captcha_unclickable);
                    btnLogin.setClickable(false);
                }
            }
        });

        btnLogin.setOnClickListener(v->{
            login();
        });
    }

    /**
     * The code-entry panel's visibility drives the switch. When the code panel is gone, the code
     * panel and back icon are shown and the phone panel and close icon are hidden; otherwise it
     * does the reverse.
     */
    private void toggleLoginOrGetIdentifyCodeUi() {
        if (llGetIdentifyCode.getVisibility() == View.GONE) {
            llGetIdentifyCode.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            llInputIdentifyCode.setVisibility(View.GONE);
        } else {
            llGetIdentifyCode.setVisibility(View.GONE);
            ivClose.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            llInputIdentifyCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts exactly 11 characters, each an ASCII digit. For example, null, "12345" and an
     * 11-character string holding a space or a full-width digit all return false.
     */
    private boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        if (mobiles.length() != 11) {
            return false;
        }
        for (int i = 0; i < mobiles.length(); i++) {
            if (!"0123456789".contains(String.valueOf(mobiles.charAt(i)))) {
                return false;
            }
        }
        return true;

    }

    /**
     * 60 means idle. It is shared by both click handlers, the SMS callbacks and the runnable.
     */
    private int seconds = 60;

    /**
     * Each tick decrements and reposts until seconds reaches 0. Starting from 60, the 60th tick
     * shows "0s", and the 61st tick restores the label, makes the button clickable and sets
     * seconds back to 60.
     */
    private Runnable identifyCodeRunnable = new Runnable() {


        @Override
        public void run() {
            if (seconds < 1) {
                btnRegetIdentifyCode.setText("重新获取");
                btnRegetIdentifyCode.setClickable(true);
                seconds=60;
            } else {
                --seconds;
               btnRegetIdentifyCode.setText(seconds+"s");
                handler.postDelayed(identifyCodeRunnable, 1000);
            }
        }
    };

    /**
     * The phone number and code are read and validated again here, so a number edited after the
     * code was sent is caught before the network call.
     */
    private void login() {
        if (etPhoneNumber == null) {
            etPhoneNumber = findViewById(R.id.et_phone_number);
        }
        if (etIdentifyCode == null) {
            etIdentifyCode = findViewById(R.id.et_identify_code);
        }
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String identifyCode = etIdentifyCode.getText().toString().trim();
        if(!isMobileNO(phoneNumber)){
            Toasty.info(this, "请您输入正确的手机号").show();
            return;
        } else if(identifyCode.length()!=6){
            Toasty.info(this, "请您输入正确的验证码").show();
            return;
        }

        // This call runs asynchronously. Error 9016 gets the no-network message, and every other
        // error gets the wrong number or code message.
        BmobUser.signOrLoginByMobilePhone(phoneNumber, identifyCode, new LogInListener<BmobUser>() {
            @Override
            public void done(BmobUser user, BmobException e) {
                if (e == null) {
                    loginSuccess(user);
                } else {
                    btnLogin.setClickable(true);
                    if (e.getErrorCode() == 9016) {
                        Toasty.error(LoginActivity.this, "无网络连接，请检查您的手机网络").show();
                    } else {
                        Toasty.error(LoginActivity.this, "登录失败,手机号或验证码错误").show();
                    }
                }
            }
        });
    }

    /**
     * The "LOG_IN_SUCCESS" broadcast goes out before HomeActivity starts. finish() removes this
     * screen, so Back does not return to login.
     */
    private void loginSuccess(BmobUser user) {
        Toasty.success(LoginActivity.this, "登录成功").show();
        sendBroadcast(new Intent("LOG_IN_SUCCESS"));
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
