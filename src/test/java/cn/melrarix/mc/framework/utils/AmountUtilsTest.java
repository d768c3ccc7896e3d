package cn.melrarix.mc.framework.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Order totals and the amount left to pay after balance and coupon are exact to the cent. */
public class AmountUtilsTest {

    @Test
    public void moneyArithmeticHasNoDoubleDrift() {
        // Delta 0 demands exact results. Plain doubles give 0.30000000000000004 and
        // 0.09999999999999998 here.
        assertEquals(0.3, AmountUtils.add(0.1, 0.2), 0);
        assertEquals(0.1, AmountUtils.sub(1.0, 0.9), 0);
        assertEquals(59.7, AmountUtils.mul(19.9, 3), 0);
    }
}
