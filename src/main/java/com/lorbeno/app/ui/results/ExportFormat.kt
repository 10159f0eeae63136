package com.lorbeno.app.ui.results

/**
 * The report formats the export button can write.
 */
enum class ExportFormat {
    CSV,
    JSON,
    TXT
}
