/*
 * Handles the web requests for one device group (loading its rules, replacing its members,
 * deleting it) and builds the three device lists the activity shows. Each request goes through
 * addDisposable with an ICompletionListener; results are passed to viewModel, the activity, and
 * every failure code goes to its ErrorHandle. getDev stores the fetched rules in a field that
 * removeDuplicateDevice reads for shared groups, so that method is meant to run only after a
 * successful load, which the activity's getDev callback ensures.
 */
package com.obrelor.smarthome.app.activity.group.deletegroupdevice;

import android.text.TextUtils;

import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.group.GroupDev;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.group.UpdateGroupDev;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeleteGroupDevicePresenter extends BasePresenter<DeleteGroupDeviceActivity> {

    /**
     * Rules from the last successful getDev; null before that, never null after.
     */
    private List<GroupDev.rules> rules;
    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }
    /**
     * 删除组
     */
    public void delGroup(String group_id) {
        GroupId groupId = new GroupId(group_id);
        addDisposable(ServiceHelper.getWebService().groupListDel(groupId), new ICompletionListener() {
            @Override
            public void onSuccess(Object object) {
                // A finishing activity is not sent on to MainActivity.
                if (viewModel.isFinishing()) {
                    return;
                }
                viewModel.toNextActivity(MainActivity.class);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }
    /**
     * 获取信息
     */
    public void getDev(String group_id) {
        GroupId groupId = new GroupId(group_id);
        addDisposable(ServiceHelper.getWebService().groupDevGet(groupId), GroupDev.class, new ICompletionListener<GroupDev>() {
            @Override
            public void onSuccess(GroupDev object) {
                // A group with no rules becomes an empty list, so shared mode shows empty
                // sections.
                if(object.getRules() != null){
                    rules = object.getRules();
                }else {
                    rules = new ArrayList<>();
                }
                viewModel.getDev(object);
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * 修改组
     */
    public void uptGroup(String group_id,List<GroupDev.rules> rules) {
        UpdateGroupDev updateGroupDev = new UpdateGroupDev();
        List<UpdateGroupDev.rules> list = new ArrayList<>();
        for (GroupDev.rules rule : rules) {
            // rules is an inner class of UpdateGroupDev, so each entry is created through the
            // outer instance.
            UpdateGroupDev.rules updateRule = updateGroupDev.new rules();
            updateRule.setSn(rule.sn);
            updateRule.setTypeNull(rule.type);
            // The same value "1" is passed to setSubNull for every entry.
            updateRule.setSubNull("1");
            list.add(updateRule);
        }
        updateGroupDev.setGroup_id(group_id);
        updateGroupDev.setRules(list);
        addDisposable(ServiceHelper.getWebService().groupDevUpt(updateGroupDev), GroupDev.class, new ICompletionListener<GroupDev>() {
            @Override
            public void onSuccess(GroupDev object) {
                // The screen closes once the update is saved; closing at once could cancel it.
                viewModel.onBackPressed();
            }

            @Override
            public void onFailure(int code) {
                viewModel.ErrorHandle(code);
            }
        });
    }

    /**
     * 按类型整理设备列表：个人组用本地设备，共享组用组内规则
     */
    public void removeDuplicateDevice(int isShared, List<DeviceItem> mSocketItems, List<DeviceItem> mSwitchItems, List<DeviceItem> mGrpSktItems) {
        //插座
        List<GroupDev.rules> mSocketRules = new ArrayList<>();
        //开关
        List<GroupDev.rules> mSwitchRules = new ArrayList<>();
        //插座组
        List<GroupDev.rules> mGroupRules = new ArrayList<>();
        // Personal group: every local device becomes a candidate row with sn, mark and type
        // copied, and membership is shown through the activity's ruleMap. mSocketItems must be
        // non-null here; the other two lists are checked.
        if (isShared == 0) {
            for (int i = 0; i < mSocketItems.size(); i++) {
                DeviceItem deviceSocket = mSocketItems.get(i);
                GroupDev.rules rules = new GroupDev.rules();
                rules.setSn(deviceSocket.getSn());
                rules.setMark(deviceSocket.getMark());
                rules.type = deviceSocket.type;
                mSocketRules.add(rules);
            }
            if (mSwitchItems != null) {
                for (int i = 0; i < mSwitchItems.size(); i++) {
                    DeviceItem deviceSwitch = mSwitchItems.get(i);
                    GroupDev.rules rules = new GroupDev.rules();
                    rules.setSn(deviceSwitch.getSn());
                    rules.setMark(deviceSwitch.getMark());
                    rules.type = deviceSwitch.type;
                    mSwitchRules.add(rules);
                }
            }
            if (mGrpSktItems != null) {
                for (int i = 0; i < mGrpSktItems.size(); i++) {
                    DeviceItem mGrpSkt = mGrpSktItems.get(i);
                    GroupDev.rules rules = new GroupDev.rules();
                    rules.setSn(mGrpSkt.getSn());
                    rules.setMark(mGrpSkt.getMark());
                    rules.type = mGrpSkt.type;
                    mGroupRules.add(rules);
                }
            }
        }else {
            // Shared group: only current members are listed, split by comparing type to the
            // decimal string of SMART_SOCKET or SMART_SWITCH; any other type, null included, goes
            // to the group list.
            for (int i = 0; i < rules.size(); i++) {
                GroupDev.rules rule = rules.get(i);
                if (TextUtils.equals(rule.type,String.valueOf(Constants.SMART_SOCKET))) {
                    mSocketRules.add(rule);
                }else if (TextUtils.equals(rule.type,String.valueOf(Constants.SMART_SWITCH))) {
                    mSwitchRules.add(rule);
                }else {
                    mGroupRules.add(rule);
                }
            }

            // Only the group list is sorted, by the rules' natural order; sockets and switches
            // keep server order.
            Collections.sort(mGroupRules);
        }




        // All three lists are passed on even when empty, so the activity can hide empty sections.
        viewModel.showAllRules(mSocketRules,mSwitchRules,mGroupRules);
    }
}
