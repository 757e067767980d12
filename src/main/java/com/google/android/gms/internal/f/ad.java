package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable holding a location.n, a list of d_2 and an optional tag.
 */
public final class ad extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Defaults used by ae when a field is missing from the parcel.
     */
    static final List<com.google.android.gms.common.internal.ClientIdentity> aJO = Collections.emptyList();
    static final com.google.android.gms.location.zzj aKe = new com.google.android.gms.location.zzj();
    public static final Parcelable.Creator<ad> CREATOR = new ae();
    private com.google.android.gms.location.zzj aKf;
    private List<com.google.android.gms.common.internal.ClientIdentity> aJQ;
    @Nullable
    private String tag;

    ad(com.google.android.gms.location.zzj location, List<com.google.android.gms.common.internal.ClientIdentity> list, @Nullable String str) {
        this.aKf = location;
        this.aJQ = list;
        this.tag = str;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof ad)) {
            return false;
        }
        ad other = (ad) obj;
        return com.google.android.gms.common.internal.Objects.equal(this.aKf, other.aKf) && com.google.android.gms.common.internal.Objects.equal(this.aJQ, other.aJQ) && com.google.android.gms.common.internal.Objects.equal(this.tag, other.tag);
    }

    /**
     * Hashes only aKf. This stays consistent with equals, because equal objects have equal aKf.
     */
    public final int hashCode() {
        return this.aKf.hashCode();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 3 must match those read in ae. start marks the block that finishObjectHeader closes.
        int start = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(parcel, 1, this.aKf, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeTypedList(parcel, 2, this.aJQ, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(parcel, 3, this.tag, false);
        // Must come after every field is written, because it closes the block opened at start.
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
