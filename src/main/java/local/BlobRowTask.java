/*
 * Turns one stored document row into a Document for a shared result map: the blob is parsed as a
 * MaybeDocument proto, decoded by the ProtoSerializer held in store.value, stamped with the row's
 * read time and put under its key.
 */
package local;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Map;

import app.store.SqliteDocumentStore;
import assertions.Assert;
import model.Document;
import model.SnapshotVersion;
import proto.MaybeDocument;
import serialization.ProtoSerializer;
import time.Timestamp;

public final class BlobRowTask implements Runnable {
    private final SqliteDocumentStore store;
    private final byte[] blob;
    private final int readTimeSeconds;
    private final int readTimeNanos;
    private final Map map;

    public BlobRowTask(SqliteDocumentStore store, byte[] blob, int readTimeSeconds, int readTimeNanos, Map map) {
        this.store = store;
        this.blob = blob;
        this.readTimeSeconds = readTimeSeconds;
        this.readTimeNanos = readTimeNanos;
        this.map = map;
    }

    @Override
    public void run() {
        try {
            Document document = ((ProtoSerializer) store.value).decodeMaybeDocument(MaybeDocument.parseFrom(blob));
            document.readTime = new SnapshotVersion(new Timestamp(readTimeSeconds, readTimeNanos));
            // Writers share this map, so each put locks the map object itself; anyone else
            // touching it must take the same lock.
            synchronized (map) {
                map.put(document.key, document);
            }
        } catch (InvalidProtocolBufferException e) {
            Assert.fail("MaybeDocument failed to parse: %s", e);
        }
    }
}
