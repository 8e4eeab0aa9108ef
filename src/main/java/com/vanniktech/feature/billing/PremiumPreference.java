/*
 * A preference that is never persisted, with the fixed key "preferencePremium", an empty title and
 * an empty product list at first. When the preference is attached, it looks up the scope holder
 * from its context and opens a billing connection that is tied to the preference's disposables. It
 * then installs a click listener that receives the preference, the connection and the scope
 * holder.
 */
package com.vanniktech.feature.billing;

import core.ContextLookups;
import core.ScopeHolder;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.collections.CollectionsKt;

import java.util.List;

import N4.BillingProduct;
import N4.PremiumClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumPreference extends com.vanniktech.feature.preferences.VanniktechPreference
{

    public List<BillingProduct> products;

    public PremiumPreference(Context context)
    {
        // The mask value 2 marks the attribute set as omitted, so the marker constructor passes
        // null in its place.
        this(context, null, 2, null);
    }

    @Override
    public final void onAttached()
    {
        super.onAttached();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ScopeHolder scopeholder = ContextLookups.findScopeHolder(context);
        // The connection is registered with the inherited disposables, so its lifetime follows
        // that container.
        BillingConnection billingconnection = BillingConnector.connect(scopeholder, disposables);
        setOnPreferenceClickListener(new PremiumClickListener(this, billingconnection, scopeholder));
    }

    public PremiumPreference(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        Intrinsics.checkNotNullParameter(context, "context");
        products = CollectionsKt.emptyList();
        setKey("preferencePremium");
        setPersistent(false);
        setTitle("");
    }

    public PremiumPreference(Context context, AttributeSet attributeset, int i, DefaultConstructorMarker defaultconstructormarker)
    {
        // Bit 2 set in the mask means the caller left out attributeset, and null is used instead.
        this(context, (i & 2) != 0 ? null : attributeset);
    }
}
