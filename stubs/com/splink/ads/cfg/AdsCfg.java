/*
 * Stand-in for the ad SDK's ad positions (com.splink.ads.cfg.AdsCfg); not part of the packaged jar.
 */
package com.splink.ads.cfg;

public class AdsCfg {
    public static final String POS_WELCOME = "welcome";
    public static final String POS_REWARD = "reward";
    public static final String POS_BUTTON = "button";
}
