/*
 * Drives the phone-and-code login screen from start to finish against the local JSON-file backend.
 * A ten-digit number is refused, an eleven-digit one gets a code, a wrong code leaves no current
 * user, and the sent code signs in, starts the home screen and finishes the login screen. The sent
 * code is read from the last six characters of the latest log line tagged BmobSMS, so the test
 * relies on that message ending with the code.
 */
package com.elvevik.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;

import com.elvevik.demo.R;
import com.elvevik.demo.UserSeed;
import com.elvevik.demo.bmobbean.PthUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongNumberAndWrongCodeAreRefusedAndTheSentCodeLogsIn() {
        // The backend must be initialised before the screen is built, or every backend call fails
        // with error 9001.
        Bmob.initialize(RuntimeEnvironment.getApplication(), "test");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_identify_code);

        // Ten digits: the screen must reject it with a toast before any code is sent.
        phone.setText("1380013800");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13900139000");
        login.findViewById(R.id.btn_get_identify_code).performClick();
        // Backend results are posted to the main looper, so the test idles after each click before
        // reading the toast.
        UserSeed.idle();
        assertEquals("验证码已发送，请您稍后查收", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        String sms = logs.get(logs.size() - 1).msg;
        String sent = sms.substring(sms.length() - 6);

        // Picks a code that always differs from the sent one: 000000, or 111111 when 000000 was
        // the code sent.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        UserSeed.idle();
        assertEquals("登录失败,手机号或验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(BmobUser.getCurrentUser(PthUser.class));

        code.setText(sent);
        login.findViewById(R.id.btn_login).performClick();
        UserSeed.idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900139000", BmobUser.getCurrentUser(PthUser.class).getMobilePhoneNumber());
        // A successful login must hand over to HomeActivity and close the login screen behind it.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
