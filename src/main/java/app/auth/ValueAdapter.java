/*
 * Adapter that plays one of three roles depending on which interface method is called, and each
 * method casts owner to a different type. apply hands a cursor row's blob to decodeBatch, then
 * continues a token task, and get rejects a pending batch. The int index is the batch id for apply
 * and get and the expected token version for then.
 */
package app.auth;

import android.database.Cursor;

import app.store.LongQuery;

import assertions.Assert;

import callbacks.TaskContinuation;
import callbacks.ValueSupplier;

import common.Formatter;

import local.BatchStore;
import local.DocumentsView;

import logging.Logger;

import model.PendingBatch;

import tasks.CompletableTask;
import tasks.Mapper;
import tasks.PendingTask;

public final class ValueAdapter implements Mapper, ValueSupplier, TaskContinuation {
    public final Object owner;
    public final int index;

    public ValueAdapter(int index, BatchStore store) {
        this.owner = store;
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        LongQuery source = (LongQuery) this.owner;
        Cursor cursor = (Cursor) obj;
        source.getClass();
        // Column 0 of the current row is read as a blob and decoded together with index.
        byte[] blob = cursor.getBlob(0);
        return source.decodeBatch(this.index, blob);
    }

    @Override
    public final Object then(PendingTask task) {
        AuthTokenProvider authTokenProvider = (AuthTokenProvider) this.owner;
        int version = this.index;
        synchronized (authTokenProvider) {
            // A mismatch means tokenVersion changed after index was captured, as AuthTokenListener
            // does when the dependency arrives. The result is then dropped and a fresh getToken
            // task is returned instead.
            if (version != authTokenProvider.tokenVersion) {
                Logger.log(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                return authTokenProvider.getToken();
            }
            if (!task.isSuccessful()) {
                Exception error = task.getException();
                CompletableTask failed = new CompletableTask();
                failed.setException(error);
                return failed;
            }
            Formatter.requireNonNull(task.getResult());
            throw null;
        }
    }

    @Override
    public final Object get() {
        int batchId;
        BatchStore store = (BatchStore) this.owner;
        batchId = this.index;
        PendingBatch batch = store.batchQueue.lookupBatch(batchId);
        Assert.hardAssert(batch != null, "Attempt to reject nonexistent batch!");
        // Queue removal and reference cleanup come before recalculation, so the documents returned
        // are computed after the batch is gone.
        store.batchQueue.removeBatch(batch);
        store.batchQueue.checkConsistency();
        store.references.removeBatchReferences(batchId);
        DocumentsView view = store.documentsView;
        view.recalculate(view.documentCache.getAll(batch.getKeys()));
        return store.documentsView.getDocuments(batch.getKeys());
    }
}
