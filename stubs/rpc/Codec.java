// Stands in for a stream's message codec (compressor).
package rpc;

public interface Codec {
}
