/*
 * Finds devices on the local Wi-Fi by broadcasting a signature over UDP to port 9090, then
 * listening on the same socket for encrypted replies. run() must send first, because
 * getSignatureData() fetches the signature and derives desValue, the DES key each reply is
 * decrypted with. Each reply is read as hex text, decrypted, parsed from JSON into
 * UdpSmartDevices, stamped with sender IP, port 5000 and receive time, and passed to the Listener
 * on this thread. The loop ends once stopUDP() sets the interrupt flag and closes the socket,
 * which unblocks the pending receive.
 */
package com.obrelor.smarthome.app.network.udp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import app.common.HexUtils;
import app.common.DesUtil;
import app.common.GsonUtils;
import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class UDPThread extends Thread {
    public interface Listener {
        void onMesssageReceived(String ip, UdpSmartDevices message);
    }

    protected final String TAG = getClass().getSimpleName();
     /**
      * Both fields are written by getSignatureData() before the first receive;
      * receiveUDPResponse() reads desValue for every packet.
      */
     String signature;
    String desValue;
    private final int UDP_PORT = 9090;//UDP通信端口
    private Listener mListener;
    private DatagramSocket mDataSocket;
    private Context mContext;

    public void sendUdpBroadcast() {
        LogUtil.info("Kami", "----------->sendUdpBroadcast");
        sendUdpBroadcast(getSignatureData());
    }

    private void sendUdpBroadcast(byte[] message) {
        try {
            DatagramPacket data = new DatagramPacket(message, message.length, getBroadcastAddress(mContext), UDP_PORT);
            initDatagramSocket();
            mDataSocket.send(data);//发送数据
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public UDPThread(Context context, Listener listener) {
        mContext = context;
        this.mListener = listener;
        initDatagramSocket();
    }

    private static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        // Without DHCP info it falls back to the limited broadcast address.
        if (dhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }

    private void updateDesValue() {
        String signatureTemp1 = SmartHomeUtils.md5(signature);
        signatureTemp1 = signatureTemp1.toUpperCase() +
                "tenday";
        String signatureTemp2 = SmartHomeUtils.md5(signatureTemp1);
        signatureTemp2 = signatureTemp2.toUpperCase();
        // Key is the first 8 chars of the uppercase MD5 hex of (uppercase MD5 hex of signature
        // plus a fixed suffix); a 32-char MD5 hex string always gives 8, and the ternary only
        // matters for shorter output.
        desValue = signatureTemp2.substring(0, signatureTemp2.length() > 8 ? 8 :
                signatureTemp2.length());
    }

    private byte[] getSignatureData() {
        signature = NetWorkUtils.getInstence().getSignature();
        updateDesValue();
        return signature.getBytes();
    }

    private void initDatagramSocket() {
        // Opens only when missing or closed, so sending after stopUDP() gets a fresh socket on a
        // new system-chosen port, and replies arrive on that port.
        if (mDataSocket == null || mDataSocket.isClosed()) {
            try {
                mDataSocket = new DatagramSocket();
                mDataSocket.setReuseAddress(true);
                mDataSocket.setBroadcast(true);
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }

    }

    private void receiveUDPResponse() {
        byte[] msg = new byte[1024];//创建接收数据缓冲区
        try {
            DatagramPacket data = new DatagramPacket(msg, msg.length);//创建数据包
            if (mDataSocket == null) {
                stopUDP();
                return;
            }
            //这里会阻塞，直到收到消息
            mDataSocket.receive(data);//接收数据
            int length = data.getLength();
            // Only the received length is kept; datagrams longer than the 1024-byte buffer are cut
            // short by receive().
            byte[] temp = HexUtils.subBytes(data.getData(), 0, length);
            String msgResultStr = new String(temp);
            String json = new String(DesUtil.decrypt(HexUtils.hexStringToBytes(msgResultStr
                    .toLowerCase()), desValue));
            LogUtil.debug("Kami", "upd:" + msgResultStr);
            LogUtil.debug("Kami", "json:" + json);
            UdpSmartDevices devices = GsonUtils.fromJson(json, UdpSmartDevices.class);
            // When parsing yields null the listener is still called, with null devices.
            if (devices != null) {
                devices.setIp(data.getAddress().getHostAddress());
                devices.setPort(5000);
                devices.setDeviceTime(System.currentTimeMillis());
            }
            LogUtil.debug("Kami", "ip:" + data.getAddress().getHostAddress() + " port:" + data.getPort());
            mListener.onMesssageReceived(data.getAddress().getHostAddress(), devices);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        sendUdpBroadcast();
        // Thread.interrupted() clears the flag as it reads it.
        while (!Thread.interrupted()) {
            receiveUDPResponse();
        }
    }

    //要关闭 udp 监听时候 要调用这个
    public void stopUDP() {
        interrupt();
        if (mDataSocket != null) {
            mDataSocket.close();
        }
    }


}
