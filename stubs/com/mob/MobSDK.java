// Stand-in for MobTech's MobSDK: records whether the user accepted the privacy policy.
package com.mob;

public class MobSDK {

    private static volatile Boolean policyGranted;

    private MobSDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
