package com.obrelor.smarthome.app.network.bean.share;

import com.obrelor.smarthome.app.network.bean.BaseResult;

import java.util.List;

/**
 * Accounts a device or a group is shared with.
 */
public class ShareList extends BaseResult {
    private List<String> accounts;

    /**
     * Returns the stored list itself, not a copy; null when it was never filled.
     */
    public List<String> getAccounts() {
        return accounts;
    }
}
