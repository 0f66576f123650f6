/*
 * Defers one of six calls until invoke() runs: kind picks either the device id resolver or a
 * serializer or JSON-name helper. first and second are stored untyped and cast to that call's
 * argument types only at that moment. Nothing is computed in the constructor, so a mismatched
 * argument shows up as a ClassCastException on invoke, not on creation.
 */
package fun.harshit.leetcodecompanion.sync;

import android.content.Context;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class SerializerCall implements I3.a_2 {
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SyncRuntime.resolveDeviceId((I3.a_2) this.first, (Context) this.second);
            case 1:
                return SealedClassSerializer.c((String) this.first, (SealedClassSerializer) this.second);
            case 2:
                return EnumSerializer.a((EnumSerializer) this.first, (String) this.second);
            case 3:
                return ObjectSerializer.b((String) this.first, (ObjectSerializer) this.second);
            case 4:
                return JsonNamesMapKt.a((SerialDescriptor) this.first, (Json) this.second);
            // Any kind other than 0 to 4, such as 5 or -1, lands here and calls JsonNamesMapKt.b.
            default:
                return JsonNamesMapKt.b((SerialDescriptor) this.first, (JsonNamingStrategy) this.second);
        }
    }

    public SerializerCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public final int kind;

    public final Object first;

    public final Object second;
}
