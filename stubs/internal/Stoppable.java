// Stands in for a client stream: its requests, flushes, close and listener.
package internal;

import rpc.Codec;

public interface Stoppable {
    void scheduleTask(int count);

    void setVersion(int version);

    void close();

    void setCodec(Codec codec);

    void startStream(StreamListener listener);

    void flush();
}
