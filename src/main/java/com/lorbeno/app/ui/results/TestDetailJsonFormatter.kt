/*
 * Renders a TestDetail as JSON object text through a string template, passing every string field
 * through escape while writing passed as an unquoted boolean; because it implements Function1, an
 * instance can be passed wherever a function from TestDetail to String is expected.
 */
package com.lorbeno.app.ui.results

import com.lorbeno.app.data.models.TestDetail

class TestDetailJsonFormatter : Function1<TestDetail, String> {
    /**
     * The raw string is not trimmed, so the output keeps its leading newline and indentation; a
     * null field comes out as the quoted text null, because escape calls toString on it.
     */
    override fun invoke(detail: TestDetail): String = """
                                {
                                    "id": "${escape(detail.id)}",
                                    "name": "${escape(detail.name)}",
                                    "passed": ${detail.passed},
                                    "category": "${escape(detail.category)}",
                                    "description": "${escape(detail.description)}",
                                    "details": "${escape(detail.details)}",
                                    "loaHighRequirement": "${escape(detail.loaHighRequirement)}"
                                }
                                """

    // Escapes characters that would otherwise break the JSON string literal
    private fun escape(value: String?): String = value.toString()
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\t", "\\t")
}
