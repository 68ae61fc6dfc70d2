/*
 * A ValueEncoder chosen by an int: type 0 writes the object as a string, and any other type
 * unboxes it as a Boolean. An object of the wrong class fails the cast with ClassCastException.
 */
package json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class ValueWriter implements ValueEncoder {
    public final int type;

    public ValueWriter(int i) {
        this.type = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.type) {
            case 0:
                ((ValueEncoderContext) obj2).add((String) obj);
                return;
            default:
                ((ValueEncoderContext) obj2).add(((Boolean) obj).booleanValue());
                return;
        }
    }
}
