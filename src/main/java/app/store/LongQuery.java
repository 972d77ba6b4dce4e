/*
 * Splits a long IN list into SQL statements of at most 900 bound values each, head arguments
 * included, and separately decodes a stored blob into a batch of mutations. argsIter is public, so
 * the caller can keep calling nextSubquery until it runs out.
 */
package app.store;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import assertions.Assert;
import local.SqlDatabase;
import model.PendingBatch;
import remote.RemoteSerializer;
import util.SqlStrings;
import wire.WriteProto;

/** A query over a list of values, run in subqueries that stay under SQLite's limit of bound arguments. */
public final class LongQuery {
    private static final int LIMIT = 900;

    private final SqlDatabase db;
    private final String head;
    private final List headArgs;
    private final String tail;
    public final Iterator argsIter;

    public LongQuery(SqlDatabase db, List paths) {
        // Reads stored documents for the given paths; with no head arguments, all 900 slots go to
        // paths.
        this(db, "SELECT contents, read_time_seconds, read_time_nanos FROM remote_documents WHERE path IN (", Collections.emptyList(), paths, ") ORDER BY path");
    }

    public LongQuery(SqlDatabase db, String head, List headArgs, List args, String tail) {
        this.db = db;
        this.head = head;
        this.headArgs = headArgs;
        this.tail = tail;
        this.argsIter = args.iterator();
    }

    public SqliteDocumentStore nextSubquery() {
        ArrayList args = new ArrayList(headArgs);
        int count = 0;
        // For example, 2000 paths give subqueries of 900, 900 and 200 values; with two head
        // arguments, each subquery takes at most 898.
        while (argsIter.hasNext() && count < LIMIT - headArgs.size()) {
            args.add(argsIter.next());
            count++;
        }
        // The statement has one placeholder per taken value, between head and tail.
        SqliteDocumentStore query = db.query(head + SqlStrings.repeat("?", count, ", ") + tail);
        query.bind(args.toArray());
        return query;
    }

    public PendingBatch decodeBatch(int batchId, byte[] blob) {
        List writes = null;
        try {
            writes = (List) RemoteSerializer.parse(blob);
        } catch (InvalidProtocolBufferException e) {
            Assert.fail("MutationBatch failed to parse: %s", e);
        }
        RemoteSerializer serializer = new RemoteSerializer();
        ArrayList mutations = new ArrayList();
        // Each write is decoded in blob order, so the batch keeps the order stored in the blob.
        for (Object write : writes) {
            mutations.add(serializer.decodeMutation((WriteProto) write));
        }
        return new PendingBatch(batchId, mutations);
    }
}
