/*
 * Wraps a protocol buffer CodedInputStream and adds the message-level reads that builders use:
 * tags, skipping unknown fields, limits, and nested reads of groups and length-delimited messages.
 * A nested read passes this same j and the registry to the builder's a, which reads until tag 0 or
 * an end-group tag. The caller then checks which of the two ended the read.
 */
package com.google.tagmanager.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;
import java.io.IOException;
import java.io.InputStream;

/** Reads protocol buffer wire format. */
public final class j {
    /**
     * p reads primitive values straight from this stream.
     */
    final CodedInputStream a;

    private j(CodedInputStream input) {
        this.a = input;
    }

    static j a(InputStream input) {
        return new j(CodedInputStream.newInstance(input));
    }

    /** The next tag, or 0 at the end of the input or of the current limit. */
    public int a() throws IOException {
        return this.a.readTag();
    }

    /**
     * Skips the field of this tag, writing it to unknownFields. An end-group tag is no field: it
     * ends the group a(int, al, n) reads, so it gives false.
     */
    public boolean a(int tag, CodedOutputStream unknownFields) throws IOException {
        // The end-group test comes first, so that tag never reaches skipField. The false stops the
        // builder's loop and leaves the tag as the last one for checkLastTagWas.
        return WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_END_GROUP && this.a.skipField(tag, unknownFields);
    }

    /** Limits reading to the next length bytes; returns the limit to hand back to c. */
    public int b(int length) throws IOException {
        return this.a.pushLimit(length);
    }

    public void c(int limit) {
        this.a.popLimit(limit);
    }

    public int h() throws IOException {
        return this.a.readEnum();
    }

    public int i() throws IOException {
        return this.a.readRawVarint32();
    }

    /** Bytes left before the current limit, or -1 when there is none. */
    public int m() {
        return this.a.getBytesUntilLimit();
    }

    /** Reads a group of this field number into builder. */
    public void a(int fieldNumber, al builder, n registry) throws IOException {
        builder.a(this, registry);
        // The group must end on its own end-group tag, e.g. field 5 needs 5 << 3 | 4 = 44; any
        // other last tag makes checkLastTagWas throw.
        this.a.checkLastTagWas(fieldNumber << 3 | WireFormat.WIRETYPE_END_GROUP);
    }

    /** Reads a length-delimited message into builder. */
    public void a(al builder, n registry) throws IOException {
        // The length varint comes first. The pushed limit makes readTag return 0 at the message's
        // end.
        int limit = b(i());
        builder.a(this, registry);
        // Ending on tag 0 means the message used up its bytes; a stray end-group tag makes this
        // throw.
        this.a.checkLastTagWas(0);
        // Restores the enclosing limit so reading goes on in the outer message.
        c(limit);
    }
}
