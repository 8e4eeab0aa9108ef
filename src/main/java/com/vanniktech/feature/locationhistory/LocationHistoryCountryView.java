/*
 * Hosts the country screen's list. The constructor binds the RecyclerView, creates a bitmap cache
 * keyed by marker and an image loader, and defers building the adapter until it is first read.
 * bindCountry records the activity, attaches the adapter and a divider, and launches a
 * LoadCountryTask in the scope holder's lifecycle scope, so the load is cancelled when that
 * lifecycle is destroyed.
 */
package com.vanniktech.feature.locationhistory;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.vanniktech.ui.RecyclerView;

import com.vanniktech.ui.VanniktechFrameLayout;
import core.ContextLookups;
import core.ScopeHolder;
import history.AppComponent;
import history.AppComponentKt;
import history.CountryAdapterFactory;
import history.CountryListItem;
import history.LoadCountryTask;
import images.ImageLoader;
import maps.MarkerKey;
import widgets.RecyclerViewBinding;

public final class LocationHistoryCountryView extends VanniktechFrameLayout {
  public static final int DEFAULT_INDEX = 0;

  public final RecyclerViewBinding binding;
  /**
   * Not final: bindCountry sets it, so it is null until then.
   */
  public LocationHistoryCountryActivity activity;
  /**
   * Holds at most 1000 bitmaps, since a plain LruCache counts entries unless sizeOf is overridden.
   */
  public final android.util.LruCache<MarkerKey, android.graphics.Bitmap> cache;
  public final kotlin.Lazy<AsyncListDifferDelegationAdapter<CountryListItem>> adapterLazy;
  public final ImageLoader imageLoader;

  private final AsyncListDifferDelegationAdapter<CountryListItem> getAdapter() {
    return adapterLazy.getValue();
  }

  public LocationHistoryCountryView(
      final Context context,
      final AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.location_history_view_country, this);
    final LocationHistoryCountryView rootView = this;
    int missingId;
    final RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId = R.id.recyclerView);
    if (recycler != null) {
      binding = new RecyclerViewBinding(rootView, recycler);
      {
        final int maxSize = 1000;
        this.cache = new android.util.LruCache<>(maxSize);
      }
      this.imageLoader = new ImageLoader(context);
      // NONE skips locking, so the adapter must be first read on a single thread.
      this.adapterLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new CountryAdapterFactory(this, context));
      return;
    }
    final String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final void bindCountry(final com.vanniktech.feature.i18n.Country country, final LocationHistoryCountryActivity activity) {
    this.activity = activity;

    // The first read of the adapter builds it through CountryAdapterFactory.
    binding.recycler.setAdapter(getAdapter());
    binding.recycler.addDivider();

    final AppComponent appComponent = AppComponentKt.appComponent(getContext());
    final ScopeHolder scopeHolder = ContextLookups.findScopeHolder(getContext());

    // Launched with an empty context and default start, so the task begins right away in the
    // lifecycle scope's dispatcher and receives this view, the country and the app component.
    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(scopeHolder), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadCountryTask(appComponent, this, country, scopeHolder));
  }

  /**
   * Static access to the private adapter getter, so code outside this class reaches the same
   * lazily built adapter.
   */
  public static final AsyncListDifferDelegationAdapter<CountryListItem> adapterOf(final LocationHistoryCountryView self) {
    return self.getAdapter();
  }
}
