/*
 * Declares the cloud server's API as Retrofit POST calls, each answered with a JSON object wrapped
 * in an Observable. It covers login and verification codes, device settings, timers, countdowns,
 * away mode, sharing, accounts, groups, energy, direct device commands and scenes.
 * ServiceHelper.getWebService binds it to an https base URL on port 9002, and each Observable can
 * go to ServiceHelper.getDisposable, which checks resp_code and maps the data member. When
 * ServiceFactory.getResponse handles a request for WebService.class, it adds the stored or
 * preference-restored Token and the appv header. For DirectInfo paths it also adds a SerialNum
 * header unless the call set one, as checkVer and updateVer do.
 */
package com.obrelor.smarthome.app.network.api;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.network.bean.SerialNumData;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudConfirmSmsCode;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudEmailCode;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudLoginData;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudLogoutData;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudNewVer;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqEmailData;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudReqSmsCode;
import com.obrelor.smarthome.app.network.bean.ServiceData.CloudThirdpartyLogin;
import com.obrelor.smarthome.app.network.bean.ServiceData.EditPsw;
import com.obrelor.smarthome.app.network.bean.ServiceData.NameBody;
import com.obrelor.smarthome.app.network.bean.ServiceData.VeriAccount;
import com.obrelor.smarthome.app.network.bean.SnData;
import com.obrelor.smarthome.app.network.bean.bind.RelevanceSnBind;
import com.obrelor.smarthome.app.network.bean.countdown.CountDownBody;
import com.obrelor.smarthome.app.network.bean.countdown.DevicesCountDownAdd;
import com.obrelor.smarthome.app.network.bean.device.DelDev;
import com.obrelor.smarthome.app.network.bean.device.DevSn;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyBody;
import com.obrelor.smarthome.app.network.bean.energy.DevEnergyMonthBody;
import com.obrelor.smarthome.app.network.bean.group.AddGroup;
import com.obrelor.smarthome.app.network.bean.group.EditGroup;
import com.obrelor.smarthome.app.network.bean.group.ExeGroup;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.group.UpdateGroupDev;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.network.bean.scene.AddScene;
import com.obrelor.smarthome.app.network.bean.scene.DelScene;
import com.obrelor.smarthome.app.network.bean.scene.ScenExecute;
import com.obrelor.smarthome.app.network.bean.scene.UpdateScene;
import com.obrelor.smarthome.app.network.bean.scene.UpdateSceneDev;
import com.obrelor.smarthome.app.network.bean.setting.AccountConfigU;
import com.obrelor.smarthome.app.network.bean.share.DevShare;
import com.obrelor.smarthome.app.network.bean.share.GroupShare;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;
import com.obrelor.smarthome.app.network.bean.timing.TimeList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface WebService {

    /**
     * The Token header goes out here only when ServiceFactory already holds a token for
     * WebService.class or can restore one from preferences. Passing the reply to getDisposable
     * with a bean class parses its data member, or the whole object if data is missing.
     */
    @POST("app/Login")
    public Observable<JsonObject> cloudAppLogin(@Body CloudLoginData body);

    @POST("app/ReqEmail")
    public Observable<JsonObject> cloudReqEmail(@Body CloudReqEmailData body);

    @POST("app/ConfirmEmailCode")
    public Observable<JsonObject> cloudConfirmEmailCode(@Body CloudEmailCode body);

    /**
     * Third-party login posts its own body type to a separate path, and the same header step
     * applies as for app/Login.
     */
    @POST("app/ThirdpartyLogin")
    public Observable<JsonObject> cloudThirdpartyLogin(@Body CloudThirdpartyLogin body);

    @POST("app/ReqSmsCode")
    public Observable<JsonObject> cloudReqSmsCode(@Body CloudReqSmsCode body);

    /**
     * Requesting and confirming SMS codes use separate body types, CloudReqSmsCode and
     * CloudConfirmSmsCode, on separate paths.
     */
    @POST("app/ConfirmSmsCode")//短信接口
    public Observable<JsonObject> cloudConfirmSmsCode(@Body CloudConfirmSmsCode body);

    @POST("app/Logout")//注销登录
    public Observable<JsonObject> cloudLogOut(@Body CloudLogoutData body);

    /**
     * Device deletion takes DelDev, while the device reads below take DevSn or SerialNumData. Each
     * path expects its own body shape.
     */
    @POST("app/AppSnListDel")//删除设备
    public Observable<JsonObject> cloudSnListDel(@Body DelDev body);

    @POST("app/NewVer")//最新版信息
    public Observable<JsonObject> cloudNewVer(@Body CloudNewVer body);

    /**
     * basicInfoGet is the only call keyed by DevSn. The switch, timer, away-mode and dimmer reads
     * take SerialNumData instead.
     */
    @POST("app/BasicInfoGet")//获取基本信息
    public Observable<JsonObject> basicInfoGet(@Body DevSn body);

    /**
     * The read posts SerialNumData and the write posts SwitchStatus, a pairing that
     * getLightDimming and setLightDimming repeat on their own paths.
     */
    @POST("app/SwitchStatusGet")//获取引脚配置
    public Observable<JsonObject> switchStatusGet(@Body SerialNumData body);

    @POST("app/SwitchStatusSet")//设置引脚配置
    public Observable<JsonObject> switchStatusSet(@Body SwitchStatus body);

    @POST("app/RegularTimeGet")//获取定时
    public Observable<JsonObject> regularTimeGet(@Body SerialNumData body);

    /**
     * Update, add and delete all post the same TimeList body, so only the path chooses the
     * operation. The sun-time calls below follow the same pattern on their own paths.
     */
    @POST("app/RegularTimeUpt")//修改定时
    public Observable<JsonObject> regularTimeUpt(@Body TimeList body);

    @POST("app/RegularTimeAdd")//增加定时
    public Observable<JsonObject> regularTimeAdd(@Body TimeList body);

    @POST("app/RegularTimeDel")//删除定时
    public Observable<JsonObject> regularTimeDel(@Body TimeList body);

    @POST("app/SunRegularTimeUpt")//修改sunTime定时
    public Observable<JsonObject> sunTimeUpt(@Body TimeList body);

    @POST("app/SunRegularTimeAdd")//增加sunTime定时
    public Observable<JsonObject> sunTimeAdd(@Body TimeList body);

    @POST("app/SunRegularTimeDel")//删除sunTime定时
    public Observable<JsonObject> sunTimeDel(@Body TimeList body);

    /**
     * Adding a countdown takes DevicesCountDownAdd, while reading and deleting share
     * CountDownBody.
     */
    @POST("app/CountdownAdd")//增加倒计时
    public Observable<JsonObject> countdownAdd(@Body DevicesCountDownAdd body);

    @POST("app/CountdownGet")//获取倒计时
    public Observable<JsonObject> countdownGet(@Body CountDownBody body);

    @POST("app/CountdownDel")//删除倒计时
    public Observable<JsonObject> countdownDel(@Body CountDownBody body);

    /**
     * Reading and deleting away mode both post just SerialNumData, while adding posts a LeaveItem.
     * With the same body, only the path separates a read from a delete.
     */
    @POST("app/LeaveHomeModelGet")//获取离家模式
    public Observable<JsonObject> leaveHomeModelGet(@Body SerialNumData body);

    @POST("app/LeaveHomeModelAdd")//增加离家模式
    public Observable<JsonObject> leaveHomeModelAdd(@Body LeaveItem body);

    @POST("app/LeaveHomeModelDel")//删除离家模式
    public Observable<JsonObject> leaveHomeModelDel(@Body SerialNumData body);

    /**
     * 设备共享信息查询
     */
    @POST("app/DevSharedGet")
    public Observable<JsonObject> devSharedGet(@Body SnData body);

    /**
     * 添加用户设备共享
     */
    @POST("app/DevSharedAdd")
    public Observable<JsonObject> devSharedAdd(@Body DevShare body);

    /**
     * 删除用户设备共享
     */
    @POST("app/DevSharedDel")
    public Observable<JsonObject> devSharedDel(@Body DevShare body);

    /**
     * 群组信息查询
     */
    @POST("app/GroupSharedGet")
    public Observable<JsonObject> groupSharedGet(@Body GroupId body);

    /**
     * 添加群组共享
     */
    @POST("app/GroupSharedAdd")
    public Observable<JsonObject> groupSharedAdd(@Body GroupShare body);

    /**
     * 删除群组共享信息
     */
    @POST("app/GroupSharedDel")
    public Observable<JsonObject> groupSharedDel(@Body GroupShare body);

    /**
     * 查询用户账号信息
     */
    @POST("app/AccountConfigQ")
    public Observable<JsonObject> accountConfigQ();

    /**
     * 更新用户信息
     */
    @POST("app/AccountConfigU")
    public Observable<JsonObject> accountConfigU(@Body AccountConfigU body);

    /**
     * 更新密码
     */
    @POST("app/UpdatePasswd")
    public Observable<JsonObject> updatePasswd(@Body EditPsw body);

    /**
     * 注销用户
     */
    @POST("app/CloseAccount")
    public Observable<JsonObject> doCloseAccount();

    /**
     * 获取账号信息
     */
    @POST("app/GetAccountInfo")
    public Observable<JsonObject> getAccountInfo(@Body VeriAccount body);

    /**
     * 获取用户组所有设备信息
     */
    @POST("app/GroupDevGet")
    public Observable<JsonObject> groupDevGet(@Body GroupId body);

    /**
     * 更新用户组设备信息
     */
    @POST("app/GroupDevUpt")
    public Observable<JsonObject> groupDevUpt(@Body UpdateGroupDev body);

    /**
     * 获取用户所有设备列表
     */
    @POST("app/DevAndGroupList")
    public Observable<JsonObject> devAndGroupList();

    /**
     * 设备升级V2
     */
    @POST("DirectInfo?Module=2&Cmd=3&AppVer=2")
    public Observable<JsonObject> checkVer(@Header("SerialNum")String serialNumber);

    /**
     * 设备升级V2
     */
    @POST("DirectInfo?Module=2&Cmd=4&AppVer=2")
    public Observable<JsonObject> updateVer(@Header("SerialNum")String serialNumber);

    /**
     * v2获取支持的模块
     */
    @POST("app/SupportModuleGet")
    public Observable<JsonObject> getSupMode(@Body JsonObject body);

    /**
     * 设置设备及时区
     */
    @POST("DirectInfo?Module=2&Cmd=1&AppVer=2")
    public Observable<JsonObject> setDevAndTimeZone(@Body JsonObject body);

    /**
     * 设置灯
     */
    @POST("DirectInfo?Module=2&Cmd=6&AppVer=2")
    public Observable<JsonObject> setServerLed(@Body JsonObject body);

    /**
     * 获取灯信息
     */
    @POST("DirectInfo?Module=2&Cmd=7&AppVer=2")
    public Observable<JsonObject> getServerLed();

    /**
     * 获取信号
     */
    @POST("DirectInfo?Module=2&Cmd=2&AppVer=2")
    public Observable<JsonObject> getSignal();

    /**
     * 获取设备用电信息
     */
    @POST("DirectInfo?Module=2&Cmd=5&AppVer=2")
    public Observable<JsonObject> getDevPower();

    /**
     * 刷新用电信息
     */
    @POST("DirectInfo?Module=2&Cmd=8&AppVer=2")
    public Observable<JsonObject> doRefreshPower();

    /**
     * 获取设备用电量
     */
    @POST("app/EnergyGet")
    public Observable<JsonObject> getDeviceEnergy(@Body DevEnergyBody body);

    /**
     *
     * 获取最近的月统计信息
     */
    @POST("app/EnergyMonthGet")
    public Observable<JsonObject> getEnergyMonth(@Body DevEnergyMonthBody body);

    /**
     *
     * 重置同步用电量
     */
    @POST("app/EnergyDel")
    public Observable<JsonObject> resetEnergy(@Body JsonObject body);

    /**
     * 群组设备执行
     */
    @POST("app/GroupDevExecute")
    public Observable<JsonObject> groupDevExecute(@Body ExeGroup group);

    /**
     * 群组增加
     */
    @POST("app/GroupListAdd")
    public Observable<JsonObject> groupListAdd(@Body AddGroup group);

    /**
     * 群组编辑
     */
    @POST("app/GroupListUpt")
    public Observable<JsonObject> groupListUpt(@Body EditGroup group);

    /**
     * 群组删除
     */
    @POST("app/GroupListDel")
    public Observable<JsonObject> groupListDel(@Body GroupId group);

    /**
     * get real name
     */
    @POST("app/GetRealName")
    public Observable<JsonObject> getRealAccount(@Body NameBody nameBody);

    /**
     *
     * 获取调光及灯状态V2
     */
    @POST("app/SwitchDimmerStatusGet")
    public Observable<JsonObject> getLightDimming(@Body SerialNumData body);

    /**
     *
     * 设置调光灯
     */
    @POST("app/SwitchDimmerStatusSet")
    public Observable<JsonObject> setLightDimming(@Body SwitchStatus body);

    //场景接口===========================================================================================================================
    @POST("app/SceneListGet")
    public Observable<JsonObject> sceneListGet();

    /**
     * Adding and updating a scene take separate bodies, AddScene and UpdateScene. Deleting a scene
     * and reading its devices share DelScene.
     */
    @POST("app/SceneListAdd")
    public Observable<JsonObject> sceneAdd(@Body AddScene addScene);

    @POST("app/SceneListUpt")
    public Observable<JsonObject> sceneListUpt(@Body UpdateScene addScene);

    @POST("app/SceneListDel")
    public Observable<JsonObject> sceneDel(@Body DelScene delScene);

    /**
     * This reuses DelScene as its body, so one object shape serves both deleting a scene and
     * reading its devices, with the path alone deciding.
     */
    @POST("app/SceneDevGet")
    public Observable<JsonObject> sceneDevGet(@Body DelScene delScene);

    @POST("app/SceneDevUpt")
    public Observable<JsonObject> sceneDevUpt(@Body UpdateSceneDev updateSceneDev);

    /**
     * Execution posts ScenExecute. As with every call here, a non-zero resp_code in the reply
     * becomes onFailure when getDisposable handles it.
     */
    @POST("app/SceneDevExecute")
    public Observable<JsonObject> sceneDevExecute(@Body ScenExecute scenDev);

    /**
     * This is the only path with a leading slash, so it resolves from the host root. A base URL
     * set through setWebUrl that has its own path would have that path skipped. The default bases,
     * which end at the port, give the same URL as app/RelevanceSnBind.
     */
    @POST("/app/RelevanceSnBind")
    Observable<JsonObject> setRelevanceSnBind(@Body RelevanceSnBind relevanceSnBind);
}
