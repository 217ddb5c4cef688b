/*
 * Holds a default integer and two regular expressions. One captures a remainingMs number; the
 * other captures a purchaseUrl value that is double-quoted, single-quoted or bare, from key:value
 * or key=value text.
 */
package app.model

import java.util.regex.Pattern

public object UsagePatterns {
    public val DEFAULT_VALUE: Int = 0
    private val REMAINING_MS: Pattern = Pattern.compile("[\"']?remainingMs[\"']?\\s*[:=]\\s*(\\d+)")
    private val PURCHASE_URL: Pattern = Pattern.compile("[\"']?purchaseUrl[\"']?\\s*[:=]\\s*(?:\"([^\"]+)\"|'([^']+)'|([^\\s;,}]+))")
}
