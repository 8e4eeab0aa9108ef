package com.vanniktech.feature.billing;

import B5.ColorAttrResolver;
import B5.ScopeHolder;

import android.content.Context;
import android.util.AttributeSet;

import h6.EmptyList;

import java.util.List;

import N4.BillingProduct;
import N4.PremiumClickListener;

import u6.DefaultConstructorMarker;
import u6.Intrinsics;

/**
 * Preference with key "preferencePremium" whose click handler is a PremiumClickListener built on a
 * billing connection. products starts as an empty list.
 */
public final class PremiumPreference extends com.vanniktech.feature.preferences.VanniktechPreference
{

    public List<BillingProduct> products;

    public PremiumPreference(Context context)
    {
        this(context, null, 2, null);
    }

    @Override
    public final void t()
    {
        super.t();
        Context context = y;
        u6.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        B5.ScopeHolder scopeholder = ColorAttrResolver.getScopeHolder(context);
        // The connection is given this preference's disposables, so it shares their lifetime.
        BillingConnection billingconnection = BillingConnector.connect(scopeholder, disposables);
        D = new PremiumClickListener(this, billingconnection, scopeholder);
    }

    public PremiumPreference(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        u6.Intrinsics.checkNotNullParameter(context, "context");
        products = EmptyList.INSTANCE;
        G("preferencePremium");
        Q_3 = false;
        I("");
    }

    /**
     * Default-argument bridge: when bit 2 of i is set, attributeset counts as omitted and null is
     * used. The one-argument constructor passes 2 and so always gets a null attribute set.
     */
    public PremiumPreference(Context context, AttributeSet attributeset, int i, u6.DefaultConstructorMarker defaultconstructormarker)
    {
        this(context, (i & 2) != 0 ? null : attributeset);
    }
}
