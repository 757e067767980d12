/*
 * Holds an orientation request, the client identities it applies to and an optional tag, and
 * writes them as a safe-parcel block with field ids 1 to 3.
 * DeviceOrientationRequestInternalCreator reads that block back and substitutes the shared
 * defaults for any absent fields. DeviceOrientationRequestUpdateData carries an instance as its
 * field 2. equals compares all three fields, while hashCode looks only at the request.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable holding a DeviceOrientationRequest, a list of ClientIdentity and an optional tag.
 */
public final class DeviceOrientationRequestInternal extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Defaults used by DeviceOrientationRequestInternalCreator when a field is missing from the
     * parcel.
     */
    static final List<com.google.android.gms.common.internal.ClientIdentity> DEFAULT_CLIENTS = Collections.emptyList();
    /**
     * One shared instance. Every object rebuilt without field 1 points at it, so it must not be
     * changed.
     */
    static final com.google.android.gms.location.zzj DEFAULT_REQUEST = new com.google.android.gms.location.zzj();
    public static final Parcelable.Creator<DeviceOrientationRequestInternal> CREATOR = new DeviceOrientationRequestInternalCreator();
    private com.google.android.gms.location.zzj request;
    private List<com.google.android.gms.common.internal.ClientIdentity> clients;
    /**
     * The only field without a shared default; the creator leaves it null when field 3 is absent.
     */
    @Nullable
    private String tag;

    /**
     * Package-private, so outside code obtains instances only through CREATOR. Arguments are
     * stored as given, and request must be non-null for hashCode to work.
     */
    DeviceOrientationRequestInternal(com.google.android.gms.location.zzj request, List<com.google.android.gms.common.internal.ClientIdentity> clients, @Nullable String tag) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DeviceOrientationRequestInternal)) {
            return false;
        }
        DeviceOrientationRequestInternal other = (DeviceOrientationRequestInternal) obj;
        return com.google.android.gms.common.internal.Objects.equal(this.request, other.request) && com.google.android.gms.common.internal.Objects.equal(this.clients, other.clients) && com.google.android.gms.common.internal.Objects.equal(this.tag, other.tag);
    }

    /**
     * Hashes only request. This stays consistent with equals, because equal objects have equal
     * request.
     */
    public final int hashCode() {
        return this.request.hashCode();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 3 must match those read in DeviceOrientationRequestInternalCreator. start
        // marks the block that finishObjectHeader closes.
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 1, this.request, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeTypedList(parcel, 2, this.clients, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(parcel, 3, this.tag, false);
        // Must come after every field is written, because it closes the block opened at start.
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
