package com.google.android.material.datepicker;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.store.SqliteDocumentStore;
import assertions.Assert;
import local.SqlDatabase;
import model.PendingBatch;
import remote.RemoteSerializer;
import util.SqlStrings;
import wire.WriteProto;

public final class d_2 {
    private static final int LIMIT = 900;

    private final SqlDatabase db;
    private final String head;
    private final List headArgs;
    private final String tail;
    public final Iterator f;

    public d_2(SqlDatabase db, List paths) {
        this(db, "SELECT contents, read_time_seconds, read_time_nanos FROM remote_documents WHERE path IN (", Collections.emptyList(), paths, ") ORDER BY path");
    }

    public d_2(SqlDatabase db, String head, List headArgs, List args, String tail) {
        this.db = db;
        this.head = head;
        this.headArgs = headArgs;
        this.tail = tail;
        this.f = args.iterator();
    }

    public SqliteDocumentStore m() {
        ArrayList args = new ArrayList(headArgs);
        int count = 0;
        while (f.hasNext() && count < LIMIT - headArgs.size()) {
            args.add(f.next());
            count++;
        }
        SqliteDocumentStore query = db.query(head + SqlStrings.repeat("?", count, ", ") + tail);
        query.bind(args.toArray());
        return query;
    }

    public PendingBatch l(int batchId, byte[] blob) {
        List writes = null;
        try {
            writes = (List) RemoteSerializer.parse(blob);
        } catch (InvalidProtocolBufferException e) {
            Assert.fail("MutationBatch failed to parse: %s", e);
        }
        RemoteSerializer serializer = new RemoteSerializer();
        ArrayList mutations = new ArrayList();
        for (Object write : writes) {
            mutations.add(serializer.decodeMutation((WriteProto) write));
        }
        return new PendingBatch(batchId, mutations);
    }
}
