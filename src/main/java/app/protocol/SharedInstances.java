/*
 * Puts several unrelated interface implementations on one class that has no instance fields. They
 * are a UTF-8 validity check, an empty red-black tree node, an ASCII marshaller for gRPC status
 * codes, a binder-to-service converter, a component factory, a flag reader, an identity int
 * mapping and a wall-clock nanosecond source. Each method's result depends only on its arguments
 * and any static state it reads. The preset instances therefore behave alike, and calls need no
 * particular order.
 */
package app.protocol;

import common.NameResolver;

import android.os.IBinder;
import android.os.IInterface;

import coroutines.context.h_2;

import com.google.android.gms.internal.measurement.FlagReader;
import com.google.android.gms.internal.measurement.IntMapping;
import com.google.android.gms.internal.measurement.MeasurementMarker;
import com.google.android.gms.internal.measurement.MeasurementSdk;
import com.google.android.gms.internal.measurement.FlagHolder;
import com.google.android.gms.internal.measurement.FlagSupplier;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import com.google.android.play.core.assetpacks.protocol.AssetModuleServiceProxy;
import com.google.android.play.core.assetpacks.protocol.BinderConverter;
import com.google.android.play.core.assetpacks.protocol.IAssetModuleService;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.protocol.a_2;

import rpc.AsciiMarshaller;
import rpc.GrpcStatus;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import collections.LLRBNode;
import collections.LLRBRedValueNode;
import collections.LLRBValueNode;

public final class SharedInstances implements a_2, NameResolver, BinderConverter, AsciiMarshaller, ComponentFactory, MeasurementMarker, h_2, LLRBNode, IntMapping, FlagReader {
    /**
     * Volatile, so a value written by one thread is seen by readers on other threads; nothing in
     * this class assigns it.
     */
    public static volatile SharedInstances defaultInstance;
    /**
     * Ten eagerly built instances that behave identically and differ only in object identity.
     */
    public static final SharedInstances instanceA = new SharedInstances();
    public static final SharedInstances instanceB = new SharedInstances();
    public static final SharedInstances instanceC = new SharedInstances();
    public static final SharedInstances instanceD = new SharedInstances();
    public static final SharedInstances instanceE = new SharedInstances();
    public static final SharedInstances instanceF = new SharedInstances();
    public static final SharedInstances instanceG = new SharedInstances();
    public static final SharedInstances instanceH = new SharedInstances();
    public static final SharedInstances instanceI = new SharedInstances();
    public static final SharedInstances instanceJ = new SharedInstances();

    public SharedInstances() {}

    public SharedInstances(MeasurementSdk measurementSdk) {
        // A null argument throws NullPointerException before anything else runs.
        Objects.requireNonNull(measurementSdk);
        new ConcurrentHashMap<>();
    }

    /* Checks a byte range for well-formed UTF-8; a truncated trailing sequence counts as invalid. */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Skips the leading ASCII run (non-negative as signed bytes); if the whole range is ASCII,
        // the loop below never runs and the result is true.
        for (; index < limit && bytes[index] >= 0; index++) {}
        boolean valid = true;
        int state;
        scan: {
            if (index < limit) {
                while (index < limit) {
                    int next = index + 1;
                    // Bytes are signed: a lead below -32 starts a two-byte sequence, below -16 a
                    // three-byte one, and otherwise a four-byte one; continuation bytes are those
                    // at most -65 (0x80 to 0xBF).
                    state = bytes[index];
                    fourByte: {
                        if (state < 0) {
                            malformed: {
                                if (state < -32) {
                                    // A two-byte lead as the final byte leaves state nonzero, so
                                    // the range is reported invalid.
                                    if (next >= limit) {
                                        break scan;
                                    }
                                    // Requiring at least -62 (0xC2) rejects the overlong leads
                                    // 0xC0 and 0xC1 and stray continuation bytes; any failure
                                    // falls through to state = -1.
                                    if (state >= -62) {
                                        index = next + 1;
                                        if (bytes[next] <= -65) {
                                            continue;
                                        }
                                    }
                                } else {
                                    if (state < -16) {
                                        // With fewer than two bytes after the lead, control drops
                                        // to the truncated-tail handling below.
                                        if (next < limit - 1) {
                                            int third = next + 1;
                                            byte second = bytes[next];
                                            // After 0xE0 the second byte must be at least 0xA0,
                                            // which excludes overlong forms; after 0xED it must be
                                            // below 0xA0, which excludes surrogates.
                                            if (second <= -65 && (state != -32 || second >= -96) && (state != -19 || second < -96)) {
                                                index = third + 1;
                                                if (bytes[third] <= -65) {
                                                    continue;
                                                }
                                            }
                                            break malformed;
                                        }
                                    } else if (next < limit - 2) {
                                        int third = next + 1;
                                        int second = bytes[next];
                                        if (second <= -65) {
                                            second += 112;
                                            // Checks lead and second byte together. For lead 0xF0,
                                            // second 0x90 sums to 0 and is accepted, while 0x8F
                                            // gives -1 and is rejected as overlong. For lead 0xF4,
                                            // second 0x8F gives 0x3FFFFFFF, which shifts to 0 and
                                            // is accepted, while 0x90 gives 0x40000000, which
                                            // shifts to 1 and is rejected as above U+10FFFF.
                                            if (second + (state << 28) >> 30 == 0) {
                                                int fourth = third + 1;
                                                if (bytes[third] <= -65) {
                                                    next = fourth + 1;
                                                    if (bytes[fourth] <= -65) {
                                                        break fourByte;
                                                    }
                                                }
                                            }
                                        }
                                        break malformed;
                                    }
                                    // Incomplete sequence at the end: fold the remaining bytes into a state value.
                                    state = bytes[next - 1];
                                    // At most 2 bytes remain here, because the three-byte branch
                                    // arrives with at most 1 byte left and the four-byte branch
                                    // with at most 2, so the AssertionError is never thrown.
                                    int remaining = limit - next;
                                    // Every path here ends invalid. A folded state keeps the lead
                                    // byte in its low bits and so stays nonzero, while a lead
                                    // above -12 (0xF4) or a bad continuation byte falls through to
                                    // state = -1. Only whether state is zero matters.
                                    if (remaining != 0) {
                                        int shifted;
                                        if (remaining != 1) {
                                            if (remaining != 2) {
                                                throw new AssertionError();
                                            }
                                            byte second = bytes[next];
                                            byte third = bytes[next + 1];
                                            if (state <= -12 && second <= -65 && third <= -65) {
                                                state ^= second << 8;
                                                shifted = third << 16;
                                                state = shifted ^ state;
                                                break scan;
                                            }
                                        } else {
                                            byte second = bytes[next];
                                            if (state <= -12 && second <= -65) {
                                                shifted = second << 8;
                                                state = shifted ^ state;
                                                break scan;
                                            }
                                        }
                                    } else if (state <= -12) {
                                        break scan;
                                    }
                                }
                            }
                            state = -1;
                            break scan;
                        }
                    }
                    index = next;
                }
            }
            // Reached only when the loop consumes the whole range without breaking out, which
            // marks the range valid.
            state = 0;
        }
        return state != 0 ? false : valid;
    }

    @Override
    public Object read() {
        ((FlagHolder) FlagSupplier.holder.get()).getClass();
        return ((Long) FlagHolder.DEFAULT.getValue()).longValue();
    }

    @Override
    public int map(int value) {
        // Returns every input unchanged.
        return value;
    }

    @Override
    public String resolve(String first, String second) {
        return null;
    }

    @Override
    public LLRBNode getLeft() {
        return this;
    }

    @Override
    public LLRBNode insert(Object key, Object value, Comparator comparator) {
        // Inserting into the empty node yields one new red node holding the pair; with no other
        // keys, the comparator is not consulted.
        return new LLRBRedValueNode(key, value);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Delegates construction to the analytics connector registrar's factory lambda with the
        // given container.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public LLRBNode copy(LLRBNode.Color color, LLRBValueNode left, LLRBValueNode right) {
        return this;
    }

    @Override
    public byte[] toAsciiString(Serializable serializable) {
        // The cast makes any non-GrpcStatus argument throw ClassCastException; the bytes come from
        // the status code's ASCII form.
        return ((GrpcStatus) serializable).code.valueAscii;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /* Parses a one- or two-digit ASCII status code. */
    @Override
    public Object parseAsciiString(byte[] bytes) {
        int length = bytes.length;
        int offset = 0;
        GrpcStatus status;
        // The single byte '0' (48) maps straight to OK.
        if (length == 1 && bytes[0] == 48) {
            status = GrpcStatus.OK;
        } else {
            int digits = bytes.length;
            parse: {
                int tens;
                // Only lengths 1 and 2 are parsed; an empty array or three or more bytes goes to
                // the unknown-code path.
                if (digits != 1) {
                    if (digits != 2) {
                        break parse;
                    }
                    byte first = bytes[0];
                    if (first < 48 || first > 57) {
                        break parse;
                    }
                    tens = (first - 48) * 10;
                    offset = 1;
                } else {
                    tens = 0;
                }
                byte last = bytes[offset];
                if (last >= 48 && last <= 57) {
                    // For "14", tens = (49 - 48) * 10 = 10 and the last digit adds 4, giving 14,
                    // which returns list entry 14 only if the list holds more than 14 entries.
                    int code = last - 48 + tens;
                    List codes = GrpcStatus.STATUS_LIST;
                    if (code < codes.size()) {
                        return (GrpcStatus) codes.get(code);
                    }
                }
            }
            // Non-digits, out-of-range codes and unsupported lengths give UNKNOWN with the raw
            // text, so "123" yields "Unknown code 123".
            String description = "Unknown code ".concat(new String(bytes, StandardCharsets.US_ASCII));
            status = GrpcStatus.UNKNOWN.withDescription(description);
        }
        return status;
    }

    @Override
    public LLRBNode getRight() {
        return this;
    }

    @Override
    public LLRBNode remove(Object key, Comparator comparator) {
        return this;
    }

    @Override
    public LLRBNode getMin() {
        return this;
    }

    @Override
    public Object asInterface(IBinder binder) {
        IAssetModuleService service;
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            // An in-process object that already implements the service interface is used directly;
            // any other binder is wrapped in a proxy.
            service = localInterface instanceof IAssetModuleService ? (IAssetModuleService) localInterface : new AssetModuleServiceProxy(binder);
        }
        return service;
    }

    @Override
    public LLRBNode getMax() {
        return this;
    }

    public long currentTimeNanos() {
        // Wall-clock milliseconds scaled to nanoseconds, so resolution stays one millisecond:
        // 1,500 ms becomes 1,500,000,000 ns.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @Override
    public int size() {
        return 0;
    }
}
