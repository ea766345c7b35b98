/*
 * Checks that ChineseConverter.convert, given 0, turns a simplified phrase into traditional
 * characters and keeps the spaces and digits as they are.
 */
package com.zenlalix.audiwo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChineseConverterTest {

    @Test
    public void convertsAPhraseToTraditionalKeepingOtherText() {
        // The last character is a surrogate pair: its high half is a prefix shared by many keys.
        assertEquals("經典來電鈴聲 01 \uD840\uDC5E", ChineseConverter.convert("经典来电铃声 01 \uD840\uDC3E", 0));
    }
}
