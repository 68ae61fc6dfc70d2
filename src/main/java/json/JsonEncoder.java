/*
 * Streams objects as JSON through android.util.JsonWriter and acts as both the object context and
 * the value context of the Firebase encoders API. writeValue picks a form by runtime type. Null,
 * numbers, arrays, collections and string-keyed maps are written directly. Other classes go to a
 * registered ObjectEncoder, wrapped in braces, or to a registered ValueEncoder. Enums become codes
 * or names, and anything left goes to the fallback encoder inside braces. Encoders call back
 * through the add methods, which write a field name and then its value, so nested objects recurse
 * through writeValue.
 */
package json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonEncoder implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Looked up by exact runtime class, so a subclass of a registered class does not match.
     */
    public final Map<Class<?>, ObjectEncoder> objectEncoders;
    public final ObjectEncoder fallbackEncoder;
    public final boolean active = true;
    public final JsonWriter writer;
    /**
     * When set, null-valued fields are left out instead of written as null. This applies to
     * add(FieldDescriptor, Object) and to map entries.
     */
    public final boolean skipNulls;
    public final Map<Class<?>, ValueEncoder> valueEncoders;

    public JsonEncoder(Writer writer, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean skipNulls) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.skipNulls = skipNulls;
    }

    public final JsonEncoder writeField(Object obj, String str) throws IOException {
        // With skipNulls set, a null value leaves out the whole field.
        if (this.skipNulls) {
            if (obj != null) {
                ensureActive();
                this.writer.name(str);
                writeValue(obj);
            }
            return this;
        }
        // Without skipNulls, a null still produces the field name followed by a JSON null.
        ensureActive();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
        } else {
            writeValue(obj);
        }
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, double d) throws IOException {
        // Primitive fields cannot be null, so they bypass writeField and always write the name and
        // then the value.
        String str = descriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        // JsonWriter rejects NaN and infinite doubles with IllegalArgumentException, and this
        // writer is never set lenient.
        jsonWriter.value(d);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, long j) throws IOException {
        String str = descriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, int i) throws IOException {
        String str = descriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        jsonWriter.value(i);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, boolean z) throws IOException {
        String str = descriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        jsonWriter.value(z);
        return this;
    }

    @Override
    public final ValueEncoderContext add(String str) throws IOException {
        ensureActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean z) throws IOException {
        ensureActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, Object obj) throws IOException {
        writeField(obj, descriptor.name);
        return this;
    }

    public final JsonEncoder writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            // A byte[] becomes one Base64 string with flag 2 (NO_WRAP, so no line breaks) rather
            // than a JSON array of numbers. For example, {1, 2, 3} gives "AQID".
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                ensureActive();
                jsonWriter.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                for (int i2 : (int[]) obj) {
                    jsonWriter.value(i2);
                }
            } else if (obj instanceof long[]) {
                for (long j : (long[]) obj) {
                    ensureActive();
                    jsonWriter.value(j);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    jsonWriter.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean z : (boolean[]) obj) {
                    jsonWriter.value(z);
                }
            } else if (obj instanceof Number[]) {
                for (Number number : (Number[]) obj) {
                    writeValue(number);
                }
            } else {
                for (Object obj2 : (Object[]) obj) {
                    writeValue(obj2);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // Map entries go through writeField, so with skipNulls set, {"a": null} comes out as {}.
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    String name = (String) key;
                    writeField(entry.getValue(), name);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Object encoders are checked before value encoders, so a class registered in both maps is
        // written as an object.
        Class<?> cls = obj.getClass();
        Map<Class<?>, ObjectEncoder> map = this.objectEncoders;
        ObjectEncoder objectEncoder = map.get(cls);
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        Class<?> cls2 = obj.getClass();
        Map<Class<?>, ValueEncoder> map2 = this.valueEncoders;
        ValueEncoder valueEncoder = map2.get(cls2);
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Enums reach this point only when no encoder is registered for their class. A CodeEnum
        // constant writes its int code, and any other constant writes its name().
        if (obj instanceof Enum) {
            if (obj instanceof CodeEnum) {
                int code = ((CodeEnum) obj).getCode();
                ensureActive();
                jsonWriter.value(code);
                return this;
            } else {
                String name = ((Enum) obj).name();
                ensureActive();
                jsonWriter.value(name);
                return this;
            }
        }
        // Anything left is handed to the fallback inside braces. If the fallback throws,
        // beginObject has already been written.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    public final void ensureActive() {
        // active is final and true, so this check never throws in this class.
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
