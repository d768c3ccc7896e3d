/*
 * Pairs the cumulative sign-in amount with the day's SignMoney; both are exposed only through
 * getters.
 */
package cn.melrarix.mc.db.bean;

/**
 * 签到奖励：累计签到金额与今天的签到（未签到时为空）
 */
public class SignReward {
    double sumSignAmt;//累计签到金额
    SignMoney signReward;//今天的签到

    public double getSumSignAmt() {
        return sumSignAmt;
    }

    public SignMoney getSignReward() {
        return signReward;
    }
}
