package com.lorbeno.app.ui.results

object Constants {
    // Argument key under which a test id is passed to the next screen
    const val ARG_TEST_ID = "testId"

    // Start of the suggested report file name; the test date follows it
    const val REPORT_PREFIX = "loa_high_report_"
}
