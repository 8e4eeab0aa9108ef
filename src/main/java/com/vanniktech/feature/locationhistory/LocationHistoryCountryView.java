package com.vanniktech.feature.locationhistory;

import E4.G_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vanniktech.ui.RecyclerView;

import core.BaseLayout;
import core.ColorAttrResolver;
import core.ScopeHolder;
import history.AppComponent;
import history.AppComponentKt;
import history.CountryAdapterFactory;
import history.CountryListItem;
import history.LoadCountryTask;
import images.ImageLoader;
import maps.MarkerKey;
import widgets.RecyclerViewBinding;

/**
 * Country list view; the activity field is null until bindCountry is called.
 */
public final class LocationHistoryCountryView extends BaseLayout {
  public static final int DEFAULT_INDEX = 0;

  public final RecyclerViewBinding binding;
  public LocationHistoryCountryActivity activity;
  public final t.g_2<MarkerKey, C2.b_2> cache;
  public final Object adapterLazy;
  public final ImageLoader imageLoader;

  /**
   * The adapter is created lazily on first access through the lazy holder.
   */
  private final q4.d_2<CountryListItem> getAdapter() {
    return (q4.d_2<CountryListItem>) ((g6.g_2) adapterLazy).getValue();
  }

  public LocationHistoryCountryView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(2131492987, this);
    final LocationHistoryCountryView binding_root = this;
    int binding_id;
    // The recycler is the only required child; without it construction fails with its resource
    // name.
    final RecyclerView recycler = (RecyclerView) G_2.e(binding_root, binding_id = 2131296816);
    if (recycler != null) {
      binding = new RecyclerViewBinding(binding_root, recycler);
      {
        // The marker cache holds at most 1000 entries.
        final int maxSize = 1000;
        this.cache = new t.g_2<>(maxSize);
      }
      this.imageLoader = new ImageLoader(context);
      // The adapter factory receives this view, so the adapter is built only on first use, after
      // the fields above are set.
      this.adapterLazy = C2.c_2.f(g6.h.NONE, new CountryAdapterFactory(this, context));
      return;
    }
    final String resourceName = binding_root.getResources().getResourceName(binding_id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Must be called before any item action needs the activity, since the field starts out null.
   */
  public final void bindCountry(final o5.b_2 country, final LocationHistoryCountryActivity activity) {
    this.activity = activity;

    ((RecyclerView) binding.recycler).setAdapter(getAdapter());
    ((RecyclerView) binding.recycler).q0();

    final AppComponent appComponent = AppComponentKt.appComponent(getContext());
    final ScopeHolder scopeHolder = ColorAttrResolver.findScopeHolder(getContext());

    // The load runs in the scope holder's coroutine scope, so it is tied to that holder's
    // lifetime.
    F6.e_2.b(B0.d_2.e(scopeHolder), null, null, new LoadCountryTask(appComponent, this, country, scopeHolder, null), 3);
  }

  /**
   * Gives the adapter to code outside this class, since getAdapter is private.
   */
  public static final q4.d_2 access$getAdapterFor(final LocationHistoryCountryView self) {
    return self.getAdapter();
  }
}
