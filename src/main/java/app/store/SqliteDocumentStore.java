/*
 * Acts as one object with several roles: the kind field and three untyped slots (database, state,
 * value) are read differently by each group of methods. As an SQLite statement it holds a database
 * and SQL text, takes arguments through bind, and offers rawQuery-based helpers that close their
 * cursor when done. The remote-document and overlay methods build such statements through
 * SqlDatabase.query, decode blob rows on a RowExecutor and flush it before returning a map. Other
 * instances use the same slots for reflective method calls, a JSON format lookup, query and
 * channel builders, tasks queued on an AsyncQueue, and a scheduled index backfill. Each method
 * casts the slots to the types its role expects, so callers must build the instance with the
 * matching constructor.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import local.BackfillConfig;
import local.BindArgs;
import local.BlobRowTask;
import local.DocumentCache;
import local.DocumentComparator;
import local.FirstOverlayRowCallback;
import local.IndexManager;
import local.Indexer;
import local.Lifecycle;
import local.OverlayRowCallback;
import local.OverlayRowTask;
import local.ReferenceTracker;
import local.SqlDatabase;
import local.Storage;
import local.TargetData;

import model.Aggregator;
import model.BasePath;
import model.Document;
import model.DocumentKey;
import model.DocumentMap;
import model.EntryComparator;
import model.QueryPosition;
import model.ResourcePath;
import model.SnapshotVersion;

import mutation.Mutation;
import mutation.MutationBuilder;
import mutation.Overlay;

import proto.MaybeDocument;
import proto.NoDocument;
import proto.UnknownDocument;

import remote.RemoteSerializer;

import com.google.protobuf.InvalidProtocolBufferException;
import proto.ProtoBuilder;
import proto.ProtoTimestamp;

import app.ui.callbacks.ResultMapper;

import com.google.android.gms.internal.measurement.EventBundle;

import util.RowExecutor;
import util.RowMapper;
import util.RowVisitor;
import util.SqlStrings;
import util.TaskExecutors;
import util.TaskScheduler;
import util.TaskType;

import tasks.ScheduledTask;

import assertions.Assert;

import api.ClientApi;

import auth.AuthType;
import auth.TokenResult;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

import time.Timestamp;

import serialization.ProtoSerializer;

import preconditions.Preconditions;

import wire.DocumentProto;
import wire.WriteProto;

import rpc.ChannelArgs;
import rpc.Codec;
import rpc.CursorOptions;
import rpc.CursorQuery;
import rpc.PendingQueue;
import rpc.QueryBuilder;
import rpc.RetryPolicy;
import rpc.Schema;
import rpc.Status;

import internal.AsyncQueue;
import internal.CombinedSource;
import internal.DelayedSource;
import internal.DualTask;
import internal.ListenerCleanup;
import internal.ListenerTask;
import internal.RemoteStream;
import internal.Results;
import internal.SocketSource;
import internal.StateTask;
import internal.Stoppable;
import internal.StreamListener;

import sources.ValueSource;

import options.TelemetryOptions;

import collections.ImmutableSortedMap;

import app.auth.User;

import tracking.SerialTask;
import tracking.TrackedSets;

public class SqliteDocumentStore implements DocumentCache, Storage, Lifecycle, Indexer, ViewBinding, Stoppable {
    /**
     * Primary collaborator, cast per role: the SQLiteDatabase for rawQuery, the SqlDatabase for
     * cache and overlay methods, an AsyncQueue for the enqueueing methods, a Schema for the
     * builders, a JSONObject for getFormatField, a required return type for findMethod, and the
     * backfill handle after start.
     */
    public Object database;
    /**
     * Second slot, cast per role: bound arguments or a cursor factory for rawQuery, the user id
     * string for overlay rows, an IndexManager for the remote-document methods, a RemoteStream for
     * stream methods, parameter types for findMethod, or a Set of pending keys.
     */
    public Object state;
    /**
     * Role selector set by every constructor; the int-only constructor uses it to pick defaults,
     * and clone uses it to decide whether to deep-copy.
     */
    public int kind;
    /**
     * Third slot, cast per role: the SQL text for rawQuery, the ProtoSerializer for document and
     * overlay encoding, the method name for findMethod, a list for the builders, or a
     * TaskScheduler for start.
     */
    public Object value;

    /**
     * Defaults to kind 4, which leaves all three slots null.
     */
    public SqliteDocumentStore() {
        this(4);
    }

    public SqliteDocumentStore(int i5) {
        this.kind = i5;
        // Kinds 4 and 12 get no defaults, so their slots stay null until assigned.
        if (i5 == 4 || i5 == 12) {
            return;
        }
        switch (i5) {
            case 15:
                this.database = Schema.EMPTY;
                // Kind 15 starts with an empty schema and a zero-row, two-column Object array, the
                // shape buildArgs casts state to.
                this.state = (Object[][]) Array.newInstance(Object.class, 0, 2);
                return;
            case 16:
                this.database = Schema.EMPTY;
                return;
            case 17:
                this.value = Collections.emptyList();
                this.database = Schema.EMPTY;
                return;
            default:
                // Any other kind gets fresh EventBundles in database and state and a new list in
                // value, the same layout clone reads for kind 2.
                this.database = new EventBundle("", 0L, null);
                this.state = new EventBundle("", 0L, null);
                this.value = new ArrayList();
                return;
        }
    }

    /**
     * Puts the two objects in database and value and leaves state null, so rawQuery on such an
     * instance runs without a cursor factory.
     */
    public SqliteDocumentStore(int i5, Object obj, Object obj2) {
        this.kind = i5;
        this.database = obj;
        this.value = obj2;
    }

    public SqliteDocumentStore(ClientApi clientApi, TelemetryOptions telemetryOptions) {
        this.kind = 1;
        this.state = "ClientTelemetry.API";
        this.database = clientApi;
        this.value = telemetryOptions;
    }

    public SqliteDocumentStore(EventBundle bundle) {
        this.kind = 2;
        this.database = bundle;
        // state gets bundle.clone() rather than the same reference, and value starts as an empty
        // list that clone fills with cloned entries.
        this.state = bundle.clone();
        this.value = new ArrayList();
    }

    public SqliteDocumentStore(Status status, Object obj) {
        this(status, obj, 0);
    }

    public SqliteDocumentStore(Status status, Object obj, int i5) {
        this.kind = 14;
        // A null status fails here, before any field is set.
        Preconditions.checkNotNull(status, "status");
        this.database = status;
        this.value = obj;
        this.state = null;
    }

    public SqliteDocumentStore(TrackedSets trackedSets) {
        this.kind = 5;
        this.database = trackedSets;
        this.value = new HashSet();
        this.state = new ArrayList();
    }

    public SqliteDocumentStore(Aggregator aggregator, MutationBuilder mutationBuilder, List list) {
        this.kind = 6;
        this.database = aggregator;
        this.state = mutationBuilder;
        this.value = list;
    }

    public SqliteDocumentStore(Object obj, Object obj2, Object obj3, int i5) {
        this.kind = i5;
        this.database = obj;
        this.value = obj2;
        this.state = obj3;
    }

    public SqliteDocumentStore(ValueSource v, ValueSource v1, RemoteStream remoteStream) {
        this.kind = 18;
        // The first source is wrapped in a DelayedSource and combined with the second; the
        // combined source is wired into the stream before the stream is stored, so the stream and
        // value hold the same CombinedSource.
        DelayedSource delayedSource = new DelayedSource(v);
        this.database = delayedSource;
        CombinedSource combinedSource = new CombinedSource(delayedSource, v1);
        this.value = combinedSource;
        remoteStream.source = combinedSource;
        this.state = remoteStream;
    }

    public SqliteDocumentStore(SocketSource socketSource, PendingQueue pendingQueue, RetryPolicy retryPolicy) {
        this.kind = 19;
        this.state = socketSource;
        this.database = pendingQueue;
        this.value = retryPolicy;
    }

    public SqliteDocumentStore(BackfillConfig backfillConfig, TaskScheduler taskScheduler) {
        this.kind = 7;
        this.state = backfillConfig;
        this.value = taskScheduler;
    }

    public SqliteDocumentStore(SqlDatabase sqlDatabase, ProtoSerializer protoSerializer, User user) {
        this.kind = 9;
        this.database = sqlDatabase;
        this.value = protoSerializer;
        // A null uid is stored as an empty string, which then fills the uid column of every
        // overlay row written and the uid filter of every overlay query.
        String str = user.uid;
        this.state = str == null ? "" : str;
    }

    /**
     * Walks up the superclass chain until it reaches a public class, since only a public class is
     * searched; bit 1 of the modifiers is the public flag. Returns null when the chain runs out,
     * the method is missing, or the method found is not public.
     */
    public static Method findPublicMethod(Class cls, String str, Class[] clsArr) {
        if (cls == null) {
            return null;
        }
        try {
            if ((cls.getModifiers() & 1) == 0) {
                return findPublicMethod(cls.getSuperclass(), str, clsArr);
            }
            Method method = cls.getMethod(str, clsArr);
            if ((method.getModifiers() & 1) != 0) {
                return method;
            }
            return null;
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }

    /**
     * Passes value, database and state to QueryBuilder, so it suits an instance built with a list,
     * a Schema and options in those slots.
     */
    public final QueryBuilder buildQuery() {
        return new QueryBuilder((List) this.value, (Schema) this.database, this.state);
    }

    public final CursorQuery buildCursorQuery() {
        return new CursorQuery((List) this.value, (Schema) this.database, (CursorOptions) this.state);
    }

    /**
     * Parses the blob as a WriteProto, decodes it to a Mutation through the serializer in value,
     * and pairs it with the batch id i5. A malformed blob goes to Assert.fail instead of
     * returning.
     */
    public final Overlay decodeOverlay(int i5, byte[] bArr) {
        try {
            WriteProto writeProto = WriteProto.parseFrom(bArr);
            Mutation mutation = ((RemoteSerializer) ((ProtoSerializer) this.value).remoteSerializer).decodeMutation(writeProto);
            return new Overlay(i5, mutation);
        } catch (InvalidProtocolBufferException e5) {
            Assert.fail("Overlay failed to parse: %s", e5);
            throw null;
        }
    }

    /**
     * Passes only the first row, if there is one, to the visitor and returns 1 when a row existed
     * or 0 for an empty result. If the visitor throws, the cursor is closed and any close failure
     * is attached as suppressed.
     */
    public final int processFirstRow(RowVisitor rowVisitor) {
        Cursor cursorM = rawQuery();
        boolean found;
        try {
            found = cursorM.moveToFirst();
            if (found) {
                rowVisitor.accept(cursorM);
            }
        } catch (Throwable th) {
            if (cursorM != null) {
                try {
                    cursorM.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        cursorM.close();
        return found ? 1 : 0;
    }

    /**
     * Works like processFirstRow but returns the mapper's result for the first row, or null for an
     * empty result; getOverlay relies on that null when an overlay is missing.
     */
    public final Object mapFirstRow(RowMapper rowMapper) {
        Cursor cursorM = rawQuery();
        Object objQ = null;
        try {
            if (cursorM.moveToFirst()) {
                objQ = rowMapper.apply(cursorM);
            }
        } catch (Throwable th) {
            if (cursorM != null) {
                try {
                    cursorM.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        cursorM.close();
        return objQ;
    }

    /**
     * Visits every row in order and returns how many it visited: three rows give 3, an empty
     * result gives 0.
     */
    public final int forEachRow(RowVisitor rowVisitor) {
        Cursor cursorM = rawQuery();
        int count = 0;
        while (cursorM.moveToNext()) {
            try {
                count++;
                rowVisitor.accept(cursorM);
            } catch (Throwable th) {
                if (cursorM != null) {
                    try {
                        cursorM.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        }
        cursorM.close();
        return count;
    }

    /**
     * Builds one SELECT per collection path, joined by UNION and ordered by read time then path.
     * Together they return documents directly inside the collections that come after
     * queryPosition, capped at i5. Each SELECT takes nine arguments and the LIMIT one more, so two
     * paths need 2 × 9 + 1 = 19 arguments. Rows are decoded through addBlobRowWithTimes.
     */
    public final HashMap queryRemoteDocuments(List list, QueryPosition queryPosition, int i5) {
        Timestamp timestamp2 = queryPosition.readTime.timestamp;
        StringBuilder sbRepeat = SqlStrings.repeat("SELECT contents, read_time_seconds, read_time_nanos, path FROM remote_documents WHERE path >= ? AND path < ? AND path_length = ? AND (read_time_seconds > ? OR ( read_time_seconds = ? AND read_time_nanos > ?) OR ( read_time_seconds = ? AND read_time_nanos = ? and path > ?)) ", list.size(), " UNION ");
        sbRepeat.append("ORDER BY read_time_seconds, read_time_nanos, path LIMIT ?");
        Object[] objArr = new Object[(list.size() * 9) + 1];
        Iterator it = list.iterator();
        int i8 = 0;
        while (it.hasNext()) {
            ResourcePath resourcePath = (ResourcePath) it.next();
            // Lower bound of the path range: the encoded collection path itself.
            String strEncode = Results.encode(resourcePath);
            int i9 = i8 + 1;
            objArr[i8] = strEncode;
            int i10 = i9 + 1;
            // The exclusive upper bound is the encoded path with its trailing separator incremented.
            StringBuilder successor = new StringBuilder(strEncode);
            int lastIndex = successor.length() - 1;
            int lastChar = successor.charAt(lastIndex);
            // The assert keeps the precondition that the encoding ends in character 1. Bumping
            // that character to 2 gives a string greater than every encoding that extends this
            // prefix, so [encoded, successor) covers the collection and everything below it.
            Assert.hardAssert(lastChar == 1, "successor may only operate on paths generated by encode");
            lastChar++;
            successor.setCharAt(lastIndex, (char) lastChar);
            objArr[i9] = successor.toString();
            int i11 = i10 + 1;
            // A document directly in the collection has one more segment than the collection path,
            // which drops deeper descendants that the range still matches; for example, a
            // 3-segment collection keeps only 4-segment paths.
            objArr[i10] = Integer.valueOf(resourcePath.length() + 1);
            int i12 = i11 + 1;
            // The next six arguments fill the read-time test: greater seconds, or equal seconds
            // with greater nanos, or an equal read time with a path after the position's document
            // key.
            objArr[i11] = Long.valueOf(timestamp2.seconds);
            int i13 = i12 + 1;
            long j5 = timestamp2.seconds;
            objArr[i12] = Long.valueOf(j5);
            int i14 = i13 + 1;
            int i15 = timestamp2.nanos;
            objArr[i13] = Integer.valueOf(i15);
            int i16 = i14 + 1;
            objArr[i14] = Long.valueOf(j5);
            int i17 = i16 + 1;
            objArr[i16] = Integer.valueOf(i15);
            objArr[i17] = Results.encode(queryPosition.documentKey.path);
            i8 = i17 + 1;
        }
        // The final slot is the single LIMIT applied to the whole UNION.
        objArr[i8] = Integer.valueOf(i5);
        RowExecutor rowExecutor = new RowExecutor();
        HashMap map = new HashMap();
        // SqlDatabase.query returns a statement of this class, and bind stores the arguments it
        // will run with.
        SqliteDocumentStore query = ((SqlDatabase) this.database).query(sbRepeat.toString());
        query.bind(objArr);
        Cursor cursorRawQuery = query.rawQuery();
        try {
            while (cursorRawQuery.moveToNext()) {
                addBlobRowWithTimes(rowExecutor, map, cursorRawQuery);
            }
        } catch (Throwable th) {
            if (cursorRawQuery != null) {
                try {
                    cursorRawQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        cursorRawQuery.close();
        // Flushed after the cursor is closed and before the map is returned, as in every method
        // here that decodes rows on a RowExecutor.
        rowExecutor.flush();
        return map;
    }

    /**
     * Looks up the method named in value with the parameter types in state. A non-null class in
     * database also requires the return type to be assignable to it. Any miss gives null,
     * including a null name.
     */
    public final Method findMethod(Class cls) {
        Method methodA;
        String str = (String) this.value;
        if (str == null || (methodA = findPublicMethod(cls, str, (Class[]) this.state)) == null) {
            return null;
        }
        Class cls2 = (Class) this.database;
        if (cls2 == null || cls2.isAssignableFrom(methodA.getReturnType())) {
            return methodA;
        }
        return null;
    }

    /**
     * Reads a string from the nested "format" object of the JSONObject in database, returning null
     * when either that object or the key is absent.
     */
    public final String getFormatField(String str) {
        JSONObject format = ((JSONObject) this.database).optJSONObject("format");
        if (format == null) {
            return null;
        }
        if (format.has(str)) {
            return format.optString(str);
        }
        return null;
    }

    /**
     * With bound arguments or a factory in state, the query goes through rawQueryWithFactory;
     * otherwise the SQL in value runs with no selection arguments.
     */
    public final Cursor rawQuery() {
        if (this.state != null) {
            return ((SQLiteDatabase) this.database).rawQueryWithFactory((SQLiteDatabase.CursorFactory) this.state, (String) this.value, null, null);
        }
        return ((SQLiteDatabase) this.database).rawQuery((String) this.value, null);
    }

    /**
     * Calls the resolved method and lets an InvocationTargetException from the target escape. A
     * method that cannot be resolved, or an access failure, becomes an AssertionError.
     */
    public final Object invoke(Object obj, Object... objArr) throws InvocationTargetException {
        Method methodL = findMethod(obj.getClass());
        if (methodL != null) {
            try {
                return methodL.invoke(obj, objArr);
            } catch (IllegalAccessException e5) {
                AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + methodL.toString());
                assertionError.initCause(e5);
                throw assertionError;
            }
        }
        throw new AssertionError("Method " + ((String) this.value) + " not supported for object " + obj);
    }

    /**
     * Best-effort call: a method that cannot be found or accessed is skipped without error. An
     * exception thrown by the target is rethrown as is when unchecked, and otherwise wrapped in an
     * AssertionError.
     */
    public final void invokeOptional(Object obj, Object... objArr) {
        try {
            Method methodL = findMethod(obj.getClass());
            if (methodL != null) {
                try {
                    methodL.invoke(obj, objArr);
                } catch (IllegalAccessException unused) {
                }
            }
        } catch (InvocationTargetException e5) {
            Throwable targetException = e5.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * Same as invoke but unwraps a target exception: unchecked ones are rethrown unchanged and
     * checked ones are wrapped in an AssertionError, so callers need no throws clause.
     */
    public final Object invokeWithoutCheckedException(Object obj, Object... objArr) {
        try {
            return invoke(obj, objArr);
        } catch (InvocationTargetException e5) {
            Throwable targetException = e5.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw ((RuntimeException) targetException);
            }
            AssertionError assertionError = new AssertionError("Unexpected exception");
            assertionError.initCause(targetException);
            throw assertionError;
        }
    }

    /**
     * Tells whether the statement returns no rows. Only the first row is checked, and the cursor
     * is closed on both the normal and the failing path.
     */
    public final boolean isEmpty() {
        Cursor cursorM = rawQuery();
        try {
            boolean z = !cursorM.moveToFirst();
            cursorM.close();
            return z;
        } catch (Throwable th) {
            if (cursorM != null) {
                try {
                    cursorM.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
    }

    public final boolean isPinned(DocumentKey documentKey) {
        ((ReferenceTracker) this.value).getClass();
        throw null;
    }

    // The last row is decoded on the calling thread; earlier rows go to the row executor.
    public final void addOverlayRow(RowExecutor rowExecutor, Map map, Cursor cursor) {
        // Column 0 is the encoded overlay mutation and column 1 its largest batch id, matching the
        // overlay SELECTs below.
        byte[] blob = cursor.getBlob(0);
        int largestBatchId = cursor.getInt(1);
        (cursor.isLast() ? TaskExecutors.DIRECT : rowExecutor).execute(new OverlayRowTask(this, blob, largestBatchId, map));
    }

    /**
     * Columns 0 to 2 are contents, read-time seconds and read-time nanos, in the order
     * queryRemoteDocuments selects them. As with overlay rows, the last row is decoded directly
     * and earlier ones are queued.
     */
    public final void addBlobRowWithTimes(RowExecutor rowExecutor, Map map, Cursor cursor) {
        byte[] blob = cursor.getBlob(0);
        int readTimeSeconds = cursor.getInt(1);
        int readTimeNanos = cursor.getInt(2);
        (cursor.isLast() ? TaskExecutors.DIRECT : rowExecutor).execute(new BlobRowTask(this, blob, readTimeSeconds, readTimeNanos, map));
    }

    /**
     * Fetches overlays for the given document ids within one collection. An empty id list returns
     * before any query, which also absorbs the first call from getOverlays, made with the empty
     * collection path. The LongQuery keeps uid and the encoded path as fixed arguments and yields
     * subqueries over the ids until its argument iterator is used up.
     */
    public final void addOverlaysForCollection(HashMap map, RowExecutor rowExecutor, ResourcePath collectionPath, ArrayList documentIds) {
        if (documentIds.isEmpty()) {
            return;
        }
        LongQuery batches = new LongQuery((SqlDatabase) this.database,
                "SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id IN (",
                Arrays.asList(new Object[]{(String) this.state, Results.encode(collectionPath)}), documentIds, ")");
        while (batches.argsIter.hasNext()) {
            batches.nextSubquery().forEachRow(new OverlayRowCallback(this, rowExecutor, map, 0));
        }
    }

    /**
     * Rejects an empty list and stores an unmodifiable copy, so later changes to the caller's list
     * are not seen here.
     */
    public final void setAddresses(List list) {
        Preconditions.checkArgument("addrs is empty", !list.isEmpty());
        this.value = Collections.unmodifiableList(new ArrayList(list));
    }

    /**
     * Hands the work to the AsyncQueue in database as a serial task carrying i5, instead of
     * running it on the calling thread.
     */
    @Override
    public final void scheduleTask(int i5) {
        ((AsyncQueue) this.database).enqueue(new SerialTask(this, new ScheduledTask(this, i5, 2)));
    }

    /**
     * Deletes stored rows with DELETE statements of at most 900 paths each; for example, 2,000
     * keys run as 900, 900 and 200. Each key is then passed to the index manager as an unknown
     * document at version NONE. An empty list does nothing.
     */
    @Override
    public final void removeAllDocuments(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        ImmutableSortedMap documentMap = DocumentMap.EMPTY;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            DocumentKey documentKey = (DocumentKey) it.next();
            arrayList2.add(Results.encode(documentKey.path));
            documentMap = documentMap.insert(documentKey, Document.newUnknownDocument(documentKey, SnapshotVersion.NONE));
        }
        SqlDatabase sqlDatabase = (SqlDatabase) this.database;
        List listEmptyList = Collections.emptyList();
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            ArrayList arrayList3 = new ArrayList(listEmptyList);
            int i5 = 0;
            // No fixed arguments come before the paths, so each batch can take the full 900.
            while (it2.hasNext() && i5 < 900 - listEmptyList.size()) {
                arrayList3.add(it2.next());
                i5++;
            }
            Object[] array = arrayList3.toArray();
            sqlDatabase.execute("DELETE FROM remote_documents WHERE path IN (" + SqlStrings.repeat("?", array.length, ", ") + ")", array);
        }
        ((IndexManager) this.state).updateIndexEntries(documentMap);
    }

    /**
     * Stores the version on the RemoteStream held in state.
     */
    @Override
    public final void setVersion(int i5) {
        ((RemoteStream) this.state).version = i5;
    }

    /**
     * Kind 2 is deep-copied: a new instance is built from a clone of the database bundle, and each
     * bundle in value is cloned into it. Every other kind falls back to Object.clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 2:
                SqliteDocumentStore sqliteDocumentStore = new SqliteDocumentStore(((EventBundle) this.database).clone());
                Iterator it = ((List) this.value).iterator();
                while (it.hasNext()) {
                    ((List) sqliteDocumentStore.value).add(((EventBundle) it.next()).clone());
                }
                return sqliteDocumentStore;
            default:
                return super.clone();
        }
    }

    /**
     * The stream is marked closed before the close task is queued, so the flag is already set when
     * close returns.
     */
    @Override
    public final void close() {
        ((RemoteStream) this.state).closed = true;
        ((AsyncQueue) this.database).enqueue(new SerialTask(this, new StateTask(this, 1)));
    }

    /**
     * Single-key lookup through getAll, which seeds every requested key with a NoDocument, so the
     * key has an entry even when no row is stored.
     */
    @Override
    public final Document getDocument(DocumentKey documentKey) {
        return (Document) getAll(Collections.singletonList(documentKey)).get(documentKey);
    }

    /**
     * Expands the collection group str into one path per parent known to the index manager. Up to
     * 99 paths go in one UNION (99 × 9 = 891 arguments, under 900). Larger sets run in chunks of
     * 100, each with its own limit. The merged result is then sorted with the query-position
     * comparator and cut to the first i5 entries when it exceeds the limit.
     */
    @Override
    public final Map getDocumentsMatching(String str, QueryPosition queryPosition, int i5) {
        List collectionParents = ((IndexManager) this.state).getCollectionParents(str);
        ArrayList arrayList = new ArrayList(collectionParents.size());
        Iterator it = collectionParents.iterator();
        while (it.hasNext()) {
            arrayList.add((ResourcePath) ((ResourcePath) it.next()).append(str));
        }
        // With no parents there is nothing to query, so an empty map is returned.
        if (arrayList.isEmpty()) {
            return Collections.emptyMap();
        }
        if (arrayList.size() * 9 < 900) {
            return queryRemoteDocuments(arrayList, queryPosition, i5);
        }
        HashMap map = new HashMap();
        // For example, 250 paths run as 0–99, 100–199 and 200–249.
        for (int i6 = 0; i6 < arrayList.size(); i6 += 100) {
            map.putAll(queryRemoteDocuments(arrayList.subList(i6, Math.min(arrayList.size(), i6 + 100)), queryPosition, i5));
        }
        DocumentComparator documentComparator = QueryPosition.COMPARATOR;
        if (map.size() <= i5) {
            return map;
        }
        ArrayList arrayList2 = new ArrayList(map.entrySet());
        Collections.sort(arrayList2, new EntryComparator(documentComparator, 1));
        HashMap map2 = new HashMap();
        for (int i7 = 0; i7 < i5; i7++) {
            map2.put(((Map.Entry) arrayList2.get(i7)).getKey(), ((Map.Entry) arrayList2.get(i7)).getValue());
        }
        return map2;
    }

    /**
     * Queries one collection with Integer.MAX_VALUE as the limit, so no practical row cap applies.
     */
    @Override
    public final HashMap getDocumentsInCollection(ResourcePath resourcePath, QueryPosition queryPosition) {
        return queryRemoteDocuments(Collections.singletonList(resourcePath), queryPosition, Integer.MAX_VALUE);
    }

    /**
     * Rejects a read time of NONE, then serializes the document into a MaybeDocument. Type flag 3
     * selects NoDocument with the version as read time. A found document keeps its fields and
     * update time. Type flag 4 selects UnknownDocument, and anything else fails. The row is then
     * upserted with its path, segment count and read time, and the key's collection path is
     * recorded as a collection parent.
     */
    @Override
    public final void addDocument(Document document, SnapshotVersion snapshotVersion) {
        Assert.hardAssert(!snapshotVersion.equals(SnapshotVersion.NONE), "Cannot add document to the RemoteDocumentCache with a read time of zero");
        ProtoSerializer protoSerializer = (ProtoSerializer) this.value;
        protoSerializer.getClass();
        ProtoBuilder maybeDocumentBuilder = MaybeDocument.newBuilder();
        boolean zHasFlag = Flags.hasFlag(document.type, 3);
        DocumentKey key = document.key;
        if (zHasFlag) {
            ProtoBuilder noDocumentBuilder = NoDocument.newBuilder();
            String encodedKey = ((RemoteSerializer) protoSerializer.remoteSerializer).encodeKey(key);
            noDocumentBuilder.copyOnWrite();
            NoDocument.setName((NoDocument) noDocumentBuilder.instance, encodedKey);
            RemoteSerializer remoteSerializer = (RemoteSerializer) protoSerializer.remoteSerializer;
            Timestamp timestamp = document.version.timestamp;
            remoteSerializer.getClass();
            ProtoTimestamp protoTimestamp = RemoteSerializer.encodeTimestamp(timestamp);
            noDocumentBuilder.copyOnWrite();
            NoDocument.setReadTime((NoDocument) noDocumentBuilder.instance, protoTimestamp);
            NoDocument message = (NoDocument) noDocumentBuilder.build();
            maybeDocumentBuilder.copyOnWrite();
            MaybeDocument.setNoDocument((MaybeDocument) maybeDocumentBuilder.instance, message);
        } else if (document.isFoundDocument()) {
            ProtoBuilder foundDocumentBuilder = DocumentProto.newBuilder();
            String encodedKey = ((RemoteSerializer) protoSerializer.remoteSerializer).encodeKey(key);
            foundDocumentBuilder.copyOnWrite();
            DocumentProto.setName((DocumentProto) foundDocumentBuilder.instance, encodedKey);
            Map fieldsMap = document.data.toProto().getMapValue().getFieldsMap();
            foundDocumentBuilder.copyOnWrite();
            DocumentProto.getMutableFieldsMap((DocumentProto) foundDocumentBuilder.instance).putAll(fieldsMap);
            Timestamp timestamp2 = document.version.timestamp;
            ((RemoteSerializer) protoSerializer.remoteSerializer).getClass();
            ProtoTimestamp protoTimestamp2 = RemoteSerializer.encodeTimestamp(timestamp2);
            foundDocumentBuilder.copyOnWrite();
            DocumentProto.setUpdateTime((DocumentProto) foundDocumentBuilder.instance, protoTimestamp2);
            DocumentProto message2 = (DocumentProto) foundDocumentBuilder.build();
            maybeDocumentBuilder.copyOnWrite();
            MaybeDocument.setDocument((MaybeDocument) maybeDocumentBuilder.instance, message2);
        } else {
            if (!Flags.hasFlag(document.type, 4)) {
                Assert.fail("Cannot encode invalid document %s", document);
                throw null;
            }
            ProtoBuilder unknownDocumentBuilder = UnknownDocument.newBuilder();
            String encodedKey = ((RemoteSerializer) protoSerializer.remoteSerializer).encodeKey(key);
            unknownDocumentBuilder.copyOnWrite();
            UnknownDocument.setName((UnknownDocument) unknownDocumentBuilder.instance, encodedKey);
            RemoteSerializer remoteSerializer2 = (RemoteSerializer) protoSerializer.remoteSerializer;
            Timestamp timestamp3 = document.version.timestamp;
            remoteSerializer2.getClass();
            ProtoTimestamp protoTimestamp3 = RemoteSerializer.encodeTimestamp(timestamp3);
            unknownDocumentBuilder.copyOnWrite();
            UnknownDocument.setVersion((UnknownDocument) unknownDocumentBuilder.instance, protoTimestamp3);
            UnknownDocument message3 = (UnknownDocument) unknownDocumentBuilder.build();
            maybeDocumentBuilder.copyOnWrite();
            MaybeDocument.setUnknownDocument((MaybeDocument) maybeDocumentBuilder.instance, message3);
        }
        // The documentState flag 2 becomes hasCommittedMutations for every form.
        boolean zHasFlag2 = Flags.hasFlag(document.documentState, 2);
        maybeDocumentBuilder.copyOnWrite();
        MaybeDocument.setHasCommittedMutations((MaybeDocument) maybeDocumentBuilder.instance, zHasFlag2);
        MaybeDocument maybeDocument = (MaybeDocument) maybeDocumentBuilder.build();
        SqlDatabase sqlDatabase = (SqlDatabase) this.database;
        Object[] objArr = new Object[5];
        objArr[0] = Results.encode(key.path);
        // path_length holds the segment count that queryRemoteDocuments compares with the
        // collection length plus one.
        objArr[1] = Integer.valueOf(key.path.length());
        Timestamp timestamp4 = snapshotVersion.timestamp;
        objArr[2] = Long.valueOf(timestamp4.seconds);
        objArr[3] = Integer.valueOf(timestamp4.nanos);
        objArr[4] = maybeDocument.toByteArray();
        sqlDatabase.execute("INSERT OR REPLACE INTO remote_documents (path, path_length, read_time_seconds, read_time_nanos, contents) VALUES (?, ?, ?, ?, ?)", objArr);
        ((IndexManager) this.state).addCollectionParent(key.getCollectionPath());
    }

    @Override
    public final View getRoot() {
        return (ConstraintLayout) this.database;
    }

    /**
     * Upserts one overlay row per entry, each tagged with the uid and batch id i5. The group is
     * the second-to-last segment: key rooms/r1/messages/m1 gives group messages, collection path
     * rooms/r1/messages and document id m1. A null mutation throws a NullPointerException naming
     * the key.
     */
    @Override
    public final void saveOverlays(HashMap map, int i5) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            DocumentKey key = (DocumentKey) entry.getKey();
            Mutation mutation = (Mutation) entry.getValue();
            Object[] args = {key};
            if (mutation == null) {
                throw new NullPointerException(String.format(Locale.US, "null value for key: %s", args));
            }
            BasePath path = key.path;
            String collectionGroup = path.getSegment(path.length() - 2);
            BasePath documentPath = key.path;
            String collectionPath = Results.encode((ResourcePath) documentPath.popLast());
            String documentId = documentPath.getLastSegment();
            ((SqlDatabase) this.database)
                    .execute("INSERT OR REPLACE INTO document_overlays (uid, collection_group, collection_path, document_id, largest_batch_id, overlay_mutation) VALUES (?, ?, ?, ?, ?, ?)",
                    (String) this.state, collectionGroup, collectionPath, documentId, i5, ((RemoteSerializer) ((ProtoSerializer) this.value).remoteSerializer).encodeMutation(mutation).toByteArray());
        }
    }

    /**
     * Keys must be in natural order so that keys of one collection sit next to each other. Each
     * run sharing a collection path becomes one addOverlaysForCollection call; for example, a/1,
     * a/2, b/1 gives one call for a with ids 1 and 2 and one for b with id 1.
     */
    @Override
    public final HashMap getOverlays(TreeSet treeSet) {
        Assert.hardAssert(treeSet.comparator() == null, "getOverlays() requires natural order");
        HashMap map = new HashMap();
        RowExecutor rowExecutor = new RowExecutor();
        ResourcePath collectionPath = ResourcePath.EMPTY;
        ArrayList documentIds = new ArrayList();
        for (DocumentKey documentKey : (TreeSet<DocumentKey>) treeSet) {
            if (!collectionPath.equals(documentKey.getCollectionPath())) {
                addOverlaysForCollection(map, rowExecutor, collectionPath, documentIds);
                collectionPath = documentKey.getCollectionPath();
                documentIds.clear();
            }
            documentIds.add(documentKey.path.getLastSegment());
        }
        // The last group has no later key to trigger it, so it is fetched here.
        addOverlaysForCollection(map, rowExecutor, collectionPath, documentIds);
        rowExecutor.flush();
        return map;
    }

    @Override
    public final void removeTarget(TargetData targetData) {
        ((ReferenceTracker) this.value).getClass();
        int targetId = targetData.targetId;
        throw null;
    }

    /**
     * Returns overlays of a collection group with batch ids above sinceBatchId, ordered by batch
     * id, collection path and document id, and capped at count rows. The one-element arrays let
     * the first callback report a position back. When they stay null the map is returned as is;
     * otherwise a second query adds rows of the reported batch id that sort after the reported
     * collection path and document id.
     */
    @Override
    public final HashMap getOverlaysForCollectionGroup(int sinceBatchId, int count, String collectionGroup) {
        HashMap map = new HashMap();
        String[] collectionPaths = new String[1];
        String[] documentIds = new String[1];
        int[] batchIds = new int[1];
        RowExecutor rowExecutor = new RowExecutor();
        SqliteDocumentStore query = ((SqlDatabase) this.database)
                .query("SELECT overlay_mutation, largest_batch_id, collection_path, document_id  FROM document_overlays WHERE uid = ? AND collection_group = ? AND largest_batch_id > ? ORDER BY largest_batch_id, collection_path, document_id LIMIT ?");
        query.bind((String) this.state, collectionGroup, sinceBatchId, count);
        query.forEachRow(new FirstOverlayRowCallback(this, batchIds, collectionPaths, documentIds, rowExecutor, map));
        if (collectionPaths[0] == null) {
            return map;
        }
        SqliteDocumentStore remainingQuery = ((SqlDatabase) this.database)
                .query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_group = ? AND (collection_path > ? OR (collection_path = ? AND document_id > ?)) AND largest_batch_id = ?");
        Object[] objArr = new Object[6];
        objArr[0] = (String) this.state;
        objArr[1] = collectionGroup;
        // The same path fills both the strict collection_path > ? test and the equality test
        // paired with document_id > ?.
        objArr[3] = objArr[2] = collectionPaths[0];
        objArr[4] = documentIds[0];
        objArr[5] = batchIds[0];
        remainingQuery.bind(objArr);
        remainingQuery.forEachRow(new OverlayRowCallback(this, rowExecutor, map, 2));
        rowExecutor.flush();
        return map;
    }

    @Override
    public final void setSink(ReferenceTracker sink) {
        this.database = sink;
    }

    @Override
    public final void setIndexManager(IndexManager indexManager) {
        this.state = indexManager;
    }

    /**
     * Returns every overlay in one collection whose batch id is strictly above sinceBatchId, with
     * no row limit.
     */
    @Override
    public final HashMap getOverlaysForCollection(ResourcePath resourcePath, int sinceBatchId) {
        HashMap map = new HashMap();
        RowExecutor rowExecutor = new RowExecutor();
        SqliteDocumentStore query = ((SqlDatabase) this.database)
                .query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND largest_batch_id > ?");
        query.bind((String) this.state, Results.encode(resourcePath), sinceBatchId);
        query.forEachRow(new OverlayRowCallback(this, rowExecutor, map, 1));
        rowExecutor.flush();
        return map;
    }

    /**
     * Removes this uid's overlay rows saved under that batch id, across all collections.
     */
    @Override
    public final void removeOverlaysForBatchId(int batchId) {
        ((SqlDatabase) this.database).execute("DELETE FROM document_overlays WHERE uid = ? AND largest_batch_id = ?", (String) this.state, batchId);
    }

    /**
     * Looks up the overlay by encoded parent path and last segment, the same split saveOverlays
     * writes, and returns null when no row exists.
     */
    @Override
    public final Overlay getOverlay(DocumentKey documentKey) {
        String collectionPath = Results.encode((ResourcePath) documentKey.path.popLast());
        String documentId = documentKey.path.getLastSegment();
        SqliteDocumentStore query = ((SqlDatabase) this.database)
                .query("SELECT overlay_mutation, largest_batch_id FROM document_overlays WHERE uid = ? AND collection_path = ? AND document_id = ?");
        query.bind((String) this.state, collectionPath, documentId);
        return (Overlay) query.mapFirstRow(new ResultMapper(7, this));
    }

    @Override
    public final void addPending(DocumentKey documentKey) {
        ((Set) this.state).add(documentKey);
    }

    /**
     * Returns the constant -1 whatever the instance holds.
     */
    @Override
    public final long getSequenceNumber() {
        return -1L;
    }

    @Override
    public final void updatePending(DocumentKey documentKey) {
        if (isPinned(documentKey)) {
            ((Set) this.state).remove(documentKey);
        } else {
            ((Set) this.state).add(documentKey);
        }
    }

    /**
     * Schedules the index backfill after BACKFILL_DELAY and keeps the returned handle in database,
     * replacing whatever was there.
     */
    @Override
    public final void start() {
        long j5 = BackfillConfig.BACKFILL_DELAY;
        this.database = ((TaskScheduler) this.value).schedule(TaskType.INDEX_BACKFILL, j5, new BackfillTask(this));
    }

    /**
     * Seeds the result with a NoDocument for each key, then reads stored rows for the encoded
     * paths through LongQuery subqueries, closing each cursor before moving on. Duplicate keys
     * share one map entry.
     */
    @Override
    public final HashMap getAll(Iterable iterable) {
        HashMap map = new HashMap();
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            DocumentKey documentKey = (DocumentKey) it.next();
            arrayList.add(Results.encode(documentKey.path));
            map.put(documentKey, Document.newNoDocument(documentKey));
        }
        LongQuery batches = new LongQuery((SqlDatabase) this.database, arrayList);
        RowExecutor rowExecutor = new RowExecutor();
        while (batches.argsIter.hasNext()) {
            Cursor cursorRawQuery = batches.nextSubquery().rawQuery();
            try {
                while (cursorRawQuery.moveToNext()) {
                    addBlobRowWithTimes(rowExecutor, map, cursorRawQuery);
                }
            } catch (Throwable th) {
                if (cursorRawQuery != null) {
                    try {
                        cursorRawQuery.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursorRawQuery.close();
        }
        rowExecutor.flush();
        return map;
    }

    @Override
    public final void setCodec(Codec codec) {
        ((RemoteStream) this.state).setCodec(codec);
    }

    /**
     * Replaces any earlier arguments; rawQuery then runs with them through rawQueryWithFactory
     * instead of as a plain query.
     */
    public final void bind(Object... objArr) {
        this.state = new BindArgs(objArr);
    }

    /**
     * Enqueues the listener task together with a cleanup tied to the same listener.
     */
    @Override
    public final void startStream(StreamListener streamListener) {
        ((AsyncQueue) this.database).enqueue(new DualTask(this, new ListenerTask(1, this, streamListener), new ListenerCleanup(streamListener)));
    }

    /**
     * Requires an expiration timestamp in value; a null one throws, naming the missing property.
     * The token text and auth type are passed through without checks.
     */
    public final TokenResult buildToken() {
        String strConcat = ((Long) this.value) == null ? " tokenExpirationTimestamp" : "";
        if (strConcat.isEmpty()) {
            return new TokenResult((String) this.database, (Long) this.value, (AuthType) this.state);
        }
        throw new IllegalStateException("Missing required properties:".concat(strConcat));
    }

    /**
     * Passes value, database and state to ChannelArgs; kind 15's defaults supply an empty schema
     * and an empty two-column array.
     */
    public final ChannelArgs buildArgs() {
        return new ChannelArgs((List) this.value, (Schema) this.database, (Object[][]) this.state);
    }

    /**
     * Queues a StateTask built with 0; close queues one built with 1 after setting the closed
     * flag.
     */
    @Override
    public final void flush() {
        ((AsyncQueue) this.database).enqueue(new SerialTask(this, new StateTask(this, 0)));
    }
}
