/*
 * Static state shared by the add-device wizard pages, plus a helper that folds paired devices into
 * single list entries. Every field is static, so reset() has to run when a new add flow starts;
 * otherwise the earlier flow's model, Wi-Fi data and found devices carry over. setUdpDevices
 * routes a found device by guideMode, so guideMode must be set before the second device is
 * reported.
 */
package app.common;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加设备向导在各页面之间共享的状态，以及关联（双控）设备的合并
 */
public class DeviceHelper {

    /**
     * 开关型号选择页选中的型号，插座流程为 null
     */
    public static Constants.AddDeviceMode addDeviceMode;
    /**
     * 正在添加双控开关的第二个设备
     */
    public static boolean guideMode;
    /**
     * 第一个设备配网成功时用的家庭 Wi-Fi，第二个设备直接沿用
     */
    public static GuideDoneData guideDoneData;
    /**
     * 双控开关的第一个设备
     */
    public static UdpSmartDevices udpDevices;
    /**
     * 双控开关的第二个设备（guideMode 下找到的设备）
     */
    public static UdpSmartDevices pendingUdpDevices;

    /**
     * 开始新的添加流程前清空上一次的状态
     */
    public static void reset() {
        addDeviceMode = null;
        guideMode = false;
        guideDoneData = null;
        udpDevices = null;
        pendingUdpDevices = null;
    }

    public static boolean isSs6US() {
        return addDeviceMode == Constants.AddDeviceMode.ss6US;
    }

    /**
     * 选的是 SS6 US，且找到的设备型号也是 SS6
     */
    public static boolean isSs6USMode(String devModel) {
        // Both checks must hold: SS6 US was chosen, and the device's model matches that mode
        // ignoring case. The country is not compared here.
        return isSs6US() && Constants.AddDeviceMode.ss6US.getMode().equalsIgnoreCase(devModel);
    }

    /**
     * 第一个设备记在 udpDevices，guideMode 下找到的第二个设备记在 pendingUdpDevices
     */
    public static void setUdpDevices(UdpSmartDevices devices) {
        if (guideMode) {
            pendingUdpDevices = devices;
        } else {
            udpDevices = devices;
        }
    }

    /**
     * 找到的设备是否为选中的开关型号：未选型号或不是开关（"1"）时都算相符，
     * 开关须型号（如 SS3）与地区（如 US）都相同
     */
    public static boolean matchesMode(String deviceType, String devModel, String devCountry) {
        // The device type is a string compared with the switch constant as text. Any non-switch
        // device passes, and so does every device when no model was chosen, as in the socket flow.
        if (addDeviceMode == null || !TextUtils.equals(deviceType, String.valueOf(Constants.SMART_SWITCH))) {
            return true;
        }
        return addDeviceMode.getMode().equalsIgnoreCase(devModel)
                && addDeviceMode.getCode().equalsIgnoreCase(devCountry);
    }

    /**
     * 把关联的两个设备合成一项：前一个设备的 relevance 记下后一个设备，后一个设备不再单独列出。
     * 结果不为 null
     */
    public static List<DeviceItem> mergeRelevantDevices(List<DeviceItem> devices) {
        List<DeviceItem> result = new ArrayList<>();
        if (devices == null) {
            return result;
        }
        // Keyed by identity rather than equals, so two entries that compare equal are still
        // tracked separately. It marks devices already absorbed as some earlier item's partner.
        Map<DeviceItem, Boolean> merged = new IdentityHashMap<>();
        for (DeviceItem item : devices) {
            // A device already attached to an earlier item's relevance is skipped, so it is not
            // listed twice.
            if (merged.containsKey(item)) {
                continue;
            }
            DeviceItem.Relevance relevance = item.getRelevance();
            if (relevance != null && !TextUtils.isEmpty(relevance.getSn())) {
                for (DeviceItem other : devices) {
                    // The partner must be a different object, not yet absorbed and not already in
                    // the result. Example: [A(rel sn=B), B] gives [A], with A pointing at B. [B(no
                    // rel), A(rel sn=B)] gives [B, A], because B is already in the result when A
                    // is scanned.
                    if (other != item && !merged.containsKey(other) && !result.contains(other)
                            && relevance.getSn().equals(other.getSn())) {
                        relevance.setRelativeDeviceItem(other);
                        merged.put(other, Boolean.TRUE);
                        // Only the first matching partner is taken.
                        break;
                    }
                }
            }
            result.add(item);
        }
        return result;
    }
}
