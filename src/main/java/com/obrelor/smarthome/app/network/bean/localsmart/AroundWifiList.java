/*
 * Wraps a list of AroundWifiData under the result field. The list is stored and returned as is,
 * without copying or sorting.
 */
package com.obrelor.smarthome.app.network.bean.localsmart;

import com.obrelor.smarthome.app.network.bean.BaseData;

import java.util.List;

public class AroundWifiList extends BaseData {
    public List<AroundWifiData> result;

    public List<AroundWifiData> getResult() {
        return result;
    }

    public void setResult(List<AroundWifiData> result) {
        this.result = result;
    }

}
