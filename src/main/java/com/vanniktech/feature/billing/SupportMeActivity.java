/*
 * A screen that inflates the support layout and checks that each required child view exists. It
 * then builds a binding, applies the theme background and sets up the toolbar with a headline, a
 * version subtitle and an up arrow. It also wires click handlers for the donate, GitHub, title and
 * back-to-store views. Finally it asks a billing repository for three in-app products, collects
 * them into one list, maps that list and delivers the result or the error to handlers on the main
 * thread. The repository cleanup and the product subscription both go into the inherited
 * disposables, so their lifetimes follow that container.
 */
package com.vanniktech.feature.billing;

import core.ContextLookups;
import B5.ErrorMapper;
import B5.ResultMapper;
import core.ScopeHolder;
import com.vanniktech.ui.ActivityExtensionsKt;
import io.reactivex.disposables.CompositeDisposable;

import E4.OpenLinkListener;
import androidx.viewbinding.ViewBindings;

import K3.SupportMeBinding;

import N4.BackClickListener;
import N4.BillingSubscriptions;
import N4.OpenGithubListener;
import N4.OpenPlayStoreListener;
import N4.ProductsMapper;
import N4.ProductsProvider;
import N4.RankingHandler;
import N4.ScanAccumulator;

import colors.ColorScheme;

import theme.ActivityExtensions;
import theme.ThemeResolver;

import androidx.appcompat.app.ActionBar;

import y5.BillingRepository;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.vanniktech.feature.R;
import com.vanniktech.ui.PrimaryTextView;
import com.vanniktech.ui.ScrollView;
import com.vanniktech.ui.Toolbar;

import kotlin.jvm.internal.Intrinsics;

public final class SupportMeActivity extends ScopeHolder
{

    public static final int DEFAULT_STATE = 0;

    public SupportMeActivity()
    {
    }

    // The toolbar's up arrow closes this screen.
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the item the action bar sends for the up arrow. Returning true
        // marks it handled, and any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The layout is inflated with no parent and not attached. The root reaches setContentView
        // only after every child lookup has succeeded.
        View view = getLayoutInflater().inflate(R.layout.support_me, null, false);
        // missingId always holds the id being looked up, so the exception at the end can name the first
        // view that was missing.
        int missingId = R.id.supportBackToStoreButton;
        // Each lookup is nested inside the previous null check, in a fixed order. A layout missing
        // several views therefore reports only the first of them in this order. Each cast assumes
        // the view type in the layout; a different type throws ClassCastException instead of the
        // missing-view message.
        PrimaryTextView backToStoreButton = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportBackToStoreButton);
        if (backToStoreButton != null)
        {
            missingId = R.id.supportButtonsGuideline;
            PrimaryTextView buttonsGuideline = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportButtonsGuideline);
            if (buttonsGuideline != null)
            {
                missingId = R.id.supportButtonsTitle;
                PrimaryTextView buttonsTitle = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportButtonsTitle);
                if (buttonsTitle != null)
                {
                    missingId = R.id.supportButtonsWrapper;
                    android.widget.LinearLayout buttonsWrapper = (android.widget.LinearLayout)ViewBindings.findChildViewById(view, R.id.supportButtonsWrapper);
                    if (buttonsWrapper != null)
                    {
                        missingId = R.id.supportDonateButton;
                        PrimaryTextView donateButton = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportDonateButton);
                        if (donateButton != null)
                        {
                            missingId = R.id.supportMeScrollView;
                            ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, R.id.supportMeScrollView);
                            if (scrollView != null)
                            {
                                missingId = R.id.supportOpenGithubButton;
                                PrimaryTextView openGithubButton = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportOpenGithubButton);
                                if (openGithubButton != null)
                                {
                                    missingId = R.id.supportText;
                                    PrimaryTextView supportText = (PrimaryTextView)ViewBindings.findChildViewById(view, R.id.supportText);
                                    if (supportText != null)
                                    {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null)
                                        {
                                            // The root is not looked up by id; the inflated view
                                            // itself is cast and becomes the binding's root.
                                            com.vanniktech.ui.LinearLayout root = (com.vanniktech.ui.LinearLayout)view;
                                            SupportMeBinding supportmebinding = new SupportMeBinding(root, backToStoreButton, buttonsGuideline, buttonsTitle,
                                                    buttonsWrapper, donateButton, openGithubButton, supportText, toolbar);
                                            // The background color comes from the color scheme
                                            // resolved for this activity, and it is applied before
                                            // the root is shown.
                                            ColorScheme colorscheme = ThemeResolver.from(this).colorScheme(this);
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            root.setBackgroundColor(colorscheme.getBackgroundColor());
                                            setContentView(root);
                                            setSupportActionBar(toolbar);
                                            // The version name is used twice: as the toolbar
                                            // subtitle and as the format argument of the support
                                            // text.
                                            String versionName = ContextLookups.getVersionName(this);
                                            ActionBar actionbar;
                                            // Each action bar call reads getSupportActionBar again
                                            // and is skipped when it is null. Without an action
                                            // bar, the title, subtitle and up arrow are left unset
                                            // and nothing fails.
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                ActivityExtensionsKt.setText(actionbar, getString(R.string.support_me_headline));
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.setSubtitle(versionName);
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.setHomeAsUpIndicator(ActivityExtensionsKt.homeAsUpIndicator(this));
                                                // Enabling home-as-up produces the android.R.id.home
                                                // item that onOptionsItemSelected handles by
                                                // finishing.
                                                actionbar.setDisplayHomeAsUpEnabled(true);
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.setHomeActionContentDescription(ActivityExtensionsKt.homeAsUpContentDescription(this));
                                            }
                                            ActivityExtensions.setUpWindow(this);
                                            // The support text is formatted with the version name
                                            // as its argument.
                                            supportText.setText(getString(R.string.support_me_text, versionName));
                                            donateButton.setOnClickListener(new OpenPlayStoreListener(this));
                                            openGithubButton.setOnClickListener(new OpenGithubListener(this));
                                            buttonsTitle.setOnClickListener(new OpenLinkListener(this, 1));
                                            backToStoreButton.setOnClickListener(new BackClickListener(this));
                                            // The same repository serves both the product query
                                            // and ProductsMapper, which handles the result.
                                            BillingRepository billingrepository = new BillingRepository(this, new BillingSubscriptions(ThemeResolver.from(this).theme()));
                                            ProductsProvider productsprovider = new ProductsProvider(0, billingrepository);
                                            // Disposables.fromAction runs productsprovider as an
                                            // action when the disposable is disposed. Adding it to
                                            // the composite ties that run to the container's
                                            // disposal.
                                            io.reactivex.disposables.Disposable providerDisposable = io.reactivex.disposables.Disposables.fromAction(productsprovider);
                                            CompositeDisposable compositedisposable = disposables;
                                            compositedisposable.add(providerDisposable);
                                            // Loads the three in-app products and hands the result to the binding on the main thread.
                                            io.reactivex.Observable products = billingrepository.observeProducts(new String[] {
                                                "support_me_in_app_breakfast", "support_me_in_app_dinner", "support_me_in_app_eating_out"
                                            });
                                            // toList waits for the observable to complete, then
                                            // emits all products as one list. An empty stream
                                            // gives an empty list, and a stream that never
                                            // completes emits nothing.
                                            io.reactivex.Single productList = products.toList();
                                            ScanAccumulator scanaccumulator = new ScanAccumulator();
                                            // ScanAccumulator serves as the map function applied
                                            // to the collected list.
                                            io.reactivex.Single mappedProducts = productList.map(scanaccumulator);
                                            io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                                            // observeOn moves only the downstream delivery to the
                                            // main thread, where the handlers touch the binding's
                                            // views. Where the loading itself runs is decided by
                                            // the repository's observable.
                                            io.reactivex.Single scheduledProducts = mappedProducts.observeOn(scheduler);
                                            ProductsMapper productsmapper = new ProductsMapper(supportmebinding, this, billingrepository, 0);
                                            ResultMapper resultmapper = new ResultMapper(2, productsmapper);
                                            RankingHandler rankinghandler = new RankingHandler(this, 0, supportmebinding);
                                            // A success goes through ResultMapper to
                                            // ProductsMapper; an error goes through ErrorMapper to
                                            // RankingHandler, which also holds the binding.
                                            ErrorMapper errormapper = new ErrorMapper(rankinghandler);
                                            io.reactivex.internal.observers.ConsumerSingleObserver productsObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(resultmapper, errormapper);
                                            scheduledProducts.subscribe(productsObserver);
                                            // The observer is also a Disposable. Adding it to the
                                            // composite lets disposal cancel the request and stop
                                            // callbacks to the views.
                                            compositedisposable.add(productsObserver);
                                            // Returning here skips the throw that is reserved for
                                            // a missing view.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns missingId into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
