/*
 * Robolectric tests for small helpers: the multi-segment byte buffer, the loader that shares one
 * pending request, the detail JSON formatter, inset arithmetic and equality, and the view-model
 * creator's search for the app component.
 */
package com.lorbeno.app

import android.content.ContextWrapper
import app.data.loader.AsyncResultLoader
import app.di.AppInjector
import app.di.SingletonComponentImpl
import app.factory.ViewModelCreator
import app.data.loader.ResultProvider
import bytes.CompositeByteBuffer
import bytes.asByteBuffer
import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.ui.results.TestDetailJsonFormatter
import compat.InsetsCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import results.ResultSource

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun compositeSlicesAndReadsAcrossSegmentEdges() {
        // Three segments of 4, 0 and 6 bytes hold the values 0 to 9, so each index equals its byte
        // and the empty middle segment must be skipped. For example, index 4 lands in the third
        // segment.
        val buffer = CompositeByteBuffer(listOf(byteArrayOf(0, 1, 2, 3).asByteBuffer(), ByteArray(0).asByteBuffer(),
            byteArrayOf(4, 5, 6, 7, 8, 9).asByteBuffer()))
        assertEquals(10, buffer.size)
        assertEquals(listOf<Byte>(3, 4), listOf(buffer[3], buffer[4]))
        // slice(2, 8) is end-exclusive and gives the six bytes 2 to 7. Slicing that at (1, 5)
        // gives 3 to 6, and toByteArray(2, 4) of those gives 5 and 6.
        val slice = buffer.slice(2, 8)
        assertArrayEquals(byteArrayOf(2, 3, 4, 5, 6, 7), slice.toByteArray(0, 6))
        assertEquals(listOf<Byte>(3, 4, 5, 6), slice.slice(1, 5).toList())
        assertArrayEquals(byteArrayOf(5, 6), slice.slice(1, 5).toByteArray(2, 4))
        assertEquals((0..9).map { it.toByte() }, buffer.toList())
        // Out-of-range access on the composite throws IndexOutOfBoundsException. Slicing a single
        // array past its end, or with start above end, throws IllegalArgumentException.
        assertThrows(IndexOutOfBoundsException::class.java) { buffer[10] }
        assertThrows(IndexOutOfBoundsException::class.java) { buffer.slice(8, 11) }
        assertThrows(IllegalArgumentException::class.java) { byteArrayOf(1, 2, 3).asByteBuffer().slice(1, 4) }
        assertThrows(IllegalArgumentException::class.java) { slice.toByteArray(0, 6).asByteBuffer().slice(4, 3) }
    }

    @Test
    fun concurrentCallersShareOneRequest() = runBlocking {
        val gate = CompletableDeferred<String>()
        var calls = 0
        val source = object : ResultSource, ResultProvider<Any?> {
            override suspend fun awaitResult(): Any? {
                calls++
                return gate.await() + calls
            }
        }
        val loader = AsyncResultLoader(source)
        val first = async { loader.awaitResult() }
        val second = async { loader.awaitResult() }
        // yield lets both async callers start and suspend on the gate before it completes, so the
        // two calls overlap.
        yield()
        gate.complete("result")
        // Both callers get result1 and calls stays at 1, so the second caller waited on the first
        // request.
        assertEquals(listOf("result1", "result1"), listOf(first.await(), second.await()))
        assertEquals(1, calls)
        assertNull(loader.pending)
        // Once pending is cleared, a new call makes a second request, giving result2.
        assertEquals("result2", loader.awaitResult())
    }

    @Test
    fun detailJsonParsesBack() {
        // The fields hold quotes, backslashes, CR, LF and tabs. Parsing the output back must give
        // each string unchanged, and passed as "false".
        val detail = TestDetail("id\"1", "say \"hi\"", "C:\\path\\", "line1\nline2\r\n", "c", "tab\there", false, "end\\\"")
        val json = Json.parseToJsonElement(TestDetailJsonFormatter().invoke(detail)).jsonObject
        assertEquals(listOf(detail.id, detail.name, detail.category, detail.description, detail.details,
            detail.loaHighRequirement, "false"),
            listOf("id", "name", "category", "description", "details", "loaHighRequirement", "passed")
                .map { json.getValue(it).jsonPrimitive.content })
    }

    @Test
    fun insetsFollowTheirRules() {
        // The expected union takes the larger value on each side: (10,0,0,5) and (4,8,0,0) give
        // (10,8,0,5). of(0,0,0,0) returns the shared EMPTY, while the constructor makes a new,
        // equal instance.
        assertEquals(InsetsCompat(10, 8, 0, 5), InsetsCompat.union(InsetsCompat(10, 0, 0, 5), InsetsCompat(4, 8, 0, 0)))
        assertSame(InsetsCompat.EMPTY, InsetsCompat.of(0, 0, 0, 0))
        assertNotSame(InsetsCompat.EMPTY, InsetsCompat(0, 0, 0, 0))
        assertEquals(InsetsCompat.EMPTY, InsetsCompat(0, 0, 0, 0))
        // 31810 is what folding 1, 2, 3 and 4 with multiplier 31 gives: ((1·31+2)·31+3)·31+4.
        assertEquals(31810, InsetsCompat(1, 2, 3, 4).hashCode())
    }

    @Test
    fun viewModelCreatorFindsTheAppsComponentThroughWrappedContexts() {
        // Two ContextWrapper layers around the application check that create unwraps the context
        // until it reaches the app's component.
        val wrapped = ContextWrapper(ContextWrapper(RuntimeEnvironment.getApplication()))
        assertTrue(ViewModelCreator.create(wrapped, AppInjector::class.java) is SingletonComponentImpl)
    }
}
