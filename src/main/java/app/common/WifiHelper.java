/*
 * Wraps the system WifiManager to build configurations for open, WEP and WPA networks, connect to
 * them, scan, and check which network is joined. The constructor reads the connection info once,
 * so connect and getConnectedSsid rely on that snapshot rather than on a fresh query. connect
 * first drops the snapshot's network, then reuses a saved configuration with the same SSID or adds
 * the given one, and enables it with attemptConnect set.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper {
    public WifiManager wifiManager;
    /**
     * Snapshot taken in the constructor; it stays null if no WifiManager was available.
     */
    private WifiInfo connectionInfo;

    /**
     * The SSID must already be quoted, as createConfiguration does, because it is compared as-is
     * with the SSIDs of saved configurations. The result is what enableNetwork returns.
     */
    public boolean connect(WifiConfiguration wifiConfiguration) {
        disconnectNetwork(this.connectionInfo.getNetworkId());
        WifiConfiguration existingConfiguration = findConfiguredNetwork(wifiConfiguration.SSID);
        boolean enabled;
        if (existingConfiguration != null) {
            // A true second argument asks the system to disable other networks, so that this one
            // is chosen.
            enabled= this.wifiManager.enableNetwork(existingConfiguration.networkId, true);
            LogUtil.debug("Robin", "tempCfg netid = " + existingConfiguration.networkId);
        } else {
            // addNetwork returns the id the system assigns to the new configuration.
            int newNetworkId = this.wifiManager.addNetwork(wifiConfiguration);
            LogUtil.debug("Robin", "new netid = " + newNetworkId + "");
            enabled=  this.wifiManager.enableNetwork(newNetworkId, true);
        }
        return enabled;
    }

    /**
     * Type 1 gives an open network, type 2 a WEP network with its key in slot 0, and type 3 a
     * WPA-PSK network. Any other type leaves only the quoted SSID, with every set cleared. The
     * SSID and keys are wrapped in double quotes because WifiConfiguration reads quoted values as
     * text rather than hex.
     */
    public WifiConfiguration createConfiguration(String ssid, String password, int type) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Clearing first means only the flags set below apply.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            wifiConfiguration.hiddenSSID = false;
            wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 3) {
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = false;
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfiguration;
    }

    /**
     * Matches by exact string, so the ssid must carry the same quotes the system stores. Returns
     * the first match, or null when there is none or the system list is null.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configuredNetworks = this.wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }

        for (WifiConfiguration wifiConfiguration : configuredNetworks) {
            if (wifiConfiguration.SSID.equals(ssid)) {
                return wifiConfiguration;
            }
        }
        return null;
    }

    /**
     * Disables the given network id, then drops the current connection.
     */
    public void disconnectNetwork(int networkId) {
        this.wifiManager.disableNetwork(networkId);
        this.wifiManager.disconnect();
    }

    /**
     * Asks for Wi-Fi only when it is off.
     */
    public void enableWifi() {
        if (!this.wifiManager.isWifiEnabled()) {
            this.wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Reads the constructor's snapshot, so the result shows the network joined at construction
     * time.
     */
    public String getConnectedSsid() {
        WifiInfo info = this.connectionInfo;
        if (info == null) {
            return null;
        }
        return info.getSSID();
    }

    /**
     * Queries the system on each call instead of using the snapshot.
     */
    public static boolean isWifiConnected(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * 判断是否已经连接上指定Wifi ssid
     */
    public static boolean isConnectedToSsid(Context ctx, String ssid) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // For example, a reported "\"Home\"" becomes "Home", so the ssid argument must be
            // passed without quotes.
            String connectName = wifiInfo.getSSID();
            // Android下ssid是包裹在双引号里面的，需要去掉,如下
            connectName = connectName.substring(1, connectName.length() - 1);
            LogUtil.debug("WiFiUtil", ssid+"--"+connectName+" ,ssid.equals(connectName) = "+ssid.equals(connectName));

            return ssid.equals(connectName);
        } else {
            return false;
        }
    }

    /**
     * startScan only requests a scan; getScanResults returns whatever results the system holds at
     * that moment, which may predate this request.
     */
    public List<ScanResult> scanNetworks() {
        this.wifiManager.startScan();
        return this.wifiManager.getScanResults();
    }

    /**
     * The application context is used to get WifiManager.
     */
    public WifiHelper(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiManager = wifiManager;
        if (wifiManager != null) {
            this.connectionInfo = wifiManager.getConnectionInfo();
        }
    }

}
