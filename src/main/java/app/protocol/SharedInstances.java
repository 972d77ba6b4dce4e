package app.protocol;

import a1.o_2;

import android.os.IBinder;
import android.os.IInterface;

import coroutines.context.h_2;

import com.google.android.gms.internal.measurement.b7;
import com.google.android.gms.internal.measurement.s6;
import com.google.android.gms.internal.measurement.z6;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import d1.g_2;
import d1.v_2;
import d1.w_2;
import d1.x_2;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import n2.c_2;

import app.protocol.a_2;

import p3.e1_2;
import p3.t1_2;

import r3.r5;

import t1.f_2;
import t1.u_2;

import u1.i_2;
import u1.j_2;
import u1.k_2;

import v.d_2;
import v.h2_2;
import v.j2_2;

public final class SharedInstances implements a_2, o_2, g_2, e1_2, f_2, r5, h_2, i_2, d_2, h2_2 {
    public static volatile SharedInstances defaultInstance;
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

    public SharedInstances(c_2 measurementSdk) {
        Objects.requireNonNull(measurementSdk);
        new ConcurrentHashMap<>();
    }

    /* Checks a byte range for well-formed UTF-8; a truncated trailing sequence counts as invalid. */
    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        for (; index < limit && bytes[index] >= 0; index++) {}
        boolean valid = true;
        int state;
        scan: {
            if (index < limit) {
                while (index < limit) {
                    int next = index + 1;
                    state = bytes[index];
                    fourByte: {
                        if (state < 0) {
                            malformed: {
                                if (state < -32) {
                                    if (next >= limit) {
                                        break scan;
                                    }
                                    if (state >= -62) {
                                        index = next + 1;
                                        if (bytes[next] <= -65) {
                                            continue;
                                        }
                                    }
                                } else {
                                    if (state < -16) {
                                        if (next < limit - 1) {
                                            int third = next + 1;
                                            byte second = bytes[next];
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
                                    SharedInstances processor = s6.a;
                                    state = bytes[next - 1];
                                    int remaining = limit - next;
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
            state = 0;
        }
        return state != 0 ? false : valid;
    }

    @Override
    public Object a() {
        List list = j2_2.a;
        ((b7) z6.n.a()).getClass();
        return ((Long) b7.n.b()).longValue();
    }

    @Override
    public int b(int value) {
        return value;
    }

    @Override
    public String c(String first, String second) {
        return null;
    }

    @Override
    public i_2 d() {
        return this;
    }

    @Override
    public i_2 e(Object key, Object value, Comparator comparator) {
        return new j_2(key, value);
    }

    @Override
    public Object f(u_2 container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public boolean g() {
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
    public i_2 h(u1.h_2 color, k_2 left, k_2 right) {
        return this;
    }

    @Override
    public byte[] i(Serializable serializable) {
        return ((t1_2) (Object) serializable).a.n;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /* Parses a one- or two-digit ASCII status code. */
    @Override
    public Object j(byte[] bytes) {
        int length = bytes.length;
        int offset = 0;
        t1_2 status;
        if (length == 1 && bytes[0] == 48) {
            status = t1_2.e;
        } else {
            int digits = bytes.length;
            parse: {
                int tens;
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
                    int code = last - 48 + tens;
                    List codes = t1_2.d;
                    if (code < codes.size()) {
                        return (t1_2) codes.get(code);
                    }
                }
            }
            String description = "Unknown code ".concat(new String(bytes, StandardCharsets.US_ASCII));
            status = t1_2.g.g(description);
        }
        return status;
    }

    @Override
    public i_2 k() {
        return this;
    }

    @Override
    public i_2 l(Object key, Comparator comparator) {
        return this;
    }

    @Override
    public i_2 m() {
        return this;
    }

    @Override
    public Object n(IBinder binder) {
        int ignored = w_2.b;
        x_2 service;
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
            service = localInterface instanceof x_2 ? (x_2) localInterface : new v_2(binder);
        }
        return service;
    }

    @Override
    public i_2 o() {
        return this;
    }

    public long currentTimeNanos() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @Override
    public int size() {
        return 0;
    }
}
