/*
 * Stateless static wrappers that give Java callers one-call access to Kotlin collection functions
 * and okio buffering; no call depends on another.
 */
package z7;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static helpers merged into one class: ASCII case tests for names, small lists, and buffered okio
 * streams.
 */
public final class J_2 {

    /**
     * Only 'A' to 'Z' count as upper case; other letters, digits and symbols do not.
     */
    public static boolean H(int index, String str) {
        // charAt throws StringIndexOutOfBoundsException when index is outside the string. For
        // example, H(1, "aB") is true and H(0, "aB") is false.
        char c = str.charAt(index);
        return c >= 'A' && c <= 'Z';
    }

    public static String U(String str) {
        return CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(str);
    }

    /**
     * Returns a read-only list that holds only element.
     */
    public static List I(Object element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * Finishes a list made by a list builder; the result is read-only.
     */
    public static List i(List builder) {
        return CollectionsKt.build(builder);
    }

    /**
     * Bytes written to the returned sink reach the wrapped sink only on flush, emit or close.
     */
    public static BufferedSink g(Sink sink) {
        return Okio.buffer(sink);
    }

    public static BufferedSource h(Source source) {
        return Okio.buffer(source);
    }
}
