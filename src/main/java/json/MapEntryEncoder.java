/*
 * An ObjectEncoder whose behavior is picked by an int. Type 1 writes a Map.Entry as two fields,
 * the KEY descriptor and then the VALUE descriptor from ProtobufDataEncoderContext. Every other
 * type throws EncodingException naming the object's canonical class name. JsonEncoder calls an
 * instance as its fallback encoder.
 */
package json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

public final class MapEntryEncoder implements ObjectEncoder {
    public final int type;

    public MapEntryEncoder(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1:
                // Writes a map entry as a key field followed by a value field.
                Map.Entry entry = (Map.Entry) obj;
                // Both fields go through add(FieldDescriptor, Object), so in JsonEncoder a null
                // key or value is dropped when skipNulls is set.
                ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                context.add(ProtobufDataEncoderContext.KEY, entry.getKey());
                context.add(ProtobufDataEncoderContext.VALUE, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
