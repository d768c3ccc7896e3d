/*
 * Holds one sign-in's order for the day and its reward amount as a double, exposed read-only
 * through getters.
 */
package cn.melrarix.mc.db.bean;

/**
 * 一次签到
 */
public class SignMoney {
    int sign_order;//今天第几个签到
    double reward_amt;//奖励金额

    public int getSign_order() {
        return sign_order;
    }

    public double getReward_amt() {
        return reward_amt;
    }
}
