/*
 * Declares an empty class with no members, state or behavior.
 */
package com.renrazo.yt_time_machine

class ExternalSyntheticBackportWithForwarding0
