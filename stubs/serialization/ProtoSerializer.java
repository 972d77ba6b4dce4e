// Stands in for the local serializer: a stored document message back to a document.
package serialization;

import model.Document;
import model.ObjectValue;
import proto.MaybeDocument;
import remote.RemoteSerializer;

public final class ProtoSerializer {
    public final RemoteSerializer remoteSerializer;

    public ProtoSerializer(RemoteSerializer remoteSerializer) {
        this.remoteSerializer = remoteSerializer;
    }

    public Document decodeMaybeDocument(MaybeDocument message) {
        Document document;
        if (message.noDocument != null) {
            document = new Document(3, remoteSerializer.decodeKey(message.noDocument.name), RemoteSerializer.decodeVersion(message.noDocument.readTime), null);
        } else if (message.document != null) {
            document = new Document(2, remoteSerializer.decodeKey(message.document.name), RemoteSerializer.decodeVersion(message.document.updateTime), new ObjectValue(message.document.fields));
        } else {
            document = Document.newUnknownDocument(remoteSerializer.decodeKey(message.unknownDocument.name), RemoteSerializer.decodeVersion(message.unknownDocument.version));
        }
        document.documentState = message.hasCommittedMutations ? 2 : 0;
        return document;
    }
}
