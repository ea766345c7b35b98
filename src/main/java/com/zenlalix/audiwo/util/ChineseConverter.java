/*
 * Converts text by replacing dictionary keys with their values, loading the dictionary from one of
 * two classpath properties resources chosen by a mode index. getInstance builds at most one
 * converter per mode; the constructor loads the dictionary and then derives the prefixes shared by
 * several keys. convertText reads one character at a time, waits while its prefix is shared, and
 * hands unmatched runs to drainBuffer.
 */
package com.zenlalix.audiwo.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ChineseConverter {

    private static final ChineseConverter instances[] = new ChineseConverter[2];

    private static final String resourcePaths[] = new String[2];
    static {
        resourcePaths[0] = "assets/zh2Hant.properties";
        resourcePaths[1] = "assets/zh2Hans.properties";
    }

    private Properties dictionary = new Properties();
    // Prefixes shared by more than one dictionary key; matching waits for more input on these
    private Set ambiguousPrefixes = new HashSet();

    /**
     * Any mode outside 0 and 1 yields null; otherwise the converter is created lazily under the
     * class lock, with a second check so racing callers don't each load the dictionary.
     */
    public static ChineseConverter getInstance(int mode) {
        ChineseConverter instance = null;

        if (mode >= 0 && mode < 2) {
            if (instances[mode] == null) {
                synchronized (ChineseConverter.class) {
                    if (instances[mode] == null) {
                        instances[mode] = new ChineseConverter(resourcePaths[mode]);
                    }
                }
            }
            instance = instances[mode];
        }

        return instance;
    }

    public static String convert(String text, int mode) {
        return getInstance(mode).convertText(text);
    }

    /**
     * A missing resource leaves the dictionary empty, so no prefix is ambiguous and convertText
     * copies its input unchanged; an IOException is printed and whatever loaded is kept.
     */
    private ChineseConverter(String resourcePath) {
        ClassLoader cl = this.getClass().getClassLoader();
        InputStream is = cl.getResourceAsStream(resourcePath);

        if (is != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(is));
                dictionary.load(reader);
            } catch (FileNotFoundException fne) {
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        buildPrefixTable();
    }

    /**
     * Each prefix of each key, the full key included, is counted; for keys "AB" and "ABC", "A" and
     * "AB" count 2 and "ABC" counts 1, so only "A" and "AB" become ambiguous.
     */
    private void buildPrefixTable() {
        Map prefixCounts = new HashMap();

        for (String key : (Set<String>)(Set)dictionary.keySet()) {
            for (int i=0; i<key.length(); i++) {
                String subkey = key.substring(0, i+1);
                if (prefixCounts.containsKey(subkey)) {
                    Integer count = (Integer)prefixCounts.get(subkey);
                    prefixCounts.put(subkey, new Integer(count.intValue()+1));
                } else {
                    prefixCounts.put(subkey, new Integer(1));
                }
            }
        }

        for (String prefix : (Set<String>)prefixCounts.keySet()) {
            if (((Integer)prefixCounts.get(prefix)).intValue() > 1) {
                ambiguousPrefixes.add(prefix);
            }
        }
    }

    /**
     * For keys "AB" and "ABC" and input "ABD": "A" and "AB" wait, "ABD" is neither ambiguous nor a
     * key, so "AB" is drained and emits its value while "D" starts the next prefix.
     */
    public String convertText(String text) {
        StringBuilder output = new StringBuilder();
        StringBuilder prefix = new StringBuilder();

        for (int i=0; i<text.length(); i++) {
            prefix.append(text.charAt(i) + "");
            if (ambiguousPrefixes.contains(prefix.toString())) {
                continue;
            }

            if (dictionary.containsKey(prefix.toString())) {
                output.append((String)dictionary.get(prefix.toString()));
                prefix.setLength(0);
            } else {
                StringBuilder backup = new StringBuilder(prefix.subSequence(0, prefix.length()-1));
                prefix.delete(0, prefix.length()-1);
                drainBuffer(output, backup);
            }
        }

        // Flushes a prefix still waiting at the end, such as input that stops on an ambiguous
        // prefix.
        drainBuffer(output, prefix);

        return output.toString();
    }

    /**
     * Only the whole remaining buffer is looked up; otherwise its first character is copied
     * literally and the rest retried, so "XAB" with key "AB" gives "X" then the value of "AB".
     */
    private void drainBuffer(StringBuilder output, StringBuilder buffer) {
        while (buffer.length() > 0) {
            if (dictionary.containsKey(buffer.toString())) {
                output.append((String)dictionary.get(buffer.toString()));
                buffer.setLength(0);
            } else {
                output.append(buffer.charAt(0) + "");
                buffer.delete(0, 1);
            }
        }
    }
}
