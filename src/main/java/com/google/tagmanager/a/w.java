/*
 * Adds extension handling to message parsing. The extension set in a comes from p.a() or from a
 * builder. For each tag, a(j, CodedOutputStream, n, int) asks the registry whether the field
 * number is an extension of this message. On a match it parses the value in plain or packed form
 * and stores it in a. Anything unmatched, including a wire type that fits neither form, goes to
 * input.a with the unknown-field stream.
 */
package com.google.tagmanager.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.WireFormat;
import com.google.protobuf.WireFormat.FieldType;
import java.io.IOException;

public abstract class w<MessageType extends w<MessageType>> extends s implements x<MessageType> {
    final p<y> a;

    protected w() {
        this.a = p.a();
    }

    protected w(v<MessageType, ?> builder) {
        this.a = v.buildExtensions(builder);
    }

    protected final boolean s() {
        return this.a.e();
    }

    @Override
    protected final boolean a(j input, CodedOutputStream unknownFields, n registry, int tag) throws IOException {
        p<y> extensions = this.a;
        ak message = m();
        int wireType = WireFormat.getTagWireType(tag);
        int fieldNumber = WireFormat.getTagFieldNumber(tag);
        z extension = registry.a(message, fieldNumber);
        boolean packed = false;
        boolean unknown = extension == null;
        // The tag is accepted in its unpacked wire type. The packed wire type is accepted only
        // when extension.b.d is set and the field type c is packable, and only that branch sets
        // packed.
        if (!unknown && wireType == p.a(extension.b.a(), false)) {
            unknown = false;
        } else if (!unknown && extension.b.d && extension.b.c.isPackable() && wireType == p.a(extension.b.a(), true)) {
            unknown = false;
            packed = true;
        } else {
            unknown = true;
        }
        if (unknown) {
            return input.a(tag, unknownFields);
        } else {
            if (packed) {
                // The value from input.b must be handed back to input.c after the loop; every path
                // through the loop reaches that call, dropped enum values included.
                int limit = input.b(input.i());
                if (extension.b.a() == FieldType.ENUM) {
                    while (input.m() > 0) {
                        Internal.EnumLite value = extension.b.e().findValueByNumber(input.h());
                        if (value == null) {
                            // an unrecognized enum value is dropped and the run goes on
                            continue;
                        }
                        extensions.b(extension.b, extension.a(value));
                    }
                } else {
                    while (input.m() > 0) {
                        extensions.b(extension.b, p.a(input, extension.b.a()));
                    }
                }
                input.c(limit);
            } else {
                Object obj;
                switch (extension.b.b()) {
                    case MESSAGE:
                        al builder = null;
                        ak existing;
                        // When extension.b.c() is false and a value is already stored, parsing
                        // starts from existing.k() instead of a fresh builder from
                        // extension.a.l().
                        if (!extension.b.c() && (existing = (ak) extensions.a(extension.b)) != null) {
                            builder = existing.k();
                        }
                        if (builder == null) {
                            builder = extension.a.l();
                        }
                        if (extension.b.a() == FieldType.GROUP) {
                            input.a(extension.b.d(), builder, registry);
                        } else {
                            input.a(builder, registry);
                        }
                        obj = builder.e();
                        break;
                    case ENUM:
                        int rawValue = input.h();
                        obj = extension.b.e().findValueByNumber(rawValue);
                        // An unknown enum number is not stored. Its tag and raw number are written
                        // to unknownFields as varints, and true is returned, so the field still
                        // counts as handled.
                        if (obj == null) {
                            unknownFields.writeInt32NoTag(tag);
                            unknownFields.writeInt32NoTag(rawValue);
                            return true;
                        }
                        break;
                    default:
                        obj = p.a(input, extension.b.a());
                        break;
                }
                // extension.b.c() picks b, the same call the packed loop makes for each element,
                // over a.
                if (extension.b.c()) {
                    extensions.b(extension.b, extension.a(obj));
                } else {
                    extensions.a(extension.b, extension.a(obj));
                }
            }
        }
        return true;
    }

    @Override
    protected final void t() {
        this.a.c();
    }
}
