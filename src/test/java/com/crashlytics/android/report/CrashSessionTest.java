/*
 * Checks that an uncaught exception on a background thread leaves crash session files behind.
 * crash throws on a thread named worker, waits for it, and parses each new .cls file into a map
 * from field number to values. read and varint do the protobuf decoding, and text turns
 * length-delimited values into strings. The tests then walk those maps by field number to check
 * the exception chain and the installation id.
 */
package com.crashlytics.android.report;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import robohost.Host;
import robohost.PageShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class CrashSessionTest {
    @Test
    public void workerCrashIsWrittenAsSessionFileWithItsCauseChain() throws Exception {
        Host.start();
        Throwable thrown = new IllegalStateException("cause 9");
        // The loop wraps from cause 8 down to cause 1. With top added, the chain reads boom, cause
        // 1 through cause 8, cause 9: ten throwables in all.
        for (int i = 8; i > 0; i--) {
            thrown = new RuntimeException("cause " + i, thrown);
        }
        RuntimeException top = new IllegalArgumentException("boom", thrown);
        Map<Integer, List<Object>> crash = crash(top).get(0);

        // The session's field 10 holds the event. Its field 2 is the event type, and its field 3
        // holds a message whose field 1 is the execution.
        Map<Integer, List<Object>> event = read(crash.get(10).get(0));
        assertEquals("crash", text(event.get(2).get(0)));
        // Within the execution, field 1 holds the crashed thread, named in its own field 1, and
        // field 2 holds the exception.
        Map<Integer, List<Object>> threads = read(read(event.get(3).get(0)).get(1).get(0));
        assertEquals("worker", text(read(threads.get(1).get(0)).get(1).get(0)));
        Map<Integer, List<Object>> exception = read(threads.get(2).get(0));
        // Eight of the ten throwables are nested; the last two are only counted, in field 7.
        for (Throwable t = top; ; t = t.getCause()) {
            assertEquals(t.getClass().getName(), text(exception.get(1).get(0)));
            assertEquals(t.getMessage(), text(exception.get(3).get(0)));
            List<Object> frames = exception.get(4);
            // The frames in field 4 match the throwable's stack one to one and in order. Each
            // frame's field 2 is the class and method joined by a dot.
            assertEquals(t.getStackTrace().length, frames.size());
            for (int f = 0; f < frames.size(); f++) {
                StackTraceElement e = t.getStackTrace()[f];
                assertEquals(e.getClassName() + "." + e.getMethodName(), text(read(frames.get(f)).get(2).get(0)));
            }
            if (!exception.containsKey(6)) {
                assertEquals("cause 7", t.getMessage());
                assertEquals(2L, exception.get(7).get(0));
                break;
            }
            // Field 6 holds the cause, a message of the same shape.
            exception = read(exception.get(6).get(0));
        }
    }

    @Test
    public void installationIdStaysAcrossTwoStarts() throws Exception {
        Host.start();
        List<Map<Integer, List<Object>>> sessions = crash(new IllegalStateException("one"));
        Host.start();
        sessions.addAll(crash(new IllegalStateException("two")));
        String first = text(read(sessions.get(0).get(7).get(0)).get(3).get(0));
        // The id is field 3 of the session's field 7 and must be 32 lowercase hex characters. The
        // assertion message is the id itself.
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        for (Map<Integer, List<Object>> session : sessions) {
            assertEquals(first, text(read(session.get(7).get(0)).get(3).get(0)));
        }
    }

    /** Throws on a worker thread and reads the session files that the crash left in the kit's folder. */
    static List<Map<Integer, List<Object>>> crash(RuntimeException throwable) throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashSessionHandler);
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), ".Fabric/com.crashlytics.sdk.android.crashlytics");
        // Files already present are remembered so that only this crash's files are read. listFiles
        // returns null while the folder does not exist.
        File[] before = dir.listFiles();
        Thread worker = new Thread(() -> {
            throw throwable;
        }, "worker");
        worker.start();
        // join returns after the worker ends, and the uncaught-exception handler runs on the
        // worker before it ends.
        worker.join();
        List<File> files = new ArrayList<>(Arrays.asList(dir.listFiles((d, name) -> name.endsWith(".cls"))));
        files.removeAll(before == null ? List.of() : Arrays.asList(before));
        assertTrue(dir.toString(), files.size() > 0);
        List<Map<Integer, List<Object>>> sessions = new ArrayList<>();
        for (File file : files) {
            sessions.add(read(Files.readAllBytes(file.toPath())));
            // A TreeMap's keys are sorted, so the string is "[7, 10]" exactly when fields 7 and 10
            // are the only ones present.
            assertEquals("[7, 10]", sessions.get(sessions.size() - 1).keySet().toString());
        }
        return sessions;
    }

    /** Reads one protobuf message: field number → values (Long for varints, byte[] for length-delimited). */
    static Map<Integer, List<Object>> read(Object message) {
        byte[] b = (byte[]) message;
        Map<Integer, List<Object>> fields = new TreeMap<>();
        int[] at = {0};
        while (at[0] < b.length) {
            long tag = varint(b, at);
            Object value;
            // The low three bits of the tag are the wire type: 0 means varint and 2 means
            // length-delimited. Any other type fails the test.
            if ((tag & 7) == 0) {
                value = varint(b, at);
            } else if ((tag & 7) == 2) {
                int length = (int) varint(b, at);
                assertTrue("length past the end", at[0] + length <= b.length);
                // The start index is evaluated before at[0] += length, so this one step copies the
                // value and moves the cursor past it.
                value = Arrays.copyOfRange(b, at[0], at[0] += length);
            } else {
                throw new AssertionError("wire type " + (tag & 7));
            }
            // The field number is the tag shifted right by three; for example, tag 0x52 is field
            // 10, type 2. A repeated field keeps its values in order.
            fields.computeIfAbsent((int) (tag >>> 3), k -> new ArrayList<>()).add(value);
        }
        return fields;
    }

    /**
     * Reads a base-128 varint starting at at[0] and advances at[0] past it, low 7-bit groups
     * first. For example, bytes 0xAC 0x02 give 44 plus 2 shifted by 7, which is 300.
     */
    static long varint(byte[] b, int[] at) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = b[at[0]++];
            value |= (long) (next & 0x7f) << shift;
            // A byte is non-negative exactly when its continuation bit is clear, which ends the
            // number. Input that ends mid-number throws ArrayIndexOutOfBoundsException.
            if (next >= 0) {
                return value;
            }
        }
    }

    static String text(Object bytes) {
        return new String((byte[]) bytes, StandardCharsets.UTF_8);
    }
}
