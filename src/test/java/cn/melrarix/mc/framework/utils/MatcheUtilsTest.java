/*
 * Checks the phone and SMS code formats the forms accept, and how a phone number and an ID card
 * number are masked.
 */
package cn.melrarix.mc.framework.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login, order and Wi-Fi forms accept only these phone/code formats; numbers are shown masked. */
public class MatcheUtilsTest {

    @Test
    public void phoneIsElevenDigitsStartingWith1x() {
        assertTrue(MatcheUtils.isMobileNumber("13812345678"));
        assertFalse(MatcheUtils.isMobileNumber("1381234567"));
        // Eleven digits but the second is 2, so it is rejected.
        assertFalse(MatcheUtils.isMobileNumber("12812345678"));
        assertFalse(MatcheUtils.isMobileNumber("1381234567a"));
    }

    @Test
    public void smsCodeIsSixDigits() {
        assertTrue(MatcheUtils.isPhoneCode("686868"));
        assertFalse(MatcheUtils.isPhoneCode("68686"));
        assertFalse(MatcheUtils.isPhoneCode("68686a"));
    }

    @Test
    public void phoneAndIdCardAreMasked() {
        assertEquals("138****5678", MatcheUtils.getPassTel("13812345678"));
        // For the 18-character number, the first four and last four characters stay and the ten in
        // between become asterisks.
        assertEquals("1101**********123X", MatcheUtils.formatIDCard("11010119900101123X"));
    }
}
