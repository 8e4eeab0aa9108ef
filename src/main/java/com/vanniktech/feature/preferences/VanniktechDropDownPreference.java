/*
 * Base class for drop-down preferences. A click goes to a DropDownClickListener that receives this
 * preference. Subclasses supply the items through createItems, the list layout through
 * getOrientation, and the reaction to a picked item through ActionDelegate.onActionClicked.
 */
package com.vanniktech.feature.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.ui.ActionDelegate;
import common.LayoutManagerType;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import prefui.DropDownClickListener;

public abstract class VanniktechDropDownPreference extends VanniktechPreference implements ActionDelegate {
   public VanniktechDropDownPreference(Context context) {
      this(context, null, 2, null);
   }

   public VanniktechDropDownPreference(Context context, AttributeSet attrs) {
      super(context, attrs);
      // The listener is installed before any subclass constructor runs, so subclasses must not
      // replace it unless they also drop the drop-down behavior.
      this.setOnPreferenceClickListener(new DropDownClickListener(context, this));
   }

   // Default-argument constructor: bit 2 of the mask means the attribute set was omitted.
   public VanniktechDropDownPreference(Context context, AttributeSet attrs, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attrs);
   }

   /**
    * Called each time the list is built, so items can reflect the latest stored selection.
    */
   public abstract ArrayList createItems();

   public abstract LayoutManagerType getOrientation();
}
