/*
 * Plain protocol buffer messages in the nano runtime that describe a search response, which holds
 * one search result with its strings, numbers, flags, position groups and a list of links. Each
 * message keeps the same cycle: the constructor calls reset to set defaults, writeTo and
 * computeSerializedSize emit only fields that differ from their defaults, and mergeFrom reads tags
 * until end of input. Nested messages are written through writeMessage, which needs the nested
 * size from computeSerializedSize. Because of this, the write and size methods of a class must
 * test the same conditions and use the same field numbers.
 */
package com.google.android.apps.nexuslauncher.search.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Groups the message classes. Each nested class is implicitly static, so callers can create them
 * without an outer instance.
 */
public interface SearchProto {

    /**
     * One link entry with four string fields numbered 1 to 4. All four are read and written as
     * length-delimited strings.
     */
    final class Link extends MessageNano {
        /**
         * Lazily built shared zero-length array. It is volatile so that the double-checked locking
         * in emptyArray publishes it correctly to other threads.
         */
        private static volatile Link[] EMPTY_ARRAY;
        public String description;
        public String icon;
        public String title;
        public String url;

        /**
         * The first test skips the lock once the array exists. The second test, under the lock
         * shared through InternalNano, stops two threads from each creating an array.
         */
        public static Link[] emptyArray() {
            if (EMPTY_ARRAY == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY == null) {
                        EMPTY_ARRAY = new Link[0];
                    }
                }
            }
            return EMPTY_ARRAY;
        }

        public Link() {
            reset();
        }

        /**
         * Empty strings are the defaults, and writeTo calls equals on every field, so none may be
         * null when the message is serialized. Setting cachedSize to -1 marks any cached
         * serialized size as stale.
         */
        public Link reset() {
            this.title = "";
            this.url = "";
            this.icon = "";
            this.description = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field that holds the default empty string is not written at all, so after a round
            // trip it reads back as empty just the same.
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.url.equals("")) {
                output.writeString(2, this.url);
            }
            if (!this.icon.equals("")) {
                output.writeString(3, this.icon);
            }
            if (!this.description.equals("")) {
                output.writeString(4, this.description);
            }
            // Runs the base class write after the own fields. For a plain MessageNano this adds no
            // bytes.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the bytes writeTo emits under the same conditions. A mismatch would
            // give an enclosing message a wrong length prefix for this link.
            int size = super.computeSerializedSize();
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
            }
            if (!this.icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.icon);
            }
            // The final field is handled with an early return instead of an addition, and the
            // result is the same.
            if (this.description.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }

        @Override
        public Link mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until the input ends. Repeated fields overwrite earlier values, so the
            // last occurrence of each string wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the end of the input, or of this nested message's limit
                    // when it is read through readMessage.
                    case 0:
                        return this;
                    // Tag values are the field number shifted left three bits plus the wire type.
                    // For example 10 is (1 << 3) | 2, a length-delimited field 1, and 34 is (4 <<
                    // 3) | 2.
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.url = input.readString();
                        break;
                    case 26:
                        this.icon = input.readString();
                        break;
                    case 34:
                        this.description = input.readString();
                        break;
                    default:
                        // Skips any field this class does not know. A false return comes from an
                        // end-group tag and stops parsing right away.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Four int32 values numbered 1 to 4 whose defaults are 0, so a value of 0 is never put on the
     * wire.
     */
    final class Rect2 extends MessageNano {
        public int bottom;
        public int left;
        public int right;
        public int top;

        public Rect2() {
            reset();
        }

        public Rect2 reset() {
            this.left = 0;
            this.top = 0;
            this.right = 0;
            this.bottom = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Negative values are still written when nonzero. As int32 varints they take ten bytes
            // each, and computeInt32Size counts them the same way.
            if (this.left != 0) {
                output.writeInt32(1, this.left);
            }
            if (this.top != 0) {
                output.writeInt32(2, this.top);
            }
            if (this.right != 0) {
                output.writeInt32(3, this.right);
            }
            if (this.bottom != 0) {
                output.writeInt32(4, this.bottom);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.left != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.left);
            }
            if (this.top != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.top);
            }
            if (this.right != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.right);
            }
            if (this.bottom != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.bottom);
            }
            return size;
        }

        @Override
        public Rect2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Varint tags: 8 is (1 << 3) | 0, and 16, 24 and 32 are fields 2, 3 and 4 with
                    // wire type 0.
                    case 8:
                        this.left = input.readInt32();
                        break;
                    case 16:
                        this.top = input.readInt32();
                        break;
                    case 24:
                        this.right = input.readInt32();
                        break;
                    case 32:
                        this.bottom = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Top-level wrapper that carries a single optional SearchResult as field 1.
     */
    final class Response extends MessageNano {
        public SearchResult item;

        public Response() {
            reset();
        }

        public Response reset() {
            // Null means absent: writeTo and the size method then skip field 1 entirely.
            this.item = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.item != null) {
                output.writeMessage(1, this.item);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.item != null) {
                // computeMessageSize adds the tag, the length prefix and the nested result's own
                // size.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.item);
            }
            return size;
        }

        @Override
        public Response mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing item is reused, not replaced, so several occurrences of
                        // field 1 are merged into one SearchResult, as protobuf does for embedded
                        // messages.
                        if (this.item == null) {
                            this.item = new SearchResult();
                        }
                        input.readMessage(this.item);
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Search result with fifteen fields numbered 1 to 15. They are ints, strings, booleans, four
     * Rect2 sub-messages (intent, bounds, section, extra) and a repeated list of Link.
     */
    final class SearchResult extends MessageNano {
        public Rect2 bounds;
        public int count;
        public String className;
        public Rect2 extra;
        public boolean hidden;
        public Rect2 intent;
        /**
         * Repeated field 6. An empty array and a null array both write nothing.
         */
        public Link[] items;
        public String label;
        public String packageName;
        public boolean pinned;
        public int position;
        public int priority;
        public String query;
        public int rank;
        public Rect2 section;

        public SearchResult() {
            reset();
        }

        /**
         * Reset clears every field, including the nested Rect2 references, which become null.
         * items gets the shared empty array, so no allocation happens per reset.
         */
        public SearchResult reset() {
            this.priority = 0;
            this.packageName = "";
            this.className = "";
            this.intent = null;
            this.rank = 0;
            // The shared empty array from Link is never written into, because mergeFrom always
            // builds a new array when links arrive.
            this.items = Link.emptyArray();
            this.bounds = null;
            this.label = "";
            this.count = 0;
            this.position = 0;
            this.query = "";
            this.section = null;
            this.hidden = false;
            this.extra = null;
            this.pinned = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order, 1 through 15, and each one only when it
            // differs from its reset value.
            if (this.priority != 0) {
                output.writeInt32(1, this.priority);
            }
            if (!this.packageName.equals("")) {
                output.writeString(2, this.packageName);
            }
            if (!this.className.equals("")) {
                output.writeString(3, this.className);
            }
            if (this.intent != null) {
                output.writeMessage(4, this.intent);
            }
            if (this.rank != 0) {
                output.writeInt32(5, this.rank);
            }
            // Each non-null link becomes its own tag-6 entry. Null slots in the array are skipped,
            // so their count does not survive a round trip.
            if (this.items != null && this.items.length > 0) {
                for (Link link : this.items) {
                    if (link != null) {
                        output.writeMessage(6, link);
                    }
                }
            }
            if (this.bounds != null) {
                output.writeMessage(7, this.bounds);
            }
            if (!this.label.equals("")) {
                output.writeString(8, this.label);
            }
            if (this.count != 0) {
                output.writeInt32(9, this.count);
            }
            if (this.position != 0) {
                output.writeInt32(10, this.position);
            }
            if (!this.query.equals("")) {
                output.writeString(11, this.query);
            }
            if (this.section != null) {
                output.writeMessage(12, this.section);
            }
            // Booleans are written only when true, so false and absent look the same to a reader.
            if (this.hidden) {
                output.writeBool(13, this.hidden);
            }
            if (this.extra != null) {
                output.writeMessage(14, this.extra);
            }
            if (this.pinned) {
                output.writeBool(15, this.pinned);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field. The null-link skip in the loop below must match the
            // one in writeTo, or the length computed by an enclosing Response would be wrong.
            int size = super.computeSerializedSize();
            if (this.priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.priority);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.packageName);
            }
            if (!this.className.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.className);
            }
            if (this.intent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.intent);
            }
            if (this.rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.rank);
            }
            if (this.items != null && this.items.length > 0) {
                for (Link value : this.items) {
                    if (value != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, value);
                    }
                }
            }
            if (this.bounds != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.bounds);
            }
            if (!this.label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.label);
            }
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, this.count);
            }
            if (this.position != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, this.position);
            }
            if (!this.query.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.query);
            }
            if (this.section != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.section);
            }
            if (this.hidden) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.hidden);
            }
            if (this.extra != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.extra);
            }
            // The last field ends in an early return that includes its size, so the final return
            // covers only the case where pinned is false.
            if (this.pinned) {
                return size + CodedOutputByteBufferNano.computeBoolSize(15, this.pinned);
            }
            return size;
        }

        @Override
        public SearchResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // These locals serve only the tag-50 case. They are declared at the top of the
                // loop body because they live inside the switch.
                int arrayLength;
                int i;
                int tag = input.readTag();
                Link[] newArray;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.priority = input.readInt32();
                        break;
                    case 18:
                        this.packageName = input.readString();
                        break;
                    case 26:
                        this.className = input.readString();
                        break;
                    case 34:
                        // Each Rect2 field is created only when first seen. Later occurrences
                        // merge into the same instance, field by field.
                        if (this.intent == null) {
                            this.intent = new Rect2();
                        }
                        input.readMessage(this.intent);
                        break;
                    case 40:
                        this.rank = input.readInt32();
                        break;
                    case 50:
                        // Append the run of repeated links to the existing array; the last
                        // element is read without consuming a following tag.
                        arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        // i starts at the count of links already held. For example, 2 existing
                        // links plus a run of 3 gives an array of length 5, and i starts at 2.
                        i = this.items == null ? 0 : this.items.length;
                        // The array is rebuilt on every run of links, so links that arrive in
                        // separate, non-adjacent runs are still all kept, in arrival order.
                        newArray = new Link[(arrayLength + i)];
                        if (i != 0) {
                            System.arraycopy(this.items, 0, newArray, 0, i);
                        }
                        // Every link but the last is followed by readTag, which consumes the next
                        // tag-50 key counted earlier. In the example this reads slots 2 and 3.
                        while (i < newArray.length - 1) {
                            newArray[i] = new Link();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last slot, 4 in the example, is read without a following readTag.
                        // The outer loop then reads the next tag itself.
                        newArray[i] = new Link();
                        input.readMessage(newArray[i]);
                        // The array is replaced only after all links have been read. An
                        // IOException partway through leaves the previous items array in place.
                        this.items = newArray;
                        break;
                    case 58:
                        if (this.bounds == null) {
                            this.bounds = new Rect2();
                        }
                        input.readMessage(this.bounds);
                        break;
                    case 66:
                        this.label = input.readString();
                        break;
                    case 72:
                        this.count = input.readInt32();
                        break;
                    case 80:
                        this.position = input.readInt32();
                        break;
                    case 90:
                        this.query = input.readString();
                        break;
                    case 98:
                        if (this.section == null) {
                            this.section = new Rect2();
                        }
                        input.readMessage(this.section);
                        break;
                    // 104 is (13 << 3) | 0 and 120 is (15 << 3) | 0. Both are varints read as
                    // booleans, so any nonzero varint reads as true.
                    case 104:
                        this.hidden = input.readBool();
                        break;
                    case 114:
                        if (this.extra == null) {
                            this.extra = new Rect2();
                        }
                        input.readMessage(this.extra);
                        break;
                    case 120:
                        this.pinned = input.readBool();
                        break;
                    // Unknown field numbers are skipped, not stored, so writing this message again
                    // drops them.
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }
}
