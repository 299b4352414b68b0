package com.renrazo.yt_time_machine

/**
 * Orders pairs so that those whose second value mentions `mweb` come last.
 */
internal class ExtractStreamUrlsSortedByComparator : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        @Suppress("UNCHECKED_CAST")
        val firstId = (first as Pair<*, CharSequence>).second
        @Suppress("UNCHECKED_CAST")
        val secondId = (second as Pair<*, CharSequence>).second
        // Maps each side to 0 or 1, so pairs without mweb sort first and pairs within a group tie.
        return compareValues(
            if (firstId.contains("mweb")) 1 else 0,
            if (secondId.contains("mweb")) 1 else 0,
        )
    }
}
