package com.obrelor.smarthome.app.activity.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.personal.about.AboutActivity;
import com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.HelpAndFeedbackActivity;
import com.obrelor.smarthome.app.activity.main.personal.myaccount.MyAccountActivity;
import com.obrelor.smarthome.app.activity.main.personal.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private final AppRobot robot = new AppRobot();

    private MainActivity personalTab() {
        robot.signIn("user@example.com", "Passw0rd");
        MainActivity main = robot.start(MainActivity.class);
        robot.click(R.id.rb_main_personal);
        return main;
    }

    @Test
    public void personalTabShowsTheAccountAndOpensEachRow() {
        MainActivity main = personalTab();
        assertEquals("user@example.com", robot.text(R.id.tv_personal_center_username));
        int[] rows = {R.id.personal_center_login_layout, R.id.rl_setting, R.id.rl_help, R.id.rl_about};
        Class<?>[] screens = {MyAccountActivity.class, SettingActivity.class, HelpAndFeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            robot.current = main;
            robot.click(rows[i]);
            robot.next((Class) screens[i], 2000);
        }
    }
}
