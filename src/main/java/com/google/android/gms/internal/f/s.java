package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable wrapper for a LocationRequest with a client list, tag, module id and three flags.
 * Field ids 1 and 5 to 10 must match the cases in t.
 */
public final class s extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<s> CREATOR = new t();
    /**
     * Shared empty default for the client list. t also starts from it, so a parcel without field 5
     * yields this list and never null.
     */
    static final List<com.google.android.gms.common.internal.ClientIdentity> aJO = Collections.emptyList();
    private LocationRequest aJP;
    private List<com.google.android.gms.common.internal.ClientIdentity> aJQ;
    @Nullable
    private String tag;
    private boolean aJR;
    private boolean aJS;
    private boolean aJT;
    @Nullable
    private String aJU;

    private boolean aJV;

    s(LocationRequest locationRequest, List<com.google.android.gms.common.internal.ClientIdentity> clients, @Nullable String tag, boolean hideAppOps, boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId) {
        this.aJV = true;
        this.aJP = locationRequest;
        this.aJQ = clients;
        this.tag = tag;
        this.aJR = hideAppOps;
        this.aJS = forceCoarseLocation;
        this.aJT = exemptFromBackgroundThrottle;
        this.aJU = moduleId;
    }

    /**
     * No clients, tag or module id, and all three flags false.
     */
    @Deprecated
    public static s do__2(LocationRequest request) {
        return new s(request, aJO, null, false, false, false, null);
    }

    @Override
    public final boolean equals(Object other) {
        // Also false for null.
        if (!(other instanceof s)) {
            return false;
        } else {
            s that = (s)other;
            // Compares every field that is written to the parcel.
            return com.google.android.gms.common.internal.Objects.equal(this.aJP, that.aJP) && com.google.android.gms.common.internal.Objects.equal(this.aJQ, that.aJQ) && com.google.android.gms.common.internal.Objects.equal(this.tag, that.tag) && this.aJR == that.aJR && this.aJS == that.aJS && this.aJT == that.aJT && com.google.android.gms.common.internal.Objects.equal(this.aJU, that.aJU);
        }
    }

    @Override
    public final int hashCode() {
        // Uses only the request, which stays consistent with equals. Throws if aJP is null.
        return this.aJP.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.aJP);
        // tag and moduleId print only when set, and exemptFromBackgroundThrottle only when true.
        // Example: "<request> hideAppOps=false clients=[] forceCoarseLocation=false".
        if (this.tag != null) {
            sb.append(" tag=");
            sb.append(this.tag);
        }
        if (this.aJU != null) {
            sb.append(" moduleId=");
            sb.append(this.aJU);
        }

        sb.append(" hideAppOps=");
        sb.append(this.aJR);
        sb.append(" clients=");
        sb.append(this.aJQ);
        sb.append(" forceCoarseLocation=");
        sb.append(this.aJS);
        if (this.aJT) {
            sb.append(" exemptFromBackgroundThrottle");
        }

        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Ids 2 to 4 are never written. The reader skips any id it does not handle.
        int pos = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(dest);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 1, this.aJP, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeTypedList(dest, 5, this.aJQ, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(dest, 6, this.tag, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 7, this.aJR);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 8, this.aJS);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 9, this.aJT);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(dest, 10, this.aJU, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
