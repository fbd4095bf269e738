/*
 * Constant PPS app id and ad slot ids for banner, interaction, reward and native ads; MainActivity
 * passes PPS_APP_ID to a_2.getBackCode.
 */
package com.elralor.HCRZZsibada.huawei;

public interface Pramas {
    String PPS_APP_ID = "YOUR_PPS_APP_ID";
    String PPS_BANNER = "YOUR_PPS_BANNER_SLOT_ID";
    String PPS_INTERACTION = "YOUR_PPS_INTERACTION_SLOT_ID";
    String PPS_REWARD = "YOUR_PPS_REWARD_SLOT_ID";
    String PPS_NATIVE = "YOUR_PPS_NATIVE_SLOT_ID";
}
