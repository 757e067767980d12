/*
 * Carries a LocationRequest across a binder together with the calling clients, an optional tag and
 * module id, and three boolean flags, written with SafeParcelWriter. Instances come either from
 * the deprecated create factory, which fills in empty defaults, or from
 * LocationRequestInternalCreator, which reads the same fields back from a parcel. writeToParcel
 * and the creator share the field ids, so a field added here needs both a write and a matching
 * case there. equals compares every parcelled field while hashCode looks at the request alone, so
 * objects that compare equal always hash alike.
 */
package com.google.android.gms.internal.f;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable wrapper for a LocationRequest with a client list, tag, module id and three flags.
 * Field ids 1 and 5 to 10 must match the cases in LocationRequestInternalCreator.
 */
public final class LocationRequestInternal extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Parcel readers reach LocationRequestInternalCreator through this static field, and
     * LocationRequestUpdateDataCreator passes it when decoding its own field 2.
     */
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
    /**
     * Shared empty default for the client list. LocationRequestInternalCreator also starts from it,
     * so a parcel without field 5 yields this list and never null.
     */
    static final List<com.google.android.gms.common.internal.ClientIdentity> DEFAULT_CLIENTS = Collections.emptyList();
    /**
     * Written as field 1, and null after decoding a parcel that lacks that field.
     */
    private LocationRequest request;
    /**
     * Written as field 5 and stored by reference as given, so after create it is the shared
     * DEFAULT_CLIENTS list itself.
     */
    private List<com.google.android.gms.common.internal.ClientIdentity> clients;
    @Nullable
    private String tag;
    /**
     * This flag and the next two are written as fields 7, 8 and 9 in declaration order, and all
     * three are false after create.
     */
    private boolean hideAppOps;
    private boolean forceCoarseLocation;
    private boolean exemptFromBackgroundThrottle;
    @Nullable
    private String moduleId;

    private boolean aJV;

    /**
     * Package-private, so outside callers go through create while the creator passes every decoded
     * field here; arguments are stored as given, with no null checks or copies.
     */
    LocationRequestInternal(LocationRequest locationRequest, List<com.google.android.gms.common.internal.ClientIdentity> clients, @Nullable String tag, boolean hideAppOps, boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId) {
        this.aJV = true;
        this.request = locationRequest;
        this.clients = clients;
        this.tag = tag;
        this.hideAppOps = hideAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.moduleId = moduleId;
    }

    /**
     * No clients, tag or module id, and all three flags false.
     */
    @Deprecated
    public static LocationRequestInternal create(LocationRequest request) {
        return new LocationRequestInternal(request, DEFAULT_CLIENTS, null, false, false, false, null);
    }

    @Override
    public final boolean equals(Object other) {
        // Also false for null.
        if (!(other instanceof LocationRequestInternal)) {
            return false;
        } else {
            LocationRequestInternal that = (LocationRequestInternal)other;
            // Compares every field that is written to the parcel.
            return com.google.android.gms.common.internal.Objects.equal(this.request, that.request) && com.google.android.gms.common.internal.Objects.equal(this.clients, that.clients) && com.google.android.gms.common.internal.Objects.equal(this.tag, that.tag) && this.hideAppOps == that.hideAppOps && this.forceCoarseLocation == that.forceCoarseLocation && this.exemptFromBackgroundThrottle == that.exemptFromBackgroundThrottle && com.google.android.gms.common.internal.Objects.equal(this.moduleId, that.moduleId);
        }
    }

    @Override
    public final int hashCode() {
        // Uses only the request, which stays consistent with equals. Throws if request is null.
        return this.request.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // StringBuilder.append prints "null" for a null request, so toString does not throw where
        // hashCode would.
        sb.append(this.request);
        // tag and moduleId print only when set, and exemptFromBackgroundThrottle only when true.
        // Example: "<request> hideAppOps=false clients=[] forceCoarseLocation=false".
        if (this.tag != null) {
            sb.append(" tag=");
            sb.append(this.tag);
        }
        if (this.moduleId != null) {
            sb.append(" moduleId=");
            sb.append(this.moduleId);
        }

        sb.append(" hideAppOps=");
        sb.append(this.hideAppOps);
        sb.append(" clients=");
        // The list prints through its own toString, giving "[]" for the empty default.
        sb.append(this.clients);
        sb.append(" forceCoarseLocation=");
        sb.append(this.forceCoarseLocation);
        if (this.exemptFromBackgroundThrottle) {
            sb.append(" exemptFromBackgroundThrottle");
        }

        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Ids 2 to 4 are never written. The reader skips any id it does not handle.
        int pos = com.google.android.gms.common.internal.a.SafeParcelWriter.beginObjectHeader(dest);
        // Field 1 goes first, but the order of writes only fixes the byte layout; the creator
        // matches fields by id, not by position.
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeParcelable(dest, 1, this.request, flags, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeTypedList(dest, 5, this.clients, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(dest, 6, this.tag, false);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 7, this.hideAppOps);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 8, this.forceCoarseLocation);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeBoolean(dest, 9, this.exemptFromBackgroundThrottle);
        com.google.android.gms.common.internal.a.SafeParcelWriter.writeString(dest, 10, this.moduleId, false);
        // Closes the header opened at pos; it must follow the last write so that the recorded size
        // covers every field the creator will read.
        com.google.android.gms.common.internal.a.SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
