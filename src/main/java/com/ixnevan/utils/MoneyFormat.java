package com.ixnevan.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Chip amounts as shown to the player. Digits are grouped in threes with '.', the Vietnamese way
 * (the app's own language): 1234567 reads "1.234.567". Short forms divide by thousands and add a
 * unit, K, M, B or T, keeping one decimal written with ',': 1500 reads "1,5K".
 */
public final class MoneyFormat {

    /** Grouping pattern of full amounts: thousands grouped, no decimals. */
    public static final String DEFAULT_FORMAT = "###,###";

    /** Units of the short form, for thousands, millions, billions and trillions. */
    private static final String[] UNITS = {"K", "M", "B", "T"};

    private MoneyFormat() {
    }

    /** Vietnamese symbols: '.' between groups, ',' before decimals. */
    private static DecimalFormatSymbols symbols() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        symbols.setMinusSign('-');
        return symbols;
    }

    /** An amount in the given DecimalFormat pattern, e.g. DEFAULT_FORMAT. Zero reads "0". */
    public static String format(String pattern, long amount) {
        return new DecimalFormat(pattern, symbols()).format(amount);
    }

    /** A full amount with grouped digits: 1234567 reads "1.234.567", -5000 reads "-5.000". */
    public static String formatAmount(long amount) {
        return format(DEFAULT_FORMAT, amount);
    }

    /** A short amount with the K/M/B/T units. */
    public static String formatShort(long amount) {
        return formatShort(amount, UNITS);
    }

    /**
     * A short amount: below 1000 it is written in full; above, it is divided by 1000 for each
     * unit given (up to the last one) and keeps one decimal, cut rather than rounded so a balance
     * never reads more than it is: 1500 reads "1,5K", 2000000 reads "2M", 999999 reads "999,9K".
     */
    public static String formatShort(long amount, String[] units) {
        long magnitude = Math.abs(amount);
        if (magnitude < 1000L || units == null || units.length == 0) {
            return formatAmount(amount);
        }
        int unit = -1;
        long divisor = 1L;
        while (unit + 1 < units.length && magnitude / divisor >= 1000L) {
            divisor *= 1000L;
            unit++;
        }
        // Tenths of the unit, truncated.
        long tenths = magnitude / (divisor / 10L);
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.#", symbols());
        String text = decimalFormat.format(tenths / 10.0D) + units[unit];
        return amount < 0 ? "-" + text : text;
    }
}
