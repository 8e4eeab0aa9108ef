package com.vanniktech.feature.billing;

import B5.ColorAttrResolver;
import B5.ErrorMapper;
import B5.ResultMapper;
import B5.ScopeHolder;
import B5.ToolbarColors;
import B5.ToolbarTitles;

import E4.OpenLinkListener;
import E4.ViewFinder;

import K3.SupportMeBinding;

import N4.BackClickListener;
import N4.BillingSubscriptions;
import N4.OpenGithubListener;
import N4.OpenPlayStoreListener;
import N4.ProductsMapper;
import N4.ProductsProvider;
import N4.RankingHandler;
import N4.ScanAccumulator;

import F5.ColorScheme;

import L4.ThemeHelper;
import L4.ThemeResolver;

import g.ActionBar;

import y5.BillingRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.vanniktech.ui.PrimaryTextView;
import com.vanniktech.ui.ScrollView;
import com.vanniktech.ui.Toolbar;

import u6.Intrinsics;

/**
 * Support screen. It shows the app version and wires buttons for donating, GitHub, a link and
 * going back. It also loads three in-app products and passes them to the binding.
 */
public final class SupportMeActivity extends ScopeHolder
{

    public static final int DEFAULT_STATE = 0;

    public SupportMeActivity()
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Inflated without a parent. The root is attached later by setContentView.
        View view = getLayoutInflater().inflate(R.layout.support_me, null, false);
        // i always holds the id being looked up, so the exception at the end can name the first
        // view that was missing.
        int i = R.id.supportBackToStoreButton;
        PrimaryTextView backToStoreButton = (PrimaryTextView)ViewFinder.find(view, R.id.supportBackToStoreButton);
        // The lookups are nested. If any required view is missing, the rest are skipped and
        // control falls through to the throw.
        if (backToStoreButton != null)
        {
            i = R.id.supportButtonsGuideline;
            PrimaryTextView buttonsGuideline = (PrimaryTextView)ViewFinder.find(view, R.id.supportButtonsGuideline);
            if (buttonsGuideline != null)
            {
                i = R.id.supportButtonsTitle;
                PrimaryTextView buttonsTitle = (PrimaryTextView)ViewFinder.find(view, R.id.supportButtonsTitle);
                if (buttonsTitle != null)
                {
                    i = R.id.supportButtonsWrapper;
                    android.widget.LinearLayout buttonsWrapper = (android.widget.LinearLayout)ViewFinder.find(view, R.id.supportButtonsWrapper);
                    if (buttonsWrapper != null)
                    {
                        i = R.id.supportDonateButton;
                        PrimaryTextView donateButton = (PrimaryTextView)ViewFinder.find(view, R.id.supportDonateButton);
                        if (donateButton != null)
                        {
                            i = R.id.supportMeScrollView;
                            ScrollView scrollView = (ScrollView)ViewFinder.find(view, R.id.supportMeScrollView);
                            if (scrollView != null)
                            {
                                i = R.id.supportOpenGithubButton;
                                PrimaryTextView openGithubButton = (PrimaryTextView)ViewFinder.find(view, R.id.supportOpenGithubButton);
                                if (openGithubButton != null)
                                {
                                    i = R.id.supportText;
                                    PrimaryTextView supportText = (PrimaryTextView)ViewFinder.find(view, R.id.supportText);
                                    if (supportText != null)
                                    {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar)ViewFinder.find(view, R.id.toolbar);
                                        if (toolbar != null)
                                        {
                                            // The layout's top view must be this LinearLayout
                                            // type, or the cast throws.
                                            com.vanniktech.ui.LinearLayout root = (com.vanniktech.ui.LinearLayout)view;
                                            SupportMeBinding supportmebinding = new SupportMeBinding(root, backToStoreButton, buttonsGuideline, buttonsTitle,
                                                    buttonsWrapper, donateButton, openGithubButton, supportText, toolbar);
                                            ColorScheme colorscheme = ThemeResolver.from(this).resolve(this);
                                            u6.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            root.setBackgroundColor(colorscheme.getBackgroundColor());
                                            setContentView(root);
                                            // The toolbar must become the action bar before the
                                            // title, subtitle and colors are set on it. Each call
                                            // is guarded because getSupportActionBar may return
                                            // null.
                                            setSupportActionBar(toolbar);
                                            // The version name is used twice: on the action bar
                                            // and formatted into the support text.
                                            String s = ColorAttrResolver.getVersionName(this);
                                            ActionBar actionbar;
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                ToolbarTitles.setTitle(actionbar, getString(R.string.support_me_headline));
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.t(s);
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.r(ToolbarColors.getBackground(this));
                                            }
                                            if ((actionbar = getSupportActionBar()) != null)
                                            {
                                                actionbar.q(ToolbarColors.getElevation(this));
                                            }
                                            ThemeHelper.apply(this, null, 3);
                                            supportText.setText(getString(2131886617, s));
                                            donateButton.setOnClickListener(new OpenPlayStoreListener(this));
                                            openGithubButton.setOnClickListener(new OpenGithubListener(this));
                                            buttonsTitle.setOnClickListener(new OpenLinkListener(this, 1));
                                            backToStoreButton.setOnClickListener(new BackClickListener(this));
                                            BillingRepository billingrepository = new BillingRepository(this, new BillingSubscriptions(ThemeResolver.from(this).theme()));
                                            ProductsProvider productsprovider = new ProductsProvider(0, billingrepository);
                                            M5.e_2 providerDisposable = new M5.e_2(productsprovider);
                                            M5.b_2 compositedisposable = disposables;
                                            // The provider wrapper is passed along with
                                            // disposables, like the product observer below, so
                                            // both end with the same set.
                                            C6.a_2.m(compositedisposable, providerDisposable);
                                            // Loads the three in-app products and hands the result to the binding on the main thread.
                                            W5.B_2 products = billingrepository.observeProducts(new String[] {
                                                "support_me_in_app_breakfast", "support_me_in_app_dinner", "support_me_in_app_eating_out"
                                            });
                                            Q5.b_2.c("capacityHint", 16);
                                            W5.F_2 productList = new W5.F_2<>(products);
                                            ScanAccumulator scanaccumulator = new ScanAccumulator();
                                            X5.k_2 mappedProducts = new X5.k_2<>(productList, scanaccumulator);
                                            L5.b_2 scheduler = L5.a_2.a();
                                            J5.k_2 scheduledProducts = new X5.j_2<>(mappedProducts, scheduler);
                                            // On success, ProductsMapper writes the products into
                                            // the binding and uses the repository.
                                            ProductsMapper productsmapper = new ProductsMapper(supportmebinding, this, billingrepository, 0);
                                            ResultMapper resultmapper = new ResultMapper(2, productsmapper);
                                            // On error, RankingHandler is called with the same
                                            // binding.
                                            RankingHandler rankinghandler = new RankingHandler(this, 0, supportmebinding);
                                            ErrorMapper errormapper = new ErrorMapper(rankinghandler);
                                            S5.e_2 productsObserver = new S5.e_2<>(resultmapper, errormapper);
                                            // Subscribing here is what starts the product load.
                                            scheduledProducts.a(productsObserver);
                                            C6.a_2.m(compositedisposable, productsObserver);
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
        // Reached only after a lookup returned null. getResourceName turns i into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
