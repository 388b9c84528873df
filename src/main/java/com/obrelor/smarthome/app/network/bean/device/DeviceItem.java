package com.obrelor.smarthome.app.network.bean.device;

import android.text.TextUtils;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Ordering for sort: if either name is empty, items with status -1 go last. Named slots PLUG1,
 * PLUG2 and PLUG3 are checked in turn, then USB. Two items with the same name, or both with
 * status -1, compare as equal.
 */
public class DeviceItem extends BaseData implements Comparable<DeviceItem> {

   @Override
   public int compareTo(DeviceItem item) {

      // Throws NullPointerException if item is null.
      if (TextUtils.isEmpty(dev_name) || TextUtils.isEmpty(item.dev_name)) {
         //两者都是设备或都是组
         if ((getStatus() == -1) == (item.getStatus() == -1)) {
            // Two items whose status is -1 on both sides or on neither compare as equal, so a
            // stable sort keeps their order.
            return 0;
         }
         //有一个不是设备
         return getStatus() == -1 ? 1 : -1;
      }

      if (dev_name.equals(item.dev_name)) {
         return 0;
      }

      if (dev_name.equals("PLUG1") || item.dev_name.equals("PLUG1")) {
         if (item.dev_name.equals("PLUG1")) {
            // The argument being PLUG1 puts this item after it.
            return 1;
         }
         return -1;
      }

      if (dev_name.equals("PLUG2") || item.dev_name.equals("PLUG2")) {
         if (item.dev_name.equals("PLUG2")) {
            return 1;
         }
         return -1;
      }

      if (dev_name.equals("PLUG3") || item.dev_name.equals("PLUG3")) {
         if (item.dev_name.equals("PLUG3")) {
            return 1;
         }
         return -1;
      }

      if (dev_name.equals("USB")|| item.dev_name.equals("USB")) {
         if (item.dev_name.equals("USB")) {
            // Unlike the PLUG checks, USB sorts after the other item.
            return -1;
         }
         return 1;
      }


      return 0;
   }


   /**
    * Starts as "-1"; getModel also returns "-1" for a null or empty model.
    */
   public String model = "-1";
   public String sn;
   public String type;//0 设备 1 组 2plug设备 3plug组
   public String sub;//子pulg
   public String dev_name;//机构id 1|2|3 ：插孔ID  设备名称 PLUG1 : PLUG 3
   /**
    * Format is hours|minutes, for example "5|35" means 5 hours 35 minutes.
    */
   public String remain_time;//剩余时间 小时|分钟 Splug设备参数 5|35
   public int action;//Splug设备参数   1开始0 停止

   public long time_interval;
   public int status;
   public String mark;
   public List<DeviceItem> sub_device;

   public String ip;                // IP
   public int port;
   public boolean isShared = false;              //是否共享设备
   public boolean isLocal = false;          // 是否局域网设备
   /**
    * Not set by either constructor; it stays null until setRelevance is called.
    */
   private Relevance relevance;

   /**
    * type, sub, dev_name and ip are not set here.
    */
   public DeviceItem(String sn, String mark, int status, String remain_time, int action,String model, boolean isShared) {
      this.sn = sn;
      this.mark = mark;
      this.status = status;
      this.remain_time = remain_time;
      this.action = action;
      this.model = model;
      this.isShared = isShared;
   }

   public DeviceItem() {
   }

   public int getAction() {
      return action;
   }

   public String getIp() {
      return ip;
   }

   public String getMark() {
      return mark;
   }

   public String getModel() {
      // Never returns null or empty.
      return TextUtils.isEmpty(model)?"-1":model;
   }

   public int getPort() {
      return port;
   }

   public Relevance getRelevance() {
      return relevance;
   }

   public String getRemain_time() {
      return remain_time;
   }

   public String getSn() {
      return sn;
   }

   public int getStatus() {
      return status;
   }

   public boolean isLocal() {
      return isLocal;
   }

   public boolean isShared() {
      return isShared;
   }

   public void setAction(int action) {
      this.action = action;
   }

   public void setIp(String ip) {
      this.ip = ip;
   }

   public void setLocal(boolean local) {
      isLocal = local;
   }

   public void setMark(String mark) {
      this.mark = mark;
   }

   public void setModel(String model) {
      this.model = model;
   }

   public void setPort(int port) {
      this.port = port;
   }

   public void setRelevance(Relevance relevance) {
      this.relevance = relevance;
   }

   public void setRemain_time(String remain_time) {
      this.remain_time = remain_time;
   }

   public void setShared(boolean shared) {
      isShared = shared;
   }

   public void setSn(String sn) {
      this.sn = sn;
   }

   public void setStatus(int status) {
      this.status = status;
   }


   //如果是Splug设备  PLUG1, PLUG2, PLUG3 则有关联
   public static class Relevance implements Serializable{

      private String mark;
      private String sn;
      private DeviceItem relativeDeviceItem;

      public String getMark() {
         return mark;
      }

      public DeviceItem getRelativeDeviceItem() {
         return relativeDeviceItem;
      }

      public String getSn() {
         return sn;
      }

      public void setMark(String mark) {
         this.mark = mark;
      }

      public void setRelativeDeviceItem(DeviceItem relativeDeviceItem) {
         this.relativeDeviceItem = relativeDeviceItem;
      }

      public void setSn(String sn) {
         this.sn = sn;
      }
   }

}
