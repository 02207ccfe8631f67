package com.dornemex.eas.eclite.t9;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class T9UtilsTest {

    @Test
    public void dialKeysGiveTheirLettersAndLettersCodeCaseFree() {
        assertArrayEquals(new char[] { 'p', 'q', 'r', 's', '7' }, T9Utils.keyChars('7'));
        assertArrayEquals(new char[] {}, T9Utils.keyChars('1'));
        assertEquals(T9Utils.letterCode('a'), T9Utils.letterCode('A'));
        assertEquals(36, T9Utils.letterCode('z'));
        assertEquals(0, T9Utils.letterCode(' '));
    }
}
