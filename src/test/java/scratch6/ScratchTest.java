package scratch6;

import com.obrelor.smarthome.app.AppRobot;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.device.DeviceControlJobsTest;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        AppRobot robot = new AppRobot();
        robot.signIn("user@example.com", "Passw0rd");
        robot.start(MainActivity.class);
        robot.waitFor(() -> robot.withText("Hall switch") != null, 8000);
        RecyclerView rv = robot.current.findViewById(R.id.rlv_switch_list);
        for (int i = 0; i < 30; i++) {
            System.out.println("SCR count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + " lm=" + rv.getLayoutManager().getChildCount() + " layoutReq=" + rv.isLayoutRequested());
            robot.idle();
            if (i == 10) { rv.requestLayout(); }
        }
    }
}
