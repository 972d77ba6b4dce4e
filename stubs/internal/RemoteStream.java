// Stands in for the transport stream that a delayed stream hands its work to.
package internal;

import rpc.Codec;

public abstract class RemoteStream {
    public CombinedSource source;
    public int version;
    public boolean closed;

    public abstract void setCodec(Codec codec);

    public abstract void start(StreamListener listener);

    public abstract void request(int count);

    public abstract void flush();

    public abstract void halfClose();
}
