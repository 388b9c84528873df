package com.obrelor.smarthome.app.activity.main.scene;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.EditSceneActivity;
import com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction.SceneActionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchS6Test {
    private final AppRobot robot = new AppRobot();

    @Test
    public void rebind() {
        click.ClickUtils.isFastClick(null);
        CloudServer.addScene("user@example.com", "Evening", 14, "PLUG-0001", 1);
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        assertTrue(robot.waitFor(() -> robot.current.findViewById(R.id.slv_main_devices).isShown(), 8000));
        robot.click(R.id.rb_main_scene);
        assertTrue(robot.waitFor(() -> robot.withText("Evening") != null, 8000));
        robot.row("Evening").findViewById(R.id.rl_scene).performClick();
        robot.next(EditSceneActivity.class, 8000);
        robot.click(R.id.rl_action);
        SceneActionActivity a = robot.next(SceneActionActivity.class, 8000);
        assertTrue(robot.waitFor(() -> robot.withText("Living room plug") != null, 8000));
        RecyclerView rv = a.findViewById(R.id.rv_sockets);
        for (int k = 0; k < 3; k++) {
            rv.getAdapter().notifyDataSetChanged();
            robot.idle();
            for (int i = 0; i < rv.getChildCount(); i++) {
                android.view.View c = rv.getChildAt(i);
                System.err.println("S6ROW " + k + " " + ((android.widget.TextView) c.findViewById(R.id.sockets_name)).getText()
                        + " sel=" + ((android.widget.CheckBox) c.findViewById(R.id.cb_select)).isChecked()
                        + " turnShown=" + (c.findViewById(R.id.ll_turn).getVisibility() == 0));
            }
        }
        robot.click(R.id.bt_next);
        robot.waitFor(a::isFinishing, 8000);
        System.err.println("S6RULES " + CloudServer.scenes("user@example.com"));
    }
}
