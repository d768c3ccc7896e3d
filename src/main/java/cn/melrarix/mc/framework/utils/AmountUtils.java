/*
 * Adds, subtracts and multiplies doubles through BigDecimals built from each value's shortest
 * decimal string, then converts the result back to double.
 */
package cn.melrarix.mc.framework.utils;

import java.math.BigDecimal;

/**
 * 金额计算（BigDecimal，避免 double 精度误差）
 */
public class AmountUtils {

    public static double add(double v1, double v2) {
        // For example, add(0.1, 0.2) adds 0.1 and 0.2 exactly and gives 0.3, while plain double
        // addition gives 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
